/*
 * Holds one record made of two PackageInfo messages, one ActivityInfo message, two booleans and an
 * int, and converts it to and from the protobuf wire format. Bytes come in through the static
 * parse methods. These pass them to PARSER, which fills a Builder through
 * Builder.mergeFrom(CodedInputStream, ...) and turns it into a record with buildPartial. Bytes go
 * out through writeTo, sized by getSerializedSize. The message and its Builder both track which
 * fields are present in a bit mask named bitField0_ with the same layout, and buildPartial0 copies
 * the set bits across. Inside the Builder each nested message lives either in its plain field or
 * in a lazily created SingleFieldBuilderV3, never in both at once.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf message with six optional fields: 1 pkg, 2 activity, 3 pkgExit, 5 firstStart, 6
 * multiApp and 7 windowMode. Instances are built through Builder and not changed
 * afterwards, apart from cached size and hash.
 */
public final class AppSwitchProto extends GeneratedMessageV3 implements PackageActivityOrBuilder {
    /**
     * Record with every presence bit clear, returned by getDefaultInstance and
     * getDefaultInstanceForType. toBuilder and Builder.mergeFrom(AppSwitchProto) compare against
     * it by identity to skip copying. A parse of empty input gives an equal but separate object,
     * because buildPartial always creates a new record.
     */
    private static final AppSwitchProto DEFAULT_INSTANCE = new AppSwitchProto();
    /**
     * Wire field numbers. Number 4 is skipped, so presence bits do not match field numbers: bits
     * 1, 2, 4, 8, 16 and 32 stand for fields 1, 2, 3, 5, 6 and 7, in that order.
     */
    public static final int ACTIVITY_FIELD_NUMBER = 2;
    public static final int FIRST_START_FIELD_NUMBER = 5;
    public static final int MULTI_APP_FIELD_NUMBER = 6;
    public static final int PKG_EXIT_FIELD_NUMBER = 3;
    public static final int PKG_FIELD_NUMBER = 1;
    public static final int WINDOW_MODE_FIELD_NUMBER = 7;
    /**
     * Shared parser behind every static parse method and getParserForType. It holds no fields of
     * its own, so one instance serves all calls.
     */
    @Deprecated
    public static final Parser<AppSwitchProto> PARSER = new AbstractParser<AppSwitchProto>() {

        // Each call starts from a fresh Builder, so nothing carries over between parses. On any
        // failure the fields read so far are built with buildPartial and attached to the thrown
        // exception, so a caller can still read the partial record from it. All three failure
        // kinds leave as InvalidProtocolBufferException.
        public AppSwitchProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = AppSwitchProto.newBuilder();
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
    private static final long serialVersionUID = 0;
    private ActivityInfo activity_;
    /**
     * Presence mask: bit 1 is pkg, 2 activity, 4 pkgExit, 8 firstStart, 16 multiApp and 32
     * windowMode. A set bit means the field is written, compared and hashed, even when its value
     * equals the default.
     */
    private int bitField0_;
    private boolean firstStart_ = false;
    private boolean multiApp_ = false;
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true. This class only ever
     * stores 1 here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Nested values stay null until set; getPkg and getPkgExit hide the null behind
     * PackageInfo.getDefaultInstance.
     */
    private PackageInfo pkgExit_;
    private PackageInfo pkg_;
    private int windowMode_ = 0;

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several records can sit
     * back to back in one stream. Returns null when the stream is already at its end before the
     * prefix.
     */
    public static AppSwitchProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static AppSwitchProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * The in-memory sources (ByteString, ByteBuffer, byte[]) report bad input as
     * InvalidProtocolBufferException. The stream sources declare the wider IOException because
     * reading the stream itself can also fail.
     */
    public static AppSwitchProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static AppSwitchProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static AppSwitchProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static AppSwitchProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static AppSwitchProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static AppSwitchProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static AppSwitchProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static AppSwitchProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static AppSwitchProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static AppSwitchProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static Parser<AppSwitchProto> parser() {
        return PARSER;
    }

    /**
     * Leaves every field at its default with an empty mask. Only DEFAULT_INSTANCE and newInstance
     * create records this way.
     */
    private AppSwitchProto() {
    }

    /**
     * The superclass takes over the builder's unknown fields. The declared fields are filled in
     * afterwards by Builder.buildPartial0, so a record made here alone has nothing present.
     */
    private AppSwitchProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasPkg() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public PackageInfo getPkg() {
        // Never returns null. When pkg is unset the shared default PackageInfo comes back, so a
        // non-null result says nothing about presence; check hasPkg instead.
        PackageInfo packageInfo = this.pkg_;
        return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public PackageInfoOrBuilder getPkgOrBuilder() {
        PackageInfo packageInfo = this.pkg_;
        return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasActivity() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public ActivityInfo getActivity() {
        ActivityInfo activityInfo = this.activity_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    /**
     * Same value as getActivity, typed as the read-only ActivityLaunchInfo view that the Builder's
     * getActivityOrBuilder also returns.
     */
    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public ActivityLaunchInfo getActivityOrBuilder() {
        ActivityInfo activityInfo = this.activity_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasPkgExit() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public PackageInfo getPkgExit() {
        PackageInfo packageInfo = this.pkgExit_;
        return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public PackageInfoOrBuilder getPkgExitOrBuilder() {
        PackageInfo packageInfo = this.pkgExit_;
        return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasFirstStart() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean getFirstStart() {
        // Returns false both when the field is unset and when it was set to false; only
        // hasFirstStart tells the two apart.
        return this.firstStart_;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasMultiApp() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean getMultiApp() {
        return this.multiApp_;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public boolean hasWindowMode() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
    public int getWindowMode() {
        // Returns 0 when unset, which cannot be told apart from an explicit 0 without
        // hasWindowMode.
        return this.windowMode_;
    }

    /**
     * No field here is required, so the first call stores 1 and every call returns true. As a
     * result, build never rejects a record assembled by the Builder.
     */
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

    /**
     * Writes present fields in ascending field-number order and skips absent ones. A record with
     * nothing present and no unknown fields writes zero bytes. A boolean set to false is still
     * written, because only the mask decides.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputStream.writeMessage(1, getPkg());
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeMessage(2, getActivity());
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputStream.writeMessage(3, getPkgExit());
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputStream.writeBool(5, this.firstStart_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputStream.writeBool(6, this.multiApp_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputStream.writeInt32(7, this.windowMode_);
        }
        // Unknown fields kept from parsing are written last, so data from fields this class does
        // not declare survives a parse followed by a rewrite.
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. The cache relies on
     * the record not changing after it is built.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Each present field adds its tag plus its payload. For example, firstStart=true alone
        // costs 2 bytes (tag 40, value 1). windowMode=-1 alone costs 11, because a negative int32
        // is sign-extended to a 10-byte varint. A pkg holding an empty PackageInfo costs 2 (tag
        // 10, length 0).
        int computeMessageSize = (this.bitField0_ & 1) != 0 ? CodedOutputStream.computeMessageSize(1, getPkg()) + 0 : 0;
        if ((this.bitField0_ & 2) != 0) {
            computeMessageSize += CodedOutputStream.computeMessageSize(2, getActivity());
        }
        if ((this.bitField0_ & 4) != 0) {
            computeMessageSize += CodedOutputStream.computeMessageSize(3, getPkgExit());
        }
        if ((this.bitField0_ & 8) != 0) {
            computeMessageSize += CodedOutputStream.computeBoolSize(5, this.firstStart_);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeMessageSize += CodedOutputStream.computeBoolSize(6, this.multiApp_);
        }
        if ((this.bitField0_ & 32) != 0) {
            computeMessageSize += CodedOutputStream.computeInt32Size(7, this.windowMode_);
        }
        int serializedSize = computeMessageSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Two records are equal only when every field has the same presence, present fields hold the
     * same value, and their unknown fields match. So an unset field and one explicitly set to its
     * default make the records unequal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppSwitchProto)) {
            // Any object that is not an AppSwitchProto is left to the superclass comparison.
            return super.equals(obj);
        }
        AppSwitchProto appSwitchProto = (AppSwitchProto) obj;
        if (hasPkg() != appSwitchProto.hasPkg()) {
            return false;
        }
        // Each test pairs the value check of one field with the presence check of the next, so the
        // chain stops at the first difference.
        if ((hasPkg() && !getPkg().equals(appSwitchProto.getPkg())) || hasActivity() != appSwitchProto.hasActivity()) {
            return false;
        }
        if ((hasActivity() && !getActivity().equals(appSwitchProto.getActivity())) || hasPkgExit() != appSwitchProto.hasPkgExit()) {
            return false;
        }
        if ((hasPkgExit() && !getPkgExit().equals(appSwitchProto.getPkgExit())) || hasFirstStart() != appSwitchProto.hasFirstStart()) {
            return false;
        }
        if ((hasFirstStart() && getFirstStart() != appSwitchProto.getFirstStart()) || hasMultiApp() != appSwitchProto.hasMultiApp()) {
            return false;
        }
        if ((hasMultiApp() && getMultiApp() != appSwitchProto.getMultiApp()) || hasWindowMode() != appSwitchProto.hasWindowMode()) {
            return false;
        }
        // Last step: windowMode values are compared only if present, and then the unknown fields
        // decide.
        if ((!hasWindowMode() || getWindowMode() == appSwitchProto.getWindowMode()) && getUnknownFields().equals(appSwitchProto.getUnknownFields())) {
            return true;
        }
        return false;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not computed. A record whose hash happens to be 0
     * is recomputed on every call but still yields the same value.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the descriptor hash, then folds in each present field's number (times 37)
        // and its value (times 53), with int overflow wrapping silently. A record with nothing
        // present hashes to 29 × (779 + descriptor hash) + the unknown-field hash. Presence feeds
        // in just as it does in equals, which keeps the two consistent.
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasPkg()) {
            hashCode = (53 * ((hashCode * 37) + 1)) + getPkg().hashCode();
        }
        if (hasActivity()) {
            hashCode = (53 * ((hashCode * 37) + 2)) + getActivity().hashCode();
        }
        if (hasPkgExit()) {
            hashCode = (53 * ((hashCode * 37) + 3)) + getPkgExit().hashCode();
        }
        if (hasFirstStart()) {
            hashCode = (53 * ((hashCode * 37) + 5)) + Internal.hashBoolean(getFirstStart());
        }
        if (hasMultiApp()) {
            hashCode = (53 * ((hashCode * 37) + 6)) + Internal.hashBoolean(getMultiApp());
        }
        if (hasWindowMode()) {
            // The int value is added unchanged, while the booleans above go through
            // Internal.hashBoolean.
            hashCode = (53 * ((hashCode * 37) + 7)) + getWindowMode();
        }
        int hashCode2 = (29 * hashCode) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Returns a fresh empty Builder, not one seeded from this record; use toBuilder to copy the
     * record's fields.
     */
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the given record, so the builder receives every field present in it.
     */
    public static Builder newBuilder(AppSwitchProto appSwitchProto) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(appSwitchProto);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public Builder toBuilder() {
        // The default instance has nothing to copy, so its builder is created empty without
        // running the merge.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_AppSwitchProto_descriptor;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Reflective access (setField, clearField and the like) goes through this table, which is
        // bound to both classes on first use.
        return DatumProtos.internal_static_datum_AppSwitchProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AppSwitchProto.class, Builder.class);
    }

    public Parser<AppSwitchProto> getParserForType() {
        return PARSER;
    }

    public AppSwitchProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        // Gives the reflection machinery a blank record with every field at its default.
        return new AppSwitchProto();
    }

    /**
     * Mutable counterpart used to assemble a record; buildPartial copies its present fields into a
     * new AppSwitchProto.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PackageActivityOrBuilder {
        /**
         * For each nested field, either the plain value (activity_, pkg_, pkgExit_) or its field
         * builder holds the current state. Once a field builder exists, the plain value is nulled
         * and all reads and writes go through the field builder.
         */
        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> activityBuilder_;
        private ActivityInfo activity_;
        /**
         * Same bit layout as the record's mask; buildPartial0 ORs the set bits into the built
         * record.
         */
        private int bitField0_;
        private boolean firstStart_;
        private boolean multiApp_;
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> pkgBuilder_;
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> pkgExitBuilder_;
        private PackageInfo pkgExit_;
        private PackageInfo pkg_;
        private int windowMode_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_AppSwitchProto_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_AppSwitchProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AppSwitchProto.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            maybeForceBuilderInitialization();
        }

        /**
         * When the library flag alwaysUseFieldBuilders is on, the three nested field builders are
         * created up front instead of on first use; otherwise nothing happens.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getPkgFieldBuilder();
                getActivityFieldBuilder();
                getPkgExitFieldBuilder();
            }
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder clear() {
            // Resets every value and presence bit and disposes the nested field builders, so later
            // edits start from plain fields again. The superclass call clears the unknown fields.
            super.clear();
            this.bitField0_ = 0;
            this.pkg_ = null;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.pkgBuilder_ = null;
            }
            this.activity_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV32 = this.activityBuilder_;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.activityBuilder_ = null;
            }
            this.pkgExit_ = null;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV33 = this.pkgExitBuilder_;
            if (singleFieldBuilderV33 != null) {
                singleFieldBuilderV33.dispose();
                this.pkgExitBuilder_ = null;
            }
            this.firstStart_ = false;
            this.multiApp_ = false;
            this.windowMode_ = 0;
            return this;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_AppSwitchProto_descriptor;
        }

        public AppSwitchProto getDefaultInstanceForType() {
            return AppSwitchProto.getDefaultInstance();
        }

        /**
         * Same result as buildPartial, because the isInitialized check passes for every record of
         * this type.
         */
        public AppSwitchProto build() {
            AppSwitchProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        public AppSwitchProto buildPartial() {
            // Always creates a new record, so later edits to this Builder do not reach records
            // built earlier.
            AppSwitchProto appSwitchProto = new AppSwitchProto(this);
            // Skipping the copy when the mask is 0 leaves a record with every field at its
            // default.
            if (this.bitField0_ != 0) {
                buildPartial0(appSwitchProto);
            }
            onBuilt();
            return appSwitchProto;
        }

        private void buildPartial0(AppSwitchProto appSwitchProto) {
            // i holds the builder's mask and i3 collects the bits for the record. Nested values
            // come from the field builder when one exists, otherwise from the plain value.
            // Example: with pkg and windowMode set, i is 33, i3 becomes 1 after pkg, and i2 ends
            // as 33.
            int i = this.bitField0_;
            int i2 = 0;
            int i3 = 0;
            if ((i & 1) != 0) {
                SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
                PackageInfo packageInfo = null;
                if (singleFieldBuilderV3 == null) {
                    packageInfo = this.pkg_;
                } else {
                    packageInfo = singleFieldBuilderV3.build();
                }
                appSwitchProto.pkg_ = packageInfo;
                i3 = 0 | 1;
            }
            if ((i & 2) != 0) {
                SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV32 = this.activityBuilder_;
                ActivityInfo activityInfo = null;
                if (singleFieldBuilderV32 == null) {
                    activityInfo = this.activity_;
                } else {
                    activityInfo = singleFieldBuilderV32.build();
                }
                appSwitchProto.activity_ = activityInfo;
                i3 |= 2;
            }
            if ((i & 4) != 0) {
                SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV33 = this.pkgExitBuilder_;
                PackageInfo packageInfo2 = null;
                if (singleFieldBuilderV33 == null) {
                    packageInfo2 = this.pkgExit_;
                } else {
                    packageInfo2 = singleFieldBuilderV33.build();
                }
                appSwitchProto.pkgExit_ = packageInfo2;
                i3 |= 4;
            }
            if ((i & 8) != 0) {
                appSwitchProto.firstStart_ = this.firstStart_;
                i3 |= 8;
            }
            if ((i & 16) != 0) {
                appSwitchProto.multiApp_ = this.multiApp_;
                i3 |= 16;
            }
            if ((i & 32) != 0) {
                appSwitchProto.windowMode_ = this.windowMode_;
                i2 = i3 | 32;
            } else {
                i2 = i3;
            }
            // OR keeps any bits the record already had, though a record from the builder
            // constructor starts at 0.
            appSwitchProto.bitField0_ |= i2;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder clone() {
            return super.clone();
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override // com.google.protobuf.AbstractMessage.Builder
        public Builder mergeFrom(Message message) {
            // A message of this exact type takes the typed, field-by-field path. Any other Message
            // is merged by the superclass using descriptors.
            if (message instanceof AppSwitchProto) {
                return mergeFrom((AppSwitchProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(AppSwitchProto appSwitchProto) {
            // Merging the default instance changes nothing, so it returns at once; the check is by
            // identity only.
            if (appSwitchProto == AppSwitchProto.getDefaultInstance()) {
                return this;
            }
            // Nested messages are merged into any existing value rather than replacing it, while
            // each present scalar overwrites the current one. Fields absent in the source leave
            // this builder untouched.
            if (appSwitchProto.hasPkg()) {
                mergePkg(appSwitchProto.getPkg());
            }
            if (appSwitchProto.hasActivity()) {
                mergeActivity(appSwitchProto.getActivity());
            }
            if (appSwitchProto.hasPkgExit()) {
                mergePkgExit(appSwitchProto.getPkgExit());
            }
            if (appSwitchProto.hasFirstStart()) {
                setFirstStart(appSwitchProto.getFirstStart());
            }
            if (appSwitchProto.hasMultiApp()) {
                setMultiApp(appSwitchProto.getMultiApp());
            }
            if (appSwitchProto.hasWindowMode()) {
                setWindowMode(appSwitchProto.getWindowMode());
            }
            // Unknown fields from the source are added to the existing ones rather than replacing
            // them.
            mergeUnknownFields(appSwitchProto.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder is always ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry throws NullPointerException before any byte is read.
            if (extensionRegistryLite != null) {
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            // A tag is the field number shifted left 3 bits, ORed with the wire
                            // type. So 10, 18 and 26 are fields 1 to 3 as length-delimited
                            // messages, and 40, 48 and 56 are fields 5 to 7 as varints. Tag 0
                            // means the input has ended.
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                z = true;
                            } else if (readTag == 10) {
                                // readMessage merges into the nested builder, so a message field
                                // that appears twice in the input combines both occurrences. A
                                // repeated scalar such as tag 40 simply keeps its last value.
                                codedInputStream.readMessage(getPkgFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 1;
                            } else if (readTag == 18) {
                                codedInputStream.readMessage(getActivityFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 2;
                            } else if (readTag == 26) {
                                codedInputStream.readMessage(getPkgExitFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 4;
                            } else if (readTag == 40) {
                                this.firstStart_ = codedInputStream.readBool();
                                this.bitField0_ |= 8;
                            } else if (readTag == 48) {
                                this.multiApp_ = codedInputStream.readBool();
                                this.bitField0_ |= 16;
                            } else if (readTag != 56) {
                                // Any other tag is stored as an unknown field. A false result,
                                // meaning an end-group tag was reached, also ends the loop.
                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                            } else {
                                this.windowMode_ = codedInputStream.readInt32();
                                this.bitField0_ |= 32;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // An InvalidProtocolBufferException that only wraps an IOException is
                            // rethrown as that IOException.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // onChanged also runs on the error path, so a parent builder is told about
                        // the fields merged before the failure.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasPkg() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public PackageInfo getPkg() {
            // Prefers the field builder's current message when one exists, so edits made through
            // getPkgBuilder are visible here before build.
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessage();
            }
            PackageInfo packageInfo = this.pkg_;
            return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
        }

        /**
         * Replaces any earlier value outright, with no merge, and marks pkg present. A null value
         * throws NullPointerException when no field builder exists yet.
         */
        public Builder setPkg(PackageInfo packageInfo) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (packageInfo != null) {
                    this.pkg_ = packageInfo;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(packageInfo);
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Builds the given builder now, so later changes to that builder do not reach this one.
         */
        public Builder setPkg(PackageInfo.Builder packageInfoBuilder) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.pkg_ = packageInfoBuilder.build();
            } else {
                singleFieldBuilderV3.setMessage(packageInfoBuilder.build());
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * If pkg is already present with a non-default value, the two are merged field by field
         * through getPkgBuilder; otherwise the argument replaces it. Passing null while pkg is
         * unset leaves pkg_ null, so the bit stays clear and onChanged is not called.
         */
        public Builder mergePkg(PackageInfo packageInfo) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                if ((i & 1) != 0 && this.pkg_ != null && this.pkg_ != PackageInfo.getDefaultInstance()) {
                    getPkgBuilder().mergeFrom(packageInfo);
                } else {
                    this.pkg_ = packageInfo;
                }
                // After the merge branch, getPkgBuilder has already set the bit and moved the
                // value into the field builder, leaving pkg_ null. So this test only fires after
                // the replace branch.
                if (this.pkg_ != null) {
                    this.bitField0_ = i | 1;
                    onChanged();
                }
            } else {
                singleFieldBuilderV3.mergeFrom(packageInfo);
            }
            return this;
        }

        public Builder clearPkg() {
            // -2 is ~1, which clears only the pkg bit.
            this.bitField0_ &= -2;
            this.pkg_ = null;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                // Dropping the field builder returns the field to plain storage, so a later
                // getPkgFieldBuilder starts again from the default.
                this.pkgBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public PackageInfo.Builder getPkgBuilder() {
            // Marks pkg present as soon as it is called, even if nothing is edited afterwards. So
            // hasPkg becomes true and the field is written as an empty message (2 bytes).
            this.bitField0_ |= 1;
            onChanged();
            return (PackageInfo.Builder) getPkgFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public PackageInfoOrBuilder getPkgOrBuilder() {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgBuilder_;
            if (singleFieldBuilderV3 != null) {
                // May return the nested field builder itself, in which case later edits made
                // through it show through this reference.
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            PackageInfo packageInfo = this.pkg_;
            return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
        }

        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> getPkgFieldBuilder() {
            if (this.pkgBuilder_ == null) {
                // Seeds the new field builder with the current value (the default when unset) and
                // then nulls pkg_, so the value has only one holder.
                this.pkgBuilder_ = new SingleFieldBuilderV3<>(getPkg(), getParentForChildren(), isClean());
                this.pkg_ = null;
            }
            return this.pkgBuilder_;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasActivity() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public ActivityInfo getActivity() {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessage();
            }
            ActivityInfo activityInfo = this.activity_;
            return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
        }

        /**
         * Same rules as setPkg, applied to activity and bit 2: outright replacement, and
         * NullPointerException on null when no field builder exists.
         */
        public Builder setActivity(ActivityInfo activityInfo) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (activityInfo != null) {
                    this.activity_ = activityInfo;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(activityInfo);
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setActivity(ActivityInfo.Builder builder) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            // Builds the given builder now, so later edits to it do not reach this one.
            if (singleFieldBuilderV3 == null) {
                this.activity_ = builder.build();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Same merge rules as mergePkg, on bit 2: merge into a present non-default value,
         * otherwise replace. A null argument while unset leaves the bit clear.
         */
        public Builder mergeActivity(ActivityInfo activityInfo) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                if ((i & 2) != 0 && this.activity_ != null && this.activity_ != ActivityInfo.getDefaultInstance()) {
                    getActivityBuilder().mergeFrom(activityInfo);
                } else {
                    this.activity_ = activityInfo;
                }
                if (this.activity_ != null) {
                    this.bitField0_ = i | 2;
                    onChanged();
                }
            } else {
                singleFieldBuilderV3.mergeFrom(activityInfo);
            }
            return this;
        }

        public Builder clearActivity() {
            // -3 is ~2, which clears only the activity bit.
            this.bitField0_ &= -3;
            this.activity_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.activityBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ActivityInfo.Builder getActivityBuilder() {
            // Like getPkgBuilder, merely calling this marks activity present.
            this.bitField0_ |= 2;
            onChanged();
            return (ActivityInfo.Builder) getActivityFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public ActivityLaunchInfo getActivityOrBuilder() {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ActivityInfo activityInfo = this.activity_;
            return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
        }

        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> getActivityFieldBuilder() {
            if (this.activityBuilder_ == null) {
                // Seeds from the current value and nulls activity_, so the field builder becomes
                // the single holder.
                this.activityBuilder_ = new SingleFieldBuilderV3<>(getActivity(), getParentForChildren(), isClean());
                this.activity_ = null;
            }
            return this.activityBuilder_;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasPkgExit() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public PackageInfo getPkgExit() {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessage();
            }
            PackageInfo packageInfo = this.pkgExit_;
            return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
        }

        /**
         * Same rules as setPkg, applied to pkgExit and bit 4.
         */
        public Builder setPkgExit(PackageInfo packageInfo) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (packageInfo != null) {
                    this.pkgExit_ = packageInfo;
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(packageInfo);
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setPkgExit(PackageInfo.Builder packageInfoBuilder) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.pkgExit_ = packageInfoBuilder.build();
            } else {
                singleFieldBuilderV3.setMessage(packageInfoBuilder.build());
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * Same merge rules as mergePkg, on bit 4.
         */
        public Builder mergePkgExit(PackageInfo packageInfo) {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                if ((i & 4) != 0 && this.pkgExit_ != null && this.pkgExit_ != PackageInfo.getDefaultInstance()) {
                    getPkgExitBuilder().mergeFrom(packageInfo);
                } else {
                    this.pkgExit_ = packageInfo;
                }
                if (this.pkgExit_ != null) {
                    this.bitField0_ = i | 4;
                    onChanged();
                }
            } else {
                singleFieldBuilderV3.mergeFrom(packageInfo);
            }
            return this;
        }

        public Builder clearPkgExit() {
            // -5 is ~4, which clears only the pkgExit bit.
            this.bitField0_ &= -5;
            this.pkgExit_ = null;
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.pkgExitBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public PackageInfo.Builder getPkgExitBuilder() {
            // Calling this marks pkgExit present even if the returned builder is never edited.
            this.bitField0_ |= 4;
            onChanged();
            return (PackageInfo.Builder) getPkgExitFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public PackageInfoOrBuilder getPkgExitOrBuilder() {
            SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> singleFieldBuilderV3 = this.pkgExitBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            PackageInfo packageInfo = this.pkgExit_;
            return packageInfo == null ? PackageInfo.getDefaultInstance() : packageInfo;
        }

        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> getPkgExitFieldBuilder() {
            if (this.pkgExitBuilder_ == null) {
                // Seeds from the current value and nulls pkgExit_, so the field builder becomes
                // the single holder.
                this.pkgExitBuilder_ = new SingleFieldBuilderV3<>(getPkgExit(), getParentForChildren(), isClean());
                this.pkgExit_ = null;
            }
            return this.pkgExitBuilder_;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasFirstStart() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean getFirstStart() {
            return this.firstStart_;
        }

        public Builder setFirstStart(boolean z) {
            // Sets both the value and the bit, so false counts as present and is written as tag 40
            // with value 0.
            this.firstStart_ = z;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearFirstStart() {
            // -9 is ~8. The value goes back to false, matching what an unset field reads as.
            this.bitField0_ &= -9;
            this.firstStart_ = false;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasMultiApp() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean getMultiApp() {
            return this.multiApp_;
        }

        public Builder setMultiApp(boolean z) {
            // Sets the bit even for false, so the record then differs from one where multiApp was
            // never set.
            this.multiApp_ = z;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearMultiApp() {
            // -17 is ~16, which clears only the multiApp bit.
            this.bitField0_ &= -17;
            this.multiApp_ = false;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public boolean hasWindowMode() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.oplus.elvivia.datum.PackageActivityOrBuilder
        public int getWindowMode() {
            return this.windowMode_;
        }

        public Builder setWindowMode(int i) {
            // Accepts any int. Negative values take 10 value bytes on the wire, because int32
            // varints are sign-extended.
            this.windowMode_ = i;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearWindowMode() {
            // -33 is ~32, which clears only the windowMode bit; the value resets to 0.
            this.bitField0_ &= -33;
            this.windowMode_ = 0;
            onChanged();
            return this;
        }
    }

    /**
     * Shared empty record, also the starting point of newBuilder.
     */
    public static AppSwitchProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
