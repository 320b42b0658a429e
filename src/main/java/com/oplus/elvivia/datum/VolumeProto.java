/*
 * VolumeProto is a protocol buffer message with a mute flag and three int32 levels: streamMusic,
 * streamAlarm and streamRing. Each field has a presence bit in bitField0_, so a field that was set
 * differs from one left unset. The nested Builder stores values and presence bits, and
 * buildPartial0 copies only the set fields into a new message. writeTo, getSerializedSize, equals
 * and hashCode all skip unset fields and include unknown fields. PARSER decodes bytes through
 * Builder.mergeFrom, and DEFAULT_INSTANCE is a shared message with no fields set.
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
 * 音量
 */
public final class VolumeProto extends
        GeneratedMessageV3 implements
        AudioInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use VolumeProto.newBuilder() to construct.
    private VolumeProto(GeneratedMessageV3.Builder<?> builder) {
        // The fields start at their defaults here; Builder.buildPartial0 fills in the values and
        // presence bits afterwards.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so every field keeps its default and bitField0_
     * stays 0.
     */
    private VolumeProto() {
    }

    @Override
    @SuppressWarnings({ "unused" })
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new VolumeProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // The same descriptor feeds reflection and is mixed into hashCode, so messages of
        // different types hash differently.
        return DatumProtos.internal_static_datum_VolumeProto_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessor table to this class and its Builder before it is used for
        // field access by descriptor.
        return DatumProtos.internal_static_datum_VolumeProto_fieldAccessorTable
                .ensureFieldAccessorsInitialized(VolumeProto.class, Builder.class);
    }

    /**
     * Presence mask with 0x1 for mute, 0x2 for streamMusic, 0x4 for streamAlarm and 0x8 for
     * streamRing. A bit is set only when a value was given, even if that value equals the default.
     */
    private int bitField0_;
    public static final int MUTE_FIELD_NUMBER = 1;
    // 静音模式：true 开启，false 关闭
    private boolean mute_ = false;

    @Override
    public boolean hasMute() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean getMute() {
        // Returns false both when mute is unset and when it was set to false; call hasMute to tell
        // the two apart.
        return mute_;
    }

    public static final int STREAM_MUSIC_FIELD_NUMBER = 2;
    // 媒体音量
    private int streamMusic_ = 0;

    @Override
    public boolean hasStreamMusic() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public int getStreamMusic() {
        // Returns 0 when unset, the same as an explicit 0; hasStreamMusic separates the cases.
        return streamMusic_;
    }

    public static final int STREAM_ALARM_FIELD_NUMBER = 3;
    // 闹钟音量
    private int streamAlarm_ = 0;

    @Override
    public boolean hasStreamAlarm() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public int getStreamAlarm() {
        return streamAlarm_;
    }

    public static final int STREAM_RING_FIELD_NUMBER = 4;
    // 铃声音量
    private int streamRing_ = 0;

    @Override
    public boolean hasStreamRing() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public int getStreamRing() {
        return streamRing_;
    }

    /**
     * Cache of the check: -1 means not computed, 1 means true and 0 means false.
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

        // The message has no required fields, so the check always ends true once reached.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, and only those whose presence bit is set.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeBool(1, mute_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeInt32(2, streamMusic_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeInt32(3, streamAlarm_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            output.writeInt32(4, streamRing_);
        }
        // Unknown fields read during parsing are written back, so data for fields this class does
        // not know survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed. The fields do not change after build, so the
        // cached size stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            // One tag byte plus one value byte, so a set mute always adds 2 bytes, even when it is
            // false.
            size += CodedOutputStream
                    .computeBoolSize(1, mute_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            // Tag byte plus varint. streamMusic 5 adds 2 bytes, while -1 adds 11, because a
            // negative int32 is encoded as a 10-byte varint.
            size += CodedOutputStream
                    .computeInt32Size(2, streamMusic_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += CodedOutputStream
                    .computeInt32Size(3, streamAlarm_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            size += CodedOutputStream
                    .computeInt32Size(4, streamRing_);
        }
        // The result must match exactly what writeTo emits, unknown fields included.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A message of another type is passed to the superclass comparison instead of being
        // rejected here.
        if (!(obj instanceof VolumeProto)) {
            return super.equals(obj);
        }
        VolumeProto other = (VolumeProto) obj;

        // Presence is compared before value, so streamMusic explicitly set to 0 is not equal to
        // streamMusic left unset.
        if (hasMute() != other.hasMute()) {
            return false;
        }
        if (hasMute()) {
            if (getMute() != other.getMute()) {
                return false;
            }
        }
        if (hasStreamMusic() != other.hasStreamMusic()) {
            return false;
        }
        if (hasStreamMusic()) {
            if (getStreamMusic() != other.getStreamMusic()) {
                return false;
            }
        }
        if (hasStreamAlarm() != other.hasStreamAlarm()) {
            return false;
        }
        if (hasStreamAlarm()) {
            if (getStreamAlarm() != other.getStreamAlarm()) {
                return false;
            }
        }
        if (hasStreamRing() != other.hasStreamRing()) {
            return false;
        }
        if (hasStreamRing()) {
            if (getStreamRing() != other.getStreamRing()) {
                return false;
            }
        }
        // Two messages with equal known fields still differ if their unknown fields differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its field number and then its value. This keeps equal values
        // in different fields from giving the same hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasMute()) {
            hash = (37 * hash) + MUTE_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(getMute());
        }
        if (hasStreamMusic()) {
            hash = (37 * hash) + STREAM_MUSIC_FIELD_NUMBER;
            // The int value is added directly, so negative levels work without conversion.
            hash = (53 * hash) + getStreamMusic();
        }
        if (hasStreamAlarm()) {
            hash = (37 * hash) + STREAM_ALARM_FIELD_NUMBER;
            hash = (53 * hash) + getStreamAlarm();
        }
        if (hasStreamRing()) {
            hash = (37 * hash) + STREAM_RING_FIELD_NUMBER;
            hash = (53 * hash) + getStreamRing();
        }
        // Unknown fields are mixed in last, matching their role in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static VolumeProto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // All parseFrom overloads delegate to PARSER, which throws InvalidProtocolBufferException
        // on malformed input.
        return PARSER.parseFrom(data);
    }

    public static VolumeProto parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VolumeProto parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VolumeProto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VolumeProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VolumeProto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VolumeProto parseFrom(InputStream input)
            throws IOException {
        // Stream overloads surface I/O failures as IOException instead of wrapping them.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VolumeProto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static VolumeProto parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes, so several
        // messages can share one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static VolumeProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VolumeProto parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VolumeProto parseFrom(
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
        // Starts from the default instance, which yields an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VolumeProto prototype) {
        // The prototype's set fields are copied in, and later setters override them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has no set fields, so a fresh Builder is enough and the merge is
        // skipped.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // A Builder with a parent notifies that parent through onChanged whenever a setter runs.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * 音量
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder> implements
            AudioInfoOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_VolumeProto_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_VolumeProto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(VolumeProto.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // Clears every presence bit and restores each default, so hasX returns false for all
            // four fields afterwards.
            super.clear();
            bitField0_ = 0;
            mute_ = false;
            streamMusic_ = 0;
            streamAlarm_ = 0;
            streamRing_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_VolumeProto_descriptor;
        }

        @Override
        public VolumeProto getDefaultInstanceForType() {
            return VolumeProto.getDefaultInstance();
        }

        @Override
        public VolumeProto build() {
            // Never throws in practice, since isInitialized always returns true for this message.
            VolumeProto result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public VolumeProto buildPartial() {
            // Each call makes a new message, so later changes to the Builder do not reach messages
            // already built.
            VolumeProto result = new VolumeProto(this);
            // When no bit is set, nothing needs copying and the message keeps its defaults.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartial0(VolumeProto result) {
            // Copies value and bit together, field by field. For example, a Builder mask of 0x5
            // gives the result mute and streamAlarm, and the result's mask becomes 0x5.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.mute_ = mute_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.streamMusic_ = streamMusic_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.streamAlarm_ = streamAlarm_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.streamRing_ = streamRing_;
                to_bitField0_ |= 0x00000008;
            }
            // OR-ed in, not assigned, though the result's mask starts at 0 here.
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

        @Override
        public Builder mergeFrom(Message other) {
            // Another VolumeProto takes the typed path; any other Message is merged reflectively
            // by the superclass.
            if (other instanceof VolumeProto) {
                return mergeFrom((VolumeProto)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(VolumeProto other) {
            // Merging the default instance would change nothing, so the method returns early.
            if (other == VolumeProto.getDefaultInstance()) { return this; }
            // Only fields set in other overwrite this Builder; fields unset there keep their
            // current values here.
            if (other.hasMute()) {
                setMute(other.getMute());
            }
            if (other.hasStreamMusic()) {
                setStreamMusic(other.getStreamMusic());
            }
            if (other.hasStreamAlarm()) {
                setStreamAlarm(other.getStreamAlarm());
            }
            if (other.hasStreamRing()) {
                setStreamRing(other.getStreamRing());
            }
            // Unknown fields from other are combined with this Builder's own rather than replacing
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a Builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                  throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs field number and wire type as (number << 3) | type; readTag
                    // returns 0 at end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 is field 1 with varint wire type (1 << 3 | 0); likewise 16, 24 and 32
                        // are fields 2, 3 and 4.
                        case 8: {
                            // If a field repeats in the input, the later value overwrites the
                            // earlier, so the last one wins.
                            mute_ = input.readBool();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            streamMusic_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            streamAlarm_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 32: {
                            streamRing_ = input.readInt32();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        default: {
                            // Unrecognized tags are stored as unknown fields. A false return marks
                            // an end-group tag and stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Any IOException wrapped inside the parse error is rethrown as the plain
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent still learns of the fields already merged.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Same bit layout as the message's bitField0_, which lets buildPartial0 copy bits
         * directly.
         */
        private int bitField0_;

        // 静音模式：true 开启，false 关闭
        private boolean mute_ ;

        public boolean hasMute() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public boolean getMute() {
            return mute_;
        }

        public Builder setMute(boolean value) {

            // Even false sets the presence bit, so the value is later written as field 1 with 2
            // bytes.
            mute_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder clearMute() {
            // Clearing the bit makes hasMute false and drops mute from serialization, not only
            // resetting the value.
            bitField0_ = (bitField0_ & ~0x00000001);
            mute_ = false;
            onChanged();
            return this;
        }

        // 媒体音量
        private int streamMusic_ ;

        public boolean hasStreamMusic() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        public int getStreamMusic() {
            return streamMusic_;
        }

        public Builder setStreamMusic(int value) {

            // Any int32 is accepted, with no range check on the level.
            streamMusic_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearStreamMusic() {
            // Resets both bit and value, so a merge into another Builder no longer carries
            // streamMusic.
            bitField0_ = (bitField0_ & ~0x00000002);
            streamMusic_ = 0;
            onChanged();
            return this;
        }

        // 闹钟音量
        private int streamAlarm_ ;

        public boolean hasStreamAlarm() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        public int getStreamAlarm() {
            return streamAlarm_;
        }

        public Builder setStreamAlarm(int value) {

            // Marks streamAlarm present and notifies any parent Builder.
            streamAlarm_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearStreamAlarm() {
            bitField0_ = (bitField0_ & ~0x00000004);
            streamAlarm_ = 0;
            onChanged();
            return this;
        }

        // 铃声音量
        private int streamRing_ ;

        public boolean hasStreamRing() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        public int getStreamRing() {
            return streamRing_;
        }

        public Builder setStreamRing(int value) {

            // Marks streamRing present and notifies any parent Builder.
            streamRing_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder clearStreamRing() {
            // Clears the presence bit so streamRing is skipped by writeTo, equals and hashCode.
            bitField0_ = (bitField0_ & ~0x00000008);
            streamRing_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    private static final VolumeProto DEFAULT_INSTANCE;

    static {
        // Created once during class loading and shared by newBuilder, toBuilder, mergeFrom and
        // getDefaultInstanceForType.
        DEFAULT_INSTANCE = new VolumeProto();
    }

    public static VolumeProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The same object that parser() and getParserForType return.
     */
    @Deprecated
    public static final Parser<VolumeProto> PARSER = new AbstractParser<VolumeProto>() {
        @Override
        public VolumeProto parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Decoding goes into a fresh Builder, so each parse starts from an empty message.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure path attaches what was decoded before the error, so callers can
                // inspect a partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which never fails for this message
            // anyway.
            return builder.buildPartial();
        }
    };

    public static Parser<VolumeProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<VolumeProto> getParserForType() {
        return PARSER;
    }

    @Override
    public VolumeProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
