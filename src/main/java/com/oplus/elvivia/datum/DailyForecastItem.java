/*
 * Represents one daily forecast record as a protocol buffers message with nine optional fields: a
 * prediction time, day and night WeatherInfo sub-messages, minimum and maximum temperatures, day
 * and night WindProto sub-messages, and sunrise and sunset times. A mutable Builder collects
 * values, and buildPartial copies the set ones into an instance that is not changed afterwards.
 * PARSER turns wire bytes into a message by running Builder.mergeFrom(CodedInputStream) and then
 * buildPartial. writeTo, getSerializedSize, equals and hashCode all look only at fields whose bit
 * is set in bitField0_. The message and its Builder share the same bit layout, and both take their
 * descriptor and reflection table from WeatherSummaryOuterClass.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Instances are filled only by the Builder through buildPartial0, or left empty as
 * DEFAULT_INSTANCE; after that only the cached size, hash and initialization flag change.
 */
public final class DailyForecastItem extends GeneratedMessageV3 implements DailyForecastItemOrBuilder {
    /**
     * These field numbers must match the tags that writeTo emits and that Builder.mergeFrom
     * switches on, because a tag is (fieldNumber << 3) | wireType.
     */
    public static final int DAY_INFO_FIELD_NUMBER = 2;
    public static final int DAY_WIND_FIELD_NUMBER = 6;
    public static final int NIGHT_INFO_FIELD_NUMBER = 3;
    public static final int NIGHT_WIND_FIELD_NUMBER = 7;
    public static final int PREDICTTIME_FIELD_NUMBER = 1;
    public static final int SUNRISE_TIME_FIELD_NUMBER = 8;
    public static final int SUNSET_TIME_FIELD_NUMBER = 9;
    public static final int TEMP_MAX_FIELD_NUMBER = 5;
    public static final int TEMP_MIN_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits, one per field: 1 predictTime, 2 dayInfo, 4 nightInfo, 8 tempMin, 16 tempMax,
     * 32 dayWind, 64 nightWind, 128 sunriseTime, 256 sunsetTime. They let an explicitly set 0 be
     * told apart from an absent field.
     */
    private int bitField0_;
    /**
     * A null value here means the field was never set; the getters return the sub-message's
     * default instance instead of null.
     */
    private WeatherInfo dayInfo_;
    private WindProto dayWind_;
    private WeatherInfo nightInfo_;
    private WindProto nightWind_;
    private long predictTime_;
    private long sunriseTime_;
    private long sunsetTime_;
    private double tempMax_;
    private double tempMin_;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     * Nothing in this class stores 0.
     */
    private byte memoizedIsInitialized;

