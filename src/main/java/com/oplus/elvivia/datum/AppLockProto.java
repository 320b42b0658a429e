/*
 * Holds a protobuf message with two optional fields, a package name string as field 1 and a
 * lock-state boolean as field 2, whose presence is tracked as bits 1 and 2 of bitField0_. Data
 * enters through PARSER, which feeds a CodedInputStream into Builder.mergeFrom and then calls
 * buildPartial to copy the set fields into a new message. Output goes through getSerializedSize
 * and writeTo, which both emit only the fields whose presence bit is set, followed by any unknown
 * fields kept from parsing. The package name is stored as either a String or a ByteString and
 * converted lazily on access. Reflection goes through the descriptor and field accessor table held
 * by UserBehaviorOuterClass.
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

/**
 * Instances are not changed through any public method; new values are made through Builder, and
 * the only writes after construction are memoized caches and the String/ByteString form of
 * pkgName_.
 */
public final class AppLockProto extends GeneratedMessageV3 implements
        PackageLockOrBuilder {
    public static final int LOCK_STATE_FIELD_NUMBER = 2;
    public static final int PKG_NAME_FIELD_NUMBER = 1;
    private static final AppLockProto DEFAULT_INSTANCE;
    private static final long serialVersionUID = 0;
    @Deprecated
    public static final Parser<AppLockProto> PARSER;
    /**
     * Presence mask: bit value 1 means pkgName_ was set, bit value 2 means lockState_ was set;
     * hasPkgName, hasLockState, writeTo and getSerializedSize all test these bits.
     */
    private int bitField0_;
    private boolean lockState_;
    /**
     * -1 means not yet computed; isInitialized turns it into 1 on first call.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds a String or a ByteString, and the getters swap it to the other form on demand;
     * volatile so that a cached form stored by one thread is seen by others.
     */
    private volatile Object pkgName_;

    static {
        AppLockProto appLockProto = new AppLockProto();
        DEFAULT_INSTANCE = appLockProto;
        PARSER = new AbstractParser<AppLockProto>() {
            @Override // com.google.protobuf.Parser
            public AppLockProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = AppLockProto.newBuilder();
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
    }

    public static AppLockProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserBehaviorOuterClass.appLockDescriptor;
    }

    public static Builder newBuilder() {
        // The default instance has no fields set, so toBuilder returns an empty Builder without
        // merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static AppLockProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static AppLockProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<AppLockProto> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.AbstractMessage
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppLockProto)) {
            // Defers to the superclass for other message types, which compares through descriptors
            // and field values rather than returning false outright.
            return super.equals(obj);
        }
        AppLockProto appLockProto = (AppLockProto) obj;
        if (hasPkgName() != appLockProto.hasPkgName()) {
            return false;
        }
        if (!hasPkgName() || getPkgName().equals(appLockProto.getPkgName())) {
            return hasLockState() == appLockProto.hasLockState() && (!hasLockState() || getLockState() == appLockProto.getLockState()) && getUnknownFields().equals(appLockProto.getUnknownFields());
        }
        return false;
    }

    @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
    public boolean getLockState() {
        return this.lockState_;
    }

    @Override
    public Parser<AppLockProto> getParserForType() {
        return PARSER;
    }

    @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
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

    @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
    public ByteString getPkgNameBytes() {
        Object obj = this.pkgName_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.pkgName_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override // com.google.protobuf.AbstractMessage
    public int getSerializedSize() {
        // memoizedSize stays -1 until the first call; the message cannot change afterwards, so the
        // cached size remains valid.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Sums tag-plus-value sizes for each present field plus the unknown fields; for example, a
        // set name "ab" and a set lock state give 1 tag byte, 1 length byte and 2 bytes for the
        // name, plus 1 tag byte and 1 byte for the boolean, for 6 bytes in all.
        int computeStringSize = ((this.bitField0_ & 1) != 0 ? GeneratedMessageV3.computeStringSize(1, this.pkgName_) : 0) + ((this.bitField0_ & 2) != 0 ? CodedOutputStream.computeBoolSize(2, this.lockState_) : 0) + getUnknownFields().getSerializedSize();
        this.memoizedSize = computeStringSize;
        return computeStringSize;
    }

    @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
    public boolean hasLockState() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
    public boolean hasPkgName() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        // Zero marks "not yet computed"; a real hash that happens to be 0 is simply recomputed on
        // each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field mixes in as (h*37 + fieldNumber)*53 + valueHash, so field numbers 1
        // and 2 keep equal values in different fields from colliding; the boolean hashes through
        // Internal.hashBoolean (1231 for true, 1237 for false).
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasPkgName()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getPkgName().hashCode();
        }
        if (hasLockState()) {
            hashCode = (((hashCode * 37) + 2) * 53) + Internal.hashBoolean(getLockState());
        }
        int hashCode2 = getUnknownFields().hashCode() + (hashCode * 29);
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return UserBehaviorOuterClass.appLockFieldAccessorTable.ensureFieldAccessorsInitialized(AppLockProto.class, Builder.class);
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
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new AppLockProto();
    }

    @Override // com.google.protobuf.AbstractMessage
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.pkgName_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeBool(2, this.lockState_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Mutable accumulator with its own presence bits; fields start at "" and false with no bits
     * set, and build or buildPartial snapshot the set fields into a new AppLockProto.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PackageLockOrBuilder {
        private int bitField0_;
        private boolean lockState_;
        private Object pkgName_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return UserBehaviorOuterClass.appLockDescriptor;
        }

        /**
         * Copies only fields whose builder bit is set and ORs the matching bits into the message,
         * leaving unset fields at the "" and false that the constructor assigned.
         */
        private void buildPartial0(AppLockProto appLockProto) {
            int i = this.bitField0_;
            int i2 = 0;
            if ((i & 1) != 0) {
                appLockProto.pkgName_ = this.pkgName_;
                i2 = 1;
            }
            if ((i & 2) != 0) {
                appLockProto.lockState_ = this.lockState_;
                i2 |= 2;
            }
            appLockProto.bitField0_ |= i2;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public final boolean isInitialized() {
            return true;
        }

        @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
        public boolean getLockState() {
            return this.lockState_;
        }

        public Builder clearLockState() {
            // -3 is every bit except the value 2, so this clears only the lock-state presence bit.
            this.bitField0_ &= -3;
            this.lockState_ = false;
            onChanged();
            return this;
        }

        public Builder clearPkgName() {
            // Resets to the default instance's name, which its constructor sets to ""; -2 then
            // clears only bit value 1.
            this.pkgName_ = AppLockProto.getDefaultInstance().getPkgName();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        @Override // com.google.protobuf.MessageOrBuilder
        public Descriptors.Descriptor getDescriptorForType() {
            return UserBehaviorOuterClass.appLockDescriptor;
        }

        @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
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

        @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
        public ByteString getPkgNameBytes() {
            Object obj = this.pkgName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.pkgName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
        public boolean hasLockState() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageLockOrBuilder
        public boolean hasPkgName() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserBehaviorOuterClass.appLockFieldAccessorTable.ensureFieldAccessorsInitialized(AppLockProto.class, Builder.class);
        }

        public Builder setLockState(boolean z) {
            this.lockState_ = z;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setPkgName(String str) {
            // getClass() is used as a null check: a null argument throws NullPointerException
            // before any state changes.
            str.getClass();
            this.pkgName_ = str;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setPkgNameBytes(ByteString byteString) {
            // Stores the bytes without checking UTF-8; getPkgName later decodes them and caches a
            // String only if they are valid.
            byteString.getClass();
            this.pkgName_ = byteString;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        private Builder() {
            super();
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public AppLockProto build() {
            AppLockProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public AppLockProto buildPartial() {
            AppLockProto appLockProto = new AppLockProto(this);
            // With no presence bits set there is nothing to copy, and the new message keeps its
            // constructor defaults.
            if (this.bitField0_ != 0) {
                buildPartial0(appLockProto);
            }
            onBuilt();
            return appLockProto;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public AppLockProto getDefaultInstanceForType() {
            return AppLockProto.getDefaultInstance();
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override // com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.Message.Builder
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Clearing the bits alone would let old values leak through hasPkgName/hasLockState
            // checks in callers that read raw fields, so the values are reset as well.
            this.bitField0_ = 0;
            this.pkgName_ = "";
            this.lockState_ = false;
            return this;
        }

        @Override // com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.GeneratedMessageV3.Builder, java.lang.Object
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder mergeFrom(Message message) {
            // Another AppLockProto takes the typed path that copies fields directly; other message
            // types go through the superclass's descriptor-based merge.
            if (message instanceof AppLockProto) {
                return mergeFrom((AppLockProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(AppLockProto appLockProto) {
            // Merging the default instance changes nothing, so it returns early without firing
            // onChanged.
            if (appLockProto == AppLockProto.getDefaultInstance()) {
                return this;
            }
            if (appLockProto.hasPkgName()) {
                // Copies the raw String or ByteString object without conversion, so a name still
                // held as undecoded bytes stays that way in the builder.
                this.pkgName_ = appLockProto.pkgName_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (appLockProto.hasLockState()) {
                // Goes through setLockState, which also sets bit value 2 and calls onChanged.
                setLockState(appLockProto.getLockState());
            }
            mergeUnknownFields(appLockProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override // com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.Message.Builder, com.google.protobuf.MessageLite.Builder
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Rejects a null registry with NullPointerException before any bytes are read.
            extensionRegistryLite.getClass();
            boolean z = false;
            while (!z) {
                try {
                    try {
                        // A tag is (fieldNumber << 3) | wireType: 10 is field 1 with
                        // length-delimited type 2, 16 is field 2 with varint type 0, and 0 means
                        // end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // Stores raw bytes without UTF-8 validation; decoding happens later in
                            // getPkgName. A repeated field 1 overwrites the earlier value.
                            this.pkgName_ = codedInputStream.readBytes();
                            this.bitField0_ |= 1;
                        } else if (readTag != 16) {
                            // Unknown tags are kept in the unknown field set so writeTo can emit
                            // them again; false from parseUnknownField marks an end-group tag,
                            // which also stops the loop.
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                z = true;
                            }
                        } else {
                            this.lockState_ = codedInputStream.readBool();
                            this.bitField0_ |= 2;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged runs even on failure, so any parent builder learns about the
                    // fields already merged before the exception propagates.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }
    }

    /**
     * Starts from "" and false with no presence bits; buildPartial0 then copies in whichever
     * fields the builder had set.
     */
    private AppLockProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.pkgName_ = "";
        this.lockState_ = false;
        this.memoizedIsInitialized = -1;
    }

    private AppLockProto() {
        this.pkgName_ = "";
        this.lockState_ = false;
        this.memoizedIsInitialized = -1;
        this.pkgName_ = "";
    }

    public static Builder newBuilder(AppLockProto appLockProto) {
        // Starts from an empty builder and merges in every set field and the unknown fields of the
        // given message.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(appLockProto);
    }

    public static AppLockProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static AppLockProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static AppLockProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    @Override // com.google.protobuf.MessageLiteOrBuilder
    public AppLockProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        // Skipping the merge for the default instance saves work, since it has no set fields and
        // no unknown fields.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    public static AppLockProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Used when this message is nested inside another builder, so that onChanged reports edits
        // to that parent.
        return new Builder(builderParent);
    }

    public static AppLockProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static AppLockProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static AppLockProto parseFrom(InputStream inputStream) throws IOException {
        // Wraps stream reading so that IOExceptions surface unchanged rather than as
        // InvalidProtocolBufferException.
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static AppLockProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static AppLockProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static AppLockProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }
}
