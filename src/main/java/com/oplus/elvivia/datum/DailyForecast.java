/*
 * Holds a protocol-buffer message with two optional unsigned 64-bit times (field numbers 1 and 2)
 * and a repeated list of DailyForecastItem messages (field 3), together with its mutable Builder.
 * Reading goes from PARSER to a fresh Builder, through Builder.mergeFrom(CodedInputStream), and
 * ends in buildPartial. Writing goes through writeTo, and getSerializedSize caches the byte count
 * that writeTo produces. Each time field has a presence bit in bitField0_, so a time set to 0
 * stays distinct from an unset one in serializing, equals and hashCode. The Builder keeps the
 * items either in a plain list shared copy-on-write with built messages or, once nested builders
 * are asked for, inside a RepeatedFieldBuilderV3, with one of the two in use at a time.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DailyForecast extends GeneratedMessageV3 implements WeatherForecastOrBuilder {
    /**
     * Field numbers from the schema; the wire tags matched in Builder.mergeFrom are derived from
     * them as (number << 3) | wire type.
     */
    public static final int DAILY_ITEM_FIELD_NUMBER = 3;
    public static final int EXPIRE_TIME_FIELD_NUMBER = 1;
    public static final int FORECAST_TIME_FIELD_NUMBER = 2;
    /**
     * Shared empty message created in the static block; getDefaultInstance returns it, and
     * newBuilder starts from it.
     */
    private static final DailyForecast DEFAULT_INSTANCE;
    @Deprecated
    public static final Parser<DailyForecast> PARSER;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits for a built message: value 1 marks expireTime_ as set and value 2 marks
     * forecastTime_ as set.
     */
    private int bitField0_;
    /**
     * Assigned once by the Builder at build time and not changed afterwards, so the same list
     * object may be shared with builders that later merge this message.
     */
    private List<DailyForecastItem> dailyItem_;
    private long expireTime_;
    private long forecastTime_;
    /**
     * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;

    static {
        DailyForecast dailyForecast = new DailyForecast();
        DEFAULT_INSTANCE = dailyForecast;
        // Parsing goes through a Builder so that, on failure, whatever was decoded so far can be
        // attached to the exception via buildPartial.
        PARSER = new AbstractParser<DailyForecast>() {
            public DailyForecast parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = DailyForecast.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // A protocol error carries the partly decoded message so callers can inspect
                    // what was read before the failure.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    // A missing-required-fields failure is turned into the same exception type,
                    // again with the partial message attached.
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    // Any other I/O failure is wrapped as well, so callers of this parser see only
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the isInitialized check that build performs.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Used by Builder.buildPartial; dailyItem_ is left unset here because
     * buildPartialRepeatedFields assigns it right after construction.
     */
    private DailyForecast(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.expireTime_ = 0;
        this.forecastTime_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for the default instance and by newInstance; items start as the shared immutable empty
     * list.
     */
    private DailyForecast() {
        this.expireTime_ = 0;
        this.forecastTime_ = 0;
        this.memoizedIsInitialized = -1;
        this.dailyItem_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.dailyForecastDescriptor;
    }

    /**
     * Reflection accessors for the fields, set up lazily on first use and shared with the Builder.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WeatherSummaryOuterClass.dailyForecastAccessorTable.ensureFieldAccessorsInitialized(DailyForecast.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public boolean hasExpireTime() {
        // Tests presence, not value: an explicitly set 0 still returns true.
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public long getExpireTime() {
        // Returns 0 when the field is absent, so use hasExpireTime to tell the cases apart;
        // unsigned values of 2^63 or more read back as negative longs.
        return this.expireTime_;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public boolean hasForecastTime() {
        // Same presence rule as hasExpireTime, using bit value 2.
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public long getForecastTime() {
        return this.forecastTime_;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public List<DailyForecastItem> getDailyItemList() {
        // Returns the stored list object itself without copying.
        return this.dailyItem_;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public List<? extends DailyForecastItemOrBuilder> getDailyItemOrBuilderList() {
        return this.dailyItem_;
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public int getDailyItemCount() {
        return this.dailyItem_.size();
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public DailyForecastItem getDailyItem(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < getDailyItemCount().
        return this.dailyItem_.get(index);
    }

    @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
    public DailyForecastItemOrBuilder getDailyItemOrBuilder(int index) {
        return this.dailyItem_.get(index);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public final boolean isInitialized() {
        // No field is checked below, so the first call stores 1 and every call reports true.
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

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Only fields whose presence bit is set are written, so an unset time costs no bytes while
        // a time set to 0 is still written as a tag plus one zero byte.
        if ((this.bitField0_ & 1) != 0) {
            output.writeUInt64(1, this.expireTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeUInt64(2, this.forecastTime_);
        }
        // Each item is written as its own length-delimited record under field 3, in list order; an
        // empty list writes nothing.
        for (int i = 0; i < this.dailyItem_.size(); i++) {
            output.writeMessage(3, this.dailyItem_.get(i));
        }
        // Unknown fields kept from parsing go last, so a parse-then-write round trip preserves
        // them.
        getUnknownFields().writeTo(output);
    }

    @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; caching is valid because a built message does
        // not change.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Example: expireTime_ = 300 needs one tag byte plus a two-byte varint, giving 3
            // bytes.
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.expireTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeUInt64Size(2, this.forecastTime_);
        }
        for (int i = 0; i < this.dailyItem_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the item's own serialized
            // size.
            size2 += CodedOutputStream.computeMessageSize(3, this.dailyItem_.get(i));
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override // com.google.protobuf.AbstractMessage
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DailyForecast)) {
            // For other types the comparison is left to the AbstractMessage implementation.
            return super.equals(obj);
        }
        DailyForecast other = (DailyForecast) obj;
        // Presence must match before values are compared, so an unset time and a time set to 0 are
        // unequal.
        if (hasExpireTime() != other.hasExpireTime()) {
            return false;
        }
        if ((hasExpireTime() && getExpireTime() != other.getExpireTime()) || hasForecastTime() != other.hasForecastTime()) {
            return false;
        }
        // Items are compared in order by List.equals, and unknown fields must also match.
        return (!hasForecastTime() || getForecastTime() == other.getForecastTime()) && getDailyItemList().equals(other.getDailyItemList()) && getUnknownFields().equals(other.getUnknownFields());
    }

    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        // 0 means not yet computed; a hash that really is 0 is simply recomputed on each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The seed 779 is 19 * 41; each present field then mixes in its number and value, e.g.
        // field 1 gives ((hash * 37) + 1) * 53 + hashLong(expireTime).
        int hash = 779 + getDescriptor().hashCode();
        if (hasExpireTime()) {
            hash = (((hash * 37) + 1) * 53) + Internal.hashLong(getExpireTime());
        }
        if (hasForecastTime()) {
            hash = (((hash * 37) + 2) * 53) + Internal.hashLong(getForecastTime());
        }
        // An empty list adds nothing, which matches equals, where two empty lists are equal.
        if (getDailyItemCount() > 0) {
            hash = (((hash * 37) + 3) * 53) + getDailyItemList().hashCode();
        }
        // Unknown fields are mixed in last, matching their part in equals.
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public static DailyForecast parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecast parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyForecast parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecast parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DailyForecast parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DailyForecast parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * InputStream variants report read failures as IOException instead of wrapping them.
     */
    public static DailyForecast parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyForecast parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static DailyForecast parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DailyForecast parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DailyForecast parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DailyForecast parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so a fresh Builder skips the merge.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static Parser<DailyForecast> parser() {
        return PARSER;
    }

    public Parser<DailyForecast> getParserForType() {
        return PARSER;
    }

    public DailyForecast getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DailyForecast();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges prototype, so only its set times, its items and its unknown fields
     * are copied.
     */
    public static Builder newBuilder(DailyForecast prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static DailyForecast getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message. Its bitField0_ uses values 1 and 2 for time presence, as
     * the message does, and value 4 to mark that dailyItem_ is a private ArrayList this builder
     * may change in place.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherForecastOrBuilder {
        private int bitField0_;
        /**
         * Null until nested builders are requested through getDailyItemFieldBuilder; while it is
         * non-null, dailyItem_ is null and all item access goes through it.
         */
        private RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> dailyItemBuilder_;
        /**
         * Starts as the shared immutable empty list and is copied into an ArrayList only at the
         * first in-place change.
         */
        private List<DailyForecastItem> dailyItem_ = Collections.emptyList();
        private long expireTime_;
        private long forecastTime_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.dailyForecastDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.dailyForecastAccessorTable.ensureFieldAccessorsInitialized(DailyForecast.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.expireTime_ = 0;
            this.forecastTime_ = 0;
            // Whichever storage is active gets emptied; in field-builder mode dailyItem_ stays
            // null so the field builder remains the only storage.
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.dailyItem_ = Collections.emptyList();
            } else {
                this.dailyItem_ = null;
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -5;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.dailyForecastDescriptor;
        }

        public DailyForecast getDefaultInstanceForType() {
            return DailyForecast.getDefaultInstance();
        }

        /**
         * The exception branch is taken only if isInitialized reports false, and the message's
         * check never does.
         */
        public DailyForecast build() {
            DailyForecast result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        public DailyForecast buildPartial() {
            // The repeated field is handed over first, and the time fields are copied only when
            // some bit is set.
            DailyForecast result = new DailyForecast(this);
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the base class track that a message was produced from the current
            // builder state.
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(DailyForecast result) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                result.dailyItem_ = repeatedFieldBuilderV3.build();
                return;
            }
            // An owned ArrayList is wrapped read-only and the ownership bit cleared, so message
            // and builder share it; the next builder edit copies it through
            // ensureDailyItemIsMutable instead of changing the built message.
            if ((this.bitField0_ & 4) != 0) {
                this.dailyItem_ = Collections.unmodifiableList(this.dailyItem_);
                this.bitField0_ &= -5;
            }
            result.dailyItem_ = this.dailyItem_;
        }

        /**
         * Copies only present times and carries their bits across; e.g. builder bits 0b101 give
         * message bits 0b001, since value 4 is builder-only and ignored here.
         */
        private void buildPartial0(DailyForecast result) {
            int to_bitField0_ = 0;
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.expireTime_ = this.expireTime_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.forecastTime_ = this.forecastTime_;
                to_bitField0_ |= 2;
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
         * Messages of other types fall back to the descriptor-based merge of the base class.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof DailyForecast) {
                return mergeFrom((DailyForecast) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(DailyForecast other) {
            // Merging the default instance changes nothing, so it returns at once without calling
            // onChanged.
            if (other == DailyForecast.getDefaultInstance()) {
                return this;
            }
            // Only times set in other overwrite; an absent time in other leaves this builder's
            // value as it is.
            if (other.hasExpireTime()) {
                setExpireTime(other.getExpireTime());
            }
            if (other.hasForecastTime()) {
                setForecastTime(other.getForecastTime());
            }
            if (this.dailyItemBuilder_ == null) {
                if (!other.dailyItem_.isEmpty()) {
                    // With no items of its own, the builder shares other's list instead of copying
                    // it and clears bit 4, so a later edit copies first.
                    if (this.dailyItem_.isEmpty()) {
                        this.dailyItem_ = other.dailyItem_;
                        this.bitField0_ &= -5;
                    } else {
                        // Otherwise other's items are appended after the existing ones, and
                        // duplicates are kept.
                        ensureDailyItemIsMutable();
                        this.dailyItem_.addAll(other.dailyItem_);
                    }
                    onChanged();
                }
            } else if (!other.dailyItem_.isEmpty()) {
                // An empty field builder is dropped so the list can be shared the same way; it is
                // recreated only when alwaysUseFieldBuilders is set.
                if (this.dailyItemBuilder_.isEmpty()) {
                    this.dailyItemBuilder_.dispose();
                    this.dailyItemBuilder_ = null;
                    this.dailyItem_ = other.dailyItem_;
                    this.bitField0_ &= -5;
                    this.dailyItemBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getDailyItemFieldBuilder() : null;
                } else {
                    this.dailyItemBuilder_.addAllMessages(other.dailyItem_);
                }
            }
            // Unknown fields of both sides are combined rather than replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException on a null registry before anything is read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.expireTime_ = input.readUInt64();
                            this.bitField0_ |= 1;
                        } else if (tag == 16) {
                            this.forecastTime_ = input.readUInt64();
                            this.bitField0_ |= 2;
                        } else if (tag == 26) {
                            DailyForecastItem m = input.readMessage(DailyForecastItem.PARSER, extensionRegistry);
                            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
                            if (repeatedFieldBuilderV3 == null) {
                                ensureDailyItemIsMutable();
                                this.dailyItem_.add(m);
                            } else {
                                repeatedFieldBuilderV3.addMessage(m);
                            }
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException rethrows the underlying IOException when the protocol
                        // exception wraps one.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Fields read before the failure stay in the builder, which is how the parser
                    // can attach them with buildPartial; onChanged still notifies the parent.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public boolean hasExpireTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public long getExpireTime() {
            return this.expireTime_;
        }

        public Builder setExpireTime(long value) {
            // Setting 0 still marks the field as present, so writeTo will emit it.
            this.expireTime_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearExpireTime() {
            // -2 clears only bit value 1, and the value is reset to 0 so getExpireTime matches the
            // absent state.
            this.bitField0_ &= -2;
            this.expireTime_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public boolean hasForecastTime() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public long getForecastTime() {
            return this.forecastTime_;
        }

        public Builder setForecastTime(long value) {
            this.forecastTime_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearForecastTime() {
            // -3 clears only bit value 2, mirroring clearExpireTime.
            this.bitField0_ &= -3;
            this.forecastTime_ = 0;
            onChanged();
            return this;
        }

        /**
         * Copy-on-write: without bit 4, dailyItem_ may be the shared empty list or a list shared
         * with a built or merged message, so it is copied into a new ArrayList before the first
         * change, and later changes reuse that copy. Callers use it only in list mode, where
         * dailyItem_ is non-null.
         */
        private void ensureDailyItemIsMutable() {
            if ((this.bitField0_ & 4) == 0) {
                this.dailyItem_ = new ArrayList<>(this.dailyItem_);
                this.bitField0_ |= 4;
            }
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public List<DailyForecastItem> getDailyItemList() {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // A read-only view, so callers cannot change the list without going through
                // ensureDailyItemIsMutable.
                return Collections.unmodifiableList(this.dailyItem_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public int getDailyItemCount() {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.dailyItem_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public DailyForecastItem getDailyItem(int index) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.dailyItem_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        public Builder setDailyItem(int index, DailyForecastItem value) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // getClass() serves as the null check: a null value throws NullPointerException
                // before the list is touched.
                value.getClass();
                ensureDailyItemIsMutable();
                // Throws IndexOutOfBoundsException unless 0 <= index < getDailyItemCount().
                this.dailyItem_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, value);
            }
            return this;
        }

        public Builder setDailyItem(int index, DailyForecastItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureDailyItemIsMutable();
                // The given builder is built at call time; later changes to it are not seen by
                // this list.
                this.dailyItem_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addDailyItem(DailyForecastItem value) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                value.getClass();
                ensureDailyItemIsMutable();
                this.dailyItem_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(value);
            }
            return this;
        }

        public Builder addDailyItem(int index, DailyForecastItem value) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                value.getClass();
                ensureDailyItemIsMutable();
                this.dailyItem_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, value);
            }
            return this;
        }

        public Builder addDailyItem(DailyForecastItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureDailyItemIsMutable();
                this.dailyItem_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addDailyItem(int index, DailyForecastItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureDailyItemIsMutable();
                this.dailyItem_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllDailyItem(Iterable<? extends DailyForecastItem> values) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureDailyItemIsMutable();
                // Appends every element of values in order after the existing items.
                AbstractMessageLite.Builder.addAll(values, this.dailyItem_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        public Builder clearDailyItem() {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Drops any private copy by returning to the shared empty list rather than
                // clearing the copy in place.
                this.dailyItem_ = Collections.emptyList();
                this.bitField0_ &= -5;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder removeDailyItem(int index) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureDailyItemIsMutable();
                // Later items shift down by one; an out-of-range index throws
                // IndexOutOfBoundsException.
                this.dailyItem_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        public DailyForecastItem.Builder getDailyItemBuilder(int index) {
            // Switches this builder to field-builder mode; edits made through the returned nested
            // builder show up in this builder's items and in later builds.
            return (DailyForecastItem.Builder) getDailyItemFieldBuilder().getBuilder(index);
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public DailyForecastItemOrBuilder getDailyItemOrBuilder(int index) {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.dailyItem_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override // com.oplus.elvivia.datum.WeatherForecastOrBuilder
        public List<? extends DailyForecastItemOrBuilder> getDailyItemOrBuilderList() {
            RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> repeatedFieldBuilderV3 = this.dailyItemBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.dailyItem_);
        }

        public DailyForecastItem.Builder addDailyItemBuilder() {
            // Appends a new item that starts from the default instance and returns its builder for
            // filling in.
            return (DailyForecastItem.Builder) getDailyItemFieldBuilder().addBuilder(DailyForecastItem.getDefaultInstance());
        }

        public DailyForecastItem.Builder addDailyItemBuilder(int index) {
            return (DailyForecastItem.Builder) getDailyItemFieldBuilder().addBuilder(index, DailyForecastItem.getDefaultInstance());
        }

        public List<DailyForecastItem.Builder> getDailyItemBuilderList() {
            return getDailyItemFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<DailyForecastItem, DailyForecastItem.Builder, DailyForecastItemOrBuilder> getDailyItemFieldBuilder() {
            if (this.dailyItemBuilder_ == null) {
                // Hands the current list to a new RepeatedFieldBuilderV3, telling it through bit 4
                // whether the list is already private to this builder; dailyItem_ is then set to
                // null so no path reads the stale list.
                this.dailyItemBuilder_ = new RepeatedFieldBuilderV3<>(this.dailyItem_, (this.bitField0_ & 4) != 0, getParentForChildren(), isClean());
                this.dailyItem_ = null;
            }
            return this.dailyItemBuilder_;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.AbstractMessage.Builder
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
