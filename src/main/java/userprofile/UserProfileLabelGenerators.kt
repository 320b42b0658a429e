/*
 * Assembles every user-profile label generator into one new ArrayList, grouped by category as the
 * inline comments mark. Each call builds fresh instances, so no generator state is shared between
 * lists. Insertion order is the order callers iterate in, so the app generators come first and
 * CommuteDriveLabelGenerator comes last. The list holds 34 generators in all, and it is reached
 * from outside this package only through UserProfileLabelGeneratorProvider.
 */
package userprofile

import app.label.generator.AppActiveLabelGenerator
import app.label.generator.AppActiveTimeLabelGenerator
import app.label.generator.AppBgVectorLabelGenerator
import app.label.generator.AppJumpLabelGenerator
import app.label.generator.AppLongTimeUseLabelGenerator
import app.label.generator.AppNotificationLabelGenerator
import app.label.generator.AppPreferenceLabelGenerator
import app.label.generator.AppSceneLabelGenerator
import app.label.generator.SpecialTimeAppsLabelGenerator
import app.label.generator.TopAppLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute.CommuteTransportationHabitLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute.CommutingStationLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute.CommutingTimeLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute.CommuteDriveLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.sleep.SleepLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.sleep.SleepChargingLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.ActivityMappingLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.BtPreferLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.IsWorkingDayLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.LeaveHomeTimeLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.MobileUseTimeLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.MutePreferLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.ResidenceLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.SettingLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user.TaxiHabitLabelGenerator
import label.OfficePersonLabelGenerator
import label.OldPersonLabelGenerator
import label.RideHailingDriverLabelGenerator
import telvivio.BatteryLabelGenerator
import telvivio.ChargeDischargeHabitLabelGenerator
import telvivio.ChargingPlaceLabelGenerator
import telvivio.DeviceActiveLabelGenerator
import telvivio.PhoneCallLabelGenerator
import wifilabel.WifiConnectLabelGenerator

internal object UserProfileLabelGenerators {
    @JvmStatic
    fun createLabelGenerators(): ArrayList<BaseLabelGenerator> {
        // A new list on each call lets callers modify their own copy without affecting later
        // callers.
        val labelGenerators = ArrayList<BaseLabelGenerator>()
        // APP类
        labelGenerators.add(AppActiveLabelGenerator())
        // The app group has ten generators, added in alphabetical order after
        // AppActiveLabelGenerator.
        labelGenerators.add(AppActiveTimeLabelGenerator())
        labelGenerators.add(AppBgVectorLabelGenerator())
        labelGenerators.add(AppJumpLabelGenerator())
        labelGenerators.add(AppLongTimeUseLabelGenerator())
        labelGenerators.add(AppNotificationLabelGenerator())
        labelGenerators.add(AppPreferenceLabelGenerator())
        labelGenerators.add(AppSceneLabelGenerator())
        labelGenerators.add(SpecialTimeAppsLabelGenerator())
        labelGenerators.add(TopAppLabelGenerator())

        // 通勤相关
        labelGenerators.add(CommuteTransportationHabitLabelGenerator())
        // The commute group here has three generators. CommuteDriveLabelGenerator sits outside
        // this block and is added last.
        labelGenerators.add(CommutingStationLabelGenerator())
        labelGenerators.add(CommutingTimeLabelGenerator())

        // Wifi相关
        labelGenerators.add(WifiConnectLabelGenerator())

        // 用户画像相关
        labelGenerators.add(OfficePersonLabelGenerator())
        // Together with OfficePersonLabelGenerator, these come from the label package rather than
        // the shared generator packages.
        labelGenerators.add(OldPersonLabelGenerator())
        labelGenerators.add(RideHailingDriverLabelGenerator())

        // 电池相关
        labelGenerators.add(BatteryLabelGenerator())
        // The battery group's three generators, like the device and phone generators after it,
        // come from the telvivio package.
        labelGenerators.add(ChargeDischargeHabitLabelGenerator())
        labelGenerators.add(ChargingPlaceLabelGenerator())

        // 信号屏相关
        labelGenerators.add(DeviceActiveLabelGenerator())

        // 电话相关
        labelGenerators.add(PhoneCallLabelGenerator())

        // 休眠相关
        labelGenerators.add(SleepChargingLabelGenerator())
        // SleepChargingLabelGenerator is added before SleepLabelGenerator, so it comes first when
        // the list is iterated.
        labelGenerators.add(SleepLabelGenerator())

        // 用户相关
        labelGenerators.add(ActivityMappingLabelGenerator())
        labelGenerators.add(BtPreferLabelGenerator())
        // The user group adds nine generators in alphabetical order.
        labelGenerators.add(IsWorkingDayLabelGenerator())
        labelGenerators.add(LeaveHomeTimeLabelGenerator())
        labelGenerators.add(MobileUseTimeLabelGenerator())
        labelGenerators.add(MutePreferLabelGenerator())
        labelGenerators.add(ResidenceLabelGenerator())
        labelGenerators.add(SettingLabelGenerator())
        labelGenerators.add(TaxiHabitLabelGenerator())

        // This generator is added after the user group and outside any commented category, which
        // makes it the final entry.
        labelGenerators.add(CommuteDriveLabelGenerator())
        // Returns the 34 generators, and a generator missing from this list is never handed out by
        // the provider.
        return labelGenerators
    }
}
