package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class AwakeDetectionOuterClass {
    private static Descriptors.FileDescriptor awakeDetectionFileDescriptor;
    static final Descriptors.Descriptor awakeDetectionDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable awakeDetectionFieldAccessorTable;

    static {
        String[] strArr = new String[1];
        strArr[0] = "\n\u0015awake_detection.proto\u0012\u0005datum\"\\\n\u0013AwakeDetectionProto\u0012\u0017\n\u000fawake_timestamp\u0018\u0001 \u0001(\u0003\u0012\u0015\n\rawake_cluster\u0018\u0002 \u0001(\u0001\u0012\u0015\n\rsleep_cluster\u0018\u0003 \u0001(\u0001B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001";
        awakeDetectionFileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0]);
        awakeDetectionDescriptor = getAwakeDetectionFileDescriptor().getMessageTypes().get(0);
        awakeDetectionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(awakeDetectionDescriptor, new String[]{"AwakeTimestamp", "AwakeCluster", "SleepCluster"});
    }

    public static Descriptors.FileDescriptor getAwakeDetectionFileDescriptor() {
        return awakeDetectionFileDescriptor;
    }
}
