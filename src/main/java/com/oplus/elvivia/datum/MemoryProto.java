/*
 * Holds one immutable record made of a nested ProcessInfo message, two int fields (procState,
 * stateType) and five long fields (pss, uss, swapPss, rss, pssDuration), encoded in the protobuf
 * wire format through the GeneratedMessageV3 runtime. Values are put together in the nested
 * Builder, which records in its own bit mask which fields were set. buildPartial then copies just
 * those fields and their bits into a new message, and the message uses the same bits to decide
 * what writeTo, getSerializedSize, equals and hashCode include. Parsing runs the other way: PARSER
 * starts a fresh builder, mergeFrom reads tags until the input ends, and buildPartial returns the
 * result, attaching a partial message when reading fails. Descriptor and reflection tables come
 * from ResourceUsageProto.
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

/**
 * Immutable once built: field values are written only by Builder.buildPartial0 or left at their
 * defaults. Presence of each field is kept in bitField rather than inferred from a nonzero value,
 * so an explicit zero and an unset field are distinct in every method below.
 */
public final class MemoryProto extends
        GeneratedMessageV3 implements
        MemoryProtoOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial; the base constructor takes over the builder's unknown fields,
     * and the known field values are copied in afterwards by buildPartial0.
     */
    private MemoryProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the empty message used as DEFAULT_INSTANCE and by newInstance; the presence mask
     * stays 0, so every has method returns false on it.
     */
    private MemoryProto() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Runtime hook for making blank instances; it returns a new empty message rather than the
        // shared default instance.
        return new MemoryProto();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ResourceUsageProto.internal_static_datum_Memory_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use, which is what lets the runtime serve getField and setField for
        // this type.
        return ResourceUsageProto.internal_static_datum_Memory_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MemoryProto.class, Builder.class);
    }

    /**
     * Presence mask: 0x01 is processInfo, 0x02 procState, 0x04 stateType, 0x08 pss, 0x10 uss, 0x20
     * swapPss, 0x40 rss and 0x80 pssDuration, following field numbers 1 to 8 in order. Bits are
     * added only in buildPartial0.
     */
    private int bitField;
    public static final int PROCESS_INFO_FIELD_NUMBER = 1;
    /**
     * Null when the field was never set; both getters below substitute ProcessInfo's default
     * instance so callers get an empty message instead of null.
     */
    private ProcessInfo processInfo;
    /**
     * @return Whether the processInfo field is set.
     */
    @Override
    public boolean hasProcessInfo() {
        return ((bitField & 0x00000001) != 0);
    }
    /**
     * @return The processInfo.
     */
    @Override
    public ProcessInfo getProcessInfo() {
        // An unset field and one set to an empty ProcessInfo both return an empty message here, so
        // hasProcessInfo is the only way to tell them apart.
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }
    /**
     * @return The processInfo.
     */
    @Override
    public ProcessInfoOrBuilder getProcessInfoOrBuilder() {
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    public static final int PROC_STATE_FIELD_NUMBER = 2;
    /**
     * Stays 0 when unset, so getProcState alone cannot distinguish an unset field from one set to
     * 0; hasProcState reads the presence bit instead.
     */
    private int procState = 0;
    /**
     * @return Whether the procState field is set.
     */
    @Override
    public boolean hasProcState() {
        return ((bitField & 0x00000002) != 0);
    }
    /**
     * @return The procState.
     */
    @Override
    public int getProcState() {
        return procState;
    }

    public static final int STATE_TYPE_FIELD_NUMBER = 3;
    private int stateType = 0;
    /**
     * @return Whether the stateType field is set.
     */
    @Override
    public boolean hasStateType() {
        return ((bitField & 0x00000004) != 0);
    }
    /**
     * @return The stateType.
     */
    @Override
    public int getStateType() {
        return stateType;
    }

    public static final int PSS_FIELD_NUMBER = 4;
    /**
     * Written and read as an unsigned 64-bit varint although held in a Java long, so a negative
     * value round-trips unchanged but takes the full 10-byte encoding.
     */
    private long pss = 0L;
    /**
     * @return Whether the pss field is set.
     */
    @Override
    public boolean hasPss() {
        return ((bitField & 0x00000008) != 0);
    }
    /**
     * @return The pss.
     */
    @Override
    public long getPss() {
        return pss;
    }

    public static final int USS_FIELD_NUMBER = 5;
    private long uss = 0L;
    /**
     * @return Whether the uss field is set.
     */
    @Override
    public boolean hasUss() {
        return ((bitField & 0x00000010) != 0);
    }
    /**
     * @return The uss.
     */
    @Override
    public long getUss() {
        return uss;
    }

    public static final int SWAP_PSS_FIELD_NUMBER = 6;
    private long swapPss = 0L;
    /**
     * @return Whether the swapPss field is set.
     */
    @Override
    public boolean hasSwapPss() {
        return ((bitField & 0x00000020) != 0);
    }
    /**
     * @return The swapPss.
     */
    @Override
    public long getSwapPss() {
        return swapPss;
    }

    public static final int RSS_FIELD_NUMBER = 7;
    private long rss = 0L;
    /**
     * @return Whether the rss field is set.
     */
    @Override
    public boolean hasRss() {
        return ((bitField & 0x00000040) != 0);
    }
    /**
     * @return The rss.
     */
    @Override
    public long getRss() {
        return rss;
    }

    public static final int PSS_DURATION_FIELD_NUMBER = 8;
    private long pssDuration = 0L;
    /**
     * @return Whether the pssDuration field is set.
     */
    @Override
    public boolean hasPssDuration() {
        return ((bitField & 0x00000080) != 0);
    }
    /**
     * @return The pssDuration.
     */
    @Override
    public long getPssDuration() {
        return pssDuration;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // No field of this message is checked, so the first call stores 1 and every call returns
        // true; as a result build never rejects a MemoryProto.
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

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are emitted in ascending field-number order and only when their presence bit is
        // set, so a field explicitly set to 0 is still written: setPss(0) produces tag byte 32
        // followed by value byte 0.
        if (((bitField & 0x00000001) != 0)) {
            // Goes through getProcessInfo, which substitutes the default instance for a null
            // reference.
            output.writeMessage(1, getProcessInfo());
        }
        if (((bitField & 0x00000002) != 0)) {
            // writeInt32 sign-extends negative values, so a procState of -1 costs 1 tag byte plus
            // 10 value bytes, while small non-negative values take a single byte.
            output.writeInt32(2, procState);
        }
        if (((bitField & 0x00000004) != 0)) {
            output.writeInt32(3, stateType);
        }
        if (((bitField & 0x00000008) != 0)) {
            output.writeUInt64(4, pss);
        }
        if (((bitField & 0x00000010) != 0)) {
            output.writeUInt64(5, uss);
        }
        if (((bitField & 0x00000020) != 0)) {
            output.writeUInt64(6, swapPss);
        }
        if (((bitField & 0x00000040) != 0)) {
            output.writeUInt64(7, rss);
        }
        if (((bitField & 0x00000080) != 0)) {
            output.writeUInt64(8, pssDuration);
        }
        // Fields read from the wire that matched no case in the builder's mergeFrom are kept and
        // re-emitted here, after all known fields.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is a cache inherited from the runtime where -1 means not yet computed; the
        // message is immutable, so the first result is reused.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField & 0x00000001) != 0)) {
            // computeMessageSize counts the tag byte, the length prefix and the nested message's
            // own serialized size.
            size += CodedOutputStream.computeMessageSize(1, getProcessInfo());
        }
        if (((bitField & 0x00000002) != 0)) {
            size += CodedOutputStream.computeInt32Size(2, procState);
        }
        if (((bitField & 0x00000004) != 0)) {
            size += CodedOutputStream.computeInt32Size(3, stateType);
        }
        if (((bitField & 0x00000008) != 0)) {
            // Worked example: pss of 300 needs 1 tag byte plus a 2-byte varint, adding 3; a pss of
            // 0 still adds 2 because presence, not value, decides whether the field counts.
            size += CodedOutputStream.computeUInt64Size(4, pss);
        }
        if (((bitField & 0x00000010) != 0)) {
            size += CodedOutputStream.computeUInt64Size(5, uss);
        }
        if (((bitField & 0x00000020) != 0)) {
            size += CodedOutputStream.computeUInt64Size(6, swapPss);
        }
        if (((bitField & 0x00000040) != 0)) {
            size += CodedOutputStream.computeUInt64Size(7, rss);
        }
        if (((bitField & 0x00000080) != 0)) {
            size += CodedOutputStream.computeUInt64Size(8, pssDuration);
        }
        // The total must match what writeTo emits, unknown fields included, since length-delimited
        // writing uses this size as the prefix.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A message of another type falls back to the runtime's descriptor-based comparison
        // instead of returning false directly.
        if (!(obj instanceof MemoryProto)) {
            return super.equals(obj);
        }
        MemoryProto other = (MemoryProto) obj;

        // Presence is compared before value, so a message with pss set to 0 is not equal to one
        // where pss is unset, even though both getters return 0.
        if (hasProcessInfo() != other.hasProcessInfo()) {
            return false;
        }
        if (hasProcessInfo()) {
            if (!getProcessInfo()
                    .equals(other.getProcessInfo())) {
                return false;
            }
        }
        if (hasProcState() != other.hasProcState()) {
            return false;
        }
        if (hasProcState()) {
            if (getProcState()
                    != other.getProcState()) {
                return false;
            }
        }
        if (hasStateType() != other.hasStateType()) {
            return false;
        }
        if (hasStateType()) {
            if (getStateType()
                    != other.getStateType()) {
                return false;
            }
        }
        if (hasPss() != other.hasPss()) {
            return false;
        }
        if (hasPss()) {
            if (getPss()
                    != other.getPss()) {
                return false;
            }
        }
        if (hasUss() != other.hasUss()) {
            return false;
        }
        if (hasUss()) {
            if (getUss()
                    != other.getUss()) {
                return false;
            }
        }
        if (hasSwapPss() != other.hasSwapPss()) {
            return false;
        }
        if (hasSwapPss()) {
            if (getSwapPss()
                    != other.getSwapPss()) {
                return false;
            }
        }
        if (hasRss() != other.hasRss()) {
            return false;
        }
        if (hasRss()) {
            if (getRss()
                    != other.getRss()) {
                return false;
            }
        }
        if (hasPssDuration() != other.hasPssDuration()) {
            return false;
        }
        if (hasPssDuration()) {
            if (getPssDuration()
                    != other.getPssDuration()) {
                return false;
            }
        }
        // Unknown fields take part in equality, so two messages parsed from bytes carrying
        // different unrecognized fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode stays 0 until first computed; a hash that itself comes out as 0 is
        // recomputed on each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each included field mixes in its field number (times 37) before its value (times 53), so
        // equal values in different fields give different hashes; unset fields are skipped,
        // matching equals, which ignores their values too.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasProcessInfo()) {
            hash = (37 * hash) + PROCESS_INFO_FIELD_NUMBER;
            hash = (53 * hash) + getProcessInfo().hashCode();
        }
        if (hasProcState()) {
            hash = (37 * hash) + PROC_STATE_FIELD_NUMBER;
            hash = (53 * hash) + getProcState();
        }
        if (hasStateType()) {
            hash = (37 * hash) + STATE_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getStateType();
        }
        if (hasPss()) {
            hash = (37 * hash) + PSS_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit value into an int by XOR-ing its high and low
            // halves.
            hash = (53 * hash) + Internal.hashLong(
                    getPss());
        }
        if (hasUss()) {
            hash = (37 * hash) + USS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUss());
        }
        if (hasSwapPss()) {
            hash = (37 * hash) + SWAP_PSS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getSwapPss());
        }
        if (hasRss()) {
            hash = (37 * hash) + RSS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getRss());
        }
        if (hasPssDuration()) {
            hash = (37 * hash) + PSS_DURATION_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getPssDuration());
        }
        // Unknown fields are mixed in last, consistent with equals comparing them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload delegates to PARSER, which builds without an initialization check;
     * the buffer, ByteString and byte-array forms report failures only as
     * InvalidProtocolBufferException.
     */
    public static MemoryProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MemoryProto parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MemoryProto parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MemoryProto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MemoryProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MemoryProto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms go through parseWithIOException so that an underlying I/O failure surfaces as
     * IOException rather than as a parse error.
     */
    public static MemoryProto parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MemoryProto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back to back from one stream; a stream already at its end yields null.
     */
    public static MemoryProto parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static MemoryProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static MemoryProto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MemoryProto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starts from the default instance, whose toBuilder skips merging and returns an empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MemoryProto prototype) {
        // Copies every field that is set in prototype into a fresh builder; processInfo is merged,
        // which for an empty builder amounts to taking the prototype's value.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The identity check avoids a pointless merge of the all-default instance.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used by the runtime when this message sits inside another builder; edits made here are
        // reported to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of MemoryProto with its own presence mask and its own copy of every
     * field. Setters set the bit and call onChanged, clear methods reset both the bit and the
     * value, and buildPartial copies the current values into a new message.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            MemoryProtoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ResourceUsageProto.internal_static_datum_Memory_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ResourceUsageProto.internal_static_datum_Memory_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MemoryProto.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * When the runtime's alwaysUseFieldBuilders flag is on, the nested processInfo field
         * builder is created up front instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getProcessInfoFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            // After super.clear resets the unknown fields, the presence mask is zeroed and any
            // nested field builder is disposed so it stops forwarding change notices to this
            // builder.
            super.clear();
            bitField = 0;
            processInfo = null;
            if (processInfoBuilder != null) {
                processInfoBuilder.dispose();
                processInfoBuilder = null;
            }
            procState = 0;
            stateType = 0;
            pss = 0L;
            uss = 0L;
            swapPss = 0L;
            rss = 0L;
            pssDuration = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ResourceUsageProto.internal_static_datum_Memory_descriptor;
        }

        @Override
        public MemoryProto getDefaultInstanceForType() {
            return MemoryProto.getDefaultInstance();
        }

        @Override
        public MemoryProto build() {
            // Because the new message's isInitialized returns true, this does not throw and gives
            // the same result as buildPartial.
            MemoryProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MemoryProto buildPartial() {
            MemoryProto result = new MemoryProto(this);
            // With no field set, the new message keeps all defaults and an empty mask, so the copy
            // step can be skipped.
            if (bitField != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the runtime mark this builder clean, which decides whether later edits
            // notify a parent builder.
            onBuilt();
            return result;
        }

        private void buildPartial0(MemoryProto result) {
            // Copies only the fields whose bit is set, collecting their bits in to_bitField and
            // OR-ing them into the result at the end; unset fields keep the message defaults. With
            // bits 0x02 and 0x08 set, only procState and pss are copied and the result mask
            // becomes 0x0A.
            int from_bitField = bitField;
            int to_bitField = 0;
            if (((from_bitField & 0x00000001) != 0)) {
                // Once a nested field builder exists it holds the current value, so the message is
                // built from it; otherwise the plain reference is used.
                result.processInfo = processInfoBuilder == null ? processInfo : processInfoBuilder.build();
                to_bitField |= 0x00000001;
            }
            if (((from_bitField & 0x00000002) != 0)) {
                result.procState = procState;
                to_bitField |= 0x00000002;
            }
            if (((from_bitField & 0x00000004) != 0)) {
                result.stateType = stateType;
                to_bitField |= 0x00000004;
            }
            if (((from_bitField & 0x00000008) != 0)) {
                result.pss = pss;
                to_bitField |= 0x00000008;
            }
            if (((from_bitField & 0x00000010) != 0)) {
                result.uss = uss;
                to_bitField |= 0x00000010;
            }
            if (((from_bitField & 0x00000020) != 0)) {
                result.swapPss = swapPss;
                to_bitField |= 0x00000020;
            }
            if (((from_bitField & 0x00000040) != 0)) {
                result.rss = rss;
                to_bitField |= 0x00000040;
            }
            if (((from_bitField & 0x00000080) != 0)) {
                result.pssDuration = pssDuration;
                to_bitField |= 0x00000080;
            }
            result.bitField |= to_bitField;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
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
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // Input of the same type takes the field-by-field path below; any other message goes
            // through the runtime's reflective merge.
            if (other instanceof MemoryProto) {
                return mergeFrom((MemoryProto)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MemoryProto other) {
            // Merging the default instance changes nothing, and returning early also skips
            // onChanged.
            if (other == MemoryProto.getDefaultInstance()) return this;
            if (other.hasProcessInfo()) {
                // The nested message is merged, not replaced, while each scalar that is set in
                // other overwrites the value here; fields unset in other leave this builder
                // untouched.
                mergeProcessInfo(other.getProcessInfo());
            }
            if (other.hasProcState()) {
                setProcState(other.getProcState());
            }
            if (other.hasStateType()) {
                setStateType(other.getStateType());
            }
            if (other.hasPss()) {
                setPss(other.getPss());
            }
            if (other.hasUss()) {
                setUss(other.getUss());
            }
            if (other.hasSwapPss()) {
                setSwapPss(other.getSwapPss());
            }
            if (other.hasRss()) {
                setRss(other.getRss());
            }
            if (other.hasPssDuration()) {
                setPssDuration(other.getPssDuration());
            }
            // Unknown fields from other are appended to this builder's, so they survive into the
            // built message and its serialized form.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder has no required fields either, so it reports itself initialized in every
            // state.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (field number << 3) | wire type, and readTag returns 0 at the
                    // end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 with wire type 2 (length-delimited) gives tag 10; the bytes are
                        // read into the nested builder, so a second occurrence merges with the
                        // first instead of replacing it.
                        case 10: {
                            input.readMessage(
                                    getProcessInfoFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            // Field 2 as a varint gives tag 16; if the field occurs more than
                            // once, the last value read wins.
                            procState = input.readInt32();
                            bitField |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            stateType = input.readInt32();
                            bitField |= 0x00000004;
                            break;
                        } // case 24
                        case 32: {
                            // Fields 4 to 8 are unsigned varints with tags 32, 40, 48, 56 and 64;
                            // a value at or above 2^63 arrives here as a negative long.
                            pss = input.readUInt64();
                            bitField |= 0x00000008;
                            break;
                        } // case 32
                        case 40: {
                            uss = input.readUInt64();
                            bitField |= 0x00000010;
                            break;
                        } // case 40
                        case 48: {
                            swapPss = input.readUInt64();
                            bitField |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            rss = input.readUInt64();
                            bitField |= 0x00000040;
                            break;
                        } // case 56
                        case 64: {
                            pssDuration = input.readUInt64();
                            bitField |= 0x00000080;
                            break;
                        } // case 64
                        default: {
                            // Any other tag, including a known field number sent with a different
                            // wire type, is stored as an unknown field; parseUnknownField returns
                            // false only for an end-group tag, which stops reading.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Parse errors that wrap an underlying IOException are rethrown as that
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, because fields read before the error have already been
                // applied to this builder.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Builder's presence mask, using the same bit per field as the message's bitField;
         * buildPartial0 copies the set bits across.
         */
        private int bitField;

        /**
         * Holds the value only while processInfoBuilder is null; once the field builder exists, it
         * owns the value and this reference is null.
         */
        private ProcessInfo processInfo;
        private SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> processInfoBuilder;
        /**
         * @return Whether the processInfo field is set.
         */
        @Override
        public boolean hasProcessInfo() {
            return ((bitField & 0x00000001) != 0);
        }
        /**
         * @return The processInfo.
         */
        @Override
        public ProcessInfo getProcessInfo() {
            // Reads from whichever of the two holders is active, substituting the default instance
            // when neither has a value.
            if (processInfoBuilder == null) {
                return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
            } else {
                return processInfoBuilder.getMessage();
            }
        }
        /**
         * Without a field builder, null is rejected here; otherwise the value is handed to the
         * field builder. In both cases the presence bit is then set.
         */
        public Builder setProcessInfo(ProcessInfo value) {
            if (processInfoBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                processInfo = value;
            } else {
                processInfoBuilder.setMessage(value);
            }
            bitField |= 0x00000001;
            onChanged();
            return this;
        }
        public Builder setProcessInfo(
                ProcessInfo.Builder builderForValue) {
            if (processInfoBuilder == null) {
                // The given builder is built at once, so later edits to builderForValue do not
                // reach this field.
                processInfo = builderForValue.build();
            } else {
                processInfoBuilder.setMessage(builderForValue.build());
            }
            bitField |= 0x00000001;
            onChanged();
            return this;
        }
        public Builder mergeProcessInfo(ProcessInfo value) {
            if (processInfoBuilder == null) {
                // With a non-default value already present, the incoming value is merged field by
                // field through a nested builder; otherwise it replaces the current reference,
                // since merging into an empty message gives the same result.
                if (((bitField & 0x00000001) != 0) &&
                        processInfo != null &&
                        processInfo != ProcessInfo.getDefaultInstance()) {
                    getProcessInfoBuilder().mergeFrom(value);
                } else {
                    processInfo = value;
                }
            } else {
                processInfoBuilder.mergeFrom(value);
            }
            // On the merge path getProcessInfoBuilder has already set the bit and moved the value
            // into the field builder, leaving processInfo null, so this block runs only after a
            // direct assignment of a non-null value.
            if (processInfo != null) {
                bitField |= 0x00000001;
                onChanged();
            }
            return this;
        }
        public Builder clearProcessInfo() {
            // Clears the bit, drops the plain reference and disposes any field builder, so the
            // next access starts again from the default instance.
            bitField = (bitField & ~0x00000001);
            processInfo = null;
            if (processInfoBuilder != null) {
                processInfoBuilder.dispose();
                processInfoBuilder = null;
            }
            onChanged();
            return this;
        }
        public ProcessInfo.Builder getProcessInfoBuilder() {
            // The bit is set before the nested builder is returned, so merely asking for it marks
            // processInfo present even if nothing is changed on it.
            bitField |= 0x00000001;
            onChanged();
            return getProcessInfoFieldBuilder().getBuilder();
        }
        @Override
        public ProcessInfoOrBuilder getProcessInfoOrBuilder() {
            // Returns the live view from the field builder when one exists, so callers see edits
            // made through getProcessInfoBuilder.
            if (processInfoBuilder != null) {
                return processInfoBuilder.getMessageOrBuilder();
            } else {
                return processInfo == null ?
                        ProcessInfo.getDefaultInstance() : processInfo;
            }
        }
        private SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>
        getProcessInfoFieldBuilder() {
            if (processInfoBuilder == null) {
                // getProcessInfo is evaluated before processInfo is cleared, so the current value
                // seeds the field builder; isClean tells it whether change notices must be
                // forwarded, and from then on every accessor here reads through
                // processInfoBuilder.
                processInfoBuilder = new SingleFieldBuilderV3
                        <ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>(
                        getProcessInfo(),
                        getParentForChildren(),
                        isClean());
                processInfo = null;
            }
            return processInfoBuilder;
        }

        private int procState;
        /**
         * @return Whether the procState field is set.
         */
        @Override
        public boolean hasProcState() {
            return ((bitField & 0x00000002) != 0);
        }
        /**
         * @return The procState.
         */
        @Override
        public int getProcState() {
            return procState;
        }
        /**
         * @param value The procState to set.
         * @return This builder for chaining.
         */
        public Builder setProcState(int value) {

            // Any int is accepted; storing a value, including 0, marks the field present so it is
            // written, counted and compared.
            procState = value;
            bitField |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearProcState() {
            // Clearing resets both the bit and the value, so hasProcState turns false and the
            // field is left out of writeTo, equals and hashCode.
            bitField = (bitField & ~0x00000002);
            procState = 0;
            onChanged();
            return this;
        }

        private int stateType;
        /**
         * @return Whether the stateType field is set.
         */
        @Override
        public boolean hasStateType() {
            return ((bitField & 0x00000004) != 0);
        }
        /**
         * @return The stateType.
         */
        @Override
        public int getStateType() {
            return stateType;
        }
        /**
         * @param value The stateType to set.
         * @return This builder for chaining.
         */
        public Builder setStateType(int value) {

            // Negative values are accepted and, as with procState, take 10 bytes on the wire after
            // sign extension.
            stateType = value;
            bitField |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearStateType() {
            // Resets bit 0x04 and the value together so getter and presence stay consistent.
            bitField = (bitField & ~0x00000004);
            stateType = 0;
            onChanged();
            return this;
        }

        private long pss;
        /**
         * @return Whether the pss field is set.
         */
        @Override
        public boolean hasPss() {
            return ((bitField & 0x00000008) != 0);
        }
        /**
         * @return The pss.
         */
        @Override
        public long getPss() {
            return pss;
        }
        /**
         * @param value The pss to set.
         * @return This builder for chaining.
         */
        public Builder setPss(long value) {

            // Any long is accepted, including negatives, which are encoded as 10-byte unsigned
            // varints.
            pss = value;
            bitField |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearPss() {
            // After clearing, getPss returns 0 but hasPss is false, so the field no longer
            // contributes its 2 or more bytes to the size.
            bitField = (bitField & ~0x00000008);
            pss = 0L;
            onChanged();
            return this;
        }

        private long uss;
        /**
         * @return Whether the uss field is set.
         */
        @Override
        public boolean hasUss() {
            return ((bitField & 0x00000010) != 0);
        }
        /**
         * @return The uss.
         */
        @Override
        public long getUss() {
            return uss;
        }
        /**
         * @param value The uss to set.
         * @return This builder for chaining.
         */
        public Builder setUss(long value) {

            // Setting bit 0x10 here is what makes buildPartial0 copy uss into the message.
            uss = value;
            bitField |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearUss() {
            bitField = (bitField & ~0x00000010);
            uss = 0L;
            onChanged();
            return this;
        }

        private long swapPss;
        /**
         * @return Whether the swapPss field is set.
         */
        @Override
        public boolean hasSwapPss() {
            return ((bitField & 0x00000020) != 0);
        }
        /**
         * @return The swapPss.
         */
        @Override
        public long getSwapPss() {
            return swapPss;
        }
        /**
         * @param value The swapPss to set.
         * @return This builder for chaining.
         */
        public Builder setSwapPss(long value) {

            // Setting bit 0x20 here is what makes buildPartial0 copy swapPss into the message.
            swapPss = value;
            bitField |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearSwapPss() {
            bitField = (bitField & ~0x00000020);
            swapPss = 0L;
            onChanged();
            return this;
        }

        private long rss;
        /**
         * @return Whether the rss field is set.
         */
        @Override
        public boolean hasRss() {
            return ((bitField & 0x00000040) != 0);
        }
        /**
         * @return The rss.
         */
        @Override
        public long getRss() {
            return rss;
        }
        /**
         * @param value The rss to set.
         * @return This builder for chaining.
         */
        public Builder setRss(long value) {

            // Setting bit 0x40 here is what makes buildPartial0 copy rss into the message.
            rss = value;
            bitField |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearRss() {
            bitField = (bitField & ~0x00000040);
            rss = 0L;
            onChanged();
            return this;
        }

        private long pssDuration;
        /**
         * @return Whether the pssDuration field is set.
         */
        @Override
        public boolean hasPssDuration() {
            return ((bitField & 0x00000080) != 0);
        }
        /**
         * @return The pssDuration.
         */
        @Override
        public long getPssDuration() {
            return pssDuration;
        }
        /**
         * @param value The pssDuration to set.
         * @return This builder for chaining.
         */
        public Builder setPssDuration(long value) {

            // Setting bit 0x80, the highest bit in use, marks pssDuration present; writeTo emits
            // it last, as field 8 with tag 64.
            pssDuration = value;
            bitField |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearPssDuration() {
            // Resets bit 0x80 and the value, leaving the other seven fields and their bits
            // untouched.
            bitField = (bitField & ~0x00000080);
            pssDuration = 0L;
            onChanged();
            return this;
        }
    }


    /**
     * Shared empty message; newBuilder, toBuilder, Builder.mergeFrom and the default-instance
     * getters return it or compare against this exact instance.
     */
    private static final MemoryProto DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new MemoryProto();
    }

    public static MemoryProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<MemoryProto>
            PARSER = new AbstractParser<MemoryProto>() {
        // Each call starts from a new builder; on failure whatever was read so far is attached
        // through setUnfinishedMessage so callers can inspect it from the exception.
        @Override
        public MemoryProto parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // A malformed input keeps its original exception type, with the partially filled
                // message attached.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An initialization failure is converted to the parse exception type this method
                // declares.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O error is wrapped so the method still throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which makes no difference here since
            // isInitialized returns true.
            return builder.buildPartial();
        }
    };

    public static Parser<MemoryProto> parser() {
        // Same instance as the PARSER field, offered as a method for callers that avoid the field
        // directly.
        return PARSER;
    }

    @Override
    public Parser<MemoryProto> getParserForType() {
        // Lets generic code parse this type from an instance without naming the class.
        return PARSER;
    }

    @Override
    public MemoryProto getDefaultInstanceForType() {
        // Returns the shared empty message, the same object getDefaultInstance gives.
        return DEFAULT_INSTANCE;
    }

}
