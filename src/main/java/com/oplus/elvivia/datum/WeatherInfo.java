/*
 * Defines an immutable protocol buffer message with two optional fields: an int32 weather code
 * (field 1) and a UTF-8 weather description (field 2). Presence of each field is kept in bit 1 and
 * bit 2 of bitField0_, so an explicitly set 0 or empty string is told apart from an unset field.
 * Values are put into a nested Builder, either by setters or by its mergeFrom reading wire tags,
 * and buildPartial copies only the set fields into a new message. PARSER and every static
 * parseFrom variant go through that builder path. The description is held as either a String or a
 * ByteString and switched lazily, while the serialized size and hash code are cached after their
 * first computation.
 */
package com.oplus.elvivia.datum;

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

public final class WeatherInfo extends GeneratedMessageV3 implements WeatherInfoProtoOrBuilder {
    /**
     * Shared empty message with neither field set; newBuilder, toBuilder and getDefaultInstance
     * all rely on its identity.
     */
    private static final WeatherInfo DEFAULT_INSTANCE = new WeatherInfo();
    @Deprecated
    public static final Parser<WeatherInfo> PARSER = new AbstractParser<WeatherInfo>() {
        @Override
        public WeatherInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Whatever was read before a failure is still built and attached to the thrown
            // exception, so callers can inspect the partial message; each failure kind ends up as
            // an InvalidProtocolBufferException.
            Builder builder = WeatherInfo.newBuilder();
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
    public static final int WEATHER_CODE_FIELD_NUMBER = 1;
    public static final int WEATHER_DESCRIPTION_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Bit value 1 marks the weather code as present and bit value 2 marks the description; all
     * other bits stay zero.
     */
    private int bitField0_;
    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized;
    private int weatherCode_;
    /**
     * Holds either a String or a ByteString; volatile so that a conversion cached by one thread is
     * seen whole by another.
     */
    private volatile Object weatherDescription_;

    /**
     * Fields start at defaults here; Builder.buildPartial then overwrites only those the builder
     * marked as set.
     */
    private WeatherInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.weatherCode_ = 0;
        this.weatherDescription_ = "";
        this.memoizedIsInitialized = (byte) -1;
    }

    private WeatherInfo() {
        this.weatherCode_ = 0;
        this.weatherDescription_ = "";
        this.memoizedIsInitialized = (byte) -1;
        this.weatherDescription_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new WeatherInfo();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.weatherInfoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WeatherSummaryOuterClass.weatherInfoAccessorTable.ensureFieldAccessorsInitialized(WeatherInfo.class, Builder.class);
    }

    @Override
    public boolean hasWeatherCode() {
        // A set code of 0 and an unset code both return 0 from getWeatherCode, so only this bit
        // distinguishes them.
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getWeatherCode() {
        return this.weatherCode_;
    }

    @Override
    public boolean hasWeatherDescription() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getWeatherDescription() {
        Object ref = this.weatherDescription_;
        if (ref instanceof String) {
            return (String) ref;
        }
        // Bytes read from the wire are decoded on demand; the decoded String replaces the bytes
        // only when they are valid UTF-8, so invalid input keeps its raw bytes for
        // re-serialization and is decoded again on each call.
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.weatherDescription_ = s;
        }
        return s;
    }

