/*
 * Holds a protobuf message with five optional fields: two strings, wifiSsid and wifiBssid (field
 * numbers 1 and 2), and three int32 values, encryption, channel and wifiLevel (numbers 3 to 5).
 * The immutable message and its Builder both record which fields are set in a bitField0_ word with
 * the same layout, and only set fields are compared, hashed, sized and written. Incoming bytes go
 * through PARSER into Builder.mergeFrom(CodedInputStream), then buildPartial copies the set fields
 * into a new message. Outgoing bytes come from getSerializedSize and writeTo. The string fields
 * hold either a String or a ByteString, and the getters convert between them lazily and cache the
 * converted form.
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
 * Both constructors are private, so instances come from newBuilder, toBuilder or the parse
 * methods. After construction only the memoized size, hash and initialization flag and the cached
 * string forms change.
 */
public final class VeldaNoWifiProtoItem extends GeneratedMessageV3 implements WifiInfoOrBuilder {
    /**
     * These are the field numbers used on the wire. Each tag matched in Builder.mergeFrom is one
     * of these shifted left by three and ORed with a wire type, so changing a number here without
     * changing those tags breaks parsing.
     */
    public static final int CHANNEL_FIELD_NUMBER = 4;
    public static final int ENCRYPTION_FIELD_NUMBER = 3;
    public static final int WIFI_BSSID_FIELD_NUMBER = 2;
    public static final int WIFI_LEVEL_FIELD_NUMBER = 5;
    public static final int WIFI_SSID_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: 1 is wifiSsid, 2 wifiBssid, 4 encryption, 8 channel and 16 wifiLevel.
     * Presence is kept apart from the value, so a field set explicitly to 0 still has its bit on
     * and is still written.
     */
    private int bitField0_;
    private int channel_;
    private int encryption_;
    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds a String or a ByteString. It is volatile so a form cached by a getter on one thread is
     * visible to other threads.
     */
    private volatile Object wifiBssid_;
    private int wifiLevel_;
    private volatile Object wifiSsid_;
    /**
     * Shared instance with no presence bits set. getDefaultInstance returns it, newBuilder starts
     * from it, and the Builder's clear methods for the two strings read their defaults from it.
     */
    private static final VeldaNoWifiProtoItem DEFAULT_INSTANCE = new VeldaNoWifiProtoItem();
    @Deprecated
    public static final Parser<VeldaNoWifiProtoItem> PARSER = new AbstractParser<VeldaNoWifiProtoItem>() {
        @Override
        public VeldaNoWifiProtoItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = VeldaNoWifiProtoItem.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // The builder already holds every field read before the error, so this partial
                // message has exactly those fields set.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Converted so that parsePartialFrom throws only the checked type it declares.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // A plain I/O failure is wrapped the same way and keeps the same partial-message
                // attachment.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Used by Builder.buildPartial. It starts every field at its default with no presence bits,
     * and buildPartial0 then copies in only the fields the builder has set.
     */
    private VeldaNoWifiProtoItem(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.wifiSsid_ = "";
        this.wifiBssid_ = "";
        this.encryption_ = 0;
        this.channel_ = 0;
        this.wifiLevel_ = 0;
        this.memoizedIsInitialized = -1;
    }

    private VeldaNoWifiProtoItem() {
        this.wifiSsid_ = "";
        this.wifiBssid_ = "";
        this.encryption_ = 0;
        this.channel_ = 0;
        this.wifiLevel_ = 0;
        this.memoizedIsInitialized = -1;
        this.wifiSsid_ = "";
        this.wifiBssid_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new VeldaNoWifiProtoItem();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return VeldaNoOuterClass.veldaNoWifiItemDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds this message's and its Builder's accessors to the descriptor's fields, for
        // reflective calls such as setField. The table is set up on the first call.
        return VeldaNoOuterClass.veldaNoWifiItemFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoWifiProtoItem.class, Builder.class);
    }

