/*
 * Represents a forecast record that has two optional 64-bit time values and an ordered list of
 * hourly items, and reads and writes it in the protocol buffer wire format. The immutable message
 * tracks which times were set through bits in bitField0_. Every parse entry point goes through
 * PARSER, which fills a Builder through its tag-reading mergeFrom loop and then calls
 * buildPartial. The Builder holds the items either as a plain list or, once a nested item builder
 * is asked for, in a RepeatedFieldBuilderV3, and it nulls whichever of the two is not in use.
 * buildPartial hands a frozen list to the new message, so the message and the builder can share
 * it.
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message whose presence bits, cached size and cached hash are all valid only because no
 * field changes after the Builder has produced it.
 */
public final class HourlyForecast extends GeneratedMessageV3 implements HourlyForecastListOrBuilder {

    private static final long serialVersionUID = 0L;
    public static final int EXPIRE_TIME_FIELD_NUMBER = 1;
    /**
     * Read only when bit 1 of bitField0_ is set; otherwise it holds 0.
     */
    private long expireTime_;
    public static final int FORECAST_TIME_FIELD_NUMBER = 2;
    /**
     * Read only when bit 2 of bitField0_ is set; otherwise it holds 0.
     */
    private long forecastTime_;
    public static final int HOURLY_ITEM_FIELD_NUMBER = 3;
    /**
     * Either the shared empty list or a list handed over by the Builder, which freezes it before
     * handing it over, so the message does not modify it.
     */
    private List <HourlyForecastItem> hourlyItem_;
    /**
     * Tri-state cache: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized;

    @Override
    public boolean hasExpireTime() {
        // Bit 1 marks the expire time as set, so a value explicitly set to 0 still counts as
        // present and is still serialized.
        return (bitField0_ & 1) != 0;
    }

    @Override
    public long getExpireTime() {
        return expireTime_;
    }

    @Override
    public boolean hasForecastTime() {
        return (bitField0_ & 2) != 0;
    }

    @Override
    public long getForecastTime() {
        return forecastTime_;
    }

    @Override
    public List <HourlyForecastItem> getHourlyItemList() {
        // Returns the stored list directly, with no copy and no extra wrapper.
        return hourlyItem_;
    }

    @Override
    public List <? extends HourlyWeather> getHourlyItemOrBuilderList() {
        // Returns the same list as getHourlyItemList, typed through the item view interface.
        return hourlyItem_;
    }

    @Override
    public int getHourlyItemCount() {
        return hourlyItem_.size();
    }

    @Override
    public HourlyForecastItem getHourlyItem(int index) {
        // An index outside 0..size-1 fails with the List's IndexOutOfBoundsException.
        return hourlyItem_.get(index);
    }

    @Override
    public HourlyWeather getHourlyItemOrBuilder(int index) {
        return hourlyItem_.get(index);
    }

    /**
     * Only base-class state comes from the builder here; the Builder then sets the fields and
     * presence bits through buildPartialRepeatedFields and buildPartial0.
     */
    private HourlyForecast(com.google.protobuf.GeneratedMessageV3.Builder <?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
    }

