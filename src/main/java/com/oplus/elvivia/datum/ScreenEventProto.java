/*
 * Holds a screen event as an immutable protobuf message with three optional fields: an int32
 * screen state (field 1) and two strings, top package (field 2) and encrypted package (field 3). A
 * mutable nested Builder creates the message. Both classes track which fields are present in a bit
 * mask, and writeTo, getSerializedSize, equals and hashCode look only at fields whose bit is set.
 * Bytes reach the message through PARSER, which runs Builder.mergeFrom over a CodedInputStream and
 * then buildPartial, copying only the set fields into a new message. String fields hold either a
 * String or a ByteString, converted on first read and cached back.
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

/**
 * After construction, the only writes to an instance are the getters swapping a string field
 * between its String and ByteString forms, and the memoized size, hash and init flag.
 */
public final class ScreenEventProto extends GeneratedMessageV3 implements ScreenStateOrBuilder {
    /**
     * Wire field numbers; declaration order differs from numbering: screen state is 1, top package
     * 2, encrypted package 3.
     */
    public static final int ENCRYPTED_PACKAGE_FIELD_NUMBER = 3;
    public static final int SCREEN_STATE_FIELD_NUMBER = 1;
    public static final int TOP_PACKAGE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 for screenState_, 2 for topPackage_, 4 for encryptedPackage_. A clear bit
     * means the field was never set or parsed, even when the stored value equals the default.
     */
    private int bitField0_;
    /**
     * -1 means not yet checked and 1 means initialized; nothing here stores 0, so with no required
     * fields the check always passes.
     */
    private byte memoizedIsInitialized;
    private int screenState_;
    /**
     * Holds a String or a ByteString; volatile so a form cached by a getter on one thread is seen
     * whole by others.
     */
    private volatile Object topPackage_ = "";
    private volatile Object encryptedPackage_ = "";
    /**
     * Built by the no-argument constructor with all presence bits clear; newBuilder, toBuilder and
     * the mergeFrom short-circuit all compare against this one instance.
     */
    private static final ScreenEventProto DEFAULT_INSTANCE = new ScreenEventProto();
    @Deprecated
    public static final Parser<ScreenEventProto> PARSER = new AbstractParser<ScreenEventProto>() {
        @Override
        public ScreenEventProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = ScreenEventProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                throw invalidProtocolBufferException.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException uninitializedMessageException) {
                // A missing required field surfaces as UninitializedMessageException and is turned
                // into the same InvalidProtocolBufferException type as other parse errors.
                throw uninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Used only by buildPartial; fields keep their initial values until buildPartial0 copies the
     * set ones over.
     */
    private ScreenEventProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Serves DEFAULT_INSTANCE and newInstance: zero state, empty strings, no presence bits.
     */
    private ScreenEventProto() {
        this.memoizedIsInitialized = -1;
        this.screenState_ = 0;
        this.topPackage_ = "";
        this.encryptedPackage_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_ScreenEventProto_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_ScreenEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(ScreenEventProto.class, Builder.class);
    }

    @Override
    public boolean hasScreenState() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getScreenState() {
        return this.screenState_;
    }

    @Override
    public boolean hasTopPackage() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getTopPackage() {
        // When the field holds a ByteString (as after parsing), it is decoded as UTF-8 and the
        // String replaces it only when the bytes are valid.
        Object ref = this.topPackage_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Invalid UTF-8 is not cached, so each call decodes again and returns a string with
        // replacement characters rather than failing.
        if (bs.isValidUtf8()) {
            this.topPackage_ = s;
        }
        return s;
    }

    @Override
    public ByteString getTopPackageBytes() {
        // Encodes a String form to UTF-8 and caches the ByteString; a later getTopPackage then
        // decodes it back, so the stored form follows whichever getter ran last.
        Object ref = this.topPackage_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.topPackage_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public boolean hasEncryptedPackage() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public String getEncryptedPackage() {
        // Same lazy decode-and-cache as getTopPackage, on the encrypted package field.
        Object ref = this.encryptedPackage_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.encryptedPackage_ = s;
        }
        return s;
    }

    @Override
    public ByteString getEncryptedPackageBytes() {
        // Same encode-and-cache as getTopPackageBytes, so the field may flip between forms across
        // calls.
        Object ref = this.encryptedPackage_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.encryptedPackage_ = b;
            return b;
        }
        return (ByteString) ref;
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
        // No required fields exist, so the first check memoizes true without inspecting anything.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes set fields in ascending field number, then any unknown fields kept from parsing,
        // so a parse-then-write round trip preserves them.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.screenState_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // writeString accepts either stored form, so serializing does not force a conversion.
            GeneratedMessageV3.writeString(output, 2, this.topPackage_);
        }
        if ((this.bitField0_ & 4) != 0) {
            GeneratedMessageV3.writeString(output, 3, this.encryptedPackage_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; the first call computes and stores the
        // size, and later calls reuse it, which is sound only because the message does not change.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // For example screenState 1 costs 2 bytes (one tag byte, one varint byte), while a
            // negative value costs 11 because int32 negatives are written as 10-byte varints.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.screenState_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.topPackage_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(3, this.encryptedPackage_);
        }
        // Unknown fields are counted so the size matches exactly what writeTo emits.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ScreenEventProto)) {
            // Any other type is handed to the base class comparison instead of being rejected
            // outright.
            return super.equals(obj);
        }
        ScreenEventProto other = (ScreenEventProto) obj;
        // Presence is compared before values, so a field explicitly set to 0 or "" is not equal to
        // the same field left unset.
        if (hasScreenState() != other.hasScreenState()) {
            return false;
        }
        if ((hasScreenState() && getScreenState() != other.getScreenState()) || hasTopPackage() != other.hasTopPackage()) {
            return false;
        }
        // Strings are compared in decoded form, so a String-form field and a ByteString-form field
        // with the same text compare equal.
        if ((hasTopPackage() && !getTopPackage().equals(other.getTopPackage())) || hasEncryptedPackage() != other.hasEncryptedPackage()) {
            return false;
        }
        if ((!hasEncryptedPackage() || getEncryptedPackage().equals(other.getEncryptedPackage())) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that happens to be 0 is recomputed on each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Mixes in the descriptor, then each present field as (hash * 37 + fieldNumber) * 53 +
        // value; for screenState 5 alone that is ((h * 37 + 1) * 53) + 5 with h = 779 + descriptor
        // hash.
        int hash2 = 779 + getDescriptor().hashCode();
        if (hasScreenState()) {
            hash2 = (((hash2 * 37) + 1) * 53) + getScreenState();
        }
        if (hasTopPackage()) {
            hash2 = (((hash2 * 37) + 2) * 53) + getTopPackage().hashCode();
        }
        if (hasEncryptedPackage()) {
            hash2 = (((hash2 * 37) + 3) * 53) + getEncryptedPackage().hashCode();
        }
        // Unknown fields enter the hash, matching equals, which also compares them.
        int hash3 = (hash2 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }

    /**
     * Every parseFrom overload hands the whole input to PARSER and throws if the bytes do not form
     * a valid message.
     */
    public static ScreenEventProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ScreenEventProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ScreenEventProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ScreenEventProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ScreenEventProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ScreenEventProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, so stream read errors surface as
     * IOException rather than wrapped protobuf errors.
     */
    public static ScreenEventProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ScreenEventProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static ScreenEventProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ScreenEventProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ScreenEventProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ScreenEventProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns an empty Builder, so no merge work is done.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ScreenEventProto prototype) {
        // The prototype's set fields and unknown fields are merged into an empty Builder; unset
        // fields stay unset.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips merging for the default instance, since it carries no set fields.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent receives change notifications when this message is edited as a nested field
        // of an enclosing builder.
        return new Builder(parent);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ScreenEventProto();
    }

