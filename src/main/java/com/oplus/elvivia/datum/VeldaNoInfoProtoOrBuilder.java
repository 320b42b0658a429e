/*
 * Read view shared by the VeldaNo info message and its builder: one location and one poi, plus
 * indexed lists of station and wifi items.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface VeldaNoInfoProtoOrBuilder extends MessageOrBuilder {
    LocationProto getVeldaNoLocation();

    LocationInfoOrBuilder getVeldaNoLocationOrBuilder();

    VeldaNoPoiProto getVeldaNoPoi();

    PoiInfoOrBuilder getVeldaNoPoiOrBuilder();

    /**
     * Index must lie below getVeldaNoStationCount().
     */
    VeldaNoStationProtoItem getVeldaNoStation(int i);

    int getVeldaNoStationCount();

    List<VeldaNoStationProtoItem> getVeldaNoStationList();

    CellInfoOrBuilder2 getVeldaNoStationOrBuilder(int i);

    List<? extends CellInfoOrBuilder2> getVeldaNoStationOrBuilderList();

    /**
     * Index must lie below getVeldaNoWifiCount(); when the list is empty, no index is valid.
     */
    VeldaNoWifiProtoItem getVeldaNoWifi(int i);

    int getVeldaNoWifiCount();

    List<VeldaNoWifiProtoItem> getVeldaNoWifiList();

    WifiInfoOrBuilder getVeldaNoWifiOrBuilder(int i);

    List<? extends WifiInfoOrBuilder> getVeldaNoWifiOrBuilderList();

    /**
     * Only the two single fields have presence checks; the lists show emptiness through their
     * counts.
     */
    boolean hasVeldaNoLocation();

    boolean hasVeldaNoPoi();
}
