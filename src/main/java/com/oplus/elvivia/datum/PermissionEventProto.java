/*
 * Holds one permission event as a protobuf message with a permission string (field 1), a nested
 * PackageInfo (field 2) and a one-of "content" that carries either a boolean grant state (field 3)
 * or an int grant runtime (field 4). Bytes enter through the static parseFrom overloads, which
 * hand them to PARSER; it drives Builder.mergeFrom over the wire tags and turns the result into an
 * immutable message with buildPartial. Messages built in code follow the same path: newBuilder,
 * setters, then build, which copies the builder's fields, presence bits and one-of state into a
 * fresh instance. Reading back uses the has/get accessors, and writeTo and getSerializedSize emit
 * the fields in number order.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
 * Immutable message type; the field number constants below match the tags that Builder.mergeFrom
 * switches on and that writeTo emits.
 */
public final class PermissionEventProto extends GeneratedMessageV3 implements PermissionEvent {
    /**
     * Shared empty message returned by getDefaultInstance and used by newBuilder and toBuilder as
     * the starting point, so it must never be mutated.
     */
    private static final PermissionEventProto DEFAULT_INSTANCE = new PermissionEventProto();
    public static final int GRANT_RUNTIME_FIELD_NUMBER = 4;
    public static final int GRANT_STATE_FIELD_NUMBER = 3;
    /**
     * Parses by filling a fresh Builder and calling buildPartial; on any failure the exception
     * carries the fields read so far via setUnfinishedMessage, so callers can inspect a partial
     * result.
     */
    @Deprecated
    public static final Parser<PermissionEventProto> PARSER = new AbstractParser<PermissionEventProto>(){

        // Three failure kinds are each turned into InvalidProtocolBufferException: a malformed
        // stream as is, a missing-required-field error converted, and a plain IOException wrapped.
        @Override
        public PermissionEventProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder builder = PermissionEventProto.newBuilder();
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            }
            catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                throw invalidProtocolBufferException.setUnfinishedMessage(builder.buildPartial());
            }
            catch (UninitializedMessageException uninitializedMessageException) {
                throw uninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            }
            catch (IOException iOException) {
                throw new InvalidProtocolBufferException(iOException).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    public static final int PACKAGE_FIELD_NUMBER = 2;
    public static final int PERMISSION_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits for the singular fields: bit 1 (value 1) marks permission as set and bit 2
     * (value 2) marks package as set.
     */
    private int bitField0_;
    /**
     * Which one-of member content_ holds: 0 for none, 3 for grant state, 4 for grant runtime; only
     * these values are ever assigned in this class.
     */
    private int contentCase_ = 0;
    /**
     * Boxed value of the active one-of member, a Boolean when contentCase_ is 3 and an Integer
     * when it is 4; null or stale otherwise and must not be read then.
     */
    private Object content_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * Null when the package field was never set; getPackage then returns PackageInfo's default
     * instance instead of null.
     */
    private PackageInfo package_;
    /**
     * Holds either a String or a ByteString; the getters convert lazily and swap in the converted
     * form, which is why the field is volatile.
     */
    private volatile Object permission_;

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; permission starts as the empty string so
     * getPermission never sees null.
     */
    private PermissionEventProto() {
        this.memoizedIsInitialized = (byte)-1;
        this.permission_ = "";
    }

    /**
     * Called only from Builder.buildPartial; the field values are copied in afterwards by
     * buildPartial0 and buildPartialOneofs, not here.
     */
    private PermissionEventProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte)-1;
        this.permission_ = "";
    }

    public static PermissionEventProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return AppInfoProto.internal_static_datum_PermissionEventProto_descriptor;
    }

    /**
     * Starts from DEFAULT_INSTANCE.toBuilder, which for the default instance yields an empty
     * Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Produces a builder preloaded with every set field of the given message, using the same merge
     * rules as Builder.mergeFrom.
     */
    public static Builder newBuilder(PermissionEventProto permissionEventProto) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(permissionEventProto);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be written back to back on one stream.
     */
    public static PermissionEventProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static PermissionEventProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PermissionEventProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static PermissionEventProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static PermissionEventProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static PermissionEventProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static PermissionEventProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static PermissionEventProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static PermissionEventProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static PermissionEventProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static PermissionEventProto parseFrom(byte[] arrby) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(arrby);
    }

    public static PermissionEventProto parseFrom(byte[] arrby, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(arrby, extensionRegistryLite);
    }

    public static Parser<PermissionEventProto> parser() {
        return PARSER;
    }

    /**
     * Two messages are equal only if presence, values, the active one-of case and its value, and
     * the unknown fields all match; a non-PermissionEventProto argument is passed to the
     * superclass comparison.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PermissionEventProto)) {
            return super.equals(object);
        }
        PermissionEventProto permissionEventProto = (PermissionEventProto)object;
        if (this.hasPermission() != permissionEventProto.hasPermission()) {
            return false;
        }
        if (this.hasPermission() && !this.getPermission().equals(permissionEventProto.getPermission())) {
            return false;
        }
        if (this.hasPackage() != permissionEventProto.hasPackage()) {
            return false;
        }
        if (this.hasPackage() && !this.getPackage().equals(permissionEventProto.getPackage())) {
            return false;
        }
        // Compares the enum cases first so that, for example, grant state false and grant runtime
        // 0 are told apart even though both read as default values.
        if (!this.getContentCase().equals((Object)permissionEventProto.getContentCase())) {
            return false;
        }
        // Only the active member's value is compared: case 3 compares grant state, case 4 grant
        // runtime, case 0 goes straight to the unknown fields.
        int n = this.contentCase_;
        if (n != 3) {
            if (n != 4) return this.getUnknownFields().equals(permissionEventProto.getUnknownFields());
            if (this.getGrantRuntime() != permissionEventProto.getGrantRuntime()) {
                return false;
            }
            return this.getUnknownFields().equals(permissionEventProto.getUnknownFields());
        } else {
            if (this.getGrantState() != permissionEventProto.getGrantState()) {
                return false;
            }
        }
        return this.getUnknownFields().equals(permissionEventProto.getUnknownFields());
    }

    @Override
    public ContentCase getContentCase() {
        return ContentCase.forNumber(this.contentCase_);
    }

    @Override
    public PermissionEventProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns 0 unless grant runtime is the active one-of member, so a 0 result does not prove the
     * field was set; use hasGrantRuntime for that.
     */
    @Override
    public int getGrantRuntime() {
        if (this.contentCase_ == 4) {
            return (Integer)this.content_;
        }
        return 0;
    }

    /**
     * Returns false unless grant state is the active one-of member; hasGrantState tells an
     * explicit false from an unset field.
     */
    @Override
    public boolean getGrantState() {
        if (this.contentCase_ == 3) {
            return (Boolean)this.content_;
        }
        return false;
    }

    /**
     * Never returns null: an unset package reads as PackageInfo's default instance, and hasPackage
     * tells whether it was set.
     */
    @Override
    public PackageInfo getPackage() {
        PackageInfo packageInfo = this.package_;
        if (packageInfo == null) {
            return PackageInfo.getDefaultInstance();
        }
        return packageInfo;
    }

    @Override
    public PackageInfoOrBuilder getPackageOrBuilder() {
        PackageInfo packageInfo = this.package_;
        if (packageInfo == null) {
            return PackageInfo.getDefaultInstance();
        }
        return packageInfo;
    }

    @Override
    public Parser<PermissionEventProto> getParserForType() {
        return PARSER;
    }

    /**
     * When the stored form is a ByteString it is decoded as UTF-8, and the decoded String replaces
     * it only if the bytes are valid UTF-8; invalid bytes are decoded again on every call so the
     * original bytes survive for serialization.
     */
    @Override
    public String getPermission() {
        Object object = this.permission_;
        if (object instanceof String) {
            return (String)object;
        }
        ByteString byteString = (ByteString)object;
        String string = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.permission_ = string;
        }
        return string;
    }

    /**
     * Encodes a stored String to UTF-8 once and keeps the ByteString, so later writes and size
     * computations reuse the bytes.
     */
    @Override
    public ByteString getPermissionBytes() {
        Object object = this.permission_;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String)object);
            this.permission_ = byteString;
            return byteString;
        }
        return (ByteString)object;
    }

    /**
     * Result is cached in memoizedSize with -1 meaning not yet computed; the sum covers exactly
     * the fields writeTo emits, which must stay in step with it.
     */
    @Override
    public int getSerializedSize() {
        // The message is immutable, so a cached size stays valid for its lifetime.
        int n = this.memoizedSize;
        if (n != -1) {
            return n;
        }
        n = 0;
        if ((this.bitField0_ & 1) != 0) {
            n = 0 + GeneratedMessageV3.computeStringSize(1, this.permission_);
        }
        int n2 = n;
        if ((this.bitField0_ & 2) != 0) {
            n2 = n + CodedOutputStream.computeMessageSize(2, this.getPackage());
        }
        n = n2;
        if (this.contentCase_ == 3) {
            n = n2 + CodedOutputStream.computeBoolSize(3, (Boolean)this.content_);
        }
        n2 = n;
        if (this.contentCase_ == 4) {
            n2 = n + CodedOutputStream.computeInt32Size(4, (Integer)this.content_);
        }
        // Unknown fields kept from parsing count toward the size because writeTo emits them too.
        this.memoizedSize = n2 += this.getUnknownFields().getSerializedSize();
        return n2;
    }

    @Override
    public boolean hasGrantRuntime() {
        boolean bl = this.contentCase_ == 4;
        return bl;
    }

    @Override
    public boolean hasGrantState() {
        boolean bl = this.contentCase_ == 3;
        return bl;
    }

    @Override
    public boolean hasPackage() {
        boolean bl = (this.bitField0_ & 2) != 0;
        return bl;
    }

    @Override
    public boolean hasPermission() {
        boolean bl = (this.bitField0_ & 1) != 0;
        return bl;
    }

    /**
     * Cached in memoizedHashCode with 0 meaning not computed; a real hash of 0 is simply
     * recomputed each time.
     */
    @Override
    public int hashCode() {
        int n = this.memoizedHashCode;
        if (n != 0) {
            return n;
        }
        // Each set field mixes in its number and then its value: hash = hash * 37 + fieldNumber,
        // then hash = hash * 53 + valueHash. For example, with only grant runtime 5 set, the start
        // value h becomes (h * 37 + 4) * 53 + 5 before the unknown fields are added.
        n = 779 + PermissionEventProto.getDescriptor().hashCode();
        int n2 = n;
        if (this.hasPermission()) {
            n2 = n * 37 + 1;
            n = this.getPermission().hashCode();
            n2 = n2 * 53 + n;
        }
        n = n2;
        if (this.hasPackage()) {
            n = n2 * 37 + 2;
            n2 = this.getPackage().hashCode();
            n = n * 53 + n2;
        }
        n2 = this.contentCase_;
        if (n2 != 3) {
            if (n2 != 4) {
                n2 = n;
            } else {
                n2 = n * 37 + 4;
                n = this.getGrantRuntime();
                n2 = n2 * 53 + n;
            }
        } else {
            n2 = n * 37 + 3;
            n = Internal.hashBoolean(this.getGrantState());
            n2 = n2 * 53 + n;
        }
        // The last step multiplies by 29 and adds the unknown fields' hash, so messages that
        // differ only in unknown fields usually hash differently, matching equals.
        this.memoizedHashCode = n = n2 * 29 + this.getUnknownFields().hashCode();
        return n;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return AppInfoProto.internal_static_datum_PermissionEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(PermissionEventProto.class, Builder.class);
    }

    /**
     * The message has no required fields, so the check always ends by caching and returning true.
     */
    @Override
    public final boolean isInitialized() {
        byte by = this.memoizedIsInitialized;
        if (by == 1) {
            return true;
        }
        if (by == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new PermissionEventProto();
    }

    @Override
    public Builder newBuilderForType() {
        return PermissionEventProto.newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * The default instance gives a blank builder; any other instance is copied in through
     * mergeFrom so the builder never shares mutable state with this message.
     */
    @Override
    public Builder toBuilder() {
        Builder builder = this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        return builder;
    }

    /**
     * Emits fields in ascending number order: permission and package only when their presence bit
     * is set, then whichever one-of member is active, then the retained unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.permission_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeMessage(2, this.getPackage());
        }
        if (this.contentCase_ == 3) {
            codedOutputStream.writeBool(3, ((Boolean)this.content_).booleanValue());
        }
        if (this.contentCase_ == 4) {
            codedOutputStream.writeInt32(4, ((Integer)this.content_).intValue());
        }
        this.getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Mutable counterpart of the message; it mirrors the message's fields and presence bits and
     * copies them into a new immutable instance on build or buildPartial.
     */
    public static final class Builder
    extends GeneratedMessageV3.Builder<Builder>
    implements PermissionEvent {
        /**
         * Same bit layout as the message: 1 for permission, 2 for package.
         */
        private int bitField0_;
        private int contentCase_ = 0;
        private Object content_;
        /**
         * Created lazily by getPackageFieldBuilder; once it exists it owns the package value and
         * package_ is kept null.
         */
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> packageBuilder_;
        private PackageInfo package_;
        /**
         * Like the message field it holds a String or a ByteString, whichever form was last set or
         * converted.
         */
        private Object permission_ = "";

        private Builder() {
            this.maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.maybeForceBuilderInitialization();
        }

        /**
         * Copies only the singular fields whose bits are set and ORs the same bits into the
         * message, so unset fields keep the message's defaults.
         */
        private void buildPartial0(PermissionEventProto permissionEventProto) {
            int n = this.bitField0_;
            int n2 = 0;
            if ((n & 1) != 0) {
                permissionEventProto.permission_ = this.permission_;
                n2 = 1;
            }
            n = n2;
            if ((this.bitField0_ & 2) != 0) {
                SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
                // Takes the nested value from the field builder when one exists, since package_ is
                // null in that case.
                permissionEventProto.package_ = singleFieldBuilderV3 == null ? this.package_ : singleFieldBuilderV3.build();
                n = n2 | 2;
            }
            permissionEventProto.bitField0_ |= n;
        }

        /**
         * Copied unconditionally: a builder with no active member passes case 0 and a null
         * content, which the message's getters treat as unset.
         */
        private void buildPartialOneofs(PermissionEventProto permissionEventProto) {
            permissionEventProto.contentCase_ = this.contentCase_;
            permissionEventProto.content_ = this.content_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AppInfoProto.internal_static_datum_PermissionEventProto_descriptor;
        }

        /**
         * Switching to a field builder moves the current package (or its default) into it and
         * nulls package_, so afterwards the value lives only in packageBuilder_.
         */
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> getPackageFieldBuilder() {
            if (this.packageBuilder_ == null) {
                this.packageBuilder_ = new SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder>(this.getPackage(), this.getParentForChildren(), this.isClean());
                this.package_ = null;
            }
            return this.packageBuilder_;
        }

        /**
         * When the protobuf runtime's alwaysUseFieldBuilders flag is on, the nested field builder
         * is created eagerly instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getPackageFieldBuilder();
            }
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
            return super.addRepeatedField(fieldDescriptor, object);
        }

        /**
         * Throws only if the built message reports itself uninitialized, which this message never
         * does since isInitialized always returns true.
         */
        @Override
        public PermissionEventProto build() {
            PermissionEventProto permissionEventProto = this.buildPartial();
            if (!permissionEventProto.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(permissionEventProto);
            }
            return permissionEventProto;
        }

        /**
         * The new message starts from the builder's unknown fields through the constructor;
         * singular fields are copied only if any presence bit is set, and the one-of is always
         * copied.
         */
        @Override
        public PermissionEventProto buildPartial() {
            PermissionEventProto permissionEventProto = new PermissionEventProto(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(permissionEventProto);
            }
            this.buildPartialOneofs(permissionEventProto);
            this.onBuilt();
            return permissionEventProto;
        }

        /**
         * Resets every field to its unset state, including disposing the nested package builder so
         * it no longer reports changes to this builder.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.permission_ = "";
            this.package_ = null;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.packageBuilder_ = null;
            }
            this.contentCase_ = 0;
            this.content_ = null;
            return this;
        }

        /**
         * Clears whichever one-of member is active; unlike clearGrantRuntime and clearGrantState
         * it always fires onChanged.
         */
        public Builder clearContent() {
            this.contentCase_ = 0;
            this.content_ = null;
            this.onChanged();
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        /**
         * Does nothing when grant state is the active member, so it never clears the other branch
         * of the one-of.
         */
        public Builder clearGrantRuntime() {
            if (this.contentCase_ == 4) {
                this.contentCase_ = 0;
                this.content_ = null;
                this.onChanged();
            }
            return this;
        }

        public Builder clearGrantState() {
            if (this.contentCase_ == 3) {
                this.contentCase_ = 0;
                this.content_ = null;
                this.onChanged();
            }
            return this;
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        /**
         * Clears bit 2 (mask -3 leaves every other bit) and drops both the plain value and any
         * nested builder.
         */
        public Builder clearPackage() {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3;
            this.bitField0_ &= -3;
            this.package_ = null;
            singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.packageBuilder_ = null;
            }
            this.onChanged();
            return this;
        }

        /**
         * Resets to the default instance's permission, which is the empty string set by its
         * constructor.
         */
        public Builder clearPermission() {
            this.permission_ = PermissionEventProto.getDefaultInstance().getPermission();
            // Mask -2 clears only bit 1, leaving the package bit as it is.
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public ContentCase getContentCase() {
            return ContentCase.forNumber(this.contentCase_);
        }

        @Override
        public PermissionEventProto getDefaultInstanceForType() {
            return PermissionEventProto.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return AppInfoProto.internal_static_datum_PermissionEventProto_descriptor;
        }

        @Override
        public int getGrantRuntime() {
            if (this.contentCase_ == 4) {
                return (Integer)this.content_;
            }
            return 0;
        }

        @Override
        public boolean getGrantState() {
            if (this.contentCase_ == 3) {
                return (Boolean)this.content_;
            }
            return false;
        }

        /**
         * Reads from the field builder when one exists, else from package_, falling back to
         * PackageInfo's default instance when unset.
         */
        @Override
        public PackageInfo getPackage() {
            PackageInfo packageInfo;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 == null) {
                packageInfo = this.package_;
                if (packageInfo == null) {
                    return PackageInfo.getDefaultInstance();
                }
                return packageInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Marks the package as present even before anything is written into the returned nested
         * builder; edits to it show up in this builder's result.
         */
        public PackageInfo.Builder getPackageBuilder() {
            this.bitField0_ |= 2;
            this.onChanged();
            return this.getPackageFieldBuilder().getBuilder();
        }

        /**
         * Returns the live nested builder view when one exists, so callers can read in-progress
         * edits without building.
         */
        @Override
        public PackageInfoOrBuilder getPackageOrBuilder() {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            PackageInfo packageInfo = this.package_;
            if (packageInfo == null) {
                return PackageInfo.getDefaultInstance();
            }
            return packageInfo;
        }

        @Override
        public String getPermission() {
            Object object = this.permission_;
            if (!(object instanceof String)) {
                ByteString byteString = (ByteString)object;
                String string = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.permission_ = string;
                }
                return string;
            }
            return (String)object;
        }

        @Override
        public ByteString getPermissionBytes() {
            Object object = this.permission_;
            if (object instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String)object);
                this.permission_ = byteString;
                return byteString;
            }
            return (ByteString)object;
        }

        @Override
        public boolean hasGrantRuntime() {
            boolean bl = this.contentCase_ == 4;
            return bl;
        }

        @Override
        public boolean hasGrantState() {
            boolean bl = this.contentCase_ == 3;
            return bl;
        }

        @Override
        public boolean hasPackage() {
            boolean bl = (this.bitField0_ & 2) != 0;
            return bl;
        }

        @Override
        public boolean hasPermission() {
            boolean bl = (this.bitField0_ & 1) != 0;
            return bl;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AppInfoProto.internal_static_datum_PermissionEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(PermissionEventProto.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Takes the typed fast path for PermissionEventProto and otherwise falls back to the
         * superclass's descriptor-driven merge.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof PermissionEventProto) {
                return this.mergeFrom((PermissionEventProto)message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Merging the default instance is a no-op; otherwise a set permission replaces this one, a
         * set package is merged field by field, and an active one-of member in the argument
         * replaces this builder's member.
         */
        public Builder mergeFrom(PermissionEventProto permissionEventProto) {
            if (permissionEventProto == PermissionEventProto.getDefaultInstance()) {
                return this;
            }
            if (permissionEventProto.hasPermission()) {
                this.permission_ = permissionEventProto.permission_;
                this.bitField0_ |= 1;
                this.onChanged();
            }
            if (permissionEventProto.hasPackage()) {
                this.mergePackage(permissionEventProto.getPackage());
            }
            // When the argument has no one-of member set, the default branch leaves this builder's
            // current one-of untouched.
            switch (permissionEventProto.getContentCase()) {
                case GRANT_STATE: {
                    this.setGrantState(permissionEventProto.getGrantState());
                    break;
                }
                case GRANT_RUNTIME: {
                    this.setGrantRuntime(permissionEventProto.getGrantRuntime());
                    break;
                }
                default:
                    break;
            }
            // Unknown fields from the argument are added to this builder's own, not swapped in.
            this.mergeUnknownFields(permissionEventProto.getUnknownFields());
            this.onChanged();
            return this;
        }

        /**
         * Merges into an existing non-default package; if none is set, or the current one is the
         * default instance, the argument is stored as is.
         */
        public Builder mergePackage(PackageInfo packageInfo) {
            PackageInfo packageInfo2;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 == null) {
                // The merge goes through getPackageBuilder, which sets bit 2 and moves the value
                // into the field builder, leaving package_ null afterwards.
                if ((this.bitField0_ & 2) != 0 && (packageInfo2 = this.package_) != null && packageInfo2 != PackageInfo.getDefaultInstance()) {
                    this.getPackageBuilder().mergeFrom(packageInfo);
                } else {
                    this.package_ = packageInfo;
                }
            } else {
                singleFieldBuilderV3.mergeFrom(packageInfo);
            }
            // While a plain message is held the presence bit is set here; a null package_ means
            // the field builder branch or getPackageBuilder handled the value.
            if (this.package_ != null) {
                this.bitField0_ |= 2;
                this.onChanged();
            }
            return this;
        }

        /**
         * Reads tags until the stream ends (tag 0) or parseUnknownField returns false; each tag is
         * (fieldNumber << 3) | wireType, so 10, 18, 24 and 32 are fields 1 to 4 with wire types 2,
         * 2, 0 and 0.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails with NullPointerException on a null registry before any bytes are consumed.
            extensionRegistryLite.getClass();
            boolean bl = false;
            do {
                if (bl) break;
                try {
                    try {
                        int n = codedInputStream.readTag();
                        // A zero tag means the input has no more bytes, so the loop ends normally.
                        if (n == 0) {
                            bl = true;
                            continue;
                        }
                        if (n != 10) {
                            if (n != 18) {
                                if (n != 24) {
                                    if (n != 32) {
                                        // Tags not listed above are kept as unknown fields; a
                                        // false return from parseUnknownField ends the loop.
                                        if (super.parseUnknownField(codedInputStream, extensionRegistryLite, n)) continue;
                                        bl = true;
                                        continue;
                                    }
                                    // Reading field 4 replaces any grant state read earlier, since
                                    // both share content_, so the last one-of member on the wire
                                    // wins.
                                    this.content_ = codedInputStream.readInt32();
                                    this.contentCase_ = 4;
                                    continue;
                                }
                                this.content_ = codedInputStream.readBool();
                                this.contentCase_ = 3;
                                continue;
                            }
                            // Reads the nested message straight into the package field builder, so
                            // a repeated field 2 on the wire is merged into the earlier value
                            // rather than replacing it.
                            codedInputStream.readMessage(this.getPackageFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.bitField0_ |= 2;
                            continue;
                        }
                        // Kept as raw bytes; UTF-8 decoding is deferred to getPermission.
                        this.permission_ = codedInputStream.readBytes();
                        this.bitField0_ |= 1;
                        continue;
                    }
                    catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Unwraps to the IOException that caused the parse error when there is
                        // one, so callers see the stream's own exception type.
                        throw invalidProtocolBufferException.unwrapIOException();
                    }
                }
                catch (Throwable throwable) {
                    // Notifies listeners before rethrowing so fields already merged before the
                    // failure are still reported as changes.
                    this.onChanged();
                    throw throwable;
                }
            } while (true);
            this.onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
            return super.setField(fieldDescriptor, object);
        }

        /**
         * Makes grant runtime the active one-of member and discards any grant state, since both
         * share content_.
         */
        public Builder setGrantRuntime(int n) {
            this.contentCase_ = 4;
            this.content_ = n;
            this.onChanged();
            return this;
        }

        /**
         * Makes grant state the active one-of member and discards any grant runtime; false is
         * stored explicitly and hasGrantState then reports true.
         */
        public Builder setGrantState(boolean bl) {
            this.contentCase_ = 3;
            this.content_ = bl;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the package outright, without merging; compare mergePackage.
         */
        public Builder setPackage(PackageInfo packageInfo) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Rejects a null argument with NullPointerException before storing it.
                packageInfo.getClass();
                this.package_ = packageInfo;
            } else {
                singleFieldBuilderV3.setMessage(packageInfo);
            }
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Builds the given nested builder right away, so later edits to that builder do not reach
         * this one.
         */
        public Builder setPackage(PackageInfo.Builder builder) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.packageBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.package_ = (PackageInfo)builder.build();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * A null argument throws NullPointerException and leaves the field unchanged.
         */
        public Builder setPermission(String string) {
            string.getClass();
            this.permission_ = string;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        /**
         * Stores the bytes unchecked; invalid UTF-8 is only noticed later when getPermission
         * decodes them.
         */
        public Builder setPermissionBytes(ByteString byteString) {
            byteString.getClass();
            this.permission_ = byteString;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int n, Object object) {
            return super.setRepeatedField(fieldDescriptor, n, object);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }
    }

    /**
     * Names the active one-of member; each constant carries the field number that contentCase_
     * stores, and 0 means none is set.
     */
    public static enum ContentCase implements Internal.EnumLite,
    AbstractMessageLite.InternalOneOfEnum
    {
        GRANT_STATE(3),
        GRANT_RUNTIME(4),
        CONTENT_NOT_SET(0);

        private final int value;

        private ContentCase(int n2) {
            this.value = n2;
        }

        @Deprecated
        public static ContentCase valueOf(int n) {
            return ContentCase.forNumber(n);
        }

        /**
         * Maps 0, 3 and 4 to their constants and every other number to null.
         */
        public static ContentCase forNumber(int n) {
            if (n != 0) {
                if (n != 3) {
                    if (n != 4) {
                        return null;
                    }
                    return GRANT_RUNTIME;
                }
                return GRANT_STATE;
            }
            return CONTENT_NOT_SET;
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

}
