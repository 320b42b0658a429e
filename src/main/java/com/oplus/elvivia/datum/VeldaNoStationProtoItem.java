/*
 * Defines an immutable protocol buffer message with five optional fields, plus its mutable Builder
 * and its parse and serialize entry points. The two strings are mnc and type, and the three 32-bit
 * integers are lac, cid and rssi. Each field's presence is tracked by one bit in bitField0_, and
 * that bit, not the stored value, decides what is written, sized, hashed, compared and merged.
 * Parsing feeds a fresh Builder through mergeFrom(CodedInputStream), and buildPartial then copies
 * only the flagged fields into a new message. String fields hold either a String or a ByteString
 * and are converted lazily on first access.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Built messages expose no setters; the default instance has no presence bits and, with no unknown
 * fields, writeTo emits nothing for it.
 */
public final class VeldaNoStationProtoItem extends GeneratedMessageV3 implements CellInfoOrBuilder2 {
    /**
     * Wire field numbers. Parse-loop tags are these shifted left by three and or-ed with the wire
     * type, e.g. cid 3 gives (3<<3)|0 = 24 and mnc 1 gives (1<<3)|2 = 10.
     */
    public static final int CID_FIELD_NUMBER = 3;
    public static final int LAC_FIELD_NUMBER = 2;
    public static final int MNC_FIELD_NUMBER = 1;
    public static final int RSSI_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 4;
    /**
     * Shared empty message; newBuilder starts from it, and toBuilder and mergeFrom recognize it by
     * identity to skip needless work.
     */
    private static final VeldaNoStationProtoItem DEFAULT_INSTANCE = new VeldaNoStationProtoItem();
    @Deprecated
    public static final Parser<VeldaNoStationProtoItem> PARSER = new AbstractParser<VeldaNoStationProtoItem>() {

        @Override
        public VeldaNoStationProtoItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Parsing always goes through a new Builder, so each field seen in the input gets its
            // presence bit exactly as a setter would set it.
            Builder builder = VeldaNoStationProtoItem.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                // buildPartial skips the initialization check, which would pass anyway because
                // isInitialized never reports false here.
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the fields decoded so far are still built and attached to the
                // exception, so callers can inspect them.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O failures are wrapped so the parser still throws
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 mnc, 2 lac, 4 cid, 8 type, 16 rssi. A field whose bit is clear counts as
     * absent whatever its value field holds.
     */
    private int bitField0_;
    private int cid_ = 0;
    private int lac_ = 0;
    /**
     * Holds a String or a ByteString; volatile so a representation swapped in by getMnc or
     * getMncBytes is published to other threads, and both forms carry the same text.
     */
    private volatile Object mnc_ = "";
    /**
     * -1 means not yet computed and 1 means initialized; no path in this class stores 0.
     */
    private byte memoizedIsInitialized = -1;
    private int rssi_ = 0;
    private volatile Object type_ = "";

    /**
     * Used only by Builder.buildPartial; the builder goes to the base class, and buildPartial0
     * then copies the flagged fields onto the new instance.
     */
    private VeldaNoStationProtoItem(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Backs DEFAULT_INSTANCE and newInstance: both strings start empty, integers start at 0 and no
     * presence bits are set.
     */
    private VeldaNoStationProtoItem() {
        this.mnc_ = "";
        this.type_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new VeldaNoStationProtoItem();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Schema descriptor held by VeldaNoOuterClass; it seeds hashCode and drives the reflection
        // accessors.
        return VeldaNoOuterClass.veldaNoStationItemDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflection accessor table to this class and its Builder on first use, so
        // descriptor-based getField or setField calls reach the typed accessors.
        return VeldaNoOuterClass.veldaNoStationItemFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoStationProtoItem.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public boolean hasMnc() {
        // True once mnc is set or parsed, even when set to an empty string; getMnc alone cannot
        // tell an explicit "" from an absent field.
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public String getMnc() {
        Object ref = this.mnc_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8; otherwise each
        // call decodes again, with replacement characters, so getMncBytes still returns the
        // original bytes.
        if (bs.isValidUtf8()) {
            this.mnc_ = s;
        }
        return s;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public ByteString getMncBytes() {
        Object ref = this.mnc_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Encodes once and caches the ByteString in place of the String; a later getMnc decodes it
        // and, since it is valid UTF-8, caches the String again.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.mnc_ = b;
        return b;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public boolean hasLac() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public int getLac() {
        // Returns 0 when absent, so use hasLac to tell absence from an explicit 0; the same holds
        // for getCid and getRssi.
        return this.lac_;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public boolean hasCid() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public int getCid() {
        return this.cid_;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public boolean hasType() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public String getType() {
        // Same lazy String and ByteString swap as getMnc, applied to field 4.
        Object ref = this.type_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.type_ = s;
        }
        return s;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public ByteString getTypeBytes() {
        Object ref = this.type_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.type_ = b;
        return b;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public boolean hasRssi() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
    public int getRssi() {
        return this.rssi_;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields, the first call caches 1 and every later call returns true from
        // the cache.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field-number order and only when flagged, so an explicit 0 or
        // "" is still emitted while an absent field costs no bytes. Unknown fields kept from
        // parsing are appended last.
        if ((this.bitField0_ & 1) != 0) {
            // writeString accepts either stored form, String or ByteString.
            GeneratedMessageV3.writeString(output, 1, this.mnc_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.lac_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.cid_);
        }
        if ((this.bitField0_ & 8) != 0) {
            GeneratedMessageV3.writeString(output, 4, this.type_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.rssi_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; caching holds because a built message's fields
        // never change.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.mnc_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Example: lac = 300 costs one tag byte (16) plus a two-byte varint, 3 bytes in all. A
            // negative int32 such as -70 is sign-extended to ten value bytes, 11 with its tag.
            size2 += CodedOutputStream.computeInt32Size(2, this.lac_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, this.cid_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(4, this.type_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size2 += CodedOutputStream.computeInt32Size(5, this.rssi_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only if each field has the same presence on both sides and, when present, the same
        // value, and the unknown fields match; two absent fields are equal whatever values they
        // hold.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VeldaNoStationProtoItem)) {
            // Messages of other types fall back to the base class's comparison.
            return super.equals(obj);
        }
        VeldaNoStationProtoItem other = (VeldaNoStationProtoItem) obj;
        if (hasMnc() != other.hasMnc()) {
            return false;
        }
        if (hasMnc() && !getMnc().equals(other.getMnc())) {
            return false;
        }
        if (hasLac() != other.hasLac()) {
            return false;
        }
        if (hasLac() && getLac() != other.getLac()) {
            return false;
        }
        if (hasCid() != other.hasCid()) {
            return false;
        }
        if (hasCid() && getCid() != other.getCid()) {
            return false;
        }
        if (hasType() != other.hasType()) {
            return false;
        }
        if (hasType() && !getType().equals(other.getType())) {
            return false;
        }
        if (hasRssi() != other.hasRssi()) {
            return false;
        }
        // Reached once rssi presence matches: rssi is absent on both or equal, so the unknown
        // fields decide.
        if (!hasRssi() || getRssi() == other.getRssi()) {
            return getUnknownFields().equals(other.getUnknownFields());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 marks an uncomputed hash; a hash that truly came out as 0 would simply be recomputed
        // on each call.
        int result = this.memoizedHashCode;
        if (result != 0) {
            return result;
        }
        // The descriptor hash is the seed, and each present field mixes in its number and value.
        // With only lac = 7 set, h = ((779 + d) * 37 + 2) * 53 + 7, and the result is h * 29 plus
        // the unknown-fields hash. Integer overflow wraps silently.
        int result2 = 779 + getDescriptor().hashCode();
        if (hasMnc()) {
            result2 = (((result2 * 37) + 1) * 53) + getMnc().hashCode();
        }
        if (hasLac()) {
            result2 = (((result2 * 37) + 2) * 53) + getLac();
        }
        if (hasCid()) {
            result2 = (((result2 * 37) + 3) * 53) + getCid();
        }
        if (hasType()) {
            result2 = (((result2 * 37) + 4) * 53) + getType().hashCode();
        }
        if (hasRssi()) {
            result2 = (((result2 * 37) + 5) * 53) + getRssi();
        }
        int hashCode = (result2 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * The byte-based overloads throw InvalidProtocolBufferException carrying the partially built
     * message when the input is malformed.
     */
    public static VeldaNoStationProtoItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoStationProtoItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoStationProtoItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoStationProtoItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoStationProtoItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoStationProtoItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoStationProtoItem parseFrom(InputStream input) throws IOException {
        // The stream overloads rethrow an underlying IOException as is rather than wrapping it.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoStationProtoItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static VeldaNoStationProtoItem parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix, then exactly that many bytes, so several messages can
        // share one stream; returns null if the stream is already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VeldaNoStationProtoItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VeldaNoStationProtoItem parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoStationProtoItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance makes toBuilder return a plain empty Builder without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VeldaNoStationProtoItem prototype) {
        // Copies only the fields that prototype flags as present.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Any instance other than the default is copied field by field through Builder.mergeFrom.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder nested under a parent, so its onChanged calls reach that parent.
        return new Builder(parent);
    }

    /**
     * Mutable counterpart with the same field layout and presence bits. Setters flag a field and
     * call onChanged, and build copies the flagged fields into a new message while the builder
     * stays usable.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CellInfoOrBuilder2 {
        private int bitField0_;
        private int cid_;
        private int lac_;
        private int rssi_;
        /**
         * Like the message's fields, these hold a String or a ByteString; parsing stores the raw
         * ByteString.
         */
        private Object mnc_ = "";
        private Object type_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return VeldaNoOuterClass.veldaNoStationItemDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return VeldaNoOuterClass.veldaNoStationItemFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoStationProtoItem.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // Resets every value and presence bit; super.clear also drops the unknown fields.
            super.clear();
            this.bitField0_ = 0;
            this.mnc_ = "";
            this.lac_ = 0;
            this.cid_ = 0;
            this.type_ = "";
            this.rssi_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return VeldaNoOuterClass.veldaNoStationItemDescriptor;
        }

        @Override
        public VeldaNoStationProtoItem getDefaultInstanceForType() {
            return VeldaNoStationProtoItem.getDefaultInstance();
        }

        /**
         * Because isInitialized never reports false for this type, build returns what buildPartial
         * returns.
         */
        public VeldaNoStationProtoItem build() {
            VeldaNoStationProtoItem result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
        }

        public VeldaNoStationProtoItem buildPartial() {
            VeldaNoStationProtoItem result = new VeldaNoStationProtoItem(this);
            // For an empty builder the copy is skipped entirely, and unflagged fields keep the new
            // message's defaults of 0 or "".
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(VeldaNoStationProtoItem result) {
            // Copies each flagged field and collects its bit. With mnc and rssi set, from is 1|16
            // = 17, both are copied and the result's bits become 17; or-ing keeps any bits already
            // on the result.
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.mnc_ = this.mnc_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.lac_ = this.lac_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.cid_ = this.cid_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.type_ = this.type_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.rssi_ = this.rssi_;
                to_bitField0_ |= 16;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this type take the typed path; other messages go through the base
            // class's descriptor-based merge.
            if (other instanceof VeldaNoStationProtoItem) {
                return mergeFrom((VeldaNoStationProtoItem) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(VeldaNoStationProtoItem other) {
            // Merging the default instance would change nothing, so this returns early without
            // calling onChanged.
            if (other == VeldaNoStationProtoItem.getDefaultInstance()) {
                return this;
            }
            if (other.hasMnc()) {
                // The stored object is shared as is, String or ByteString, without decoding; both
                // are immutable.
                this.mnc_ = other.mnc_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.hasLac()) {
                // Present fields overwrite: merging {lac=5} into a builder holding lac=9 and cid=2
                // leaves lac=5 and cid=2. The setters set the bit and call onChanged.
                setLac(other.getLac());
            }
            if (other.hasCid()) {
                setCid(other.getCid());
            }
            if (other.hasType()) {
                this.type_ = other.type_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (other.hasRssi()) {
                setRssi(other.getRssi());
            }
            // Unknown fields from the other message are merged in rather than replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder always counts as complete.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected up front, before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // Tags: 10 mnc, 16 lac, 24 cid, 34 type, 40 rssi. A repeated tag overwrites
                    // the earlier value, so the last occurrence wins.
                    int tag = input.readTag();
                    // Tag 0 signals the end of the input.
                    if (tag == 0) {
                        done = true;
                    } else if (tag != 10) {
                        if (tag == 16) {
                            this.lac_ = input.readInt32();
                            this.bitField0_ |= 2;
                        } else if (tag == 24) {
                            this.cid_ = input.readInt32();
                            this.bitField0_ |= 4;
                        } else if (tag == 34) {
                            // Strings are kept as raw bytes, and decoding waits for getType or
                            // getMnc, so invalid UTF-8 does not fail the parse.
                            this.type_ = input.readBytes();
                            this.bitField0_ |= 8;
                        } else if (tag != 40) {
                            // Unrecognized tags become unknown fields, including a known number
                            // with the wrong wire type, e.g. lac sent length-delimited as tag 18.
                            // A false return marks an end-group tag and ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            this.rssi_ = input.readInt32();
                            this.bitField0_ |= 16;
                        }
                    } else {
                        this.mnc_ = input.readBytes();
                        this.bitField0_ |= 1;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the parse error
                // wrapped one.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, because fields read before the error are already stored in
                // the builder.
                onChanged();
            }
            return this;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public boolean hasMnc() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public String getMnc() {
            Object ref = this.mnc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.mnc_ = s;
            }
            return s;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public ByteString getMncBytes() {
            Object ref = this.mnc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.mnc_ = b;
            return b;
        }

        /**
         * Null throws NullPointerException; an empty string is accepted and still marks the field
         * present.
         */
        public Builder setMnc(String value) {
            if (value != null) {
                this.mnc_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearMnc() {
            // Restores "" and clears bit 1 (mask -2 is ~1); the other clear methods use -3, -5, -9
            // and -17 for bits 2, 4, 8 and 16.
            this.mnc_ = VeldaNoStationProtoItem.getDefaultInstance().getMnc();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            // Override only narrows the return type to Builder for chaining.
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Stores the bytes without a UTF-8 check; getMnc later decodes them with replacement
         * characters if they are invalid.
         */
        public Builder setMncBytes(ByteString value) {
            if (value != null) {
                this.mnc_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public boolean hasLac() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public int getLac() {
            return this.lac_;
        }

        public Builder setLac(int value) {
            // Any int32 is accepted; setting 0 still flags the field, so writeTo emits it.
            this.lac_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearLac() {
            // Clearing the bit already hides the value from writeTo, equals and hashCode;
            // resetting to 0 keeps getLac equal to the absent default.
            this.bitField0_ &= -3;
            this.lac_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public boolean hasCid() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public int getCid() {
            return this.cid_;
        }

        public Builder setCid(int value) {
            this.cid_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearCid() {
            this.bitField0_ &= -5;
            this.cid_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public boolean hasType() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public String getType() {
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.type_ = s;
            }
            return s;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public ByteString getTypeBytes() {
            Object ref = this.type_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.type_ = b;
            return b;
        }

        public Builder setType(String value) {
            if (value != null) {
                this.type_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearType() {
            // Same as clearMnc for field 4, clearing bit 8 with mask -9.
            this.type_ = VeldaNoStationProtoItem.getDefaultInstance().getType();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        /**
         * Like setMncBytes, the bytes are stored unchecked.
         */
        public Builder setTypeBytes(ByteString value) {
            if (value != null) {
                this.type_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public boolean hasRssi() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.VeldaNoStationProtoItemOrBuilder
        public int getRssi() {
            return this.rssi_;
        }

        public Builder setRssi(int value) {
            // Negative values are stored as is and, as an int32, serialize to ten value bytes.
            this.rssi_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearRssi() {
            this.bitField0_ &= -17;
            this.rssi_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // These overrides only narrow the base class's return types to Builder so calls can be
            // chained.
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clone() {
            // Returns a separate builder holding the same values, made through the base class.
            return (Builder) super.clone();
        }
    }

    public static VeldaNoStationProtoItem getDefaultInstance() {
        // Callers compare against this instance by identity, as mergeFrom and toBuilder do, to
        // detect the empty case.
        return DEFAULT_INSTANCE;
    }

    public static Parser<VeldaNoStationProtoItem> parser() {
        // Preferred accessor for the shared parser behind the deprecated PARSER field.
        return PARSER;
    }

    @Override
    public Parser<VeldaNoStationProtoItem> getParserForType() {
        return PARSER;
    }

    @Override
    public VeldaNoStationProtoItem getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