    @Override
    public boolean hasWifiSsid() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public String getWifiSsid() {
        // If the field still holds bytes from parsing, they are decoded as UTF-8, and the String
        // replaces them only when the bytes are valid. Invalid bytes stay stored as-is, so writeTo
        // emits them unchanged, but every call decodes them again.
        Object ref = this.wifiSsid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs2 = (ByteString) ref;
        String s = bs2.toStringUtf8();
        if (bs2.isValidUtf8()) {
            this.wifiSsid_ = s;
        }
        return s;
    }

    @Override
    public ByteString getWifiSsidBytes() {
        // This is the inverse of getWifiSsid: a stored String is encoded once and the ByteString
        // is cached, so a later writeTo reuses the bytes. The stored form switches depending on
        // which getter ran last, and both forms hold the same text when it is valid UTF-8.
        Object ref = this.wifiSsid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.wifiSsid_ = b;
        return b;
    }

    @Override
    public boolean hasWifiBssid() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getWifiBssid() {
        // Uses the same lazy decoding and caching as getWifiSsid, applied to field 2.
        Object ref = this.wifiBssid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs2 = (ByteString) ref;
        String s = bs2.toStringUtf8();
        if (bs2.isValidUtf8()) {
            this.wifiBssid_ = s;
        }
        return s;
    }

    @Override
    public ByteString getWifiBssidBytes() {
        // Uses the same encode-and-cache step as getWifiSsidBytes, applied to field 2.
        Object ref = this.wifiBssid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.wifiBssid_ = b;
        return b;
    }

