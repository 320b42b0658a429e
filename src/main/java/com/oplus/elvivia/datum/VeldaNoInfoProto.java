/*
 * Holds one protobuf message made of two repeated sub-message lists, wifi items as field 1 and
 * station items as field 3, and two optional sub-messages, a location as field 2 and a poi as
 * field 4, and converts it to and from the protobuf wire format. Reading goes through PARSER,
 * which feeds bytes into a Builder and calls buildPartial. Writing goes through writeTo and
 * getSerializedSize, which walk the fields in number order and add any unknown fields last. The
 * Builder keeps each field either as a plain value or list or, once one is asked for, as a field
 * builder, and its bitField0_ records which lists it owns and which optional fields are set.
 * buildPartial hands the lists to the new message and maps the builder's presence bits onto the
 * message's own two bits, while descriptors and accessor tables come from VeldaNoOuterClass.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from the Builder, the parser or the shared default, and once built they
 * expose getters only, so their lists and cached size and hash stay valid for the object's life.
 */
public final class VeldaNoInfoProto extends GeneratedMessageV3 implements VeldaNoInfoProtoOrBuilder {
    /**
     * Empty message with empty lists, no location and no poi. getDefaultInstance returns it,
     * newBuilder starts from it, and mergeFrom skips merging when handed this exact object.
     */
    private static final VeldaNoInfoProto DEFAULT_INSTANCE = new VeldaNoInfoProto();
    @Deprecated
    public static final Parser<VeldaNoInfoProto> PARSER = new AbstractParser<VeldaNoInfoProto>() {
        @Override
        public VeldaNoInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A fresh builder per call, so two parses never share state even when they run on the
            // same PARSER at once.
            Builder builder = VeldaNoInfoProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // A malformed input keeps its original exception but gains the partly built
                // message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Converted so that callers of the parser see only InvalidProtocolBufferException,
                // still with the partial message attached.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // A plain stream failure, such as a read error from the underlying source, is
                // wrapped the same way so the parser's contract stays one exception type.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * These numbers are the ones writeTo emits and hashCode mixes in. In mergeFrom each becomes a
     * wire tag of number times eight plus two, for example 2 * 8 + 2 = 18 for the location.
     */
    public static final int NEAR_FIELD_LOCATION_FIELD_NUMBER = 2;
    public static final int NEAR_FIELD_POI_FIELD_NUMBER = 4;
    public static final int NEAR_FIELD_STATION_FIELD_NUMBER = 3;
    public static final int NEAR_FIELD_WIFI_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Bit 1 means the location is present and bit 2 means the poi is present. The lists need no
     * bit, because an empty list is treated as absent both on the wire and in equals.
     */
    private int bitField0_;
    /**
     * Stays null when no location was set; the getters then return LocationProto's default
     * instance instead.
     */
    private LocationProto veldaNoLocation_;
    private VeldaNoPoiProto veldaNoPoi_;
    /**
     * -1 means not yet checked and 1 means checked and true. Nothing in the shown code stores 0.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The getters hand out this list object itself without a copy. That is why buildPartial wraps
     * a builder-owned list as unmodifiable and clears the builder's ownership bit, so the builder
     * copies before it changes the list again.
     */
    private List<VeldaNoWifiProtoItem> veldaNoWifi_;
    private List<VeldaNoStationProtoItem> veldaNoStation_;

    /**
     * Used only by buildPartial. The fields stay at their Java defaults here, lists included, and
     * buildPartialRepeatedFields and buildPartial0 fill them in right after.
     */
    private VeldaNoInfoProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. The lists start as the shared immutable empty
     * list, so a message that never had items still answers size() with 0 rather than failing on
     * null.
     */
    private VeldaNoInfoProto() {
        this.veldaNoWifi_ = Collections.emptyList();
        this.veldaNoStation_ = Collections.emptyList();
    }

    /**
     * The same descriptor object seeds hashCode, so two messages of this type start their hash
     * from the same value.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return VeldaNoOuterClass.veldaNoInfoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective field accessors on first use; the descriptor-based methods such as
        // setField and getField go through this table.
        return VeldaNoOuterClass.veldaNoInfoFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoInfoProto.class, Builder.class);
    }

    @Override
    public List<VeldaNoWifiProtoItem> getVeldaNoWifiList() {
        // Returns the stored list, so the caller sees exactly what equals and writeTo use; the
        // list cannot be modified through it.
        return this.veldaNoWifi_;
    }

    @Override
    public List<? extends WifiInfoOrBuilder> getVeldaNoWifiOrBuilderList() {
        // The same list, viewed through the wider OrBuilder element type.
        return this.veldaNoWifi_;
    }

    @Override
    public int getVeldaNoWifiCount() {
        return this.veldaNoWifi_.size();
    }

    @Override
    public VeldaNoWifiProtoItem getVeldaNoWifi(int index) {
        // Index must lie in 0 to getVeldaNoWifiCount() - 1; anything else fails with the list's
        // IndexOutOfBoundsException.
        return this.veldaNoWifi_.get(index);
    }

    @Override
    public WifiInfoOrBuilder getVeldaNoWifiOrBuilder(int index) {
        return this.veldaNoWifi_.get(index);
    }

    @Override
    public boolean hasVeldaNoLocation() {
        // Presence comes from the bit, not from a null check, so a location explicitly set to the
        // default instance still counts as present.
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Never returns null: an unset location reads as the default instance. Use
     * hasVeldaNoLocation to tell unset apart from set to the default.
     */
    @Override
    public LocationProto getVeldaNoLocation() {
        LocationProto locationProto = this.veldaNoLocation_;
        return locationProto == null ? LocationProto.getDefaultInstance() : locationProto;
    }

    @Override
    public LocationInfoOrBuilder getVeldaNoLocationOrBuilder() {
        // A built message serves as its own OrBuilder view, so this returns the same object as
        // getVeldaNoLocation.
        LocationProto locationProto = this.veldaNoLocation_;
        return locationProto == null ? LocationProto.getDefaultInstance() : locationProto;
    }

    @Override
    public List<VeldaNoStationProtoItem> getVeldaNoStationList() {
        // Field 3 list; it follows the same sharing rules as the wifi list.
        return this.veldaNoStation_;
    }

    @Override
    public List<? extends CellInfoOrBuilder2> getVeldaNoStationOrBuilderList() {
        return this.veldaNoStation_;
    }

    @Override
    public int getVeldaNoStationCount() {
        return this.veldaNoStation_.size();
    }

    @Override
    public VeldaNoStationProtoItem getVeldaNoStation(int index) {
        return this.veldaNoStation_.get(index);
    }

    @Override
    public CellInfoOrBuilder2 getVeldaNoStationOrBuilder(int index) {
        return this.veldaNoStation_.get(index);
    }

    @Override
    public boolean hasVeldaNoPoi() {
        // Bit 2 of the message's own bits; the builder keeps the same fact in its bit 8.
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * As with location, an unset poi reads as the default instance, and hasVeldaNoPoi tells the
     * two apart.
     */
    @Override
    public VeldaNoPoiProto getVeldaNoPoi() {
        VeldaNoPoiProto veldaNoPoiProto = this.veldaNoPoi_;
        return veldaNoPoiProto == null ? VeldaNoPoiProto.getDefaultInstance() : veldaNoPoiProto;
    }

    @Override
    public PoiInfoOrBuilder getVeldaNoPoiOrBuilder() {
        VeldaNoPoiProto veldaNoPoiProto = this.veldaNoPoi_;
        return veldaNoPoiProto == null ? VeldaNoPoiProto.getDefaultInstance() : veldaNoPoiProto;
    }

    @Override
    public final boolean isInitialized() {
        // Reads the cache first so repeated checks cost one field read.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // The message has no required fields to check, so the first call stores 1 and later calls
        // return true from the cache.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order. Each list element becomes its own
        // length-delimited field 1 record, so three wifi items produce three records, each with
        // tag 10.
        for (int i = 0; i < this.veldaNoWifi_.size(); i++) {
            output.writeMessage(1, this.veldaNoWifi_.get(i));
        }
        // The presence bit decides, and getVeldaNoLocation never returns null, so an explicitly
        // set default location is still written as an empty field 2.
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(2, getVeldaNoLocation());
        }
        for (int i2 = 0; i2 < this.veldaNoStation_.size(); i2++) {
            output.writeMessage(3, this.veldaNoStation_.get(i2));
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeMessage(4, getVeldaNoPoi());
        }
        // Unknown fields go last, so data read from a schema with more fields than these four
        // survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. The fields don't change after build, so the
        // cached value stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // This must add up exactly what writeTo emits, field by field and in the same conditions,
        // because a length-delimited write uses this number as its prefix.
        int size2 = 0;
        for (int i = 0; i < this.veldaNoWifi_.size(); i++) {
            size2 += CodedOutputStream.computeMessageSize(1, this.veldaNoWifi_.get(i));
        }
        if ((this.bitField0_ & 1) != 0) {
            size2 += CodedOutputStream.computeMessageSize(2, getVeldaNoLocation());
        }
        for (int i2 = 0; i2 < this.veldaNoStation_.size(); i2++) {
            size2 += CodedOutputStream.computeMessageSize(3, this.veldaNoStation_.get(i2));
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeMessageSize(4, getVeldaNoPoi());
        }
        // The unknown fields' own encoded size is added on top, matching the final step of
        // writeTo.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut before any field is compared.
        if (obj == this) {
            return true;
        }
        // Anything that is not this type goes to the superclass comparison.
        if (!(obj instanceof VeldaNoInfoProto)) {
            return super.equals(obj);
        }
        VeldaNoInfoProto other = (VeldaNoInfoProto) obj;
        // The lists are compared element by element in order. Presence is compared before values,
        // so a message with the location set to the default instance is not equal to one with no
        // location, even though both getters return equal objects.
        if (!getVeldaNoWifiList().equals(other.getVeldaNoWifiList()) || hasVeldaNoLocation() != other.hasVeldaNoLocation()) {
            return false;
        }
        // A location value is compared only when both sides have it; then the station lists are
        // compared and the poi presence.
        if ((hasVeldaNoLocation() && !getVeldaNoLocation().equals(other.getVeldaNoLocation())) || !getVeldaNoStationList().equals(other.getVeldaNoStationList()) || hasVeldaNoPoi() != other.hasVeldaNoPoi()) {
            return false;
        }
        // The last step needs the poi, when present, and the unknown fields to match; otherwise
        // the method falls through to false.
        if ((!hasVeldaNoPoi() || getVeldaNoPoi().equals(other.getVeldaNoPoi())) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A message whose real hash is 0 recomputes it on each call,
        // getting the same result each time.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Seed is 41 * 19 = 779 plus the descriptor's hash.
        int hash = (41 * 19) + getDescriptor().hashCode();
        if (getVeldaNoWifiCount() > 0) {
            // Each present field adds (hash * 37 + field number) * 53 plus its value's hash. The
            // field number takes part, so the same list placed in field 1 or field 3 mixes
            // differently. Empty lists and unset optional fields are skipped, which agrees with
            // equals, where two empty lists match.
            hash = (((hash * 37) + 1) * 53) + getVeldaNoWifiList().hashCode();
        }
        if (hasVeldaNoLocation()) {
            hash = (((hash * 37) + 2) * 53) + getVeldaNoLocation().hashCode();
        }
        if (getVeldaNoStationCount() > 0) {
            hash = (((hash * 37) + 3) * 53) + getVeldaNoStationList().hashCode();
        }
        if (hasVeldaNoPoi()) {
            hash = (((hash * 37) + 4) * 53) + getVeldaNoPoi().hashCode();
        }
        // Unknown fields are mixed in last with a factor of 29, matching their part in equals.
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        // Cached, which holds because the fields don't change after build.
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * Each byte-based overload hands the whole input to PARSER and reports bad data as
     * InvalidProtocolBufferException with the partial message attached.
     */
    public static VeldaNoInfoProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoInfoProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoInfoProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoInfoProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream-based overloads read to the end of the stream. parseWithIOException lets a plain
     * read failure reach the caller as IOException instead of wrapped in a protocol exception.
     */
    public static VeldaNoInfoProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static VeldaNoInfoProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VeldaNoInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an already open CodedInputStream; the stream's position moves past the message.
     */
    public static VeldaNoInfoProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VeldaNoInfoProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which takes the fresh-builder branch and merges
     * nothing.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The prototype is merged onto an empty builder. Its non-empty lists are adopted without
     * copying, and a copy happens only on the builder's first change.
     */
    public static Builder newBuilder(VeldaNoInfoProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so a bare builder is returned.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        // The new builder's lists are empty, so mergeFrom adopts this message's lists by
        // reference; a later add copies them first.
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent link lets a nested builder report its changes up to the enclosing builder
        // through onChanged.
        return new Builder(parent);
    }

    public static VeldaNoInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VeldaNoInfoProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<VeldaNoInfoProto> getParserForType() {
        return PARSER;
    }

    @Override
    public VeldaNoInfoProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Creates a fresh empty message with empty lists rather than returning the shared
        // DEFAULT_INSTANCE.
        return new VeldaNoInfoProto();
    }

    /**
     * Mutable counterpart of the message. Its bitField0_ uses four bits: 1 means veldaNoWifi_ is
     * a private ArrayList this builder may change, 2 means location is set, 4 means
     * veldaNoStation_ is a private ArrayList, 8 means poi is set. Once a field builder exists
     * for a field, the plain member for that field is null and all reads and writes go through the
     * builder.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements VeldaNoInfoProtoOrBuilder {
        private int bitField0_;
        /**
         * Null until something needs nested editing. Once it exists, veldaNoLocation_ is kept null
         * and every read and write of the location goes through it.
         */
        private SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> veldaNoLocationBuilder_;
        private LocationProto veldaNoLocation_;
        private SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> veldaNoPoiBuilder_;
        private VeldaNoPoiProto veldaNoPoi_;
        /**
         * Null until a builder-level accessor such as getVeldaNoStationBuilder is called; from
         * then on veldaNoStation_ is null.
         */
        private RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> veldaNoStationBuilder_;
        private RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> veldaNoWifiBuilder_;
        /**
         * Both lists start as the shared immutable empty list with their ownership bits clear, so
         * the first add copies into a new ArrayList.
         */
        private List<VeldaNoWifiProtoItem> veldaNoWifi_ = Collections.emptyList();
        private List<VeldaNoStationProtoItem> veldaNoStation_ = Collections.emptyList();

        public static final Descriptors.Descriptor getDescriptor() {
            return VeldaNoOuterClass.veldaNoInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return VeldaNoOuterClass.veldaNoInfoFieldAccessorTable.ensureFieldAccessorsInitialized(VeldaNoInfoProto.class, Builder.class);
        }

        /**
         * maybeForceBuilderInitialization runs in both constructors, so the alwaysUseFieldBuilders
         * setting applies however the builder was made.
         */
        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * A builder nested inside another builder; its changes are passed up to that parent.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When this library-wide flag is set, all four field builders are created at once, so
            // the plain members are null from the start and every access goes through a field
            // builder.
            if (VeldaNoInfoProto.alwaysUseFieldBuilders) {
                getVeldaNoWifiFieldBuilder();
                getVeldaNoLocationFieldBuilder();
                getVeldaNoStationFieldBuilder();
                getVeldaNoPoiFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // The superclass clears the unknown fields; the rest of the method resets the four
            // fields.
            super.clear();
            // Zeroing clears both ownership bits and both presence bits in one step. The later
            // masks with -2 and -5 find those bits already clear.
            this.bitField0_ = 0;
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.veldaNoWifi_ = Collections.emptyList();
            } else {
                // An existing field builder is kept and emptied in place, and the plain list stays
                // null to keep the rule that only one of the two holds the field.
                this.veldaNoWifi_ = null;
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -2;
            // The location builder is disposed rather than cleared, so the next use starts afresh
            // from LocationProto's default instance.
            this.veldaNoLocation_ = null;
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.veldaNoLocationBuilder_ = null;
            }
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV32 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV32 == null) {
                this.veldaNoStation_ = Collections.emptyList();
            } else {
                this.veldaNoStation_ = null;
                repeatedFieldBuilderV32.clear();
            }
            this.bitField0_ &= -5;
            // Same reset for the poi: null value, disposed builder, and presence bit 8 already
            // cleared above.
            this.veldaNoPoi_ = null;
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV32 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.veldaNoPoiBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return VeldaNoOuterClass.veldaNoInfoDescriptor;
        }

