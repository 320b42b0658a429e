/*
 * Turns each event callback's string map or ContentValues into one typed EventPacket, wraps it in
 * a Datum and passes it to handleDatum. handleDatum drops packets whose type is not supported and
 * hands the rest to a tunnel producer, one batch per type. Construction registers that producer
 * and a ProtoRawFlushConsumer with TunnelUtils, both keyed on the same supportedTypes. Bad numbers
 * are handled per method: some drop the whole event, while others substitute a default and still
 * send it.
 */
package com.oplus.elvivia.atom.proto.impl

import android.content.ContentValues
import android.content.Context
import com.oplus.elvivia.atom.proto.BaseProtoProcessor
import com.oplus.elvivia.datum.CarBluetoothProto
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.LongTermChargingProto
import com.oplus.elvivia.datum.MetisAppSuggestion
import com.oplus.elvivia.datum.MetisIntent
import com.oplus.elvivia.datum.FenreNexProto
import com.oplus.elvivia.datum.TaxiHabitFeedbackProto
import com.oplus.elvivia.datum.UserCardInfo
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.TunnelProducer
import com.oplus.elvivia.internal.api.data.TunnelUtils
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.utils.OplusLog
import datahelper.ExternalDataHelper
import tracking.events.TrackedEventIds

class ProtoRawDispatcher : BaseProtoProcessor {

    companion object {
        /**
         * Shared by the producer, the consumer and the type filter in handleDatum, so all three
         * accept the same set of packet type codes.
         */
        private val supportedTypes = TrackedEventIds.eventIds
    }

    private class RawTunnelProducer : TunnelProducer("RawProducer", supportedTypes) {

        /**
         * Registration happens in init, so every RawTunnelProducer that is built, and therefore
         * every dispatcher, adds one more producer.
         */
        init {
            TunnelUtils.addProducer(this)
        }
    }

    /**
     * Property initializers run before the constructor body, so the producer is registered before
     * the consumer.
     */
    private val producer: TunnelProducer = RawTunnelProducer()
    private val consumer: TunnelConsumer
    private val context: Context

    constructor(context: Context) {
        this.context = context
        this.consumer = ProtoRawFlushConsumer(context, supportedTypes, emptySet())
        TunnelUtils.addConsumer(consumer)
    }

