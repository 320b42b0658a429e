/*
 * Holds one daily activity record as a protobuf message with seven optional fields (device type
 * text, sport mode, step, distance, 64-bit calories, altitude and value mode), each with a
 * presence bit in bitField0_. Bytes come in through PARSER, which runs
 * Builder.mergeFrom(CodedInputStream) and returns buildPartial(). Data goes out through writeTo,
 * which writes only the fields whose bit is set, then any unknown fields. Builder keeps its own
 * field values and bits, and buildPartial copies just the present ones into a new message that has
 * no setters. Serialized size and hash code are cached on the message after the first call, and
 * the device type switches lazily between String and UTF-8 bytes when read.
 */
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

/**
 * The message type. Each field has a has/get pair from FitnessDataOrBuilder, and the has method
 * reads a bit rather than comparing with zero. So a field set to 0 still counts as present and is
 * still serialized.
 */
public final class DailyActivityInfoProto extends GeneratedMessageV3 implements FitnessDataOrBuilder {
    /**
     * Protobuf field numbers. The wire tags that mergeFrom switches on are (number << 3) |
     * wireType. For example, DEVICE_TYPE is 1 with length-delimited type 2, giving tag 10, and
     * STEP is 3 with varint type 0, giving tag 24.
     */
    public static final int ALTITUDE_FIELD_NUMBER = 6;
    public static final int CALORIES_FIELD_NUMBER = 5;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
    public static final int DISTANCE_FIELD_NUMBER = 4;
    public static final int SPORT_MODE_FIELD_NUMBER = 2;
    public static final int STEP_FIELD_NUMBER = 3;
    public static final int VALUE_MODE_FIELD_NUMBER = 7;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty instance, returned by getDefaultInstance. newBuilder starts from it, and
     * mergeFrom compares against it by identity to skip merging a message with nothing set.
     */
    private static final DailyActivityInfoProto DEFAULT_INSTANCE = new DailyActivityInfoProto();
    @Deprecated
    public static final Parser<DailyActivityInfoProto> PARSER = new AbstractParser<DailyActivityInfoProto>() {
        @Override
        public DailyActivityInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Presence bits: 1 deviceType, 2 sportMode, 4 step, 8 distance, 16 calories, 32 altitude, 64
     * valueMode. Only Builder.buildPartial0 sets them, by OR-ing in the builder's bits.
     */
    private int bitField0_;
    private int altitude_;
    private long calories_;
    /**
     * Holds either a String or a ByteString. The getters swap one form for the other and cache it
     * on first use, which is why the field is volatile even though the message has no setters.
     */
    private volatile Object deviceType_;
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized;
    private int distance_;
    private int sportMode_;
    private int step_;
    private int valueMode_;

    /**
     * Used by buildPartial. It starts every field at its default, and buildPartial0 then
     * overwrites only the fields the builder marked present.
     */
    private DailyActivityInfoProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.deviceType_ = "";
        this.sportMode_ = 0;
        this.step_ = 0;
        this.distance_ = 0;
        this.calories_ = 0;
        this.altitude_ = 0;
        this.valueMode_ = 0;
        this.memoizedIsInitialized = -1;
    }

