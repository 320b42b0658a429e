/*
 * Turns a time-ordered event list into music playback intervals. It first keeps boot events and
 * audio events that have a package name, then narrows the audio events to packages that
 * UserLabelUtils maps to label 6 or that appear in musicPackages, and re-sorts the result by
 * timestamp. A single pass then holds at most one open start event. A state-1 or state-0 audio
 * event, or a boot event with boot 0, closes it into a MusicAction. An interval still open after
 * the last event produces nothing.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.AudioEvent
import app.event.BaseEvent2
import app.event.BootEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.MusicAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class MusicActionGenerator : ActionGenerator() {
    override val relatedEventKeys = listOf(48, 38)

    override val tagPrefix = "UserProfileTagPrefix_MusicActionGenerator"

    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is empty!")
            return null
        }

        // Insertion-ordered set, so each package is sent to the category lookup once, in
        // first-seen order.
        val allPackageNames = LinkedHashSet<String>()
        val audioEventList = LinkedHashSet<BaseEvent2>()

        for (p in sortedEventList) {
            if (p !is AudioEvent) {
                if (p is BootEvent) {
                    audioEventList.add(p)
                }
                continue
            }
            // Audio events without a package are dropped here, so they can neither open nor close
            // an interval.
            val packageName = p.packageName ?: continue
            allPackageNames.add(packageName)
            audioEventList.add(p)
        }

        Log2.debug(tagPrefix, "onGenerate: audioEventList.size = ${audioEventList.size}")

        // One batch lookup covers every package before filtering.
        val packageLabelMap = UserLabelUtils.mapPackagesToCategories(allPackageNames.toList())

        // Keep boot events and audio events of packages in category 6 or known music packages
        val sortedMusicEventList = audioEventList.filter {
            when (it) {
                is BootEvent -> true
                is AudioEvent -> {
                    val packageName = it.packageName ?: ""
                    packageLabelMap[packageName] == 6 || musicPackages.contains(packageName)
                }
                else -> false
            }
        }.sortedBy { it.timestamp }

        val resultList = mutableListOf<BaseAction>()
        var startEvent: AudioEvent? = null
        Log2.debug(tagPrefix, "onGenerate: sortedMusicEventList.size = ${sortedMusicEventList.size}")
        for (p in sortedMusicEventList) {
            if (p is AudioEvent) {
                when (p.audioState) {
                    // A new start while one is open closes the old one at this timestamp: starts
                    // at 10 and 20 give an interval from 10 to 20, and the event at 20 stays open.
                    1 -> {
                        if (startEvent != null) {
                            resultList.add(MusicAction(startEvent.timestamp, p.timestamp, startEvent.packageName))
                        }
                        startEvent = p
                    }
                    // A stop with nothing open is ignored, and audio states other than 1 and 0
                    // change nothing.
                    0 -> {
                        if (startEvent != null) {
                            resultList.add(MusicAction(startEvent.timestamp, p.timestamp, startEvent.packageName))
                            Log2.debug(tagPrefix, "onGenerate: startTime = ${startEvent.timestamp}, endTime = ${p.timestamp}")
                        }
                        startEvent = null
                    }
                    else -> {
                    }
                }
            } else if (p is BootEvent && p.boot == 0) {
                // Boot 0 ends any playback in progress at the boot event's timestamp.
                if (startEvent != null) {
                    resultList.add(MusicAction(startEvent.timestamp, p.timestamp, startEvent.packageName))
                }
                startEvent = null
            }
        }

        // Can be empty, whereas empty input returns null.
        return resultList
    }

    companion object {
        private val musicPackages = listOf("com.heytap.music")
    }
}
