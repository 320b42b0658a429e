/*
 * Gives read access to one event packet from either the built message or its builder. Each packet
 * has a header of sourceDevice, subType, userInfo, timeZone, utcOffset, date and several time
 * values, followed by a long run of optional payload messages of many kinds. A reader tests a
 * field's has method and then calls its getter, because unset fields read as defaults rather than
 * null. String fields can also be read as UTF-8 ByteStrings. getInstanceCase reports which payload
 * is present, so a reader can dispatch on it and then call the matching getter.
 */
package com.oplus.elvivia.datum;

public interface EventPacketOrBuilder extends com.google.protobuf.MessageOrBuilder {

    /**
     * Unset int and long header fields read as 0, the same as a stored 0, so code that must tell
     * the two apart calls the matching has method first.
     */
    boolean hasSourceDevice();
    int getSourceDevice();

    /**
     * subType is a plain int with no enum mapping declared here, so any stored value, including a
     * negative one, is returned as is.
     */
    boolean hasSubType();
    int getSubType();

    boolean hasUserInfo();
    /**
     * getUserInfo returns the default UserInfo instance rather than null when the field is unset,
     * so a missing user reads as a message whose own has checks are all false.
     */
    com.oplus.elvivia.datum.UserInfo getUserInfo();
    /**
     * On a builder, getUserInfoOrBuilder lets a caller read the nested user info while it is still
     * being filled in, without building it first.
     */
    com.oplus.elvivia.datum.UserInfoOrBuilder getUserInfoOrBuilder();

    boolean hasTimeZone();
    /**
     * An unset time zone reads as an empty string; getTimeZoneBytes gives the same text as UTF-8
     * bytes without decoding it into a String.
     */
    java.lang.String getTimeZone();
    com.google.protobuf.ByteString
    getTimeZoneBytes();

    boolean hasUtcOffset();
    /**
     * utcOffset is its own int field, separate from timeZone, and nothing in this view checks that
     * the two agree.
     */
    int getUtcOffset();

    /**
     * date and dateInt are independent fields: a packet may carry either, both or neither, and no
     * getter here converts one into the other.
     */
    boolean hasDate();
    java.lang.String getDate();
    com.google.protobuf.ByteString
    getDateBytes();

    boolean hasDateInt();
    int getDateInt();

    /**
     * duration is a long field of its own and is not derived from the time fields that follow.
     */
    boolean hasDuration();
    long getDuration();

    /**
     * elapseTimeNano, elapseTime, timestamp and exTimestamp are four separate long fields, and
     * none is computed from another. For example, a packet with only timestamp set reports
     * hasExTimestamp false and getExTimestamp 0.
     */
    boolean hasElapseTimeNano();
    long getElapseTimeNano();

    boolean hasElapseTime();
    long getElapseTime();

    boolean hasTimestamp();
    long getTimestamp();

    boolean hasExTimestamp();
    long getExTimestamp();

    /**
     * Every payload from here on is read the same way. hasX says whether the payload is present.
     * getX returns the message, or a default instance when it is absent. getXOrBuilder reads the
     * payload without building it, so on a builder it reflects edits still in progress.
     */
    boolean hasBattery();
    com.oplus.elvivia.datum.BatteryStatusProto getBattery();
    com.oplus.elvivia.datum.BatteryInfoOrBuilder getBatteryOrBuilder();

    /**
     * appSwitchActivity and appSwitch are distinct fields, so one being present says nothing about
     * the other.
     */
    boolean hasAppSwitchActivity();
    com.oplus.elvivia.datum.AppSwitchActivityProto getAppSwitchActivity();
    com.oplus.elvivia.datum.ActivityEventOrBuilder getAppSwitchActivityOrBuilder();

    boolean hasAppSwitch();
    com.oplus.elvivia.datum.AppSwitchProto getAppSwitch();
    com.oplus.elvivia.datum.PackageActivityOrBuilder getAppSwitchOrBuilder();

    boolean hasScreenState();
    com.oplus.elvivia.datum.ScreenEventProto getScreenState();
    com.oplus.elvivia.datum.ScreenStateOrBuilder getScreenStateOrBuilder();

    /**
     * activity, activityMapping and activityRecognition are three separate payloads, each with its
     * own has check.
     */
    boolean hasActivity();
    com.oplus.elvivia.datum.ActivityProto getActivity();
    com.oplus.elvivia.datum.ComponentEventOrBuilder getActivityOrBuilder();

