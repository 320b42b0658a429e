/*
 * Holds a message with two optional fields, a package-name string (field 1) and an int clean type
 * (field 2), and converts it to and from the protocol buffer wire format. The message records
 * which fields are present in one bit mask and caches its size, hash code and initialization
 * state. Its Builder collects field values from setters, from another message or from a stream.
 * buildPartial then copies only the present fields into a new message. The static PARSER reads
 * wire data by filling a fresh Builder, and every static parse method goes through it.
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
 * Immutable once built. The read accessors come from CleanPkgOrBuilder, which the Builder also
 * implements, so callers can read either one through the same interface.
 */
public final class AppCleanProto extends GeneratedMessageV3 implements CleanPkgOrBuilder {
    /**
     * These field numbers match the wire tags handled in Builder.mergeFrom: field 1 gives tag 10
     * and field 2 gives tag 16.
     */
    public static final int CLEAN_TYPE_FIELD_NUMBER = 2;
    public static final int PKG_NAME_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Set in the static block before PARSER. newBuilder and toBuilder compare against this
     * instance by identity.
     */
    private static final AppCleanProto DEFAULT_INSTANCE;
    /**
     * Every parseFrom and parseDelimitedFrom overload in this class delegates here.
     */
    @Deprecated
    public static final Parser<AppCleanProto> PARSER;
    /**
     * Bit 1 marks the package name as present and bit 2 marks the clean type, so a field
     * explicitly set to "" or 0 still counts as present.
     */
    private int bitField0_;
    private int cleanType_;
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString. Each accessor swaps in the form it produced, and
     * volatile makes that cached form visible to other threads.
     */
    private volatile Object pkgName_;

