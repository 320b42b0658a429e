/*
 * Holds a protobuf message with two optional string fields, pkgName (field 1) and paymentType
 * (field 2), whose presence is tracked in bit 1 and bit 2 of bitField0_. A Builder collects
 * values, and buildPartial copies only the fields it has marked as set into a new message. PARSER
 * parses by feeding a fresh Builder through mergeFrom(CodedInputStream) and then building it. Each
 * string field is stored as either a String or a ByteString and converted on demand by the
 * getters, which cache the converted form. Serialized size, hash code and initialization state are
 * memoized on the message, and the descriptor and accessor table come from UserBehaviorOuterClass.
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
import java.util.Objects;

public final class PaymentProto extends GeneratedMessageV3 implements PaymentInfo {
    /**
     * Field numbers match the wire tags read in Builder.mergeFrom: each string field is
     * length-delimited (wire type 2), so field 2 gives (2 << 3) | 2 = 18 and field 1 gives 10.
     */
    public static final int PAYMENTTYPE_FIELD_NUMBER = 2;
    public static final int PKGNAME_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Bit 1 means pkgName is present and bit 2 means paymentType is present. On a message these
     * bits are set only by Builder.buildPartial0, so unset fields keep their "" defaults and are
     * neither written nor compared.
     */
    private int bitField0_;
    /**
     * Three-state cache for isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a ByteString; the getters swap the stored form in place, and
     * volatile makes the swapped reference visible to other threads reading the same message.
     */
    private volatile Object paymentType_ = "";
    private volatile Object pkgName_ = "";
    /**
     * Has no fields set; newBuilder, toBuilder and Builder.mergeFrom compare against it by
     * identity to skip work.
     */
    private static final PaymentProto DEFAULT_INSTANCE = new PaymentProto();
    @Deprecated
    public static final Parser<PaymentProto> PARSER = new AbstractParser<PaymentProto>() {
        @Override
        public PaymentProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = PaymentProto.newBuilder();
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

    /**
     * The superclass constructor takes over the builder's unknown fields; the two string fields
     * are copied afterwards by buildPartial0.
     */
    private PaymentProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static PaymentProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserBehaviorOuterClass.paymentDescriptor;
    }

    public static Builder newBuilder() {
        // Because toBuilder checks for DEFAULT_INSTANCE by identity, this always returns a fresh,
        // empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PaymentProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static PaymentProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<PaymentProto> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
        // A non-PaymentProto argument falls back to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentProto)) {
            return super.equals(obj);
        }
        PaymentProto paymentProto = (PaymentProto) obj;
        // Presence must match before values are compared, so a message with paymentType set to ""
        // does not equal one without paymentType, even though both getters return "".
        if (hasPkgName() != paymentProto.hasPkgName()) {
            return false;
        }
        if ((hasPkgName() && !getPkgName().equals(paymentProto.getPkgName())) || hasPaymentType() != paymentProto.hasPaymentType()) {
            return false;
        }
        // The unknown fields are compared only when paymentType is absent on both sides or equal
        // on both.
        if (!hasPaymentType() || getPaymentType().equals(paymentProto.getPaymentType())) {
            return getUnknownFields().equals(paymentProto.getUnknownFields());
        }
        return false;
    }

    @Override
    public Parser<PaymentProto> getParserForType() {
        return PARSER;
    }

    @Override
    public String getPaymentType() {
        // A ByteString is decoded, and the String is cached only if the bytes are valid UTF-8.
        // Invalid bytes stay raw and are decoded again, with replacement characters, on every
        // call.
        Object obj = this.paymentType_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.paymentType_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getPaymentTypeBytes() {
        Object obj = this.paymentType_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // Encodes the String and caches the bytes, so a later getPaymentType decodes again and
        // swaps back to the String form.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.paymentType_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public String getPkgName() {
        Object obj = this.pkgName_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.pkgName_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getPkgNameBytes() {
        Object obj = this.pkgName_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.pkgName_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The cached value relies on the fields not changing after
        // buildPartial returns.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Only present fields count. For example, pkgName "ab" alone costs 1 tag byte, 1 length
        // byte and 2 data bytes, which is 4, plus any unknown fields.
        int computeStringSize = (this.bitField0_ & 1) != 0 ? 0 + GeneratedMessageV3.computeStringSize(1, this.pkgName_) : 0;
        if ((this.bitField0_ & 2) != 0) {
            computeStringSize += GeneratedMessageV3.computeStringSize(2, this.paymentType_);
        }
        int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean hasPaymentType() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasPkgName() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to come out as exactly 0 is recomputed
        // on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = 779 + getDescriptor().hashCode();
        // Each present field mixes in its field number and its value hash. Absent fields add
        // nothing, which keeps the hash consistent with equals.
        if (hasPkgName()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getPkgName().hashCode();
        }
        if (hasPaymentType()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getPaymentType().hashCode();
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return UserBehaviorOuterClass.paymentFieldAccessorTable.ensureFieldAccessorsInitialized(PaymentProto.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every call returns true.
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
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new PaymentProto();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.pkgName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.paymentType_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    public static Builder newBuilder(PaymentProto paymentProto) {
        // Copies the given message's present fields and unknown fields into a fresh builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(paymentProto);
    }

    public static PaymentProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static PaymentProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PaymentProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    @Override
    public PaymentProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    public static PaymentProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static PaymentProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Creates a builder nested under a parent, which is notified through onChanged when this
        // builder changes.
        return new Builder(builderParent);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. The presence bits start at 0, so the "" values
     * are defaults and are never serialized.
     */
    private PaymentProto() {
        this.pkgName_ = "";
        this.paymentType_ = "";
    }

    public static PaymentProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static PaymentProto parseFrom(InputStream inputStream) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static PaymentProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PaymentProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static PaymentProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PaymentProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Mutable counterpart of the message, using the same String or ByteString storage and the same
     * presence bits. Its fields are not volatile, so one builder should be used by one thread at a
     * time.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PaymentInfo {
        private int bitField0_;
        private Object paymentType_;
        private Object pkgName_;

        public static final Descriptors.Descriptor getDescriptor() {
            return UserBehaviorOuterClass.paymentDescriptor;
        }

        /**
         * Copies only the fields whose bits are set and ORs the same bits into the message; unset
         * fields keep the message's "" defaults.
         */
        private void buildPartial0(PaymentProto paymentProto) {
            int i = this.bitField0_;
            int i2 = 0;
            if ((i & 1) != 0) {
                paymentProto.pkgName_ = this.pkgName_;
                i2 = 1;
            }
            if ((i & 2) != 0) {
                paymentProto.paymentType_ = this.paymentType_;
                i2 |= 2;
            }
            paymentProto.bitField0_ |= i2;
        }

        public Builder clearPaymentType() {
            // Resets the value to the default "" and clears bit 2, since -3 is ~2.
            this.paymentType_ = PaymentProto.getDefaultInstance().getPaymentType();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        public Builder clearPkgName() {
            this.pkgName_ = PaymentProto.getDefaultInstance().getPkgName();
            // Resets the value to "" and clears bit 1, since -2 is ~1.
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return UserBehaviorOuterClass.paymentDescriptor;
        }

        @Override
        public String getPaymentType() {
            Object obj = this.paymentType_;
            // Same lazy decoding as the message getter: the String is cached only when the bytes
            // are valid UTF-8.
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.paymentType_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getPaymentTypeBytes() {
            Object obj = this.paymentType_;
            // Encodes and caches the bytes, replacing the stored String.
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.paymentType_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public String getPkgName() {
            Object obj = this.pkgName_;
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.pkgName_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getPkgNameBytes() {
            Object obj = this.pkgName_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.pkgName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public boolean hasPaymentType() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public boolean hasPkgName() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserBehaviorOuterClass.paymentFieldAccessorTable.ensureFieldAccessorsInitialized(PaymentProto.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        public Builder setPaymentType(String str) {
            // A null argument throws NullPointerException. Setting "" still marks the field
            // present, so it is written to the wire and affects equals and hashCode.
            Objects.requireNonNull(str);
            this.paymentType_ = str;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setPaymentTypeBytes(ByteString byteString) {
            // The bytes are stored as given and are not checked as UTF-8 here; getPaymentType
            // later decodes them with replacement characters if they are invalid.
            Objects.requireNonNull(byteString);
            this.paymentType_ = byteString;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setPkgName(String str) {
            // A null argument throws NullPointerException. An empty name still sets bit 1 and is
            // serialized.
            Objects.requireNonNull(str);
            this.pkgName_ = str;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setPkgNameBytes(ByteString byteString) {
            // The bytes are stored unchecked, as in setPaymentTypeBytes.
            Objects.requireNonNull(byteString);
            this.pkgName_ = byteString;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        private Builder() {
            this.pkgName_ = "";
            this.paymentType_ = "";
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public PaymentProto build() {
            // isInitialized always returns true for this message, so build returns the result of
            // buildPartial without throwing.
            PaymentProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        @Override
        public PaymentProto buildPartial() {
            // The copy is skipped when no bit is set, leaving a message with only defaults and
            // unknown fields. The builder stays usable afterwards, and the message shares the same
            // String or ByteString references.
            PaymentProto paymentProto = new PaymentProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(paymentProto);
            }
            onBuilt();
            return paymentProto;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        @Override
        public PaymentProto getDefaultInstanceForType() {
            return PaymentProto.getDefaultInstance();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; the presence bits and both values are then
            // reset to match a fresh builder.
            super.clear();
            this.bitField0_ = 0;
            this.pkgName_ = "";
            this.paymentType_ = "";
            return this;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.pkgName_ = "";
            this.paymentType_ = "";
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder mergeFrom(Message message) {
            // A PaymentProto takes the typed fast path; any other message is merged reflectively
            // by the superclass through the descriptor.
            if (message instanceof PaymentProto) {
                return mergeFrom((PaymentProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(PaymentProto paymentProto) {
            // Present fields overwrite the builder's values and absent fields leave them
            // untouched. For example, a builder holding pkgName "a" and paymentType "x", merged
            // with a message holding only paymentType "y", ends with pkgName "a" and paymentType
            // "y".
            if (paymentProto == PaymentProto.getDefaultInstance()) {
                return this;
            }
            if (paymentProto.hasPkgName()) {
                this.pkgName_ = paymentProto.pkgName_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (paymentProto.hasPaymentType()) {
                this.paymentType_ = paymentProto.paymentType_;
                this.bitField0_ |= 2;
                onChanged();
            }
            // Unknown fields are merged even when neither known field is present.
            mergeUnknownFields(paymentProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry throws NullPointerException before any input is read.
            Objects.requireNonNull(extensionRegistryLite);
            try {
                boolean done = false;
                while (!done) {
                    int tag = codedInputStream.readTag();
                    // Tag 10 is field 1 (pkgName), tag 18 is field 2 (paymentType), both length-delimited.
                    if (tag == 0) {
                        // Tag 0 means the input is exhausted. If a field appears more than once,
                        // the last occurrence wins because each read overwrites the stored bytes.
                        done = true;
                    } else if (tag == 10) {
                        // Raw bytes are stored without UTF-8 validation and are decoded lazily by
                        // the getters.
                        this.pkgName_ = codedInputStream.readBytes();
                        this.bitField0_ |= 1;
                    } else if (tag == 18) {
                        this.paymentType_ = codedInputStream.readBytes();
                        this.bitField0_ |= 2;
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException if the protocol exception wraps one; the
                // finally block notifies a parent builder of the changes even when parsing fails
                // midway.
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }
    }
}
