/*
 * Finds a system binder service by name through reflection and sends it a fixed transaction. The
 * reply is decoded into a map from a numeric interface key to six traffic counters, which can also
 * be summed into one total. Callers get the binder from getNetworkStatsBinder, check it for null,
 * then pass it to queryStatsMap or aggregateStats. queryStatsMap owns both parcels and recycles
 * them, readStatsMap parses the map section through a bounded copy, and StatsValue.parse reads
 * each value.
 */
package app.netstats

import android.os.IBinder
import android.os.Parcel

import com.oplus.elvivia.internal.api.utils.OplusLog

import java.lang.reflect.InvocationTargetException

object NetworkStatsUtil {

    /**
     * Integer division truncates before the check, so 2500 bytes gives 2 but 1023 bytes gives 0
     * and then null, adding nothing to a sum.
     */
    private fun toKilobytesOrNull(bytes: Long): Long? {
        return (bytes / 1024).takeIf { it > 0 }
    }

    /**
     * Zero and negative counters become null, so aggregateStats adds 0 for them.
     */
    private fun toPositiveLongOrNull(value: Long): Long? = value.takeIf { it > 0 }

    @JvmStatic
    fun getNetworkStatsBinder(): IBinder? {
        return try {
            val serviceManager = Class.forName("android.os.ServiceManager")
            // getService is static, so the receiver passed to invoke is ignored.
            val service = serviceManager.getMethod("getService", String::class.java)
                .invoke(serviceManager, "oplusnetworkstats")
            // A null result or any non-IBinder object becomes null.
            val binder = if (service is IBinder) service else null
            OplusLog.i("OplusNetworkStats", "getService: $binder")
            binder
        } catch (e: ClassNotFoundException) {
            OplusLog.e("OplusNetworkStats", "getService", e)
            null
        } catch (e: NoSuchMethodException) {
            OplusLog.e("OplusNetworkStats", "getService", e)
            null
        } catch (e: IllegalAccessException) {
            OplusLog.e("OplusNetworkStats", "getService", e)
            null
        } catch (e: InvocationTargetException) {
            OplusLog.e("OplusNetworkStats", "getService", e)
            null
        }
    }

    @JvmStatic
    fun queryStatsMap(service: IBinder): Map<Long, StatsValue>? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The call passes only the interface token and no arguments; code 13 with flags 0 is a
        // blocking call that fills reply.
        data.writeInterfaceToken("com.oplus.network.IOplusNetworkStatsService")
        service.transact(13, data, reply, 0)
        reply.readException()
        var mapObj: Map<Long, StatsValue>? = null
        mapObj = try {
            // A zero int means the service sent no map, so the result is null.
            if (reply.readInt() != 0) {
                readStatsMap(reply)
            } else {
                null
            }
        } finally {
            data.recycle()
            reply.recycle()
        }

        return mapObj
    }

    @JvmStatic
    fun aggregateStats(service: IBinder): StatsValue? {
        // A null query gives null; an empty map gives an all-zero StatsValue.
        return queryStatsMap(service)
            ?.values
            ?.fold(StatsValue.StatsValueBuilder()) { acc, value ->
                acc.rxBytes += toKilobytesOrNull(value.rxBytes) ?: 0L
                acc.rxPackets += toPositiveLongOrNull(value.rxPackets) ?: 0L
                acc.txBytes += toKilobytesOrNull(value.txBytes) ?: 0L
                acc.txPackets += toPositiveLongOrNull(value.txPackets) ?: 0L
                acc.tcpRxPackets += toPositiveLongOrNull(value.tcpRxPackets) ?: 0L
                acc.tcpTxPackets += toPositiveLongOrNull(value.tcpTxPackets) ?: 0L
                acc
            }?.build()
    }

    // The map is written as: byte length, an ignored int, then the entry count followed by the entries.
    private fun readStatsMap(parcel: Parcel): Map<Long, StatsValue>? {
        var map: MutableMap<Long, StatsValue>? = null
        // This is the payload length in bytes: below zero gives a null map, zero gives an empty
        // map.
        val size = parcel.readInt()
        parcel.readInt()
        when {
            size < 0 -> {
                map = null
            }
            size == 0 -> {
                map = mutableMapOf()
            }
            else -> {
                val entries = mutableMapOf<Long, StatsValue>()
                map = entries
                val position = parcel.dataPosition()
                // Skipping the whole payload leaves the source parcel positioned after the map,
                // however much the loop reads.
                parcel.setDataPosition(position + size)
                val copy = Parcel.obtain()
                copy.also {
                    it.setDataPosition(0)
                    // Copying exactly size bytes keeps entry parsing from reading past the map.
                    it.appendFrom(parcel, position, size)
                    it.setDataPosition(0)
                    repeat(copy.readInt()) {
                        val iface = copy.readString()
                        // An int between key and value is skipped to stay aligned.
                        copy.readInt()
                        val value = StatsValue.parse(copy)
                        if (!iface.isNullOrEmpty() && value != null) {
                            try {
                                // The key must be a decimal number such as "12"; a non-numeric key
                                // is logged and dropped, and a repeated key overwrites the earlier
                                // one.
                                entries[iface.toLong()] = value
                            } catch (e: NumberFormatException) {
                                OplusLog.e("OplusNetworkStats", "toLong", e)
                            }
                        }
                    }
                }.recycle()
            }
        }
        return map
    }

    data class StatsValue(
        val rxBytes: Long,
        val rxPackets: Long,
        val txBytes: Long,
        val txPackets: Long,
        val tcpRxPackets: Long,
        val tcpTxPackets: Long
        ) {

        companion object {
            fun parse(data: Parcel): StatsValue? {
                // The leading string is only a presence marker; when it is null, the six longs are
                // not read.
                return data.readString()?.let {
                    StatsValue(
                        data.readLong(),
                        data.readLong(),
                        data.readLong(),
                        data.readLong(),
                        data.readLong(),
                        data.readLong()
                    )
                }
            }
        }

        /**
         * This is a mutable accumulator whose fields all start at zero.
         */
        class StatsValueBuilder(
            var rxBytes: Long = 0,
            var rxPackets: Long = 0,
            var txBytes: Long = 0,
            var txPackets: Long = 0,
            var tcpRxPackets: Long = 0,
            var tcpTxPackets: Long = 0
        ) {

            fun build(): StatsValue {
                return StatsValue(
                    rxBytes,
                    rxPackets,
                    txBytes,
                    txPackets,
                    tcpRxPackets,
                    tcpTxPackets
                )
            }
        }

        override fun toString(): String {
            return "StatsValue(rxBytes=$rxBytes, rxPackets=$rxPackets, txBytes=$txBytes, txPackets=$txPackets, tcpRxPackets=$tcpRxPackets, tcpTxPackets=$tcpTxPackets)"
        }

    }
}