    /**
     * Field defaults are set here; Builder.buildPartial0 then overwrites only the fields the
     * builder marked as present.
     */
    private AppCleanProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.pkgName_ = "";
        this.cleanType_ = 0;
        this.memoizedIsInitialized = (byte) -1;
    }

    public static AppCleanProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BusinessTrackProto.AppCleanDescriptor;
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes the identity branch, so this returns an empty Builder
     * without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first, so several messages can sit back to back in one stream.
     */
    public static AppCleanProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static AppCleanProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (AppCleanProto) PARSER.parseFrom(byteBuffer);
    }

    public static Parser<AppCleanProto> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-AppCleanProto argument is passed to the superclass comparison rather than rejected
        // here.
        if (!(obj instanceof AppCleanProto)) {
            return super.equals(obj);
        }
        AppCleanProto appCleanProto = (AppCleanProto) obj;
        // Presence is compared before values, so a message with pkgName set to "" is not equal to
        // one where pkgName is unset.
        if (hasPkgName() != appCleanProto.hasPkgName()) {
            return false;
        }
        // For example, two messages with pkgName "a" and no clean type are equal only if both also
        // lack cleanType and their unknown fields match.
        if ((!hasPkgName() || getPkgName().equals(appCleanProto.getPkgName())) && hasCleanType() == appCleanProto.hasCleanType()) {
            return (!hasCleanType() || getCleanType() == appCleanProto.getCleanType()) && getUnknownFields().equals(appCleanProto.getUnknownFields());
        }
        return false;
    }

    @Override
    public int getCleanType() {
        return this.cleanType_;
    }

    @Override
    public AppCleanProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<AppCleanProto> getParserForType() {
        return PARSER;
    }

    @Override
    public String getPkgName() {
        // The String is decoded lazily from the wire bytes. It is cached only if the bytes are
        // valid UTF-8, so invalid bytes stay raw and getPkgNameBytes still returns them unchanged.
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
        // Encodes the String once and caches the ByteString, so later calls and serialization skip
        // re-encoding.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.pkgName_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Because the message is immutable, the first result stays
        // valid.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Only present fields add bytes. For example, pkgName "ab" costs 1 tag byte, 1 length byte
        // and 2 data bytes, 4 in all; cleanType 5 costs 2 more, giving 6 bytes before unknown
        // fields. A negative cleanType encodes as a 10-byte varint.
        int computeStringSize = (this.bitField0_ & 1) != 0 ? 0 + GeneratedMessageV3.computeStringSize(1, this.pkgName_) : 0;
        if ((this.bitField0_ & 2) != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(2, this.cleanType_);
        }
        int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean hasCleanType() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasPkgName() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int hashCode() {
        // Zero doubles as the "not computed" marker, so a hash that really comes out as 0 is
        // recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field mixes in its field number and its value, so equal messages, as equals
        // defines them, produce equal hashes.
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasPkgName()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getPkgName().hashCode();
        }
        if (hasCleanType()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getCleanType();
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Supplies reflective field access, such as getField and setField, backed by the
        // descriptor table in BusinessTrackProto.
        return BusinessTrackProto.AppCleanFieldAccessorTable.ensureFieldAccessorsInitialized(AppCleanProto.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every later call
        // returns true.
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
        // Produces an empty message whose fields are the defaults from the no-arg constructor.
        return new AppCleanProto();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder; any other
        // instance has its fields merged into the Builder.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in ascending field-number order with unknown fields last. The bytes
        // written must total what getSerializedSize reports.
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.pkgName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeInt32(2, this.cleanType_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Mutable counterpart of the message. It keeps its own presence bits and a pkgName_ that may
     * be a String or a ByteString, as in the message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CleanPkgOrBuilder {
        private int bitField0_;
        private int cleanType_;
        private Object pkgName_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return BusinessTrackProto.AppCleanDescriptor;
        }

        public Builder clearCleanType() {
            // -3 is the bit mask with only bit 2 cleared, so this drops the clean type's presence
            // while keeping pkgName's bit.
            this.bitField0_ &= -3;
            this.cleanType_ = 0;
            onChanged();
            return this;
        }

        public Builder clearPkgName() {
            // Reset to the default instance's value, which is "".
            this.pkgName_ = AppCleanProto.getDefaultInstance().getPkgName();
            // -2 clears only bit 1.
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        @Override
        public int getCleanType() {
            return this.cleanType_;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BusinessTrackProto.AppCleanDescriptor;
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
        public boolean hasCleanType() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public boolean hasPkgName() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BusinessTrackProto.AppCleanFieldAccessorTable.ensureFieldAccessorsInitialized(AppCleanProto.class, Builder.class);
        }

        public Builder setCleanType(int i) {
            this.cleanType_ = i;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setPkgName(String str) {
            // getClass() throws NullPointerException on a null argument before any state changes.
            str.getClass();
            this.pkgName_ = str;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * The bytes are stored without any UTF-8 check; getPkgName decodes them later.
         */
        public Builder setPkgNameBytes(ByteString byteString) {
            byteString.getClass();
            this.pkgName_ = byteString;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        private Builder() {
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public AppCleanProto build() {
            // buildPartial's result is returned only when isInitialized holds; otherwise an
            // UninitializedMessageException is thrown.
            AppCleanProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        @Override
        public AppCleanProto buildPartial() {
            // With no presence bits set, buildPartial0 is skipped and the message keeps its
            // constructor defaults.
            AppCleanProto appCleanProto = new AppCleanProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(appCleanProto);
            }
            onBuilt();
            return appCleanProto;
        }

        @Override
        public Builder clear() {
            // Resets both fields to their defaults and clears all presence bits, after the
            // superclass clears the unknown fields.
            super.clear();
            this.bitField0_ = 0;
            this.pkgName_ = "";
            this.cleanType_ = 0;
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        @Override
        public AppCleanProto getDefaultInstanceForType() {
            return AppCleanProto.getDefaultInstance();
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
        public final boolean isInitialized() {
            // Always true, because the message has no required fields to check.
            return true;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * Copies only the fields marked present and ORs their bits into the message. pkgName_ is
         * handed over by reference, whichever of its two forms the builder holds.
         */
        private void buildPartial0(AppCleanProto appCleanProto) {
            int i;
            int i2 = this.bitField0_;
            if ((i2 & 1) != 0) {
                appCleanProto.pkgName_ = this.pkgName_;
                i = 1;
            } else {
                i = 0;
            }
            if ((i2 & 2) != 0) {
                appCleanProto.cleanType_ = this.cleanType_;
                i |= 2;
            }
            appCleanProto.bitField0_ |= i;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder mergeFrom(Message message) {
            // A message of this exact type takes the typed merge below; any other message falls
            // back to the descriptor-based superclass merge.
            if (message instanceof AppCleanProto) {
                return mergeFrom((AppCleanProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails fast on a null registry.
            extensionRegistryLite.getClass();
            boolean z = false;
            try {
                while (!z) {
                    try {
                        // A tag is the field number shifted left by 3, ORed with the wire type.
                        // Tag 0 means end of input; 10 means field 1 with length-delimited bytes,
                        // and 16 means field 2 as a varint.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                // Keeps the raw bytes; UTF-8 decoding is deferred to getPkgName.
                                this.pkgName_ = codedInputStream.readBytes();
                                this.bitField0_ |= 1;
                            } else if (readTag != 16) {
                                // Unrecognised tags are kept in the unknown-field set. A false
                                // return, which happens on an end-group tag, ends the loop.
                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                            } else {
                                this.cleanType_ = codedInputStream.readInt32();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // When the parse error wraps an IOException, that IOException is thrown in
                        // its place.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs even when parsing fails, so fields read before the error stay in the
                // builder and listeners are notified.
                onChanged();
            }
            return this;
        }

        public Builder mergeFrom(AppCleanProto appCleanProto) {
            // The default instance has no present fields or unknown fields, so merging it would
            // change nothing.
            if (appCleanProto == AppCleanProto.getDefaultInstance()) {
                return this;
            }
            if (appCleanProto.hasPkgName()) {
                // Copies whichever form pkgName_ is in, avoiding a decode or encode, and sets bit
                // 1 by hand, since setPkgName accepts only a String.
                this.pkgName_ = appCleanProto.pkgName_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (appCleanProto.hasCleanType()) {
                // setCleanType also sets bit 2, so presence carries over along with the value.
                setCleanType(appCleanProto.getCleanType());
            }
            mergeUnknownFields(appCleanProto.getUnknownFields());
            onChanged();
            return this;
        }
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; every field keeps its default and no presence
     * bit is set.
     */
    private AppCleanProto() {
        this.pkgName_ = "";
        this.cleanType_ = 0;
        this.memoizedIsInitialized = (byte) -1;
        this.pkgName_ = "";
    }

    static {
        // DEFAULT_INSTANCE must exist before PARSER is used, because parsing starts from
        // newBuilder, which dereferences it.
        AppCleanProto appCleanProto = new AppCleanProto();
        DEFAULT_INSTANCE = appCleanProto;
        PARSER = new AbstractParser<AppCleanProto>() {
            @Override
            public AppCleanProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                // Each parse gets a fresh Builder, so concurrent parses share no state.
                Builder newBuilder = AppCleanProto.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // Each failure path attaches whatever was read so far, as a partial message,
                    // to the exception it throws.
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
                // buildPartial skips the initialization check. That check is left to the library's
                // parse methods that call this one.
                return newBuilder.buildPartial();
            }
        };
    }

    public static Builder newBuilder(AppCleanProto appCleanProto) {
        // Returns a Builder pre-filled with a copy of the given message's present fields and
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(appCleanProto);
    }

    /**
     * Parses from the buffer's current contents, using the registry to resolve extensions.
     */
    public static AppCleanProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (AppCleanProto) PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static AppCleanProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Parse failures surface as InvalidProtocolBufferException and carry the partly read message.
     */
    public static AppCleanProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static AppCleanProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static AppCleanProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static AppCleanProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * parseWithIOException rethrows a stream's own IOException unwrapped rather than as a
     * protocol-buffer error.
     */
    public static AppCleanProto parseFrom(InputStream inputStream) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static AppCleanProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads until the stream ends or a tag stops the loop in mergeFrom, so the caller positions
     * and bounds the CodedInputStream.
     */
    public static AppCleanProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static AppCleanProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (AppCleanProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }
}
