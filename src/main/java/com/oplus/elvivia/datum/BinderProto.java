/*
 * Holds one binder transaction record as an immutable protocol buffer message with nine optional
 * fields: caller and target process info, interface descriptor text, transact code, duration,
 * request and reply parcel sizes, an exception flag and a client flag. Whether each field is
 * present is kept in a bit mask, and the field's bit is checked before it is serialized, compared,
 * hashed or copied. Values are collected in the nested Builder, and buildPartial copies only the
 * fields whose bits are set into a new message. Bytes are read by PARSER, which runs
 * Builder.mergeFrom(CodedInputStream) tag by tag. writeTo and getSerializedSize walk the same
 * presence bits in ascending field-number order.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Binder transaction entity message
 */

@SuppressWarnings("serial")
public final class BinderProto extends com.google.protobuf.GeneratedMessageV3
        implements BinderInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use BinderProto.newBuilder() to construct.
    private BinderProto(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; the nine field values and their
        // presence bits are copied in later by Builder.buildPartial0.
        super(builder);
    }
    private BinderProto() {
        // Only the shared DEFAULT_INSTANCE and newInstance use this constructor, so every field
        // stays unset and bitField0 stays 0.
        interfaceDescriptor_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a blank message with no presence bits set, the same state as DEFAULT_INSTANCE.
        return new BinderProto();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
        // The same descriptor object is returned by Builder.getDescriptor and
        // Builder.getDescriptorForType, so the message and its builder always describe one schema.
        return BinderTransactProto.binderDescriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and its Builder on first use and reused after
        // that; reflective calls such as setField, clearField and getField go through it.
        return BinderTransactProto.binderFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    BinderProto.class, BinderProto.Builder.class);
    }

    /**
     * Presence mask: field number n uses bit 1 << (n - 1). For example, a message with only caller
     * and duration set has 0x1 | 0x10 = 0x11, and isClient uses 0x100.
     */
    private int bitField0 = 0;

    public static final int CALLER_FIELD_NUMBER = 1;
    /**
     * Stays null when the caller was never set; the getters below swap in
     * ProcessInfo.getDefaultInstance() so callers never receive null.
     */
    private ProcessInfo caller_;
    /**
     * Caller process info
     *
     * <code>optional .ProcessInfo caller = 1;</code>
     * @return Whether the caller field is set.
     */
    @Override
    public boolean hasCaller() {
        // Answers from the bit only, so a caller explicitly set to an empty ProcessInfo still
        // counts as present.
        return ((bitField0 & 0x1) != 0);
    }

    /**
     * Caller process info
     *
     * <code>optional .ProcessInfo caller = 1;</code>
     * @return The caller.
     */
    @Override
    public ProcessInfo getCaller() {
        // When unset this returns the default ProcessInfo, not null, so check hasCaller to tell an
        // absent caller from an empty one.
        return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
    }

    /**
     * Caller process info
     *
     * <code>optional .ProcessInfo caller = 1;</code>
     */
    @Override
    public ProcessInfoOrBuilder getCallerOrBuilder() {
        // On a built message the value is already immutable, so the same object serves as both the
        // message and its OrBuilder view.
        return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
    }

    public static final int TARGET_FIELD_NUMBER = 2;
    private ProcessInfo target_;
    /**
     * Target process info
     *
     * <code>optional .ProcessInfo target = 2;</code>
     * @return Whether the target field is set.
     */
    @Override
    public boolean hasTarget() {
        // Bit 0x2 marks field 2.
        return ((bitField0 & 0x2) != 0);
    }

    /**
     * Target process info
     *
     * <code>optional .ProcessInfo target = 2;</code>
     * @return The target.
     */
    @Override
    public ProcessInfo getTarget() {
        // Returns the default ProcessInfo when target_ is null; use hasTarget to find out whether
        // it was really sent.
        return target_ == null ? ProcessInfo.getDefaultInstance() : target_;
    }

    /**
     * Target process info
     *
     * <code>optional .ProcessInfo target = 2;</code>
     */
    @Override
    public ProcessInfoOrBuilder getTargetOrBuilder() {
        return target_ == null ? ProcessInfo.getDefaultInstance() : target_;
    }

    public static final int INTERFACE_DESCRIPTOR_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object interfaceDescriptor_ = "";
    /**
     * Binder interface descriptor
     *
     * <code>optional string interface_descriptor = 3;</code>
     * @return Whether the interfaceDescriptor field is set.
     */
    @Override
    public boolean hasInterfaceDescriptor() {
        // Bit 0x4 marks field 3.
        return ((bitField0 & 0x4) != 0);
    }

    /**
     * Binder interface descriptor
     *
     * <code>optional string interface_descriptor = 3;</code>
     * @return The interfaceDescriptor.
     */
    @Override
    public String getInterfaceDescriptor() {
        Object ref = interfaceDescriptor_;
        if (ref instanceof String) {
            return (String) ref;
        }
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        // toStringUtf8 replaces malformed byte sequences, so the returned String may differ from
        // the stored bytes.
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            // The decoded String is cached only when the bytes are valid UTF-8; malformed bytes
            // stay stored as-is, so getInterfaceDescriptorBytes still returns the exact bytes read
            // from the wire.
            interfaceDescriptor_ = s;
        }
        return s;
    }

    /**
     * Binder interface descriptor
     *
     * <code>optional string interface_descriptor = 3;</code>
     * @return The bytes for interfaceDescriptor.
     */
    @Override
    public com.google.protobuf.ByteString
        getInterfaceDescriptorBytes() {
        Object ref = interfaceDescriptor_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            // The encoded bytes replace the String, so later calls return the same ByteString
            // without encoding again.
            interfaceDescriptor_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int TRANSACT_CODE_FIELD_NUMBER = 4;
    private int transactCode_ = 0;
    /**
     * Transact code
     *
     * <code>optional int32 transact_code = 4;</code>
     * @return Whether the transactCode field is set.
     */
    @Override
    public boolean hasTransactCode() {
        // Bit 0x8 marks field 4.
        return ((bitField0 & 0x8) != 0);
    }

    /**
     * Transact code
     *
     * <code>optional int32 transact_code = 4;</code>
     * @return The transactCode.
     */
    @Override
    public int getTransactCode() {
        // Returns 0 when unset, so a sent 0 and an absent code look the same here; only
        // hasTransactCode tells them apart.
        return transactCode_;
    }

    public static final int DURATION_FIELD_NUMBER = 5;
    /**
     * Carries an unsigned 64-bit wire value in a signed long: wire values above Long.MAX_VALUE
     * come back negative, and Long.toUnsignedString shows them correctly.
     */
    private long duration_ = 0L;
    /**
     * Transact duration
     *
     * <code>optional uint64 duration = 5;</code>
     * @return Whether the duration field is set.
     */
    @Override
    public boolean hasDuration() {
        // Bit 0x10 marks field 5.
        return ((bitField0 & 0x10) != 0);
    }

    /**
     * Transact duration
     *
     * <code>optional uint64 duration = 5;</code>
     * @return The duration.
     */
    @Override
    public long getDuration() {
        return duration_;
    }

    public static final int REQUEST_PARCEL_SIZE_FIELD_NUMBER = 6;
    private int requestParcelSize_ = 0;
    /**
     * Binder request parcel size
     *
     * <code>optional int32 request_parcel_size = 6;</code>
     * @return Whether the requestParcelSize field is set.
     */
    @Override
    public boolean hasRequestParcelSize() {
        // Bit 0x20 marks field 6.
        return ((bitField0 & 0x20) != 0);
    }

    /**
     * Binder request parcel size
     *
     * <code>optional int32 request_parcel_size = 6;</code>
     * @return The requestParcelSize.
     */
    @Override
    public int getRequestParcelSize() {
        return requestParcelSize_;
    }

    public static final int REPLY_PARCEL_SIZE_FIELD_NUMBER = 7;
    private int replyParcelSize_ = 0;
    /**
     * Binder reply parcel size
     *
     * <code>optional int32 reply_parcel_size = 7;</code>
     * @return Whether the replyParcelSize field is set.
     */
    @Override
    public boolean hasReplyParcelSize() {
        // Bit 0x40 marks field 7.
        return ((bitField0 & 0x40) != 0);
    }

    /**
     * Binder reply parcel size
     *
     * <code>optional int32 reply_parcel_size = 7;</code>
     * @return The replyParcelSize.
     */
    @Override
    public int getReplyParcelSize() {
        return replyParcelSize_;
    }

    public static final int EXCEPTION_THROWN_FIELD_NUMBER = 8;
    private boolean exceptionThrown_ = false;
    /**
     * Binder transact thrown exception
     *
     * <code>optional bool exception_thrown = 8;</code>
     * @return Whether the exceptionThrown field is set.
     */
    @Override
    public boolean hasExceptionThrown() {
        // Bit 0x80 marks field 8.
        return ((bitField0 & 0x80) != 0);
    }

    /**
     * Binder transact thrown exception
     *
     * <code>optional bool exception_thrown = 8;</code>
     * @return The exceptionThrown.
     */
    @Override
    public boolean getExceptionThrown() {
        // Reads false both when the flag was sent as false and when it was never sent; use
        // hasExceptionThrown to tell these apart.
        return exceptionThrown_;
    }

    public static final int IS_CLIENT_FIELD_NUMBER = 9;
    private boolean isClient_ = false;
    /**
     * Client flag
     *
     * <code>optional bool is_client = 9;</code>
     * @return Whether the isClient field is set.
     */
    @Override
    public boolean hasIsClient() {
        // Bit 0x100 marks field 9, the highest bit this mask uses.
        return ((bitField0 & 0x100) != 0);
    }

    /**
     * Client flag
     *
     * <code>optional bool is_client = 9;</code>
     * @return The isClient.
     */
    @Override
    public boolean getIsClient() {
        return isClient_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means initialized and 0 means not.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // A cached answer is returned without re-checking, since the fields of a built message do
        // not change.
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field here is required, so the first check always records and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
        // Fields are written in ascending field-number order and only when their bit is set. For
        // example, transactCode 5 alone produces the tag byte 32 followed by the varint 5.
        if (((bitField0 & 0x1) != 0)) {
            output.writeMessage(1, getCaller());
        }
        if (((bitField0 & 0x2) != 0)) {
            output.writeMessage(2, getTarget());
        }
        if (((bitField0 & 0x4) != 0)) {
            // writeString accepts either stored form, a String or a ByteString, so no conversion
            // is forced before writing.
            GeneratedMessageV3.writeString(output, 3, interfaceDescriptor_);
        }
        if (((bitField0 & 0x8) != 0)) {
            // A negative int32 is sign-extended, so a value such as -1 takes ten varint bytes on
            // the wire.
            output.writeInt32(4, transactCode_);
        }
        if (((bitField0 & 0x10) != 0)) {
            output.writeUInt64(5, duration_);
        }
        if (((bitField0 & 0x20) != 0)) {
            output.writeInt32(6, requestParcelSize_);
        }
        if (((bitField0 & 0x40) != 0)) {
            output.writeInt32(7, replyParcelSize_);
        }
        if (((bitField0 & 0x80) != 0)) {
            output.writeBool(8, exceptionThrown_);
        }
        if (((bitField0 & 0x100) != 0)) {
            output.writeBool(9, isClient_);
        }
        // Unrecognized fields kept from parsing are written after the known ones, so a
        // parse-then-write round trip keeps data this class does not understand.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed; once computed, the size is reused because a
        // built message cannot change.
        int size = memoizedSize;
        if (size != -1) return size;

        // Each term below counts both the tag and the value of one present field, matching exactly
        // what writeTo emits.
        size = 0;
        if (((bitField0 & 0x1) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getCaller());
        }
        if (((bitField0 & 0x2) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getTarget());
        }
        if (((bitField0 & 0x4) != 0)) {
            // computeStringSize accepts either stored form, so the size comes out the same whether
            // or not the bytes were decoded earlier.
            size += GeneratedMessageV3.computeStringSize(3, interfaceDescriptor_);
        }
        if (((bitField0 & 0x8) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, transactCode_);
        }
        if (((bitField0 & 0x10) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(5, duration_);
        }
        if (((bitField0 & 0x20) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(6, requestParcelSize_);
        }
        if (((bitField0 & 0x40) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, replyParcelSize_);
        }
        if (((bitField0 & 0x80) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(8, exceptionThrown_);
        }
        if (((bitField0 & 0x100) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(9, isClient_);
        }
        // Unknown fields add their own encoded length, keeping this total equal to the byte count
        // writeTo produces.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Presence is compared before values, so a field set to 0 or false is not equal to the
        // same field left unset.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinderProto)) {
            // Objects of any other type go to the base class comparison.
            return super.equals(obj);
        }
        BinderProto other = (BinderProto) obj;

        if (hasCaller() != other.hasCaller()) return false;
        if (hasCaller()) {
            if (!getCaller()
                    .equals(other.getCaller())) return false;
        }
        if (hasTarget() != other.hasTarget()) return false;
        if (hasTarget()) {
            if (!getTarget()
                    .equals(other.getTarget())) return false;
        }
        if (hasInterfaceDescriptor() != other.hasInterfaceDescriptor()) return false;
        if (hasInterfaceDescriptor()) {
            // String equality is used, so a stored ByteString is decoded first through
            // getInterfaceDescriptor.
            if (!getInterfaceDescriptor()
                    .equals(other.getInterfaceDescriptor())) return false;
        }
        if (hasTransactCode() != other.hasTransactCode()) return false;
        if (hasTransactCode()) {
            if (getTransactCode()
                    != other.getTransactCode()) return false;
        }
        if (hasDuration() != other.hasDuration()) return false;
        if (hasDuration()) {
            if (getDuration()
                    != other.getDuration()) return false;
        }
        if (hasRequestParcelSize() != other.hasRequestParcelSize()) return false;
        if (hasRequestParcelSize()) {
            if (getRequestParcelSize()
                    != other.getRequestParcelSize()) return false;
        }
        if (hasReplyParcelSize() != other.hasReplyParcelSize()) return false;
        if (hasReplyParcelSize()) {
            if (getReplyParcelSize()
                    != other.getReplyParcelSize()) return false;
        }
        if (hasExceptionThrown() != other.hasExceptionThrown()) return false;
        if (hasExceptionThrown()) {
            if (getExceptionThrown()
                    != other.getExceptionThrown()) return false;
        }
        if (hasIsClient() != other.hasIsClient()) return false;
        if (hasIsClient()) {
            if (getIsClient()
                    != other.getIsClient()) return false;
        }
        // Unknown fields must match too, so two messages with equal known fields but different
        // extra wire data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        // A stored 0 means not yet computed; a hash that really works out to 0 is computed again
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The seed starts at 41 and becomes 19 * 41 = 779 plus the descriptor's hash, so messages
        // of different types with equal contents still tend to hash apart.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasCaller()) {
            // Mixing in the field number before the value makes equal values in different fields
            // hash differently, which matches equals treating them as different.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getCaller().hashCode();
        }
        if (hasTarget()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getTarget().hashCode();
        }
        if (hasInterfaceDescriptor()) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getInterfaceDescriptor().hashCode();
        }
        if (hasTransactCode()) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getTransactCode();
        }
        if (hasDuration()) {
            hash = (37 * hash) + 5;
            // hashLong folds the 64-bit duration down to an int, so both halves affect the hash.
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getDuration());
        }
        if (hasRequestParcelSize()) {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getRequestParcelSize();
        }
        if (hasReplyParcelSize()) {
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getReplyParcelSize();
        }
        if (hasExceptionThrown()) {
            hash = (37 * hash) + 8;
            // hashBoolean maps the flag to a fixed int, so true and false hash differently.
            hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getExceptionThrown());
        }
        if (hasIsClient()) {
            hash = (37 * hash) + 9;
            hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsClient());
        }
        // Unknown fields are hashed last, in step with equals comparing them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static BinderProto parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload goes through PARSER, so malformed input always ends in
        // InvalidProtocolBufferException and no field is ever half-decoded.
        return PARSER.parseFrom(data);
    }

    public static BinderProto parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is handed down to Builder.mergeFrom, which rejects a null registry with
        // NullPointerException.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BinderProto parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BinderProto parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BinderProto parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BinderProto parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BinderProto parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // parseWithIOException rethrows stream failures as plain IOException instead of wrapping
        // them in a protocol-buffer exception.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static BinderProto parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BinderProto parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be stored back to back in one stream.
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static BinderProto parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static BinderProto parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Parses straight from an existing CodedInputStream, so the caller controls where reading
        // starts and stops.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static BinderProto parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public BinderProto.Builder newBuilderForType() {
        // Gives a fresh empty builder, the same as the static newBuilder.
        return newBuilder();
    }
    public static BinderProto.Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the shortcut in toBuilder and returns a new empty
        // Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static BinderProto.Builder newBuilder(BinderProto prototype) {
        // Only fields present in the prototype are copied; fields it leaves unset stay unset in
        // the new builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public BinderProto.Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare Builder; any other message
        // is merged field by field into a fresh one.
        return this == DEFAULT_INSTANCE
                ? new BinderProto.Builder() : new BinderProto.Builder().mergeFrom(this);
    }

    @Override
    @SuppressWarnings({"unused"})
    protected BinderProto.Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent calls onChanged on that parent when it changes, so an enclosing
        // builder can see edits made through a nested one.
        BinderProto.Builder builder = new BinderProto.Builder(parent);
        return builder;
    }

    /**
     * Builder for the binder transaction entity message
     */
    @SuppressWarnings("LongBitFields")
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<BinderProto.Builder>
            implements
            BinderInfoOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Static twin of BinderProto.getDescriptor, returning the same descriptor object.
            return BinderTransactProto.binderDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same accessor table as the message class, bound to both classes on first use.
            return BinderTransactProto.binderFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BinderProto.class, BinderProto.Builder.class);
        }

        // Construct using BinderProto.newBuilder()
        private Builder() {
            // Constructors call this so nested builders are created up front when the library flag
            // asks for that.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // Only when this library-wide flag is on are the caller and target field builders
            // created eagerly; otherwise they appear on first use.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getCallerFieldBuilder();
                getTargetFieldBuilder();
            }
        }
        @Override
        public BinderProto.Builder clear() {
            // super.clear drops unknown fields, and resetting bitField0 to 0 marks all nine fields
            // unset in one step.
            super.clear();
            bitField0 = 0;
            caller_ = null;
            if (callerBuilder_ != null) {
                // Disposing detaches the nested builder from this parent before the reference is
                // dropped, so the next use of the field starts from a new one.
                callerBuilder_.dispose();
                callerBuilder_ = null;
            }
            target_ = null;
            if (targetBuilder_ != null) {
                targetBuilder_.dispose();
                targetBuilder_ = null;
            }
            // Scalars are set back to the same defaults a freshly built message reports, so
            // getters on a cleared builder match getters on an empty message.
            interfaceDescriptor_ = "";
            transactCode_ = 0;
            duration_ = 0L;
            requestParcelSize_ = 0;
            replyParcelSize_ = 0;
            exceptionThrown_ = false;
            isClient_ = false;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return BinderTransactProto.binderDescriptor;
        }

        @Override
        public BinderProto getDefaultInstanceForType() {
            return BinderProto.getDefaultInstance();
        }

        @Override
        public BinderProto build() {
            BinderProto result = buildPartial();
            // isInitialized always returns true here, so this check never throws and build gives
            // the same result as buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public BinderProto buildPartial() {
            // The new message gets this builder's unknown fields; known fields are copied below.
            BinderProto result = new BinderProto(this);
            // With no bits set there is nothing to copy, and the result keeps the constructor's
            // defaults.
            if (bitField0 != 0) {
                buildPartial0(result);
            }
            // onBuilt records that a message was produced, so the next change through this builder
            // is reported to its parent again.
            onBuilt();
            return result;
        }

        private void buildPartial0(BinderProto result) {
            // Bits are collected locally in to_bitField0 and OR'ed into the result once at the
            // end, after every value is in place.
            int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            if (((from_bitField0 & 0x1) != 0)) {
                // When a nested builder exists it holds the current value and caller_ is null, so
                // the value is built from it; otherwise the plain caller_ reference is used.
                result.caller_ = callerBuilder_ == null
                ? caller_ : callerBuilder_.build();
                to_bitField0 |= 0x1;
            }
            if (((from_bitField0 & 0x2) != 0)) {
                result.target_ = targetBuilder_ == null
                ? target_ : targetBuilder_.build();
                to_bitField0 |= 0x2;
            }
            if (((from_bitField0 & 0x4) != 0)) {
                // The stored form, String or ByteString, is passed on as-is; either form is
                // accepted by the message's getters.
                result.interfaceDescriptor_ = interfaceDescriptor_;
                to_bitField0 |= 0x4;
            }
            if (((from_bitField0 & 0x8) != 0)) {
                result.transactCode_ = transactCode_;
                to_bitField0 |= 0x8;
            }
            if (((from_bitField0 & 0x10) != 0)) {
                result.duration_ = duration_;
                to_bitField0 |= 0x10;
            }
            if (((from_bitField0 & 0x20) != 0)) {
                result.requestParcelSize_ = requestParcelSize_;
                to_bitField0 |= 0x20;
            }
            if (((from_bitField0 & 0x40) != 0)) {
                result.replyParcelSize_ = replyParcelSize_;
                to_bitField0 |= 0x40;
            }
            if (((from_bitField0 & 0x80) != 0)) {
                result.exceptionThrown_ = exceptionThrown_;
                to_bitField0 |= 0x80;
            }
            if (((from_bitField0 & 0x100) != 0)) {
                result.isClient_ = isClient_;
                to_bitField0 |= 0x100;
            }
            // Uses OR, not assignment, so bits already set on the result are kept.
            result.bitField0 |= to_bitField0;
        }

        @Override
        public BinderProto.Builder clone() {
            // Returns a builder whose field values match this one's, typed as BinderProto.Builder
            // so chained calls keep working.
            return super.clone();
        }
        @Override
        public BinderProto.Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                                                Object value) {
            // Reflective setter: the base class finds the field through the accessor table and
            // calls the matching typed setter.
            return super.setField(field, value);
        }
        @Override
        public BinderProto.Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public BinderProto.Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public BinderProto.Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                        int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public BinderProto.Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                                                        Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public BinderProto.Builder mergeFrom(com.google.protobuf.Message other) {
            // A BinderProto takes the typed merge below; any other Message type is merged by the
            // base class through reflection.
            if (other instanceof BinderProto) {
                return mergeFrom((BinderProto) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public BinderProto.Builder mergeFrom(BinderProto other) {
            // The default instance has no fields set, so merging it changes nothing and this early
            // return skips all the checks.
            if (other == BinderProto.getDefaultInstance()) return this;
            if (other.hasCaller()) {
                // Nested messages merge field by field instead of replacing the existing value;
                // see mergeCaller.
                mergeCaller(other.getCaller());
            }
            if (other.hasTarget()) {
                mergeTarget(other.getTarget());
            }
            if (other.hasInterfaceDescriptor()) {
                // The raw stored form is copied without decoding, so bytes that are not valid
                // UTF-8 pass through unchanged.
                interfaceDescriptor_ = other.interfaceDescriptor_;
                bitField0 |= 0x4;
                onChanged();
            }
            if (other.hasTransactCode()) {
                // Scalars follow last writer wins: if this builder has transactCode 3 and other
                // has 7, the result is 7; if other has none, 3 stays.
                setTransactCode(other.getTransactCode());
            }
            if (other.hasDuration()) {
                setDuration(other.getDuration());
            }
            if (other.hasRequestParcelSize()) {
                setRequestParcelSize(other.getRequestParcelSize());
            }
            if (other.hasReplyParcelSize()) {
                setReplyParcelSize(other.getReplyParcelSize());
            }
            if (other.hasExceptionThrown()) {
                setExceptionThrown(other.getExceptionThrown());
            }
            if (other.hasIsClient()) {
                setIsClient(other.getIsClient());
            }
            // Unknown fields from other are merged with this builder's own, not swapped in for
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public BinderProto.Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // The registry must not be null even though this message declares no extensions.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which is what ends the loop. Every tag is
                    // (field number << 3) | wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = (1 << 3) | 2, field 1 as a length-delimited message. readMessage
                        // merges into the nested builder, so a caller that appears twice in the
                        // input is merged rather than replaced.
                        case 10: {
                            input.readMessage(
                                    getCallerFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0 |= 0x1;
                            break;
                        } // case 10
                        // 18 = (2 << 3) | 2, field 2 as a length-delimited message, merged the
                        // same way as caller.
                        case 18: {
                            input.readMessage(
                                    getTargetFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0 |= 0x2;
                            break;
                        } // case 18
                        // 26 = (3 << 3) | 2. The bytes are stored undecoded; UTF-8 decoding waits
                        // until getInterfaceDescriptor is first called.
                        case 26: {
                            interfaceDescriptor_ = input.readBytes();
                            bitField0 |= 0x4;
                            break;
                        } // case 26
                        // 32 = (4 << 3) | 0, field 4 as a varint. A repeated occurrence overwrites
                        // the earlier value.
                        case 32: {
                            transactCode_ = input.readInt32();
                            bitField0 |= 0x8;
                            break;
                        } // case 32
                        // 40 = (5 << 3) | 0; readUInt64 fills all 64 bits, so large unsigned
                        // values come out negative in the long.
                        case 40: {
                            duration_ = input.readUInt64();
                            bitField0 |= 0x10;
                            break;
                        } // case 40
                        // 48 = (6 << 3) | 0, field 6 as a varint.
                        case 48: {
                            requestParcelSize_ = input.readInt32();
                            bitField0 |= 0x20;
                            break;
                        } // case 48
                        // 56 = (7 << 3) | 0, field 7 as a varint.
                        case 56: {
                            replyParcelSize_ = input.readInt32();
                            bitField0 |= 0x40;
                            break;
                        } // case 56
                        // 64 = (8 << 3) | 0; readBool treats any nonzero varint as true.
                        case 64: {
                            exceptionThrown_ = input.readBool();
                            bitField0 |= 0x80;
                            break;
                        } // case 64
                        // 72 = (9 << 3) | 0, field 9 as a varint.
                        case 72: {
                            isClient_ = input.readBool();
                            bitField0 |= 0x100;
                            break;
                        } // case 72
                        default: {
                            // Unrecognized tags, including a known field number sent with an
                            // unexpected wire type such as 34 for field 4, are kept as unknown
                            // fields; a false return means an end-group tag was seen and parsing
                            // of this message stops.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the failure wraps an underlying IOException, that exception is rethrown
                // instead, so callers see the real stream error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is still notified of any
                // fields that were read before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Uses the same bit layout as the message's bitField0, which buildPartial0 relies on when
         * it copies bits across.
         */
        private int bitField0;

        private ProcessInfo caller_;
        /**
         * Once created, this nested builder owns the caller value and caller_ is set to null; at
         * most one of the two holds the value at any time.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> callerBuilder_;
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         * @return Whether the caller field is set.
         */
        public boolean hasCaller() {
            return ((bitField0 & 0x1) != 0);
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         * @return The caller.
         */
        public ProcessInfo getCaller() {
            // Reads from the nested builder when one exists; otherwise returns caller_ or, if that
            // is null, the default ProcessInfo.
            if (callerBuilder_ == null) {
                return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
            } else {
                return callerBuilder_.getMessage();
            }
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public BinderProto.Builder setCaller(ProcessInfo value) {
            if (callerBuilder_ == null) {
                if (value == null) {
                    // A null value is rejected here; with a nested builder, checking the value is
                    // left to SingleFieldBuilderV3.setMessage.
                    throw new NullPointerException();
                }
                caller_ = value;
            } else {
                callerBuilder_.setMessage(value);
            }
            bitField0 |= 0x1;
            onChanged();
            return this;
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public BinderProto.Builder setCaller(
                ProcessInfo.Builder builderForValue) {
            if (callerBuilder_ == null) {
                // The passed builder is built right away, so later edits to builderForValue do not
                // reach this field.
                caller_ = builderForValue.build();
            } else {
                callerBuilder_.setMessage(builderForValue.build());
            }
            bitField0 |= 0x1;
            onChanged();
            return this;
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public BinderProto.Builder mergeCaller(ProcessInfo value) {
            if (callerBuilder_ == null) {
                // Merges only when a non-default caller is already present; otherwise value simply
                // replaces the field. With a merge, fields set in value win and fields only in the
                // old caller survive.
                if (((bitField0 & 0x1) != 0)
                        && caller_ != null
                        && caller_ != ProcessInfo.getDefaultInstance()) {
                    getCallerBuilder().mergeFrom(value);
                } else {
                    caller_ = value;
                }
            } else {
                callerBuilder_.mergeFrom(value);
            }
            // In the branches that store into caller_ this sets the presence bit; in the merge
            // branch getCallerBuilder has already set it.
            if (caller_ != null) {
                bitField0 |= 0x1;
                onChanged();
            }
            return this;
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public BinderProto.Builder clearCaller() {
            // Clearing the bit alone would leave a stale value in the nested builder, so the
            // reference is dropped and the nested builder is disposed as well.
            bitField0 = (bitField0 & ~0x1);
            caller_ = null;
            if (callerBuilder_ != null) {
                callerBuilder_.dispose();
                callerBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public ProcessInfo.Builder getCallerBuilder() {
            // The caller becomes present as soon as its builder is taken, even if nothing is set
            // on it, and is then serialized as an empty message.
            bitField0 |= 0x1;
            onChanged();
            // Later edits made through the returned builder show up in this builder without
            // another set call.
            return getCallerFieldBuilder().getBuilder();
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        public ProcessInfoOrBuilder getCallerOrBuilder() {
            if (callerBuilder_ != null) {
                // Returns a live view from the nested builder, which reflects later edits without
                // building a message.
                return callerBuilder_.getMessageOrBuilder();
            } else {
                return caller_ == null ?
                        ProcessInfo.getDefaultInstance() : caller_;
            }
        }
        /**
         * Caller process info
         *
         * <code>optional .ProcessInfo caller = 1;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>
        getCallerFieldBuilder() {
            if (callerBuilder_ == null) {
                // The nested builder starts from the current value, or the default ProcessInfo if
                // none was set, and is linked to this builder as its parent.
                callerBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>(
                                getCaller(),
                                getParentForChildren(),
                                isClean());
                // After this the nested builder holds the only copy, keeping the rule that at most
                // one of the two fields holds the value.
                caller_ = null;
            }
            return callerBuilder_;
        }

        private ProcessInfo target_;
        private com.google.protobuf.SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> targetBuilder_;
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         * @return Whether the target field is set.
         */
        public boolean hasTarget() {
            // Bit 0x2 marks target; all target methods follow the same rules as the caller methods
            // with that bit.
            return ((bitField0 & 0x2) != 0);
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         * @return The target.
         */
        public ProcessInfo getTarget() {
            if (targetBuilder_ == null) {
                return target_ == null ? ProcessInfo.getDefaultInstance() : target_;
            } else {
                // With a nested builder present, target_ is null and its current message is the
                // value.
                return targetBuilder_.getMessage();
            }
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public BinderProto.Builder setTarget(ProcessInfo value) {
            if (targetBuilder_ == null) {
                if (value == null) {
                    // As in setCaller, a null value is rejected on the plain path.
                    throw new NullPointerException();
                }
                target_ = value;
            } else {
                targetBuilder_.setMessage(value);
            }
            bitField0 |= 0x2;
            onChanged();
            return this;
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public BinderProto.Builder setTarget(
                ProcessInfo.Builder builderForValue) {
            if (targetBuilder_ == null) {
                // Builds a snapshot right away, so later edits to builderForValue are not seen
                // here.
                target_ = builderForValue.build();
            } else {
                targetBuilder_.setMessage(builderForValue.build());
            }
            bitField0 |= 0x2;
            onChanged();
            return this;
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public BinderProto.Builder mergeTarget(ProcessInfo value) {
            if (targetBuilder_ == null) {
                // Only a present, non-default target is merged into; otherwise the incoming value
                // replaces it.
                if (((bitField0 & 0x2) != 0)
                        && target_ != null
                        && target_ != ProcessInfo.getDefaultInstance()) {
                    getTargetBuilder().mergeFrom(value);
                } else {
                    target_ = value;
                }
            } else {
                targetBuilder_.mergeFrom(value);
            }
            if (target_ != null) {
                bitField0 |= 0x2;
                onChanged();
            }
            return this;
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public BinderProto.Builder clearTarget() {
            // Clears bit 0x2, drops the plain value and disposes any nested builder.
            bitField0 = (bitField0 & ~0x2);
            target_ = null;
            if (targetBuilder_ != null) {
                targetBuilder_.dispose();
                targetBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public ProcessInfo.Builder getTargetBuilder() {
            // Marks target present before handing out its builder, so an untouched target is still
            // written as an empty message.
            bitField0 |= 0x2;
            onChanged();
            return getTargetFieldBuilder().getBuilder();
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        public ProcessInfoOrBuilder
        getTargetOrBuilder() {
            if (targetBuilder_ != null) {
                // Live view through the nested builder when one exists.
                return targetBuilder_.getMessageOrBuilder();
            } else {
                return target_ == null ?
                        ProcessInfo.getDefaultInstance() : target_;
            }
        }
        /**
         * Target process info
         *
         * <code>optional .ProcessInfo target = 2;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>
        getTargetFieldBuilder() {
            if (targetBuilder_ == null) {
                targetBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>(
                                getTarget(),
                                getParentForChildren(),
                                isClean());
                // Hands ownership of the value to the nested builder, as in getCallerFieldBuilder.
                target_ = null;
            }
            return targetBuilder_;
        }

        /**
         * Like the message field, holds either a String or a ByteString and is converted lazily by
         * the getters below.
         */
        private Object interfaceDescriptor_ = "";
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @return Whether the interfaceDescriptor field is set.
         */
        public boolean hasInterfaceDescriptor() {
            return ((bitField0 & 0x4) != 0);
        }
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @return The interfaceDescriptor.
         */
        public String getInterfaceDescriptor() {
            Object ref = interfaceDescriptor_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String is cached only for valid UTF-8, so malformed bytes stay
                // available from getInterfaceDescriptorBytes.
                if (bs.isValidUtf8()) {
                    interfaceDescriptor_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @return The bytes for interfaceDescriptor.
         */
        public com.google.protobuf.ByteString
        getInterfaceDescriptorBytes() {
            Object ref = interfaceDescriptor_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                // The encoded form replaces the String, so repeated calls reuse the same
                // ByteString.
                interfaceDescriptor_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @param value The interfaceDescriptor to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setInterfaceDescriptor(
                String value) {
            // A null value is rejected before any state changes.
            if (value == null) { throw new NullPointerException();
            }
            interfaceDescriptor_ = value;
            bitField0 |= 0x4;
            onChanged();
            return this;
        }
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearInterfaceDescriptor() {
            // The value is reset to the default instance's descriptor and the bit cleared, so
            // hasInterfaceDescriptor goes false and the getter reports the default.
            interfaceDescriptor_ = getDefaultInstance().getInterfaceDescriptor();
            bitField0 = (bitField0 & ~0x4);
            onChanged();
            return this;
        }
        /**
         * Binder interface descriptor
         *
         * <code>optional string interface_descriptor = 3;</code>
         * @param value The bytes for interfaceDescriptor to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setInterfaceDescriptorBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) { throw new NullPointerException();
            }
            // The bytes are stored as given with no UTF-8 check; decoding happens only when
            // getInterfaceDescriptor is called.
            interfaceDescriptor_ = value;
            bitField0 |= 0x4;
            onChanged();
            return this;
        }

        /**
         * Starts at 0 and is meaningful only while bit 0x8 is set.
         */
        private int transactCode_;
        /**
         * Transact code
         *
         * <code>optional int32 transact_code = 4;</code>
         * @return Whether the transactCode field is set.
         */
        public boolean hasTransactCode() {
            return ((bitField0 & 0x8) != 0);
        }
        /**
         * Transact code
         *
         * <code>optional int32 transact_code = 4;</code>
         * @return The transactCode.
         */
        public int getTransactCode() {
            return transactCode_;
        }
        /**
         * Transact code
         *
         * <code>optional int32 transact_code = 4;</code>
         * @param value The transactCode to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setTransactCode(int value) {
            // Setting 0 still marks the field present, so a 0 passed here is written to the wire
            // while a cleared field is not.
            transactCode_ = value;
            bitField0 |= 0x8;
            onChanged();
            return this;
        }
        /**
         * Transact code
         *
         * <code>optional int32 transact_code = 4;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearTransactCode() {
            // Clears the bit and restores 0, matching what an unset field reports.
            bitField0 = (bitField0 & ~0x8);
            transactCode_ = 0;
            onChanged();
            return this;
        }

        private long duration_;
        /**
         * Transact duration
         *
         * <code>optional uint64 duration = 5;</code>
         * @return Whether the duration field is set.
         */
        public boolean hasDuration() {
            return ((bitField0 & 0x10) != 0);
        }
        /**
         * Transact duration
         *
         * <code>optional uint64 duration = 5;</code>
         * @return The duration.
         */
        public long getDuration() {
            return duration_;
        }
        /**
         * Transact duration
         *
         * <code>optional uint64 duration = 5;</code>
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setDuration(long value) {

            // Any long is accepted; a negative value is written as an unsigned 64-bit number, so
            // -1 goes on the wire as 2^64 - 1 in ten varint bytes.
            duration_ = value;
            bitField0 |= 0x10;
            onChanged();
            return this;
        }
        /**
         * Transact duration
         *
         * <code>optional uint64 duration = 5;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearDuration() {
            // Clears bit 0x10 and restores 0L.
            bitField0 = (bitField0 & ~0x10);
            duration_ = 0L;
            onChanged();
            return this;
        }

        private int requestParcelSize_;
        /**
         * Binder request parcel size
         *
         * <code>optional int32 request_parcel_size = 6;</code>
         * @return Whether the requestParcelSize field is set.
         */
        public boolean hasRequestParcelSize() {
            return ((bitField0 & 0x20) != 0);
        }
        /**
         * Binder request parcel size
         *
         * <code>optional int32 request_parcel_size = 6;</code>
         * @return The requestParcelSize.
         */
        public int getRequestParcelSize() {
            return requestParcelSize_;
        }
        /**
         * Binder request parcel size
         *
         * <code>optional int32 request_parcel_size = 6;</code>
         * @param value The requestParcelSize to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setRequestParcelSize(int value) {
            // Negative sizes are accepted and, as int32, take ten varint bytes on the wire.
            requestParcelSize_ = value;
            bitField0 |= 0x20;
            onChanged();
            return this;
        }
        /**
         * Binder request parcel size
         *
         * <code>optional int32 request_parcel_size = 6;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearRequestParcelSize() {
            // Clears bit 0x20 and restores 0.
            bitField0 = (bitField0 & ~0x20);
            requestParcelSize_ = 0;
            onChanged();
            return this;
        }

        private int replyParcelSize_;
        /**
         * Binder reply parcel size
         *
         * <code>optional int32 reply_parcel_size = 7;</code>
         * @return Whether the replyParcelSize field is set.
         */
        public boolean hasReplyParcelSize() {
            return ((bitField0 & 0x40) != 0);
        }
        /**
         * Binder reply parcel size
         *
         * <code>optional int32 reply_parcel_size = 7;</code>
         * @return The replyParcelSize.
         */
        public int getReplyParcelSize() {
            return replyParcelSize_;
        }
        /**
         * Binder reply parcel size
         *
         * <code>optional int32 reply_parcel_size = 7;</code>
         * @param value The replyParcelSize to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setReplyParcelSize(int value) {
            // Like the request size, negatives are accepted and take ten bytes on the wire.
            replyParcelSize_ = value;
            bitField0 |= 0x40;
            onChanged();
            return this;
        }
        /**
         * Binder reply parcel size
         *
         * <code>optional int32 reply_parcel_size = 7;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearReplyParcelSize() {
            // Clears bit 0x40 and restores 0.
            bitField0 = (bitField0 & ~0x40);
            replyParcelSize_ = 0;
            onChanged();
            return this;
        }

        private boolean exceptionThrown_;
        /**
         * Binder transact thrown exception
         *
         * <code>optional bool exception_thrown = 8;</code>
         * @return Whether the exceptionThrown field is set.
         */
        public boolean hasExceptionThrown() {
            return ((bitField0 & 0x80) != 0);
        }
        /**
         * Binder transact thrown exception
         *
         * <code>optional bool exception_thrown = 8;</code>
         * @return The exceptionThrown.
         */
        public boolean getExceptionThrown() {
            return exceptionThrown_;
        }
        /**
         * Binder transact thrown exception
         *
         * <code>optional bool exception_thrown = 8;</code>
         * @param value The exceptionThrown to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setExceptionThrown(boolean value) {

            // Setting false still marks the field present, so hasExceptionThrown becomes true and
            // the false value is serialized.
            exceptionThrown_ = value;
            bitField0 |= 0x80;
            onChanged();
            return this;
        }
        /**
         * Binder transact thrown exception
         *
         * <code>optional bool exception_thrown = 8;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearExceptionThrown() {
            // Clears bit 0x80; only this method, not setExceptionThrown(false), makes the field
            // absent again.
            bitField0 = (bitField0 & ~0x80);
            exceptionThrown_ = false;
            onChanged();
            return this;
        }

        private boolean isClient_;
        /**
         * Client flag
         *
         * <code>optional bool is_client = 9;</code>
         * @return Whether the isClient field is set.
         */
        public boolean hasIsClient() {
            return ((bitField0 & 0x100) != 0);
        }
        /**
         * Client flag
         *
         * <code>optional bool is_client = 9;</code>
         * @return The isClient.
         */
        public boolean getIsClient() {
            return isClient_;
        }
        /**
         * Client flag
         *
         * <code>optional bool is_client = 9;</code>
         * @param value The isClient to set.
         * @return This builder for chaining.
         */
        public BinderProto.Builder setIsClient(boolean value) {

            // As with the exception flag, false counts as present once set.
            isClient_ = value;
            bitField0 |= 0x100;
            onChanged();
            return this;
        }
        /**
         * Client flag
         *
         * <code>optional bool is_client = 9;</code>
         * @return This builder for chaining.
         */
        public BinderProto.Builder clearIsClient() {
            // Clears bit 0x100 and restores false.
            bitField0 = (bitField0 & ~0x100);
            isClient_ = false;
            onChanged();
            return this;
        }
        @Override
        public final BinderProto.Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Declared final and typed to BinderProto.Builder so chained calls keep the concrete
            // builder type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final BinderProto.Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Merges into the existing unknown fields rather than replacing them; the typed
            // mergeFrom relies on this.
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * The single all-unset message, used as the sentinel in mergeFrom and toBuilder and as the
     * source of defaults in clearInterfaceDescriptor.
     */
    private static final BinderProto DEFAULT_INSTANCE;
    static {
        // Created once in the static initializer, so DEFAULT_INSTANCE is ready before
        // getDefaultInstance or newBuilder can be called.
        DEFAULT_INSTANCE = new BinderProto();
    }

    public static BinderProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The shared parser behind all parseFrom overloads; parser() and getParserForType return this
     * same instance.
     */
    @Deprecated public static final com.google.protobuf.Parser<BinderProto>
            PARSER = new com.google.protobuf.AbstractParser<BinderProto>() {
        @Override
        public BinderProto parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse starts from a new empty builder, so no state is shared between parses.
            BinderProto.Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On malformed input the fields read so far are attached to the exception as an
                // unfinished message before it is thrown.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Initialization failures are turned into InvalidProtocolBufferException, so
                // callers deal with one exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Other I/O failures are wrapped the same way and also carry the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which build would run; here it could
            // never fail anyway, since every field is optional.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<BinderProto> parser() {
        // Preferred accessor for the parser; it returns the same object as PARSER.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<BinderProto> getParserForType() {
        // Returns the same PARSER, letting generic code parse this type through any instance.
        return PARSER;
    }

    @Override
    public BinderProto getDefaultInstanceForType() {
        // Returns the shared all-unset instance no matter which message it is called on.
        return DEFAULT_INSTANCE;
    }

}
