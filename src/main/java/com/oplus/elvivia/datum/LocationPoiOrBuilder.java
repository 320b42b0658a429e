/*
 * Pairs a location sub-message with a POI list sub-message; each comes as a built value or as an
 * OrBuilder view.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface LocationPoiOrBuilder extends
    MessageOrBuilder {

  boolean hasLocation();
  LocationProto getLocation();
  LocationInfoOrBuilder getLocationOrBuilder();

  boolean hasPoiList();
  PlacePoiListProto getPoiList();
  PlacePoiListOrBuilder getPoiListOrBuilder();
}
