/*
 * Holds a heart-rate sample as a protobuf message with three optional int32 values: the current
 * rate, a maximum and a minimum, using field numbers 1, 2 and 3. Values are set on the nested
 * Builder, whose bitField0_ records which fields were set, and buildPartial copies only those
 * fields and their presence bits into the message. Serialization, size, equality and hashing all
 * check the presence bits, so an explicitly set 0 is not the same as an unset field. Parsing goes
 * through the static PARSER, which fills a fresh Builder from the wire and builds a partial
 * message, also attaching it to any parse exception.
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

public final class HeartRateProto extends GeneratedMessageV3 implements RateInfo {
    /**
     * These numbers must match the writeTo calls and the parser's tags: a varint field's tag is
     * (number << 3), so field 1 reads as tag 8, field 2 as 16 and field 3 as 24.
     */
    public static final int RATE_FIELD_NUMBER = 1;
    public static final int RATE_MAX_FIELD_NUMBER = 2;
    public static final int RATE_MIN_FIELD_NUMBER = 3;
    /**
     * Assigned at the end of the static block with every field 0 and no presence bits; newBuilder
     * and toBuilder compare against it by identity.
     */
    private static final HeartRateProto DEFAULT_INSTANCE;
    @Deprecated
    public static final Parser<HeartRateProto> PARSER;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 marks rate, 2 marks rateMax and 4 marks rateMin. On a message they are only
     * set by the Builder's buildPartial0.
     */
    private int bitField0_;
    private int rate_=0;
    private int rateMax_=0;
    private int rateMin_=0;
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized; isInitialized
     * fills it in on first call.
     */
    private byte memoizedIsInitialized;

    /**
     * Mutable counterpart of the message, with its own values and presence bits in the same
     * layout; setters mark a field present and call onChanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RateInfo {
        private int bitField0_;
        private int rate_;
        private int rateMax_;
        private int rateMin_;

        public static final Descriptors.Descriptor getDescriptor() {
            return UserActivityOuterClass.heartRateDescriptor;
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        /**
         * Resetting both the values and bitField0_ makes every hasX return false again, so a
         * cleared builder builds a message equal to the default instance.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.rate_ = 0;
            this.rateMax_ = 0;
            this.rateMin_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return UserActivityOuterClass.heartRateDescriptor;
        }

        public HeartRateProto getDefaultInstanceForType() {
            return HeartRateProto.getDefaultInstance();
        }

        /**
         * The message declares no required fields and its isInitialized returns true, so in the
         * shown code build returns the same result as buildPartial.
         */
        public HeartRateProto build() {
            HeartRateProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * When no presence bit is set, buildPartial0 is skipped and the new message keeps its zero
         * values with no bits set.
         */
        public HeartRateProto buildPartial() {
            HeartRateProto result = new HeartRateProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose builder bits are set and ORs the same bits into the result.
         * Example: with bitField0_ = 5, rate_ and rateMin_ are copied, rateMax_ stays 0, and the
         * result's bits become 5.
         */
        private void buildPartial0(HeartRateProto result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.rate_ = this.rate_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.rateMax_ = this.rateMax_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.rateMin_ = this.rateMin_;
                to_bitField0_ |= 4;
            }
            result.bitField0_ |= to_bitField0_;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Messages of this exact type take the typed merge below; any other Message goes through
         * the generic descriptor-based merge in the superclass.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof HeartRateProto) {
                return mergeFrom((HeartRateProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Only fields the other message has set overwrite this builder, and its unknown fields are
         * merged in. Example: a builder with rate 70 merged with a message that has only rateMax
         * 120 ends with rate 70 and rateMax 120. The default instance has nothing set, so it
         * returns early.
         */
        public Builder mergeFrom(HeartRateProto other) {
            if (other == HeartRateProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasRate()) {
                setRate(other.getRate());
            }
            if (other.hasRateMax()) {
                setRateMax(other.getRateMax());
            }
            if (other.hasRateMin()) {
                setRateMin(other.getRateMin());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Tags 8,
         * 16 and 24 are fields 1, 2 and 3, read as varint int32 values that set their presence
         * bits. Any other tag is kept as an unknown field, so writeTo can write it out again.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry != null) {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.rate_ = input.readInt32();
                                this.bitField0_ |= 1;
                            } else if (tag == 16) {
                                this.rateMax_ = input.readInt32();
                                this.bitField0_ |= 2;
                            } else if (tag != 24) {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.rateMin_ = input.readInt32();
                                this.bitField0_ |= 4;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unwraps the exception so an underlying I/O failure is rethrown as
                            // the original IOException.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // Notifies any parent builder even when parsing fails, because fields read
                        // before the failure are already stored in this builder.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            throw null;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public boolean hasRate() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public int getRate() {
            return this.rate_;
        }

        /**
         * Marks the field present even when value is 0, so hasRate turns true and the field is
         * serialized.
         */
        public Builder setRate(int value) {
            this.rate_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearRate() {
            // -2 is ~1 in two's complement, so only the rate bit is cleared. clearRateMax and
            // clearRateMin use -3 (~2) and -5 (~4) in the same way.
            this.bitField0_ &= -2;
            this.rate_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public boolean hasRateMax() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public int getRateMax() {
            return this.rateMax_;
        }

        public Builder setRateMax(int value) {
            this.rateMax_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearRateMax() {
            this.bitField0_ &= -3;
            this.rateMax_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public boolean hasRateMin() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.RateInfo
        public int getRateMin() {
            return this.rateMin_;
        }

        public Builder setRateMin(int value) {
            this.rateMin_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearRateMin() {
            this.bitField0_ &= -5;
            this.rateMin_ = 0;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserActivityOuterClass.heartRateFieldAccessorTable.ensureFieldAccessorsInitialized(HeartRateProto.class, Builder.class);
        }

        /**
         * No field is required, so the builder always counts as initialized.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }
    }

    /**
     * Used by buildPartial; the field values and presence bits are filled in afterwards by
     * buildPartial0.
     */
    private HeartRateProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Creates an empty message with all values 0 and no presence bits. It is used for
     * DEFAULT_INSTANCE and by newInstance.
     */
    private HeartRateProto() {
        this.memoizedIsInitialized = -1;
        this.rate_=0;
        this.rateMax_=0;
        this.rateMin_=0;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new HeartRateProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserActivityOuterClass.heartRateDescriptor;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return UserActivityOuterClass.heartRateFieldAccessorTable.ensureFieldAccessorsInitialized(HeartRateProto.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public boolean hasRate() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public int getRate() {
        return this.rate_;
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public boolean hasRateMax() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public int getRateMax() {
        return this.rateMax_;
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public boolean hasRateMin() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.RateInfo
    public int getRateMin() {
        return this.rateMin_;
    }

    /**
     * Caches its answer in memoizedIsInitialized. Nothing in the shown code sets the value 0, so
     * the result is true.
     */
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

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.rate_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.rateMax_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.rateMin_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.bitField0_ & 1) != 0) {
            size = CodedOutputStream.computeInt32Size(1, this.rate_) + 0;
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.rateMax_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.rateMin_);
        }
        int size2 = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = size2;
        return size2;
    }

    @Override // com.google.protobuf.AbstractMessage
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeartRateProto)) {
            return super.equals(obj);
        }
        HeartRateProto other = (HeartRateProto) obj;
        if (hasRate() != other.hasRate()) {
            return false;
        }
        if (hasRate() && getRate() != other.getRate()) {
            return false;
        }
        if (hasRateMax() != other.hasRateMax()) {
            return false;
        }
        if (hasRateMax() && getRateMax() != other.getRateMax()) {
            return false;
        }
        if (hasRateMin() != other.hasRateMin()) {
            return false;
        }
        if (hasRateMin() && getRateMin() != other.getRateMin()) {
            return false;
        }
        return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = 779 + getDescriptor().hashCode();
        if (hasRate()) {
            hash = (((hash * 37) + 1) * 53) + getRate();
        }
        if (hasRateMax()) {
            hash = (((hash * 37) + 2) * 53) + getRateMax();
        }
        if (hasRateMin()) {
            hash = (((hash * 37) + 3) * 53) + getRateMin();
        }
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * Each parseFrom overload delegates to PARSER. The InputStream and CodedInputStream forms go
     * through parseWithIOException, so read failures come out as IOException.
     */
    public static HeartRateProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HeartRateProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeartRateProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HeartRateProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeartRateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HeartRateProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeartRateProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HeartRateProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, which allows
     * several messages to be read one after another from one stream.
     */
    public static HeartRateProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static HeartRateProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HeartRateProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HeartRateProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Because DEFAULT_INSTANCE takes the first branch of toBuilder, this returns a plain empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(HeartRateProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * For any message other than the default instance, a new builder is filled through mergeFrom,
     * copying only the fields that are present.
     */
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static HeartRateProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public HeartRateProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HeartRateProto> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.MessageLite
    public Parser<HeartRateProto> getParserForType() {
        return PARSER;
    }

    static {
        // PARSER's parse method only runs after class initialization has finished, so the
        // DEFAULT_INSTANCE it reaches through newBuilder is already assigned by then.
        AbstractParser<HeartRateProto> parser = new AbstractParser<HeartRateProto>() {
            @Override // com.google.protobuf.Parser
            public HeartRateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = HeartRateProto.newBuilder();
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
        PARSER = parser;
        DEFAULT_INSTANCE = new HeartRateProto();
    }
}