    /**
     * The scalars start at zero; buildPartial0 then overwrites only those whose presence bit is
     * set in the Builder, so absent fields read as 0 or 0.0.
     */
    private DailyForecastItem(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.predictTime_ = 0;
        this.tempMin_ = 0.0d;
        this.tempMax_ = 0.0d;
        this.sunriseTime_ = 0;
        this.sunsetTime_ = 0;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and for newInstance, so every presence bit is clear and every
     * message reference is null.
     */
    private DailyForecastItem() {
        this.predictTime_ = 0;
        this.tempMin_ = 0.0d;
        this.tempMax_ = 0.0d;
        this.sunriseTime_ = 0;
        this.sunsetTime_ = 0;
        this.memoizedIsInitialized = (byte) -1;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DailyForecastItem();
    }

    /**
     * Returns the schema description that reflection-based protobuf code uses to find fields by
     * number or name.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.dailyForecastItemDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective getters and setters to this class
        // and its Builder on first use; later calls reuse the bound table.
        return WeatherSummaryOuterClass.dailyForecastItemAccessorTable.ensureFieldAccessorsInitialized(DailyForecastItem.class, Builder.class);
    }

    @Override
    public boolean hasPredictTime() {
        // Presence is the only way to tell an unset time from one set to 0, because getPredictTime
        // returns 0 in both cases.
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public long getPredictTime() {
        return this.predictTime_;
    }

    @Override
    public boolean hasDayInfo() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public WeatherInfo getDayInfo() {
        // Never returns null, so callers can chain getters without checking hasDayInfo first; a
        // default instance here does not mean the field was sent.
        WeatherInfo weatherInfo = this.dayInfo_;
        return weatherInfo == null ? WeatherInfo.getDefaultInstance() : weatherInfo;
    }

    @Override
    public WeatherInfoProtoOrBuilder getDayInfoOrBuilder() {
        // On the immutable message the OrBuilder view is just the stored message or the default
        // instance, since no nested builder exists.
        WeatherInfo weatherInfo = this.dayInfo_;
        return weatherInfo == null ? WeatherInfo.getDefaultInstance() : weatherInfo;
    }

    @Override
    public boolean hasNightInfo() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public WeatherInfo getNightInfo() {
        WeatherInfo weatherInfo = this.nightInfo_;
        return weatherInfo == null ? WeatherInfo.getDefaultInstance() : weatherInfo;
    }

    @Override
    public WeatherInfoProtoOrBuilder getNightInfoOrBuilder() {
        WeatherInfo weatherInfo = this.nightInfo_;
        return weatherInfo == null ? WeatherInfo.getDefaultInstance() : weatherInfo;
    }

    @Override
    public boolean hasTempMin() {
        // Bit 8 marks tempMin as present; getTempMin alone cannot tell an absent value from 0.0.
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public double getTempMin() {
        return this.tempMin_;
    }

    @Override
    public boolean hasTempMax() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public double getTempMax() {
        return this.tempMax_;
    }

    @Override
    public boolean hasDayWind() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public WindProto getDayWind() {
        WindProto windProto = this.dayWind_;
        return windProto == null ? WindProto.getDefaultInstance() : windProto;
    }

    @Override
    public WindProtoOrBuilder getDayWindOrBuilder() {
        WindProto windProto = this.dayWind_;
        return windProto == null ? WindProto.getDefaultInstance() : windProto;
    }

    @Override
    public boolean hasNightWind() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public WindProto getNightWind() {
        WindProto windProto = this.nightWind_;
        return windProto == null ? WindProto.getDefaultInstance() : windProto;
    }

    @Override
    public WindProtoOrBuilder getNightWindOrBuilder() {
        WindProto windProto = this.nightWind_;
        return windProto == null ? WindProto.getDefaultInstance() : windProto;
    }

    @Override
    public boolean hasSunriseTime() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override
    public long getSunriseTime() {
        return this.sunriseTime_;
    }

    @Override
    public boolean hasSunsetTime() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override
    public long getSunsetTime() {
        return this.sunsetTime_;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // uint64 is written as a varint: for example 300 takes tag byte 0x08 followed by 0xAC
            // 0x02, three bytes in all.
            output.writeUInt64(1, this.predictTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Sub-messages are written as a tag, a varint length and the body; getDayInfo cannot
            // return null here because the presence bit was checked.
            output.writeMessage(2, getDayInfo());
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeMessage(3, getNightInfo());
        }
        if ((this.bitField0_ & 8) != 0) {
            // Doubles use the fixed 64-bit wire type, so each present temperature always costs one
            // tag byte plus eight bytes.
            output.writeDouble(4, this.tempMin_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeDouble(5, this.tempMax_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeMessage(6, getDayWind());
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeMessage(7, getNightWind());
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeUInt64(8, this.sunriseTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeUInt64(9, this.sunsetTime_);
        }
        // Unknown fields come last, which matches the size that getSerializedSize adds at the end.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the library base; once computed it is reused, which relies
        // on this instance never changing after it is built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Example: only predictTime set to 300 gives 1 tag byte plus 2 varint bytes, so the
            // size is 3; adding tempMin adds 9 more, for 12.
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.predictTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeMessageSize(2, getDayInfo());
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeMessageSize(3, getNightInfo());
        }
        if ((this.bitField0_ & 8) != 0) {
            size2 += CodedOutputStream.computeDoubleSize(4, this.tempMin_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size2 += CodedOutputStream.computeDoubleSize(5, this.tempMax_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size2 += CodedOutputStream.computeMessageSize(6, getDayWind());
        }
        if ((this.bitField0_ & 64) != 0) {
            size2 += CodedOutputStream.computeMessageSize(7, getNightWind());
        }
        if ((this.bitField0_ & 128) != 0) {
            size2 += CodedOutputStream.computeUInt64Size(8, this.sunriseTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            size2 += CodedOutputStream.computeUInt64Size(9, this.sunsetTime_);
        }
        // The total is cached before it is returned, so writeTo callers that ask for the size
        // first pay the computation once.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DailyForecastItem)) {
            // Any other kind of object is passed to the library's generic comparison instead of
            // simply returning false.
            return super.equals(obj);
        }
        DailyForecastItem other = (DailyForecastItem) obj;
        if (hasPredictTime() != other.hasPredictTime()) {
            return false;
        }
        // Each nesting level checks the value of the previous field, if present, together with the
        // presence of the next one; the first mismatch falls through to a false return.
        if ((!hasPredictTime() || getPredictTime() == other.getPredictTime()) && hasDayInfo() == other.hasDayInfo()) {
            if ((!hasDayInfo() || getDayInfo().equals(other.getDayInfo())) && hasNightInfo() == other.hasNightInfo()) {
                if ((!hasNightInfo() || getNightInfo().equals(other.getNightInfo())) && hasTempMin() == other.hasTempMin()) {
                    // Comparing raw bits makes NaN equal to NaN and 0.0 differ from -0.0, unlike
                    // ==, which keeps equals consistent with hashCode.
                    if ((!hasTempMin() || Double.doubleToLongBits(getTempMin()) == Double.doubleToLongBits(other.getTempMin())) && hasTempMax() == other.hasTempMax()) {
                        if ((!hasTempMax() || Double.doubleToLongBits(getTempMax()) == Double.doubleToLongBits(other.getTempMax())) && hasDayWind() == other.hasDayWind()) {
                            if ((!hasDayWind() || getDayWind().equals(other.getDayWind())) && hasNightWind() == other.hasNightWind()) {
                                if ((!hasNightWind() || getNightWind().equals(other.getNightWind())) && hasSunriseTime() == other.hasSunriseTime()) {
                                    if ((!hasSunriseTime() || getSunriseTime() == other.getSunriseTime()) && hasSunsetTime() == other.hasSunsetTime()) {
                                        // Unknown fields take part, so two messages with the same
                                        // known fields but different extra data are not equal.
                                        if ((!hasSunsetTime() || getSunsetTime() == other.getSunsetTime()) && getUnknownFields().equals(other.getUnknownFields())) {
                                            return true;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A hash of 0 means not yet computed; a result that happens to be 0 is not cached and is
        // recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Seeding with the descriptor's hash keeps messages of different types with the same field
        // values from hashing alike.
        int hash = 779 + getDescriptor().hashCode();
        if (hasPredictTime()) {
            // Each present field mixes in (hash * 37 + fieldNumber) * 53 + valueHash. Example:
            // predictTime 1 gives ((h * 37) + 1) * 53 + 1, since hashLong(1) folds the high and
            // low halves to 1.
            hash = (((hash * 37) + 1) * 53) + Internal.hashLong(getPredictTime());
        }
        if (hasDayInfo()) {
            hash = (((hash * 37) + 2) * 53) + getDayInfo().hashCode();
        }
        if (hasNightInfo()) {
            hash = (((hash * 37) + 3) * 53) + getNightInfo().hashCode();
        }
        if (hasTempMin()) {
            // The double is hashed through its raw bits, matching the bit comparison in equals.
            hash = (((hash * 37) + 4) * 53) + Internal.hashLong(Double.doubleToLongBits(getTempMin()));
        }
        if (hasTempMax()) {
            hash = (((hash * 37) + 5) * 53) + Internal.hashLong(Double.doubleToLongBits(getTempMax()));
        }
        if (hasDayWind()) {
            hash = (((hash * 37) + 6) * 53) + getDayWind().hashCode();
        }
        if (hasNightWind()) {
            hash = (((hash * 37) + 7) * 53) + getNightWind().hashCode();
        }
        if (hasSunriseTime()) {
            hash = (((hash * 37) + 8) * 53) + Internal.hashLong(getSunriseTime());
        }
        if (hasSunsetTime()) {
            hash = (((hash * 37) + 9) * 53) + Internal.hashLong(getSunsetTime());
        }
        // Unknown fields are folded in last with multiplier 29, mirroring their role in equals.
        int hashCode = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * Every parseFrom overload hands the bytes to PARSER; malformed input surfaces as
     * InvalidProtocolBufferException carrying whatever was read.
     */
    public static DailyForecastItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecastItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyForecastItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecastItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyForecastItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecastItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyForecastItem parseFrom(InputStream input) throws IOException {
        // The stream overloads go through parseWithIOException so a plain IOException from the
        // stream reaches the caller unwrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyForecastItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DailyForecastItem parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DailyForecastItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DailyForecastItem parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyForecastItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starting from DEFAULT_INSTANCE takes the fast path in toBuilder, giving a fresh empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DailyForecastItem prototype) {
        // Copies the prototype by merging it into an empty Builder, so only its present fields are
        // carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so merging is skipped for it.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Mutable counterpart of the message. Each sub-message field lives either in its plain field
     * or, once one has been created, in its SingleFieldBuilderV3, never in both at once.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DailyForecastItemOrBuilder {
        /**
         * Same bit layout as the message's bitField0_; buildPartial0 copies these bits across.
         */
        private int bitField0_;
        /**
         * When this field builder is non-null it owns the current dayInfo value and dayInfo_ is
         * kept null; every read must then go through the builder.
         */
        private SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> dayInfoBuilder_;
        private WeatherInfo dayInfo_;
        private SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> dayWindBuilder_;
        private WindProto dayWind_;
        private SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> nightInfoBuilder_;
        private WeatherInfo nightInfo_;
        private SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> nightWindBuilder_;
        private WindProto nightWind_;
        private long predictTime_;
        private long sunriseTime_;
        private long sunsetTime_;
        private double tempMax_;
        private double tempMin_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.dailyForecastItemDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.dailyForecastItemAccessorTable.ensureFieldAccessorsInitialized(DailyForecastItem.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library's alwaysUseFieldBuilders flag is set, all four nested builders are
            // created up front instead of on first use.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getDayInfoFieldBuilder();
                getNightInfoFieldBuilder();
                getDayWindFieldBuilder();
                getNightWindFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.predictTime_ = 0L;
            this.dayInfo_ = null;
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 != null) {
                // dispose detaches the nested builder from this parent so later edits to it no
                // longer mark this builder as changed.
                singleFieldBuilderV3.dispose();
                this.dayInfoBuilder_ = null;
            }
            this.nightInfo_ = null;
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV32 = this.nightInfoBuilder_;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.nightInfoBuilder_ = null;
            }
            this.tempMin_ = 0.0d;
            this.tempMax_ = 0.0d;
            this.dayWind_ = null;
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV33 = this.dayWindBuilder_;
            if (singleFieldBuilderV33 != null) {
                singleFieldBuilderV33.dispose();
                this.dayWindBuilder_ = null;
            }
            this.nightWind_ = null;
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV34 = this.nightWindBuilder_;
            if (singleFieldBuilderV34 != null) {
                singleFieldBuilderV34.dispose();
                this.nightWindBuilder_ = null;
            }
            this.sunriseTime_ = 0L;
            this.sunsetTime_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.dailyForecastItemDescriptor;
        }

        @Override
        public DailyForecastItem getDefaultInstanceForType() {
            return DailyForecastItem.getDefaultInstance();
        }

        @Override
        public DailyForecastItem build() {
            DailyForecastItem result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public DailyForecastItem buildPartial() {
            // The constructor leaves every field at zero or null; buildPartial0 then copies only
            // what has been set.
            DailyForecastItem result = new DailyForecastItem(this);
            // With no presence bits set, the result already matches an empty message, so the copy
            // is skipped.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the library note that this builder's state has been handed out.
            onBuilt();
            return result;
        }

        private void buildPartial0(DailyForecastItem result) {
            // Copies each present field and its bit into the new message; absent fields keep the
            // constructor defaults.
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.predictTime_ = this.predictTime_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
                // A nested builder, if one exists, holds the current value and is built into a
                // snapshot; otherwise the plain field is used as it is.
                result.dayInfo_ = singleFieldBuilderV3 == null ? this.dayInfo_ : singleFieldBuilderV3.build();
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV32 = this.nightInfoBuilder_;
                result.nightInfo_ = singleFieldBuilderV32 == null ? this.nightInfo_ : singleFieldBuilderV32.build();
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.tempMin_ = this.tempMin_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.tempMax_ = this.tempMax_;
                to_bitField0_ |= 16;
            }
            if ((from_bitField0_ & 32) != 0) {
                SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV33 = this.dayWindBuilder_;
                result.dayWind_ = singleFieldBuilderV33 == null ? this.dayWind_ : singleFieldBuilderV33.build();
                to_bitField0_ |= 32;
            }
            if ((from_bitField0_ & 64) != 0) {
                SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV34 = this.nightWindBuilder_;
                result.nightWind_ = singleFieldBuilderV34 == null ? this.nightWind_ : singleFieldBuilderV34.build();
                to_bitField0_ |= 64;
            }
            if ((from_bitField0_ & 128) != 0) {
                result.sunriseTime_ = this.sunriseTime_;
                to_bitField0_ |= 128;
            }
            if ((from_bitField0_ & 256) != 0) {
                result.sunsetTime_ = this.sunsetTime_;
                to_bitField0_ |= 256;
            }
            // Bits are ORed into the result, which starts at 0 from the constructor, so only the
            // copied fields end up marked present.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DailyForecastItem) {
                return mergeFrom((DailyForecastItem) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(DailyForecastItem other) {
            // Merging the default instance would change nothing, so it returns at once without
            // calling onChanged.
            if (other == DailyForecastItem.getDefaultInstance()) {
                return this;
            }
            if (other.hasPredictTime()) {
                // Present scalars in other overwrite the values here; absent ones leave this
                // builder unchanged.
                setPredictTime(other.getPredictTime());
            }
            if (other.hasDayInfo()) {
                // Present sub-messages are merged field by field into any existing value rather
                // than replacing it.
                mergeDayInfo(other.getDayInfo());
            }
            if (other.hasNightInfo()) {
                mergeNightInfo(other.getNightInfo());
            }
            if (other.hasTempMin()) {
                setTempMin(other.getTempMin());
            }
            if (other.hasTempMax()) {
                setTempMax(other.getTempMax());
            }
            if (other.hasDayWind()) {
                mergeDayWind(other.getDayWind());
            }
            if (other.hasNightWind()) {
                mergeNightWind(other.getNightWind());
            }
            if (other.hasSunriseTime()) {
                setSunriseTime(other.getSunriseTime());
            }
            if (other.hasSunsetTime()) {
                setSunsetTime(other.getSunsetTime());
            }
            // Unknown fields from other are added to this builder's own so they survive a later
            // write.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                // A null registry is rejected before any input is consumed.
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (fieldNumber << 3) | wireType; readTag returns 0 at the end of
                    // input.
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.predictTime_ = input.readUInt64();
                        this.bitField0_ |= 1;
                    } else if (tag == 18) {
                        input.readMessage(getDayInfoFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 2;
                    } else if (tag == 26) {
                        input.readMessage(getNightInfoFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 4;
                    } else if (tag == 33) {
                        this.tempMin_ = input.readDouble();
                        this.bitField0_ |= 8;
                    } else if (tag == 41) {
                        this.tempMax_ = input.readDouble();
                        this.bitField0_ |= 16;
                    } else if (tag == 50) {
                        input.readMessage(getDayWindFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 32;
                    } else if (tag == 58) {
                        input.readMessage(getNightWindFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 64;
                    } else if (tag == 64) {
                        this.sunriseTime_ = input.readUInt64();
                        this.bitField0_ |= 128;
                    } else if (tag == 72) {
                        this.sunsetTime_ = input.readUInt64();
                        this.bitField0_ |= 256;
                    } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps an IOException that the library had wrapped, so callers see the original
                // stream error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder still learns about fields that
                // were stored before the error.
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasPredictTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public long getPredictTime() {
            return this.predictTime_;
        }

        public Builder setPredictTime(long value) {
            // Setting any value, including 0, marks the field present, so it will be written and
            // counted in equals.
            this.predictTime_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearPredictTime() {
            // -2 is ~1 in two's complement, so only the predictTime bit is cleared.
            this.bitField0_ &= -2;
            this.predictTime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public boolean hasDayInfo() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public WeatherInfo getDayInfo() {
            // Reads through the nested builder when one exists, since dayInfo_ is null then;
            // otherwise it falls back to the plain value or the default instance.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            return singleFieldBuilderV3 == null ? this.dayInfo_ == null ? WeatherInfo.getDefaultInstance() : this.dayInfo_ : singleFieldBuilderV3.getMessage();
        }

        public Builder setDayInfo(WeatherInfo value) {
            // A null value throws NullPointerException on the plain path; on the builder path the
            // check is left to setMessage.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.dayInfo_ = value;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setDayInfo(WeatherInfo.Builder builderForValue) {
            // The argument is built into a snapshot at once, so later changes to that builder do
            // not reach this field.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.dayInfo_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder mergeDayInfo(WeatherInfo value) {
            // An unset or default-valued field is simply replaced by value; an existing
            // non-default value is merged field by field through the nested builder.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Replacing rather than merging when nothing useful is stored avoids creating a
                // nested builder just to copy a single message.
                if ((this.bitField0_ & 2) == 0 || (this.dayInfo_ == null || this.dayInfo_ == WeatherInfo.getDefaultInstance())) {
                    this.dayInfo_ = value;
                } else {
                    // getDayInfoBuilder sets the presence bit and calls onChanged itself, and it
                    // moves the current value into the new field builder before the merge.
                    getDayInfoBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            // The bit is set here only when the plain field is non-null after the step; merging
            // null into an unset field therefore leaves it unset.
            if (this.dayInfo_ != null) {
                this.bitField0_ |= 2;
                onChanged();
            }
            return this;
        }

        public Builder clearDayInfo() {
            // -3 is ~2, so only the dayInfo bit is cleared, and both storage places are emptied.
            this.bitField0_ &= -3;
            this.dayInfo_ = null;
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.dayInfoBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public WeatherInfo.Builder getDayInfoBuilder() {
            // Asking for the mutable builder marks dayInfo present even if nothing is changed
            // afterwards, so an empty sub-message will be written.
            this.bitField0_ |= 2;
            onChanged();
            return getDayInfoFieldBuilder().getBuilder();
        }

        @Override
        public WeatherInfoProtoOrBuilder getDayInfoOrBuilder() {
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.dayInfoBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            return this.dayInfo_ == null ? WeatherInfo.getDefaultInstance() : this.dayInfo_;
        }

        private SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> getDayInfoFieldBuilder() {
            // Created lazily from the current value; dayInfo_ is then nulled so the field builder
            // is the only holder of the value.
            if (this.dayInfoBuilder_ == null) {
                // getParentForChildren links the field builder back here so its edits call
                // onChanged, and isClean passes on whether this builder has pending changes.
                this.dayInfoBuilder_ = new SingleFieldBuilderV3<>(getDayInfo(), getParentForChildren(), isClean());
                this.dayInfo_ = null;
            }
            return this.dayInfoBuilder_;
        }

        @Override
        public boolean hasNightInfo() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public WeatherInfo getNightInfo() {
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            // Same rules as getDayInfo, using nightInfoBuilder_ and nightInfo_.
            return singleFieldBuilderV3 == null ? this.nightInfo_ == null ? WeatherInfo.getDefaultInstance() : this.nightInfo_ : singleFieldBuilderV3.getMessage();
        }

        public Builder setNightInfo(WeatherInfo value) {
            // Like setDayInfo: null throws on the plain path, and bit 4 marks nightInfo present.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.nightInfo_ = value;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setNightInfo(WeatherInfo.Builder builderForValue) {
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.nightInfo_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder mergeNightInfo(WeatherInfo value) {
            // Like mergeDayInfo but on bit 4: an unset or default nightInfo is replaced, otherwise
            // value is merged into the existing one.
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 4) == 0 || (this.nightInfo_ == null || this.nightInfo_ == WeatherInfo.getDefaultInstance())) {
                    this.nightInfo_ = value;
                } else {
                    getNightInfoBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.nightInfo_ != null) {
                this.bitField0_ |= 4;
                onChanged();
            }
            return this;
        }

        public Builder clearNightInfo() {
            // -5 is ~4, so only the nightInfo bit is cleared.
            this.bitField0_ &= -5;
            this.nightInfo_ = null;
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.nightInfoBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public WeatherInfo.Builder getNightInfoBuilder() {
            // Marks nightInfo present before handing out the mutable builder, even if the caller
            // then changes nothing.
            this.bitField0_ |= 4;
            onChanged();
            return getNightInfoFieldBuilder().getBuilder();
        }

        @Override
        public WeatherInfoProtoOrBuilder getNightInfoOrBuilder() {
            SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> singleFieldBuilderV3 = this.nightInfoBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            return this.nightInfo_ == null ? WeatherInfo.getDefaultInstance() : this.nightInfo_;
        }

        private SingleFieldBuilderV3<WeatherInfo, WeatherInfo.Builder, WeatherInfoProtoOrBuilder> getNightInfoFieldBuilder() {
            // Moves nightInfo_ into a new field builder on first use and nulls the plain field, as
            // getDayInfoFieldBuilder does.
            if (this.nightInfoBuilder_ == null) {
                this.nightInfoBuilder_ = new SingleFieldBuilderV3<>(getNightInfo(), getParentForChildren(), isClean());
                this.nightInfo_ = null;
            }
            return this.nightInfoBuilder_;
        }

        @Override
        public boolean hasTempMin() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public double getTempMin() {
            return this.tempMin_;
        }

        public Builder setTempMin(double value) {
            // Any double, including NaN, is stored as it is and marks tempMin present.
            this.tempMin_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearTempMin() {
            // -9 is ~8, so only the tempMin bit is cleared.
            this.bitField0_ &= -9;
            this.tempMin_ = 0.0d;
            onChanged();
            return this;
        }

        @Override
        public boolean hasTempMax() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public double getTempMax() {
            return this.tempMax_;
        }

        public Builder setTempMax(double value) {
            this.tempMax_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearTempMax() {
            // -17 is ~16, so only the tempMax bit is cleared.
            this.bitField0_ &= -17;
            this.tempMax_ = 0.0d;
            onChanged();
            return this;
        }

        @Override
        public boolean hasDayWind() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public WindProto getDayWind() {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            // Same lookup order as getDayInfo: the nested builder first, then dayWind_, then the
            // WindProto default.
            return singleFieldBuilderV3 == null ? this.dayWind_ == null ? WindProto.getDefaultInstance() : this.dayWind_ : singleFieldBuilderV3.getMessage();
        }

        public Builder setDayWind(WindProto value) {
            // A null WindProto throws on the plain path; bit 32 marks dayWind present.
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.dayWind_ = value;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder setDayWind(WindProto.Builder builderForValue) {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.dayWind_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder mergeDayWind(WindProto value) {
            // Replaces an unset or default dayWind and merges into an existing one; bit 32 is set
            // here only when dayWind_ ends up non-null.
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 32) == 0 || (this.dayWind_ == null || this.dayWind_ == WindProto.getDefaultInstance())) {
                    this.dayWind_ = value;
                } else {
                    getDayWindBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.dayWind_ != null) {
                this.bitField0_ |= 32;
                onChanged();
            }
            return this;
        }

        public Builder clearDayWind() {
            // -33 is ~32, so only the dayWind bit is cleared, and any nested builder is disposed.
            this.bitField0_ &= -33;
            this.dayWind_ = null;
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.dayWindBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public WindProto.Builder getDayWindBuilder() {
            // Marks dayWind present before returning the mutable builder, so it will be written
            // even if left empty.
            this.bitField0_ |= 32;
            onChanged();
            return getDayWindFieldBuilder().getBuilder();
        }

        @Override
        public WindProtoOrBuilder getDayWindOrBuilder() {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.dayWindBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            return this.dayWind_ == null ? WindProto.getDefaultInstance() : this.dayWind_;
        }

        private SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> getDayWindFieldBuilder() {
            // On first use the current dayWind value moves into the field builder and dayWind_
            // becomes null.
            if (this.dayWindBuilder_ == null) {
                this.dayWindBuilder_ = new SingleFieldBuilderV3<>(getDayWind(), getParentForChildren(), isClean());
                this.dayWind_ = null;
            }
            return this.dayWindBuilder_;
        }

        @Override
        public boolean hasNightWind() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public WindProto getNightWind() {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            return singleFieldBuilderV3 == null ? this.nightWind_ == null ? WindProto.getDefaultInstance() : this.nightWind_ : singleFieldBuilderV3.getMessage();
        }

        public Builder setNightWind(WindProto value) {
            // A null WindProto throws on the plain path; bit 64 marks nightWind present.
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.nightWind_ = value;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder setNightWind(WindProto.Builder builderForValue) {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.nightWind_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder mergeNightWind(WindProto value) {
            // Replaces an unset or default nightWind and merges into an existing one, following
            // mergeDayWind with bit 64.
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 64) == 0 || (this.nightWind_ == null || this.nightWind_ == WindProto.getDefaultInstance())) {
                    this.nightWind_ = value;
                } else {
                    getNightWindBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.nightWind_ != null) {
                this.bitField0_ |= 64;
                onChanged();
            }
            return this;
        }

        public Builder clearNightWind() {
            // -65 is ~64, so only the nightWind bit is cleared.
            this.bitField0_ &= -65;
            this.nightWind_ = null;
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.nightWindBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public WindProto.Builder getNightWindBuilder() {
            // Marks nightWind present before handing out the mutable builder.
            this.bitField0_ |= 64;
            onChanged();
            return getNightWindFieldBuilder().getBuilder();
        }

        @Override
        public WindProtoOrBuilder getNightWindOrBuilder() {
            SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> singleFieldBuilderV3 = this.nightWindBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            return this.nightWind_ == null ? WindProto.getDefaultInstance() : this.nightWind_;
        }

        private SingleFieldBuilderV3<WindProto, WindProto.Builder, WindProtoOrBuilder> getNightWindFieldBuilder() {
            // On first use the current nightWind value moves into the field builder and nightWind_
            // is nulled.
            if (this.nightWindBuilder_ == null) {
                this.nightWindBuilder_ = new SingleFieldBuilderV3<>(getNightWind(), getParentForChildren(), isClean());
                this.nightWind_ = null;
            }
            return this.nightWindBuilder_;
        }

        @Override
        public boolean hasSunriseTime() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public long getSunriseTime() {
            return this.sunriseTime_;
        }

        public Builder setSunriseTime(long value) {
            // Any long is accepted; it is written as uint64, so negative values take the full ten
            // varint bytes.
            this.sunriseTime_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder clearSunriseTime() {
            // -129 is ~128, so only the sunriseTime bit is cleared.
            this.bitField0_ &= -129;
            this.sunriseTime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public boolean hasSunsetTime() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public long getSunsetTime() {
            return this.sunsetTime_;
        }

        public Builder setSunsetTime(long value) {
            this.sunsetTime_ = value;
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder clearSunsetTime() {
            // -257 is ~256, so only the sunsetTime bit is cleared.
            this.bitField0_ &= -257;
            this.sunsetTime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Declared before PARSER, so static initialization creates the empty instance first;
     * newBuilder and the default checks in mergeFrom rely on it.
     */
    private static final DailyForecastItem DEFAULT_INSTANCE = new DailyForecastItem();

    /**
     * A shared empty message with no fields present; the merge code compares against it by
     * identity.
     */
    public static DailyForecastItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Marked deprecated in favour of parser(), which returns this same object.
     */
    @Deprecated
    public static final Parser<DailyForecastItem> PARSER = new AbstractParser<DailyForecastItem>() {
        @Override
        public DailyForecastItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // A fresh Builder per call means parsing keeps no shared mutable state between calls.
            Builder builder = DailyForecastItem.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                // buildPartial skips the initialization check, which is why the parser is
                // described as partial.
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the fields read so far are attached to the exception, so
                // callers can still look at them.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Any missing-field error is turned into the protocol-buffer exception type, so
                // callers need to handle only one kind.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Other I/O errors are wrapped the same way, again carrying the partly built
                // message.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * The preferred way to get the shared parser.
     */
    public static Parser<DailyForecastItem> parser() {
        return PARSER;
    }

    @Override
    public Parser<DailyForecastItem> getParserForType() {
        return PARSER;
    }

    @Override
    public DailyForecastItem getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
