package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class UserBehaviorOuterClass {
    private static Descriptors.FileDescriptor userBehaviorFileDescriptor;
    static final Descriptors.Descriptor settingInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable settingInfoFieldAccessorTable;
    static final Descriptors.Descriptor appLockDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable appLockFieldAccessorTable;
    static final Descriptors.Descriptor powerSaveDialogActionDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable powerSaveDialogActionFieldAccessorTable;
    static final Descriptors.Descriptor callStateDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable callStateFieldAccessorTable;
    static final Descriptors.Descriptor dataCloudSwitchDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable dataCloudSwitchFieldAccessorTable;
    static final Descriptors.Descriptor nfcCardDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable nfcCardFieldAccessorTable;
    static final Descriptors.Descriptor paymentDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable paymentFieldAccessorTable;
    static final Descriptors.Descriptor activityMappingDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable activityMappingFieldAccessorTable;

    static {
        Descriptors.FileDescriptor fileDescriptor = DefinitionOuterClass.getDefinitionFileDescriptor();
        String[] strArr = new String[1];
        strArr[0] = "\n\u0013user_behavior.proto\u0012\u0005datum\u001a\u0010definition.proto\"C\n\u0010SettingInfoProto\u0012\f\n\u0004info\u0018\u0001 \u0001(\t\u0012\u0010\n\bevent_id\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007user_id\u0018\u0003 \u0001(\u0005\"4\n\fAppLockProto\u0012\u0010\n\bpkg_name\u0018\u0001 \u0001(\t\u0012\u0012\n\nlock_state\u0018\u0002 \u0001(\b\"J\n\u001aPowerSaveDialogActionProto\u0012\u0010\n\bevent_id\u0018\u0001 \u0001(\u0005\u0012\u001a\n\u0012dialog_click_state\u0018\u0002 \u0001(\u0005\"$\n\u000eCallStateProto\u0012\u0012\n\ncall_state\u0018\u0001 \u0001(\u0005\",\n\u0014DataCloudSwitchProto\u0012\u0014\n\fcloud_enable\u0018\u0001 \u0001(\b\"\u00a2\u0001\n\fNFCCardProto\u0012\u0011\n\tlongitude\u0018\u0001 \u0001(\u0001\u0012\u0010\n\blatitude\u0018\u0002 \u0001(\u0001\u0012\u0010\n\baccuracy\u0018\u0003 \u0001(\u0001\u0012\u000f\n\u0007ap_list\u0018\u0004 \u0001(\t\u0012\u0010\n\bcard_aid\u0018\u0005 \u0001(\t\u0012\u0010\n\bcard_uid\u0018\u0006 \u0001(\t\u0012\u0011\n\tcard_type\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bcard_result\u0018\b \u0001(\r\"4\n\fPaymentProto\u0012\u000f\n\u0007pkgName\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bpaymentType\u0018\u0002 \u0001(\t\":\n\u0014ActivityMappingProto\u0012\u000f\n\u0007pkgName\u0018\u0001 \u0001(\t\u0012\u0011\n\teventType\u0018\u0002 \u0001(\tB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001";
        Descriptors.FileDescriptor[] strArr2 = new Descriptors.FileDescriptor[1];
        strArr2[0] = fileDescriptor;
        userBehaviorFileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, strArr2);
        settingInfoDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(0);
        settingInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(settingInfoDescriptor, new String[]{"Info", "EventId", "UserId"});
        appLockDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(1);
        appLockFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(appLockDescriptor, new String[]{"PkgName", "LockState"});
        powerSaveDialogActionDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(2);
        powerSaveDialogActionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(powerSaveDialogActionDescriptor, new String[]{"EventId", "DialogClickState"});
        callStateDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(3);
        callStateFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(callStateDescriptor, new String[]{"CallState"});
        dataCloudSwitchDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(4);
        dataCloudSwitchFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(dataCloudSwitchDescriptor, new String[]{"CloudEnable"});
        nfcCardDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(5);
        nfcCardFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(nfcCardDescriptor, new String[]{"Longitude", "Latitude", "Accuracy", "ApList", "CardAid", "CardUid", "CardType", "CardResult"});
        paymentDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(6);
        paymentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(paymentDescriptor, new String[]{"PkgName", "PaymentType"});
        activityMappingDescriptor = getUserBehaviorFileDescriptor().getMessageTypes().get(7);
        activityMappingFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(activityMappingDescriptor, new String[]{"PkgName", "EventType"});
        // Makes sure the imported definition.proto descriptor is initialized.
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static Descriptors.FileDescriptor getUserBehaviorFileDescriptor() {
        return userBehaviorFileDescriptor;
    }
}