        @Override
        public VeldaNoInfoProto getDefaultInstanceForType() {
            return VeldaNoInfoProto.getDefaultInstance();
        }

        @Override
        public VeldaNoInfoProto build() {
            // The message checks no required fields, so this returns what buildPartial built and
            // the exception branch is not reached.
            VeldaNoInfoProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public VeldaNoInfoProto buildPartial() {
            VeldaNoInfoProto result = new VeldaNoInfoProto(this);
            // The repeated fields go first because that step clears bits 1 and 4 when it shares a
            // list. buildPartial0 reads only bits 2 and 8, so running it when only list bits
            // remain sets nothing.
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(VeldaNoInfoProto result) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            // Without a field builder, bit 1 says whether the list is this builder's private
            // ArrayList. For example, after three addVeldaNoWifi calls the list is wrapped as
            // unmodifiable and handed to the message with bit 1 cleared; a later add then copies
            // the three items before appending a fourth, and the message keeps its three.
            if (repeatedFieldBuilderV3 == null) {
                if ((this.bitField0_ & 1) != 0) {
                    this.veldaNoWifi_ = Collections.unmodifiableList(this.veldaNoWifi_);
                    this.bitField0_ &= -2;
                }
                // With bit 1 already clear the list is shared or immutable, so the message can
                // take it as is.
                result.veldaNoWifi_ = this.veldaNoWifi_;
            } else {
                // The field builder produces the list for the message itself.
                result.veldaNoWifi_ = repeatedFieldBuilderV3.build();
            }
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV32 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV32 == null) {
                if ((this.bitField0_ & 4) != 0) {
                    this.veldaNoStation_ = Collections.unmodifiableList(this.veldaNoStation_);
                    this.bitField0_ &= -5;
                }
                result.veldaNoStation_ = this.veldaNoStation_;
                return;
            }
            // Station gets the same treatment, with bit 4 as its ownership bit.
            result.veldaNoStation_ = repeatedFieldBuilderV32.build();
        }

