/*
 * Holds one immutable protobuf weather record of eleven optional fields: three uint64 values, four
 * doubles, an int32, a uint32 and two nested messages, WeatherInfo and WindProto. Each field has
 * one presence bit in bitField0_. The nested Builder gathers values from setters, merges or the
 * wire parser, setting a bit for each field it fills. buildPartial then copies only the flagged
 * fields into a new message. Serializing, sizing, comparing and hashing all walk the same bits in
 * field-number order, and the size and hash are cached after first use. DEFAULT_INSTANCE, the
 * message with no bits set, seeds new builders and stands in for unset nested fields.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;

/**
 * Protobuf type {@code com.oplus.elvivia.datum.ActualWeather}
 */
public final class ActualWeather extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.oplus.elvivia.datum.ActualWeather)
    WeatherOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ActualWeather.newBuilder() to construct.
  private ActualWeather(GeneratedMessageV3.Builder<?> builder) {
    // Only Builder.buildPartial reaches this constructor. Every field starts at its initializer,
    // and buildPartial0 then copies in just the fields whose bits the builder has set.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance. With bitField0_ at 0, every has* method on such an
   * instance returns false and every getter returns its zero or default value.
   */
  private ActualWeather() {
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Supplies a fresh empty message to the protobuf runtime; it carries no state from this
    // instance.
    return new ActualWeather();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is held by WeatherSummaryOuterClass. The builder's getDescriptor and
    // getDescriptorForType return the same object, so reflection sees one schema for both.
    return com.oplus.elvivia.datum.WeatherSummaryOuterClass.actualWeatherDescriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder on first use. The
    // reflective setField, clearField and similar calls in the builder depend on this table.
    return com.oplus.elvivia.datum.WeatherSummaryOuterClass.actualWeatherAccessorTable
        .ensureFieldAccessorsInitialized(
            ActualWeather.class, Builder.class);
  }

  /**
   * Presence bits, one per field in declaration order, which here matches field number minus one.
   * For example, expire_time (1) is 0x1, temperature (3) is 0x4, visibility (10) is 1<<9 = 0x200
   * and today_date (11) is 0x400.
   */
  private int bitField0_;
  public static final int EXPIRE_TIME_FIELD_NUMBER = 1;
  /**
   * The getter returns this 0 even when the field was never set, so callers must check
   * hasExpireTime to tell an explicit 0 from absence.
   */
  private long expireTime_ = 0L;
  /**
   * <code>optional uint64 expire_time = 1;</code>
   * @return Whether the expireTime field is set.
   */
  @Override
  public boolean hasExpireTime() {
    // Presence comes only from the bit, not from the value. A field set to 0 still reports true
    // here, and it is still written to the wire.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional uint64 expire_time = 1;</code>
   * @return The expireTime.
   */
  @Override
  public long getExpireTime() {
    return expireTime_;
  }

  public static final int FORECAST_TIME_FIELD_NUMBER = 2;
  private long forecastTime_ = 0L;
  /**
   * <code>optional uint64 forecast_time = 2;</code>
   * @return Whether the forecastTime field is set.
   */
  @Override
  public boolean hasForecastTime() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional uint64 forecast_time = 2;</code>
   * @return The forecastTime.
   */
  @Override
  public long getForecastTime() {
    return forecastTime_;
  }

  public static final int TEMPERATURE_FIELD_NUMBER = 3;
  private double temperature_ = 0D;
  /**
   * <code>optional double temperature = 3;</code>
   * @return Whether the temperature field is set.
   */
  @Override
  public boolean hasTemperature() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional double temperature = 3;</code>
   * @return The temperature.
   */
  @Override
  public double getTemperature() {
    return temperature_;
  }

  public static final int INFO_FIELD_NUMBER = 4;
  /**
   * Null until a value is set. Both getters below substitute WeatherInfo.getDefaultInstance(), so
   * callers never receive null, even when hasInfo is false.
   */
  private WeatherInfo info_;
  /**
   * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
   * @return Whether the info field is set.
   */
  @Override
  public boolean hasInfo() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
   * @return The info.
   */
  @Override
  public WeatherInfo getInfo() {
    return info_ == null ? WeatherInfo.getDefaultInstance() : info_;
  }
  /**
   * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
   */
  @Override
  public WeatherInfoProtoOrBuilder getInfoOrBuilder() {
    return info_ == null ? WeatherInfo.getDefaultInstance() : info_;
  }

  public static final int WIND_FIELD_NUMBER = 5;
  /**
   * Follows the same rule as info_: null when unset, with the getters returning
   * WindProto.getDefaultInstance() instead.
   */
  private WindProto wind_;
  /**
   * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
   * @return Whether the wind field is set.
   */
  @Override
  public boolean hasWind() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
   * @return The wind.
   */
  @Override
  public WindProto getWind() {
    return wind_ == null ? WindProto.getDefaultInstance() : wind_;
  }
  /**
   * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
   */
  @Override
  public WindProtoOrBuilder getWindOrBuilder() {
    return wind_ == null ? WindProto.getDefaultInstance() : wind_;
  }

  public static final int HUMIDITY_FIELD_NUMBER = 6;
  private double humidity_ = 0D;
  /**
   * <code>optional double humidity = 6;</code>
   * @return Whether the humidity field is set.
   */
  @Override
  public boolean hasHumidity() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional double humidity = 6;</code>
   * @return The humidity.
   */
  @Override
  public double getHumidity() {
    return humidity_;
  }

  public static final int UV_INDEX_FIELD_NUMBER = 7;
  /**
   * Signed int32. On the wire a negative value is sign-extended to a 64-bit varint, so it takes
   * ten bytes.
   */
  private int uVIndex_ = 0;
  /**
   * <code>optional int32 UV_index = 7;</code>
   * @return Whether the uVIndex field is set.
   */
  @Override
  public boolean hasUVIndex() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional int32 UV_index = 7;</code>
   * @return The uVIndex.
   */
  @Override
  public int getUVIndex() {
    return uVIndex_;
  }

  public static final int BODY_TEMP_FIELD_NUMBER = 8;
  private double bodyTemp_ = 0D;
  /**
   * <code>optional double body_temp = 8;</code>
   * @return Whether the bodyTemp field is set.
   */
  @Override
  public boolean hasBodyTemp() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional double body_temp = 8;</code>
   * @return The bodyTemp.
   */
  @Override
  public double getBodyTemp() {
    return bodyTemp_;
  }

  public static final int AIR_PRESSURE_FIELD_NUMBER = 9;
  private double airPressure_ = 0D;
  /**
   * <code>optional double air_pressure = 9;</code>
   * @return Whether the airPressure field is set.
   */
  @Override
  public boolean hasAirPressure() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <code>optional double air_pressure = 9;</code>
   * @return The airPressure.
   */
  @Override
  public double getAirPressure() {
    return airPressure_;
  }

  public static final int VISIBILITY_FIELD_NUMBER = 10;
  /**
   * Holds a uint32 in a Java int. Values of 2^31 and above read back negative; for example,
   * 4294967295 on the wire appears here as -1.
   */
  private int visibility_ = 0;
  /**
   * <code>optional uint32 visibility = 10;</code>
   * @return Whether the visibility field is set.
   */
  @Override
  public boolean hasVisibility() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <code>optional uint32 visibility = 10;</code>
   * @return The visibility.
   */
  @Override
  public int getVisibility() {
    return visibility_;
  }

  public static final int TODAY_DATE_FIELD_NUMBER = 11;
  /**
   * Holds a uint64 in a Java long, like expireTime_ and forecastTime_. Values above Long.MAX_VALUE
   * appear negative in Java.
   */
  private long todayDate_ = 0L;
  /**
   * <code>optional uint64 today_date = 11;</code>
   * @return Whether the todayDate field is set.
   */
  @Override
  public boolean hasTodayDate() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <code>optional uint64 today_date = 11;</code>
   * @return The todayDate.
   */
  @Override
  public long getTodayDate() {
    return todayDate_;
  }

  /**
   * Caches the initialization check: -1 means not yet computed, 1 means initialized and 0 means
   * not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing is checked before caching 1, so this method always reports true, and build never
    // rejects a message of this type.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Emits only the flagged fields, in ascending field number. For example, expireTime_ = 5 with
    // only bit 0x1 set produces the two bytes 0x08 0x05: the tag (1<<3|0), then the varint value.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeUInt64(1, expireTime_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeUInt64(2, forecastTime_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeDouble(3, temperature_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      // getInfo never returns null here. The nested message is written length-prefixed, as tag 34
      // followed by its size and then its bytes.
      output.writeMessage(4, getInfo());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeMessage(5, getWind());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      output.writeDouble(6, humidity_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      output.writeInt32(7, uVIndex_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      output.writeDouble(8, bodyTemp_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      output.writeDouble(9, airPressure_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      output.writeUInt32(10, visibility_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      output.writeUInt64(11, todayDate_);
    }
    // Re-emits fields that the parser did not recognize, so they survive a parse-then-write round
    // trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. The message cannot change after it is built, so the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // The tag byte plus the varint value. For example, expireTime_ = 5 costs 1 + 1 = 2 bytes,
      // and expireTime_ = 300 costs 1 + 2 = 3 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(1, expireTime_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(2, forecastTime_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      // A double is always fixed width: 1 tag byte plus 8 value bytes, so 9 bytes whatever the
      // value.
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(3, temperature_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      // Counts the tag, the varint length prefix and the nested message's own serialized size, so
      // it must agree with what writeTo emits for field 4.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getInfo());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, getWind());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(6, humidity_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, uVIndex_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(8, bodyTemp_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(9, airPressure_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(10, visibility_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(11, todayDate_);
    }
    // Unknown fields are counted too, because writeTo writes them after the known fields.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // An identity match short-circuits the field-by-field walk below.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ActualWeather)) {
      // Any other type is handed to the superclass comparison and is never compared field by field
      // here.
      return super.equals(obj);
    }
    ActualWeather other = (ActualWeather) obj;

    // Presence must match before values are compared. A message with expireTime set to 0 is
    // unequal to one where it is unset, even though both getters return 0.
    if (hasExpireTime() != other.hasExpireTime()) return false;
    if (hasExpireTime()) {
      if (getExpireTime()
          != other.getExpireTime()) return false;
    }
    if (hasForecastTime() != other.hasForecastTime()) return false;
    if (hasForecastTime()) {
      if (getForecastTime()
          != other.getForecastTime()) return false;
    }
    if (hasTemperature() != other.hasTemperature()) return false;
    if (hasTemperature()) {
      // Doubles are compared by their bit patterns, not with ==. As a result, NaN equals NaN,
      // while 0.0 and -0.0 are unequal, and hashCode follows the same rule.
      if (java.lang.Double.doubleToLongBits(getTemperature())
          != java.lang.Double.doubleToLongBits(
              other.getTemperature())) return false;
    }
    if (hasInfo() != other.hasInfo()) return false;
    if (hasInfo()) {
      // Nested messages are compared with their own equals, so the comparison recurses into
      // WeatherInfo.
      if (!getInfo()
          .equals(other.getInfo())) return false;
    }
    if (hasWind() != other.hasWind()) return false;
    if (hasWind()) {
      if (!getWind()
          .equals(other.getWind())) return false;
    }
    if (hasHumidity() != other.hasHumidity()) return false;
    if (hasHumidity()) {
      if (java.lang.Double.doubleToLongBits(getHumidity())
          != java.lang.Double.doubleToLongBits(
              other.getHumidity())) return false;
    }
    if (hasUVIndex() != other.hasUVIndex()) return false;
    if (hasUVIndex()) {
      if (getUVIndex()
          != other.getUVIndex()) return false;
    }
    if (hasBodyTemp() != other.hasBodyTemp()) return false;
    if (hasBodyTemp()) {
      if (java.lang.Double.doubleToLongBits(getBodyTemp())
          != java.lang.Double.doubleToLongBits(
              other.getBodyTemp())) return false;
    }
    if (hasAirPressure() != other.hasAirPressure()) return false;
    if (hasAirPressure()) {
      if (java.lang.Double.doubleToLongBits(getAirPressure())
          != java.lang.Double.doubleToLongBits(
              other.getAirPressure())) return false;
    }
    if (hasVisibility() != other.hasVisibility()) return false;
    if (hasVisibility()) {
      if (getVisibility()
          != other.getVisibility()) return false;
    }
    if (hasTodayDate() != other.hasTodayDate()) return false;
    if (hasTodayDate()) {
      if (getTodayDate()
          != other.getTodayDate()) return false;
    }
    // Two messages that agree on every known field still differ if they carry different
    // unrecognized fields.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet, so the fields are walked again
    // on that call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor makes messages of different types with identical fields unlikely to
    // share a hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasExpireTime()) {
      // The field number is folded in before the value, so the same value held in different fields
      // gives different hashes. Unset fields add nothing, matching equals, which ignores their
      // stored values.
      hash = (37 * hash) + EXPIRE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getExpireTime());
    }
    if (hasForecastTime()) {
      hash = (37 * hash) + FORECAST_TIME_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getForecastTime());
    }
    if (hasTemperature()) {
      hash = (37 * hash) + TEMPERATURE_FIELD_NUMBER;
      // Doubles are hashed from doubleToLongBits, the same bit pattern that equals compares, so
      // equal messages always hash equally.
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getTemperature()));
    }
    if (hasInfo()) {
      hash = (37 * hash) + INFO_FIELD_NUMBER;
      hash = (53 * hash) + getInfo().hashCode();
    }
    if (hasWind()) {
      hash = (37 * hash) + WIND_FIELD_NUMBER;
      hash = (53 * hash) + getWind().hashCode();
    }
    if (hasHumidity()) {
      hash = (37 * hash) + HUMIDITY_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getHumidity()));
    }
    if (hasUVIndex()) {
      hash = (37 * hash) + UV_INDEX_FIELD_NUMBER;
      hash = (53 * hash) + getUVIndex();
    }
    if (hasBodyTemp()) {
      hash = (37 * hash) + BODY_TEMP_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getBodyTemp()));
    }
    if (hasAirPressure()) {
      hash = (37 * hash) + AIR_PRESSURE_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          java.lang.Double.doubleToLongBits(getAirPressure()));
    }
    if (hasVisibility()) {
      hash = (37 * hash) + VISIBILITY_FIELD_NUMBER;
      hash = (53 * hash) + getVisibility();
    }
    if (hasTodayDate()) {
      hash = (37 * hash) + TODAY_DATE_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getTodayDate());
    }
    // Unknown fields are hashed last, consistent with equals also comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The buffer, ByteString and array forms declare
   * InvalidProtocolBufferException, while the stream forms declare IOException.
   */
  public static ActualWeather parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ActualWeather parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ActualWeather parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ActualWeather parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ActualWeather parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ActualWeather parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ActualWeather parseFrom(java.io.InputStream input)
      throws IOException {
    // The input is treated as exactly one message that runs to the end of the stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ActualWeather parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ActualWeather parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ActualWeather parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ActualWeather parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ActualWeather parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Produces an empty builder, because toBuilder skips merging when called on DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ActualWeather prototype) {
    // Starts empty and merges the prototype, so only the prototype's set fields become set in the
    // new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would copy nothing, so that case returns a plain new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through onChanged whenever this builder changes. This is used when
    // the message is edited as a nested field inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.oplus.elvivia.datum.ActualWeather}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.oplus.elvivia.datum.ActualWeather)
      WeatherOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.oplus.elvivia.datum.WeatherSummaryOuterClass.actualWeatherDescriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.oplus.elvivia.datum.WeatherSummaryOuterClass.actualWeatherAccessorTable
          .ensureFieldAccessorsInitialized(
              ActualWeather.class, Builder.class);
    }

    // Construct using com.oplus.elvivia.datum.ActualWeather.newBuilder()
    private Builder() {
      // The public route to this constructor is ActualWeather.newBuilder().
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the runtime flag is on, the nested field builders for info and wind are created
      // eagerly rather than on first access.
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getInfoFieldBuilder();
        getWindFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every value and bit to match a fresh builder, including unknown fields through
      // super.clear().
      super.clear();
      bitField0_ = 0;
      expireTime_ = 0L;
      forecastTime_ = 0L;
      temperature_ = 0D;
      info_ = null;
      // Disposing detaches the nested builder, so it no longer notifies this builder. Nulling it
      // returns info to plain-message storage.
      if (infoBuilder_ != null) {
        infoBuilder_.dispose();
        infoBuilder_ = null;
      }
      wind_ = null;
      if (windBuilder_ != null) {
        windBuilder_.dispose();
        windBuilder_ = null;
      }
      humidity_ = 0D;
      uVIndex_ = 0;
      bodyTemp_ = 0D;
      airPressure_ = 0D;
      visibility_ = 0;
      todayDate_ = 0L;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.oplus.elvivia.datum.WeatherSummaryOuterClass.actualWeatherDescriptor;
    }

    @Override
    public ActualWeather getDefaultInstanceForType() {
      return ActualWeather.getDefaultInstance();
    }

    @Override
    public ActualWeather build() {
      // isInitialized on this type always reports true, so in practice this throw is not taken and
      // build returns the same result as buildPartial.
      ActualWeather result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ActualWeather buildPartial() {
      // When no bit is set, the copy step is skipped and the result carries only defaults.
      ActualWeather result = new ActualWeather(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(ActualWeather result) {
      // Reads the builder's bits once and collects the result's bits in a local variable, which is
      // written to the result in a single step at the end.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.expireTime_ = expireTime_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.forecastTime_ = forecastTime_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.temperature_ = temperature_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // Nested values come from whichever storage is active: the built nested builder if one
        // exists, otherwise the stored message, which may be null and is then read back as the
        // default instance.
        result.info_ = infoBuilder_ == null
            ? info_
            : infoBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.wind_ = windBuilder_ == null
            ? wind_
            : windBuilder_.build();
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.humidity_ = humidity_;
        to_bitField0_ |= 0x00000020;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.uVIndex_ = uVIndex_;
        to_bitField0_ |= 0x00000040;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.bodyTemp_ = bodyTemp_;
        to_bitField0_ |= 0x00000080;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.airPressure_ = airPressure_;
        to_bitField0_ |= 0x00000100;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.visibility_ = visibility_;
        to_bitField0_ |= 0x00000200;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.todayDate_ = todayDate_;
        to_bitField0_ |= 0x00000400;
      }
      // ORed rather than assigned, so any bit already on the result is kept. A freshly constructed
      // result starts with bitField0_ at 0.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      // The reflective setters and clearers defer to the base class, which reaches the fields
      // through the accessor table.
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
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // An ActualWeather takes the typed field-by-field merge. Any other message goes through the
      // base class's reflective merge.
      if (other instanceof ActualWeather) {
        return mergeFrom((ActualWeather)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ActualWeather other) {
      // Merging the shared empty instance is an identity-checked no-op.
      if (other == ActualWeather.getDefaultInstance()) return this;
      if (other.hasExpireTime()) {
        // Scalars overwrite only when the other message has them set. For example, if this builder
        // has temperature 20 and the other has 25, the result is 25; if the other has no
        // temperature, 20 stays.
        setExpireTime(other.getExpireTime());
      }
      if (other.hasForecastTime()) {
        setForecastTime(other.getForecastTime());
      }
      if (other.hasTemperature()) {
        setTemperature(other.getTemperature());
      }
      if (other.hasInfo()) {
        // Nested fields merge recursively rather than replace; see mergeInfo.
        mergeInfo(other.getInfo());
      }
      if (other.hasWind()) {
        mergeWind(other.getWind());
      }
      if (other.hasHumidity()) {
        setHumidity(other.getHumidity());
      }
      if (other.hasUVIndex()) {
        setUVIndex(other.getUVIndex());
      }
      if (other.hasBodyTemp()) {
        setBodyTemp(other.getBodyTemp());
      }
      if (other.hasAirPressure()) {
        setAirPressure(other.getAirPressure());
      }
      if (other.hasVisibility()) {
        setVisibility(other.getVisibility());
      }
      if (other.hasTodayDate()) {
        setTodayDate(other.getTodayDate());
      }
      // Unknown fields accumulate from both sides instead of being replaced.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop below.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A tag is (field number << 3) | wire type. Here 8 = 1<<3|0, meaning field 1 as a
            // varint.
            case 8: {
              expireTime_ = input.readUInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              forecastTime_ = input.readUInt64();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            // 25 = 3<<3|1, meaning field 3 as a fixed 64-bit value. The same pattern gives 49, 65
            // and 73 for fields 6, 8 and 9.
            case 25: {
              temperature_ = input.readDouble();
              bitField0_ |= 0x00000004;
              break;
            } // case 25
            case 34: {
              // Tag 34 = 4<<3|2, length-delimited. Parsing into the existing nested builder means
              // that if field 4 appears twice, the two occurrences are merged rather than the
              // second replacing the first.
              input.readMessage(
                  getInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              input.readMessage(
                  getWindFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 49: {
              humidity_ = input.readDouble();
              bitField0_ |= 0x00000020;
              break;
            } // case 49
            case 56: {
              uVIndex_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 65: {
              bodyTemp_ = input.readDouble();
              bitField0_ |= 0x00000080;
              break;
            } // case 65
            case 73: {
              airPressure_ = input.readDouble();
              bitField0_ |= 0x00000100;
              break;
            } // case 73
            case 80: {
              // Tag 80 = 10<<3|0. The uint32 is read into a Java int, so large values become
              // negative.
              visibility_ = input.readUInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 88: {
              todayDate_ = input.readUInt64();
              bitField0_ |= 0x00000400;
              break;
            } // case 88
            default: {
              // Unrecognized numbers or mismatched wire types are kept as unknown fields. For
              // example, field 3 sent as a varint arrives as tag 24 rather than 25, lands here and
              // is preserved. A false return signals an end-group tag and stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Wrapped I/O failures are surfaced as their underlying IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error remain in the builder.
        // PARSER relies on this to attach a partial message to the exception.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits for the builder, using the same layout as the message's bitField0_. They are
     * copied across only by buildPartial0.
     */
    private int bitField0_;

    private long expireTime_ ;
    /**
     * <code>optional uint64 expire_time = 1;</code>
     * @return Whether the expireTime field is set.
     */
    public boolean hasExpireTime() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint64 expire_time = 1;</code>
     * @return The expireTime.
     */
    public long getExpireTime() {
      return expireTime_;
    }
    /**
     * <code>optional uint64 expire_time = 1;</code>
     * @param value The expireTime to set.
     * @return This builder for chaining.
     */
    public Builder setExpireTime(long value) {

      // No range check is applied. A uint64 above Long.MAX_VALUE must be passed as its negative
      // two's-complement long.
      expireTime_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>optional uint64 expire_time = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpireTime() {
      // Clears the bit as well as the value, so hasExpireTime becomes false and the field is
      // omitted from the built message.
      bitField0_ = (bitField0_ & ~0x00000001);
      expireTime_ = 0L;
      onChanged();
      return this;
    }

    private long forecastTime_ ;
    /**
     * <code>optional uint64 forecast_time = 2;</code>
     * @return Whether the forecastTime field is set.
     */
    public boolean hasForecastTime() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint64 forecast_time = 2;</code>
     * @return The forecastTime.
     */
    public long getForecastTime() {
      return forecastTime_;
    }
    /**
     * <code>optional uint64 forecast_time = 2;</code>
     * @param value The forecastTime to set.
     * @return This builder for chaining.
     */
    public Builder setForecastTime(long value) {

      forecastTime_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>optional uint64 forecast_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearForecastTime() {
      bitField0_ = (bitField0_ & ~0x00000002);
      forecastTime_ = 0L;
      onChanged();
      return this;
    }

    private double temperature_ ;
    /**
     * <code>optional double temperature = 3;</code>
     * @return Whether the temperature field is set.
     */
    public boolean hasTemperature() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional double temperature = 3;</code>
     * @return The temperature.
     */
    public double getTemperature() {
      return temperature_;
    }
    /**
     * <code>optional double temperature = 3;</code>
     * @param value The temperature to set.
     * @return This builder for chaining.
     */
    public Builder setTemperature(double value) {

      temperature_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>optional double temperature = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTemperature() {
      bitField0_ = (bitField0_ & ~0x00000004);
      temperature_ = 0D;
      onChanged();
      return this;
    }

    private WeatherInfo info_;
    private com.google.protobuf.SingleFieldBuilderV3<
        WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> infoBuilder_;
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     * @return Whether the info field is set.
     */
    public boolean hasInfo() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     * @return The info.
     */
    public WeatherInfo getInfo() {
      // Info lives in exactly one place: the plain info_ message until a nested builder exists,
      // and only infoBuilder_ after that.
      if (infoBuilder_ == null) {
        return info_ == null ? WeatherInfo.getDefaultInstance() : info_;
      } else {
        return infoBuilder_.getMessage();
      }
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public Builder setInfo(WeatherInfo value) {
      if (infoBuilder_ == null) {
        // The explicit null check applies only in plain-message mode. In builder mode the value is
        // handed directly to setMessage.
        if (value == null) {
          throw new NullPointerException();
        }
        info_ = value;
      } else {
        infoBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public Builder setInfo(
        WeatherInfo.Builder builderForValue) {
      if (infoBuilder_ == null) {
        // The passed builder is built immediately, so later edits to it do not reach this field.
        info_ = builderForValue.build();
      } else {
        infoBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public Builder mergeInfo(WeatherInfo value) {
      if (infoBuilder_ == null) {
        // Merges field by field only when info is already set to a non-default message. If it is
        // unset or holds the default instance, the incoming value is adopted as-is.
        if (((bitField0_ & 0x00000008) != 0) &&
          info_ != null &&
          info_ != WeatherInfo.getDefaultInstance()) {
          getInfoBuilder().mergeFrom(value);
        } else {
          info_ = value;
        }
      } else {
        infoBuilder_.mergeFrom(value);
      }
      if (info_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public Builder clearInfo() {
      // Clears the presence bit and both storage modes, so the next read of info yields the
      // default instance again.
      bitField0_ = (bitField0_ & ~0x00000008);
      info_ = null;
      if (infoBuilder_ != null) {
        infoBuilder_.dispose();
        infoBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public WeatherInfo.Builder getInfoBuilder() {
      // Marks info as present before any nested value is written. Simply calling this makes
      // hasInfo true, and an empty nested message is then serialized.
      bitField0_ |= 0x00000008;
      onChanged();
      return getInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    public WeatherInfoProtoOrBuilder getInfoOrBuilder() {
      // Returns the live nested builder's view when one exists, so reads reflect unbuilt edits.
      if (infoBuilder_ != null) {
        return infoBuilder_.getMessageOrBuilder();
      } else {
        return info_ == null ?
            WeatherInfo.getDefaultInstance() : info_;
      }
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WeatherInfo info = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder>
        getInfoFieldBuilder() {
      // Creates the nested builder lazily, seeded with the current value. info_ is then nulled so
      // the builder becomes the sole holder of the value. Parsing, getInfoBuilder and eager
      // initialization all route through here.
      if (infoBuilder_ == null) {
        infoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder>(
                getInfo(),
                getParentForChildren(),
                isClean());
        info_ = null;
      }
      return infoBuilder_;
    }

    private WindProto wind_;
    private com.google.protobuf.SingleFieldBuilderV3<
        WindProto, WindProto.Builder, WindProtoOrBuilder> windBuilder_;
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     * @return Whether the wind field is set.
     */
    public boolean hasWind() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     * @return The wind.
     */
    public WindProto getWind() {
      // Wind uses the same two storage modes as info: wind_ until a nested builder exists, and
      // windBuilder_ after that.
      if (windBuilder_ == null) {
        return wind_ == null ? WindProto.getDefaultInstance() : wind_;
      } else {
        return windBuilder_.getMessage();
      }
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public Builder setWind(WindProto value) {
      if (windBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        wind_ = value;
      } else {
        windBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public Builder setWind(
        WindProto.Builder builderForValue) {
      if (windBuilder_ == null) {
        wind_ = builderForValue.build();
      } else {
        windBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public Builder mergeWind(WindProto value) {
      if (windBuilder_ == null) {
        // Follows the same merge-or-replace rule as mergeInfo, applied to field 5.
        if (((bitField0_ & 0x00000010) != 0) &&
          wind_ != null &&
          wind_ != WindProto.getDefaultInstance()) {
          getWindBuilder().mergeFrom(value);
        } else {
          wind_ = value;
        }
      } else {
        windBuilder_.mergeFrom(value);
      }
      if (wind_ != null) {
        bitField0_ |= 0x00000010;
        onChanged();
      }
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public Builder clearWind() {
      bitField0_ = (bitField0_ & ~0x00000010);
      wind_ = null;
      if (windBuilder_ != null) {
        windBuilder_.dispose();
        windBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public WindProto.Builder getWindBuilder() {
      // As with getInfoBuilder, calling this marks wind as present even if nothing is then set on
      // the returned builder.
      bitField0_ |= 0x00000010;
      onChanged();
      return getWindFieldBuilder().getBuilder();
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    public WindProtoOrBuilder getWindOrBuilder() {
      if (windBuilder_ != null) {
        return windBuilder_.getMessageOrBuilder();
      } else {
        return wind_ == null ?
            WindProto.getDefaultInstance() : wind_;
      }
    }
    /**
     * <code>optional .com.oplus.elvivia.datum.WindProto wind = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        WindProto, WindProto.Builder, WindProtoOrBuilder>
        getWindFieldBuilder() {
      // Created lazily from getWind(), then wind_ is nulled so that windBuilder_ alone holds the
      // value.
      if (windBuilder_ == null) {
        windBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            WindProto, WindProto.Builder, WindProtoOrBuilder>(
                getWind(),
                getParentForChildren(),
                isClean());
        wind_ = null;
      }
      return windBuilder_;
    }

    private double humidity_ ;
    /**
     * <code>optional double humidity = 6;</code>
     * @return Whether the humidity field is set.
     */
    public boolean hasHumidity() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional double humidity = 6;</code>
     * @return The humidity.
     */
    public double getHumidity() {
      return humidity_;
    }
    /**
     * <code>optional double humidity = 6;</code>
     * @param value The humidity to set.
     * @return This builder for chaining.
     */
    public Builder setHumidity(double value) {

      humidity_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>optional double humidity = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearHumidity() {
      bitField0_ = (bitField0_ & ~0x00000020);
      humidity_ = 0D;
      onChanged();
      return this;
    }

    private int uVIndex_ ;
    /**
     * <code>optional int32 UV_index = 7;</code>
     * @return Whether the uVIndex field is set.
     */
    public boolean hasUVIndex() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional int32 UV_index = 7;</code>
     * @return The uVIndex.
     */
    public int getUVIndex() {
      return uVIndex_;
    }
    /**
     * <code>optional int32 UV_index = 7;</code>
     * @param value The uVIndex to set.
     * @return This builder for chaining.
     */
    public Builder setUVIndex(int value) {

      // Accepts any int, including negative values, which are encoded as ten-byte varints.
      uVIndex_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 UV_index = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearUVIndex() {
      bitField0_ = (bitField0_ & ~0x00000040);
      uVIndex_ = 0;
      onChanged();
      return this;
    }

    private double bodyTemp_ ;
    /**
     * <code>optional double body_temp = 8;</code>
     * @return Whether the bodyTemp field is set.
     */
    public boolean hasBodyTemp() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional double body_temp = 8;</code>
     * @return The bodyTemp.
     */
    public double getBodyTemp() {
      return bodyTemp_;
    }
    /**
     * <code>optional double body_temp = 8;</code>
     * @param value The bodyTemp to set.
     * @return This builder for chaining.
     */
    public Builder setBodyTemp(double value) {

      bodyTemp_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>optional double body_temp = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearBodyTemp() {
      bitField0_ = (bitField0_ & ~0x00000080);
      bodyTemp_ = 0D;
      onChanged();
      return this;
    }

    private double airPressure_ ;
    /**
     * <code>optional double air_pressure = 9;</code>
     * @return Whether the airPressure field is set.
     */
    public boolean hasAirPressure() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional double air_pressure = 9;</code>
     * @return The airPressure.
     */
    public double getAirPressure() {
      return airPressure_;
    }
    /**
     * <code>optional double air_pressure = 9;</code>
     * @param value The airPressure to set.
     * @return This builder for chaining.
     */
    public Builder setAirPressure(double value) {

      airPressure_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>optional double air_pressure = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearAirPressure() {
      bitField0_ = (bitField0_ & ~0x00000100);
      airPressure_ = 0D;
      onChanged();
      return this;
    }

    private int visibility_ ;
    /**
     * <code>optional uint32 visibility = 10;</code>
     * @return Whether the visibility field is set.
     */
    public boolean hasVisibility() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional uint32 visibility = 10;</code>
     * @return The visibility.
     */
    public int getVisibility() {
      return visibility_;
    }
    /**
     * <code>optional uint32 visibility = 10;</code>
     * @param value The visibility to set.
     * @return This builder for chaining.
     */
    public Builder setVisibility(int value) {

      // Negative ints are written as their unsigned counterparts; for example, -1 goes out as
      // 4294967295.
      visibility_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>optional uint32 visibility = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearVisibility() {
      bitField0_ = (bitField0_ & ~0x00000200);
      visibility_ = 0;
      onChanged();
      return this;
    }

    private long todayDate_ ;
    /**
     * <code>optional uint64 today_date = 11;</code>
     * @return Whether the todayDate field is set.
     */
    public boolean hasTodayDate() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional uint64 today_date = 11;</code>
     * @return The todayDate.
     */
    public long getTodayDate() {
      return todayDate_;
    }
    /**
     * <code>optional uint64 today_date = 11;</code>
     * @param value The todayDate to set.
     * @return This builder for chaining.
     */
    public Builder setTodayDate(long value) {

      // Like the other uint64 setters, this stores the raw long without interpretation.
      todayDate_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>optional uint64 today_date = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearTodayDate() {
      bitField0_ = (bitField0_ & ~0x00000400);
      todayDate_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Declared final so subclasses cannot alter how unknown fields are replaced.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.oplus.elvivia.datum.ActualWeather)
  }

  // @@protoc_insertion_point(class_scope:com.oplus.elvivia.datum.ActualWeather)
  private static final ActualWeather DEFAULT_INSTANCE;
  static {
    // Created once when the class loads, with every bit clear. newBuilder, toBuilder and the
    // nested getters' fallbacks all compare against or return this instance.
    DEFAULT_INSTANCE = new ActualWeather();
  }

  public static ActualWeather getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated public static final com.google.protobuf.Parser<ActualWeather>
      PARSER = new com.google.protobuf.AbstractParser<ActualWeather>() {
    @Override
    public ActualWeather parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so no state is shared between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches whatever was read before the failure as a partial message, so callers can
        // inspect it from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
            builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped as InvalidProtocolBufferException, with the same
        // partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, so a successful parse always returns a
      // message.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<ActualWeather> parser() {
    // Returns the same shared instance as PARSER and getParserForType.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<ActualWeather> getParserForType() {
    return PARSER;
  }

  @Override
  public ActualWeather getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
