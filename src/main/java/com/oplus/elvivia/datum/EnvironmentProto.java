package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class EnvironmentProto {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0011environment.proto\u0012\u0005datum\"\u00a7\u0002\n\rLocationProto\u0012\u0011\n\tlongitude\u0018\u0001 \u0001(\u0001\u0012\u0010\n\blatitude\u0018\u0002 \u0001(\u0001\u0012\u000f\n\u0007country\u0018\u0003 \u0001(\t\u0012\u0010\n\bprovince\u0018\u0004 \u0001(\t\u0012\f\n\u0004city\u0018\u0005 \u0001(\t\u0012\u0010\n\bdistrict\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006street\u0018\u0007 \u0001(\t\u0012\u0010\n\bprovider\u0018\b \u0001(\u0005\u0012\u0010\n\baccuracy\u0018\t \u0001(\t\u0012\u0018\n\u0010longitude_string\u0018\n \u0001(\t\u0012\u0017\n\u000flatitude_string\u0018\u000b \u0001(\t\u0012\u0018\n\u0010longitude_header\u0018\f \u0001(\t\u0012\u0017\n\u000flatitude_header\u0018\r \u0001(\t\u0012\u0014\n\fequipment_id\u0018\u000f \u0001(\tB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[0]);
    static final Descriptors.Descriptor locationDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable locationFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(locationDescriptor, new String[]{"Longitude", "Latitude", "Country", "Province", "City", "District", "Street", "Provider", "Accuracy", "LongitudeString", "LatitudeString", "LongitudeHeader", "LatitudeHeader", "EquipmentId"});

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
