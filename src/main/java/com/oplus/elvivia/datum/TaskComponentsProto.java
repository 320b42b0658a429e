package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class TaskComponentsProto {
    static final Descriptor alarmDescriptor;
    static final FieldAccessorTable alarmFieldAccessorTable;
    static final Descriptor jobDescriptor;
    static final FieldAccessorTable jobFieldAccessorTable;
    private static FileDescriptor descriptor = FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0015task_components.proto\u0012\u0005datum\u001a\u0010definition.proto\"\u00d1\u0001\n\bJobProto\u0012\u000e\n\u0006job_id\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bpkg_name\u0018\u0002 \u0001(\t\u0012\u0016\n\u000ecomponent_name\u0018\u0003 \u0001(\t\u0012\u0010\n\bcharging\u0018\u0004 \u0001(\b\u0012\u0014\n\fbattery_idle\u0018\u0005 \u0001(\b\u0012\f\n\u0004idle\u0018\u0006 \u0001(\b\u0012\u0014\n\fconnectivity\u0018\u0007 \u0001(\b\u0012\u001b\n\u0013is_deadline_expired\u0018\b \u0001(\b\u0012\u0010\n\bperiodic\u0018\t \u0001(\u0004\u0012\u0010\n\bdeadline\u0018\n \u0001(\u0004\"x\n\nAlarmProto\u0012\"\n\u0006caller\u0018\u0001 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004when\u0018\u0003 \u0001(\u0004\u0012\u0011\n\toperation\u0018\u0004 \u0001(\t\u0012\u0017\n\u000frepeat_interval\u0018\u0005 \u0001(\u0004B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new FileDescriptor[]{DefinitionOuterClass.getDefinitionFileDescriptor()});

    static {
        jobDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        jobFieldAccessorTable = new FieldAccessorTable(jobDescriptor, new String[]{"JobId", "PkgName", "ComponentName", "Charging", "BatteryIdle", "Idle", "Connectivity", "IsDeadlineExpired", "Periodic", "Deadline"});
        alarmDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(1);
        alarmFieldAccessorTable = new FieldAccessorTable(alarmDescriptor, new String[]{"Caller", "Type", "When", "Operation", "RepeatInterval"});
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
