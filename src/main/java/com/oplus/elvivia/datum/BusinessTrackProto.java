package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class BusinessTrackProto {
    private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0014business_track.proto\u0012\u0005datum\u001a\u0010definition.proto\"\u00b5\u0001\n\u000eAppFreezeProto\u0012$\n\bpkg_info\u0018\u0001 \u0001(\u000b2\u0012.datum.PackageInfo\u0012\u0013\n\u000bfreeze_time\u0018\u0002 \u0001(\u0004\u0012\u0017\n\u000ffreeze_duration\u0018\u0003 \u0001(\u0004\u0012\u0013\n\u000bfreeze_flag\u0018\u0004 \u0001(\b\u0012\u000e\n\u0006reason\u0018\u0005 \u0001(\t\u0012\u0014\n\ffreeze_level\u0018\u0006 \u0001(\u0005\u0012\u0014\n\ffreeze_scene\u0018\u0007 \u0001(\u0005\"a\n\u0010QuickFreezeProto\u0012\u0012\n\nfreeze_pkg\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bcalling_pkg\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bfreeze_flag\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007user_id\u0018\u0004 \u0001(\u0005\"5\n\rAppCleanProto\u0012\u0010\n\bpkg_name\u0018\u0001 \u0001(\t\u0012\u0012\n\nclean_type\u0018\u0002 \u0001(\u0005\"[\n\u0016TaxiHabitFeedbackProto\u0012\u0014\n\fexposed_time\u0018\u0001 \u0001(\u0004\u0012\u0016\n\u000erecommend_apps\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bclicked_app\u0018\u0003 \u0001(\u0005B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[]{DefinitionOuterClass.getDefinitionFileDescriptor()});
    static final Descriptors.Descriptor AppCleanDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable AppCleanFieldAccessorTable;
    static final Descriptors.Descriptor AppFreezeDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable AppFreezeFieldAccessorTable;
    static final Descriptors.Descriptor QuickFreezeDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable QuickFreezeFieldAccessorTable;
    static final Descriptors.Descriptor TaxiHabitFeedbackDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable TaxiHabitFeedbackFieldAccessorTable;

    static {
        String[] strArr = {"PkgInfo", "FreezeTime", "FreezeDuration", "FreezeFlag", "Reason", "FreezeLevel", "FreezeScene"};
        AppFreezeFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(AppFreezeDescriptor, strArr);
        QuickFreezeDescriptor = getDescriptor().getMessageTypes().get(1);
        String[] strArr2 = {"FreezePkg", "CallingPkg", "FreezeFlag", "UserId"};
        QuickFreezeFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(QuickFreezeDescriptor, strArr2);
        AppCleanDescriptor = getDescriptor().getMessageTypes().get(2);
        String[] strArr3 = {"PkgName", "CleanType"};
        AppCleanFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(AppCleanDescriptor, strArr3);
        TaxiHabitFeedbackDescriptor = getDescriptor().getMessageTypes().get(3);
        String[] strArr4 = {"ExposedTime", "RecommendApps", "ClickedApp"};
        TaxiHabitFeedbackFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(TaxiHabitFeedbackDescriptor, strArr4);
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
