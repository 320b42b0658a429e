/*
 * Reads a location record. It holds latitude and longitude as doubles, plus their string and
 * header forms, accuracy, provider and equipment id. It also holds an address split into country,
 * province, city, district and street. Every field is presence-tracked, and each string field has
 * a ByteString twin for its encoded bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface LocationInfoOrBuilder extends
    MessageOrBuilder {

  boolean hasLatitude();
  double getLatitude();

  boolean hasAccuracy();
  String getAccuracy();
  ByteString
      getAccuracyBytes();

  boolean hasProvider();
  int getProvider();

  boolean hasEquipmentId();
  String getEquipmentId();
  ByteString
      getEquipmentIdBytes();

  /**
   * The double longitude and its string form are separate fields, so either can be set without the
   * other, and hasLongitude and hasLongitudeString report them independently.
   */
  boolean hasLongitude();
  double getLongitude();

  boolean hasLongitudeString();
  String getLongitudeString();
  ByteString
      getLongitudeStringBytes();

  boolean hasLatitudeString();
  String getLatitudeString();
  ByteString
      getLatitudeStringBytes();

  boolean hasLongitudeHeader();
  String getLongitudeHeader();
  ByteString
      getLongitudeHeaderBytes();

  boolean hasLatitudeHeader();
  String getLatitudeHeader();
  ByteString
      getLatitudeHeaderBytes();

  boolean hasCountry();
  String getCountry();
  ByteString
      getCountryBytes();

  boolean hasProvince();
  String getProvince();
  ByteString
      getProvinceBytes();

  boolean hasCity();
  String getCity();
  ByteString
      getCityBytes();

  boolean hasDistrict();
  String getDistrict();
  ByteString
      getDistrictBytes();

  boolean hasStreet();
  String getStreet();
  ByteString
      getStreetBytes();
}