    private DailyActivityInfoProto() {
        this.deviceType_ = "";
        this.sportMode_ = 0;
        this.step_ = 0;
        this.distance_ = 0;
        this.calories_ = 0;
        this.altitude_ = 0;
        this.valueMode_ = 0;
        this.memoizedIsInitialized = -1;
        this.deviceType_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DailyActivityInfoProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserActivityOuterClass.dailyActivityInfoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return UserActivityOuterClass.dailyActivityInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DailyActivityInfoProto.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasDeviceType() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * If the stored value is still raw bytes, they are decoded as UTF-8. The decoded String
     * replaces the bytes only when they are valid UTF-8. Invalid input is therefore decoded again
     * on each call, and getDeviceTypeBytes keeps returning the exact bytes that were received.
     */
    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public String getDeviceType() {
        Object ref = this.deviceType_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.deviceType_ = s;
        }
        return s;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public ByteString getDeviceTypeBytes() {
        Object ref = this.deviceType_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.deviceType_ = b;
        return b;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasSportMode() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public int getSportMode() {
        return this.sportMode_;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasStep() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public int getStep() {
        return this.step_;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasDistance() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public int getDistance() {
        return this.distance_;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasCalories() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public long getCalories() {
        return this.calories_;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasAltitude() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public int getAltitude() {
        return this.altitude_;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public boolean hasValueMode() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
    public int getValueMode() {
        return this.valueMode_;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.sportMode_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.step_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.distance_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt64(5, this.calories_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.altitude_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.valueMode_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not computed yet. The total is the tag-plus-value size of each
        // present field plus the unknown fields. A negative int32, such as a negative altitude, is
        // sign-extended to a 10-byte varint, so it costs 11 bytes with its tag.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, this.sportMode_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, this.step_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size2 += CodedOutputStream.computeInt32Size(4, this.distance_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size2 += CodedOutputStream.computeInt64Size(5, this.calories_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size2 += CodedOutputStream.computeInt32Size(6, this.altitude_);
        }
        if ((this.bitField0_ & 64) != 0) {
            size2 += CodedOutputStream.computeInt32Size(7, this.valueMode_);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A different type is passed to the superclass comparison instead of returning false
        // outright.
        if (!(obj instanceof DailyActivityInfoProto)) {
            return super.equals(obj);
        }
        DailyActivityInfoProto other = (DailyActivityInfoProto) obj;
        // Presence is compared before values, so a record with step set to 0 differs from one
        // where step is unset. Each chained condition fails fast on the first mismatch in either
        // value or presence of the next field.
        if (hasDeviceType() != other.hasDeviceType()) {
            return false;
        }
        if ((hasDeviceType() && !getDeviceType().equals(other.getDeviceType())) || hasSportMode() != other.hasSportMode()) {
            return false;
        }
        if ((hasSportMode() && getSportMode() != other.getSportMode()) || hasStep() != other.hasStep()) {
            return false;
        }
        if ((hasStep() && getStep() != other.getStep()) || hasDistance() != other.hasDistance()) {
            return false;
        }
        if ((hasDistance() && getDistance() != other.getDistance()) || hasCalories() != other.hasCalories()) {
            return false;
        }
        if ((hasCalories() && getCalories() != other.getCalories()) || hasAltitude() != other.hasAltitude()) {
            return false;
        }
        if ((hasAltitude() && getAltitude() != other.getAltitude()) || hasValueMode() != other.hasValueMode()) {
            return false;
        }
        // The last field is compared, and then the unknown fields must match as well. So two
        // records that differ only in fields unknown to this type are not equal.
        return (!hasValueMode() || getValueMode() == other.getValueMode()) && getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // A hash of 0 means not computed. If the real result ever came to 0, it would simply be
        // recomputed on every call.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // Seeds with the descriptor hash. Each present field then folds in its field number (times
        // 37) and its value (times 53), so equal values in different fields give different hashes.
        // Calories go through Internal.hashLong because the value is a long.
        int hash2 = 779 + getDescriptor().hashCode();
        if (hasDeviceType()) {
            hash2 = (((hash2 * 37) + 1) * 53) + getDeviceType().hashCode();
        }
        if (hasSportMode()) {
            hash2 = (((hash2 * 37) + 2) * 53) + getSportMode();
        }
        if (hasStep()) {
            hash2 = (((hash2 * 37) + 3) * 53) + getStep();
        }
        if (hasDistance()) {
            hash2 = (((hash2 * 37) + 4) * 53) + getDistance();
        }
        if (hasCalories()) {
            hash2 = (((hash2 * 37) + 5) * 53) + Internal.hashLong(getCalories());
        }
        if (hasAltitude()) {
            hash2 = (((hash2 * 37) + 6) * 53) + getAltitude();
        }
        if (hasValueMode()) {
            hash2 = (((hash2 * 37) + 7) * 53) + getValueMode();
        }
        int hash3 = (hash2 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The ByteBuffer, ByteString and byte[] forms
     * surface bad data as InvalidProtocolBufferException. The stream forms go through
     * parseWithIOException so that I/O errors reach the caller as plain IOException.
     */
    public static DailyActivityInfoProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyActivityInfoProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyActivityInfoProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyActivityInfoProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyActivityInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyActivityInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyActivityInfoProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyActivityInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes. This allows several
     * records to be read one after another from one stream.
     */
    public static DailyActivityInfoProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DailyActivityInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DailyActivityInfoProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyActivityInfoProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder without any
     * merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Gives a builder already holding the prototype's present fields and unknown fields, ready to
     * be changed before building.
     */
    public static Builder newBuilder(DailyActivityInfoProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so that case returns a bare Builder
        // directly.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static DailyActivityInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public DailyActivityInfoProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DailyActivityInfoProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<DailyActivityInfoProto> getParserForType() {
        return PARSER;
    }

    /**
     * Mutable counterpart of the message with its own copy of every field and presence bit. set
     * methods mark the field present, and clear methods unset the bit and restore the default. The
     * builder stays usable after build, so later changes do not reach messages already built.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FitnessDataOrBuilder {
        private int altitude_;
        private int bitField0_;
        private long calories_;
        private Object deviceType_;
        private int distance_;
        private int sportMode_;
        private int step_;
        private int valueMode_;

        /**
         * These overrides only narrow the return type to Builder so reflective calls can be
         * chained. The work is done by the superclass.
         */
        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserActivityOuterClass.dailyActivityInfoDescriptor;
        }

        /**
         * deviceType_ starts as an empty String, matching the default message, so getDeviceType
         * never sees null.
         */
        private Builder() {
            this.deviceType_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.deviceType_ = "";
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.deviceType_ = "";
            this.sportMode_ = 0;
            this.step_ = 0;
            this.distance_ = 0;
            this.calories_ = 0;
            this.altitude_ = 0;
            this.valueMode_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return UserActivityOuterClass.dailyActivityInfoDescriptor;
        }

        @Override
        public DailyActivityInfoProto getDefaultInstanceForType() {
            return DailyActivityInfoProto.getDefaultInstance();
        }

        @Override
        public DailyActivityInfoProto build() {
            DailyActivityInfoProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DailyActivityInfoProto buildPartial() {
            // The new message starts with every field at its default. Copying is skipped entirely
            // when no bit is set, which leaves an empty record with bitField0_ at 0.
            DailyActivityInfoProto result = new DailyActivityInfoProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bit is set and collects the same bits into to_bitField0_.
         * For example, builder bits 4|16 copy step and calories and give the message bits 20.
         * deviceType_ is passed over as whatever form it holds, String or ByteString.
         */
        private void buildPartial0(DailyActivityInfoProto result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.deviceType_ = this.deviceType_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.sportMode_ = this.sportMode_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.step_ = this.step_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.distance_ = this.distance_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.calories_ = this.calories_;
                to_bitField0_ |= 16;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.altitude_ = this.altitude_;
                to_bitField0_ |= 32;
            }
            if ((from_bitField0_ & 64) != 0) {
                result.valueMode_ = this.valueMode_;
                to_bitField0_ |= 64;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DailyActivityInfoProto) {
                return mergeFrom((DailyActivityInfoProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Only fields present in other overwrite this builder, and fields absent in other keep
         * their current values. Device type is copied in its stored form, avoiding a UTF-8 round
         * trip, while the other fields go through their setters so the bits and change notices are
         * kept in step.
         */
        public Builder mergeFrom(DailyActivityInfoProto other) {
            if (other == DailyActivityInfoProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasDeviceType()) {
                this.deviceType_ = other.deviceType_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.hasSportMode()) {
                setSportMode(other.getSportMode());
            }
            if (other.hasStep()) {
                setStep(other.getStep());
            }
            if (other.hasDistance()) {
                setDistance(other.getDistance());
            }
            if (other.hasCalories()) {
                setCalories(other.getCalories());
            }
            if (other.hasAltitude()) {
                setAltitude(other.getAltitude());
            }
            if (other.hasValueMode()) {
                setValueMode(other.getValueMode());
            }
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
            extensionRegistry.getClass();
            boolean done = false;
            while (true) {
                if (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.deviceType_ = input.readBytes();
                            this.bitField0_ |= 1;
                        } else if (tag == 16) {
                            this.sportMode_ = input.readInt32();
                            this.bitField0_ |= 2;
                        } else if (tag == 24) {
                            this.step_ = input.readInt32();
                            this.bitField0_ |= 4;
                        } else if (tag == 32) {
                            this.distance_ = input.readInt32();
                            this.bitField0_ |= 8;
                        } else if (tag == 40) {
                            this.calories_ = input.readInt64();
                            this.bitField0_ |= 16;
                        } else if (tag == 48) {
                            this.altitude_ = input.readInt32();
                            this.bitField0_ |= 32;
                        } else if (tag == 56) {
                            this.valueMode_ = input.readInt32();
                            this.bitField0_ |= 64;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the parse exception wraps a real IOException, that is what gets
                        // rethrown, otherwise the parse exception itself. This catch does not call
                        // onChanged.
                        throw e.unwrapIOException();
                    } catch (Throwable th) {
                        // Fields read before the failure stay in the builder, and the change
                        // notice still goes out before the error propagates.
                        onChanged();
                        throw th;
                    }
                } else {
                    onChanged();
                    return this;
                }
            }
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasDeviceType() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public String getDeviceType() {
            Object ref = this.deviceType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceType_ = s;
                }
                return s;
            }
            return (String) ref;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public ByteString getDeviceTypeBytes() {
            Object ref = this.deviceType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.deviceType_ = b;
            return b;
        }

        /**
         * Null is refused with NullPointerException, because presence is tracked only by the bit
         * and the getters expect a String or ByteString.
         */
        public Builder setDeviceType(String value) {
            if (value != null) {
                this.deviceType_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearDeviceType() {
            // The default value is taken from the default message (an empty String), and the mask
            // -2 clears bit 1 only.
            this.deviceType_ = DailyActivityInfoProto.getDefaultInstance().getDeviceType();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        /**
         * The bytes are stored as given without a UTF-8 check. getDeviceType decodes them later
         * and caches the result only if they turn out valid.
         */
        public Builder setDeviceTypeBytes(ByteString value) {
            if (value != null) {
                this.deviceType_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasSportMode() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public int getSportMode() {
            return this.sportMode_;
        }

        /**
         * Any int is accepted, including 0 and negatives. Setting a value marks it present, so it
         * will be written even if it equals the default.
         */
        public Builder setSportMode(int value) {
            this.sportMode_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearSportMode() {
            // Mask -3 is ~2 and clears only the sport mode bit. The value also goes back to 0 so a
            // later getSportMode matches an unset field.
            this.bitField0_ &= -3;
            this.sportMode_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasStep() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public int getStep() {
            return this.step_;
        }

        public Builder setStep(int value) {
            this.step_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearStep() {
            // Mask -5 is ~4 and clears only the step bit.
            this.bitField0_ &= -5;
            this.step_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasDistance() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public int getDistance() {
            return this.distance_;
        }

        public Builder setDistance(int value) {
            this.distance_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearDistance() {
            // Mask -9 is ~8 and clears only the distance bit.
            this.bitField0_ &= -9;
            this.distance_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasCalories() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public long getCalories() {
            return this.calories_;
        }

        /**
         * Stored as a full 64-bit value, written with writeInt64 under field 5. Negative values
         * therefore take ten varint bytes on the wire.
         */
        public Builder setCalories(long value) {
            this.calories_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearCalories() {
            // Mask -17 is ~16 and clears only the calories bit.
            this.bitField0_ &= -17;
            this.calories_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasAltitude() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public int getAltitude() {
            return this.altitude_;
        }

        public Builder setAltitude(int value) {
            this.altitude_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearAltitude() {
            // Mask -33 is ~32 and clears only the altitude bit.
            this.bitField0_ &= -33;
            this.altitude_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public boolean hasValueMode() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override // com.oplus.elvivia.datum.FitnessDataOrBuilder
        public int getValueMode() {
            return this.valueMode_;
        }

        public Builder setValueMode(int value) {
            this.valueMode_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearValueMode() {
            // Mask -65 is ~64 and clears only the value mode bit, the highest one in use.
            this.bitField0_ &= -65;
            this.valueMode_ = 0;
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

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserActivityOuterClass.dailyActivityInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DailyActivityInfoProto.class, Builder.class);
        }
    }
}