    boolean hasActivityMapping();
    com.oplus.elvivia.datum.ActivityMappingProto getActivityMapping();
    com.oplus.elvivia.datum.EventInfo getActivityMappingOrBuilder();

    /**
     * The notification payload is read through NotificationProtoOrBuilder, whose package field is
     * itself a nested message.
     */
    boolean hasAppNotification();
    com.oplus.elvivia.datum.NotificationProto getAppNotification();
    com.oplus.elvivia.datum.NotificationProtoOrBuilder getAppNotificationOrBuilder();

    boolean hasJob();
    com.oplus.elvivia.datum.JobProto getJob();
    com.oplus.elvivia.datum.JobInfoOrBuilder getJobOrBuilder();

    boolean hasSettingInfo();
    com.oplus.elvivia.datum.SettingInfoProto getSettingInfo();
    com.oplus.elvivia.datum.EventInfoOrBuilder getSettingInfoOrBuilder();

    boolean hasActivityRecognition();
    com.oplus.elvivia.datum.ActivityRecognitionProto getActivityRecognition();
    com.oplus.elvivia.datum.EventOrBuilder getActivityRecognitionOrBuilder();

    boolean hasServiceInfo();
    com.oplus.elvivia.datum.ServiceProto getServiceInfo();
    com.oplus.elvivia.datum.ServiceCallOrBuilder getServiceInfoOrBuilder();

    boolean hasCallState();
    com.oplus.elvivia.datum.CallStateProto getCallState();
    com.oplus.elvivia.datum.CallStateOrBuilder getCallStateOrBuilder();

    boolean hasAppLock();
    com.oplus.elvivia.datum.AppLockProto getAppLock();
    com.oplus.elvivia.datum.PackageLockOrBuilder getAppLockOrBuilder();

    /**
     * appInstall, appFreeze, appClean and appQuickFreeze are separate payloads, so checking
     * hasAppFreeze does not cover appQuickFreeze.
     */
    boolean hasAppInstall();
    com.oplus.elvivia.datum.AppInstallProto getAppInstall();
    com.oplus.elvivia.datum.PackageInstallOrBuilder getAppInstallOrBuilder();

    boolean hasAppFreeze();
    com.oplus.elvivia.datum.AppFreezeProto getAppFreeze();
    com.oplus.elvivia.datum.PackageFreezeOrBuilder getAppFreezeOrBuilder();

    boolean hasAppClean();
    com.oplus.elvivia.datum.AppCleanProto getAppClean();
    com.oplus.elvivia.datum.CleanPkgOrBuilder getAppCleanOrBuilder();

    boolean hasAppScene();
    com.oplus.elvivia.datum.AppSceneProto getAppScene();
    com.oplus.elvivia.datum.SceneOrBuilder getAppSceneOrBuilder();

    boolean hasAppQuickFreeze();
    com.oplus.elvivia.datum.QuickFreezeProto getAppQuickFreeze();
    com.oplus.elvivia.datum.FreezeRecordOrBuilder getAppQuickFreezeOrBuilder();

    boolean hasUidEvent();
    com.oplus.elvivia.datum.UidEventProto getUidEvent();
    com.oplus.elvivia.datum.UidStateOrBuilder getUidEventOrBuilder();

    /**
     * carBluetooth is a different field from bluetooth further down, which is read through
     * BluetoothProtoOrBuilder.
     */
    boolean hasCarBluetooth();
    com.oplus.elvivia.datum.CarBluetoothProto getCarBluetooth();
    com.oplus.elvivia.datum.AppStateOrBuilder getCarBluetoothOrBuilder();

    boolean hasPermissionState();
    com.oplus.elvivia.datum.PermissionEventProto getPermissionState();
    com.oplus.elvivia.datum.PermissionEvent getPermissionStateOrBuilder();

    boolean hasLongTermCharging();
    com.oplus.elvivia.datum.LongTermChargingProto getLongTermCharging();
    com.oplus.elvivia.datum.EnterDurationOrBuilder getLongTermChargingOrBuilder();

    boolean hasAudioEvent();
    com.oplus.elvivia.datum.AudioEventProto getAudioEvent();
    com.oplus.elvivia.datum.AudioStateOrBuilder getAudioEventOrBuilder();

    boolean hasAwakeDetection();
    com.oplus.elvivia.datum.AwakeDetectionProto getAwakeDetection();
    com.oplus.elvivia.datum.AwakeDetectionProtoOrBuilder getAwakeDetectionOrBuilder();

    boolean hasBoot();
    com.oplus.elvivia.datum.BootProto getBoot();
    com.oplus.elvivia.datum.TypeOrBuilder getBootOrBuilder();