    /**
     * Builds the empty message used for DEFAULT_INSTANCE and by newInstance; bitField0_ stays 0,
     * so neither time counts as set.
     */
    private HourlyForecast() {
        expireTime_ = 0L;
        forecastTime_ = 0L;
        memoizedIsInitialized = -1;
        hourlyItem_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unusedprivateparameter) {
        return new HourlyForecast();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.hourlyForecastDescriptor;
    }

    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WeatherSummaryOuterClass.hourlyForecastAccessorTable
                .ensureFieldAccessorsInitialized(HourlyForecast.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No field of this message is required, so the check needs no field inspection and caches
        // 1 on the first call.
        byte initialized = memoizedIsInitialized;
        if(initialized == 1) {
            return true;
        }
        if(initialized == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
    {
        // Times are written only when their presence bit is set, as varint uint64 values under
        // field numbers 1 and 2. The items follow in list order as length-delimited field 3, and
        // unknown fields go last. The order matches getSerializedSize.
        if((bitField0_ & 1) != 0) {
            codedoutputstream.writeUInt64(1, expireTime_);
        }
        if((bitField0_ & 2) != 0) {
            codedoutputstream.writeUInt64(2, forecastTime_);
        }
        for(int i = 0; i < hourlyItem_.size(); i++) {
            codedoutputstream.writeMessage(3, hourlyItem_.get(i));
        }

        getUnknownFields().writeTo(codedoutputstream);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; the result is cached because the message is
        // immutable.
        int i = memoizedSize;
        if(i != -1) {
            return i;
        }
        i = 0;
        if((bitField0_ & 1) != 0) {
            // Each present time costs one tag byte plus its varint length. For example, an expire
            // time of 300 takes a 2-byte varint, so 3 bytes in total.
            i = 0 + CodedOutputStream.computeUInt64Size(1, expireTime_);
        }
        if((bitField0_ & 2) != 0) {
            i += CodedOutputStream.computeUInt64Size(2, forecastTime_);
        }
        for(int j = 0; j < hourlyItem_.size(); j++) {
            // computeMessageSize adds the tag and the length prefix to each item's own serialized
            // size.
            i += CodedOutputStream.computeMessageSize(3, hourlyItem_.get(j));
        }

        i += getUnknownFields().getSerializedSize();
        memoizedSize = i;
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        // Presence is compared before value, so an unset time never equals a time explicitly set
        // to 0. Items are compared with List.equals, which depends on order, and unknown fields
        // must also match.
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof HourlyForecast)) {
            return super.equals(obj);
        }
        HourlyForecast hourlyforecast = (HourlyForecast)obj;
        if(hasExpireTime() != hourlyforecast.hasExpireTime()) {
            return false;
        }
        if(hasExpireTime() && getExpireTime() != hourlyforecast.getExpireTime()) {
            return false;
        }
        if(hasForecastTime() != hourlyforecast.hasForecastTime()) {
            return false;
        }
        if(hasForecastTime() && getForecastTime() != hourlyforecast.getForecastTime()) {
            return false;
        }
        if(!getHourlyItemList().equals(hourlyforecast.getHourlyItemList())) {
            return false;
        } else {
            return getUnknownFields().equals(hourlyforecast.getUnknownFields());
        }
    }

    @Override
    public int hashCode() {
        // A value of 0 means not yet computed, so a hash that really is 0 would be recomputed on
        // every call.
        int i = memoizedHashCode;
        if(i != 0) {
            return i;
        }
        // The hash starts from the descriptor's hash. For each present field it multiplies by 37,
        // adds the field number, multiplies by 53 and adds the value's hash, so the same value in
        // different fields mixes in differently.
        i = 779 + getDescriptor().hashCode();
        if(hasExpireTime()) {
            i = ((i * 37 + 1) * 53 + Internal.hashLong(getExpireTime()));
        }
        if(hasForecastTime()) {
            i = ((i * 37 + 2) * 53 + Internal.hashLong(getForecastTime()));
        }
        // An empty item list adds nothing, which keeps the hash equal to that of a message with no
        // items.
        if(getHourlyItemCount() > 0) {
            i = ((i * 37 + 3) * 53 + getHourlyItemList().hashCode());
        }
        i = i * 29 + getUnknownFields().hashCode();
        memoizedHashCode = i;
        return i;
    }

