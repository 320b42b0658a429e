/*
 * Read-only view of a point-of-interest record with an id, name, category id and name, a type,
 * three level types and a state. Latitude and longitude are Strings, not numbers, so callers must
 * parse them.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PoiInfoOrBuilder extends MessageOrBuilder {
    String getCategoryId();

    ByteString getCategoryIdBytes();

    String getCategoryName();

    ByteString getCategoryNameBytes();

    int getFirstLevelType();

    /**
     * Returned as text; getLatitudeBytes gives the same value as a ByteString.
     */
    String getLatitude();

    ByteString getLatitudeBytes();

    String getLongitude();

    ByteString getLongitudeBytes();

    String getName();

    ByteString getNameBytes();

    String getPoiId();

    ByteString getPoiIdBytes();

    int getSecondLevelType();

    int getState();

    int getThirdLevelType();

    int getType();

    boolean hasCategoryId();

    boolean hasCategoryName();

    boolean hasFirstLevelType();

    boolean hasLatitude();

    boolean hasLongitude();

    boolean hasName();

    boolean hasPoiId();

    boolean hasSecondLevelType();

    boolean hasState();

    boolean hasThirdLevelType();

    boolean hasType();
}