    boolean hasAppRecommendResult();
    com.oplus.elvivia.datum.AppRecommendResult getAppRecommendResult();
    com.oplus.elvivia.datum.AppRecommendOrBuilder getAppRecommendResultOrBuilder();

    boolean hasVeldaNoInfoProto();
    com.oplus.elvivia.datum.VeldaNoInfoProto getVeldaNoInfoProto();
    com.oplus.elvivia.datum.VeldaNoInfoProtoOrBuilder getVeldaNoInfoProtoOrBuilder();

    boolean hasNfcCardProto();
    com.oplus.elvivia.datum.NFCCardProto getNfcCardProto();
    com.oplus.elvivia.datum.NFCCardProtoOrBuilder getNfcCardProtoOrBuilder();

    /**
     * intent, metisIntent and intentDecisionHistory are separate payloads of different message
     * types.
     */
    boolean hasIntent();
    com.oplus.elvivia.datum.Intent getIntent();
    com.oplus.elvivia.datum.IntentOrBuilder getIntentOrBuilder();

    boolean hasProcEvent();
    com.oplus.elvivia.datum.ProcessEventProto getProcEvent();
    com.oplus.elvivia.datum.BaseProcessOrBuilder getProcEventOrBuilder();

    boolean hasDeviceState();
    com.oplus.elvivia.datum.DeviceStateProto getDeviceState();
    com.oplus.elvivia.datum.StateInfoOrBuilder getDeviceStateOrBuilder();

    boolean hasMetisIntent();
    com.oplus.elvivia.datum.MetisIntent getMetisIntent();
    com.oplus.elvivia.datum.IntentPolicyOrBuilder getMetisIntentOrBuilder();

    boolean hasMetisAppSuggestion();
    com.oplus.elvivia.datum.MetisAppSuggestion getMetisAppSuggestion();
    com.oplus.elvivia.datum.AppCardEventOrBuilder getMetisAppSuggestionOrBuilder();

    boolean hasUserCardInfo();
    com.oplus.elvivia.datum.UserCardInfo getUserCardInfo();
    com.oplus.elvivia.datum.ExposureEventOrBuilder getUserCardInfoOrBuilder();

    boolean hasUsFeedback();
    com.oplus.elvivia.datum.USFeedbackEvent getUsFeedback();
    com.oplus.elvivia.datum.IntentEventOrBuilder getUsFeedbackOrBuilder();

    boolean hasBrightness();
    com.oplus.elvivia.datum.BrightnessProto getBrightness();
    com.oplus.elvivia.datum.BrightnessData getBrightnessOrBuilder();

    boolean hasCellularInfo();
    com.oplus.elvivia.datum.CellularInfoProto getCellularInfo();
    com.oplus.elvivia.datum.CellInfoOrBuilder getCellularInfoOrBuilder();

    boolean hasBinder();
    com.oplus.elvivia.datum.BinderProto getBinder();
    com.oplus.elvivia.datum.BinderInfoOrBuilder getBinderOrBuilder();

    boolean hasWifi();
    com.oplus.elvivia.datum.WifiProto getWifi();
    com.oplus.elvivia.datum.WifiState2 getWifiOrBuilder();

    boolean hasAlarm();
    com.oplus.elvivia.datum.AlarmProto getAlarm();
    com.oplus.elvivia.datum.AlarmOrBuilder getAlarmOrBuilder();

    boolean hasBroadcast();
    com.oplus.elvivia.datum.BroadcastProto getBroadcast();
    com.oplus.elvivia.datum.BroadcastInfo getBroadcastOrBuilder();

    boolean hasTaxiHabitFeedback();
    com.oplus.elvivia.datum.TaxiHabitFeedbackProto getTaxiHabitFeedback();
    com.oplus.elvivia.datum.RecommendExposureOrBuilder getTaxiHabitFeedbackOrBuilder();

    boolean hasWeather();
    com.oplus.elvivia.datum.WeatherSummaryProto getWeather();
    com.oplus.elvivia.datum.WeatherReport getWeatherOrBuilder();

    boolean hasCpu();
    com.oplus.elvivia.datum.CpuUsageProto getCpu();
    com.oplus.elvivia.datum.CpuUsageOrBuilder getCpuOrBuilder();

    boolean hasMemory();
    com.oplus.elvivia.datum.MemoryProto getMemory();
    com.oplus.elvivia.datum.MemoryProtoOrBuilder getMemoryOrBuilder();

