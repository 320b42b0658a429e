/*
 * Holds one protobuf message with four optional fields: a string intent, two int32 values (channel
 * and index) and a uint64 trace id, each with its own presence bit in bitField0_. The nested
 * Builder collects field values and presence bits, and buildPartial copies only the set ones into
 * a new message. Parsing runs through PARSER, which drives Builder.mergeFrom over a
 * CodedInputStream one tag at a time. Writing emits only fields whose bit is set, then any unknown
 * fields kept from parsing; size and hash code are cached once computed. The intent is stored as
 * either a String or a ByteString and converted lazily in either direction.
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code DecisionRecord}
 */
public final class DecisionRecord extends
        GeneratedMessageV3 implements
        IntentInfoOrBuilder2 {
private static final long serialVersionUID = 0L;
    // Use DecisionRecord.newBuilder() to construct.
    private DecisionRecord(GeneratedMessageV3.Builder<?> builder) {
        // Used by Builder.buildPartial: the new message starts with default values, and
        // buildPartial0 then fills in only the fields the builder marked as set.
        super(builder);
    }
    private DecisionRecord() {
        // Used for DEFAULT_INSTANCE and newInstance; starting intent_ at an empty string means
        // getIntent never has to handle null.
        intent_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Library hook that creates a fresh empty instance whose fields are all unset.
        return new DecisionRecord();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The Builder returns the same descriptor, so reflective access sees one schema for both.
        return DatumPacketProto.decisionRecordDescriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder before they are first
        // used.
        return DatumPacketProto.decisionRecordFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DecisionRecord.class,
                        Builder.class);
    }

    /**
     * Presence bits: 0x1 intent, 0x2 channel, 0x4 index, 0x8 trace id. A clear bit means the field
     * is absent, even though its getter still returns the default value.
     */
    private int bitField0_;
    public static final int INTENT_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object intent_ = "";
    /**
     * <code>optional string intent = 1;</code>
     * @return Whether the intent field is set.
     */
    @Override
    public boolean hasIntent() {
        // An intent explicitly set to the empty string still counts as present here, which differs
        // from an unset one.
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string intent = 1;</code>
     * @return The intent.
     */
    @Override
    public String getIntent() {
        final Object ref = intent_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // After parsing, the field holds the raw bytes, which are decoded here on first read.
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            // The decoded String is cached only when the bytes are valid UTF-8. Otherwise the
            // original bytes stay in place, so writing the message again reproduces them exactly.
            if (bs.isValidUtf8()) {
                intent_ = s;
            }
            return s;
        }
    }
    /**
     * <code>optional string intent = 1;</code>
     * @return The bytes for intent.
     */
    @Override
    public ByteString
    getIntentBytes() {
        final Object ref = intent_;
        if (ref instanceof String) {
            // Encodes the String as UTF-8 and caches the bytes, so later size and write calls
            // reuse them instead of encoding again.
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            intent_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CHANNEL_FIELD_NUMBER = 2;
    private int channel_ = 0;
    /**
     * <code>optional int32 channel = 2;</code>
     * @return Whether the channel field is set.
     */
    @Override
    public boolean hasChannel() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 channel = 2;</code>
     * @return The channel.
     */
    @Override
    public int getChannel() {
        return channel_;
    }

    public static final int INDEX_FIELD_NUMBER = 3;
    private int index_ = 0;
    /**
     * <code>optional int32 index = 3;</code>
     * @return Whether the index field is set.
     */
    @Override
    public boolean hasIndex() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int32 index = 3;</code>
     * @return The index.
     */
    @Override
    public int getIndex() {
        return index_;
    }

    public static final int TRACE_ID_FIELD_NUMBER = 4;
    /**
     * The uint64 is kept in a signed long, so values above Long.MAX_VALUE read as negative; for
     * example, 2^64-1 reads as -1.
     */
    private long traceId_ = 0L;
    /**
     * <code>optional uint64 trace_id = 4;</code>
     * @return Whether the traceId field is set.
     */
    @Override
    public boolean hasTraceId() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional uint64 trace_id = 4;</code>
     * @return The traceId.
     */
    @Override
    public long getTraceId() {
        return traceId_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {return true;}
        if (isInitialized == 0) {return false;}

        // The message has no required fields, so every instance is initialized and the cached
        // answer is always 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, 1 to 4, and each only when its presence bit is
        // set.
        if (((bitField0_ & 0x00000001) != 0)) {
            // This helper accepts intent_ in either its String or its ByteString form.
            GeneratedMessageV3.writeString(output, 1, intent_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeInt32(2, channel_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeInt32(3, index_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            output.writeUInt64(4, traceId_);
        }
        // Unknown fields kept from parsing are appended, so data this schema does not know about
        // survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed yet. The cached value relies on the message not changing after the
        // first call.
        int size = memoizedSize;
        if (size != -1) {return size;}

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += GeneratedMessageV3.computeStringSize(1, intent_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            // A negative int32 is sign-extended to a 10-byte varint. For example, channel -1 costs
            // 1 tag byte plus 10, which is 11 bytes.
            size += CodedOutputStream
                    .computeInt32Size(2, channel_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += CodedOutputStream
                    .computeInt32Size(3, index_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            size += CodedOutputStream
                    .computeUInt64Size(4, traceId_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Presence is compared before values, so a channel explicitly set to 0 is not equal to an
        // unset channel.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DecisionRecord)) {
            // Objects of any other type are left to the superclass comparison.
            return super.equals(obj);
        }
        final DecisionRecord other = (DecisionRecord) obj;

        if (hasIntent() != other.hasIntent()) {return false;}
        if (hasIntent()) {
            if (!getIntent()
                    .equals(other.getIntent())) {return false;}
        }
        if (hasChannel() != other.hasChannel()) {return false;}
        if (hasChannel()) {
            if (getChannel()
                    != other.getChannel()) {return false;}
        }
        if (hasIndex() != other.hasIndex()) {return false;}
        if (hasIndex()) {
            if (getIndex()
                    != other.getIndex()) {return false;}
        }
        if (hasTraceId() != other.hasTraceId()) {return false;}
        if (hasTraceId()) {
            if (getTraceId()
                    != other.getTraceId()) {return false;}
        }
        // Unknown fields take part in equality, so two messages with the same known fields can
        // still differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) {return false;}
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet, so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The hash mixes the descriptor with each present field's number and value, then the
        // unknown fields. It checks presence the same way equals does, so equal messages get equal
        // hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasIntent()) {
            hash = (37 * hash) + INTENT_FIELD_NUMBER;
            hash = (53 * hash) + getIntent().hashCode();
        }
        if (hasChannel()) {
            hash = (37 * hash) + CHANNEL_FIELD_NUMBER;
            hash = (53 * hash) + getChannel();
        }
        if (hasIndex()) {
            hash = (37 * hash) + INDEX_FIELD_NUMBER;
            hash = (53 * hash) + getIndex();
        }
        if (hasTraceId()) {
            hash = (37 * hash) + TRACE_ID_FIELD_NUMBER;
            // Folds the 64-bit trace id into an int hash contribution.
            hash = (53 * hash) + Internal.hashLong(getTraceId());
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DecisionRecord parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER. Byte-based sources report malformed input
        // as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static DecisionRecord parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DecisionRecord parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DecisionRecord parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DecisionRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DecisionRecord parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DecisionRecord parseFrom(InputStream input)
            throws IOException {
        // Stream-based overloads surface stream read failures as plain IOException instead of
        // wrapping them.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DecisionRecord parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DecisionRecord parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static DecisionRecord parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DecisionRecord parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DecisionRecord parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DecisionRecord prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped. Any other instance
        // copies its set fields and unknown fields into the new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder()
                : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder
    newBuilderForType(
            BuilderParent parent) {
        // The parent link lets onChanged report edits made through this builder to an enclosing
        // builder.
        Builder builder =
                new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code DecisionRecord}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            IntentInfoOrBuilder2 {
        /**
         * The Builder keeps its own copies of the four fields and their presence bits. Setters
         * turn a bit on, clear methods turn it off and restore the default, and building copies
         * only the set fields.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return DatumPacketProto.decisionRecordDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DatumPacketProto.decisionRecordFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DecisionRecord.class,
                            Builder.class);
        }

        // Construct using DecisionRecord.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            // The superclass clears the unknown fields; the bits and values are reset here so the
            // builder matches the default instance.
            super.clear();
            bitField0_ = 0;
            intent_ = "";
            channel_ = 0;
            index_ = 0;
            traceId_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DatumPacketProto.decisionRecordDescriptor;
        }

        @Override
        public DecisionRecord getDefaultInstanceForType() {
            return DecisionRecord.getDefaultInstance();
        }

        @Override
        public DecisionRecord build() {
            DecisionRecord result = buildPartial();
            // isInitialized is always true for this message, so build never throws for missing
            // fields.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DecisionRecord buildPartial() {
            DecisionRecord result = new DecisionRecord(this);
            // When no bits are set, the copy is skipped because the new message already holds all
            // defaults.
            if (bitField0_ != 0) {buildPartial0(result);}
            onBuilt();
            return result;
        }

        private void buildPartial0(DecisionRecord result) {
            // Each present field is copied and the same bit is set on the result, while unset
            // fields keep the message defaults. intent_ is copied as is, in whichever form it
            // currently has.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.intent_ = intent_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.channel_ = channel_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.index_ = index_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.traceId_ = traceId_;
                to_bitField0_ |= 0x00000008;
            }
            // ORs the copied bits into the result's bits, which start at zero in a new message.
            result.bitField0_ |= to_bitField0_;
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
        public Builder mergeFrom(Message other) {
            // The same message type takes the typed field-by-field path. Any other Message goes
            // through the superclass's reflective merge.
            if (other instanceof DecisionRecord) {
                return mergeFrom((DecisionRecord) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DecisionRecord other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == DecisionRecord.getDefaultInstance()) {return this;}
            // Only fields present in other overwrite this builder. For example, if this builder
            // has channel 5 and other has only index 2, the result has channel 5 and index 2.
            // Intent is copied directly, so its String or byte form is kept without conversion.
            if (other.hasIntent()) {
                intent_ = other.intent_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasChannel()) {
                setChannel(other.getChannel());
            }
            if (other.hasIndex()) {
                setIndex(other.getIndex());
            }
            if (other.hasTraceId()) {
                setTraceId(other.getTraceId());
            }
            // Unknown fields from other are added to this builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input. Each tag is the field number shifted left
                    // by 3, ORed with the wire type: 10 is field 1 length-delimited, and 16, 24
                    // and 32 are fields 2, 3 and 4 as varints.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Raw bytes are stored without a UTF-8 check; decoding waits until
                            // getIntent.
                            intent_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        case 16:
                            // If a field appears more than once in the input, each occurrence
                            // overwrites the previous one, so the last value wins.
                            channel_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        case 24:
                            index_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        case 32:
                            traceId_ = input.readUInt64();
                            bitField0_ |= 0x00000008;
                            break;
                        default:
                            // Unrecognized tags are kept in the unknown field set. This includes a
                            // known field number sent with another wire type, such as field 2 as
                            // length-delimited (tag 18). A false result means an end-group tag,
                            // which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
            } // switch(tag)
        } // while (!done)
    } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying IOException, that exception is rethrown in its
        // place.
        throw e.unwrapIOException();
    } finally {
        // Runs on success and on failure, so fields read before an error still count as a change
        // to the builder.
        onChanged();
    } // finally

    return this;
}

/**
 * Uses the same bit layout as the message's bitField0_.
 */
private int bitField0_;

    /**
     * Like the message field, this holds either a String or a ByteString.
     */
    private Object intent_ = ""

            ;
/**
 * <code>optional string intent = 1;</code>
 * @return Whether the intent field is set.
 */
public boolean hasIntent() {
        return ((bitField0_ & 0x00000001) != 0);
}
/**
 * <code>optional string intent = 1;</code>
 * @return The intent.
 */
public String getIntent() {
        final Object ref = intent_;
        // Same lazy decoding as the message getter: the String is cached only when the bytes are
        // valid UTF-8.
        if (!(ref instanceof String)) {
        String s = ((ByteString) ref)
        .toStringUtf8();
        if (((ByteString) ref).isValidUtf8()) {
        intent_ = s;
    }
        return s;
    } else {
        return (String) ref;
    }
    }
/**
 * <code>optional string intent = 1;</code>
 * @return The bytes for intent.
 */
public ByteString
        getIntentBytes() {
        final Object ref = intent_;
        if (ref instanceof String) {
        ByteString b = ByteString
        .copyFromUtf8((String) ref);
        // The encoded bytes are cached so that repeated calls return the same ByteString.
        intent_ = b;
        return b;
    } else {
        return (ByteString) ref;
    }
    }
/**
 * <code>optional string intent = 1;</code>
 * @param value The intent to set.
 * @return This builder for chaining.
 */
public Builder setIntent(
        String value) {
        // Null is rejected; to make the field absent, use clearIntent.
        if (value == null) {throw new NullPointerException();}
        intent_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
        }
/**
 * <code>optional string intent = 1;</code>
 * @return This builder for chaining.
 */
public Builder clearIntent() {
        // Restores the default instance's intent, the empty string, and clears the presence bit.
        intent_ = getDefaultInstance().getIntent();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
        }
/**
 * <code>optional string intent = 1;</code>
 * @param value The bytes for intent to set.
 * @return This builder for chaining.
 */
public Builder setIntentBytes(
        ByteString value) {
        // Null is rejected. The bytes are stored without a UTF-8 check and are decoded only when
        // the intent is read as a String.
        if (value == null) {
        throw new NullPointerException();
    }
        intent_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    private int channel_;
/**
 * <code>optional int32 channel = 2;</code>
 * @return Whether the channel field is set.
 */
    @Override
    public boolean hasChannel() {
        return ((bitField0_ & 0x00000002) != 0);
    }
/**
 * <code>optional int32 channel = 2;</code>
 * @return The channel.
 */
    @Override
    public int getChannel() {
        return channel_;
    }
/**
 * <code>optional int32 channel = 2;</code>
 * @param value The channel to set.
 * @return This builder for chaining.
 */
    public Builder setChannel(int value) {

        // There is no range check: any int, including a negative one, is accepted and marked
        // present.
        channel_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }
/**
 * <code>optional int32 channel = 2;</code>
 * @return This builder for chaining.
 */
    public Builder clearChannel() {
        // Clears the bit and resets the value, so the field reads as absent with value 0.
        bitField0_ = (bitField0_ & ~0x00000002);
        channel_ = 0;
        onChanged();
        return this;
    }

    private int index_;
/**
 * <code>optional int32 index = 3;</code>
 * @return Whether the index field is set.
 */
    @Override
    public boolean hasIndex() {
        return ((bitField0_ & 0x00000004) != 0);
    }
/**
 * <code>optional int32 index = 3;</code>
 * @return The index.
 */
    @Override
    public int getIndex() {
        return index_;
    }
/**
 * <code>optional int32 index = 3;</code>
 * @param value The index to set.
 * @return This builder for chaining.
 */
    public Builder setIndex(int value) {

        // Any int is accepted and marked present.
        index_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
    }
/**
 * <code>optional int32 index = 3;</code>
 * @return This builder for chaining.
 */
    public Builder clearIndex() {
        // Clears the bit and resets the value to 0.
        bitField0_ = (bitField0_ & ~0x00000004);
        index_ = 0;
        onChanged();
        return this;
    }

    private long traceId_;
/**
 * <code>optional uint64 trace_id = 4;</code>
 * @return Whether the traceId field is set.
 */
    @Override
    public boolean hasTraceId() {
        return ((bitField0_ & 0x00000008) != 0);
    }
/**
 * <code>optional uint64 trace_id = 4;</code>
 * @return The traceId.
 */
    @Override
    public long getTraceId() {
        return traceId_;
    }
/**
 * <code>optional uint64 trace_id = 4;</code>
 * @param value The traceId to set.
 * @return This builder for chaining.
 */
    public Builder setTraceId(long value) {

        // Any long is accepted; a negative value stands for a uint64 above Long.MAX_VALUE.
        traceId_ = value;
        bitField0_ |= 0x00000008;
        onChanged();
        return this;
    }
/**
 * <code>optional uint64 trace_id = 4;</code>
 * @return This builder for chaining.
 */
    public Builder clearTraceId() {
        // Clears the bit and resets the trace id to 0.
        bitField0_ = (bitField0_ & ~0x00000008);
        traceId_ = 0L;
        onChanged();
        return this;
    }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the superclass; the override is declared final.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * A shared instance with every field unset. newBuilder starts from it, and mergeFrom treats it
     * as a no-op.
     */
    private static final DecisionRecord DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new DecisionRecord();
    }

    public static DecisionRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Kept as a public static field, with parser() returning the same object.
     */
    @Deprecated
    public static final Parser<DecisionRecord>
            PARSER = new AbstractParser<DecisionRecord>() {
        @Override
        public DecisionRecord parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing fills a fresh builder. Every failure path attaches what was read so far,
            // through buildPartial, as the exception's unfinished message.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Turns an uninitialized-message error into a protocol buffer exception so callers
                // handle a single exception type.
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, carrying the partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which cannot fail for this message
            // anyway.
            return builder.buildPartial();
        }
    };

    public static Parser<DecisionRecord> parser() {
        // Returns the same parser that every parseFrom overload uses.
        return PARSER;
    }

    @Override
    public Parser<DecisionRecord> getParserForType() {
        return PARSER;
    }

    @Override
    public DecisionRecord getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
