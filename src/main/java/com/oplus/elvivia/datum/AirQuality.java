/*
 * Holds one air-quality record as a protocol buffer message with eight optional scalar fields: a
 * 64-bit expire time and seven 32-bit integers (index, pm25, pm10, o3, co, no2, so2). Each field
 * has a presence bit in bitField0_, from 1 for field 1 up to 128 for field 8. Every has, write,
 * size, equals and hash path tests that bit rather than the value, so an explicitly set zero
 * differs from an absent field. Values are collected in the nested Builder, and buildPartial
 * copies only the set ones into a new instance; PARSER builds messages by feeding a Builder
 * through its stream mergeFrom. Serialized size and hash code are cached after the first call, and
 * unknown tags read from the wire are kept and written back out.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Instances come only from the private constructors: the no-argument one for DEFAULT_INSTANCE and
 * newInstance, and the Builder one from buildPartial. Field values are therefore assigned only
 * inside this file.
 */
public final class AirQuality extends GeneratedMessageV3 implements AirQualityOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Presence mask with bit 1 for expireTime, 2 index, 4 pm25, 8 pm10, 16 o3, 32 co, 64 no2 and
     * 128 so2. A clear bit means the getter returns 0 and the field is neither serialized nor
     * compared.
     */
    private int bitField0_;
    /**
     * Field numbers become wire tags as number shifted left three bits with varint wire type 0, so
     * field 1 is tag 8 and field 8 is tag 64, the values Builder.mergeFrom switches on.
     */
    public static final int EXPIRE_TIME_FIELD_NUMBER = 1;
    private long expireTime_;
    public static final int INDEX_FIELD_NUMBER = 2;
    private int index_;
    public static final int PM25_FIELD_NUMBER = 3;
    private int pm25_;
    public static final int PM10_FIELD_NUMBER = 4;
    private int pm10_;
    public static final int O3_FIELD_NUMBER = 5;
    private int o3_;
    public static final int CO_FIELD_NUMBER = 6;
    private int co_;
    public static final int NO2_FIELD_NUMBER = 7;
    private int no2_;
    public static final int SO2_FIELD_NUMBER = 8;
    private int so2_;
    /**
     * Starts at -1 in both constructors and becomes 1 on the first isInitialized call.
     */
    private byte memoizedIsInitialized;
    /**
     * Empty shared instance with every presence bit clear; newBuilder, toBuilder and
     * Builder.mergeFrom compare against it by identity to skip needless copying.
     */
    private static final AirQuality DEFAULT_INSTANCE = new AirQuality();

    /**
     * Holds no state of its own: each parse creates its own Builder, so separate calls never share
     * field values.
     */
    @Deprecated
    public static final Parser<AirQuality> PARSER = new AbstractParser<AirQuality>() {

        @Override
        public AirQuality parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Parses by merging the stream into a fresh Builder and returning buildPartial, which
            // skips the initialization check; no field is required, so nothing is lost by skipping
            // it.
            Builder builder = AirQuality.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Used by Builder.buildPartial; fields keep Java defaults here and buildPartial0 copies the
     * set ones in afterwards.
     */
    private AirQuality(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Zero values match what the getters report for absent fields; the mask stays 0, so none of
     * them counts as present.
     */
    private AirQuality() {
        this.memoizedIsInitialized = -1;
        this.expireTime_ = 0;
        this.index_ = 0;
        this.pm25_ = 0;
        this.pm10_ = 0;
        this.o3_ = 0;
        this.co_ = 0;
        this.no2_ = 0;
        this.so2_ = 0;
    }

    /**
     * Lets the base class obtain a blank instance of this type.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new AirQuality();
    }

    /**
     * The descriptor lives in the WeatherSummaryOuterClass holder; the Builder returns the same
     * object, so message and builder describe one schema.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.airQualityDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use, so
        // reflective access by field descriptor works; later calls reuse the initialized table.
        return WeatherSummaryOuterClass.airQualityAccessorTable.ensureFieldAccessorsInitialized(AirQuality.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasExpireTime() {
        // Reads presence from the mask, not the value: a message built after setExpireTime(0)
        // reports true here while getExpireTime() returns 0.
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public long getExpireTime() {
        // Returns 0 for an absent field, so only hasExpireTime tells absent from zero; the other
        // getters behave the same way.
        return this.expireTime_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasIndex() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getIndex() {
        return this.index_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasPm25() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getPm25() {
        return this.pm25_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasPm10() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getPm10() {
        return this.pm10_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasO3() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getO3() {
        return this.o3_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasCo() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getCo() {
        return this.co_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasNo2() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getNo2() {
        return this.no2_;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public boolean hasSo2() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
    public int getSo2() {
        return this.so2_;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the check succeeds and caches 1, letting later calls return at
        // once.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order, and only those whose bit is set,
        // followed by unknown fields kept from parsing.
        if ((this.bitField0_ & 1) != 0) {
            // Written as an unsigned varint of the long's raw bits, so a negative value costs the
            // full ten bytes.
            output.writeUInt64(1, this.expireTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // int32 encoding sign-extends negatives to 64 bits, so a negative reading costs ten
            // value bytes while 0 to 127 costs one.
            output.writeInt32(2, this.index_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.pm25_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.pm10_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.o3_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.co_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.no2_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.so2_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until computed; the cache is never reset, which holds because a
        // built instance's fields are assigned only while Builder constructs it.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Example: expireTime 300 adds one tag byte plus two varint bytes, 3 in all; a pm25 of
            // 35 then adds one tag byte plus one value byte.
            i2 = 0 + CodedOutputStream.computeUInt64Size(1, this.expireTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            i2 += CodedOutputStream.computeInt32Size(2, this.index_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += CodedOutputStream.computeInt32Size(3, this.pm25_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i2 += CodedOutputStream.computeInt32Size(4, this.pm10_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i2 += CodedOutputStream.computeInt32Size(5, this.o3_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i2 += CodedOutputStream.computeInt32Size(6, this.co_);
        }
        if ((this.bitField0_ & 64) != 0) {
            i2 += CodedOutputStream.computeInt32Size(7, this.no2_);
        }
        if ((this.bitField0_ & 128) != 0) {
            i2 += CodedOutputStream.computeInt32Size(8, this.so2_);
        }
        // Unknown fields are counted so the total matches exactly what writeTo emits.
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when each field has the same presence and, where present, the same value, and
        // the unknown fields match; a field set to zero differs from an absent one.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AirQuality)) {
            // Objects that are not AirQuality fall back to the base class comparison.
            return super.equals(obj);
        }
        AirQuality airQuality = (AirQuality) obj;
        if (hasExpireTime() != airQuality.hasExpireTime()) {
            return false;
        }
        if (hasExpireTime() && getExpireTime() != airQuality.getExpireTime()) {
            return false;
        }
        if (hasIndex() != airQuality.hasIndex()) {
            return false;
        }
        if (hasIndex() && getIndex() != airQuality.getIndex()) {
            return false;
        }
        if (hasPm25() != airQuality.hasPm25()) {
            return false;
        }
        if (hasPm25() && getPm25() != airQuality.getPm25()) {
            return false;
        }
        if (hasPm10() != airQuality.hasPm10()) {
            return false;
        }
        if (hasPm10() && getPm10() != airQuality.getPm10()) {
            return false;
        }
        if (hasO3() != airQuality.hasO3()) {
            return false;
        }
        if (hasO3() && getO3() != airQuality.getO3()) {
            return false;
        }
        if (hasCo() != airQuality.hasCo()) {
            return false;
        }
        if (hasCo() && getCo() != airQuality.getCo()) {
            return false;
        }
        if (hasNo2() != airQuality.hasNo2()) {
            return false;
        }
        if (hasNo2() && getNo2() != airQuality.getNo2()) {
            return false;
        }
        if (hasSo2() != airQuality.hasSo2()) {
            return false;
        }
        // The last field is folded into one test with the unknown-field check: true only when so2
        // matches or is absent on both sides and unknown fields are equal.
        if ((!hasSo2() || getSo2() == airQuality.getSo2()) && getUnknownFields().equals(airQuality.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode 0 means not yet computed, so a hash that happens to equal 0 is
        // recomputed on each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the descriptor's hash and, for each present field, mixes in its field number
        // and then its value. The number keeps equal values in different fields apart, and absent
        // fields add nothing, which keeps the hash consistent with equals.
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasExpireTime()) {
            // The 64-bit value is folded to an int by Internal.hashLong before mixing.
            hashCode = (((hashCode * 37) + 1) * 53) + Internal.hashLong(getExpireTime());
        }
        if (hasIndex()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getIndex();
        }
        if (hasPm25()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getPm25();
        }
        if (hasPm10()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getPm10();
        }
        if (hasO3()) {
            hashCode = (((hashCode * 37) + 5) * 53) + getO3();
        }
        if (hasCo()) {
            hashCode = (((hashCode * 37) + 6) * 53) + getCo();
        }
        if (hasNo2()) {
            hashCode = (((hashCode * 37) + 7) * 53) + getNo2();
        }
        if (hasSo2()) {
            hashCode = (((hashCode * 37) + 8) * 53) + getSo2();
        }
        // Unknown fields are mixed in last, matching their role in equals.
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * The parseFrom overloads all delegate to PARSER; byte-based ones report malformed data as
     * InvalidProtocolBufferException, while stream ones go through parseWithIOException so read
     * errors surface as IOException.
     */
    public static AirQuality parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AirQuality parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AirQuality parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AirQuality parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AirQuality parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AirQuality parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AirQuality parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AirQuality parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AirQuality parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages
        // written one after another can be read back in sequence.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AirQuality parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AirQuality parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AirQuality parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Same as a fresh empty Builder, because toBuilder on the default instance skips merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AirQuality prototype) {
        // Copies every field set in prototype, plus its unknown fields, into a new Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy and gets a plain new Builder; any other
        // instance is merged in field by field.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder with a parent is used when this message is edited inside an enclosing builder;
        // its onChanged calls then notify that parent.
        return new Builder(parent);
    }

    public static AirQuality getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AirQuality> parser() {
        return PARSER;
    }

    @Override
    public Parser<AirQuality> getParserForType() {
        return PARSER;
    }

    @Override
    public AirQuality getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart to the message: setters store a value and raise its bit, clearers lower
     * the bit and reset the value to 0, and each calls onChanged. Its mask uses the same bit
     * layout as the message, which buildPartial0 relies on.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AirQualityOrBuilder {
        private int bitField0_;
        private int co_;
        private long expireTime_;
        private int index_;
        private int no2_;
        private int o3_;
        private int pm10_;
        private int pm25_;
        private int so2_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.airQualityDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.airQualityAccessorTable.ensureFieldAccessorsInitialized(AirQuality.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // super.clear also drops unknown fields, so after this the builder matches a new one.
            super.clear();
            this.bitField0_ = 0;
            this.expireTime_ = 0;
            this.index_ = 0;
            this.pm25_ = 0;
            this.pm10_ = 0;
            this.o3_ = 0;
            this.co_ = 0;
            this.no2_ = 0;
            this.so2_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.airQualityDescriptor;
        }

        @Override
        public AirQuality getDefaultInstanceForType() {
            return AirQuality.getDefaultInstance();
        }

        @Override
        public AirQuality build() {
            // The built message's isInitialized returns true here, so this never reaches the
            // exception and behaves like buildPartial.
            AirQuality result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public AirQuality buildPartial() {
            // Values are copied as primitives, so later edits to this builder do not change the
            // returned message; the copy is skipped when no bit is set.
            AirQuality result = new AirQuality(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(AirQuality result) {
            // Copies each field whose bit is set and gathers the same bits, then ORs them into the
            // new instance's mask, which starts at 0. Example: a builder mask of 5 (expireTime and
            // pm25) copies those two values and gives the result a mask of 5, leaving the other
            // fields 0.
            int to_bitField0_ = 0;
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.expireTime_ = this.expireTime_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.index_ = this.index_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.pm25_ = this.pm25_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.pm10_ = this.pm10_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.o3_ = this.o3_;
                to_bitField0_ |= 16;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.co_ = this.co_;
                to_bitField0_ |= 32;
            }
            if ((from_bitField0_ & 64) != 0) {
                result.no2_ = this.no2_;
                to_bitField0_ |= 64;
            }
            if ((from_bitField0_ & 128) != 0) {
                result.so2_ = this.so2_;
                to_bitField0_ |= 128;
            }
            result.bitField0_ |= to_bitField0_;
        }

        public Builder mergeFrom(AirQuality other) {
            // Merging the default instance is a no-op that returns early and skips onChanged.
            if (other == AirQuality.getDefaultInstance()) {
                return this;
            }
            // Each field present in other overwrites the value here and sets its bit; fields
            // absent in other leave this builder unchanged.
            if (other.hasExpireTime()) {
                setExpireTime(other.getExpireTime());
            }
            if (other.hasIndex()) {
                setIndex(other.getIndex());
            }
            if (other.hasPm25()) {
                setPm25(other.getPm25());
            }
            if (other.hasPm10()) {
                setPm10(other.getPm10());
            }
            if (other.hasO3()) {
                setO3(other.getO3());
            }
            if (other.hasCo()) {
                setCo(other.getCo());
            }
            if (other.hasNo2()) {
                setNo2(other.getNo2());
            }
            if (other.hasSo2()) {
                setSo2(other.getSo2());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry fails with NullPointerException before any byte is read.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                // uint64 values above Long.MAX_VALUE are stored as negative longs,
                                // keeping the raw 64 bits.
                                this.expireTime_ = input.readUInt64();
                                this.bitField0_ |= 1;
                            } else if (tag == 16) {
                                this.index_ = input.readInt32();
                                this.bitField0_ |= 2;
                            } else if (tag == 24) {
                                this.pm25_ = input.readInt32();
                                this.bitField0_ |= 4;
                            } else if (tag == 32) {
                                this.pm10_ = input.readInt32();
                                this.bitField0_ |= 8;
                            } else if (tag == 40) {
                                this.o3_ = input.readInt32();
                                this.bitField0_ |= 16;
                            } else if (tag == 48) {
                                this.co_ = input.readInt32();
                                this.bitField0_ |= 32;
                            } else if (tag == 56) {
                                this.no2_ = input.readInt32();
                                this.bitField0_ |= 64;
                            } else if (tag != 64) {
                                // Any other tag, including a known field number sent with a
                                // different wire type, is kept as an unknown field; a false return
                                // means an end-group tag was reached and the loop stops.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.so2_ = input.readInt32();
                                this.bitField0_ |= 128;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Unwrapping rethrows a wrapped stream error as the original IOException,
                        // so callers see read failures in their own type.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged runs even when parsing fails, so a parent builder still learns of
                    // fields merged before the error.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasExpireTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public long getExpireTime() {
            return this.expireTime_;
        }

        public Builder setExpireTime(long value) {
            // Setting 0 still marks the field present, so it is serialized and counted by equals
            // and hashCode.
            this.expireTime_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearExpireTime() {
            // -2 has every bit set except 1, so only the expireTime bit is cleared.
            this.bitField0_ &= -2;
            this.expireTime_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasIndex() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getIndex() {
            return this.index_;
        }

        public Builder setIndex(int value) {
            this.index_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearIndex() {
            // -3 masks out bit 2; the other clear methods follow the same pattern with -5, -9,
            // -17, -33, -65 and -129.
            this.bitField0_ &= -3;
            this.index_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasPm25() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getPm25() {
            return this.pm25_;
        }

        public Builder setPm25(int value) {
            this.pm25_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearPm25() {
            this.bitField0_ &= -5;
            this.pm25_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasPm10() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getPm10() {
            return this.pm10_;
        }

        public Builder setPm10(int value) {
            this.pm10_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearPm10() {
            this.bitField0_ &= -9;
            this.pm10_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasO3() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getO3() {
            return this.o3_;
        }

        public Builder setO3(int value) {
            this.o3_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearO3() {
            this.bitField0_ &= -17;
            this.o3_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasCo() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getCo() {
            return this.co_;
        }

        public Builder setCo(int value) {
            this.co_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearCo() {
            this.bitField0_ &= -33;
            this.co_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasNo2() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getNo2() {
            return this.no2_;
        }

        public Builder setNo2(int value) {
            this.no2_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearNo2() {
            this.bitField0_ &= -65;
            this.no2_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public boolean hasSo2() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override // com.oplus.elvivia.datum.AirQualityOrBuilder
        public int getSo2() {
            return this.so2_;
        }

        public Builder setSo2(int value) {
            this.so2_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder clearSo2() {
            this.bitField0_ &= -129;
            this.so2_ = 0;
            onChanged();
            return this;
        }

        /**
         * This and the following overrides only narrow the return type to Builder so chained calls
         * keep the concrete type; the work is done by the base class.
         */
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // AirQuality arguments take the typed merge above; any other message goes through the
            // base class's descriptor-based merge, which rejects a message whose descriptor
            // differs.
            if (other instanceof AirQuality) {
                return mergeFrom((AirQuality) other);
            }
            super.mergeFrom(other);
            return this;
        }
    }
}
