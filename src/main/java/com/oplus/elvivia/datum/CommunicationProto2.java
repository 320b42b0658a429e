package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class CommunicationProto2 {
    private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0013communication.proto\u0012\u0005datum\"9\n\u0012CommunicationProto\u0012\u0014\n\fmissed_count\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005which\u0018\u0002 \u0001(\u0005B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[0]);
    static final Descriptors.Descriptor CommunicationProtoDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable CommunicationProtoFieldAccessorTable;

    static {
        String[] strArr = {"MissedCount", "Which"};
        CommunicationProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(CommunicationProtoDescriptor, strArr);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