    /**
     * location, nearPoiField and locationPoiField are separate payloads; a packet with hasLocation
     * true may still report hasNearPoiField false.
     */
    boolean hasLocation();
    com.oplus.elvivia.datum.LocationProto getLocation();
    com.oplus.elvivia.datum.LocationInfoOrBuilder getLocationOrBuilder();

    boolean hasDailyActivity();
    com.oplus.elvivia.datum.DailyActivityInfoProto getDailyActivity();
    com.oplus.elvivia.datum.FitnessDataOrBuilder getDailyActivityOrBuilder();

    boolean hasFenreNex();
    com.oplus.elvivia.datum.FenreNexProto getFenreNex();
    com.oplus.elvivia.datum.WifiScanOrBuilder getFenreNexOrBuilder();

    boolean hasNearPoiField();
    com.oplus.elvivia.datum.VeldaNoPoiProto getNearPoiField();
    com.oplus.elvivia.datum.PoiInfoOrBuilder getNearPoiFieldOrBuilder();

    boolean hasLocationPoiField();
    com.oplus.elvivia.datum.LocationPoiProto getLocationPoiField();
    com.oplus.elvivia.datum.LocationPoiOrBuilder getLocationPoiFieldOrBuilder();

    boolean hasCommunication();
    com.oplus.elvivia.datum.CommunicationProto getCommunication();
    com.oplus.elvivia.datum.CommunicationProtoOrBuilder getCommunicationOrBuilder();

    /**
     * Inside BluetoothProtoOrBuilder, each field of the bluetooth payload, such as the MAC and the
     * connection state, keeps its own has check.
     */
    boolean hasBluetooth();
    com.oplus.elvivia.datum.BluetoothProto getBluetooth();
    com.oplus.elvivia.datum.BluetoothProtoOrBuilder getBluetoothOrBuilder();

    boolean hasDataCloudSwitch();
    com.oplus.elvivia.datum.DataCloudSwitchProto getDataCloudSwitch();
    com.oplus.elvivia.datum.CloudConfigOrBuilder getDataCloudSwitchOrBuilder();

    boolean hasDayProperty();
    com.oplus.elvivia.datum.DayPropertyProto getDayProperty();
    com.oplus.elvivia.datum.CalendarInfoOrBuilder getDayPropertyOrBuilder();

    boolean hasMiniProgram();
    com.oplus.elvivia.datum.MiniProgramProto getMiniProgram();
    com.oplus.elvivia.datum.MiniProgramSessionOrBuilder getMiniProgramOrBuilder();

    /**
     * The headset payload is read through HeadsetEventProtoOrBuilder, which carries the wired
     * flag, the state and the device name.
     */
    boolean hasHeadsetEvent();
    com.oplus.elvivia.datum.HeadsetEventProto getHeadsetEvent();
    com.oplus.elvivia.datum.HeadsetEventProtoOrBuilder getHeadsetEventOrBuilder();

    boolean hasHeartRate();
    com.oplus.elvivia.datum.HeartRateProto getHeartRate();
    com.oplus.elvivia.datum.RateInfo getHeartRateOrBuilder();

    boolean hasVolume();
    com.oplus.elvivia.datum.VolumeProto getVolume();
    com.oplus.elvivia.datum.AudioInfoOrBuilder getVolumeOrBuilder();

    boolean hasIntentDecisionHistory();
    com.oplus.elvivia.datum.IntentDecisionHistory getIntentDecisionHistory();
    com.oplus.elvivia.datum.DecisionTimingOrBuilder getIntentDecisionHistoryOrBuilder();

    boolean hasPaymentEvent();
    com.oplus.elvivia.datum.PaymentProto getPaymentEvent();
    com.oplus.elvivia.datum.PaymentInfo getPaymentEventOrBuilder();

    boolean hasPowerSaveAction();
    com.oplus.elvivia.datum.PowerSaveDialogActionProto getPowerSaveAction();
    com.oplus.elvivia.datum.DialogClickOrBuilder getPowerSaveActionOrBuilder();

    /**
     * Instead of probing each hasX in turn, callers can switch on getInstanceCase to find the
     * payload kind. Under the protobuf oneof convention, a packet with no payload set reports the
     * enum's not-set value.
     */
    boolean hasProvider();
    com.oplus.elvivia.datum.ProviderProto getProvider();
    com.oplus.elvivia.datum.ComponentConnectionOrBuilder getProviderOrBuilder();

    // Tells which payload of the packet is set.
    public com.oplus.elvivia.datum.EventPacket.InstanceCase getInstanceCase();
}
