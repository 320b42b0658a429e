/*
 * Defines a protocol buffer message for an alarm with five optional fields: a nested caller
 * process record, an int type, a `when` value, an operation string and a repeat interval. Presence
 * of each field is tracked by one bit in `bitField0_`, so a field explicitly set to zero or empty
 * still counts as present and is still written. Data comes in through `PARSER`, which fills a
 * `Builder` via its tag-reading `mergeFrom` and then calls `buildPartial`. `buildPartial` copies
 * only the flagged fields into a new message. Going out, `writeTo` and `getSerializedSize` emit
 * the same flagged fields in field-number order, followed by any unknown fields kept from parsing.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AlarmProto extends
        GeneratedMessageV3 implements
        AlarmOrBuilder {
    /**
     * The field numbers here determine the wire tags read in `Builder.mergeFrom`: tag = number <<
     * 3 | wire type, so caller is 1<<3|2 = 10 and repeat interval is 5<<3|0 = 40.
     */
    public static final int CALLER_FIELD_NUMBER = 1;
    public static final int OPERATION_FIELD_NUMBER = 4;
    public static final int REPEAT_INTERVAL_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int WHEN_FIELD_NUMBER = 3;
    /**
     * The shared empty message: `newBuilder`, `toBuilder` and `mergeFrom` compare against this
     * exact instance to take shortcuts.
     */
    private static final AlarmProto DEFAULT_INSTANCE = new AlarmProto();
    @Deprecated
    public static final Parser<AlarmProto> PARSER =
            new AbstractParser<AlarmProto>() {
                // Always returns a message, even when parsing fails part-way: whatever was read so
                // far is built and attached to the thrown exception, so callers can inspect the
                // partial result.
                @Override
                public AlarmProto parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Builder `isInitialized` always returns true, so this path is not reached
                        // from this message's own fields; it only converts the exception type so
                        // callers see a single exception class.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // No initialization check happens here, which is why the method is "partial";
                    // `parseFrom` callers get checking from the library parser methods.
                    return builder.buildPartial();
                }
            };
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 0x01 caller, 0x02 type, 0x04 when, 0x08 operation, 0x10 repeat interval. A
     * field's value is only serialized, hashed or compared when its bit is set.
     */
    private int bitField0_;
    /**
     * Null when no caller was set; `getCaller` then substitutes the default ProcessInfo instead of
     * returning null.
     */
    private ProcessInfo caller_;
    private int type_ = 0;
    private long when_ = 0L;
    /**
     * Holds either a String or the raw ByteString read from the wire; the getters convert between
     * the two lazily and cache the result. The field is volatile so a cached conversion made by
     * one thread is visible to other threads.
     */
    private volatile Object operation_ = "";
    private long repeatInterval_ = 0L;
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private AlarmProto() {
        operation_ = "";
    }

    private AlarmProto(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static AlarmProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return TaskComponentsProto.alarmDescriptor;
    }

    /**
     * Goes through `toBuilder` on the default instance, which returns a fresh empty Builder
     * without any merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and then merges, so only the fields present in `prototype` are set in the
     * result.
     */
    public static Builder newBuilder(AlarmProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first, so several messages can be read one after another from a
     * single stream; the library returns null if the stream is already at its end.
     */
    public static AlarmProto parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AlarmProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AlarmProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AlarmProto parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AlarmProto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AlarmProto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AlarmProto parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AlarmProto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AlarmProto parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AlarmProto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AlarmProto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AlarmProto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns the same parser as the deprecated public field, so both parse identically.
     */
    public static Parser<AlarmProto> parser() {
        return PARSER;
    }

    /**
     * Compares presence bits before values, so a message with `when` explicitly set to 0 is not
     * equal to one where `when` is unset. Unknown fields also take part in the comparison.
     */
    @Override
    public boolean equals(
            final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AlarmProto)) {
            // For objects of a different class, the base class decides, which compares through
            // descriptors and reflection.
            return super.equals(obj);
        }
        AlarmProto other = (AlarmProto) obj;

        if (hasCaller() != other.hasCaller()) {
            return false;
        }
        if (hasCaller()) {
            if (!getCaller()
                    .equals(other.getCaller())) {
                return false;
            }
        }
        if (hasType() != other.hasType()) {
            return false;
        }
        if (hasType()) {
            if (getType()
                    != other.getType()) {
                return false;
            }
        }
        if (hasWhen() != other.hasWhen()) {
            return false;
        }
        if (hasWhen()) {
            if (getWhen() != other.getWhen()) {
                return false;
            }
        }
        if (hasOperation() != other.hasOperation()) {
            return false;
        }
        if (hasOperation()) {
            if (!getOperation()
                    .equals(other.getOperation())) {
                return false;
            }
        }
        if (hasRepeatInterval() != other.hasRepeatInterval()) {
            return false;
        }
        if (hasRepeatInterval()) {
            if (getRepeatInterval() != other.getRepeatInterval()) {
                return false;
            }
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public ProcessInfo getCaller() {
        // Never returns null: an unset caller reads as the empty ProcessInfo, so use `hasCaller`
        // to tell it apart from an explicitly set empty caller.
        return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
    }

    @Override
    public ProcessInfoOrBuilder getCallerOrBuilder() {
        return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
    }

    @Override
    public AlarmProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If the stored value is raw bytes, it is decoded as UTF-8. The decoded String is cached only
     * when the bytes are valid UTF-8, so malformed input keeps its original bytes and is still
     * written back unchanged by `writeTo`.
     */
    @Override
    public String getOperation() {
        Object ref = operation_;
        if (ref instanceof String) {
            return (String) ref;
        }
        else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                operation_ = s;
            }
            return s;
        }
    }

    /**
     * Reverse of `getOperation`: a String is encoded once and the ByteString replaces it in
     * `operation_`, so repeated calls and serialization do not re-encode it.
     */
    @Override
    public ByteString getOperationBytes() {
        Object ref = operation_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            operation_ = b;
            return b;
        }
        else {
            return (ByteString) ref;
        }
    }

    @Override
    public Parser<AlarmProto> getParserForType() {
        return PARSER;
    }

    @Override
    public long getRepeatInterval() {
        return repeatInterval_;
    }

    /**
     * `memoizedSize` uses -1 to mean "not computed". The total is cached after the first call,
     * which is only correct because the message's fields do not change after it is built. Each
     * term must match what `writeTo` emits, field by field, or length-prefixed framing would
     * break.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream
                    .computeMessageSize(1, getCaller());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            // `int32` is written as a varint, so a negative type takes 10 bytes on the wire, while
            // 0 to 127 take 1 byte.
            size += CodedOutputStream
                    .computeInt32Size(2, type_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            // Written as an unsigned 64-bit varint: the long's bits are kept as they are, so a
            // negative value round-trips but takes 10 bytes.
            size += CodedOutputStream
                    .computeUInt64Size(3, when_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            // Accepts either representation stored in `operation_`, String or ByteString, without
            // forcing a conversion.
            size += GeneratedMessageV3.computeStringSize(4, operation_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            size += CodedOutputStream
                    .computeUInt64Size(5, repeatInterval_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public int getType() {
        return type_;
    }

    @Override
    public long getWhen() {
        return when_;
    }

    @Override
    public boolean hasCaller() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasOperation() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public boolean hasRepeatInterval() {
        return ((bitField0_ & 0x00000010) != 0);
    }

    @Override
    public boolean hasType() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public boolean hasWhen() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * `memoizedHashCode` 0 means "not yet computed", so a hash that really works out to 0 would
     * simply be recomputed on each call. Each present field mixes in its field number before its
     * value, so equal values in different fields change the hash differently.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps messages of different types with identical field values
        // from hashing the same.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasCaller()) {
            hash = (37 * hash) + CALLER_FIELD_NUMBER;
            hash = (53 * hash) + getCaller().hashCode();
        }
        if (hasType()) {
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType();
        }
        if (hasWhen()) {
            hash = (37 * hash) + WHEN_FIELD_NUMBER;
            // `hashLong` folds the 64-bit value into an int, so both halves of `when` affect the
            // hash.
            hash = (53 * hash) + Internal.hashLong(
                    getWhen());
        }
        if (hasOperation()) {
            hash = (37 * hash) + OPERATION_FIELD_NUMBER;
            hash = (53 * hash) + getOperation().hashCode();
        }
        if (hasRepeatInterval()) {
            hash = (37 * hash) + REPEAT_INTERVAL_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getRepeatInterval());
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Binds the shared reflective accessor table to these two classes on first use; the library's
     * reflective get, set and merge calls rely on it.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return TaskComponentsProto.alarmFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AlarmProto.class, Builder.class);
    }

    /**
     * There are no required fields to check, so the answer is always true once computed; the cache
     * only avoids repeating that work.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * A builder created with a parent reports its changes to that parent through `onChanged`,
     * which is how this message works when it is edited as a nested field of another builder.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Used by the library's reflective machinery to make an empty instance through the private
     * constructor.
     */
    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new AlarmProto();
    }

    /**
     * The default instance has nothing to copy, so it skips the merge; any other message is copied
     * into a new builder with `mergeFrom`.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Field order here must stay the same as in `getSerializedSize`. Only fields whose bit is set
     * are written, so unset fields produce no bytes at all, while explicitly set zeros are
     * written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getCaller());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeInt32(2, type_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeUInt64(3, when_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            GeneratedMessageV3.writeString(output, 4, operation_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            output.writeUInt64(5, repeatInterval_);
        }
        // Re-emits fields from newer schemas that were kept during parsing, so passing a message
        // through this code does not drop them.
        getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart of the message. The caller field can live in two places: the plain
     * `caller_` reference, or `callerBuilder_` once a nested builder has been asked for. Every
     * caller accessor checks `callerBuilder_` first.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            AlarmOrBuilder {
        /**
         * Same bit layout as the message's `bitField0_`; `buildPartial0` copies these bits across.
         */
        private int bitField0_;
        private ProcessInfo caller_;
        private SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> callerBuilder_;
        private int type_;
        private long when_;
        private Object operation_ = "";
        private long repeatInterval_;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return TaskComponentsProto.alarmDescriptor;
        }

        /**
         * When the library's `alwaysUseFieldBuilders` flag is on, this creates the nested caller
         * builder up front instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getCallerFieldBuilder();
            }
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Checks initialization before returning; with no required fields the check always passes,
         * so this behaves the same as `buildPartial`.
         */
        @Override
        public AlarmProto build() {
            AlarmProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AlarmProto buildPartial() {
            AlarmProto result = new AlarmProto(this);
            // Skips the copy entirely when no field has been set, leaving the new message with all
            // defaults.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // `onBuilt` lets the library track that a message was built from this builder, so a
            // later change notifies the parent again.
            onBuilt();
            return result;
        }

        /**
         * The nested caller builder is disposed rather than just dropped, which detaches it from
         * this builder so it can no longer report changes here.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            caller_ = null;
            if (callerBuilder_ != null) {
                callerBuilder_.dispose();
                callerBuilder_ = null;
            }
            type_ = 0;
            when_ = 0L;
            operation_ = "";
            repeatInterval_ = 0L;
            return this;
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

        public Builder clearCaller() {
            bitField0_ = (bitField0_ & ~0x00000001);
            caller_ = null;
            if (callerBuilder_ != null) {
                callerBuilder_.dispose();
                callerBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public Builder clearOperation() {
            // Resets to the default message's operation, which is the empty string, and clears
            // presence so the field is no longer written.
            operation_ = getDefaultInstance().getOperation();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        public Builder clearRepeatInterval() {
            bitField0_ = (bitField0_ & ~0x00000010);
            repeatInterval_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            type_ = 0;
            onChanged();
            return this;
        }

        public Builder clearWhen() {
            bitField0_ = (bitField0_ & ~0x00000004);
            when_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public ProcessInfo getCaller() {
            // Once a nested builder exists, `caller_` has been set to null, so the value must be
            // read through the builder.
            if (callerBuilder_ == null) {
                return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
            }
            else {
                return callerBuilder_.getMessage();
            }
        }

        /**
         * Marks caller as present even before anything is set on the returned builder, so an
         * untouched nested builder still builds an empty caller that gets serialized.
         */
        public ProcessInfo.Builder getCallerBuilder() {
            bitField0_ |= 0x00000001;
            onChanged();
            return getCallerFieldBuilder().getBuilder();
        }

        @Override
        public ProcessInfoOrBuilder getCallerOrBuilder() {
            if (callerBuilder_ != null) {
                return callerBuilder_.getMessageOrBuilder();
            }
            else {
                return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
            }
        }

        /**
         * Created lazily with the current caller as its starting value, then `caller_` is set to
         * null so the nested builder becomes the only owner of the value. It uses `isClean` so it
         * knows whether this builder has already reported a change.
         */
        private SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>
        getCallerFieldBuilder() {
            if (callerBuilder_ == null) {
                callerBuilder_ = new SingleFieldBuilderV3<>(
                        getCaller(),
                        getParentForChildren(),
                        isClean());
                caller_ = null;
            }
            return callerBuilder_;
        }

        @Override
        public AlarmProto getDefaultInstanceForType() {
            return AlarmProto.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return TaskComponentsProto.alarmDescriptor;
        }

        @Override
        public String getOperation() {
            Object ref = operation_;
            // Same lazy decoding as the message getter: raw bytes are replaced by a String only
            // when they are valid UTF-8.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    operation_ = s;
                }
                return s;
            }
            else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getOperationBytes() {
            Object ref = operation_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                operation_ = b;
                return b;
            }
            else {
                return (ByteString) ref;
            }
        }

        @Override
        public long getRepeatInterval() {
            return repeatInterval_;
        }

        @Override
        public int getType() {
            return type_;
        }

        @Override
        public long getWhen() {
            return when_;
        }

        @Override
        public boolean hasCaller() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public boolean hasOperation() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public boolean hasRepeatInterval() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public boolean hasType() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public boolean hasWhen() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TaskComponentsProto.alarmFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AlarmProto.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Combines rather than replaces: when a non-default caller is already present, `value`'s
         * set fields are merged into it through the nested builder. When none is present, `value`
         * is stored as it is.
         */
        public Builder mergeCaller(ProcessInfo value) {
            if (callerBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0) &&
                        caller_ != null &&
                        caller_ != ProcessInfo.getDefaultInstance()) {
                    getCallerBuilder().mergeFrom(value);
                }
                else {
                    caller_ = value;
                }
            }
            else {
                callerBuilder_.mergeFrom(value);
            }
            if (caller_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        /**
         * Fields set in `other` overwrite scalars and the operation here, while caller is merged
         * recursively. Fields not set in `other` leave this builder's values alone. Example: this
         * has type 3 and `when` 100, other has only type 5; the result has type 5 and `when` 100.
         */
        public Builder mergeFrom(AlarmProto other) {
            if (other == AlarmProto.getDefaultInstance()) return this;
            if (other.hasCaller()) {
                mergeCaller(other.getCaller());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasWhen()) {
                setWhen(other.getWhen());
            }
            if (other.hasOperation()) {
                // Copies the stored reference as it is, String or ByteString, so no UTF-8 decoding
                // or encoding happens during the merge.
                operation_ = other.operation_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.hasRepeatInterval()) {
                setRepeatInterval(other.getRepeatInterval());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of other classes go through the base class's descriptor-based merge.
            if (other instanceof AlarmProto) {
                return mergeFrom((AlarmProto) other);
            }
            else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front rather than failing later inside the nested
            // caller parse.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the input has ended, which stops the loop normally.
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // The nested message is merged into the existing caller builder, so a
                            // caller field that appears twice on the wire is combined, not
                            // replaced.
                            input.readMessage(
                                    getCallerFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            type_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            when_ = input.readUInt64();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 34: {
                            // Stored as raw bytes with no UTF-8 check here; validation and
                            // decoding are deferred to `getOperation`.
                            operation_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 40: {
                            repeatInterval_ = input.readUInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        default: {
                            // Unrecognized tags are kept as unknown fields. A false return, seen
                            // on an end-group tag, stops parsing of this message.
                            if (!super.parseUnknownField(
                                    input,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwraps a wrapped IOException so stream failures reach the caller as the
                // original IOException rather than as a parse error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is still told about fields
                // that were already read.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setCaller(
                ProcessInfo.Builder builderForValue) {
            if (callerBuilder_ == null) {
                // The given builder is built right away, so later edits to that builder do not
                // affect this one.
                caller_ = builderForValue.build();
            }
            else {
                callerBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setCaller(ProcessInfo value) {
            if (callerBuilder_ == null) {
                // Null is rejected only in this branch; when a nested builder exists, the value is
                // handed to `setMessage` instead.
                if (value == null) {
                    throw new NullPointerException();
                }
                caller_ = value;
            }
            else {
                callerBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setOperation(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            operation_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder setOperationBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            operation_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder setRepeatInterval(long value) {
            repeatInterval_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Any int is accepted, and setting 0 still marks the field as present.
         */
        public Builder setType(int value) {
            type_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder setWhen(long value) {
            when_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Copies each flagged field and its bit into the new message. The builder's operation
         * object is shared with the message rather than copied. If a nested caller builder exists,
         * it is built and that result wins over `caller_`.
         */
        private void buildPartial0(
                AlarmProto result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.caller_ = caller_;
                if (callerBuilder_ != null) {
                    result.caller_ = callerBuilder_.build();
                }
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.type_ = type_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.when_ = when_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.operation_ = operation_;
                to_bitField0_ |= 0x00000008;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.repeatInterval_ = repeatInterval_;
                to_bitField0_ |= 0x00000010;
            }
            // ORs the copied bits into the message's own bits instead of assigning them, so any
            // bits already set on `result` are kept.
            result.bitField0_ |= to_bitField0_;
        }
    }
}
