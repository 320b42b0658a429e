package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class DatumProto {
    static final Descriptor datumDescriptor;
    static final FieldAccessorTable datumFieldAccessorTable;
    private static FileDescriptor descriptor = FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u000bdatum.proto\u0012\u0005datum\u001a\u0012datum_packet.proto\"]\n\u0005Datum\u0012 \n\u0004item\u0018\u0001 \u0003(\u000b2\u0012.datum.EventPacket\u0012\u0019\n\u0011upload_start_time\u0018\u0002 \u0001(\u0004\u0012\u0017\n\u000fupload_end_time\u0018\u0003 \u0001(\u0004B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new FileDescriptor[]{DatumPacketProto.getDescriptor()});

    static {
        datumDescriptor = (Descriptor) getDescriptor().getMessageTypes().get(0);
        datumFieldAccessorTable = new FieldAccessorTable(datumDescriptor, new String[]{"Item", "UploadStartTime", "UploadEndTime"});
        DatumPacketProto.getDescriptor();
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
