/*
 * Holds an immutable protocol buffer message with three optional fields for a day: a lunar text, a
 * solar term text and an official off-day flag. Each field has a presence bit in bitField0 (1, 2
 * and 4). The nested Builder collects values through its setters or by reading tagged fields from
 * a CodedInputStream, and buildPartial copies only the set fields and their bits into a new
 * message. Parsing goes through the shared PARSER, which starts from a fresh Builder and attaches
 * whatever it read to any thrown exception. String fields are stored as either String or
 * ByteString and converted lazily, while serialized size and hash code are computed once and
 * cached in fields inherited from GeneratedMessageV3.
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

public final class DayPropertyProto extends GeneratedMessageV3 implements
        CalendarInfoOrBuilder {
    /**
     * These are the wire field numbers used by writeTo and the Builder's parser; solar term is 2
     * and the off-day flag is 3, though they are declared out of that order.
     */
    public static final int LUNAR_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, and the getters swap one form for the other in place;
     * volatile makes that swap visible to other threads reading the same message.
     */
    private volatile Object lunar;
    public static final int OFFICIAL_OFF_DAY_FIELD_NUMBER = 3;
    private boolean officialOffDay;
    public static final int SOLAR_TERM_FIELD_NUMBER = 2;
    private volatile Object solarTerm;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits are 1 for lunar, 2 for solarTerm and 4 for officialOffDay; a field whose bit
     * is clear is neither written, hashed nor compared, whatever value it holds.
     */
    private int bitField0;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * Shared empty message built in the static block; newBuilder and toBuilder compare against it
     * by identity.
     */
    private static final DayPropertyProto DEFAULT_INSTANCE;

    @Deprecated
    public static final Parser<DayPropertyProto> PARSER;

    /**
     * Builds the empty message used as DEFAULT_INSTANCE and by newInstance, with every presence
     * bit left at zero.
     */
    private DayPropertyProto() {
        this.lunar = "";
        this.solarTerm = "";
        this.officialOffDay = false;
        this.memoizedIsInitialized = -1;
        this.lunar = "";
        this.solarTerm = "";
    }

    /**
     * Called only by Builder.buildPartial; it starts from defaults, and buildPartial0 then
     * overwrites just the fields whose bits the builder has set.
     */
    private DayPropertyProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.lunar = "";
        this.solarTerm = "";
        this.officialOffDay = false;
        this.memoizedIsInitialized = -1;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_DayPropertyProto_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_DayPropertyProto_fieldAccessorTable.ensureFieldAccessorsInitialized(DayPropertyProto.class, Builder.class);
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DayPropertyProto();
    }

    public boolean hasLunar() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * On first call, decodes a ByteString read from the wire as UTF-8. It caches the String only
     * when the bytes are valid UTF-8, so invalid input is decoded again on every call and the raw
     * bytes stay in place for writeTo.
     */
    public String getLunar() {
        Object ref = this.lunar;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.lunar = s;
        }
        return s;
    }

    /**
     * Works as the inverse of getLunar: a cached String is encoded once and the ByteString is
     * stored, so later calls return the same bytes without encoding again.
     */
    public ByteString getLunarBytes() {
        Object ref = this.lunar;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.lunar = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasSolarTerm() {
        return (this.bitField0 & 2) != 0;
    }

    /**
     * Uses the same lazy String and ByteString swap as getLunar, applied to solarTerm.
     */
    public String getSolarTerm() {
        Object ref = this.solarTerm;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.solarTerm = s;
        }
        return s;
    }

    public ByteString getSolarTermBytes() {
        Object ref = this.solarTerm;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.solarTerm = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasOfficialOffDay() {
        return (this.bitField0 & 4) != 0;
    }

    /**
     * Returns false when the field is absent, so only hasOfficialOffDay can tell an unset flag
     * from an explicit false.
     */
    public boolean getOfficialOffDay() {
        return this.officialOffDay;
    }

    /**
     * The shown code only ever stores -1 or 1 in the cache, so this returns true; the first call
     * records that result.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Writes fields in number order 1, 2, 3 and skips any whose presence bit is clear. It then
     * appends the unknown fields kept from parsing, so data this class does not know survives a
     * round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.lunar);
        }
        if ((this.bitField0 & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.solarTerm);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(3, this.officialOffDay);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * A value of -1 in memoizedSize means not yet computed, and the result is cached on this
     * immutable message. For example, with only officialOffDay set the size is a one-byte tag plus
     * one byte for the bool, 2 bytes, plus any unknown fields.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) != 0) {
            size = 0 + GeneratedMessageV3.computeStringSize(1, this.lunar);
        }
        if ((this.bitField0 & 2) != 0) {
            size += GeneratedMessageV3.computeStringSize(2, this.solarTerm);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputStream.computeBoolSize(3, this.officialOffDay);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Compares presence first and values only where both sides are present. Two messages that
     * differ only in the stored value of an unset field are therefore equal. An argument of
     * another type is passed to the superclass.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayPropertyProto)) {
            return super.equals(obj);
        }
        DayPropertyProto other = (DayPropertyProto) obj;
        if (hasLunar() != other.hasLunar()) {
            return false;
        }
        if (hasLunar() && !getLunar().equals(other.getLunar())) {
            return false;
        }
        if (hasSolarTerm() != other.hasSolarTerm()) {
            return false;
        }
        if (hasSolarTerm() && !getSolarTerm().equals(other.getSolarTerm())) {
            return false;
        }
        if (hasOfficialOffDay() != other.hasOfficialOffDay()) {
            return false;
        }
        // Reaches true only when the flag matches or is absent on both sides and the unknown field
        // sets are also equal.
        if ((!hasOfficialOffDay() || getOfficialOffDay() == other.getOfficialOffDay()) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    /**
     * Zero means not cached yet. Each present field mixes in its field number before its value, so
     * the same text in lunar or in solarTerm gives different hashes. Presence-only mixing keeps
     * this consistent with equals.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        hash = 779 + getDescriptor().hashCode();
        if (hasLunar()) {
            hash = (((hash * 37) + 1) * 53) + getLunar().hashCode();
        }
        if (hasSolarTerm()) {
            hash = (((hash * 37) + 2) * 53) + getSolarTerm().hashCode();
        }
        if (hasOfficialOffDay()) {
            hash = (((hash * 37) + 3) * 53) + Internal.hashBoolean(getOfficialOffDay());
        }
        hash = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * This and the following parseFrom overloads delegate to PARSER. The ByteBuffer, ByteString
     * and byte array forms report malformed data as InvalidProtocolBufferException, and the stream
     * forms can also throw IOException.
     */
    public static DayPropertyProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data);
    }

    public static DayPropertyProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data, extensionRegistry);
    }

    public static DayPropertyProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data);
    }

    public static DayPropertyProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data, extensionRegistry);
    }

    public static DayPropertyProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data);
    }

    public static DayPropertyProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DayPropertyProto) PARSER.parseFrom(data, extensionRegistry);
    }

    public static DayPropertyProto parseFrom(InputStream input) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DayPropertyProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then exactly that many bytes as one message, so several
     * messages can be read back to back from one stream.
     */
    public static DayPropertyProto parseDelimitedFrom(InputStream input) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DayPropertyProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DayPropertyProto parseFrom(CodedInputStream input) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DayPropertyProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DayPropertyProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the fields set in prototype; every other field stays at its default and unset.
     */
    public static Builder newBuilder(DayPropertyProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // Skips the merge for the default instance because it has no set fields to copy.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The parent passed here is notified through onChanged whenever this builder changes.
     */
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    public static Parser<DayPropertyProto> parser() {
        return PARSER;
    }

    public Parser<DayPropertyProto> getParserForType() {
        return PARSER;
    }

    public DayPropertyProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // DEFAULT_INSTANCE must exist before any parse, because parsePartialFrom calls newBuilder
        // and that calls toBuilder on it.
        DEFAULT_INSTANCE = new DayPropertyProto();
        PARSER = new AbstractParser<DayPropertyProto>() {
            public DayPropertyProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // On any failure the partly filled builder is built and attached to the exception,
                // so callers can see the fields read before the error. Plain IOExceptions are
                // wrapped as InvalidProtocolBufferException.
                Builder builder = DayPropertyProto.newBuilder();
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
    }

    public static DayPropertyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message with the same String or ByteString storage and the same
     * presence bits. Setters and merges return this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CalendarInfoOrBuilder {
        private int bitField0;
        private boolean officialOffDay;
        private Object lunar = "";
        private Object solarTerm = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_DayPropertyProto_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_DayPropertyProto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(

                            DayPropertyProto.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        /**
         * Resets every value and all presence bits, so a message built right after this has the
         * same content as DEFAULT_INSTANCE.
         */
        public Builder clear() {
            super.clear();
            this.bitField0 = 0;
            this.lunar = "";
            this.solarTerm = "";
            this.officialOffDay = false;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_DayPropertyProto_descriptor;
        }

        public DayPropertyProto getDefaultInstanceForType() {
            return DayPropertyProto.getDefaultInstance();
        }

        /**
         * The exception path is taken only if the built message reports itself uninitialized. The
         * message's isInitialized returns true in the shown code.
         */
        public DayPropertyProto build() {
            DayPropertyProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * When no bit is set the copy is skipped, leaving the new message with default values and
         * no presence bits.
         */
        public DayPropertyProto buildPartial() {
            DayPropertyProto result = new DayPropertyProto(this);
            if (this.bitField0 != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        // Copies only the fields whose presence bit is set, together with those bits.
        private void buildPartial0(DayPropertyProto result) {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.lunar = this.lunar;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.solarTerm = this.solarTerm;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.officialOffDay = this.officialOffDay;
                to_bitField0_ |= 4;
            }
            // The result comes fresh from the constructor with zero bits, so OR-ing here gives
            // exactly the builder's set bits.
            result.bitField0 |= to_bitField0_;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Uses the typed merge when the argument is this message type; any other message goes
         * through the superclass's descriptor-based merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof DayPropertyProto) {
                return mergeFrom((DayPropertyProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Set fields in other overwrite this builder's values, and unset ones leave them as they
         * are. The stored String or ByteString object is shared, not converted. The identity check
         * against the default instance returns early without merging unknown fields.
         */
        public Builder mergeFrom(DayPropertyProto other) {
            if (other == DayPropertyProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasLunar()) {
                this.lunar = other.lunar;
                this.bitField0 |= 1;
                onChanged();
            }
            if (other.hasSolarTerm()) {
                this.solarTerm = other.solarTerm;
                this.bitField0 |= 2;
                onChanged();
            }
            if (other.hasOfficialOffDay()) {
                // Goes through the setter so the presence bit and the change notice follow the
                // same path as a direct set.
                setOfficialOffDay(other.getOfficialOffDay());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Each tag packs field number times 8 plus wire type: 10 is field 1 length-delimited, 18
         * is field 2 length-delimited and 24 is field 3 varint. Tag 0 marks end of input.
         * parseUnknownField keeps any other field and returns false on an end-group tag, which
         * also stops the loop.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry != null) {
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Stores the raw bytes without a UTF-8 check, leaving decoding to
                            // getLunar. A repeated tag overwrites the value, so the last
                            // occurrence wins.
                            this.lunar = input.readBytes();
                            this.bitField0 = 1 | this.bitField0;
                        } else if (tag == 18) {
                            this.solarTerm = input.readBytes();
                            this.bitField0 = 2 | this.bitField0;
                        } else if (tag == 24) {
                            this.officialOffDay = input.readBool();
                            this.bitField0 = 4 | this.bitField0;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Rethrows the underlying IOException when one caused the protobuf exception.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even on error so a parent builder learns of the fields merged before
                    // the failure.
                    onChanged();
                }
                return this;
            }
            throw null;
        }

        public boolean hasLunar() {
            return (this.bitField0 & 1) != 0;
        }

        public String getLunar() {
            Object ref = this.lunar;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.lunar = s;
            }
            return s;
        }

        public ByteString getLunarBytes() {
            Object ref = this.lunar;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lunar = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * A null value throws NullPointerException before any state changes, leaving the builder
         * as it was.
         */
        public Builder setLunar(String value) {
            if (value != null) {
                this.lunar = value;
                this.bitField0 |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setLunarBytes(ByteString value) {
            if (value != null) {
                this.lunar = value;
                this.bitField0 |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearLunar() {
            // Restores the default value and clears bit 1. Since -2 is all ones except the lowest
            // bit, 7 & -2 = 6, which keeps solarTerm and officialOffDay present.
            this.lunar = DayPropertyProto.getDefaultInstance().getLunar();
            this.bitField0 &= -2;
            onChanged();
            return this;
        }

        public boolean hasSolarTerm() {
            return (this.bitField0 & 2) != 0;
        }

        public String getSolarTerm() {
            Object ref = this.solarTerm;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.solarTerm = s;
            }
            return s;
        }

        public ByteString getSolarTermBytes() {
            Object ref = this.solarTerm;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.solarTerm = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setSolarTerm(String value) {
            if (value != null) {
                this.solarTerm = value;
                this.bitField0 |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setSolarTermBytes(ByteString value) {
            if (value != null) {
                this.solarTerm = value;
                this.bitField0 |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearSolarTerm() {
            this.solarTerm = DayPropertyProto.getDefaultInstance().getSolarTerm();
            // -3 clears only bit 2, so 7 & -3 = 5.
            this.bitField0 &= -3;
            onChanged();
            return this;
        }

        public boolean hasOfficialOffDay() {
            return (this.bitField0 & 4) != 0;
        }

        public boolean getOfficialOffDay() {
            return this.officialOffDay;
        }

        /**
         * Setting false still marks the field present, so it is written out and hasOfficialOffDay
         * returns true.
         */
        public Builder setOfficialOffDay(boolean value) {
            this.officialOffDay = value;
            this.bitField0 |= 4;
            onChanged();
            return this;
        }

        public Builder clearOfficialOffDay() {
            // -5 clears only bit 4, so 7 & -5 = 3. The value is reset as well, so a later get
            // returns false.
            this.bitField0 &= -5;
            this.officialOffDay = false;
            onChanged();
            return this;
        }

        /**
         * Replaces the whole unknown field set, while mergeUnknownFields below combines the given
         * set with the one already held.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
