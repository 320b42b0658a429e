/*
 * Read-only accessors for a POI record and its builder: a name, a uid, an int type, a double
 * distance and an in-area flag.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PlacePoiProtoOrBuilder extends MessageOrBuilder {
    double getDistance();

    /**
     * hasIsInArea tells an unset flag apart from a false one.
     */
    boolean getIsInArea();

    String getName();

    ByteString getNameBytes();

    String getPoiUid();

    ByteString getPoiUidBytes();

    int getType();

    boolean hasDistance();

    boolean hasIsInArea();

    boolean hasName();

    boolean hasPoiUid();

    boolean hasType();
}