    public static ScreenEventProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ScreenEventProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<ScreenEventProto> getParserForType() {
        return PARSER;
    }

    @Override
    public ScreenEventProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message; setters mark presence bits and call onChanged so any
     * parent builder is notified.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ScreenStateOrBuilder {
        /**
         * Same bit layout as the message: 1 screen state, 2 top package, 4 encrypted package.
         */
        private int bitField0_;
        private Object encryptedPackage_;
        private int screenState_;
        private Object topPackage_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_ScreenEventProto_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_ScreenEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(ScreenEventProto.class, Builder.class);
        }

        private Builder() {
            this.topPackage_ = "";
            this.encryptedPackage_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.topPackage_ = "";
            this.encryptedPackage_ = "";
        }

        @Override
        public Builder clear() {
            // Resets the base class state (including unknown fields), then every field and
            // presence bit, leaving the Builder as if new.
            super.clear();
            this.bitField0_ = 0;
            this.screenState_ = 0;
            this.topPackage_ = "";
            this.encryptedPackage_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_ScreenEventProto_descriptor;
        }

        @Override
        public ScreenEventProto getDefaultInstanceForType() {
            return ScreenEventProto.getDefaultInstance();
        }

        @Override
        public ScreenEventProto build() {
            ScreenEventProto result = buildPartial();
            // isInitialized on the result always returns true here, so build behaves like
            // buildPartial.
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
        }

        @Override
        public ScreenEventProto buildPartial() {
            ScreenEventProto result = new ScreenEventProto(this);
            // With no bits set the new message already matches the defaults, so the copy step is
            // skipped.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Tells the base class a message was built from this Builder.
            onBuilt();
            return result;
        }

