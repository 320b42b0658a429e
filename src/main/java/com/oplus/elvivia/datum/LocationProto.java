package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LocationProto extends GeneratedMessageV3 implements
    LocationInfoOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * buildPartial uses this constructor. The fields start at their declared defaults, and
   * buildPartial0 then fills in the ones that are set.
   */
  private LocationProto(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * DEFAULT_INSTANCE and newInstance use this constructor. Every string field starts with its
   * default, and no bit is set.
   */
  private LocationProto() {
    country_ = "";
    province_ = "";
    city_ = "";
    district_ = "";
    street_ = "";
    accuracy_ = "";
    longitudeString_ = "";
    latitudeString_ = "";
    longitudeHeader_ = "";
    latitudeHeader_ = "";
    equipmentId_ = "";
  }

  /**
   * This gives the protobuf runtime a fresh instance with no field set.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new LocationProto();
  }

  /**
   * The schema comes from EnvironmentProto.locationDescriptor. The builder returns the same
   * descriptor, so reflection on either side sees one type.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return EnvironmentProto.locationDescriptor;
  }

  /**
   * This binds the shared accessor table to this class and its builder, and fills the table on
   * first use. Reflective access finds each field through the has, get and set methods named after
   * it, so renaming those methods breaks reflection.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return EnvironmentProto.locationFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            LocationProto.class, Builder.class);
  }

  /**
   * This holds one presence bit per field, in declaration order, from 0x1 for longitude to 0x2000
   * for equipment_id. Field number 15 takes bit 13 because bits follow declaration order, not
   * field numbers. The same masks appear in the has methods, writeTo, getSerializedSize and the
   * builder, so they must change together. A field set to 0 or "" still counts as present and is
   * written.
   */
  private int bitField0_;
  /**
   * Field numbers identify fields on the wire. If one changes, data already written lands in the
   * unknown fields when it is read back.
   */
  public static final int LONGITUDE_FIELD_NUMBER = 1;
  private double longitude_ = 0D;
  /**
   * <pre>
   *Longitude
   * </pre>
   *
   * <code>optional double longitude = 1;</code>
   * @return Whether the longitude field is set.
   */
  @Override
  public boolean hasLongitude() {
    // This tells an unset longitude apart from one set to 0.0. getLongitude returns 0.0 in both
    // cases.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   *Longitude
   * </pre>
   *
   * <code>optional double longitude = 1;</code>
   * @return The longitude.
   */
  @Override
  public double getLongitude() {
    return longitude_;
  }

  public static final int LATITUDE_FIELD_NUMBER = 2;
  private double latitude_ = 0D;
  /**
   * <pre>
   *Latitude
   * </pre>
   *
   * <code>optional double latitude = 2;</code>
   * @return Whether the latitude field is set.
   */
  @Override
  public boolean hasLatitude() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   *Latitude
   * </pre>
   *
   * <code>optional double latitude = 2;</code>
   * @return The latitude.
   */
  @Override
  public double getLatitude() {
    return latitude_;
  }

  public static final int COUNTRY_FIELD_NUMBER = 3;
  /**
   * This is volatile because the getters swap the stored value between String and ByteString forms
   * of the same text after construction. Presence is decided by the has-bit, never by this value.
   */
  @SuppressWarnings("serial")
  private volatile Object country_ = "";
  /**
   * <pre>
   *Country
   * </pre>
   *
   * <code>optional string country = 3;</code>
   * @return Whether the country field is set.
   */
  @Override
  public boolean hasCountry() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   *Country
   * </pre>
   *
   * <code>optional string country = 3;</code>
   * @return The country.
   */
  @Override
  public String getCountry() {
    // The field holds either a String or the raw ByteString read from the wire. Decoded text
    // replaces the bytes only when they are valid UTF-8. Otherwise the bytes are kept, so writeTo
    // sends them unchanged, and every call decodes them again with malformed sequences replaced.
    Object ref = country_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        country_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   *Country
   * </pre>
   *
   * <code>optional string country = 3;</code>
   * @return The bytes for country.
   */
  @Override
  public ByteString
      getCountryBytes() {
    // This converts the other way. A String is encoded once and the ByteString is cached in its
    // place, so repeated serialisation does not re-encode it. A later getCountry turns it back
    // into a String.
    Object ref = country_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      country_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PROVINCE_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object province_ = "";
  /**
   * <pre>
   * Province information
   * </pre>
   *
   * <code>optional string province = 4;</code>
   * @return Whether the province field is set.
   */
  @Override
  public boolean hasProvince() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Province information
   * </pre>
   *
   * <code>optional string province = 4;</code>
   * @return The province.
   */
  @Override
  public String getProvince() {
    // Same caching as getCountry: valid UTF-8 is kept as a String, and anything else stays as
    // bytes.
    Object ref = province_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        province_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Province information
   * </pre>
   *
   * <code>optional string province = 4;</code>
   * @return The bytes for province.
   */
  @Override
  public ByteString
      getProvinceBytes() {
    // Same as getCountryBytes: the encoded form replaces the String.
    Object ref = province_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      province_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CITY_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile Object city_ = "";
  /**
   * <pre>
   * City information
   * </pre>
   *
   * <code>optional string city = 5;</code>
   * @return Whether the city field is set.
   */
  @Override
  public boolean hasCity() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * City information
   * </pre>
   *
   * <code>optional string city = 5;</code>
   * @return The city.
   */
  @Override
  public String getCity() {
    // Same lazy decode as getCountry.
    Object ref = city_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        city_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * City information
   * </pre>
   *
   * <code>optional string city = 5;</code>
   * @return The bytes for city.
   */
  @Override
  public ByteString
      getCityBytes() {
    Object ref = city_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      city_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DISTRICT_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private volatile Object district_ = "";
  /**
   * <pre>
   * District information
   * </pre>
   *
   * <code>optional string district = 6;</code>
   * @return Whether the district field is set.
   */
  @Override
  public boolean hasDistrict() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   * District information
   * </pre>
   *
   * <code>optional string district = 6;</code>
   * @return The district.
   */
  @Override
  public String getDistrict() {
    // Same lazy decode as getCountry.
    Object ref = district_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        district_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * District information
   * </pre>
   *
   * <code>optional string district = 6;</code>
   * @return The bytes for district.
   */
  @Override
  public ByteString
      getDistrictBytes() {
    Object ref = district_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      district_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int STREET_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object street_ = "";
  /**
   * <code>optional string street = 7;</code>
   * @return Whether the street field is set.
   */
  @Override
  public boolean hasStreet() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional string street = 7;</code>
   * @return The street.
   */
  @Override
  public String getStreet() {
    // Same lazy decode as getCountry.
    Object ref = street_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        street_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string street = 7;</code>
   * @return The bytes for street.
   */
  @Override
  public ByteString
      getStreetBytes() {
    Object ref = street_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      street_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * provider_ defaults to 0. hasProvider tells an unset provider apart from an explicit 0.
   */
  public static final int PROVIDER_FIELD_NUMBER = 8;
  private int provider_ = 0;
  /**
   * <code>optional int32 provider = 8;</code>
   * @return Whether the provider field is set.
   */
  @Override
  public boolean hasProvider() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional int32 provider = 8;</code>
   * @return The provider.
   */
  @Override
  public int getProvider() {
    return provider_;
  }

  public static final int ACCURACY_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object accuracy_ = "";
  /**
   * <pre>
   * Location accuracy
   * </pre>
   *
   * <code>optional string accuracy = 9;</code>
   * @return Whether the accuracy field is set.
   */
  @Override
  public boolean hasAccuracy() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <pre>
   * Location accuracy
   * </pre>
   *
   * <code>optional string accuracy = 9;</code>
   * @return The accuracy.
   */
  @Override
  public String getAccuracy() {
    // Same lazy decode as getCountry. The text is returned exactly as stored, with no parsing into
    // a number.
    Object ref = accuracy_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        accuracy_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Location accuracy
   * </pre>
   *
   * <code>optional string accuracy = 9;</code>
   * @return The bytes for accuracy.
   */
  @Override
  public ByteString
      getAccuracyBytes() {
    Object ref = accuracy_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      accuracy_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LONGITUDE_STRING_FIELD_NUMBER = 10;
  @SuppressWarnings("serial")
  private volatile Object longitudeString_ = "";
  /**
   * <code>optional string longitude_string = 10;</code>
   * @return Whether the longitudeString field is set.
   */
  @Override
  public boolean hasLongitudeString() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <code>optional string longitude_string = 10;</code>
   * @return The longitudeString.
   */
  @Override
  public String getLongitudeString() {
    // Same lazy decode as getCountry. This text is separate from longitude_, and neither value is
    // derived from the other here.
    Object ref = longitudeString_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        longitudeString_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string longitude_string = 10;</code>
   * @return The bytes for longitudeString.
   */
  @Override
  public ByteString
      getLongitudeStringBytes() {
    Object ref = longitudeString_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      longitudeString_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LATITUDE_STRING_FIELD_NUMBER = 11;
  @SuppressWarnings("serial")
  private volatile Object latitudeString_ = "";
  /**
   * <code>optional string latitude_string = 11;</code>
   * @return Whether the latitudeString field is set.
   */
  @Override
  public boolean hasLatitudeString() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <code>optional string latitude_string = 11;</code>
   * @return The latitudeString.
   */
  @Override
  public String getLatitudeString() {
    // Same lazy decode as getCountry. This text is separate from latitude_.
    Object ref = latitudeString_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        latitudeString_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string latitude_string = 11;</code>
   * @return The bytes for latitudeString.
   */
  @Override
  public ByteString
      getLatitudeStringBytes() {
    Object ref = latitudeString_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      latitudeString_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LONGITUDE_HEADER_FIELD_NUMBER = 12;
  @SuppressWarnings("serial")
  private volatile Object longitudeHeader_ = "";
  /**
   * <code>optional string longitude_header = 12;</code>
   * @return Whether the longitudeHeader field is set.
   */
  @Override
  public boolean hasLongitudeHeader() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  /**
   * <code>optional string longitude_header = 12;</code>
   * @return The longitudeHeader.
   */
  @Override
  public String getLongitudeHeader() {
    // Same lazy decode as getCountry.
    Object ref = longitudeHeader_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        longitudeHeader_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string longitude_header = 12;</code>
   * @return The bytes for longitudeHeader.
   */
  @Override
  public ByteString
      getLongitudeHeaderBytes() {
    Object ref = longitudeHeader_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      longitudeHeader_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LATITUDE_HEADER_FIELD_NUMBER = 13;
  @SuppressWarnings("serial")
  private volatile Object latitudeHeader_ = "";
  /**
   * <code>optional string latitude_header = 13;</code>
   * @return Whether the latitudeHeader field is set.
   */
  @Override
  public boolean hasLatitudeHeader() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * <code>optional string latitude_header = 13;</code>
   * @return The latitudeHeader.
   */
  @Override
  public String getLatitudeHeader() {
    // Same lazy decode as getCountry.
    Object ref = latitudeHeader_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        latitudeHeader_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string latitude_header = 13;</code>
   * @return The bytes for latitudeHeader.
   */
  @Override
  public ByteString
      getLatitudeHeaderBytes() {
    Object ref = latitudeHeader_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      latitudeHeader_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * This number appears in tag 122 in the parse loop, in writeTo and in hashCode.
   */
  public static final int EQUIPMENT_ID_FIELD_NUMBER = 15;
  @SuppressWarnings("serial")
  private volatile Object equipmentId_ = "";
  /**
   * <code>optional string equipment_id = 15;</code>
   * @return Whether the equipmentId field is set.
   */
  @Override
  public boolean hasEquipmentId() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  /**
   * <code>optional string equipment_id = 15;</code>
   * @return The equipmentId.
   */
  @Override
  public String getEquipmentId() {
    // Same lazy decode as getCountry.
    Object ref = equipmentId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        equipmentId_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string equipment_id = 15;</code>
   * @return The bytes for equipmentId.
   */
  @Override
  public ByteString
      getEquipmentIdBytes() {
    Object ref = equipmentId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      equipmentId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not initialized. No field is
   * required, so the first call stores 1 and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending field number, each only when its presence bit is set, with
    // unknown fields last. An explicitly set 0.0 or "" is still written. The set of fields written
    // here must match what getSerializedSize counts.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeDouble(1, longitude_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeDouble(2, latitude_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      GeneratedMessageV3.writeString(output, 3, country_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      GeneratedMessageV3.writeString(output, 4, province_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      GeneratedMessageV3.writeString(output, 5, city_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      GeneratedMessageV3.writeString(output, 6, district_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      GeneratedMessageV3.writeString(output, 7, street_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      output.writeInt32(8, provider_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      GeneratedMessageV3.writeString(output, 9, accuracy_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      GeneratedMessageV3.writeString(output, 10, longitudeString_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      GeneratedMessageV3.writeString(output, 11, latitudeString_);
    }
    if (((bitField0_ & 0x00000800) != 0)) {
      GeneratedMessageV3.writeString(output, 12, longitudeHeader_);
    }
    if (((bitField0_ & 0x00001000) != 0)) {
      GeneratedMessageV3.writeString(output, 13, latitudeHeader_);
    }
    if (((bitField0_ & 0x00002000) != 0)) {
      GeneratedMessageV3.writeString(output, 15, equipmentId_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize stays -1 until the first computation. A built message is not changed
    // afterwards, so the cached size remains valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // A double always costs a one-byte tag plus 8 bytes, 9 in all, whatever its value.
      size += CodedOutputStream
        .computeDoubleSize(1, longitude_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeDoubleSize(2, latitude_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      // The size counts the tag, the length prefix and the UTF-8 bytes. computeStringSize accepts
      // either the String or the ByteString form held in the field.
      size += GeneratedMessageV3.computeStringSize(3, country_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += GeneratedMessageV3.computeStringSize(4, province_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += GeneratedMessageV3.computeStringSize(5, city_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += GeneratedMessageV3.computeStringSize(6, district_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += GeneratedMessageV3.computeStringSize(7, street_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      // An int32 is written as a varint. For example, 300 takes 2 bytes plus the 1-byte tag. Any
      // negative value is sign-extended to 10 bytes, so a provider of -1 costs 11 bytes.
      size += CodedOutputStream
        .computeInt32Size(8, provider_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      size += GeneratedMessageV3.computeStringSize(9, accuracy_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      size += GeneratedMessageV3.computeStringSize(10, longitudeString_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      size += GeneratedMessageV3.computeStringSize(11, latitudeString_);
    }
    if (((bitField0_ & 0x00000800) != 0)) {
      size += GeneratedMessageV3.computeStringSize(12, longitudeHeader_);
    }
    if (((bitField0_ & 0x00001000) != 0)) {
      size += GeneratedMessageV3.computeStringSize(13, latitudeHeader_);
    }
    if (((bitField0_ & 0x00002000) != 0)) {
      size += GeneratedMessageV3.computeStringSize(15, equipmentId_);
    }
    // Unknown fields count toward the size because writeTo emits them too.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Two messages are equal only when the same fields are present with equal values and their
    // unknown fields match. If a field is absent in one and explicitly set to its default in the
    // other, they are unequal. Any other kind of object is left to super.equals.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof LocationProto)) {
      return super.equals(obj);
    }
    LocationProto other = (LocationProto) obj;

    if (hasLongitude() != other.hasLongitude()) return false;
    if (hasLongitude()) {
      // Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0. hashCode hashes the
      // same bits, so the two stay consistent.
      if (Double.doubleToLongBits(getLongitude())
          != Double.doubleToLongBits(
              other.getLongitude())) return false;
    }
    if (hasLatitude() != other.hasLatitude()) return false;
    if (hasLatitude()) {
      if (Double.doubleToLongBits(getLatitude())
          != Double.doubleToLongBits(
              other.getLatitude())) return false;
    }
    if (hasCountry() != other.hasCountry()) return false;
    if (hasCountry()) {
      // The comparison uses decoded text, so a String form and a ByteString form of the same text
      // compare equal.
      if (!getCountry()
          .equals(other.getCountry())) return false;
    }
    if (hasProvince() != other.hasProvince()) return false;
    if (hasProvince()) {
      if (!getProvince()
          .equals(other.getProvince())) return false;
    }
    if (hasCity() != other.hasCity()) return false;
    if (hasCity()) {
      if (!getCity()
          .equals(other.getCity())) return false;
    }
    if (hasDistrict() != other.hasDistrict()) return false;
    if (hasDistrict()) {
      if (!getDistrict()
          .equals(other.getDistrict())) return false;
    }
    if (hasStreet() != other.hasStreet()) return false;
    if (hasStreet()) {
      if (!getStreet()
          .equals(other.getStreet())) return false;
    }
    if (hasProvider() != other.hasProvider()) return false;
    if (hasProvider()) {
      if (getProvider()
          != other.getProvider()) return false;
    }
    if (hasAccuracy() != other.hasAccuracy()) return false;
    if (hasAccuracy()) {
      if (!getAccuracy()
          .equals(other.getAccuracy())) return false;
    }
    if (hasLongitudeString() != other.hasLongitudeString()) return false;
    if (hasLongitudeString()) {
      if (!getLongitudeString()
          .equals(other.getLongitudeString())) return false;
    }
    if (hasLatitudeString() != other.hasLatitudeString()) return false;
    if (hasLatitudeString()) {
      if (!getLatitudeString()
          .equals(other.getLatitudeString())) return false;
    }
    if (hasLongitudeHeader() != other.hasLongitudeHeader()) return false;
    if (hasLongitudeHeader()) {
      if (!getLongitudeHeader()
          .equals(other.getLongitudeHeader())) return false;
    }
    if (hasLatitudeHeader() != other.hasLatitudeHeader()) return false;
    if (hasLatitudeHeader()) {
      if (!getLatitudeHeader()
          .equals(other.getLatitudeHeader())) return false;
    }
    if (hasEquipmentId() != other.hasEquipmentId()) return false;
    if (hasEquipmentId()) {
      if (!getEquipmentId()
          .equals(other.getEquipmentId())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A value of 0 means the hash has not been computed yet. A message whose hash really comes out
    // as 0 is recomputed on every call, which is slower but still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each present field's number is mixed in before its value, so equal values in different
    // fields hash differently. After this line, hash is 19 * 41 = 779 plus the descriptor's hash.
    // Every field that equals tests must also be mixed in here, or equal messages would get
    // different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasLongitude()) {
      hash = (37 * hash) + LONGITUDE_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          Double.doubleToLongBits(getLongitude()));
    }
    if (hasLatitude()) {
      hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          Double.doubleToLongBits(getLatitude()));
    }
    if (hasCountry()) {
      hash = (37 * hash) + COUNTRY_FIELD_NUMBER;
      hash = (53 * hash) + getCountry().hashCode();
    }
    if (hasProvince()) {
      hash = (37 * hash) + PROVINCE_FIELD_NUMBER;
      hash = (53 * hash) + getProvince().hashCode();
    }
    if (hasCity()) {
      hash = (37 * hash) + CITY_FIELD_NUMBER;
      hash = (53 * hash) + getCity().hashCode();
    }
    if (hasDistrict()) {
      hash = (37 * hash) + DISTRICT_FIELD_NUMBER;
      hash = (53 * hash) + getDistrict().hashCode();
    }
    if (hasStreet()) {
      hash = (37 * hash) + STREET_FIELD_NUMBER;
      hash = (53 * hash) + getStreet().hashCode();
    }
    if (hasProvider()) {
      hash = (37 * hash) + PROVIDER_FIELD_NUMBER;
      // A provider that is present and set to 0 still changes the hash, through its field number
      // on the line above.
      hash = (53 * hash) + getProvider();
    }
    if (hasAccuracy()) {
      hash = (37 * hash) + ACCURACY_FIELD_NUMBER;
      hash = (53 * hash) + getAccuracy().hashCode();
    }
    if (hasLongitudeString()) {
      hash = (37 * hash) + LONGITUDE_STRING_FIELD_NUMBER;
      hash = (53 * hash) + getLongitudeString().hashCode();
    }
    if (hasLatitudeString()) {
      hash = (37 * hash) + LATITUDE_STRING_FIELD_NUMBER;
      hash = (53 * hash) + getLatitudeString().hashCode();
    }
    if (hasLongitudeHeader()) {
      hash = (37 * hash) + LONGITUDE_HEADER_FIELD_NUMBER;
      hash = (53 * hash) + getLongitudeHeader().hashCode();
    }
    if (hasLatitudeHeader()) {
      hash = (37 * hash) + LATITUDE_HEADER_FIELD_NUMBER;
      hash = (53 * hash) + getLatitudeHeader().hashCode();
    }
    if (hasEquipmentId()) {
      hash = (37 * hash) + EQUIPMENT_ID_FIELD_NUMBER;
      hash = (53 * hash) + getEquipmentId().hashCode();
    }
    // Unknown fields take part, matching equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static LocationProto parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload goes through PARSER. Malformed data throws
    // InvalidProtocolBufferException. Empty input yields a message with no field set, equal to the
    // default instance.
    return PARSER.parseFrom(data);
  }
  public static LocationProto parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LocationProto parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static LocationProto parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LocationProto parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static LocationProto parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LocationProto parseFrom(InputStream input)
      throws IOException {
    // The InputStream overloads read to the end of the stream and report stream failures as
    // IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static LocationProto parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static LocationProto parseDelimitedFrom(InputStream input)
      throws IOException {
    // A varint length prefix is read first, and parsing stops after that many bytes, so several
    // messages can follow one another on one stream. If the stream ends before any prefix, this
    // returns null.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static LocationProto parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static LocationProto parseFrom(
      CodedInputStream input)
      throws IOException {
    // The CodedInputStream overloads read until the stream's end or its current limit.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static LocationProto parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE gives an empty builder with every presence bit clear.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(LocationProto prototype) {
    // The result holds the prototype's present fields and its unknown fields, and nothing else.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh builder and the merge is
    // skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The builder is attached to parent, so its onChanged calls report edits upward.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * This is the mutable counterpart of LocationProto. It keeps its own copy of every field and its
   * own bitField0_ with the same masks. build copies only the fields whose bit is set.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      LocationInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EnvironmentProto.locationDescriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EnvironmentProto.locationFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              LocationProto.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear drops the unknown fields. The lines after it clear every presence bit and
      // value, so the builder matches a fresh one.
      super.clear();
      bitField0_ = 0;
      longitude_ = 0D;
      latitude_ = 0D;
      country_ = "";
      province_ = "";
      city_ = "";
      district_ = "";
      street_ = "";
      provider_ = 0;
      accuracy_ = "";
      longitudeString_ = "";
      latitudeString_ = "";
      longitudeHeader_ = "";
      latitudeHeader_ = "";
      equipmentId_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return EnvironmentProto.locationDescriptor;
    }

    @Override
    public LocationProto getDefaultInstanceForType() {
      return LocationProto.getDefaultInstance();
    }

    @Override
    public LocationProto build() {
      // This cannot throw for this message, because isInitialized always returns true. build and
      // buildPartial differ only in this check.
      LocationProto result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public LocationProto buildPartial() {
      LocationProto result = new LocationProto(this);
      // With no bits set, the new message already holds its declared defaults, so the copy is
      // skipped.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Only fields marked present are copied; unset fields in result keep their declared defaults.
     * String fields hand over the same String or ByteString object. to_bitField0_ gathers the
     * copied bits.
     */
    private void buildPartial0(LocationProto result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.longitude_ = longitude_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.latitude_ = latitude_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.country_ = country_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.province_ = province_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.city_ = city_;
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.district_ = district_;
        to_bitField0_ |= 0x00000020;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.street_ = street_;
        to_bitField0_ |= 0x00000040;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.provider_ = provider_;
        to_bitField0_ |= 0x00000080;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.accuracy_ = accuracy_;
        to_bitField0_ |= 0x00000100;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.longitudeString_ = longitudeString_;
        to_bitField0_ |= 0x00000200;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.latitudeString_ = latitudeString_;
        to_bitField0_ |= 0x00000400;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.longitudeHeader_ = longitudeHeader_;
        to_bitField0_ |= 0x00000800;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.latitudeHeader_ = latitudeHeader_;
        to_bitField0_ |= 0x00001000;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.equipmentId_ = equipmentId_;
        to_bitField0_ |= 0x00002000;
      }
      // result.bitField0_ starts at 0, so after this OR it holds exactly the builder's bits.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      // The result is a separate builder with the same fields and bits. Later edits to one do not
      // touch the other's presence bits.
      return super.clone();
    }
    @Override
    public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
            Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A LocationProto takes the field-by-field path. Any other Message goes through the
     * descriptor-based merge in the base class.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof LocationProto) {
        return mergeFrom((LocationProto)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Fields set in other overwrite this builder's values. Fields not set in other leave this
     * builder's values as they are. Merging the default instance changes nothing.
     */
    public Builder mergeFrom(LocationProto other) {
      // Identity, not equality, is tested here. An equal but distinct empty message goes through
      // the checks below, which also copy nothing.
      if (other == getDefaultInstance()) return this;
      if (other.hasLongitude()) {
        setLongitude(other.getLongitude());
      }
      if (other.hasLatitude()) {
        setLatitude(other.getLatitude());
      }
      // String fields are merged by reference, with their bit set and a change reported for each
      // one present.
      if (other.hasCountry()) {
        // The stored object is copied as it is, String or ByteString, without decoding.
        country_ = other.country_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.hasProvince()) {
        province_ = other.province_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (other.hasCity()) {
        city_ = other.city_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.hasDistrict()) {
        district_ = other.district_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (other.hasStreet()) {
        street_ = other.street_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      // The provider goes through setProvider, so an explicit 0 in other overwrites this builder's
      // value.
      if (other.hasProvider()) {
        setProvider(other.getProvider());
      }
      if (other.hasAccuracy()) {
        accuracy_ = other.accuracy_;
        bitField0_ |= 0x00000100;
        onChanged();
      }
      if (other.hasLongitudeString()) {
        longitudeString_ = other.longitudeString_;
        bitField0_ |= 0x00000200;
        onChanged();
      }
      if (other.hasLatitudeString()) {
        latitudeString_ = other.latitudeString_;
        bitField0_ |= 0x00000400;
        onChanged();
      }
      if (other.hasLongitudeHeader()) {
        longitudeHeader_ = other.longitudeHeader_;
        bitField0_ |= 0x00000800;
        onChanged();
      }
      if (other.hasLatitudeHeader()) {
        latitudeHeader_ = other.latitudeHeader_;
        bitField0_ |= 0x00001000;
        onChanged();
      }
      if (other.hasEquipmentId()) {
        equipmentId_ = other.equipmentId_;
        bitField0_ |= 0x00002000;
        onChanged();
      }
      // The unknown fields of other are merged into this builder's unknown fields.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * There are no required fields, so a builder is always ready to build.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected here, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs a field number and a wire type as (number << 3) | type, so a case
          // matches only the expected type. 9 is field 1 as a 64-bit value (1 << 3 | 1). 26 is
          // field 3 length-delimited (3 << 3 | 2). 64 is field 8 as a varint (8 << 3 | 0). 122 is
          // field 15 length-delimited (15 << 3 | 2). A known field sent with another wire type,
          // such as tag 8 for field 1, goes to default and ends up among the unknown fields, not
          // in longitude_.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input or at the end of the current length limit,
            // which ends the loop normally.
            case 0:
              done = true;
              break;
            case 9: {
              // If a field appears more than once in the input, the later value overwrites the
              // earlier one, so the last occurrence wins.
              longitude_ = input.readDouble();
              bitField0_ |= 0x00000001;
              break;
            } // case 9
            case 17: {
              latitude_ = input.readDouble();
              bitField0_ |= 0x00000002;
              break;
            } // case 17
            case 26: {
              // The raw ByteString is stored with no UTF-8 check at parse time. Decoding waits
              // until getCountry or a sibling getter runs, and writeTo sends the original bytes
              // back unchanged.
              country_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              province_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              city_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 50: {
              district_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 58: {
              street_ = input.readBytes();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 64: {
              provider_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 74: {
              accuracy_ = input.readBytes();
              bitField0_ |= 0x00000100;
              break;
            } // case 74
            case 82: {
              longitudeString_ = input.readBytes();
              bitField0_ |= 0x00000200;
              break;
            } // case 82
            case 90: {
              latitudeString_ = input.readBytes();
              bitField0_ |= 0x00000400;
              break;
            } // case 90
            case 98: {
              longitudeHeader_ = input.readBytes();
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            case 106: {
              latitudeHeader_ = input.readBytes();
              bitField0_ |= 0x00001000;
              break;
            } // case 106
            case 122: {
              equipmentId_ = input.readBytes();
              bitField0_ |= 0x00002000;
              break;
            } // case 122
            default: {
              // parseUnknownField keeps every field not matched above, including mis-typed known
              // fields and any number with no case here. They go back out in writeTo, so they
              // survive a round trip. It returns false only for an end-group tag, which also ends
              // this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the parse error only wraps an IOException from the stream, the underlying
        // IOException is rethrown, so the caller sees stream failures as IOException.
        throw e.unwrapIOException();
      } finally {
        // This runs even when parsing fails. Fields read before the error stay in the builder, and
        // the change is still reported.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private double longitude_ ;
    /**
     * <pre>
     *Longitude
     * </pre>
     *
     * <code>optional double longitude = 1;</code>
     * @return Whether the longitude field is set.
     */
    @Override
    public boolean hasLongitude() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *Longitude
     * </pre>
     *
     * <code>optional double longitude = 1;</code>
     * @return The longitude.
     */
    @Override
    public double getLongitude() {
      return longitude_;
    }
    /**
     * <pre>
     *Longitude
     * </pre>
     *
     * <code>optional double longitude = 1;</code>
     * @param value The longitude to set.
     * @return This builder for chaining.
     */
    public Builder setLongitude(double value) {

      // Any double, including NaN and the infinities, is accepted and marks the field present.
      longitude_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *Longitude
     * </pre>
     *
     * <code>optional double longitude = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearLongitude() {
      // This clears the presence bit and restores 0, so hasLongitude returns false and writeTo
      // skips the field.
      bitField0_ = (bitField0_ & ~0x00000001);
      longitude_ = 0D;
      onChanged();
      return this;
    }

    private double latitude_ ;
    /**
     * <pre>
     *Latitude
     * </pre>
     *
     * <code>optional double latitude = 2;</code>
     * @return Whether the latitude field is set.
     */
    @Override
    public boolean hasLatitude() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *Latitude
     * </pre>
     *
     * <code>optional double latitude = 2;</code>
     * @return The latitude.
     */
    @Override
    public double getLatitude() {
      return latitude_;
    }
    /**
     * <pre>
     *Latitude
     * </pre>
     *
     * <code>optional double latitude = 2;</code>
     * @param value The latitude to set.
     * @return This builder for chaining.
     */
    public Builder setLatitude(double value) {

      latitude_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *Latitude
     * </pre>
     *
     * <code>optional double latitude = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLatitude() {
      bitField0_ = (bitField0_ & ~0x00000002);
      latitude_ = 0D;
      onChanged();
      return this;
    }

    private Object country_ = "";
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @return Whether the country field is set.
     */
    @Override
    public boolean hasCountry() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @return The country.
     */
    @Override
    public String getCountry() {
      // This does the same conversion as the message getter. Valid UTF-8 is kept as a String
      // afterwards, and invalid bytes are left as bytes and decoded again on every call.
      Object ref = country_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          country_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @return The bytes for country.
     */
    @Override
    public ByteString
        getCountryBytes() {
      // A String is encoded once and replaced by the ByteString. A later getCountry converts it
      // back.
      Object ref = country_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        country_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @param value The country to set.
     * @return This builder for chaining.
     */
    public Builder setCountry(
        String value) {
      // Null is rejected. An empty string is accepted and marks the field present, unlike
      // clearCountry.
      if (value == null) { throw new NullPointerException(); }
      country_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCountry() {
      // This restores the default instance's value and clears the bit. Afterwards hasCountry is
      // false, and writeTo leaves the field out.
      country_ = getDefaultInstance().getCountry();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     *Country
     * </pre>
     *
     * <code>optional string country = 3;</code>
     * @param value The bytes for country to set.
     * @return This builder for chaining.
     */
    public Builder setCountryBytes(
        ByteString value) {
      // The bytes are stored without a UTF-8 check and written exactly as given. getCountry
      // decodes them, replacing malformed sequences.
      if (value == null) { throw new NullPointerException(); }
      country_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object province_ = "";
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @return Whether the province field is set.
     */
    @Override
    public boolean hasProvince() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @return The province.
     */
    @Override
    public String getProvince() {
      Object ref = province_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          province_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @return The bytes for province.
     */
    @Override
    public ByteString
        getProvinceBytes() {
      Object ref = province_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        province_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @param value The province to set.
     * @return This builder for chaining.
     */
    public Builder setProvince(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      province_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearProvince() {
      province_ = getDefaultInstance().getProvince();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Province information
     * </pre>
     *
     * <code>optional string province = 4;</code>
     * @param value The bytes for province to set.
     * @return This builder for chaining.
     */
    public Builder setProvinceBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      province_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object city_ = "";
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @return Whether the city field is set.
     */
    @Override
    public boolean hasCity() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @return The city.
     */
    @Override
    public String getCity() {
      Object ref = city_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          city_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @return The bytes for city.
     */
    @Override
    public ByteString
        getCityBytes() {
      Object ref = city_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        city_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @param value The city to set.
     * @return This builder for chaining.
     */
    public Builder setCity(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      city_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearCity() {
      city_ = getDefaultInstance().getCity();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * City information
     * </pre>
     *
     * <code>optional string city = 5;</code>
     * @param value The bytes for city to set.
     * @return This builder for chaining.
     */
    public Builder setCityBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      city_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private Object district_ = "";
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @return Whether the district field is set.
     */
    @Override
    public boolean hasDistrict() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @return The district.
     */
    @Override
    public String getDistrict() {
      Object ref = district_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          district_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @return The bytes for district.
     */
    @Override
    public ByteString
        getDistrictBytes() {
      Object ref = district_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        district_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @param value The district to set.
     * @return This builder for chaining.
     */
    public Builder setDistrict(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      district_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearDistrict() {
      district_ = getDefaultInstance().getDistrict();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * District information
     * </pre>
     *
     * <code>optional string district = 6;</code>
     * @param value The bytes for district to set.
     * @return This builder for chaining.
     */
    public Builder setDistrictBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      district_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private Object street_ = "";
    /**
     * <code>optional string street = 7;</code>
     * @return Whether the street field is set.
     */
    @Override
    public boolean hasStreet() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string street = 7;</code>
     * @return The street.
     */
    @Override
    public String getStreet() {
      Object ref = street_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          street_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string street = 7;</code>
     * @return The bytes for street.
     */
    @Override
    public ByteString
        getStreetBytes() {
      Object ref = street_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        street_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string street = 7;</code>
     * @param value The street to set.
     * @return This builder for chaining.
     */
    public Builder setStreet(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      street_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>optional string street = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearStreet() {
      street_ = getDefaultInstance().getStreet();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>optional string street = 7;</code>
     * @param value The bytes for street to set.
     * @return This builder for chaining.
     */
    public Builder setStreetBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      street_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private int provider_ ;
    /**
     * <code>optional int32 provider = 8;</code>
     * @return Whether the provider field is set.
     */
    @Override
    public boolean hasProvider() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional int32 provider = 8;</code>
     * @return The provider.
     */
    @Override
    public int getProvider() {
      return provider_;
    }
    /**
     * <code>optional int32 provider = 8;</code>
     * @param value The provider to set.
     * @return This builder for chaining.
     */
    public Builder setProvider(int value) {

      // Any int32 is accepted. An explicit 0 is still present and is written, unlike a cleared
      // provider.
      provider_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 provider = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearProvider() {
      // After this, hasProvider is false and getProvider returns 0, the same value an explicit 0
      // would give.
      bitField0_ = (bitField0_ & ~0x00000080);
      provider_ = 0;
      onChanged();
      return this;
    }

    private Object accuracy_ = "";
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @return Whether the accuracy field is set.
     */
    @Override
    public boolean hasAccuracy() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @return The accuracy.
     */
    @Override
    public String getAccuracy() {
      Object ref = accuracy_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          accuracy_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @return The bytes for accuracy.
     */
    @Override
    public ByteString
        getAccuracyBytes() {
      Object ref = accuracy_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        accuracy_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @param value The accuracy to set.
     * @return This builder for chaining.
     */
    public Builder setAccuracy(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      accuracy_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccuracy() {
      accuracy_ = getDefaultInstance().getAccuracy();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Location accuracy
     * </pre>
     *
     * <code>optional string accuracy = 9;</code>
     * @param value The bytes for accuracy to set.
     * @return This builder for chaining.
     */
    public Builder setAccuracyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      accuracy_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    private Object longitudeString_ = "";
    /**
     * <code>optional string longitude_string = 10;</code>
     * @return Whether the longitudeString field is set.
     */
    @Override
    public boolean hasLongitudeString() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional string longitude_string = 10;</code>
     * @return The longitudeString.
     */
    @Override
    public String getLongitudeString() {
      Object ref = longitudeString_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          longitudeString_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string longitude_string = 10;</code>
     * @return The bytes for longitudeString.
     */
    @Override
    public ByteString
        getLongitudeStringBytes() {
      Object ref = longitudeString_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        longitudeString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string longitude_string = 10;</code>
     * @param value The longitudeString to set.
     * @return This builder for chaining.
     */
    public Builder setLongitudeString(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      longitudeString_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>optional string longitude_string = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearLongitudeString() {
      longitudeString_ = getDefaultInstance().getLongitudeString();
      bitField0_ = (bitField0_ & ~0x00000200);
      onChanged();
      return this;
    }
    /**
     * <code>optional string longitude_string = 10;</code>
     * @param value The bytes for longitudeString to set.
     * @return This builder for chaining.
     */
    public Builder setLongitudeStringBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      longitudeString_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    private Object latitudeString_ = "";
    /**
     * <code>optional string latitude_string = 11;</code>
     * @return Whether the latitudeString field is set.
     */
    @Override
    public boolean hasLatitudeString() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional string latitude_string = 11;</code>
     * @return The latitudeString.
     */
    @Override
    public String getLatitudeString() {
      Object ref = latitudeString_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          latitudeString_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string latitude_string = 11;</code>
     * @return The bytes for latitudeString.
     */
    @Override
    public ByteString
        getLatitudeStringBytes() {
      Object ref = latitudeString_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        latitudeString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string latitude_string = 11;</code>
     * @param value The latitudeString to set.
     * @return This builder for chaining.
     */
    public Builder setLatitudeString(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      latitudeString_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>optional string latitude_string = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearLatitudeString() {
      latitudeString_ = getDefaultInstance().getLatitudeString();
      bitField0_ = (bitField0_ & ~0x00000400);
      onChanged();
      return this;
    }
    /**
     * <code>optional string latitude_string = 11;</code>
     * @param value The bytes for latitudeString to set.
     * @return This builder for chaining.
     */
    public Builder setLatitudeStringBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      latitudeString_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }

    private Object longitudeHeader_ = "";
    /**
     * <code>optional string longitude_header = 12;</code>
     * @return Whether the longitudeHeader field is set.
     */
    @Override
    public boolean hasLongitudeHeader() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional string longitude_header = 12;</code>
     * @return The longitudeHeader.
     */
    @Override
    public String getLongitudeHeader() {
      Object ref = longitudeHeader_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          longitudeHeader_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string longitude_header = 12;</code>
     * @return The bytes for longitudeHeader.
     */
    @Override
    public ByteString
        getLongitudeHeaderBytes() {
      Object ref = longitudeHeader_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        longitudeHeader_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string longitude_header = 12;</code>
     * @param value The longitudeHeader to set.
     * @return This builder for chaining.
     */
    public Builder setLongitudeHeader(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      longitudeHeader_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>optional string longitude_header = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearLongitudeHeader() {
      longitudeHeader_ = getDefaultInstance().getLongitudeHeader();
      bitField0_ = (bitField0_ & ~0x00000800);
      onChanged();
      return this;
    }
    /**
     * <code>optional string longitude_header = 12;</code>
     * @param value The bytes for longitudeHeader to set.
     * @return This builder for chaining.
     */
    public Builder setLongitudeHeaderBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      longitudeHeader_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }

    private Object latitudeHeader_ = "";
    /**
     * <code>optional string latitude_header = 13;</code>
     * @return Whether the latitudeHeader field is set.
     */
    @Override
    public boolean hasLatitudeHeader() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <code>optional string latitude_header = 13;</code>
     * @return The latitudeHeader.
     */
    @Override
    public String getLatitudeHeader() {
      Object ref = latitudeHeader_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          latitudeHeader_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string latitude_header = 13;</code>
     * @return The bytes for latitudeHeader.
     */
    @Override
    public ByteString
        getLatitudeHeaderBytes() {
      Object ref = latitudeHeader_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        latitudeHeader_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string latitude_header = 13;</code>
     * @param value The latitudeHeader to set.
     * @return This builder for chaining.
     */
    public Builder setLatitudeHeader(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      latitudeHeader_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>optional string latitude_header = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearLatitudeHeader() {
      latitudeHeader_ = getDefaultInstance().getLatitudeHeader();
      bitField0_ = (bitField0_ & ~0x00001000);
      onChanged();
      return this;
    }
    /**
     * <code>optional string latitude_header = 13;</code>
     * @param value The bytes for latitudeHeader to set.
     * @return This builder for chaining.
     */
    public Builder setLatitudeHeaderBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      latitudeHeader_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }

    private Object equipmentId_ = "";
    /**
     * <code>optional string equipment_id = 15;</code>
     * @return Whether the equipmentId field is set.
     */
    @Override
    public boolean hasEquipmentId() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <code>optional string equipment_id = 15;</code>
     * @return The equipmentId.
     */
    @Override
    public String getEquipmentId() {
      Object ref = equipmentId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          equipmentId_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string equipment_id = 15;</code>
     * @return The bytes for equipmentId.
     */
    @Override
    public ByteString
        getEquipmentIdBytes() {
      Object ref = equipmentId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        equipmentId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string equipment_id = 15;</code>
     * @param value The equipmentId to set.
     * @return This builder for chaining.
     */
    public Builder setEquipmentId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      equipmentId_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>optional string equipment_id = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearEquipmentId() {
      equipmentId_ = getDefaultInstance().getEquipmentId();
      bitField0_ = (bitField0_ & ~0x00002000);
      onChanged();
      return this;
    }
    /**
     * <code>optional string equipment_id = 15;</code>
     * @param value The bytes for equipmentId to set.
     * @return This builder for chaining.
     */
    public Builder setEquipmentIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      equipmentId_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
      // This replaces the whole unknown field set, unlike mergeUnknownFields below, which adds to
      // it.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  private static final LocationProto DEFAULT_INSTANCE;
  static {
    // This instance is built with no field set. newBuilder, toBuilder, getDefaultInstance and the
    // merge shortcut all rely on it. It is assigned before PARSER because this block comes first.
    DEFAULT_INSTANCE = new LocationProto();
  }

  public static LocationProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated public static final Parser<LocationProto>
      PARSER = new AbstractParser<LocationProto>() {
    @Override
    public LocationProto parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // The input fills a fresh builder. If anything fails, the exception carries the fields read
      // so far, attached by setUnfinishedMessage, so a caller can still inspect them.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // A missing-field error is reported as InvalidProtocolBufferException, with the partial
        // message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other stream errors are wrapped the same way, so parsePartialFrom reports only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // isInitialized is skipped here. For this message that makes no difference, since nothing is
      // required.
      return builder.buildPartial();
    }
  };

  /**
   * This returns the same PARSER instance that the parseFrom overloads use.
   */
  public static Parser<LocationProto> parser() {
    return PARSER;
  }

  @Override
  public Parser<LocationProto> getParserForType() {
    return PARSER;
  }

  @Override
  public LocationProto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