    /**
     * All byte-based overloads delegate to PARSER, which throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static HourlyForecast parseFrom(ByteBuffer bytebuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytebuffer);
    }

    public static HourlyForecast parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(bytebuffer, extensionregistrylite);
    }

    public static HourlyForecast parseFrom(ByteString bytestring) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytestring);
    }

    public static HourlyForecast parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(bytestring, extensionregistrylite);
    }

    public static HourlyForecast parseFrom(byte bytes[]) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static HourlyForecast parseFrom(byte bytes[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(bytes, extensionregistrylite);
    }

    public static HourlyForecast parseFrom(InputStream inputstream) throws IOException {
        // Stream overloads let the base class unwrap IOExceptions that PARSER wraps, so callers
        // see the stream's own failure.
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
    }

    public static HourlyForecast parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
    }

    public static HourlyForecast parseDelimitedFrom(InputStream inputstream)
            throws IOException
    {
        // Reads a varint length prefix first and then parses exactly that many bytes, so several
        // messages can follow one another on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
    }

    public static HourlyForecast parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
    {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
    }

    public static HourlyForecast parseFrom(CodedInputStream codedinputstream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
    }

    public static HourlyForecast parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
    }

    public static Builder newBuilder() {
        // Goes through the default instance, whose toBuilder returns a fresh empty Builder without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(HourlyForecast hourlyforecast) {
        // Only the set times and the non-empty item list of the argument are copied into the new
        // Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(hourlyforecast);
    }

    public Builder toBuilder() {
        // Skips the merge for the default instance, since merging it would change nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(
            com.google.protobuf.GeneratedMessageV3.BuilderParent builderparent)
    {
        // Creates a Builder tied to a parent builder, so its changes can be reported to the parent
        // through onChanged.
        return new Builder(builderparent);
    }

    public static HourlyForecast getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser <HourlyForecast> parser() {
        return PARSER;
    }

    public Parser <HourlyForecast> getParserForType() {
        return PARSER;
    }

    public HourlyForecast getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Bit 1 means expire time is set and bit 2 means forecast time is set; the message never uses
     * bit 4, which the Builder uses.
     */
    private int bitField0_;

    /**
     * Initialized before PARSER, whose parsing path reaches DEFAULT_INSTANCE through newBuilder.
     */
    private static final HourlyForecast DEFAULT_INSTANCE = new HourlyForecast();

    @Deprecated
    public static final Parser <HourlyForecast> PARSER = new AbstractParser <HourlyForecast>() {

        // On any failure the partly filled builder is built and attached to the exception through
        // setUnfinishedMessage, so callers can see the fields read before the error. Plain
        // IOExceptions are wrapped so that only InvalidProtocolBufferException leaves the method.
        public HourlyForecast parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException
        {
            com.oplus.elvivia.datum.HourlyForecast.Builder hourlyforecastbuilder = HourlyForecast.newBuilder();
            try {
                hourlyforecastbuilder.mergeFrom(codedinputstream, extensionregistrylite);
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception) {
                throw invalidprotocolbufferexception.setUnfinishedMessage(hourlyforecastbuilder.buildPartial());
            }
            catch(UninitializedMessageException uninitializedmessageexception) {
                throw uninitializedmessageexception.asInvalidProtocolBufferException().setUnfinishedMessage(hourlyforecastbuilder.buildPartial());
            }
            catch(IOException ioexception) {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(hourlyforecastbuilder.buildPartial());
            }
            // Uses buildPartial, so no initialization check is made here.
            return hourlyforecastbuilder.buildPartial();
        }

    };


    /**
     * Mutable counterpart of the message. Besides bits 1 and 2 for the times, bit 4 of bitField0_
     * means hourlyItem_ is an ArrayList owned only by this builder and free to change in place.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder <
            Builder> implements HourlyForecastListOrBuilder {

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.hourlyForecastDescriptor;
        }

        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.hourlyForecastAccessorTable
                    .ensureFieldAccessorsInitialized(com.oplus.elvivia.datum.HourlyForecast.class, com.oplus.elvivia.datum.HourlyForecast.Builder.class);
        }

        /**
         * Freezing the list and clearing bit 4 makes the next change copy the list first. For
         * example, add two items, build, then add a third: ensureHourlyItemIsMutable copies the
         * two-item list, and the built message still sees two.
         */
        private void buildPartialRepeatedFields(com.oplus.elvivia.datum.HourlyForecast hourlyforecast) {
            if(hourlyItemBuilder_ == null) {
                if((bitField0_ & 4) != 0) {
                    hourlyItem_ = Collections.unmodifiableList(hourlyItem_);
                    bitField0_ = bitField0_ & -5;
                }
                hourlyforecast.hourlyItem_ = hourlyItem_;
            } else {
                hourlyforecast.hourlyItem_ = hourlyItemBuilder_.build();
            }
        }

