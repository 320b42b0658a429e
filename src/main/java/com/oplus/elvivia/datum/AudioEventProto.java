/*
 * Defines a protocol buffers message that carries two optional int32 values (field 1 and field 2)
 * and one optional nested ProcessInfo (field 3), together with its mutable Builder. Presence of
 * each field is tracked by a bit in bitField0_: bit 1 for field 1, bit 2 for field 2 and bit 4 for
 * field 3. Serialization, size, equality and hashing all consult these bits, so an unset field is
 * skipped rather than written as zero. Messages are made by a Builder or by PARSER, which feeds
 * bytes through Builder.mergeFrom and then buildPartial. The nested field lives either directly in
 * pkgProc_ or inside a lazily created SingleFieldBuilderV3, never both at once.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AudioEventProto extends GeneratedMessageV3 implements AudioStateOrBuilder {
    /**
     * Wire field numbers; writeTo, getSerializedSize, hashCode and the parse tags in
     * Builder.mergeFrom all use these same numbers.
     */
    public static final int AUDIO_STATE_FIELD_NUMBER = 1;
    public static final int PKG_PROC_FIELD_NUMBER = 3;
    public static final int STEAM_TYPE_FIELD_NUMBER = 2;
    private static final AudioEventProto DEFAULT_INSTANCE = new AudioEventProto();
    /**
     * Prefer parser() over reading this field directly. Parsing goes through a fresh Builder, so
     * any field seen later on the wire overwrites an earlier value of the same field.
     */
    @Deprecated
    public static final Parser<AudioEventProto> PARSER = new AbstractParser<AudioEventProto>() {

        public AudioEventProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = AudioEventProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain IOExceptions from the stream are wrapped so that every failure leaves this
                // method as an InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            // Returns the partial build, without the initialization check that build performs.
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Holds 0 when unset; hasAudioState, not this value, tells an explicit 0 apart from absence.
     */
    private int audioState_ = 0;
    private int bitField0_;
    /**
     * Caches isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays null when field 3 is absent; the getters substitute ProcessInfo.getDefaultInstance()
     * instead of returning null.
     */
    private ProcessInfo pkgProc_;
    private int steamType_ = 0;

    private AudioEventProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        // Starts the initialization cache at unknown so the first isInitialized call computes it.
        this.memoizedIsInitialized = -1;
    }

    private AudioEventProto() {
        this.memoizedIsInitialized = -1;
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new AudioEventProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_AudioEventProto_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_AudioEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AudioEventProto.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public boolean hasAudioState() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public int getAudioState() {
        return this.audioState_;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public boolean hasSteamType() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public int getSteamType() {
        return this.steamType_;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public boolean hasPkgProc() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public ProcessInfo getPkgProc() {
        ProcessInfo processInfo = this.pkgProc_;
        // Never returns null, so callers can chain calls without checking hasPkgProc first;
        // hasPkgProc is the only way to tell absence apart.
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
    public ProcessInfoOrBuilder getPkgProcOrBuilder() {
        ProcessInfo processInfo = this.pkgProc_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    /**
     * The message has no required fields, so from the unknown state -1 the result is stored as 1
     * and true is returned.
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
     * Fields are written in ascending field-number order and only when their presence bit is set;
     * unknown fields kept from parsing are appended last, so they survive a round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.audioState_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.steamType_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeMessage(3, getPkgProc());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Uses the memoizedSize cache from the superclass, where -1 means not yet computed. For
     * example, audioState 5 alone costs 2 bytes: one tag byte plus one varint byte. A negative
     * int32 is sign-extended and costs 10 varint bytes.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.audioState_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, this.steamType_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeMessageSize(3, getPkgProc());
        }
        int serializedSize = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A value of a different type falls back to the superclass comparison instead of returning
        // false at once.
        if (!(obj instanceof AudioEventProto)) {
            return super.equals(obj);
        }
        AudioEventProto that = (AudioEventProto) obj;
        // Presence must match first; a field set to 0 is not equal to the same field left unset.
        if (hasAudioState() != that.hasAudioState()) {
            return false;
        }
        if (hasAudioState() && getAudioState() != that.getAudioState()) {
            return false;
        }
        if (hasSteamType() != that.hasSteamType()) {
            return false;
        }
        if (hasSteamType() && getSteamType() != that.getSteamType()) {
            return false;
        }
        if (hasPkgProc() != that.hasPkgProc()) {
            return false;
        }
        // Either field 3 is absent on both sides or the nested messages are equal; only then do
        // the unknown fields decide the result.
        if (!hasPkgProc() || getPkgProc().equals(that.getPkgProc())) {
            return getUnknownFields().equals(that.getUnknownFields());
        }
        return false;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public int hashCode() {
        // A cached value of 0 means not computed, so a hash that happens to be 0 is recomputed on
        // every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field mixes in its field number and then its value: hash*37 plus the
        // number, times 53, plus the value. Absent fields leave the hash unchanged, which keeps it
        // consistent with equals.
        int hash = 779 + getDescriptor().hashCode();
        if (hasAudioState()) {
            hash = (((hash * 37) + 1) * 53) + getAudioState();
        }
        if (hasSteamType()) {
            hash = (((hash * 37) + 2) * 53) + getSteamType();
        }
        if (hasPkgProc()) {
            hash = (((hash * 37) + 3) * 53) + getPkgProc().hashCode();
        }
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public static AudioEventProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioEventProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioEventProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioEventProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioEventProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AudioEventProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AudioEventProto parseFrom(InputStream input) throws IOException {
        // Stream overloads use the helper that reports I/O failures as IOException rather than
        // InvalidProtocolBufferException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AudioEventProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read in sequence from one stream.
     */
    public static AudioEventProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AudioEventProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AudioEventProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AudioEventProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AudioEventProto prototype) {
        // Copies only the fields that are set on the prototype, plus its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // Skips the merge for the default instance because it has no fields to copy.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static AudioEventProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public AudioEventProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AudioStateOrBuilder {
        /**
         * Builder fields mirror the message fields. pkgProc_ and pkgProcBuilder_ are exclusive:
         * once the field builder exists, pkgProc_ is null.
         */
        private int audioState_;
        private int bitField0_;
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> pkgProcBuilder_;
        private ProcessInfo pkgProc_;
        private int steamType_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_AudioEventProto_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_AudioEventProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AudioEventProto.class, Builder.class);
        }

        private Builder() {
            this.pkgProc_ = null;
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.pkgProc_ = null;
            maybeForceBuilderInitialization();
        }

        /**
         * When the library flag is on, the nested field builder is created eagerly, so later
         * accesses take the builder path.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getPkgProcFieldBuilder();
            }
        }

        /**
         * Resets every presence bit and value. It also disposes of the nested field builder, so
         * the next access starts again from pkgProc_.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.audioState_ = 0;
            this.steamType_ = 0;
            this.pkgProc_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.pkgProcBuilder_ = null;
            }
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_AudioEventProto_descriptor;
        }

        public AudioEventProto getDefaultInstanceForType() {
            return AudioEventProto.getDefaultInstance();
        }

        /**
         * Cannot fail on missing fields here, since the message has none required, but it keeps
         * the standard build contract.
         */
        public AudioEventProto build() {
            AudioEventProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        public AudioEventProto buildPartial() {
            // The superclass constructor takes the builder's unknown fields. The field copy is
            // skipped entirely when no presence bit is set.
            AudioEventProto result = new AudioEventProto((GeneratedMessageV3.Builder) this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bits are set and ORs matching bits into the result. With
         * the field builder active, field 3 comes from its build() rather than from pkgProc_.
         */
        private void buildPartial0(AudioEventProto result) {
            int to_bitField0_ = 0;
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.audioState_ = this.audioState_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.steamType_ = this.steamType_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.pkgProc_ = this.pkgProcBuilder_ == null ? this.pkgProc_ : this.pkgProcBuilder_.build();
                to_bitField0_ |= 4;
            }
            result.bitField0_ |= to_bitField0_;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Dispatches to the typed merge when possible; other Message types go through the
         * superclass's descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof AudioEventProto) {
                return mergeFrom((AudioEventProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(AudioEventProto other) {
            // Merging the default instance changes nothing, so it returns early without calling
            // onChanged.
            if (other == AudioEventProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasAudioState()) {
                setAudioState(other.getAudioState());
            }
            if (other.hasSteamType()) {
                setSteamType(other.getSteamType());
            }
            // Field 3 is merged recursively rather than replaced, so subfields already set here
            // are kept unless the other value sets them.
            if (other.hasPkgProc()) {
                mergePkgProc(other.getPkgProc());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
         * left 3 bits ORed with the wire type: 8 is field 1 varint, 16 is field 2 varint and 26 is
         * field 3 length-delimited.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            boolean done = false;
            // A null registry is not accepted; it leads to the NullPointerException at the end of
            // the method.
            if (extensionRegistry != null) {
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.audioState_ = input.readInt32();
                                this.bitField0_ |= 1;
                            } else if (tag == 16) {
                                this.steamType_ = input.readInt32();
                                this.bitField0_ |= 2;
                            } else if (tag == 26) {
                                // Parses into the nested builder, creating it if needed, so
                                // repeated occurrences of field 3 on the wire are merged together.
                                input.readMessage(getPkgProcFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0_ |= 4;
                            } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unwraps an I/O failure that was wrapped in the protocol exception,
                            // so the caller sees the original IOException.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // Notifies listeners even on failure, because fields read before the error
                        // have already changed the builder.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public boolean hasAudioState() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public int getAudioState() {
            return this.audioState_;
        }

        public Builder setAudioState(int value) {
            this.audioState_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearAudioState() {
            // -2 is every bit except 1, so this clears only the field 1 presence bit.
            this.bitField0_ &= -2;
            this.audioState_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public boolean hasSteamType() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public int getSteamType() {
            return this.steamType_;
        }

        public Builder setSteamType(int value) {
            this.steamType_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearSteamType() {
            // -3 clears only bit 2, the presence of field 2.
            this.bitField0_ &= -3;
            this.steamType_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public boolean hasPkgProc() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public ProcessInfo getPkgProc() {
            // Reads through the field builder when it exists, because pkgProc_ is null in that
            // state.
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 == null) {
                ProcessInfo processInfo = this.pkgProc_;
                return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setPkgProc(ProcessInfo value) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            // With no field builder, a null value throws a NullPointerException before any state
            // changes.
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.pkgProc_ = value;
                } else {
                    throw null;
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setPkgProc(ProcessInfo.Builder builderForValue) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Builds the given builder immediately, so later changes to builderForValue do not
                // reach this message.
                this.pkgProc_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder mergePkgProc(ProcessInfo value) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                // Replaces instead of merging when field 3 is unset, null or the shared default
                // instance; merging into the default would need a copy for nothing.
                if ((i & 4) == 0 || this.pkgProc_ == null || this.pkgProc_ == ProcessInfo.getDefaultInstance()) {
                    this.pkgProc_ = value;
                } else {
                    // getPkgProcBuilder sets bit 4 and moves the current value into a field
                    // builder before merging.
                    getPkgProcBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            // When the value was stored directly, pkgProc_ is non-null and bit 4 is set here. On
            // the field-builder paths pkgProc_ is null, so this step does not set the bit.
            if (this.pkgProc_ != null) {
                this.bitField0_ |= 4;
                onChanged();
            }
            return this;
        }

        public Builder clearPkgProc() {
            // -5 clears only bit 4; both storage forms of field 3 are then dropped.
            this.bitField0_ &= -5;
            this.pkgProc_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.pkgProcBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks field 3 as present even if the returned builder is never modified, so the built
         * message will include field 3 with default contents.
         */
        public ProcessInfo.Builder getPkgProcBuilder() {
            this.bitField0_ |= 4;
            onChanged();
            return getPkgProcFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.AudioEventOrBuilder
        public ProcessInfoOrBuilder getPkgProcOrBuilder() {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.pkgProcBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ProcessInfo processInfo = this.pkgProc_;
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        /**
         * Created on first use from the current value, default included. pkgProc_ is nulled so
         * that the field builder becomes the only owner of the value from then on.
         */
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> getPkgProcFieldBuilder() {
            if (this.pkgProcBuilder_ == null) {
                // isClean() tells the new field builder whether this builder has unsaved changes
                // for parent notifications.
                this.pkgProcBuilder_ = new SingleFieldBuilderV3<>(getPkgProc(), getParentForChildren(), isClean());
                this.pkgProc_ = null;
            }
            return this.pkgProcBuilder_;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shares the same parser instance as PARSER and getParserForType.
     */
    public static Parser<AudioEventProto> parser() {
        return PARSER;
    }

    public Parser<AudioEventProto> getParserForType() {
        return PARSER;
    }
}
