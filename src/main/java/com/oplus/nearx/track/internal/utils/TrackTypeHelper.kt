/*
 * Computes which tracking types are enabled as a bit mask over three types with values 1, 2 and 4,
 * and keeps it as a zero-padded binary string in trackTypeBinary. Types 2 and 4 follow system
 * settings read from Settings.Global, then Settings.System; type 1 has no setting and comes only
 * from values stored in shared preferences. checkTrackType and getTrackTypeBinary merge the two
 * sources as the user mask ORed with the system bits whose user-init bits are clear.
 * initTrackTypeDefaultParams must run first, because until then maxBinaryFigures is 0 and no
 * padding happens. parseTrackTypeList turns such a string back into type values, rightmost digit
 * first.
 */
package com.oplus.nearx.track.internal.utils

import android.provider.Settings
import android.text.TextUtils
import com.oplus.nearx.track.TrackType
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField

/**
 * @Description 用户阅读try里面的条款所同意的权限
 */
internal class TrackTypeHelper {

    companion object {

        /**
         * 1 or 2 or 4, which is 7 after init; 0 before it.
         */
        @JvmField
        var trackTypesDecimalDefault = 0

        /**
         * Width of the padded binary string, 3 after init.
         */
        @JvmField
        var maxBinaryFigures = 0


        /**
         * Limits the settings read to the first checkTrackType call on systems other than OS 11.3.
         */
        private var firstCheck = AtomicBoolean(true)

        // trackType bit, system setting that switches it
        private val trackTypes = arrayOf(
                TrackType(1),
                TrackType(2, "oplus_customize_cta_user_experience"),
                TrackType(4, "oplus_customize_system_stable_plan_switch")
        )

        /**
         * Last computed string, rewritten by both checkTrackType and getTrackTypeBinary.
         */
        @JvmField
        var trackTypeBinary = ""

        /**
         * Mask from the settings, stored only by checkTrackType; getTrackTypeBinary does not
         * update it.
         */
        @JvmField
        var systemTrackType = -1

        @JvmField
        var userDecimal = -1

        /**
         * -1 means not yet loaded; once loaded from preferences it is kept and not re-read.
         */
        @JvmField
        var userHasInit = -1

        /**
         * The version check runs once, on first access.
         */
        private val osVersion11_3Lazy = lazy { PhoneMsgUtil.osverion11_3() }

        fun initTrackTypeDefaultParams() {
            initDefaultParams()
        }

        private fun initDefaultParams() {
            val trackTypeDefaultBinary = StringBuffer()
            var trackTypeDecimal = 0
            for (trackType in trackTypes) {
                trackTypeDefaultBinary.append("1")
                // ORs every type value, so the default has all three bits set.
                trackTypeDecimal = trackTypeDecimal or trackType.trackType
            }
            trackTypesDecimalDefault = trackTypeDecimal
            maxBinaryFigures = trackTypes.size
            LogHelper.getLogger().debug("TrackTypeHelper", "initTrackTypeDefaultParams TRACK_TYPES_DECIMAL_DEFAULT[" +
                    trackTypesDecimalDefault + "], TRACK_TYPES_MAX_BINARY_FIGURES[" +
                    maxBinaryFigures + "]")
        }


        /**
         * On OS 11.3 the system switches are read on every check, otherwise only on the first one.
         */
        fun checkTrackType() {
            // On OS 11.3 every call re-reads the settings, so switch changes apply at once.
            if (isOsVersion11_3()) {
                systemTrackType = getSystemTrackTypeDecimal()
            } else if (firstCheck.get()) {
                systemTrackType = getSystemTrackTypeDecimal()
                firstCheck.set(false)
            }
            LogHelper.getLogger().debug("TrackTypeHelper", "checkTrackType systemTrackType[" + systemTrackType + "]")
            // With userDecimal 1, userHasInit 1 and both switches on (system 6): 1 or (not 1 and
            // 6) = 7, giving "111"; switching the first setting off gives system 4 and "101".
            val trackBinary = Integer.toBinaryString(getUserDecimal() or (getUserHasInit().inv() and systemTrackType))
            setTrackTypeBinary(appendTrackTypeToMaxFigures(trackBinary))
            LogHelper.getLogger().debug("TrackTypeHelper", "checkTrackType trackTypeBinary[" + trackTypeBinary + "]")
        }

        /**
         * Whether [PhoneMsgUtil.osverion11_3] holds, evaluated once
         */
        private fun isOsVersion11_3(): Boolean {
            return osVersion11_3Lazy.value
        }

        /**
         * Set the real time trackTypeBinary binary string
         * <br></br>exp: 10111
         *
         * @param trackTypeBinary binary string, exp: 10111
         */
        private fun setTrackTypeBinary(trackTypeBinary: String) {
            this.trackTypeBinary = trackTypeBinary
        }

        /**
         * Supplement the binary string with the most significant bits
         * <br></br>exp: 10111->00010111 (MAX_BINARY_FIGURES=8)
         *
         * @param trackType yes :10111
         * @return trackTypeBinary String
         */
        private fun appendTrackTypeToMaxFigures(trackType: String): String {
            // Strings already at or above the width are returned as they are, so extra user bits
            // can make them longer than 3.
            if (trackType.length >= maxBinaryFigures) {
                return trackType
            }
            val trackTypeBinary = StringBuffer(trackType)
            while (trackTypeBinary.length < maxBinaryFigures) {
                trackTypeBinary.insert(0, "0")
            }
            LogHelper.getLogger().debug("TrackTypeHelper", "appendTrackTypeToMaxFigures : $trackTypeBinary")
            return trackTypeBinary.toString()
        }

        /**
         * Read a system setting, first from Settings.Global and then from Settings.System
         *
         * @return setting value, -3 if it is not set
         */
        private fun getSystemSettingInt(property: String): Int {
            if (TextUtils.isEmpty(property)) {
                // An empty name is handled like a setting that is not set.
                return -3
            }
            var status = -3
            return try {
                status = Settings.Global.getInt(TrackContext.getContext().contentResolver, property, -3)
                // Settings.System is asked only when Settings.Global has no value.
                if (status == -3) Settings.System.getInt(TrackContext.getContext().contentResolver, property, -3) else status
            } catch (e: Exception) {
                LogHelper.getLogger().error("TrackTypeHelper", e.toString())
                // Global's value must have been -3 for the System read to happen, so any exception
                // still yields -3, read as not set.
                status
            }
        }

        private fun parseTrackType(property: Int, trackTypeDecimal: Int, trackType: Int): Int {
            var result = trackTypeDecimal
            // 1 or not set sets the bit, 0 clears it, and any other value discards all bits
            // gathered so far; settings 5 and then 1 give 0 and then 4.
            when (property) {
                1 -> result = trackTypeDecimal or trackType
                0 -> result = trackTypeDecimal and trackType.inv()
                -3 -> result = trackTypeDecimal or trackType
                else -> result = 0
            }
            return result
        }


        /**
         * Obtain trackType decimal from the system switches
         * <br></br>switch 1 or not set (-3): the trackType bit is set
         * <br></br>switch 0: the trackType bit is cleared
         * <br></br>any other value: the result is reset to 0
         *
         * @return int decimal
         */
        private fun getSystemTrackTypeDecimal(): Int {
            var trackTypeDecimal = 0
            var systemProperty: String
            for (trackType in trackTypes) {
                // Type 1 has no setting, so its bit never comes from the system side.
                if (trackType.property.isNotEmpty()) { //System switch monitoring
                    systemProperty = trackType.property
                    val property = getSystemSettingInt(systemProperty)
                    LogHelper.getLogger().debug("TrackTypeHelper",
                            ("getSystemTrackTypeDecimalRealTime systemProperty=[$systemProperty] trackType" +
                                    "=[" + trackType.trackType + "] property=[" + property + "]"))
                    trackTypeDecimal = parseTrackType(property, trackTypeDecimal, trackType.trackType)
                }
                LogHelper.getLogger().debug("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[$trackTypeDecimal]")
            }
            LogHelper.getLogger().debug("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $trackTypeDecimal")
            return trackTypeDecimal
        }


        /**
         * Obtain real-time trackTypeBinary binary string
         * <br></br>exp: 10111
         *
         * @return real-time  TrackTypeBinary
         */
        fun getTrackTypeBinary(): String {
            return getRealTimeTrackTypeBinary()
        }

        private fun getRealTimeTrackTypeBinary(): String {
            // Unlike checkTrackType, this re-reads the settings on every call whatever the OS
            // version.
            val trackTypeDecimal = getSystemTrackTypeDecimal()
            val userDecimal = getUserDecimal()
            // Kotlin infix and/or share one precedence and run left to right, so this is the same
            // merge as in checkTrackType.
            val trackBinary = Integer.toBinaryString(trackTypeDecimal and getUserHasInit().inv() or userDecimal)

            setTrackTypeBinary(appendTrackTypeToMaxFigures(trackBinary))
            LogHelper.getLogger().debug("TrackTypeHelper", "getTrackTypeBinary trackTypeBinary[$trackTypeBinary]")
            return trackTypeBinary
        }

        /**
         *  the user has select agree track type!  user authentication decimal.
         *
         * @return user trackTypeDecimal
         */
        private fun getUserDecimal(): Int {
            var userDecimal = 0
            for (trackType in trackTypes) {
                // Defaults to the types with no setting, 1 here, when the preference is absent.
                if (trackType.property.isNullOrEmpty()) {
                    userDecimal = userDecimal or trackType.trackType
                }
            }
            // A stored preference replaces the default and is re-read on every call.
            userDecimal = SharePreferenceHelper.getPreferences().getInt("TRACK_TYPES_USER_DECIMAL", userDecimal)
            this.userDecimal = userDecimal
            return userDecimal
        }

        /**
         *  default confirm read status
         *
         * @return user default confirm read decimal
         */
        private fun getUserHasInit(): Int {
            if (userHasInit == -1) {
                var userHasInit = 0
                for (trackType in trackTypes) {
                    if (trackType.property.isNullOrEmpty()) {
                        userHasInit = userHasInit or trackType.trackType
                    }
                }
                this.userHasInit = SharePreferenceHelper.getPreferences().getInt("TRACK_TYPES_USER_HAS_INIT", userHasInit)
            }
            return userHasInit
        }


        /**
         * parse trackType binary string to list
         *
         * @param base  trackType binary string
         * @return trackTypes list
         */
        fun parseTrackTypeList(base: String): List<Int> {
            val trackTypeList = ArrayList<Int>()
            // Anything other than exactly three digits, including longer unpadded strings, yields
            // an empty list.
            if (base.length != trackTypes.size) {
                LogHelper.getLogger().debug("TrackTypeHelper", "parasTrackTypeList() sp binary length not match trackTypeArray size")
                return trackTypeList
            }
            for (i in base.length - 1 downTo 0) {
                // Digits are read right to left: "101" maps index 2 to type 1 and index 0 to type
                // 4, giving [1, 4].
                val trackType = trackTypes[base.length - 1 - i]
                if (base[i].toString() == "1") {
                    trackTypeList.add(trackType.trackType)
                }
            }
            LogHelper.getLogger().debug("TrackTypeHelper", "parasTrackTypeList() trackTypes=$trackTypeList")
            return trackTypeList
        }
    }

}
