package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class VeldaNoOuterClass {
    private static Descriptors.FileDescriptor veldaNoFileDescriptor;
    static final Descriptors.Descriptor veldaNoPoiDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable veldaNoPoiFieldAccessorTable;
    static final Descriptors.Descriptor locationPoiDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable locationPoiFieldAccessorTable;
    static final Descriptors.Descriptor placePoiListDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable placePoiListFieldAccessorTable;
    static final Descriptors.Descriptor placePoiDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable placePoiFieldAccessorTable;
    static final Descriptors.Descriptor veldaNoInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable veldaNoInfoFieldAccessorTable;
    static final Descriptors.Descriptor veldaNoWifiItemDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable veldaNoWifiItemFieldAccessorTable;
    static final Descriptors.Descriptor veldaNoStationItemDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable veldaNoStationItemFieldAccessorTable;

    static {
        Descriptors.FileDescriptor fileDescriptor = EnvironmentProto.getDescriptor();
        String[] strArr = new String[1];
        strArr[0] = "\n\u0010near_field.proto\u0012\u0005datum\u001a\u0011environment.proto\"\u00e5\u0001\n\u0011NearFieldPoiProto\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\r\n\u0005state\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004type\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005poiId\u0018\u0004 \u0001(\t\u0012\u0012\n\ncategoryId\u0018\u0005 \u0001(\t\u0012\u0014\n\fcategoryName\u0018\u0006 \u0001(\t\u0012\u0011\n\tlongitude\u0018\u0007 \u0001(\t\u0012\u0010\n\blatitude\u0018\b \u0001(\t\u0012\u0016\n\u000efirstLevelType\u0018\t \u0001(\u0005\u0012\u0017\n\u000fsecondLevelType\u0018\n \u0001(\u0005\u0012\u0016\n\u000ethirdLevelType\u0018\u000b \u0001(\u0005\"f\n\u0010LocationPoiProto\u0012*\n\bpoi_list\u0018\u0001 \u0001(\u000b2\u0018.datum.PlacePoiListProto\u0012&\n\blocation\u0018\u0002 \u0001(\u000b2\u0014.datum.LocationProto\"I\n\u0011PlacePoiListProto\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012&\n\bpoiProto\u0018\u0002 \u0003(\u000b2\u0014.datum.PlacePoiProto\"_\n\rPlacePoiProto\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006poiUid\u0018\u0002 \u0001(\t\u0012\f\n\u0004type\u0018\u0003 \u0001(\u0005\u0012\u0010\n\bisInArea\u0018\u0004 \u0001(\b\u0012\u0010\n\bdistance\u0018\u0005 \u0001(\u0001\"\u00ef\u0001\n\u0012NearFieldInfoProto\u00126\n\u000fnear_field_wifi\u0018\u0001 \u0003(\u000b2\u001d.datum.NearFieldWifiProtoItem\u00121\n\u0013near_field_location\u0018\u0002 \u0001(\u000b2\u0014.datum.LocationProto\u0012<\n\u0012near_field_station\u0018\u0003 \u0003(\u000b2 .datum.NearFieldStationProtoItem\u00120\n\u000enear_field_poi\u0018\u0004 \u0001(\u000b2\u0018.datum.NearFieldPoiProto\"x\n\u0016NearFieldWifiProtoItem\u0012\u0011\n\twifi_ssid\u0018\u0001 \u0001(\t\u0012\u0012\n\nwifi_bssid\u0018\u0002 \u0001(\t\u0012\u0012\n\nencryption\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007channel\u0018\u0004 \u0001(\u0005\u0012\u0012\n\nwifi_level\u0018\u0005 \u0001(\u0005\"^\n\u0019NearFieldStationProtoItem\u0012\u000b\n\u0003mnc\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003lac\u0018\u0002 \u0001(\u0005\u0012\u000b\n\u0003cid\u0018\u0003 \u0001(\u0005\u0012\f\n\u0004type\u0018\u0004 \u0001(\t\u0012\f\n\u0004rssi\u0018\u0005 \u0001(\u0005B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001";
        veldaNoFileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[]{fileDescriptor});
        veldaNoPoiDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(0);
        veldaNoPoiFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(veldaNoPoiDescriptor, new String[]{"Name", "State", "Type", "PoiId", "CategoryId", "CategoryName", "Longitude", "Latitude", "FirstLevelType", "SecondLevelType", "ThirdLevelType"});
        locationPoiDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(1);
        locationPoiFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(locationPoiDescriptor, new String[]{"PoiList", "Location"});
        placePoiListDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(2);
        placePoiListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(placePoiListDescriptor, new String[]{"Type", "PoiProto"});
        placePoiDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(3);
        placePoiFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(placePoiDescriptor, new String[]{"Name", "PoiUid", "Type", "IsInArea", "Distance"});
        veldaNoInfoDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(4);
        veldaNoInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(veldaNoInfoDescriptor, new String[]{"VeldaNoWifi", "VeldaNoLocation", "VeldaNoStation", "VeldaNoPoi"});
        veldaNoWifiItemDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(5);
        veldaNoWifiItemFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(veldaNoWifiItemDescriptor, new String[]{"WifiSsid", "WifiBssid", "Encryption", "Channel", "WifiLevel"});
        veldaNoStationItemDescriptor = getVeldaNoFileDescriptor().getMessageTypes().get(6);
        veldaNoStationItemFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(veldaNoStationItemDescriptor, new String[]{"Mnc", "Lac", "Cid", "Type", "Rssi"});
        // Makes sure the imported environment.proto descriptor is initialized.
        EnvironmentProto.getDescriptor();
    }

    public static Descriptors.FileDescriptor getVeldaNoFileDescriptor() {
        return veldaNoFileDescriptor;
    }
}
