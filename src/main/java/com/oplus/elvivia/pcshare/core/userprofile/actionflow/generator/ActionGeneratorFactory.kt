/*
 * Maps a numeric event id to a new action generator instance. Each call builds a fresh object, so
 * separate calls share no generator state. Id 22 and any id outside 0 to 40 give null, which
 * callers must handle. Two classes serve two ids each: the Bluetooth generator takes 4 and 37, and
 * the Wi-Fi generator takes 15 and 38, each constructed with the id that selected it.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

class ActionGeneratorFactory {
    companion object {
        fun createGenerator(eventId: Int): ActionGenerator? {
            return when (eventId) {
                0 -> ActivityRecognitionActionGenerator()
                1 -> AppInstallActionGenerator()
                2 -> AppSwitchActionGenerator()
                3 -> BatteryActionGenerator()
                // The id is passed in so that the same class can serve both 4 and 37 and still
                // know which one it is.
                4 -> BlueToothConnectActionGenerator(4)
                5 -> BootActionGenerator()
                6 -> HeadSetActionGenerator()
                7 -> LocationChangeActionGenerator()
                8 -> MusicActionGenerator()
                9 -> MuteActionGenerator()
                10 -> NotificationActionGenerator()
                11 -> PhoneCallActionGenerator()
                12 -> ProcessActionGenerator()
                13 -> ScreenActionGenerator()
                14 -> FontSettingActionGenerator()
                15 -> WifiActionGenerator(15)
                16 -> TaxiActionGenerator()
                17 -> LocationActionGenerator()
                18 -> NearPoiCate3ActionGenerator()
                19 -> MiniProgramActionGenerator()
                20 -> AppSceneActionGenerator()
                21 -> PublicRideActionGenerator()
                // There is no branch for 22, so that id falls through to null.
                23 -> ActivityMappingActionGenerator()
                24 -> LocationPoiActionGenerator()
                25 -> NfcActionGenerator()
                26 -> ActivityActionGenerator()
                27 -> ResidenceChangeActionGenerator()
                28 -> CommutingTransportationActionGenerator()
                29 -> OfficePersonActionGenerator()
                30 -> NearPoiCate1ActionGenerator()
                31 -> NearPoiBySecondLevelActionGenerator()
                // 32 is also the id that NearPoiCate3Action passes to init.
                32 -> NearPoiActionGenerator()
                33 -> AwakeSleepActionGenerator()
	            34 -> AwakeSleepActionGenerator2()
                35 -> IsInResidenceActionGenerator()
                36 -> ScenePoiActionGenerator()
                37 -> BlueToothConnectActionGenerator(37)
                38 -> WifiActionGenerator(38)
                39 -> AddressActionGenerator()
                40 -> CarBlueToothConnectActionGenerator()
                else -> null
            }
        }
    }
}