        private void buildPartial0(ScreenEventProto result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            // Copies only fields whose presence bit is set, and sets the matching bit in the
            // result.
            if ((from_bitField0_ & 1) != 0) {
                result.screenState_ = this.screenState_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                // String fields are copied as the stored reference, whether String or ByteString,
                // with no conversion.
                result.topPackage_ = this.topPackage_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.encryptedPackage_ = this.encryptedPackage_;
                to_bitField0_ |= 4;
            }
            int from_bitField02 = result.bitField0_;
            // ORed into the result's existing bits; a freshly constructed result has none, so this
            // equals to_bitField0_.
            result.bitField0_ = from_bitField02 | to_bitField0_;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A ScreenEventProto takes the typed path below; other messages go through the
            // descriptor-based merge in the base class.
            if (other instanceof ScreenEventProto) {
                return mergeFrom((ScreenEventProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(ScreenEventProto other) {
            // Merging the default instance changes nothing, so it returns before calling
            // onChanged.
            if (other == ScreenEventProto.getDefaultInstance()) {
                return this;
            }
            // Set fields in other overwrite this Builder's values; fields unset in other leave
            // current values intact.
            if (other.hasScreenState()) {
                setScreenState(other.getScreenState());
            }
            if (other.hasTopPackage()) {
                // Takes the raw stored form, avoiding a decode or encode.
                this.topPackage_ = other.topPackage_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (other.hasEncryptedPackage()) {
                this.encryptedPackage_ = other.encryptedPackage_;
                this.bitField0_ |= 4;
                onChanged();
            }
            // Unknown fields from other are merged in rather than replacing this Builder's.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a Builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A non-null extension registry is a precondition; passing null ends in a
            // NullPointerException.
            if (extensionRegistry != null) {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // Tag 0 marks end of input; each tag is (field number << 3) | wire
                            // type, so 8 is field 1 as varint, 18 and 26 are fields 2 and 3 as
                            // length-delimited bytes.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // A field that occurs more than once keeps its last value, since
                                // each read overwrites the previous one.
                                this.screenState_ = input.readInt32();
                                this.bitField0_ |= 1;
                            } else if (tag == 18) {
                                // Raw bytes are stored without UTF-8 checks; decoding waits until
                                // a string getter is called.
                                this.topPackage_ = input.readBytes();
                                this.bitField0_ |= 2;
                            } else if (tag == 26) {
                                this.encryptedPackage_ = input.readBytes();
                                this.bitField0_ |= 4;
                            } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unwraps an IOException that was wrapped inside the protobuf
                            // exception so the caller sees the original.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th2) {
                        // Fields read before the failure stay in the Builder, which lets PARSER's
                        // buildPartial attach the partial message to the error.
                        onChanged();
                        throw th2;
                    }
                }
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public boolean hasScreenState() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getScreenState() {
            return this.screenState_;
        }

        public Builder setScreenState(int value) {
            this.screenState_ = value;
            // Marks presence even for 0, so the value is written on serialization and counts in
            // equals.
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearScreenState() {
            // -2 is all bits except bit 1, so only the screen state presence bit is cleared.
            this.bitField0_ &= -2;
            this.screenState_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasTopPackage() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getTopPackage() {
            Object ref = this.topPackage_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.topPackage_ = s;
            }
            return s;
        }

        @Override
        public ByteString getTopPackageBytes() {
            Object ref = this.topPackage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.topPackage_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setTopPackage(String value) {
            // A null value reaches the throw, raising NullPointerException; the field is left
            // unchanged.
            if (value != null) {
                this.topPackage_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder clearTopPackage() {
            // Resets to the default instance's value, which is the empty string, then clears
            // presence bit 2 via the mask -3.
            this.topPackage_ = ScreenEventProto.getDefaultInstance().getTopPackage();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        public Builder setTopPackageBytes(ByteString value) {
            if (value != null) {
                // Stored without UTF-8 checks; invalid bytes are decoded with replacement
                // characters when read as a string.
                this.topPackage_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public boolean hasEncryptedPackage() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getEncryptedPackage() {
            Object ref = this.encryptedPackage_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.encryptedPackage_ = s;
            }
            return s;
        }

        @Override
        public ByteString getEncryptedPackageBytes() {
            Object ref = this.encryptedPackage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.encryptedPackage_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setEncryptedPackage(String value) {
            if (value != null) {
                this.encryptedPackage_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder clearEncryptedPackage() {
            // Resets to the default's empty string, then -5 clears presence bit 4 only.
            this.encryptedPackage_ = ScreenEventProto.getDefaultInstance().getEncryptedPackage();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public Builder setEncryptedPackageBytes(ByteString value) {
            if (value != null) {
                this.encryptedPackage_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Overridden only to narrow the return type so calls can chain on Builder.
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
