/*
 * Protobuf message holding three optional int32 wind values, degree, speed and power, as field
 * numbers 1, 2 and 3. Presence of each is tracked in a bit mask rather than by the value, so an
 * explicit 0 stays distinct from unset. Values are set on the nested Builder, whose buildPartial
 * copies values and bits into a new message that is not changed afterwards; PARSER reads bytes by
 * filling a Builder through its stream mergeFrom. The message writes, sizes, compares and hashes
 * only present fields, and caches size and hash after the first computation.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WindProto extends GeneratedMessageV3 implements WindProtoOrBuilder {
    /**
     * Wire tags are the field number shifted left by three with varint wire type 0, giving 8 for
     * degree, 16 for speed and 24 for power as matched in Builder.mergeFrom.
     */
    public static final int WIND_DEGREE_FIELD_NUMBER = 1;
    public static final int WIND_POWER_FIELD_NUMBER = 3;
    public static final int WIND_SPEED_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 for degree, 2 for speed, 4 for power; they are set only by the builder copy
     * in buildPartial0.
     */
    private int bitField0_;
    private int windDegree_;
    private int windPower_;
    private int windSpeed_;
    /**
     * Cached isInitialized result: -1 means not yet checked and 1 means checked; nothing here
     * stores 0, since the message has no required fields.
     */
    private byte memoizedIsInitialized;
    /**
     * Shared empty message with no presence bits; newBuilder and toBuilder start from it, and
     * mergeFrom skips it by identity.
     */
    private static final WindProto DEFAULT_INSTANCE = new WindProto();
    /**
     * Builds a message from a stream; on any failure the thrown exception carries the fields read
     * so far, obtained through buildPartial, so callers can recover a partial result.
     */
    @Deprecated
    public static final Parser<WindProto> PARSER = new AbstractParser<WindProto>() {
        @Override
        public WindProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = WindProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O errors are wrapped so every failure leaves as
                // InvalidProtocolBufferException with the partial message attached.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Mutable accumulator for the three values, with its own presence mask using the same bit
     * layout as the message; setters and clears report each change through onChanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WindProtoOrBuilder {
        private int bitField0_;
        private int windDegree_;
        private int windPower_;
        private int windSpeed_;

        /**
         * The message and builder share one descriptor and accessor table from
         * WeatherSummaryOuterClass, which the reflective field access paths rely on.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.windProtoDescriptor;
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.windProtoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Accessors are bound lazily on first use to the message and builder classes, so
            // reflective calls resolve to the typed fields here.
            return WeatherSummaryOuterClass.windProtoAccessorTable.ensureFieldAccessorsInitialized(WindProto.class, Builder.class);
        }

        @Override
        public WindProto getDefaultInstanceForType() {
            return WindProto.getDefaultInstance();
        }

        @Override
        public WindProto build() {
            // Because isInitialized here returns true, build never throws for this type and
            // behaves like buildPartial.
            WindProto result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public WindProto buildPartial() {
            WindProto result = new WindProto(this);
            // When no bit is set the copy is skipped and the new message keeps its constructor
            // zeros and an empty mask.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        // Copies the set fields and their presence bits into the message.
        private void buildPartial0(WindProto result) {
            int fromBitField = this.bitField0_;
            int toBitField = 0;
            if ((fromBitField & 1) != 0) {
                result.windDegree_ = this.windDegree_;
                toBitField |= 1;
            }
            if ((fromBitField & 2) != 0) {
                result.windSpeed_ = this.windSpeed_;
                toBitField |= 2;
            }
            if ((fromBitField & 4) != 0) {
                result.windPower_ = this.windPower_;
                toBitField |= 4;
            }
            // Bits are OR-ed in only for copied fields, so the result's mask matches the
            // builder's: a builder mask of 5 yields degree and power present and speed absent.
            result.bitField0_ |= toBitField;
        }

        @Override
        public boolean hasWindDegree() {
            int i = this.bitField0_;
            return (i & 1) != 0;
        }

        @Override
        public int getWindDegree() {
            return this.windDegree_;
        }

        public Builder setWindDegree(int value) {
            this.windDegree_ = value;
            // The bit is set even when value is 0, so setWindDegree(0) makes hasWindDegree true
            // and the field is serialized.
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearWindDegree() {
            // -2 is the complement of bit 1, clearing only degree's presence: a mask of 7 becomes
            // 6.
            this.bitField0_ &= -2;
            this.windDegree_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasWindSpeed() {
            int i = this.bitField0_;
            return (i & 2) != 0;
        }

        @Override
        public int getWindSpeed() {
            return this.windSpeed_;
        }

        public Builder setWindSpeed(int value) {
            this.windSpeed_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearWindSpeed() {
            // -3 is the complement of bit 2: a mask of 7 becomes 5.
            this.bitField0_ &= -3;
            this.windSpeed_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasWindPower() {
            int i = this.bitField0_;
            return (i & 4) != 0;
        }

        @Override
        public int getWindPower() {
            return this.windPower_;
        }

        public Builder setWindPower(int value) {
            this.windPower_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearWindPower() {
            // -5 is the complement of bit 4: a mask of 7 becomes 3.
            this.bitField0_ &= -5;
            this.windPower_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Resets the mask and all three values, leaving the builder in the same state as a
            // fresh one.
            this.bitField0_ = 0;
            this.windDegree_ = 0;
            this.windSpeed_ = 0;
            this.windPower_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * This and the following overrides only delegate to the base class, narrowing the return
         * type to Builder for chaining.
         */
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
            // A WindProto goes to the typed merge; any other message goes through the base class's
            // descriptor-based merge.
            if (other instanceof WindProto) {
                return mergeFrom((WindProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(WindProto other) {
            // Identity check against the shared empty instance, which has nothing to merge.
            if (other == WindProto.getDefaultInstance()) {
                return this;
            }
            // Only fields present in other overwrite; absent ones keep the builder's values. A
            // builder holding degree 90 merged with an other holding only speed 5 ends with degree
            // 90 and speed 5.
            if (other.hasWindDegree()) {
                setWindDegree(other.getWindDegree());
            }
            if (other.hasWindSpeed()) {
                setWindSpeed(other.getWindSpeed());
            }
            if (other.hasWindPower()) {
                setWindPower(other.getWindPower());
            }
            // Unknown fields from other are merged into the builder's rather than replacing them.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always buildable.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Dereferences the registry so a null argument fails at once with
            // NullPointerException.
            extensionRegistry.getClass();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // A field seen twice keeps its last value, and each read also marks the
                        // field present, so an encoded 0 still counts as set.
                        if (tag == 8) {
                            this.windDegree_ = input.readInt32();
                            this.bitField0_ |= 1;
                        } else if (tag == 16) {
                            this.windSpeed_ = input.readInt32();
                            this.bitField0_ |= 2;
                        } else if (tag == 24) {
                            this.windPower_ = input.readInt32();
                            this.bitField0_ |= 4;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // IOExceptions that were wrapped during parsing are unwrapped and rethrown in
                // their original form.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so listeners learn of the fields already written before
                // the error.
                onChanged();
            }
            return this;
        }
    }

    /**
     * Fields start at zero with an empty mask; buildPartial0 then fills in the ones the builder
     * had set.
     */
    private WindProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.windDegree_ = 0;
        this.windSpeed_ = 0;
        this.windPower_ = 0;
        this.memoizedIsInitialized = -1;
    }

    private WindProto() {
        this.windDegree_ = 0;
        this.windSpeed_ = 0;
        this.windPower_ = 0;
        this.memoizedIsInitialized = -1;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Lets the runtime create an empty instance without going through a builder.
        return new WindProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.windProtoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WeatherSummaryOuterClass.windProtoAccessorTable.ensureFieldAccessorsInitialized(WindProto.class, Builder.class);
    }

    @Override
    public boolean hasWindDegree() {
        int i = this.bitField0_;
        return (i & 1) != 0;
    }

    @Override
    public int getWindDegree() {
        return this.windDegree_;
    }

    @Override
    public boolean hasWindSpeed() {
        int i = this.bitField0_;
        return (i & 2) != 0;
    }

    @Override
    public int getWindSpeed() {
        return this.windSpeed_;
    }

    @Override
    public boolean hasWindPower() {
        int i = this.bitField0_;
        return (i & 4) != 0;
    }

    @Override
    public int getWindPower() {
        return this.windPower_;
    }

    @Override
    public final boolean isInitialized() {
        // Returns the cached answer when known; otherwise records true, since there are no
        // required fields to check.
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
        // Fields are written in field-number order and only when their bit is set, so an explicit
        // 0 is written while an unset field emits nothing; unknown fields follow.
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            output.writeInt32(1, this.windDegree_);
        }
        int i2 = this.bitField0_;
        if ((i2 & 2) != 0) {
            output.writeInt32(2, this.windSpeed_);
        }
        int i3 = this.bitField0_;
        if ((i3 & 4) != 0) {
            output.writeInt32(3, this.windPower_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until computed; caching holds because the message does not change
        // after build.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Each present field costs a one-byte tag plus its varint: degree 90 takes 2 bytes,
            // while a negative int32 is sign-extended to 10 varint bytes, 11 in total.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.windDegree_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, this.windSpeed_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, this.windPower_);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Presence must match before values are compared, so degree set to 0 is unequal to degree
        // unset; unknown fields must also match.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WindProto)) {
            // Other message types fall back to the base class's descriptor-based comparison.
            return super.equals(obj);
        }
        WindProto other = (WindProto) obj;
        if (hasWindDegree() != other.hasWindDegree()) {
            return false;
        }
        if (hasWindDegree() && getWindDegree() != other.getWindDegree()) {
            return false;
        }
        if (hasWindSpeed() != other.hasWindSpeed()) {
            return false;
        }
        if (hasWindSpeed() && getWindSpeed() != other.getWindSpeed()) {
            return false;
        }
        if (hasWindPower() != other.hasWindPower()) {
            return false;
        }
        return (!hasWindPower() || getWindPower() == other.getWindPower()) && getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // memoizedHashCode 0 means not yet computed, so a hash that comes out as 0 is recomputed
        // on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field mixes in its field number before its value, so the same value in
        // different fields hashes differently: degree 90 alone gives ((h*37+1)*53)+90, where h is
        // the descriptor-based seed.
        int hash = 779 + getDescriptor().hashCode();
        if (hasWindDegree()) {
            hash = (((hash * 37) + 1) * 53) + getWindDegree();
        }
        if (hasWindSpeed()) {
            hash = (((hash * 37) + 2) * 53) + getWindSpeed();
        }
        if (hasWindPower()) {
            hash = (((hash * 37) + 3) * 53) + getWindPower();
        }
        // Unknown fields are mixed in last, matching equals, which also compares them.
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * Buffer, ByteString and byte-array overloads report failures as
     * InvalidProtocolBufferException; the stream overloads below go through parseWithIOException,
     * which rethrows underlying I/O errors as IOException.
     */
    public static WindProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WindProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WindProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WindProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WindProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WindProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WindProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WindProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then that many bytes, so several messages can share one
     * stream; returns null when the stream is already at its end.
     */
    public static WindProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static WindProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static WindProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WindProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starting from DEFAULT_INSTANCE yields an empty builder without a merge step.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(WindProto prototype) {
        // Copies only the fields present in prototype, plus its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Builder tied to a parent builder, so its onChanged calls propagate to the enclosing
        // message under construction.
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a bare builder is returned; any other
        // instance is merged field by field.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    public static WindProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WindProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<WindProto> getParserForType() {
        return PARSER;
    }

    @Override
    public WindProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