    @Override
    public ByteString getWeatherDescriptionBytes() {
        Object ref = this.weatherDescription_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes in place of the String; a later
            // getWeatherDescription decodes them again.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.weatherDescription_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // The message has no required fields, so the first check always records and returns true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written only when their presence bit is set, in field-number order, followed
        // by any unknown fields kept from parsing. Example: code 3 with no description gives tag
        // byte 8 and varint 3, two bytes.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.weatherCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.weatherDescription_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; caching holds because a built message's fields never change.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Example: code 3 costs 2 bytes (tag plus one-byte varint), and description "ok" costs
            // 4 (tag, length 2, two bytes), so both together with no unknown fields total 6.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.weatherCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.weatherDescription_);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Presence must match field by field, values are compared only when present, and unknown
        // fields must also be equal; objects of other types fall to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeatherInfo)) {
            return super.equals(obj);
        }
        WeatherInfo other = (WeatherInfo) obj;
        if (hasWeatherCode() != other.hasWeatherCode()) {
            return false;
        }
        if ((!hasWeatherCode() || getWeatherCode() == other.getWeatherCode()) && hasWeatherDescription() == other.hasWeatherDescription()) {
            return (!hasWeatherDescription() || getWeatherDescription().equals(other.getWeatherDescription())) && getUnknownFields().equals(other.getUnknownFields());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to be 0 is recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The descriptor, each present field's number and its value are mixed in with fixed prime
        // multipliers, so an unset field contributes nothing, unlike one set to 0.
        int hash = 779 + getDescriptor().hashCode();
        if (hasWeatherCode()) {
            hash = (((hash * 37) + 1) * 53) + getWeatherCode();
        }
        if (hasWeatherDescription()) {
            hash = (((hash * 37) + 2) * 53) + getWeatherDescription().hashCode();
        }
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * The in-memory sources (ByteBuffer, ByteString, byte array) report bad input only as
     * InvalidProtocolBufferException.
     */
    public static WeatherInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WeatherInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WeatherInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants let I/O errors propagate as IOException rather than wrapping them.
     */
    public static WeatherInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WeatherInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * follow each other on one stream.
     */
    public static WeatherInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static WeatherInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static WeatherInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WeatherInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Because toBuilder is called on DEFAULT_INSTANCE, this always yields a fresh empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Builder toBuilder() {
        // Non-default messages are copied through mergeFrom, which keeps their presence bits and
        // unknown fields.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    public static Builder newBuilder(WeatherInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public WeatherInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested inside another
        // builder.
        return new Builder(parent);
    }

    public static WeatherInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WeatherInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<WeatherInfo> getParserForType() {
        return PARSER;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherInfoProtoOrBuilder {
        private int bitField0_;
        private int weatherCode_;
        private Object weatherDescription_;

        /**
         * The result's bits start at zero, so after this call its presence bits equal the
         * builder's bits 1 and 2.
         */
        private void buildPartial0(WeatherInfo result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.weatherCode_ = this.weatherCode_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.weatherDescription_ = this.weatherDescription_;
                to_bitField0_ |= 2;
            }
            result.bitField0_ |= to_bitField0_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.weatherInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.weatherInfoAccessorTable.ensureFieldAccessorsInitialized(WeatherInfo.class, Builder.class);
        }

        /**
         * The description starts as "" so its getters return an empty string rather than null
         * while the field is unset.
         */
        private Builder() {
            this.weatherDescription_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.weatherDescription_ = "";
        }

        /**
         * Resets both values and their presence bits along with the unknown fields cleared by the
         * superclass.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.weatherCode_ = 0;
            this.weatherDescription_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.weatherInfoDescriptor;
        }

        @Override
        public WeatherInfo getDefaultInstanceForType() {
            return WeatherInfo.getDefaultInstance();
        }

        @Override
        public boolean hasWeatherCode() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getWeatherCode() {
            return this.weatherCode_;
        }

        /**
         * Setting the bit records presence even when the value is 0, so that 0 is written on
         * serialization.
         */
        public Builder setWeatherCode(int value) {
            this.weatherCode_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearWeatherCode() {
            // -2 is all ones except bit value 1, so only the code's presence bit is cleared.
            this.bitField0_ &= -2;
            this.weatherCode_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasWeatherDescription() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getWeatherDescription() {
            Object ref = this.weatherDescription_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.weatherDescription_ = s;
                }
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getWeatherDescriptionBytes() {
            Object ref = this.weatherDescription_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.weatherDescription_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setWeatherDescription(String value) {
            // A null value throws before any field or bit is touched, leaving the builder
            // unchanged.
            if (value != null) {
                this.weatherDescription_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearWeatherDescription() {
            // Restores the default instance's description, an empty string, and -3 then clears
            // only bit value 2.
            this.weatherDescription_ = WeatherInfo.getDefaultInstance().getWeatherDescription();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * The bytes are stored without any UTF-8 check; getWeatherDescription decodes them and, if
         * they are invalid, keeps the bytes.
         */
        public Builder setWeatherDescriptionBytes(ByteString value) {
            if (value != null) {
                this.weatherDescription_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields there is nothing to check.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Dereferences the registry so that a null one fails at once with
            // NullPointerException.
            extensionRegistry.getClass();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop, as does a tag that
                    // parseUnknownField declines, such as an end-group tag. Each tag is the field
                    // number shifted left by three plus the wire type: 1<<3|0 = 8 and 2<<3|2 = 18.
                    // A repeated field replaces the earlier value.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // tag 8: weather_code (varint), tag 18: weather_description (length-delimited)
                        if (tag == 8) {
                            this.weatherCode_ = input.readInt32();
                            this.bitField0_ |= 1;
                            continue;
                        }
                        if (tag == 18) {
                            this.weatherDescription_ = input.readBytes();
                            this.bitField0_ |= 2;
                            continue;
                        }
                        if (super.parseUnknownField(input, extensionRegistry, tag)) {
                            continue;
                        }
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an I/O failure, that IOException is thrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure as well, so a parent builder is told of any fields already
                // merged.
                onChanged();
            }
            return this;
        }

        public Builder mergeFrom(WeatherInfo other) {
            // Merging the empty default message can change nothing, so it returns early.
            if (other == WeatherInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasWeatherCode()) {
                setWeatherCode(other.getWeatherCode());
            }
            if (other.hasWeatherDescription()) {
                // The stored String or ByteString is taken as is, skipping any conversion; fields
                // unset in other keep this builder's current values.
                this.weatherDescription_ = other.weatherDescription_;
                this.bitField0_ |= 2;
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public WeatherInfo build() {
            // WeatherInfo.isInitialized always returns true, so in practice this never throws.
            WeatherInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException((Message) result);
        }

        @Override
        public WeatherInfo buildPartial() {
            // The constructor passes the builder to the superclass, which carries the unknown
            // fields over; when no bit is set, the field copy is skipped and defaults remain.
            WeatherInfo result = new WeatherInfo(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Marks the builder as built in the superclass, which affects how later changes are
            // reported to a parent.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A WeatherInfo goes to the typed field-by-field merge; any other message type goes
            // through the superclass's descriptor-based merge.
            if (other instanceof WeatherInfo) {
                return mergeFrom((WeatherInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