    /**
     * When debugging, first logs the item count and then either the whole datum (detail mode) or
     * each packet's instance case, with "null" for missing packets.
     */
    override fun handleDatum(datum: Datum) {
        if (OplusLog.isDebugging()) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("Sum: ").append(datum.itemCount).append('\n')
            if (datum.itemList != null) {
                if (MockController.isProtoDebugDetail()) {
                    stringBuilder.append("Items: ").append(datum)
                } else {
                    stringBuilder.append("Items Type: ")
                    for (eventPacket in datum.itemList) {
                        if (eventPacket != null) {
                            stringBuilder.append(eventPacket.getInstanceCase())
                        } else {
                            stringBuilder.append("null")
                        }
                        stringBuilder.append(", ")
                    }
                }
            }
            OplusLog.d("ProtoRawDispatcher", stringBuilder.toString())
        }
        if (datum.itemList != null) {
            // Group packets by type so each type is produced as one batch.
            val eventsMap = HashMap<Int, MutableList<EventPacket>>()
            for (eventPacket in datum.itemList) {
                if (eventPacket != null) {
                    // The oneof case number identifies the packet type; 0 is protobuf's not-set
                    // case, so it and any code outside supportedTypes are logged and dropped,
                    // while null packets are skipped without a log.
                    val typeCode = eventPacket.instanceCase.number
                    if (typeCode > 0 && supportedTypes.contains(typeCode)) {
                        eventsMap.getOrPut(typeCode) { mutableListOf() }.add(eventPacket)
                        continue
                    }
                    OplusLog.d("ProtoRawDispatcher", "illegal packet type.")
                }
            }
            // One producePackets call per type; HashMap gives no defined order between types.
            for (events in eventsMap.values) {
                producer.producePackets(events)
            }
        }
    }

    /**
     * Builds a long-term charging packet and needs both enter_time and duration, returning
     * silently if either is missing. The duration is truncated to whole units before being scaled
     * by 60000. For example, enter_time 1000 and duration "1.5" give 1 * 60000 = 60000 and a
     * timestamp of 61000, while the proto keeps the 1.5.
     */
    public override fun onClick(values: Map<String, String>) {
        OplusLog.i("ProtoRawDispatcher", "transChargingProto values=$values")
        val enterTime = values["enter_time"] ?: return
        val duration = values["duration"] ?: return
        try {
            val longTimeDuration = duration.toDouble().toLong() * 60000
            val timestamp = enterTime.toLong() + longTimeDuration
            val events = EventPacket.newBuilder().setTimestamp(timestamp).setLongTermCharging(
                LongTermChargingProto.newBuilder().setEnterTime(enterTime.toLong()).setDuration(duration.toDouble()).build()
            )
            handleDatum(Datum.newBuilder().addItem(events).build())
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transChargingProto NumberFormatException: ${nfe.message}")
        }
    }

    /**
     * A missing create_time becomes the current time, missing stage and intent_id become -1, and
     * missing strings become "". Any unparseable number drops the whole event.
     */
    public override fun onExpose(values: Map<String, String>) {
        try {
            val packet = EventPacket.newBuilder().setTimestamp(values["create_time"]?.toLong() ?: System.currentTimeMillis()).setMetisIntent(
                MetisIntent.newBuilder().setStage(values["stage"]?.toInt() ?: -1).setIntent(values["intent"] ?: "").setIntentId(
                    values["intent_id"]?.toLong() ?: -1L).setPolicyName(values["policy_name"] ?: "")
            )
            val appended = packet.appendDeviceUserId().build()
            OplusLog.d("ProtoRawDispatcher", "transMetisIntentProto:intentId is ${values["intent_id"]},packet:$appended")
            handleDatum(Datum.newBuilder().addItem(appended).build())
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transMetisIntentProto NumberFormatException: ${nfe.message}")
        }
    }

    /**
     * An unparseable timestamp falls back to the current time and the event is still sent. The
     * proto stores the raw timestamp string unchanged, even when it could not be parsed.
     */
    public override fun onError(values: Map<String, String>) {
        val time = try {
            values["timestamp"]?.toLong() ?: System.currentTimeMillis()
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transCarBluetoothData: timestamp parse error:${nfe.message}")
            System.currentTimeMillis()
        }
        val packet = EventPacket.newBuilder().setTimestamp(time).setCarBluetooth(
            CarBluetoothProto.newBuilder().setName(values["name"] ?: "").setTypeFlag(values["typeFlag"] ?: "").setState(values["state"] ?: "").setTimestamp(values["timestamp"] ?: "")
        )
        val appended = packet.appendDeviceUserId().build()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ProtoRawDispatcher", "transCarBluetoothData:$appended")
        }
        val datum = Datum.newBuilder().addItem(appended).build()
        handleDatum(datum)
    }

    /**
     * A null conversion result is only logged; nothing is sent.
     */
    override fun onInsert(values: ContentValues?) {
        val packet = ExternalDataHelper.transformToEventPacket(values)
        if (packet != null) {
            handleDatum(Datum.newBuilder().addItem(packet).build())
        } else {
            OplusLog.w("ProtoRawDispatcher", "transExternalDataByProvider:get null data")
        }
    }

    override fun onLaunch(values: Map<String, String>) {
        values.parseRatingData(context)
    }

    override fun onResume(values: Map<String, String>) {
        values.parseExperimentData(context)
    }

    /**
     * time_stamp is parsed twice. When it is absent, the packet gets the current time but the card
     * gets -1. Any NumberFormatException drops the event.
     */
    override fun onPause(values: Map<String, String>) {
        try {
            val timestamp = values["time_stamp"]?.toLong() ?: System.currentTimeMillis()
            val userCardInfo = UserCardInfo.newBuilder().setTimestamp(values["time_stamp"]?.toLong() ?: -1L).setServiceId(values["service_id"] ?: "").setEventCode(values["event_code"]?.toInt() ?: -1).setEntryType(values["entry_type"]?.toInt() ?: -1).setCardType(values["card_type"]?.toInt() ?: -1).setExposureTime(values["exposure_duration"]?.toLong() ?: -1L).setFinalRank(values["final_rank"]?.toInt() ?: -1).setIntent(values["intent"] ?: "").setIntentId(values["intent_id"]?.toLong() ?: -1L).setPolicyName(values["policy_name"] ?: "")
            val packet = EventPacket.newBuilder().setTimestamp(timestamp).setUserCardInfo(userCardInfo)
            val appended = packet.appendDeviceUserId().build()
            OplusLog.d("ProtoRawDispatcher", "transServiceCardProto:$appended")
            handleDatum(Datum.newBuilder().addItem(appended).build())
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transServiceCardProto NumberFormatException: ${nfe.message}")
        }
    }

    /**
     * Each field falls back to -1 on its own, so one bad value does not stop the event. This
     * timestamp goes into the elapse-time field, and appendCurTime is applied before the user id.
     */
    override fun onScroll(values: Map<String, String>) {
        val timestamp = try {
            values["timestamp"]?.toLong() ?: -1L
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transMetisAppSuggestionData: timestamp parse error:${nfe.message}")
            -1L
        }
        val eventCode = try {
            values["eventCode"]?.toInt() ?: -1
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transMetisAppSuggestionData: event code parse error:${nfe.message}")
            -1
        }
        val packet = EventPacket.newBuilder().setElapseTime(timestamp).setMetisAppSuggestion(
            MetisAppSuggestion.newBuilder().setEventCode(eventCode).setAppList(values["appList"] ?: "").setCardType(values["cardType"] ?: "").setClickApp(values["clickApp"] ?: "")
        )
        val appended = packet.appendCurTime().appendDeviceUserId().build()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ProtoRawDispatcher", "transMetisAppSuggestionData:$appended")
        }
        val datum = Datum.newBuilder().addItem(appended).build()
        handleDatum(datum)
    }

    /**
     * Uses the current time as the packet timestamp. A missing or bad timeSinceLastScan becomes 0.
     * Unlike the other builders, this one does not call appendDeviceUserId.
     */
    override fun onStop(values: Map<String, String>) {
        val timeSinceLastScan = try {
            values["timeSinceLastScan"]?.toLong() ?: 0L
        } catch (nfe: NumberFormatException) {
            0L
        }
        val packet = EventPacket.newBuilder().setTimestamp(System.currentTimeMillis()).setFenreNex(
            FenreNexProto.newBuilder().setSsid(values["ssid"] ?: "").setBssid(values["bssid"] ?: "").setSignalLevel(values["signalLevel"] ?: "").setIpAddress(values["ipAdress"] ?: "").setRssi(values["rssi"] ?: "").setIndoorStatus(values["isIndoorStatus"] ?: "").setUploadReason(values["uploadReason"] ?: "").setScanResults(values["scanResults"] ?: "").setTimeSinceLastScan(timeSinceLastScan)
        ).build()
        handleDatum(Datum.newBuilder().addItem(packet).build())
    }

    /**
     * exposed_time sets both the packet timestamp and the proto field. A missing clicked_app
     * becomes -2, and any bad number drops the event.
     */
    override fun onSubmit(values: Map<String, String>) {
        try {
            val exposedTime = values["exposed_time"]?.toLong() ?: System.currentTimeMillis()
            val packet = EventPacket.newBuilder().setTimestamp(exposedTime).setTaxiHabitFeedback(
                TaxiHabitFeedbackProto.newBuilder().setExposedTime(exposedTime).setRecommendApps(values["recommend_app_list"] ?: "").setClickedApp(values["clicked_app"]?.toInt() ?: -2)
            )
            val appended = packet.appendDeviceUserId().build()
            if (OplusLog.isDebugging()) {
                OplusLog.printD("ProtoRawDispatcher", "transTaxiHabitFeedbackProto:$appended")
            }
            handleDatum(Datum.newBuilder().addItem(appended).build())
        } catch (nfe: NumberFormatException) {
            OplusLog.e("ProtoRawDispatcher", "transTaxiHabitFeedbackProto NumberFormatException: ${nfe.message}")
        }
    }
}
