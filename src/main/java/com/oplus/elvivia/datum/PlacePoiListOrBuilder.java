/*
 * Read-only accessors for a POI list message and its builder: an int type plus a repeated list of
 * POI records.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface PlacePoiListOrBuilder extends MessageOrBuilder {
    /**
     * Indexes run from zero to getPoiProtoCount minus one.
     */
    PlacePoiProto getPoiProto(int i);

    int getPoiProtoCount();

    List<PlacePoiProto> getPoiProtoList();

    PlacePoiProtoOrBuilder getPoiProtoOrBuilder(int i);

    List<? extends PlacePoiProtoOrBuilder> getPoiProtoOrBuilderList();

    int getType();

    boolean hasType();
}