    @Override
    public boolean hasEncryption() {
        // An unset field reads as 0 in the getters here and for channel and wifiLevel, so only the
        // has method tells an unset field from an explicit 0.
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public int getEncryption() {
        return this.encryption_;
    }

    @Override
    public boolean hasChannel() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public int getChannel() {
        return this.channel_;
    }

    @Override
    public boolean hasWifiLevel() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public int getWifiLevel() {
        return this.wifiLevel_;
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields, so the first call stores 1 and each call returns true.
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
        // Writes set fields in ascending field-number order, then the unknown fields kept from
        // parsing, so data under unrecognized tags survives a parse-and-write round trip. For
        // example, with only channel set to 6, the known part is two bytes: tag 32 and the varint
        // 6.
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.wifiSsid_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.wifiBssid_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.encryption_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.channel_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.wifiLevel_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        // Any value other than -1 is a result cached by an earlier call. Because the message does
        // not change, the cache stays valid.
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // These presence checks must mirror writeTo exactly. If they differ, a length prefix or
        // buffer sized from this value would disagree with the bytes actually written.
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.wifiSsid_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.wifiBssid_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // computeInt32Size sign-extends negative values to ten bytes. So a wifiLevel of -50
            // costs 11 bytes with its tag, while 50 costs 2.
            size2 += CodedOutputStream.computeInt32Size(3, this.encryption_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size2 += CodedOutputStream.computeInt32Size(4, this.channel_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size2 += CodedOutputStream.computeInt32Size(5, this.wifiLevel_);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Two messages are equal only when each field has the same presence and, where present,
        // the same value, and their unknown fields match. An unset field and a field set to its
        // default therefore compare unequal. An object of another type falls through to the base
        // class comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VeldaNoWifiProtoItem)) {
            return super.equals(obj);
        }
        VeldaNoWifiProtoItem other = (VeldaNoWifiProtoItem) obj;
        if (hasWifiSsid() != other.hasWifiSsid()) {
            return false;
        }
        // Each condition pairs the value check of one field with the presence check of the next,
        // so evaluation stops at the first difference.
        if ((hasWifiSsid() && !getWifiSsid().equals(other.getWifiSsid())) || hasWifiBssid() != other.hasWifiBssid()) {
            return false;
        }
        if ((hasWifiBssid() && !getWifiBssid().equals(other.getWifiBssid())) || hasEncryption() != other.hasEncryption()) {
            return false;
        }
        if ((hasEncryption() && getEncryption() != other.getEncryption()) || hasChannel() != other.hasChannel()) {
            return false;
        }
        if ((hasChannel() && getChannel() != other.getChannel()) || hasWifiLevel() != other.hasWifiLevel()) {
            return false;
        }
        if ((!hasWifiLevel() || getWifiLevel() == other.getWifiLevel()) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        int i = this.memoizedHashCode;
        // A stored 0 means not computed, so a hash that happens to come out as 0 is recomputed on
        // every call. The value is stable because the message does not change.
        if (i != 0) {
            return i;
        }
        // Starts from a seed plus the descriptor's hash. For each set field it multiplies by 37,
        // adds the field number, multiplies by 53 and adds the value's hash, so which fields are
        // present matters as well as their values. For example, with only channel = 6 and a
        // running value h, the result before unknown fields is (h*37+4)*53+6. That is then
        // multiplied by 29 and the unknown fields' hash is added, with int overflow wrapping.
        int result2 = 779 + getDescriptor().hashCode();
        if (hasWifiSsid()) {
            result2 = (((result2 * 37) + 1) * 53) + getWifiSsid().hashCode();
        }
        if (hasWifiBssid()) {
            result2 = (((result2 * 37) + 2) * 53) + getWifiBssid().hashCode();
        }
        if (hasEncryption()) {
            result2 = (((result2 * 37) + 3) * 53) + getEncryption();
        }
        if (hasChannel()) {
            result2 = (((result2 * 37) + 4) * 53) + getChannel();
        }
        if (hasWifiLevel()) {
            result = (((result2 * 37) + 5) * 53) + getWifiLevel();
        } else {
            result = result2;
        }
        int result3 = (result * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result3;
        return result3;
    }

    /**
     * The parseFrom overloads differ only in their input type. The ByteBuffer, ByteString and
     * byte[] forms declare InvalidProtocolBufferException, while the stream forms declare
     * IOException.
     */
    public static VeldaNoWifiProtoItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoWifiProtoItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoWifiProtoItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoWifiProtoItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoWifiProtoItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoWifiProtoItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoWifiProtoItem parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoWifiProtoItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static VeldaNoWifiProtoItem parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then that many bytes, so several messages written one
        // after another can be read in turn from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VeldaNoWifiProtoItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VeldaNoWifiProtoItem parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoWifiProtoItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Returns an empty builder, because toBuilder on the default instance skips the merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VeldaNoWifiProtoItem prototype) {
        // Copies the prototype's set fields and unknown fields into a fresh builder. The prototype
        // itself is left untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare Builder. Any other instance
        // is merged field by field.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Makes a builder nested under a parent builder. Its onChanged calls report edits upward
        // so the parent can drop its own cached state.
        return new Builder(parent);
    }

    public static VeldaNoWifiProtoItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VeldaNoWifiProtoItem> parser() {
        return PARSER;
    }

    @Override
    public Parser<VeldaNoWifiProtoItem> getParserForType() {
        return PARSER;
    }

    @Override
    public VeldaNoWifiProtoItem getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The mutable counterpart of the message, with the same fields and the same presence-bit
     * layout. Setters set the field's bit and call onChanged, and clear methods unset the bit and
     * restore the default.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WifiInfoOrBuilder {
        private int bitField0_;
        private int channel_;
        private int encryption_;
        private int wifiLevel_;
        /**
         * Both strings start as a String. Parsing replaces them with a ByteString, and the getters
         * convert lazily as in the message.
         */
        private Object wifiSsid_ = "";
        private Object wifiBssid_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return VeldaNoOuterClass.veldaNoWifiItemDescriptor;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return VeldaNoOuterClass.veldaNoWifiItemDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return VeldaNoOuterClass.veldaNoWifiItemFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoWifiProtoItem.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // The base class clear also discards unknown fields. The lines after it reset the five
            // fields and all presence bits.
            super.clear();
            this.bitField0_ = 0;
            this.wifiSsid_ = "";
            this.wifiBssid_ = "";
            this.encryption_ = 0;
            this.channel_ = 0;
            this.wifiLevel_ = 0;
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public VeldaNoWifiProtoItem getDefaultInstanceForType() {
            return VeldaNoWifiProtoItem.getDefaultInstance();
        }

        @Override
        public VeldaNoWifiProtoItem build() {
            // isInitialized returns true for this type, so build returns the same message
            // buildPartial would.
            VeldaNoWifiProtoItem result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public VeldaNoWifiProtoItem buildPartial() {
            VeldaNoWifiProtoItem result = new VeldaNoWifiProtoItem(this);
            // When no bit is set, copying is skipped and the result keeps the constructor's
            // defaults.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bit is set and ORs the same bits into the result, so unset
         * fields keep their defaults. Strings are passed on in their stored form, String or
         * ByteString, without conversion. For example, builder bits 9 (wifiSsid and channel) give
         * result.bitField0_ == 9, with encryption and wifiLevel left at 0.
         */
        private void buildPartial0(VeldaNoWifiProtoItem result) {
            int to_bitField0_ = 0;
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.wifiSsid_ = this.wifiSsid_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.wifiBssid_ = this.wifiBssid_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.encryption_ = this.encryption_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.channel_ = this.channel_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.wifiLevel_ = this.wifiLevel_;
                to_bitField0_ |= 16;
            }
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * These overrides only narrow the return type to Builder so calls can be chained. The
         * behavior is the base class's.
         */
        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Another message of this type takes the typed merge below. Any other message goes
            // through the base class's descriptor-driven merge.
            if (other instanceof VeldaNoWifiProtoItem) {
                return mergeFrom((VeldaNoWifiProtoItem) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(VeldaNoWifiProtoItem other) {
            // Each field set in other overwrites the value here and sets its bit. Fields unset in
            // other are left alone, and unknown fields are combined. The default instance has
            // nothing set, so merging it returns at once. Strings are copied in their stored form
            // without decoding.
            if (other == VeldaNoWifiProtoItem.getDefaultInstance()) {
                return this;
            }
            if (other.hasWifiSsid()) {
                this.wifiSsid_ = other.wifiSsid_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.hasWifiBssid()) {
                this.wifiBssid_ = other.wifiBssid_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (other.hasEncryption()) {
                setEncryption(other.getEncryption());
            }
            if (other.hasChannel()) {
                setChannel(other.getChannel());
            }
            if (other.hasWifiLevel()) {
                setWifiLevel(other.getWifiLevel());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Calling getClass on a null registry throws NullPointerException before any input is
            // read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // Each tag is (field number << 3) | wire type; 0 marks the end of input.
                        int tag = input.readTag();
                        // Worked tags: 10 is (1<<3)|2, so field 1 length-delimited, and 18 is
                        // field 2. 24, 32 and 40 are fields 3, 4 and 5 as varints, for example
                        // (3<<3)|0 = 24. If a field appears twice, the last value wins. A known
                        // number that arrives with a different wire type matches none of these
                        // tags and goes to parseUnknownField.
                        if (tag != 0) {
                            if (tag == 10) {
                                this.wifiSsid_ = input.readBytes();
                                this.bitField0_ |= 1;
                                continue;
                            } else if (tag == 18) {
                                this.wifiBssid_ = input.readBytes();
                                this.bitField0_ |= 2;
                                continue;
                            } else if (tag == 24) {
                                this.encryption_ = input.readInt32();
                                this.bitField0_ |= 4;
                                continue;
                            } else if (tag == 32) {
                                this.channel_ = input.readInt32();
                                this.bitField0_ |= 8;
                                continue;
                            } else if (tag != 40) {
                                // parseUnknownField keeps the field in the unknown set and returns
                                // true. A false result, returned for an end-group tag, ends the
                                // loop just as tag 0 does.
                                if (super.parseUnknownField(input, extensionRegistry, tag)) {
                                    continue;
                                }
                            } else {
                                this.wifiLevel_ = input.readInt32();
                                this.bitField0_ |= 16;
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the underlying IOException when the parse error wraps one, so
                        // callers see the original read failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Listeners are notified even on failure, because fields read before the error
                    // are already stored in this builder.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public boolean hasWifiSsid() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getWifiSsid() {
            // Uses the same lazy UTF-8 decoding as the message getter, caching the String only
            // when the bytes are valid.
            Object ref = this.wifiSsid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs2 = (ByteString) ref;
            String s = bs2.toStringUtf8();
            if (bs2.isValidUtf8()) {
                this.wifiSsid_ = s;
            }
            return s;
        }

        @Override
        public ByteString getWifiSsidBytes() {
            Object ref = this.wifiSsid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.wifiSsid_ = b;
            return b;
        }

        public Builder setWifiSsid(String value) {
            // A null value throws NullPointerException. Any non-null String, including one equal
            // to the default, sets bit 1 and is then written.
            if (value != null) {
                this.wifiSsid_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearWifiSsid() {
            // Restores the default instance's value and clears bit 1; -2 has every bit set except
            // bit 1.
            this.wifiSsid_ = VeldaNoWifiProtoItem.getDefaultInstance().getWifiSsid();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        public Builder setWifiSsidBytes(ByteString value) {
            // Stores the bytes without checking their UTF-8. getWifiSsid decodes them later, and
            // invalid bytes stay stored raw.
            if (value != null) {
                this.wifiSsid_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public boolean hasWifiBssid() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getWifiBssid() {
            Object ref = this.wifiBssid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs2 = (ByteString) ref;
            String s = bs2.toStringUtf8();
            if (bs2.isValidUtf8()) {
                this.wifiBssid_ = s;
            }
            return s;
        }

        @Override
        public ByteString getWifiBssidBytes() {
            Object ref = this.wifiBssid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.wifiBssid_ = b;
            return b;
        }

        public Builder setWifiBssid(String value) {
            // Follows the same null rule as setWifiSsid, and sets bit 2.
            if (value != null) {
                this.wifiBssid_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearWifiBssid() {
            // Restores the default instance's value and clears bit 2; -3 has every bit set except
            // bit 2.
            this.wifiBssid_ = VeldaNoWifiProtoItem.getDefaultInstance().getWifiBssid();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        public Builder setWifiBssidBytes(ByteString value) {
            // Stores the bytes without checking their UTF-8, like setWifiSsidBytes.
            if (value != null) {
                this.wifiBssid_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public boolean hasEncryption() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public int getEncryption() {
            return this.encryption_;
        }

        public Builder setEncryption(int value) {
            // Bit 4 is set even when the value is 0, so an explicit 0 is written and hasEncryption
            // returns true.
            this.encryption_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearEncryption() {
            // -5 clears bit 4 only.
            this.bitField0_ &= -5;
            this.encryption_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasChannel() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public int getChannel() {
            return this.channel_;
        }

        public Builder setChannel(int value) {
            // Bit 8 is set for any value, including 0.
            this.channel_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearChannel() {
            // -9 clears bit 8 only.
            this.bitField0_ &= -9;
            this.channel_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasWifiLevel() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public int getWifiLevel() {
            return this.wifiLevel_;
        }

        public Builder setWifiLevel(int value) {
            // Bit 16 is set for any value. A negative level is written as ten varint bytes plus
            // its tag.
            this.wifiLevel_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearWifiLevel() {
            // -17 clears bit 16 only.
            this.bitField0_ &= -17;
            this.wifiLevel_ = 0;
            onChanged();
            return this;
        }
    }
}
