/*
 * Holds a read-only message of seven optional fields: five strings and two booleans. It also has a
 * mutable Builder that creates it and a parser that reads it from the protobuf wire format. Each
 * side records which fields were explicitly set in one bit mask. That mask, not the stored value,
 * decides presence checks, equality, hashing, size and serialization. Data enters a Builder
 * through setters, mergeFrom of another message, or the tag-by-tag parse loop; buildPartial then
 * copies only the flagged fields into a new message, whose size and hash are computed once and
 * cached.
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

/**
 * After construction, the only writes to an instance are the lazy String/ByteString swaps in the
 * string getters and the cached size, hash and initialization results. New instances come from
 * Builder.buildPartial, the static parse methods, or the static default instance.
 */
public final class ActivityInfo extends
    GeneratedMessageV3 implements
    ActivityLaunchInfo {
    private static final long serialVersionUID = 0L;
    // Use ActivityInfo.newBuilder() to construct.
    private ActivityInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Gives an instance with every presence bit clear and every string empty. It backs both
     * DEFAULT_INSTANCE and newInstance.
     */
    private ActivityInfo() {
        activity_ = "";
        launchedFrom_ = "";
        pkg_ = "";
        resumingPackageName_ = "";
        resumingActivityName_ = "";
    }

    /**
     * Lets the base class make a fresh empty instance of this exact type without going through a
     * Builder.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
        return new ActivityInfo();
    }

    /**
     * Returns the shared schema descriptor from which reflection-based operations read field
     * names, numbers and types.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
        return DefinitionOuterClass.activityInfoDescriptor;
    }

    /**
     * The first call to ensureFieldAccessorsInitialized binds each descriptor field to this
     * class's and the Builder's accessor methods; later calls reuse that table. The reflective
     * setField, clearField and getField paths depend on it.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
        return DefinitionOuterClass.activityInfoFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ActivityInfo.class, ActivityInfo.Builder.class);
    }

    /**
     * Presence mask shared by all has-methods. Its bits are 0x01 activity, 0x02 launchedFrom, 0x04
     * pkg, 0x08 resumingPackageName, 0x10 resumingActivityName, 0x20 isResumingMultiApp and 0x40
     * isResumingFirstStart. A field whose bit is clear is skipped by writeTo, getSerializedSize,
     * equals and hashCode.
     */
    private int bitField0_;
    public static final int ACTIVITY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString read from the wire, and the getters below swap
     * it to whichever form was last asked for. It is volatile so that a thread reading the field
     * after another thread's swap sees a fully published object.
     */
    @SuppressWarnings("serial")
    private volatile Object activity_ = "";
    /**
     * <code>optional string activity = 1;</code>
     *
     * @return Whether the activity field is set.
     */
    @Override
    public boolean hasActivity() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string activity = 1;</code>
     *
     * @return The activity.
     */
    @Override
    public String getActivity() {
        // When the field came from parsing, it still holds undecoded bytes. The first read decodes
        // them, and the String replaces the bytes only if they are valid UTF-8. Invalid input
        // stays as bytes so reserialization writes it back unchanged, and each call decodes it
        // again, with replacement characters.
        Object ref = activity_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                activity_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string activity = 1;</code>
     *
     * @return The bytes for activity.
     */
    @Override
    public ByteString
        getActivityBytes() {
        // Does the reverse conversion: a cached String is encoded to UTF-8 once and stored as a
        // ByteString. A later getActivity then decodes again, so calling the two getters
        // alternately converts back and forth each time.
        Object ref = activity_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                (String) ref);
            activity_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 2 sits under presence bit 0x02. It uses the same String-or-ByteString storage and lazy
     * conversion as activity_.
     */
    public static final int LAUNCHED_FROM_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object launchedFrom_ = "";
    /**
     * <code>optional string launchedFrom = 2;</code>
     *
     * @return Whether the launchedFrom field is set.
     */
    @Override
    public boolean hasLaunchedFrom() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string launchedFrom = 2;</code>
     *
     * @return The launchedFrom.
     */
    @Override
    public String getLaunchedFrom() {
        // Example: if parsing stored the UTF-8 bytes of "home", the first call decodes and caches
        // "home", and later calls take the cheap String branch.
        Object ref = launchedFrom_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                launchedFrom_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string launchedFrom = 2;</code>
     *
     * @return The bytes for launchedFrom.
     */
    @Override
    public ByteString
        getLaunchedFromBytes() {
        // Returns the cached bytes when present, so writeTo and getSerializedSize can reuse them
        // after this call without encoding again.
        Object ref = launchedFrom_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            launchedFrom_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 3 sits under presence bit 0x04 and is stored and converted like the other string
     * fields.
     */
    public static final int PKG_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object pkg_ = "";
    /**
     * <code>optional string pkg = 3;</code>
     *
     * @return Whether the pkg field is set.
     */
    @Override
    public boolean hasPkg() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string pkg = 3;</code>
     *
     * @return The pkg.
     */
    @Override
    public String getPkg() {
        // An unset field returns the empty string from its initializer; only hasPkg tells that
        // apart from an explicitly set empty string.
        Object ref = pkg_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pkg_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string pkg = 3;</code>
     *
     * @return The bytes for pkg.
     */
    @Override
    public ByteString
        getPkgBytes() {
        Object ref = pkg_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                (String) ref);
            pkg_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4 sits under presence bit 0x08 and uses the same lazy String/ByteString storage.
     */
    public static final int RESUMING_PACKAGE_NAME_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object resumingPackageName_ = "";
    /**
     * <code>optional string resumingPackageName = 4;</code>
     *
     * @return Whether the resumingPackageName field is set.
     */
    @Override
    public boolean hasResumingPackageName() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string resumingPackageName = 4;</code>
     *
     * @return The resumingPackageName.
     */
    @Override
    public String getResumingPackageName() {
        // The decoded String is cached only for valid UTF-8, so invalid input is kept byte for
        // byte for a later writeTo.
        Object ref = resumingPackageName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                resumingPackageName_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string resumingPackageName = 4;</code>
     *
     * @return The bytes for resumingPackageName.
     */
    @Override
    public ByteString
        getResumingPackageNameBytes() {
        Object ref = resumingPackageName_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            resumingPackageName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 5 sits under presence bit 0x10 and uses the same lazy String/ByteString storage.
     */
    public static final int RESUMING_ACTIVITY_NAME_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object resumingActivityName_ = "";
    /**
     * <code>optional string resumingActivityName = 5;</code>
     *
     * @return Whether the resumingActivityName field is set.
     */
    @Override
    public boolean hasResumingActivityName() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string resumingActivityName = 5;</code>
     *
     * @return The resumingActivityName.
     */
    @Override
    public String getResumingActivityName() {
        // The cache swap is a single assignment to a volatile field. Two threads decoding at once
        // both produce equal strings, and either one may end up stored.
        Object ref = resumingActivityName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                resumingActivityName_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string resumingActivityName = 5;</code>
     *
     * @return The bytes for resumingActivityName.
     */
    @Override
    public ByteString
        getResumingActivityNameBytes() {
        Object ref = resumingActivityName_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            resumingActivityName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6 is a plain boolean with its presence in bit 0x20. A message can therefore carry an
     * explicit false that differs from an unset field, even though the getter returns false for
     * both.
     */
    public static final int IS_RESUMING_MULTI_APP_FIELD_NUMBER = 6;
    private boolean isResumingMultiApp_ = false;
    /**
     * <code>optional bool isResumingMultiApp = 6;</code>
     *
     * @return Whether the isResumingMultiApp field is set.
     */
    @Override
    public boolean hasIsResumingMultiApp() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional bool isResumingMultiApp = 6;</code>
     *
     * @return The isResumingMultiApp.
     */
    @Override
    public boolean getIsResumingMultiApp() {
        // Returns false for an unset field; call hasIsResumingMultiApp to tell unset apart from an
        // explicit false.
        return isResumingMultiApp_;
    }

    /**
     * Field 7 is a plain boolean with its presence in bit 0x40, and it behaves the same way as
     * field 6.
     */
    public static final int IS_RESUMING_FIRST_START_FIELD_NUMBER = 7;
    private boolean isResumingFirstStart_ = false;
    /**
     * <code>optional bool isResumingFirstStart = 7;</code>
     *
     * @return Whether the isResumingFirstStart field is set.
     */
    @Override
    public boolean hasIsResumingFirstStart() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional bool isResumingFirstStart = 7;</code>
     *
     * @return The isResumingFirstStart.
     */
    @Override
    public boolean getIsResumingFirstStart() {
        return isResumingFirstStart_;
    }

    /**
     * Caches the isInitialized result: -1 means not yet computed, 1 means initialized and 0 means
     * not initialized. Here isInitialized has no fields to check, so the first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the set fields in ascending field-number order, then any unknown fields kept from
     * parsing. Each string is written from whatever form it holds, String or ByteString, without
     * forcing a conversion. A field added here must also be added to getSerializedSize, because
     * callers size their buffers from that method before writing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
        if (((bitField0_ & 0x00000001) != 0)) {
            GeneratedMessageV3.writeString(
                output, 1, activity_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            GeneratedMessageV3.writeString(
                output, 2, launchedFrom_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            GeneratedMessageV3.writeString(
                output, 3, pkg_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            GeneratedMessageV3.writeString(
                output, 4, resumingPackageName_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            GeneratedMessageV3.writeString(
                output, 5, resumingActivityName_);
        }
        if (((bitField0_ & 0x00000020) != 0)) {
            output.writeBool(6, isResumingMultiApp_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            output.writeBool(7, isResumingFirstStart_);
        }
        // Unknown fields go last, so tags this type does not recognize survive a parse-and-write
        // round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call, and the cached value stays correct because the
     * message's fields do not change after construction. Example: with only activity = "ab" set,
     * computeStringSize gives 1 tag byte + 1 length byte + 2 data bytes = 4, plus the size of any
     * unknown fields.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            // computeStringSize accepts either stored form; for a String it measures the UTF-8
            // length without replacing the field's cached form.
            size += GeneratedMessageV3.computeStringSize(1, activity_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += GeneratedMessageV3.computeStringSize(2, launchedFrom_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += GeneratedMessageV3.computeStringSize(3, pkg_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            size += GeneratedMessageV3.computeStringSize(4, resumingPackageName_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            size += GeneratedMessageV3.computeStringSize(5, resumingActivityName_);
        }
        // A bool costs two bytes: one tag byte for field 6 and one varint byte for the value, true
        // or false.
        if (((bitField0_ & 0x00000020) != 0)) {
            size += CodedOutputStream
                .computeBoolSize(6, isResumingMultiApp_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            size += CodedOutputStream
                .computeBoolSize(7, isResumingFirstStart_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares presence first and then values, field by field. A message whose activity is set to
     * "" is therefore not equal to one where activity is unset, even though both getters return
     * "". An object of any other type goes to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ActivityInfo)) {
            return super.equals(obj);
        }
        ActivityInfo other = (ActivityInfo)obj;

        if (hasActivity() != other.hasActivity()) {
            return false;
        }
        if (hasActivity()) {
            // Compares the decoded strings, so the same text held as a String on one side and as a
            // ByteString on the other still matches. As a side effect, the getters may swap both
            // fields to String.
            if (!getActivity()
                .equals(other.getActivity())) {
                return false;
            }
        }
        if (hasLaunchedFrom() != other.hasLaunchedFrom()) {
            return false;
        }
        if (hasLaunchedFrom()) {
            if (!getLaunchedFrom()
                .equals(other.getLaunchedFrom())) {
                return false;
            }
        }
        if (hasPkg() != other.hasPkg()) {
            return false;
        }
        if (hasPkg()) {
            if (!getPkg()
                .equals(other.getPkg())) {
                return false;
            }
        }
        if (hasResumingPackageName() != other.hasResumingPackageName()) {
            return false;
        }
        if (hasResumingPackageName()) {
            if (!getResumingPackageName()
                .equals(other.getResumingPackageName())) {
                return false;
            }
        }
        if (hasResumingActivityName() != other.hasResumingActivityName()) {
            return false;
        }
        if (hasResumingActivityName()) {
            if (!getResumingActivityName()
                .equals(other.getResumingActivityName())) {
                return false;
            }
        }
        if (hasIsResumingMultiApp() != other.hasIsResumingMultiApp()) {
            return false;
        }
        if (hasIsResumingMultiApp()) {
            // Boolean values are compared only when both sides have the field set; the presence
            // check above has already made the flags equal.
            if (getIsResumingMultiApp()
                != other.getIsResumingMultiApp()) {
                return false;
            }
        }
        if (hasIsResumingFirstStart() != other.hasIsResumingFirstStart()) {
            return false;
        }
        if (hasIsResumingFirstStart()) {
            if (getIsResumingFirstStart()
                != other.getIsResumingFirstStart()) {
                return false;
            }
        }
        // Unknown fields are part of equality, so two messages parsed from bytes that differ only
        // in unrecognized tags are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * memoizedHashCode is 0 until it is computed, so a hash that itself comes out as 0 is
     * recomputed on every call. Only set fields feed the hash, which keeps it consistent with
     * equals: equal messages have the same fields present with equal values.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Worked start: 41 becomes 19 * 41 = 779 plus the descriptor's hash. With only pkg set,
        // the next steps are 37 * hash + 3, then 53 * hash + the string's hashCode, all in
        // wrapping int arithmetic, then 29 * hash + the unknown-field hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasActivity()) {
            hash = (37 * hash) + ACTIVITY_FIELD_NUMBER;
            hash = (53 * hash) + getActivity().hashCode();
        }
        if (hasLaunchedFrom()) {
            hash = (37 * hash) + LAUNCHED_FROM_FIELD_NUMBER;
            hash = (53 * hash) + getLaunchedFrom().hashCode();
        }
        if (hasPkg()) {
            hash = (37 * hash) + PKG_FIELD_NUMBER;
            hash = (53 * hash) + getPkg().hashCode();
        }
        if (hasResumingPackageName()) {
            hash = (37 * hash) + RESUMING_PACKAGE_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getResumingPackageName().hashCode();
        }
        if (hasResumingActivityName()) {
            hash = (37 * hash) + RESUMING_ACTIVITY_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getResumingActivityName().hashCode();
        }
        if (hasIsResumingMultiApp()) {
            hash = (37 * hash) + IS_RESUMING_MULTI_APP_FIELD_NUMBER;
            // Internal.hashBoolean maps true and false to two fixed distinct ints, so an explicit
            // false still changes the hash compared with an unset field through the field-number
            // step above.
            hash = (53 * hash) + Internal.hashBoolean(
                getIsResumingMultiApp());
        }
        if (hasIsResumingFirstStart()) {
            hash = (37 * hash) + IS_RESUMING_FIRST_START_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                getIsResumingFirstStart());
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte-array overloads parse the whole input as one message and
     * report malformed data as InvalidProtocolBufferException.
     */
    public static ActivityInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    /**
     * The registry is passed through to the Builder's stream merge, which throws
     * NullPointerException for a null registry before reading anything.
     */
    public static ActivityInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ActivityInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ActivityInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads go through parseWithIOException, which rethrows a failure of the stream
     * itself as its original IOException rather than as a parse error.
     */
    public static ActivityInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }
    public static ActivityInfo parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream. It returns null if the stream is already at its end.
     */
    public static ActivityInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static ActivityInfo parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position until tag 0 or an end-group tag.
     */
    public static ActivityInfo parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }
    public static ActivityInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies every set field of prototype into a new builder; fields unset in prototype stay
     * unset.
     */
    public static Builder newBuilder(
        ActivityInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing to copy, so it skips the merge. Any other instance is
     * merged into an empty Builder, unknown fields included.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Gives a builder tied to a parent builder, so its onChanged calls reach that parent when this
     * message is edited inside an enclosing builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Mutable counterpart of the message, with its own presence mask and field storage. Setters
     * flag the field's bit and call onChanged, and buildPartial copies the flagged fields into a
     * new ActivityInfo. Nothing in it is synchronized, so concurrent changes to one builder need
     * outside locking.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ActivityLaunchInfo {
        private Builder() {

        }

        /**
         * The base class records the parent so that onChanged can pass changes up to it.
         */
        private Builder(
            BuilderParent parent) {
            super(parent);

        }
        public static final Descriptors.Descriptor
            getDescriptor() {
            return DefinitionOuterClass.activityInfoDescriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
            return DefinitionOuterClass.activityInfoFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    ActivityInfo.class,
                    Builder.class);
        }

        /**
         * Resets the mask and every value to its default, and super.clear also drops unknown
         * fields. A build after this gives a message equal to the default instance.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            activity_ = "";
            launchedFrom_ = "";
            pkg_ = "";
            resumingPackageName_ = "";
            resumingActivityName_ = "";
            isResumingMultiApp_ = false;
            isResumingFirstStart_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
            return DefinitionOuterClass.activityInfoDescriptor;
        }

        @Override
        public ActivityInfo
            getDefaultInstanceForType() {
            return ActivityInfo.getDefaultInstance();
        }

        /**
         * Runs buildPartial followed by the initialization check. This message's isInitialized has
         * no fields to check, so the check passes and even an empty builder builds without an
         * exception.
         */
        @Override
        public ActivityInfo build() {
            ActivityInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Skips the copy when no bit is set, which leaves the new message at its empty defaults.
         * The builder stays usable after building; later setters replace only the builder's own
         * references, and the copied Strings and ByteStrings are immutable, so the built message
         * does not change.
         */
        @Override
        public ActivityInfo
            buildPartial() {
            ActivityInfo result = new ActivityInfo(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies each flagged field's current object, String or ByteString, without converting it,
         * and collects the matching bits in to_bitField0_. Example: a builder mask of 0x05 copies
         * activity_ and pkg_, so the result's mask, which starts at 0, becomes 0x05.
         */
        private void buildPartial0(
            ActivityInfo result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.activity_ = activity_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.launchedFrom_ = launchedFrom_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.pkg_ = pkg_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.resumingPackageName_ = resumingPackageName_;
                to_bitField0_ |= 0x00000008;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.resumingActivityName_ = resumingActivityName_;
                to_bitField0_ |= 0x00000010;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.isResumingMultiApp_ = isResumingMultiApp_;
                to_bitField0_ |= 0x00000020;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.isResumingFirstStart_ = isResumingFirstStart_;
                to_bitField0_ |= 0x00000040;
            }
            // The mask is ORed into the result, which still has the empty mask it got from its
            // constructor.
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Returns a separate builder holding the same field values, so later changes to one do not
         * reach the other.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }
        /**
         * This reflective setter and the ones below pass their arguments unchanged to the base
         * class, which dispatches through the field accessor table.
         */
        @Override
        public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
            Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index,
            Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
            return super.addRepeatedField(field, value);
        }
        /**
         * A message of the same type takes the typed path below, which copies stored field objects
         * directly. Any other Message is merged reflectively by the base class.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ActivityInfo) {
                return mergeFrom((ActivityInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Fields set in other overwrite this builder's values, while fields unset in other leave
         * this builder's values alone. Merging {pkg="a"} into a builder holding pkg="b" and
         * activity="x" leaves pkg="a" and activity="x". Merging the default instance returns at
         * once.
         */
        public Builder mergeFrom(ActivityInfo other) {
            if (other == ActivityInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasActivity()) {
                // Copies the stored object as is, String or ByteString, so the merge does no UTF-8
                // conversion.
                activity_ = other.activity_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasLaunchedFrom()) {
                launchedFrom_ = other.launchedFrom_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.hasPkg()) {
                pkg_ = other.pkg_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (other.hasResumingPackageName()) {
                resumingPackageName_ = other.resumingPackageName_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.hasResumingActivityName()) {
                resumingActivityName_ = other.resumingActivityName_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (other.hasIsResumingMultiApp()) {
                // Boolean fields go through their setters, which set the bit and notify. An
                // explicit false in other is copied and marks the field present here too.
                setIsResumingMultiApp(other.getIsResumingMultiApp());
            }
            if (other.hasIsResumingFirstStart()) {
                setIsResumingFirstStart(other.getIsResumingFirstStart());
            }
            // Unknown fields are combined with the builder's own rather than replacing them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * This builder checks no fields here, so a builder in any state counts as initialized.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input, assigning each known field as it appears, so a field
         * that occurs more than once keeps its last value. Each tag is field number << 3 | wire
         * type, with wire type 2 for strings and 0 for booleans.
         */
        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 is length-delimited, so its tag is (1 << 3) | 2 = 10. The bytes
                        // are stored undecoded, and getActivity decodes them when asked.
                        case 10: {
                            activity_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        // Field 2 gives (2 << 3) | 2 = 18; fields 3 to 5 follow the same pattern
                        // with 26, 34 and 42.
                        case 18: {
                            launchedFrom_ = input.readBytes();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            pkg_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            resumingPackageName_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            resumingActivityName_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        // Field 6 is a varint, so its tag is (6 << 3) | 0 = 48; field 7 gives 56
                        // the same way.
                        case 48: {
                            isResumingMultiApp_ = input.readBool();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            isResumingFirstStart_ = input.readBool();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        // Any other tag, including a known field number arriving with an
                        // unexpected wire type, goes into the unknown field set. parseUnknownField
                        // returns false only for an end-group tag, and that ends this message.
                        default: {
                            if (!super.parseUnknownField(
                                input,
                                extensionRegistry,
                                tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // A parse error that wraps a stream failure is rethrown as the underlying
                // IOException. Fields read before the failure stay in the builder.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs on success and failure alike, because fields may have been
                // assigned before an error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * The builder's own presence mask, laid out bit for bit like the message's bitField0_.
         */
        private int bitField0_;

        /**
         * Builder storage for field 1. It holds a String from setActivity, or a ByteString from
         * setActivityBytes or parsing. Unlike the message's field it is not volatile.
         */
        private Object activity_ = "";
        /**
         * <code>optional string activity = 1;</code>
         *
         * @return Whether the activity field is set.
         */
        public boolean hasActivity() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string activity = 1;</code>
         *
         * @return The activity.
         */
        public String getActivity() {
            // Same lazy decode as the message getter: valid UTF-8 bytes are replaced by their
            // String, and invalid bytes stay as bytes and are decoded again on each call.
            Object ref = activity_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    activity_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string activity = 1;</code>
         *
         * @return The bytes for activity.
         */
        public ByteString
            getActivityBytes() {
            // The encoded bytes replace the String, so a following getActivity call decodes them
            // again.
            Object ref = activity_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                activity_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string activity = 1;</code>
         *
         * @param value The activity to set.
         * @return This builder for chaining.
         */
        public Builder setActivity(
            String value) {
            // Null is rejected with NullPointerException; use clearActivity to unset the field.
            if (value == null) { throw new NullPointerException(); }
            activity_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>optional string activity = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearActivity() {
            // Restores the default instance's empty string and clears bit 0x01, so the built
            // message leaves the field out of its output, equality and hash.
            activity_ = getDefaultInstance().getActivity();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <code>optional string activity = 1;</code>
         *
         * @param value The bytes for activity to set.
         * @return This builder for chaining.
         */
        public Builder setActivityBytes(
            ByteString value) {
            // The bytes are stored as given with no UTF-8 check. Invalid sequences come back with
            // replacement characters from getActivity, but writeTo copies them out unchanged.
            if (value == null) { throw new NullPointerException(); }
            activity_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 2 under bit 0x02, following the same String-or-ByteString
         * rules as activity_.
         */
        private Object launchedFrom_ = "";
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @return Whether the launchedFrom field is set.
         */
        public boolean hasLaunchedFrom() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @return The launchedFrom.
         */
        public String getLaunchedFrom() {
            Object ref = launchedFrom_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    launchedFrom_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @return The bytes for launchedFrom.
         */
        public ByteString
            getLaunchedFromBytes() {
            Object ref = launchedFrom_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                launchedFrom_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @param value The launchedFrom to set.
         * @return This builder for chaining.
         */
        public Builder setLaunchedFrom(
            String value) {
            // Sets bit 0x02 even for an empty string, so an explicit "" is serialized and counts
            // in equality.
            if (value == null) { throw new NullPointerException(); }
            launchedFrom_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLaunchedFrom() {
            // Resets the value to the default instance's empty string and clears bit 0x02.
            launchedFrom_ = getDefaultInstance().getLaunchedFrom();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <code>optional string launchedFrom = 2;</code>
         *
         * @param value The bytes for launchedFrom to set.
         * @return This builder for chaining.
         */
        public Builder setLaunchedFromBytes(
            ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            launchedFrom_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 3 under bit 0x04, with the same storage and conversion rules.
         */
        private Object pkg_ = "";
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @return Whether the pkg field is set.
         */
        public boolean hasPkg() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @return The pkg.
         */
        public String getPkg() {
            Object ref = pkg_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pkg_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @return The bytes for pkg.
         */
        public ByteString
            getPkgBytes() {
            Object ref = pkg_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                pkg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @param value The pkg to set.
         * @return This builder for chaining.
         */
        public Builder setPkg(
            String value) {
            // Rejects null; the value becomes present under bit 0x04 and is copied by the next
            // buildPartial.
            if (value == null) { throw new NullPointerException(); }
            pkg_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPkg() {
            pkg_ = getDefaultInstance().getPkg();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <code>optional string pkg = 3;</code>
         *
         * @param value The bytes for pkg to set.
         * @return This builder for chaining.
         */
        public Builder setPkgBytes(
            ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Stored without validation, like the other byte setters.
            pkg_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 4 under bit 0x08, with the same storage and conversion rules.
         */
        private Object resumingPackageName_ = "";
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @return Whether the resumingPackageName field is set.
         */
        public boolean hasResumingPackageName() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @return The resumingPackageName.
         */
        public String getResumingPackageName() {
            Object ref = resumingPackageName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    resumingPackageName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @return The bytes for resumingPackageName.
         */
        public ByteString
            getResumingPackageNameBytes() {
            Object ref = resumingPackageName_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                resumingPackageName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @param value The resumingPackageName to set.
         * @return This builder for chaining.
         */
        public Builder setResumingPackageName(
            String value) {
            if (value == null) { throw new NullPointerException(); }
            resumingPackageName_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearResumingPackageName() {
            // Clearing restores the empty default and drops bit 0x08, so mergeFrom into another
            // builder no longer overwrites that builder's value.
            resumingPackageName_ = getDefaultInstance().getResumingPackageName();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>optional string resumingPackageName = 4;</code>
         *
         * @param value The bytes for resumingPackageName to set.
         * @return This builder for chaining.
         */
        public Builder setResumingPackageNameBytes(
            ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            resumingPackageName_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 5 under bit 0x10, with the same storage and conversion rules.
         */
        private Object resumingActivityName_ = "";
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @return Whether the resumingActivityName field is set.
         */
        public boolean hasResumingActivityName() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @return The resumingActivityName.
         */
        public String getResumingActivityName() {
            Object ref = resumingActivityName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                    (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    resumingActivityName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @return The bytes for resumingActivityName.
         */
        public ByteString
            getResumingActivityNameBytes() {
            Object ref = resumingActivityName_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                resumingActivityName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @param value The resumingActivityName to set.
         * @return This builder for chaining.
         */
        public Builder setResumingActivityName(
            String value) {
            if (value == null) { throw new NullPointerException(); }
            // Replaces whichever form was stored before; the old ByteString, if any, is dropped.
            resumingActivityName_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearResumingActivityName() {
            resumingActivityName_ = getDefaultInstance().getResumingActivityName();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }
        /**
         * <code>optional string resumingActivityName = 5;</code>
         *
         * @param value The bytes for resumingActivityName to set.
         * @return This builder for chaining.
         */
        public Builder setResumingActivityNameBytes(
            ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            resumingActivityName_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Builder value for field 6. It has no initializer, so it starts false, like the message
         * default.
         */
        private boolean isResumingMultiApp_;
        /**
         * <code>optional bool isResumingMultiApp = 6;</code>
         *
         * @return Whether the isResumingMultiApp field is set.
         */
        @Override
        public boolean hasIsResumingMultiApp() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * <code>optional bool isResumingMultiApp = 6;</code>
         *
         * @return The isResumingMultiApp.
         */
        @Override
        public boolean getIsResumingMultiApp() {
            return isResumingMultiApp_;
        }
        /**
         * <code>optional bool isResumingMultiApp = 6;</code>
         *
         * @param value The isResumingMultiApp to set.
         * @return This builder for chaining.
         */
        public Builder setIsResumingMultiApp(
            boolean value) {

            // The bit is set even for false, so setIsResumingMultiApp(false) makes
            // hasIsResumingMultiApp true, and the value is serialized as an explicit false.
            isResumingMultiApp_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>optional bool isResumingMultiApp = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsResumingMultiApp() {
            // Clearing drops the bit and resets the value to false, so the built message neither
            // reports the field nor writes it.
            bitField0_ = (bitField0_ & ~0x00000020);
            isResumingMultiApp_ = false;
            onChanged();
            return this;
        }

        /**
         * Builder value for field 7, with presence in bit 0x40.
         */
        private boolean isResumingFirstStart_;
        /**
         * <code>optional bool isResumingFirstStart = 7;</code>
         *
         * @return Whether the isResumingFirstStart field is set.
         */
        @Override
        public boolean hasIsResumingFirstStart() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        /**
         * <code>optional bool isResumingFirstStart = 7;</code>
         *
         * @return The isResumingFirstStart.
         */
        @Override
        public boolean getIsResumingFirstStart() {
            return isResumingFirstStart_;
        }
        /**
         * <code>optional bool isResumingFirstStart = 7;</code>
         *
         * @param value The isResumingFirstStart to set.
         * @return This builder for chaining.
         */
        public Builder setIsResumingFirstStart(
            boolean value) {

            // As with field 6, an explicit false still marks the field present.
            isResumingFirstStart_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <code>optional bool isResumingFirstStart = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsResumingFirstStart() {
            // Drops bit 0x40 and resets the value, so the field disappears from the next built
            // message.
            bitField0_ = (bitField0_ & ~0x00000040);
            isResumingFirstStart_ = false;
            onChanged();
            return this;
        }
        /**
         * Replaces the builder's whole unknown field set.
         */
        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Merges the given set into the existing unknown fields; mergeFrom(ActivityInfo) uses this
         * to keep the unrecognized tags from both sides.
         */
        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * The shared empty message, with no bits set, empty strings and false booleans. newBuilder and
     * the clear methods take their defaults from it, and mergeFrom compares against it by identity
     * to skip work.
     */
    private static final ActivityInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ActivityInfo();
    }

    public static ActivityInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses into a fresh builder and returns buildPartial, without the initialization check. On
     * any failure the thrown exception carries the partly read message through
     * setUnfinishedMessage, so callers can see what was decoded before the error.
     */
    @Deprecated
    public static final Parser<ActivityInfo>
        PARSER = new AbstractParser<ActivityInfo>() {
        @Override
        public ActivityInfo parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An uninitialized-message error is converted to InvalidProtocolBufferException,
                // the only checked exception parsePartialFrom declares.
                throw e.asInvalidProtocolBufferException()
                    .setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped the same way and also carries the partial
                // message.
                throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Returns the same object as PARSER, through a method.
     */
    public static Parser<ActivityInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<ActivityInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Gives the same shared empty instance as getDefaultInstance.
     */
    @Override
    public ActivityInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
