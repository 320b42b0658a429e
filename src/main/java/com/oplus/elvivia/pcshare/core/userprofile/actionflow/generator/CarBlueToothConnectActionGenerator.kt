/*
 * Builds CarBluetoothAction intervals from car Bluetooth and boot events, with lastEv holding the
 * event that opened the current interval. A state-4 event opens an interval. A state-5 event for
 * the same car name closes it, a later state-4 event closes it and opens a new one, and a boot
 * event with boot 0 also closes it. Anything still open is closed at endTime, and empty input
 * returns null.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.event.CarBluetoothEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.CarBluetoothAction

/**
 * This generator generates [CarBluetoothAction] by CarBlueTooth Event.
 *
 *
 */
class CarBlueToothConnectActionGenerator : ActionGenerator() {

    override val relatedEventKeys: List<Int> = listOf(38, 77)

    override val tagPrefix: String = "UserProfileTagPrefix_CarBlueToothConnectActionGenerator"

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTime: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is empty!")
            return null
        }

        val resultList = arrayListOf<BaseAction>()
        var lastEv: BaseEvent2? = null

        for (item in sortedEventList) {
            when (item) {
                is CarBluetoothEvent -> {
                    val cur_bootstate = item.state.toInt()
                    // With nothing open, only state 4 gets past this check to open an interval.
                    // Any other state reaches the null check below and is skipped.
                    if (lastEv != null || cur_bootstate != 4) {
                        val lastCarBluetoothEV = lastEv as CarBluetoothEvent?
                        lastCarBluetoothEV ?: continue
                        when {
                            // This closing action takes name and type flag from the closing event,
                            // whereas the state-4 branch below takes them from the opening event.
                            lastCarBluetoothEV.carName == item.carName && cur_bootstate == 5 -> {
                                //连接后直接断开，直接生成断开事件
                                resultList.add(CarBluetoothAction(item.carName, item.typeFlag, lastCarBluetoothEV.timestamp, item.timestamp))
                                lastEv = null
                                continue
                            }
                            cur_bootstate == 4 -> {
                                //如果连续多次连接直接生成新的连接事件,否则会遗漏数据的连接事件
                                resultList.add(CarBluetoothAction(lastCarBluetoothEV.carName, lastCarBluetoothEV.typeFlag, lastCarBluetoothEV.timestamp, item.timestamp))
                            }
                            else -> {
                                // Other states, and state 5 for a different car name, are ignored
                                // without disturbing the open interval.
                                continue
                            }
                        }
                    }
                    lastEv = item
                }
                is BootEvent -> { //上一次断开的时候手机是关机了，没有捕获到断开事件
                    if (item.boot == 0) {
                        val lastCarBluetoothEV = lastEv as CarBluetoothEvent?
                        lastCarBluetoothEV ?: continue
                        // The interval closes at the boot time, and boot values other than 0 leave
                        // it open.
                        resultList.add(CarBluetoothAction(lastCarBluetoothEV.carName, lastCarBluetoothEV.typeFlag, lastCarBluetoothEV.timestamp, item.timestamp))
                        lastEv = null
                    }
                }
            }
        }

        if (lastEv != null) {
            val lastCarBluetoothEV = lastEv as CarBluetoothEvent?
            if (lastCarBluetoothEV!!.timestamp < endTime) {
                resultList.add(CarBluetoothAction(lastCarBluetoothEV.carName, lastCarBluetoothEV.typeFlag, lastCarBluetoothEV.timestamp, endTime))
            }
        }
        return resultList
    }

    companion object {}
}
