package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class DefinitionOuterClass {
    private static Descriptors.FileDescriptor definitionFileDescriptor;
    static final Descriptors.Descriptor processInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable processInfoFieldAccessorTable;
    static final Descriptors.Descriptor packageInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable packageInfoFieldAccessorTable;
    static final Descriptors.Descriptor activityInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable activityInfoFieldAccessorTable;

    static {
        String[] strArr = new String[1];
        strArr[0] = "\n\u0010definition.proto\u0012\u0005datum\"Q\n\u000bProcessInfo\u0012\u000f\n\u0007process\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003pid\u0018\u0002 \u0001(\u0005\u0012$\n\bpkg_info\u0018\u0003 \u0001(\u000b2\u0012.datum.PackageInfo\"\u00eb\u0001\n\u000bPackageInfo\u0012\u000b\n\u0003pkg\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003uid\u0018\u0002 \u0001(\u0005\u0012\u0010\n\bapp_name\u0018\u0003 \u0001(\t\u0012\u0015\n\rencrypted_pkg\u0018\u0004 \u0001(\t\u0012\u001a\n\u0012encrypted_app_name\u0018\u0005 \u0001(\t\u0012\u001d\n\u0015resuming_package_name\u0018\u0006 \u0001(\t\u0012\u001e\n\u0016resuming_activity_name\u0018\u0007 \u0001(\t\u0012\u001d\n\u0015is_resuming_multi_app\u0018\b \u0001(\b\u0012\u001f\n\u0017is_resuming_first_start\u0018\t \u0001(\b\"\u00c3\u0001\n\fActivityInfo\u0012\u0010\n\bactivity\u0018\u0001 \u0001(\t\u0012\u0015\n\rlaunched_from\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003pkg\u0018\u0003 \u0001(\t\u0012\u001d\n\u0015resuming_package_name\u0018\u0004 \u0001(\t\u0012\u001e\n\u0016resuming_activity_name\u0018\u0005 \u0001(\t\u0012\u001d\n\u0015is_resuming_multi_app\u0018\u0006 \u0001(\b\u0012\u001f\n\u0017is_resuming_first_start\u0018\u0007 \u0001(\bB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001";
        definitionFileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0]);
        processInfoDescriptor = getDefinitionFileDescriptor().getMessageTypes().get(0);
        processInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(processInfoDescriptor, new String[]{"Process", "Pid", "PkgInfo"});
        packageInfoDescriptor = getDefinitionFileDescriptor().getMessageTypes().get(1);
        packageInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(packageInfoDescriptor, new String[]{"Pkg", "Uid", "AppName", "EncryptedPkg", "EncryptedAppName", "ResumingPackageName", "ResumingActivityName", "IsResumingMultiApp", "IsResumingFirstStart"});
        activityInfoDescriptor = getDefinitionFileDescriptor().getMessageTypes().get(2);
        activityInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(activityInfoDescriptor, new String[]{"Activity", "LaunchedFrom", "Pkg", "ResumingPackageName", "ResumingActivityName", "IsResumingMultiApp", "IsResumingFirstStart"});
    }

    public static Descriptors.FileDescriptor getDefinitionFileDescriptor() {
        return definitionFileDescriptor;
    }
}