        // Builder bits 2 (location) and 8 (poi) map to message bits 1 and 2.
        private void buildPartial0(VeldaNoInfoProto result) {
            // For example a builder bitField0_ of 10, that is 2 plus 8, gives a message bitField0_
            // of 1 plus 2 = 3, meaning both location and poi are present.
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 2) != 0) {
                SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
                // Takes the field builder's current message when one exists, otherwise the plain
                // value set earlier.
                result.veldaNoLocation_ = singleFieldBuilderV3 == null ? this.veldaNoLocation_ : singleFieldBuilderV3.build();
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 8) != 0) {
                SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV32 = this.veldaNoPoiBuilder_;
                result.veldaNoPoi_ = singleFieldBuilderV32 == null ? this.veldaNoPoi_ : singleFieldBuilderV32.build();
                to_bitField0_ |= 2;
            }
            // ORed in rather than assigned, though the new message starts with no bits set.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These overrides delegate unchanged to the superclass. The descriptor-based ones act
         * through the accessor table from internalGetFieldAccessorTable, so they reach the same
         * typed fields as the setters below.
         */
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this type takes the typed merge below; any other message goes to the
            // superclass, which merges by descriptor.
            if (other instanceof VeldaNoInfoProto) {
                return mergeFrom((VeldaNoInfoProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(VeldaNoInfoProto other) {
            // Compared by identity only. A distinct but empty message still runs the steps below,
            // which change no field but do call onChanged.
            if (other == VeldaNoInfoProto.getDefaultInstance()) {
                return this;
            }
            if (this.veldaNoWifiBuilder_ == null) {
                // Only a non-empty incoming list does anything, so merging a message with no wifi
                // items leaves this list and its ownership bit untouched.
                if (!other.veldaNoWifi_.isEmpty()) {
                    if (this.veldaNoWifi_.isEmpty()) {
                        // An empty own list is replaced by the other message's list without
                        // copying. Bit 1 is cleared because that list belongs to the other
                        // message, so a later change here copies it first.
                        this.veldaNoWifi_ = other.veldaNoWifi_;
                        this.bitField0_ &= -2;
                    } else {
                        // Otherwise the other items are appended after this builder's own. For
                        // example, two existing items plus three incoming give five, in that
                        // order.
                        ensureVeldaNoWifiIsMutable();
                        this.veldaNoWifi_.addAll(other.veldaNoWifi_);
                    }
                    onChanged();
                }
            } else if (!other.veldaNoWifi_.isEmpty()) {
                // An empty field builder is discarded so the incoming list can be adopted without
                // copying. A new field builder is made at once only when alwaysUseFieldBuilders is
                // set.
                if (this.veldaNoWifiBuilder_.isEmpty()) {
                    this.veldaNoWifiBuilder_.dispose();
                    this.veldaNoWifiBuilder_ = null;
                    this.veldaNoWifi_ = other.veldaNoWifi_;
                    this.bitField0_ &= -2;
                    this.veldaNoWifiBuilder_ = VeldaNoInfoProto.alwaysUseFieldBuilders ? getVeldaNoWifiFieldBuilder() : null;
                } else {
                    // A non-empty field builder appends the incoming items after its own.
                    this.veldaNoWifiBuilder_.addAllMessages(other.veldaNoWifi_);
                }
            }
            if (other.hasVeldaNoLocation()) {
                // The location is merged field by field into any existing one rather than
                // replacing it; see mergeVeldaNoLocation.
                mergeVeldaNoLocation(other.getVeldaNoLocation());
            }
            // Station merges by the same rules as wifi, with bit 4 as its ownership bit.
            if (this.veldaNoStationBuilder_ == null) {
                if (!other.veldaNoStation_.isEmpty()) {
                    if (this.veldaNoStation_.isEmpty()) {
                        this.veldaNoStation_ = other.veldaNoStation_;
                        this.bitField0_ &= -5;
                    } else {
                        ensureVeldaNoStationIsMutable();
                        this.veldaNoStation_.addAll(other.veldaNoStation_);
                    }
                    onChanged();
                }
            } else if (!other.veldaNoStation_.isEmpty()) {
                if (this.veldaNoStationBuilder_.isEmpty()) {
                    this.veldaNoStationBuilder_.dispose();
                    this.veldaNoStationBuilder_ = null;
                    this.veldaNoStation_ = other.veldaNoStation_;
                    this.bitField0_ &= -5;
                    this.veldaNoStationBuilder_ = VeldaNoInfoProto.alwaysUseFieldBuilders ? getVeldaNoStationFieldBuilder() : null;
                } else {
                    this.veldaNoStationBuilder_.addAllMessages(other.veldaNoStation_);
                }
            }
            if (other.hasVeldaNoPoi()) {
                // The poi is merged into any existing one the same way as the location.
                mergeVeldaNoPoi(other.getVeldaNoPoi());
            }
            // Unknown fields from both sides are combined, so neither side's unknown data is lost.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields there is nothing to check, so a builder is ready to build at
            // any point.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Fails with NullPointerException at once if the registry is null, before any input is
            // read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Each occurrence of field 1 is parsed into a complete item and
                            // appended, so items keep the order they had on the wire.
                            VeldaNoWifiProtoItem m = input.readMessage(VeldaNoWifiProtoItem.PARSER, extensionRegistry);
                            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
                            if (repeatedFieldBuilderV3 == null) {
                                ensureVeldaNoWifiIsMutable();
                                this.veldaNoWifi_.add(m);
                            } else {
                                repeatedFieldBuilderV3.addMessage(m);
                            }
                        } else if (tag == 18) {
                            // Reading into the existing nested builder merges a repeated field 2
                            // into what is already there instead of replacing it. It also switches
                            // the location to field-builder mode.
                            input.readMessage(getVeldaNoLocationFieldBuilder().getBuilder(), extensionRegistry);
                            // Set even when the embedded message is empty, so hasVeldaNoLocation
                            // reports a location that was present on the wire.
                            this.bitField0_ |= 2;
                        } else if (tag == 26) {
                            VeldaNoStationProtoItem m2 = input.readMessage(VeldaNoStationProtoItem.PARSER, extensionRegistry);
                            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV32 = this.veldaNoStationBuilder_;
                            if (repeatedFieldBuilderV32 == null) {
                                ensureVeldaNoStationIsMutable();
                                this.veldaNoStation_.add(m2);
                            } else {
                                repeatedFieldBuilderV32.addMessage(m2);
                            }
                        } else if (tag == 34) {
                            // Same as the location: repeated field 4 occurrences merge, and bit 8
                            // marks the poi present.
                            input.readMessage(getVeldaNoPoiFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 8;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the protocol exception wraps a plain IOException, that IOException is
                        // rethrown instead.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Runs on failure too, so a parent builder learns of whatever was read before
                    // the error.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        /**
         * Copy on first write. While bit 1 is clear, veldaNoWifi_ may be
         * Collections.emptyList(), another message's list or a list already handed to a built
         * message, and none of these may be changed here. The copy makes the list private and sets
         * bit 1. For example, after mergeFrom adopts a list of 3 items from another message, the
         * first addVeldaNoWifi copies those 3 and then appends a fourth.
         */
        private void ensureVeldaNoWifiIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.veldaNoWifi_ = new ArrayList<>(this.veldaNoWifi_);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public List<VeldaNoWifiProtoItem> getVeldaNoWifiList() {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // An unmodifiable view of the builder's list, so callers cannot change the
                // builder's items through it.
                return Collections.unmodifiableList(this.veldaNoWifi_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public int getVeldaNoWifiCount() {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.veldaNoWifi_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override
        public VeldaNoWifiProtoItem getVeldaNoWifi(int index) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.veldaNoWifi_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        /**
         * The null check guards only the plain-list path; with a field builder the value goes
         * straight to RepeatedFieldBuilderV3.setMessage.
         */
        public Builder setVeldaNoWifi(int index, VeldaNoWifiProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.setMessage(index, value);
            } else if (value != null) {
                // Copies first even for a set, because the list may be shared with a built message
                // or another message.
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.set(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        public Builder setVeldaNoWifi(int index, VeldaNoWifiProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoWifiIsMutable();
                // Builds a message from builderForValue at the time of the call, so later changes
                // to that builder are not seen here.
                this.veldaNoWifi_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends at the end. A null value on the plain-list path fails with NullPointerException
         * before the list is copied.
         */
        public Builder addVeldaNoWifi(VeldaNoWifiProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.addMessage(value);
            } else if (value != null) {
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.add(value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * Inserts at index, shifting later items up. The index may equal the current count, which
         * appends.
         */
        public Builder addVeldaNoWifi(int index, VeldaNoWifiProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.addMessage(index, value);
            } else if (value != null) {
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.add(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        public Builder addVeldaNoWifi(VeldaNoWifiProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addVeldaNoWifi(int index, VeldaNoWifiProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * On the plain path the list is copied first if shared, then all values are appended in
         * iteration order.
         */
        public Builder addAllVeldaNoWifi(Iterable<? extends VeldaNoWifiProtoItem> values) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoWifiIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.veldaNoWifi_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        /**
         * Goes back to the shared empty list with bit 1 cleared, so the next add copies again. A
         * field builder is instead emptied in place.
         */
        public Builder clearVeldaNoWifi() {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.veldaNoWifi_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        /**
         * Copies before removing, so a list shared with a built message is never shortened. An
         * index outside 0 to count - 1 fails with IndexOutOfBoundsException after the copy.
         */
        public Builder removeVeldaNoWifi(int index) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoWifiIsMutable();
                this.veldaNoWifi_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        /**
         * Switches the field to field-builder mode for good. From then on veldaNoWifi_ is null
         * unless mergeFrom later replaces an empty field builder.
         */
        public VeldaNoWifiProtoItem.Builder getVeldaNoWifiBuilder(int index) {
            return (VeldaNoWifiProtoItem.Builder) getVeldaNoWifiFieldBuilder().getBuilder(index);
        }

        @Override
        public WifiInfoOrBuilder getVeldaNoWifiOrBuilder(int index) {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Without a field builder this is just the stored message, which is its own
                // OrBuilder view.
                return this.veldaNoWifi_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends WifiInfoOrBuilder> getVeldaNoWifiOrBuilderList() {
            RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> repeatedFieldBuilderV3 = this.veldaNoWifiBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.veldaNoWifi_);
        }

        /**
         * Appends a new item that starts as the default instance and returns its builder. Edits
         * made through that builder appear in the next build.
         */
        public VeldaNoWifiProtoItem.Builder addVeldaNoWifiBuilder() {
            return (VeldaNoWifiProtoItem.Builder) getVeldaNoWifiFieldBuilder().addBuilder(VeldaNoWifiProtoItem.getDefaultInstance());
        }

        public VeldaNoWifiProtoItem.Builder addVeldaNoWifiBuilder(int index) {
            return (VeldaNoWifiProtoItem.Builder) getVeldaNoWifiFieldBuilder().addBuilder(index, VeldaNoWifiProtoItem.getDefaultInstance());
        }

        /**
         * Forces field-builder mode and returns one nested builder per item, in list order.
         */
        public List<VeldaNoWifiProtoItem.Builder> getVeldaNoWifiBuilderList() {
            return getVeldaNoWifiFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<VeldaNoWifiProtoItem, VeldaNoWifiProtoItem.Builder, WifiInfoOrBuilder> getVeldaNoWifiFieldBuilder() {
            if (this.veldaNoWifiBuilder_ == null) {
                // Passes the list together with whether this builder owns it (bit 1), so the field
                // builder knows whether it may change the list in place. The plain list is then
                // nulled so only one holder remains.
                this.veldaNoWifiBuilder_ = new RepeatedFieldBuilderV3<>(this.veldaNoWifi_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.veldaNoWifi_ = null;
            }
            return this.veldaNoWifiBuilder_;
        }

        @Override
        public boolean hasVeldaNoLocation() {
            // Bit 2 of the builder's bits corresponds to bit 1 of the message's.
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public LocationProto getVeldaNoLocation() {
            // With a field builder the current value comes from it, including changes made through
            // getVeldaNoLocationBuilder.
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 == null) {
                LocationProto locationProto = this.veldaNoLocation_;
                return locationProto == null ? LocationProto.getDefaultInstance() : locationProto;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Replaces any existing location entirely; contrast mergeVeldaNoLocation. A null value on
         * the plain path fails with NullPointerException.
         */
        public Builder setVeldaNoLocation(LocationProto value) {
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.setMessage(value);
            } else if (value != null) {
                this.veldaNoLocation_ = value;
            } else {
                throw new NullPointerException();
            }
            // Reached only after a value was stored, so a failed null set leaves the presence bit
            // unchanged.
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setVeldaNoLocation(LocationProto.Builder builderForValue) {
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 == null) {
                // builderForValue.build() captures its state at the time of the call.
                this.veldaNoLocation_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * If no location is set, or it is null or the default instance, the value is simply taken.
         * Otherwise it is merged field by field: for example, an existing location merged with one
         * that sets only some fields keeps its other fields. The merge path goes through
         * getVeldaNoLocationBuilder, which switches to field-builder mode.
         */
        public Builder mergeVeldaNoLocation(LocationProto value) {
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 2) == 0 || this.veldaNoLocation_ == null || this.veldaNoLocation_ == LocationProto.getDefaultInstance()) {
                    this.veldaNoLocation_ = value;
                } else {
                    getVeldaNoLocationBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.veldaNoLocation_ != null) {
                this.bitField0_ |= 2;
                onChanged();
            }
            return this;
        }

        /**
         * Masking with -3 clears only bit 2, the presence bit; the ownership bits 1 and 4 are
         * kept.
         */
        public Builder clearVeldaNoLocation() {
            this.bitField0_ &= -3;
            this.veldaNoLocation_ = null;
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.veldaNoLocationBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Asking for the builder marks the location as present even if nothing is ever set on it.
         * It will then be written, and hasVeldaNoLocation returns true.
         */
        public LocationProto.Builder getVeldaNoLocationBuilder() {
            // Set before the builder is returned, so even a builder that is never touched makes
            // the location present.
            this.bitField0_ |= 2;
            onChanged();
            return getVeldaNoLocationFieldBuilder().getBuilder();
        }

        @Override
        public LocationInfoOrBuilder getVeldaNoLocationOrBuilder() {
            SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoLocationBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            LocationProto locationProto = this.veldaNoLocation_;
            return locationProto == null ? LocationProto.getDefaultInstance() : locationProto;
        }

        /**
         * The field builder is seeded from getVeldaNoLocation, so an unset location starts from
         * LocationProto's default instance. The plain member is then nulled.
         */
        private SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> getVeldaNoLocationFieldBuilder() {
            if (this.veldaNoLocationBuilder_ == null) {
                this.veldaNoLocationBuilder_ = new SingleFieldBuilderV3<>(getVeldaNoLocation(), getParentForChildren(), isClean());
                this.veldaNoLocation_ = null;
            }
            return this.veldaNoLocationBuilder_;
        }

        /**
         * Copy on first write for station, as ensureVeldaNoWifiIsMutable does for wifi, with bit 4
         * as the ownership bit.
         */
        private void ensureVeldaNoStationIsMutable() {
            if ((this.bitField0_ & 4) == 0) {
                this.veldaNoStation_ = new ArrayList<>(this.veldaNoStation_);
                this.bitField0_ |= 4;
            }
        }

        @Override
        public List<VeldaNoStationProtoItem> getVeldaNoStationList() {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // An unmodifiable view, so callers cannot change the builder's station list
                // through it.
                return Collections.unmodifiableList(this.veldaNoStation_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public int getVeldaNoStationCount() {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.veldaNoStation_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override
        public VeldaNoStationProtoItem getVeldaNoStation(int index) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.veldaNoStation_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        /**
         * The null check covers only the plain path; with a field builder the value goes straight
         * to setMessage.
         */
        public Builder setVeldaNoStation(int index, VeldaNoStationProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.setMessage(index, value);
            } else if (value != null) {
                // Copies before setting, so a list shared with a built message stays unchanged.
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.set(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        public Builder setVeldaNoStation(int index, VeldaNoStationProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends at the end; a null value on the plain path fails before any copy is made.
         */
        public Builder addVeldaNoStation(VeldaNoStationProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.addMessage(value);
            } else if (value != null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.add(value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * Inserts at index, shifting later items; an index equal to the count appends.
         */
        public Builder addVeldaNoStation(int index, VeldaNoStationProtoItem value) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                repeatedFieldBuilderV3.addMessage(index, value);
            } else if (value != null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.add(index, value);
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * Appends the message built from builderForValue at the time of the call.
         */
        public Builder addVeldaNoStation(VeldaNoStationProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addVeldaNoStation(int index, VeldaNoStationProtoItem.Builder builderForValue) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Copies the list if shared, then appends all values in iteration order.
         */
        public Builder addAllVeldaNoStation(Iterable<? extends VeldaNoStationProtoItem> values) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoStationIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.veldaNoStation_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        /**
         * Returns to the shared empty list with bit 4 cleared, or empties an existing field
         * builder in place.
         */
        public Builder clearVeldaNoStation() {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.veldaNoStation_ = Collections.emptyList();
                this.bitField0_ &= -5;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        /**
         * Copies before removing; an out-of-range index fails with IndexOutOfBoundsException after
         * the copy.
         */
        public Builder removeVeldaNoStation(int index) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureVeldaNoStationIsMutable();
                this.veldaNoStation_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        /**
         * Switches the station field to field-builder mode, after which veldaNoStation_ is null.
         */
        public VeldaNoStationProtoItem.Builder getVeldaNoStationBuilder(int index) {
            return (VeldaNoStationProtoItem.Builder) getVeldaNoStationFieldBuilder().getBuilder(index);
        }

        @Override
        public CellInfoOrBuilder2 getVeldaNoStationOrBuilder(int index) {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.veldaNoStation_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends CellInfoOrBuilder2> getVeldaNoStationOrBuilderList() {
            RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> repeatedFieldBuilderV3 = this.veldaNoStationBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.veldaNoStation_);
        }

        /**
         * Appends a default item and returns its builder, whose edits appear in the next build.
         */
        public VeldaNoStationProtoItem.Builder addVeldaNoStationBuilder() {
            return (VeldaNoStationProtoItem.Builder) getVeldaNoStationFieldBuilder().addBuilder(VeldaNoStationProtoItem.getDefaultInstance());
        }

        public VeldaNoStationProtoItem.Builder addVeldaNoStationBuilder(int index) {
            return (VeldaNoStationProtoItem.Builder) getVeldaNoStationFieldBuilder().addBuilder(index, VeldaNoStationProtoItem.getDefaultInstance());
        }

        public List<VeldaNoStationProtoItem.Builder> getVeldaNoStationBuilderList() {
            return getVeldaNoStationFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<VeldaNoStationProtoItem, VeldaNoStationProtoItem.Builder, CellInfoOrBuilder2> getVeldaNoStationFieldBuilder() {
            if (this.veldaNoStationBuilder_ == null) {
                // Hands over the list with its ownership flag from bit 4, then nulls the plain
                // list.
                this.veldaNoStationBuilder_ = new RepeatedFieldBuilderV3<>(this.veldaNoStation_, (this.bitField0_ & 4) != 0, getParentForChildren(), isClean());
                this.veldaNoStation_ = null;
            }
            return this.veldaNoStationBuilder_;
        }

        @Override
        public boolean hasVeldaNoPoi() {
            // Bit 8 of the builder's bits corresponds to bit 2 of the message's.
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public VeldaNoPoiProto getVeldaNoPoi() {
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 == null) {
                VeldaNoPoiProto veldaNoPoiProto = this.veldaNoPoi_;
                return veldaNoPoiProto == null ? VeldaNoPoiProto.getDefaultInstance() : veldaNoPoiProto;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Replaces any existing poi entirely; a null value on the plain path fails with
         * NullPointerException and leaves bit 8 unchanged.
         */
        public Builder setVeldaNoPoi(VeldaNoPoiProto value) {
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.setMessage(value);
            } else if (value != null) {
                this.veldaNoPoi_ = value;
            } else {
                throw new NullPointerException();
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setVeldaNoPoi(VeldaNoPoiProto.Builder builderForValue) {
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.veldaNoPoi_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * Same rule as mergeVeldaNoLocation: an unset, null or default poi is replaced by value,
         * and an existing one is merged field by field through getVeldaNoPoiBuilder.
         */
        public Builder mergeVeldaNoPoi(VeldaNoPoiProto value) {
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 8) == 0 || this.veldaNoPoi_ == null || this.veldaNoPoi_ == VeldaNoPoiProto.getDefaultInstance()) {
                    this.veldaNoPoi_ = value;
                } else {
                    getVeldaNoPoiBuilder().mergeFrom(value);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.veldaNoPoi_ != null) {
                this.bitField0_ |= 8;
                onChanged();
            }
            return this;
        }

        public Builder clearVeldaNoPoi() {
            // Masking with -9 clears only bit 8 and leaves the other three bits as they are.
            this.bitField0_ &= -9;
            this.veldaNoPoi_ = null;
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.veldaNoPoiBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public VeldaNoPoiProto.Builder getVeldaNoPoiBuilder() {
            // Marks the poi present before returning the builder, even if nothing is set on it
            // afterwards.
            this.bitField0_ |= 8;
            onChanged();
            return getVeldaNoPoiFieldBuilder().getBuilder();
        }

        @Override
        public PoiInfoOrBuilder getVeldaNoPoiOrBuilder() {
            SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> singleFieldBuilderV3 = this.veldaNoPoiBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            VeldaNoPoiProto veldaNoPoiProto = this.veldaNoPoi_;
            return veldaNoPoiProto == null ? VeldaNoPoiProto.getDefaultInstance() : veldaNoPoiProto;
        }

        private SingleFieldBuilderV3<VeldaNoPoiProto, VeldaNoPoiProto.Builder, PoiInfoOrBuilder> getVeldaNoPoiFieldBuilder() {
            if (this.veldaNoPoiBuilder_ == null) {
                // Seeded from getVeldaNoPoi, so an unset poi starts from VeldaNoPoiProto's default
                // instance; the plain member is then nulled.
                this.veldaNoPoiBuilder_ = new SingleFieldBuilderV3<>(getVeldaNoPoi(), getParentForChildren(), isClean());
                this.veldaNoPoi_ = null;
            }
            return this.veldaNoPoiBuilder_;
        }
    }
}