        /**
         * Only bits 1 and 2 are tested, so the builder's bit 4 never reaches the message; the bits
         * are ORed onto whatever the message already holds.
         */
        private void buildPartial0(com.oplus.elvivia.datum.HourlyForecast hourlyforecast) {
            int i = 0;
            int j = bitField0_;
            if((j & 1) != 0) {
                hourlyforecast.expireTime_ = expireTime_;
                i = 0 | 1;
            }
            if((j & 2) != 0) {
                hourlyforecast.forecastTime_ = forecastTime_;
                i |= 2;
            }
            hourlyforecast.bitField0_ = hourlyforecast.bitField0_ | i;
        }

        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            expireTime_ = 0L;
            forecastTime_ = 0L;
            // In field-builder mode the list stays null and the field builder is emptied instead,
            // keeping one storage mode active.
            if(hourlyItemBuilder_ == null) {
                hourlyItem_ = Collections.emptyList();
            } else {
                hourlyItem_ = null;
                hourlyItemBuilder_.clear();
            }
            // Clears bit 4 (-5 is every bit except 4), because the list is now the shared empty
            // list, which must be copied before any add.
            bitField0_ = bitField0_ & -5;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.hourlyForecastDescriptor;
        }

        public com.oplus.elvivia.datum.HourlyForecast getDefaultInstanceForType() {
            return com.oplus.elvivia.datum.HourlyForecast.getDefaultInstance();
        }

        public com.oplus.elvivia.datum.HourlyForecast build() {
            // Throws newUninitializedMessageException if the built message reports that it is not
            // initialized.
            com.oplus.elvivia.datum.HourlyForecast hourlyforecast = buildPartial();
            if(!hourlyforecast.isInitialized()) {
                throw newUninitializedMessageException(hourlyforecast);
            } else {
                return hourlyforecast;
            }
        }

        public com.oplus.elvivia.datum.HourlyForecast buildPartial() {
            com.oplus.elvivia.datum.HourlyForecast hourlyforecast = new com.oplus.elvivia.datum.HourlyForecast(this);
            // The repeated field goes first; buildPartial0 runs only when some presence bit is
            // set, and onBuilt then marks the builder as built.
            buildPartialRepeatedFields(hourlyforecast);
            if(bitField0_ != 0) {
                buildPartial0(hourlyforecast);
            }
            onBuilt();
            return hourlyforecast;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object obj) {
            return super.setField(fielddescriptor, obj);
        }

        public Builder clearField(Descriptors.FieldDescriptor fielddescriptor) {
            return super.clearField(fielddescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor) {
            return super.clearOneof(oneofdescriptor);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object obj) {
            return super.setRepeatedField(fielddescriptor, i, obj);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object obj) {
            return super.addRepeatedField(fielddescriptor, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownfieldset) {
            return super.setUnknownFields(unknownfieldset);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset) {
            return super.mergeUnknownFields(unknownfieldset);
        }

        public Builder mergeFrom(Message message) {
            // Typed messages take the field-by-field merge; any other Message type goes through
            // the base class's descriptor-driven merge.
            if(message instanceof com.oplus.elvivia.datum.HourlyForecast) {
                return mergeFrom((com.oplus.elvivia.datum.HourlyForecast)message);
            } else {
                super.mergeFrom(message);
                return this;
            }
        }

        /**
         * Set times overwrite this builder's times, and items are appended. For example, [a]
         * merged with [b, c] gives [a, b, c]. Unset times and an empty list leave this builder
         * unchanged.
         */
        public Builder mergeFrom(com.oplus.elvivia.datum.HourlyForecast hourlyforecast) {
            if(hourlyforecast == com.oplus.elvivia.datum.HourlyForecast.getDefaultInstance()) {
                return this;
            }
            if(hourlyforecast.hasExpireTime()) {
                setExpireTime(hourlyforecast.getExpireTime());
            }
            if(hourlyforecast.hasForecastTime()) {
                setForecastTime(hourlyforecast.getForecastTime());
            }
            if(hourlyItemBuilder_ == null) {
                if(!hourlyforecast.hourlyItem_.isEmpty()) {
                    if(hourlyItem_.isEmpty()) {
                        // Adopts the other message's list by reference and clears bit 4, so a
                        // later change copies it instead of writing into that message's list.
                        hourlyItem_ = hourlyforecast.hourlyItem_;
                        bitField0_ = bitField0_ & -5;
                    } else {
                        ensureHourlyItemIsMutable();
                        hourlyItem_.addAll(hourlyforecast.hourlyItem_);
                    }
                    onChanged();
                }
            } else if(!hourlyforecast.hourlyItem_.isEmpty()) {
                // An empty field builder is dropped and the other message's list is adopted
                // directly. A field builder is rebuilt only when alwaysUseFieldBuilders is on.
                if(hourlyItemBuilder_.isEmpty()) {
                    hourlyItemBuilder_.dispose();
                    hourlyItemBuilder_ = null;
                    hourlyItem_ = hourlyforecast.hourlyItem_;
                    bitField0_ = bitField0_ & -5;
                    hourlyItemBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getHourlyItemFieldBuilder() : null;
                } else {
                    hourlyItemBuilder_.addAllMessages(hourlyforecast.hourlyItem_);
                }
            }
            mergeUnknownFields(hourlyforecast.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            // No field is required, so the builder is always considered initialized.
            return true;
        }

        public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
        {
            // The registry is rejected when null before any bytes are read.
            if(extensionregistrylite == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Each tag is field number shifted left by 3 plus the wire type: 8 is field 1 as a
                // varint, 16 is field 2 as a varint and 26 is field 3 length-delimited. A tag of 0
                // marks the end of input.
                while(!done)  {
                    int i = codedinputstream.readTag();
                    switch(i) {
                        default:
                            // Unrecognized fields are kept in the unknown field set; a false
                            // return, as for an end-group tag, ends the loop.
                            if(parseUnknownField(codedinputstream, extensionregistrylite, i)) break;
                            done = true;
                            break;

                        case 0:
                            done = true;
                            break;

                        case 8:
                            // A repeated occurrence of a scalar field overwrites the earlier
                            // value, so the last one on the wire wins.
                            expireTime_ = codedinputstream.readUInt64();
                            bitField0_ = bitField0_ | 1;
                            break;

                        case 16:
                            forecastTime_ = codedinputstream.readUInt64();
                            bitField0_ = bitField0_ | 2;
                            break;

                        case 26:
                            // Each occurrence of field 3 appends one more item, in wire order.
                            HourlyForecastItem hourlyforecastitem = codedinputstream.
                                    readMessage(HourlyForecastItem.PARSER, extensionregistrylite);
                            if(hourlyItemBuilder_ == null) {
                                ensureHourlyItemIsMutable();
                                hourlyItem_.add(hourlyforecastitem);
                            } else {
                                hourlyItemBuilder_.addMessage(hourlyforecastitem);
                            }
                            break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception) {
                // Rethrows the underlying IOException when the protobuf exception only wraps one.
                throw invalidprotocolbufferexception.unwrapIOException();
            }
            finally {
                // Runs even when parsing fails midway, since fields may already have been changed.
                onChanged();
            }

            return this;
        }

        /**
         * Bit 1 is expire time, bit 2 is forecast time and bit 4 is ownership of the hourlyItem_
         * list.
         */
        private int bitField0_;
        private long expireTime_;
        private long forecastTime_;
        /**
         * Starts as the shared empty list with bit 4 clear, so the first add copies it into a new
         * ArrayList.
         */
        private List <HourlyForecastItem> hourlyItem_ = Collections.emptyList();
        /**
         * Stays null until a nested item builder is requested; after that it replaces hourlyItem_
         * as the item storage.
         */
        private RepeatedFieldBuilderV3 <HourlyForecastItem, HourlyForecastItem.Builder, HourlyWeather> hourlyItemBuilder_;
        private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent builderparent) {
            super(builderparent);
        }

        private Builder() {
        }

        @Override
        public boolean hasExpireTime() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public long getExpireTime() {
            return expireTime_;
        }

        public Builder setExpireTime(long value) {
            expireTime_ = value;
            // Setting 0 still sets bit 1, so the value is written and hasExpireTime returns true.
            bitField0_ = bitField0_ | 1;
            onChanged();
            return this;
        }

        public Builder clearExpireTime() {
            // -2 clears only bit 1 and leaves the other presence and ownership bits as they are.
            bitField0_ = bitField0_ & -2;
            expireTime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public boolean hasForecastTime() {
            return (bitField0_ & 2) != 0;
        }

        @Override
        public long getForecastTime() {
            return forecastTime_;
        }

        public Builder setForecastTime(long value) {
            forecastTime_ = value;
            bitField0_ = bitField0_ | 2;
            onChanged();
            return this;
        }

        public Builder clearForecastTime() {
            // -3 clears only bit 2.
            bitField0_ = bitField0_ & -3;
            forecastTime_ = 0L;
            onChanged();
            return this;
        }

        private void ensureHourlyItemIsMutable() {
            // Copies on write: a list not owned by this builder, such as the shared empty list or
            // one adopted from a message, is copied before its first change.
            if((bitField0_ & 4) == 0) {
                hourlyItem_ = new ArrayList <>(hourlyItem_);
                bitField0_ = bitField0_ | 4;
            }
        }

        @Override
        public List <HourlyForecastItem> getHourlyItemList() {
            if(hourlyItemBuilder_ == null) {
                // A read-only view that also shows later builder changes, so callers cannot bypass
                // the ownership bit.
                return Collections.unmodifiableList(hourlyItem_);
            } else {
                return hourlyItemBuilder_.getMessageList();
            }
        }

        @Override
        public int getHourlyItemCount() {
            if(hourlyItemBuilder_ == null) {
                return hourlyItem_.size();
            } else {
                return hourlyItemBuilder_.getCount();
            }
        }

        @Override
        public HourlyForecastItem getHourlyItem(int i) {
            if(hourlyItemBuilder_ == null) {
                return hourlyItem_.get(i);
            } else {
                return hourlyItemBuilder_.getMessage(i);
            }
        }

        public Builder setHourlyItem(int i, HourlyForecastItem hourlyforecastitem) {
            if(hourlyItemBuilder_ == null) {
                // A null item is rejected in list mode before the list is copied or changed.
                if(hourlyforecastitem == null) {
                    throw new NullPointerException();
                }
                ensureHourlyItemIsMutable();
                hourlyItem_.set(i, hourlyforecastitem);
                onChanged();
            } else {
                hourlyItemBuilder_.setMessage(i, hourlyforecastitem);
            }
            return this;
        }

        public Builder setHourlyItem(int i, HourlyForecastItem.Builder hourlyforecastitembuilder) {
            if(hourlyItemBuilder_ == null) {
                ensureHourlyItemIsMutable();
                // The item builder is built at this moment, so later edits to it do not reach this
                // list.
                hourlyItem_.set(i, hourlyforecastitembuilder.build());
                onChanged();
            } else {
                hourlyItemBuilder_.setMessage(i, hourlyforecastitembuilder.build());
            }
            return this;
        }

        public Builder addHourlyItem(HourlyForecastItem hourlyforecastitem) {
            if(hourlyItemBuilder_ == null) {
                if(hourlyforecastitem == null) {
                    throw new NullPointerException();
                }
                ensureHourlyItemIsMutable();
                hourlyItem_.add(hourlyforecastitem);
                onChanged();
            } else {
                hourlyItemBuilder_.addMessage(hourlyforecastitem);
            }
            return this;
        }

        public Builder addHourlyItem(int i, HourlyForecastItem hourlyforecastitem) {
            if(hourlyItemBuilder_ == null) {
                if(hourlyforecastitem == null) {
                    throw new NullPointerException();
                }
                ensureHourlyItemIsMutable();
                // Inserts before position i; i must lie in 0..size, or the List throws.
                hourlyItem_.add(i, hourlyforecastitem);
                onChanged();
            } else {
                hourlyItemBuilder_.addMessage(i, hourlyforecastitem);
            }
            return this;
        }

        public Builder addHourlyItem(HourlyForecastItem.Builder hourlyforecastitembuilder) {
            if(hourlyItemBuilder_ == null) {
                ensureHourlyItemIsMutable();
                hourlyItem_.add(hourlyforecastitembuilder.build());
                onChanged();
            } else {
                hourlyItemBuilder_.addMessage(hourlyforecastitembuilder.build());
            }
            return this;
        }

        public Builder addHourlyItem(int i, HourlyForecastItem.Builder hourlyforecastitembuilder) {
            if(hourlyItemBuilder_ == null) {
                ensureHourlyItemIsMutable();
                hourlyItem_.add(i, hourlyforecastitembuilder.build());
                onChanged();
            } else {
                hourlyItemBuilder_.addMessage(i, hourlyforecastitembuilder.build());
            }
            return this;
        }

        public Builder addAllHourlyItem(Iterable <? extends HourlyForecastItem> iterable) {
            if(hourlyItemBuilder_ == null) {
                ensureHourlyItemIsMutable();
                // All elements go into the list owned by this builder after it has been made
                // mutable.
                com.google.protobuf.AbstractMessageLite.Builder.addAll(iterable, hourlyItem_);
                onChanged();
            } else {
                hourlyItemBuilder_.addAllMessages(iterable);
            }
            return this;
        }

        public Builder clearHourlyItem() {
            if(hourlyItemBuilder_ == null) {
                // The list is replaced rather than emptied in place, since it may be shared with a
                // built message.
                hourlyItem_ = Collections.emptyList();
                bitField0_ = bitField0_ & -5;
                onChanged();
            } else {
                hourlyItemBuilder_.clear();
            }
            return this;
        }

        public Builder removeHourlyItem(int i) {
            if(hourlyItemBuilder_ == null) {
                ensureHourlyItemIsMutable();
                // Shifts later items one place left; an index outside 0..size-1 throws.
                hourlyItem_.remove(i);
                onChanged();
            } else {
                hourlyItemBuilder_.remove(i);
            }
            return this;
        }

        public HourlyForecastItem.Builder getHourlyItemBuilder(int i) {
            // Calling this switches the builder into field-builder mode for the rest of its life.
            return (HourlyForecastItem.Builder)getHourlyItemFieldBuilder().getBuilder(i);
        }

        @Override
        public HourlyWeather getHourlyItemOrBuilder(int i) {
            if(hourlyItemBuilder_ == null) {
                return hourlyItem_.get(i);
            } else {
                return hourlyItemBuilder_.getMessageOrBuilder(i);
            }
        }

        @Override
        public List <? extends HourlyWeather> getHourlyItemOrBuilderList() {
            if(hourlyItemBuilder_ != null) {
                return hourlyItemBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(hourlyItem_);
            }
        }

        public HourlyForecastItem.Builder addHourlyItemBuilder() {
            // Appends a default item and returns its builder; edits made through it show up in the
            // next build.
            return (HourlyForecastItem.Builder)getHourlyItemFieldBuilder().addBuilder(HourlyForecastItem.getDefaultInstance());
        }

        public HourlyForecastItem.Builder addHourlyItemBuilder(int i) {
            return (HourlyForecastItem.Builder)getHourlyItemFieldBuilder().addBuilder(i, HourlyForecastItem.getDefaultInstance());
        }

        public List <HourlyForecastItem.Builder> getHourlyItemBuilderList() {
            return getHourlyItemFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3 <HourlyForecastItem, HourlyForecastItem.Builder, HourlyWeather> getHourlyItemFieldBuilder() {
            if(hourlyItemBuilder_ == null) {
                // The field builder starts from the current list and is told whether that list is
                // already owned (bit 4), so it knows whether it may change it in place.
                // hourlyItem_ is then nulled so that only the field builder holds the items.
                hourlyItemBuilder_ = new RepeatedFieldBuilderV3 <>(hourlyItem_, (bitField0_ & 4) != 0, getParentForChildren(), isClean());
                hourlyItem_ = null;
            }
            return hourlyItemBuilder_;
        }

    }


}
