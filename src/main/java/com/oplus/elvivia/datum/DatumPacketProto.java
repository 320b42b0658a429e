package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class DatumPacketProto {
    static final Descriptor decisionRecordDescriptor;
    static final FieldAccessorTable decisionRecordFieldAccessorTable;
    static final Descriptor eventPacketDescriptor;
    static final FieldAccessorTable eventPacketFieldAccessorTable;
    static final Descriptor intentDecisionHistoryDescriptor;
    static final FieldAccessorTable intentDecisionHistoryFieldAccessorTable;
    static final Descriptor userInfoDescriptor;
    static final FieldAccessorTable userInfoFieldAccessorTable;
    private static FileDescriptor descriptor;

    static {
        String[] strArr = new String[]{"\n\u0012datum_packet.proto\u0012\u0005datum\u001a\u0016basic_components.proto\u001a\u0015binder_transact.proto\u001a\u0014business_track.proto\u001a\u0014resource_usage.proto\u001a\u0015task_components.proto\u001a\u0013user_behavior.proto\u001a\u0013user_activity.proto\u001a\u0015device_activity.proto\u001a\u0011environment.proto\u001a\u000eapp_info.proto\u001a\u0013communication.proto\u001a\u0015weather_summary.proto\u001a\fintent.proto\u001a\u0010near_field.proto\u001a\u0015awake_detection.proto\"\u00c3\u0019\n\u000bEventPacket\u0012\u0011\n\ttimestamp\u0018\u0001 \u0001(\u0004\u0012\u0014\n\fex_timestamp\u0018\u0002 \u0001(\u0004\u0012\u0013\n\u000belapse_time\u00184 \u0001(\u0004\u0012\u0018\n\u0010elapse_time_nano\u00185 \u0001(\u0004\u0012\u0015\n\rsource_device\u0018\u0014 \u0001(\u0005\u0012\u0012\n\nutc_offset\u0018\u0015 \u0001(\u0005\u0012\u0011\n\ttime_zone\u0018\u001e \u0001(\t\u0012\u0010\n\bduration\u0018\u001f \u0001(\u0003\u0012\f\n\u0004date\u0018  \u0001(\t\u0012\u0010\n\bdate_int\u0018! \u0001(\u0005\u0012\u0010\n\bsub_type\u00182 \u0001(\u0005\u0012\"\n\tuser_info\u00183 \u0001(\u000b2\u000f.datum.UserInfo\u0012$\n\u0006memory\u0018\u0003 \u0001(\u000b2\u0012.datum.MemoryProtoH\0\u0012*\n\tbroadcast\u0018\u0004 \u0001(\u000b2\u0015.datum.BroadcastProtoH\0\u0012.\n\nproc_event\u0018\u0005 \u0001(\u000b2\u0018.datum.ProcessEventProtoH\0\u0012)\n\tuid_event\u0018\u0006 \u0001(\u000b2\u0014.datum.UidEventProtoH\0\u0012#\n\u0003cpu\u0018\u0007 \u0001(\u000b2\u0014.datum.CpuUsageProtoH\0\u0012$\n\u0006binder\u0018\b \u0001(\u000b2\u0012.datum.BinderProtoH\0\u0012(\n\bprovider\u0018\t \u0001(\u000b2\u0014.datum.ProviderProtoH\0\u0012+\n\fservice_info\u0018\n \u0001(\u000b2\u0013.datum.ServiceProtoH\0\u0012\u001e\n\u0003job\u0018\u000b \u0001(\u000b2\u000f.datum.JobProtoH\0\u0012\"\n\u0005alarm\u0018\f \u0001(\u000b2\u0011.datum.AlarmProtoH\0\u0012(\n\bactivity\u0018\r \u0001(\u000b2\u0014.datum.ActivityProtoH\0\u0012+\n\napp_freeze\u0018\u000e \u0001(\u000b2\u0015.datum.AppFreezeProtoH\0\u0012'\n\bapp_lock\u0018\u000f \u0001(\u000b2\u0013.datum.AppLockProtoH\0\u0012/\n\fsetting_info\u0018\u0010 \u0001(\u000b2\u0017.datum.SettingInfoProtoH\0\u00127\n\u000edaily_activity\u0018\u0011 \u0001(\u000b2\u001d.datum.DailyActivityInfoProtoH\0\u0012/\n\fday_property\u0018\u0012 \u0001(\u000b2\u0017.datum.DayPropertyProtoH\0\u0012(\n\blocation\u0018\u0013 \u0001(\u000b2\u0014.datum.LocationProtoH\0\u0012/\n\fdevice_state\u0018\u0016 \u0001(\u000b2\u0017.datum.DeviceStateProtoH\0\u00127\n\u0010permission_state\u0018\u0017 \u0001(\u000b2\u001b.datum.PermissionEventProtoH\0\u0012+\n\nheart_rate\u0018\u0018 \u0001(\u000b2\u0015.datum.HeartRateProtoH\0\u0012>\n\u0011power_save_action\u0018\u0019 \u0001(\u000b2!.datum.PowerSaveDialogActionProtoH\0\u00123\n\u0010app_quick_freeze\u0018\u001a \u0001(\u000b2\u0017.datum.QuickFreezeProtoH\0\u0012)\n\tapp_clean\u0018\u001b \u0001(\u000b2\u0014.datum.AppCleanProtoH\0\u0012?\n\u0014activity_recognition\u0018\" \u0001(\u000b2\u001f.datum.ActivityRecognitionProtoH\0\u0012+\n\napp_switch\u0018# \u0001(\u000b2\u0015.datum.AppSwitchProtoH\0\u0012,\n\u0007battery\u0018$ \u0001(\u000b2\u0019.datum.BatteryStatusProtoH\0\u0012*\n\tbluetooth\u0018% \u0001(\u000b2\u0015.datum.BluetoothProtoH\0\u0012 \n\u0004boot\u0018& \u0001(\u000b2\u0010.datum.BootProtoH\0\u0012,\n\nbrightness\u0018' \u0001(\u000b2\u0016.datum.BrightnessProtoH\0\u0012+\n\ncall_state\u0018( \u0001(\u000b2\u0015.datum.CallStateProtoH\0\u00121\n\rcellular_info\u0018) \u0001(\u000b2\u0018.datum.CellularInfoProtoH\0\u00124\n\u0010app_notification\u0018* \u0001(\u000b2\u0018.datum.NotificationProtoH\0\u0012)\n\tapp_scene\u0018+ \u0001(\u000b2\u0014.datum.AppSceneProtoH\0\u0012/\n\fscreen_state\u0018, \u0001(\u000b2\u0017.datum.ScreenEventProtoH\0\u0012$\n\u0006volume\u0018- \u0001(\u000b2\u0012.datum.VolumeProtoH\0\u0012 \n\u0004wifi\u0018. \u0001(\u000b2\u0010.datum.WifiProtoH\0\u0012-\n\u000bapp_install\u0018/ \u0001(\u000b2\u0016.datum.AppInstallProtoH\0\u0012-\n\u000baudio_event\u00180 \u0001(\u000b2\u0016.datum.AudioEventProtoH\0\u00121\n\rheadset_event\u00181 \u0001(\u000b2\u0018.datum.HeadsetEventProtoH\0\u00122\n\rcommunication\u00186 \u0001(\u000b2\u0019.datum.CommunicationProtoH\0\u0012-\n\u0007weather\u00187 \u0001(\u000b2\u001a.datum.WeatherSummaryProtoH\0\u0012)\n\tsmart_gps\u00188 \u0001(\u000b2\u0014.datum.SmartGpsProtoH\0\u00128\n\u0011data_cloud_switch\u00189 \u0001(\u000b2\u001b.datum.DataCloudSwitchProtoH\0\u0012\u001f\n\u0006intent\u0018: \u0001(\u000b2\r.datum.IntentH\0\u0012-\n\u000bus_feedback\u0018< \u0001(\u000b2\u0016.datum.USFeedbackEventH\0\u0012:\n\u0012long_term_charging\u0018= \u0001(\u000b2\u001c.datum.LongTermChargingProtoH\0\u0012-\n\u000euser_card_info\u0018> \u0001(\u000b2\u0013.datum.UserCardInfoH\0\u0012:\n\u0015near_field_info_proto\u0018? \u0001(\u000b2\u0019.datum.NearFieldInfoProtoH\0\u00122\n\u000enear_poi_field\u0018@ \u0001(\u000b2\u0018.datum.NearFieldPoiProtoH\0\u00125\n\u0012location_poi_field\u0018A \u0001(\u000b2\u0017.datum.LocationPoiProtoH\0\u0012<\n\u0013app_switch_activity\u0018B \u0001(\u000b2\u001d.datum.AppSwitchActivityProtoH\0\u00125\n\u000fawake_detection\u0018C \u0001(\u000b2\u001a.datum.AwakeDetectionProtoH\0\u0012*\n\fmetis_intent\u0018D \u0001(\u000b2\u0012.datum.MetisIntentH\0\u0012/\n\fmini_program\u0018E \u0001(\u000b2\u0017.datum.MiniProgramProtoH\0\u0012<\n\u0013taxi_habit_feedback\u0018F \u0001(\u000b2\u001d.datum.TaxiHabitFeedbackProtoH\0\u0012-\n\u000enfc_card_proto\u0018G \u0001(\u000b2\u0013.datum.NFCCardProtoH\0\u0012?\n\u0017intent_decision_history\u0018H \u0001(\u000b2\u001c.datum.IntentDecisionHistoryH\0\u0012,\n\rpayment_event\u0018I \u0001(\u000b2\u0013.datum.PaymentProtoH\0\u00127\n\u0010activity_mapping\u0018J \u0001(\u000b2\u001b.datum.ActivityMappingProtoH\0\u00129\n\u0014metis_app_suggestion\u0018K \u0001(\u000b2\u0019.datum.MetisAppSuggestionH\0\u00129\n\u0014app_recommend_result\u0018L \u0001(\u000b2\u0019.datum.AppRecommendResultH\0\u00121\n\rcar_bluetooth\u0018M \u0001(\u000b2\u0018.datum.CarBluetoothProtoH\0B\n\n\binstance\"\u001b\n\bUserInfo\u0012\u000f\n\u0007user_id\u0018\u0001 \u0001(\u0005\"\u008b\u0001\n\u0015IntentDecisionHistory\u0012%\n\u0006record\u0018\u0001 \u0003(\u000b2\u0015.datum.DecisionRecord\u0012\u0017\n\u000fcost_time_mills\u0018\u0002 \u0001(\u0004\u0012\u0017\n\u000fsort_time_mills\u0018\u0003 \u0001(\u0004\u0012\u0019\n\u0011recall_time_mills\u0018\u0004 \u0001(\u0004\"R\n\u000eDecisionRecord\u0012\u000e\n\u0006intent\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007channel\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005index\u0018\u0003 \u0001(\u0005\u0012\u0010\n\btrace_id\u0018\u0004 \u0001(\u0004B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"};
        FileDescriptor[] fileDescriptorArr = new FileDescriptor[15];
        fileDescriptorArr[0] = BasicComponentsProto.getDescriptor();
        fileDescriptorArr[1] = BinderTransactProto.getDescriptor();
        fileDescriptorArr[2] = BusinessTrackProto.getDescriptor();
        fileDescriptorArr[3] = ResourceUsageProto.getDescriptor();
        fileDescriptorArr[4] = TaskComponentsProto.getDescriptor();
        fileDescriptorArr[5] = UserBehaviorOuterClass.getUserBehaviorFileDescriptor();
        fileDescriptorArr[6] = UserActivityOuterClass.getUserActivityFileDescriptor();
        fileDescriptorArr[7] = DatumProtos.getDescriptor();
        fileDescriptorArr[8] = EnvironmentProto.getDescriptor();
        fileDescriptorArr[9] = AppInfoProto.getDescriptor();
        fileDescriptorArr[10] = CommunicationProto2.getDescriptor();
        fileDescriptorArr[11] = WeatherSummaryOuterClass.getFileDescriptor();
        fileDescriptorArr[12] = IntentProto.getDescriptor();
        fileDescriptorArr[13] = VeldaNoOuterClass.getVeldaNoFileDescriptor();
        fileDescriptorArr[14] = AwakeDetectionOuterClass.getAwakeDetectionFileDescriptor();
        descriptor = FileDescriptor.internalBuildGeneratedFileFrom(strArr, fileDescriptorArr);
        eventPacketDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        eventPacketFieldAccessorTable = new FieldAccessorTable(eventPacketDescriptor, new String[]{"Timestamp", "ExTimestamp", "ElapseTime", "ElapseTimeNano", "SourceDevice", "UtcOffset", "TimeZone", "Duration", "Date", "DateInt", "SubType", "UserInfo", "Memory", "Broadcast", "ProcEvent", "UidEvent", "Cpu", "Binder", "Provider", "ServiceInfo", "Job", "Alarm", "Activity", "AppFreeze", "AppLock", "SettingInfo", "DailyActivity", "DayProperty", "Location", "DeviceState", "PermissionState", "HeartRate", "PowerSaveAction", "AppQuickFreeze", "AppClean", "ActivityRecognition", "AppSwitch", "Battery", "Bluetooth", "Boot", "Brightness", "CallState", "CellularInfo", "AppNotification", "AppScene", "ScreenState", "Volume", "Wifi", "AppInstall", "AudioEvent", "HeadsetEvent", "Communication", "Weather", "FenreNex", "DataCloudSwitch", "Intent", "UsFeedback", "LongTermCharging", "UserCardInfo", "VeldaNoInfoProto", "NearPoiField", "LocationPoiField", "AppSwitchActivity", "AwakeDetection", "MetisIntent", "MiniProgram", "TaxiHabitFeedback", "NfcCardProto", "IntentDecisionHistory", "PaymentEvent", "ActivityMapping", "MetisAppSuggestion", "AppRecommendResult", "CarBluetooth", "Instance"});
        userInfoDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(1);
        userInfoFieldAccessorTable = new FieldAccessorTable(userInfoDescriptor, new String[]{"UserId"});
        intentDecisionHistoryDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(2);
        intentDecisionHistoryFieldAccessorTable = new FieldAccessorTable(intentDecisionHistoryDescriptor, new String[]{"Record", "CostTimeMills", "SortTimeMills", "RecallTimeMills"});
        decisionRecordDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(3);
        decisionRecordFieldAccessorTable = new FieldAccessorTable(decisionRecordDescriptor, new String[]{"Intent", "Channel", "Index", "TraceId"});
        BasicComponentsProto.getDescriptor();
        BinderTransactProto.getDescriptor();
        BusinessTrackProto.getDescriptor();
        ResourceUsageProto.getDescriptor();
        TaskComponentsProto.getDescriptor();
        UserBehaviorOuterClass.getUserBehaviorFileDescriptor();
        UserActivityOuterClass.getUserActivityFileDescriptor();
        DatumProtos.getDescriptor();
        EnvironmentProto.getDescriptor();
        AppInfoProto.getDescriptor();
        CommunicationProto2.getDescriptor();
        WeatherSummaryOuterClass.getFileDescriptor();
        IntentProto.getDescriptor();
        VeldaNoOuterClass.getVeldaNoFileDescriptor();
        AwakeDetectionOuterClass.getAwakeDetectionFileDescriptor();
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
