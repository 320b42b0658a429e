/*
 * Holds a protobuf message with two optional fields: a uint64 under field number 1, read with
 * getEnterTime, and a double under field number 2, read with getDuration. Each field has a
 * presence bit in bitField0_. Messages are made through the nested Builder: callers set fields,
 * then build or buildPartial copies the set values and their bits into a new instance. Every
 * static parseFrom and parseDelimitedFrom overload goes through PARSER, which fills a fresh
 * Builder from the wire and builds it partially. writeTo and getSerializedSize emit only fields
 * whose bit is set, followed by any unknown fields kept from parsing.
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

public final class LongTermChargingProto extends GeneratedMessageV3 implements EnterDurationOrBuilder {
    public static final int DURATION_FIELD_NUMBER = 2;
    public static final int ENTER_TIME_FIELD_NUMBER = 1;
    /**
     * Has no field set; getDefaultInstance returns it, newBuilder starts from it, and mergeFrom
     * treats it as a no-op source by identity.
     */
    private static final LongTermChargingProto DEFAULT_INSTANCE = new LongTermChargingProto();
    /**
     * parsePartialFrom attaches whatever the builder had read before a failure as the unfinished
     * message, so callers can still inspect partial data; plain IOExceptions are wrapped into
     * InvalidProtocolBufferException for the same purpose.
     */
    @Deprecated
    public static final Parser<LongTermChargingProto> PARSER = new AbstractParser<LongTermChargingProto>() {

        public LongTermChargingProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = LongTermChargingProto.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                return newBuilder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Value 1 marks enterTime as set and value 2 marks duration. Equality, hashing and
     * serialization all check these bits, so a field explicitly set to 0 is distinct from an unset
     * one.
     */
    private int bitField0_;
    private double duration_;
    private long enterTime_;
    /**
     * -1 means not yet computed, 1 means true and 0 means false; this class has no required
     * fields, so the shown code only ever stores 1.
     */
    private byte memoizedIsInitialized;

    private LongTermChargingProto() {
        this.enterTime_ = 0;
        this.duration_ = 0.0d;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used by buildPartial; values start at zero and buildPartial0 then copies in only the builder
     * fields whose bits are set.
     */
    private LongTermChargingProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.enterTime_ = 0;
        this.duration_ = 0.0d;
        this.memoizedIsInitialized = -1;
    }

    public static LongTermChargingProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_LongTermChargingProto_descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only fields present in the argument, plus its unknown fields, onto an empty builder.
     */
    public static Builder newBuilder(LongTermChargingProto longTermChargingProto) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(longTermChargingProto);
    }

    public static LongTermChargingProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static LongTermChargingProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static LongTermChargingProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static LongTermChargingProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static LongTermChargingProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static LongTermChargingProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static LongTermChargingProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static LongTermChargingProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static LongTermChargingProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static LongTermChargingProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static LongTermChargingProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static LongTermChargingProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static Parser<LongTermChargingProto> parser() {
        return PARSER;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongTermChargingProto)) {
            return super.equals(obj);
        }
        LongTermChargingProto longTermChargingProto = (LongTermChargingProto) obj;
        if (hasEnterTime() != longTermChargingProto.hasEnterTime()) {
            return false;
        }
        if ((!hasEnterTime() || getEnterTime() == longTermChargingProto.getEnterTime()) && hasDuration() == longTermChargingProto.hasDuration()) {
            return (!hasDuration() || Double.doubleToLongBits(getDuration()) == Double.doubleToLongBits(longTermChargingProto.getDuration())) && getUnknownFields().equals(longTermChargingProto.getUnknownFields());
        }
        return false;
    }

    @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
    public double getDuration() {
        return this.duration_;
    }

    @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
    public long getEnterTime() {
        return this.enterTime_;
    }

    @Override
    public LongTermChargingProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<LongTermChargingProto> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i;
        // memoizedSize of -1 means not yet computed. The cache stays valid because field values do
        // not change after build.
        int i2 = this.memoizedSize;
        if (i2 != -1) {
            return i2;
        }
        int i3 = this.bitField0_;
        if ((i3 & 1) != 0) {
            // Example: enterTime 5 costs one tag byte plus one varint byte, 2 bytes; a set
            // duration adds one tag byte plus eight fixed bytes, for 11 in total before unknown
            // fields.
            i = CodedOutputStream.computeUInt64Size(1, this.enterTime_) + 0;
        } else {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i += CodedOutputStream.computeDoubleSize(2, this.duration_);
        }
        int serializedSize = i + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
    public boolean hasDuration() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
    public boolean hasEnterTime() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a hash that genuinely comes out as 0 is
        // recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasEnterTime()) {
            // Each present field mixes in its field number and value, so equal values in different
            // fields hash differently. The double is hashed by its bit pattern, the same
            // comparison equals uses.
            hashCode = (((hashCode * 37) + 1) * 53) + Internal.hashLong(getEnterTime());
        }
        if (hasDuration()) {
            hashCode = (((hashCode * 37) + 2) * 53) + Internal.hashLong(Double.doubleToLongBits(getDuration()));
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_LongTermChargingProto_fieldAccessorTable.ensureFieldAccessorsInitialized(LongTermChargingProto.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No required fields exist, so the first call caches 1 and every call returns true.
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
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain empty builder is returned without
        // merging.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new LongTermChargingProto();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputStream.writeUInt64(1, this.enterTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeDouble(2, this.duration_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Mutable counterpart of the message, holding its own copies of both values and presence bits
     * until build copies them out.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements EnterDurationOrBuilder {
        private int bitField0_;
        private double duration_;
        private long enterTime_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_LongTermChargingProto_descriptor;
        }

        /**
         * Copies only fields whose builder bit is set and ORs those bits into the message, leaving
         * unset fields at their zero defaults.
         */
        private void buildPartial0(LongTermChargingProto longTermChargingProto) {
            int i;
            int i2 = this.bitField0_;
            if ((i2 & 1) != 0) {
                longTermChargingProto.enterTime_ = this.enterTime_;
                i = 1;
            } else {
                i = 0;
            }
            if ((i2 & 2) != 0) {
                longTermChargingProto.duration_ = this.duration_;
                i |= 2;
            }
            longTermChargingProto.bitField0_ |= i;
        }

        public Builder clearDuration() {
            // -3 is every bit except 2, so only the duration presence bit is cleared.
            this.bitField0_ &= -3;
            this.duration_ = 0.0d;
            onChanged();
            return this;
        }

        public Builder clearEnterTime() {
            // -2 is every bit except 1, so only the enterTime presence bit is cleared.
            this.bitField0_ &= -2;
            this.enterTime_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_LongTermChargingProto_descriptor;
        }

        @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
        public double getDuration() {
            return this.duration_;
        }

        @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
        public long getEnterTime() {
            return this.enterTime_;
        }

        @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
        public boolean hasDuration() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.LongTermChargingOrBuilder
        public boolean hasEnterTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_LongTermChargingProto_fieldAccessorTable.ensureFieldAccessorsInitialized(LongTermChargingProto.class, Builder.class);
        }

        public Builder setDuration(double d) {
            this.duration_ = d;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setEnterTime(long j) {
            this.enterTime_ = j;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        private Builder() {
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        /**
         * Because message isInitialized always returns true here, this never throws and behaves
         * like buildPartial.
         */
        @Override
        public LongTermChargingProto build() {
            LongTermChargingProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public LongTermChargingProto buildPartial() {
            // When no bits are set, the copy step is skipped and the message keeps its zero values
            // with no presence bits.
            LongTermChargingProto longTermChargingProto = new LongTermChargingProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(longTermChargingProto);
            }
            onBuilt();
            return longTermChargingProto;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public LongTermChargingProto getDefaultInstanceForType() {
            return LongTermChargingProto.getDefaultInstance();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Resets both values and drops both presence bits, so hasEnterTime and hasDuration report
         * false afterwards.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.enterTime_ = 0;
            this.duration_ = 0.0d;
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof LongTermChargingProto) {
                return mergeFrom((LongTermChargingProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Fields present in the source overwrite the builder's values; absent fields leave the
         * builder's current values and bits untouched.
         */
        public Builder mergeFrom(LongTermChargingProto longTermChargingProto) {
            if (longTermChargingProto == LongTermChargingProto.getDefaultInstance()) {
                return this;
            }
            if (longTermChargingProto.hasEnterTime()) {
                setEnterTime(longTermChargingProto.getEnterTime());
            }
            if (longTermChargingProto.hasDuration()) {
                setDuration(longTermChargingProto.getDuration());
            }
            mergeUnknownFields(longTermChargingProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            Objects.requireNonNull(extensionRegistryLite);
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 8) {
                            this.enterTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 1;
                        } else if (readTag != 17) {
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                z = true;
                            }
                        } else {
                            this.duration_ = codedInputStream.readDouble();
                            this.bitField0_ |= 2;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the underlying IOException when the protobuf exception only
                        // wraps one, so stream errors surface in their original form.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged also runs when parsing fails, so fields read before the error are
                    // still reported as changes before the exception propagates.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }
    }
}
