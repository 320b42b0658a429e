/*
 * Holds the activity-mapping label results. The long-term label maps event-type keys to items
 * whose appStat holds TimeStat lists of integer sets. The short-term label nests event type, then
 * package name, then a set of ints, with a generation time. Only the two label classes serialize
 * to JSON.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class ActivityMappingLabelResult {
    data class ActivityMappingLongTermLabel(
        var activityStatByEventType: Map<String, PkgStatLongTermItem>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }


    data class PkgStatLongTermItem(
        var totalDay: Int,
        var numOfData: Int,
        var appStat: MutableMap<String, TimeStat> = mutableMapOf(),
    ) {
        override fun toString(): String {
            return "EventLongTermItem(totalDay=${totalDay}, numOfData=$numOfData \n serviceStat:${this.appStat}\n"
        }
    }

    data class TimeStat(
        var timeStat: MutableList<Set<Int>> = mutableListOf()
    ) {
        /**
         * Appends the set as a new entry, so repeated or empty sets are kept as separate elements.
         */
        fun addTime(time: Set<Int>) {
            timeStat.add(time)
        }

        override fun toString(): String {
            var info = StringBuilder()
            for (i in timeStat) {
                info.append(timeStat.joinToString(separator = "\n"))
            }
            return "TimeStat(timeStat=${info}) \n"
        }
    }

    /**
     * generatedTime has no default and must always be passed, while eventStatInfo can be omitted
     * and then starts as an empty mutable map.
     */
    data class ActivityMappingShortTermLabel(
        var eventStatInfo: MutableMap<String, Map<String, Set<Int>>> = mutableMapOf(),
        var generatedTime: Long
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }

        override fun toString(): String {
            var info = StringBuilder()
            // Writes one block per event type, then one line each for the package, its set and the
            // set's size.
            for ((eventType, pkgStat) in eventStatInfo) {
                info.append("$eventType" + "\n")
                for ((pkgName, timeStat) in pkgStat) {
                    info.append(" pkgName:$pkgName" + "\n")
                    info.append("  timeStat:$timeStat" + "\n")
                    info.append("  timestat size is ${timeStat.size} " + "\n")
                }
            }
            return "EventItem(eventItem=\n ${info})\n "
        }
    }
}
