/*
 * Holds a message with two optional nested fields, a place POI list as field 1 and a location as
 * field 2, and converts it to and from the protobuf wire format. The immutable outer class gives
 * read access, size, equality and hashing. The nested Builder collects values, either as plain
 * messages or through lazily created SingleFieldBuilderV3 helpers, and copies them into a new
 * instance in buildPartial. Presence of each field is tracked by one bit in bitField0_: 0x1 for
 * the POI list and 0x2 for the location. The builder and the built message each keep their own
 * copy of these bits. Parsing runs through PARSER, which feeds a Builder via
 * mergeFrom(CodedInputStream) and then builds the result.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LocationPoiProto extends GeneratedMessageV3 implements LocationPoiOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Field number 1 with wire type 2 (length-delimited) gives the tag (1 << 3) | 2 = 10 that the
     * builder's parse loop matches.
     */
    public static final int POI_LIST_FIELD_NUMBER = 1;
    /**
     * Null when the field was not set at build time; the getters then return the PlacePoiListProto
     * default instance, so callers never receive null.
     */
    private PlacePoiListProto poiList_;

    /**
     * Field number 2 with wire type 2 gives the tag (2 << 3) | 2 = 18, the second case in the
     * parse loop.
     */
    public static final int LOCATION_FIELD_NUMBER = 2;
    /**
     * Null when unset, like poiList_; presence is read from bitField0_, not from this reference.
     */
    private LocationProto location_;

    @Override
    public PlacePoiListProto getPoiList() {
        return poiList_ == null ? PlacePoiListProto.getDefaultInstance() : poiList_;
    }

    @Override
    public PlacePoiListOrBuilder getPoiListOrBuilder() {
        return poiList_ == null ? PlacePoiListProto.getDefaultInstance() : poiList_;
    }

    @Override
    public LocationProto getLocation() {
        return location_ == null ? LocationProto.getDefaultInstance() : location_;
    }

    @Override
    public LocationInfoOrBuilder getLocationOrBuilder() {
        return location_ == null ? LocationProto.getDefaultInstance() : location_;
    }

    /**
     * Only the base state, such as unknown fields, comes from the builder here; the two field
     * values and the presence bits are copied in afterwards by Builder.buildPartial0.
     */
    private LocationPoiProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Each nested field is stored in one of two forms: a plain message in poiList_ or location_,
     * or a SingleFieldBuilderV3 once a nested builder has been requested. Only one form of each
     * pair is in use at a time, and every getter checks the field builder first.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements LocationPoiOrBuilder {
        /**
         * Presence bits of the builder, 0x1 for the POI list and 0x2 for the location;
         * buildPartial0 copies only the bits that are set.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor getDescriptor() {
            return VeldaNoOuterClass.locationPoiDescriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the reflective field accessors for this message type to the message and
            // Builder classes; the accessors are set up on the first call and reused after that.
            return VeldaNoOuterClass.locationPoiFieldAccessorTable
                    .ensureFieldAccessorsInitialized(LocationPoiProto.class, Builder.class);
        }

        private PlacePoiListProto poiList_;

        /**
         * Created on demand by getPoiListFieldBuilder; once it exists it owns the value, and
         * poiList_ is set to null.
         */
        private SingleFieldBuilderV3<PlacePoiListProto, PlacePoiListProto.Builder, PlacePoiListOrBuilder> poiListBuilder_;

        @Override
        public boolean hasPoiList() {
            // Presence comes only from the bit, so a field set to an empty message still reports
            // true.
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public PlacePoiListProto getPoiList() {
            // Reads from the field builder when one exists, because poiList_ has been nulled by
            // then; otherwise returns the default instance when the field is unset.
            if (poiListBuilder_ == null) {
                return poiList_ == null ? PlacePoiListProto.getDefaultInstance() : poiList_;
            } else {
                return poiListBuilder_.getMessage();
            }
        }

        @Override
        public PlacePoiListOrBuilder getPoiListOrBuilder() {
            if (poiListBuilder_ != null) {
                return poiListBuilder_.getMessageOrBuilder();
            } else {
                return poiList_ == null ? PlacePoiListProto.getDefaultInstance() : poiList_;
            }
        }

        /**
         * Replaces the whole value rather than merging into it. Without a field builder, a null
         * argument throws NullPointerException before any state changes; with one, the value is
         * passed to setMessage.
         */
        public Builder setPoiList(PlacePoiListProto value) {
            if (poiListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                poiList_ = value;
            } else {
                poiListBuilder_.setMessage(value);
            }
            // The bit is set only after the value is stored, and onChanged tells a parent builder,
            // if there is one, that this builder changed.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Calls build() on the passed builder now, so the stored value is whatever that builder
         * held at this call.
         */
        public Builder setPoiList(
                PlacePoiListProto.Builder builderForValue) {
            if (poiListBuilder_ == null) {
                poiList_ = builderForValue.build();
            } else {
                poiListBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * When a non-default POI list is already present, the argument is merged into it field by
         * field through a nested builder; otherwise the argument replaces the stored value. For
         * example, if the POI list bit is clear, the argument is simply stored.
         */
        public Builder mergePoiList(PlacePoiListProto value) {
            if (poiListBuilder_ == null) {
                if ((bitField0_ & 0x00000001) != 0 &&
                        poiList_ != null &&
                        poiList_ != PlacePoiListProto.getDefaultInstance()) {
                    getPoiListBuilder().mergeFrom(value);
                } else {
                    poiList_ = value;
                }
            } else {
                poiListBuilder_.mergeFrom(value);
            }
            if (poiList_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        /**
         * Clears the bit and drops both storage forms; dispose detaches the nested builder from
         * this parent, so later edits to it no longer reach this builder.
         */
        public Builder clearPoiList() {
            bitField0_ = (bitField0_ & ~0x00000001);
            poiList_ = null;
            if (poiListBuilder_ != null) {
                poiListBuilder_.dispose();
                poiListBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets the presence bit before handing out the nested builder, so the field counts as
         * present even if the caller changes nothing. An untouched empty list then serializes as
         * tag 10 plus a zero length, which is 2 bytes.
         */
        public PlacePoiListProto.Builder getPoiListBuilder() {
            bitField0_ |= 0x00000001;
            onChanged();
            return getPoiListFieldBuilder().getBuilder();
        }

        /**
         * Switches the field to builder form on the first call. The current value, or the default
         * instance, seeds the helper, and getParentForChildren lets nested edits mark this builder
         * as changed.
         */
        private SingleFieldBuilderV3<PlacePoiListProto, PlacePoiListProto.Builder, PlacePoiListOrBuilder> getPoiListFieldBuilder() {
            if (poiListBuilder_ == null) {
                poiListBuilder_ = new SingleFieldBuilderV3<PlacePoiListProto, PlacePoiListProto.Builder, PlacePoiListOrBuilder>(
                        getPoiList(),
                        getParentForChildren(),
                        isClean());
                // Nulling here keeps the helper as the only copy of the value, which the getters
                // depend on by checking the field builder first.
                poiList_ = null;
            }
            return poiListBuilder_;
        }

        /**
         * Same two-form storage as poiList_, with presence held in bit 0x2.
         */
        private LocationProto location_;

        private SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> locationBuilder_;

        @Override
        public boolean hasLocation() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public LocationProto getLocation() {
            // Prefers the field builder, since location_ is null once that builder exists.
            if (locationBuilder_ == null) {
                return location_ == null ? LocationProto.getDefaultInstance() : location_;
            } else {
                return locationBuilder_.getMessage();
            }
        }

        @Override
        public LocationInfoOrBuilder getLocationOrBuilder() {
            if (locationBuilder_ != null) {
                return locationBuilder_.getMessageOrBuilder();
            } else {
                return location_ == null ? LocationProto.getDefaultInstance() : location_;
            }
        }

        /**
         * Same rules as setPoiList: without a field builder, a null argument throws before
         * anything is stored.
         */
        public Builder setLocation(LocationProto value) {
            if (locationBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                location_ = value;
            } else {
                locationBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder setLocation(
                LocationProto.Builder builderForValue) {
            if (locationBuilder_ == null) {
                location_ = builderForValue.build();
            } else {
                locationBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Same merge rule as mergePoiList, using bit 0x2: a present, non-default location is
         * merged field by field, and anything else is replaced by the argument.
         */
        public Builder mergeLocation(LocationProto value) {
            if (locationBuilder_ == null) {
                if ((bitField0_ & 0x00000002) != 0 &&
                        location_ != null &&
                        location_ != LocationProto.getDefaultInstance()) {
                    getLocationBuilder().mergeFrom(value);
                } else {
                    location_ = value;
                }
            } else {
                locationBuilder_.mergeFrom(value);
            }
            if (location_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * Clears bit 0x2 and detaches any location field builder, so edits through a builder
         * handed out earlier no longer affect this one.
         */
        public Builder clearLocation() {
            bitField0_ = (bitField0_ & ~0x00000002);
            location_ = null;
            if (locationBuilder_ != null) {
                locationBuilder_.dispose();
                locationBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Like getPoiListBuilder, marks the location present at once; if left untouched, it writes
         * as tag 18 and a zero length.
         */
        public LocationProto.Builder getLocationBuilder() {
            bitField0_ |= 0x00000002;
            onChanged();
            return getLocationFieldBuilder().getBuilder();
        }

        /**
         * Seeds the helper from getLocation() before location_ is nulled, so the current value is
         * carried over into builder form.
         */
        private SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder> getLocationFieldBuilder() {
            if (locationBuilder_ == null) {
                locationBuilder_ = new SingleFieldBuilderV3<LocationProto, LocationProto.Builder, LocationInfoOrBuilder>(
                        getLocation(),
                        getParentForChildren(),
                        isClean());
                location_ = null;
            }
            return locationBuilder_;
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Builder nested under a parent builder, so its changes are reported upward through
         * onChanged.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * When the library flag alwaysUseFieldBuilders is on, both fields are switched to builder
         * form at construction; otherwise they stay plain until a nested builder is requested.
         */
        private void maybeForceBuilderInitialization() {
            boolean isBuilt = com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders;
            if (isBuilt) {
                getPoiListFieldBuilder();
                getLocationFieldBuilder();
            }
        }

        /**
         * After the base class clears its state, this resets the presence bits and both storage
         * forms of each field; field builders are disposed so they stop reporting to this builder.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            poiList_ = null;
            if (poiListBuilder_ != null) {
                poiListBuilder_.dispose();
                poiListBuilder_ = null;
            }
            location_ = null;
            if (locationBuilder_ != null) {
                locationBuilder_.dispose();
                locationBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return VeldaNoOuterClass.locationPoiDescriptor;
        }

        @Override
        public LocationPoiProto getDefaultInstanceForType() {
            return LocationPoiProto.getDefaultInstance();
        }

        /**
         * Adds the initialization check that buildPartial skips; the message's isInitialized
         * always returns true, so this exception is never thrown for this type.
         */
        @Override
        public LocationPoiProto build() {
            LocationPoiProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Each call creates a new message. With no bits set, the copy step is skipped and both
         * fields stay null, so the result's getters return default instances.
         */
        @Override
        public LocationPoiProto buildPartial() {
            LocationPoiProto result = new LocationPoiProto(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bit is set, building any field builder into a message at
         * this point, then ORs the same bits into the result. For example, with bitField0_ = 0x2
         * only location_ is copied, and the result reports hasLocation true and hasPoiList false.
         */
        private void buildPartial0(LocationPoiProto result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x00000001) != 0) {
                result.poiList_ = poiListBuilder_ == null ? poiList_ : poiListBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.location_ = locationBuilder_ == null ? location_ : locationBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Uses the typed merge path for this message class; any other Message goes through the
         * base class's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof LocationPoiProto) {
                return mergeFrom((LocationPoiProto) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges only the fields present in other, so an unset field in other never clears one
         * here; the default instance returns early because it has nothing to merge.
         */
        public Builder mergeFrom(LocationPoiProto other) {
            if (other == LocationPoiProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasPoiList()) {
                mergePoiList(other.getPoiList());
            }
            if (other.hasLocation()) {
                mergeLocation(other.getLocation());
            }
            // Unknown fields from other are kept and combined with this builder's own.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field of this type is required, so the builder always counts as complete.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the input ends (tag 0) or an end-group tag appears. Each nested message
         * is read straight into its field builder, so a repeated occurrence of field 1 or 2 merges
         * into what was already read instead of replacing it.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reading into the field builder switches the POI list to builder
                            // form; the bit is set only after the nested message has been read in
                            // full.
                            input.readMessage(getPoiListFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            // Same as the POI list case, for the location and bit 0x2.
                            input.readMessage(getLocationFieldBuilder().getBuilder(), extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Unrecognized tags are kept as unknown fields; parseUnknownField
                            // returns false only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a wrapped I/O failure back into the original
                // IOException; other parse errors propagate unchanged.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is told about the fields read
                // before the error.
                onChanged();
            } // finally
            return this;
        }
    }


    /**
     * Used for the default instance and by newInstance; both fields stay null and no bits are set.
     */
    private LocationPoiProto() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new LocationPoiProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return VeldaNoOuterClass.locationPoiDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return VeldaNoOuterClass.locationPoiFieldAccessorTable
                .ensureFieldAccessorsInitialized(LocationPoiProto.class, Builder.class);
    }

    /**
     * Presence bits of the built message, filled only by buildPartial0; the message has no
     * setters, so they do not change after building.
     */
    private int bitField0_;

    @Override
    public boolean hasPoiList() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasLocation() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * -1 means not yet computed; the code only ever stores 1 here, since the type has no required
     * fields.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order and only when present; unknown fields kept from
        // parsing are written last.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getPoiList());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(2, getLocation());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the result is cached because the message cannot change. For a
        // present location whose own encoding is 5 bytes, computeMessageSize adds 1 tag byte, 1
        // length byte and 5, giving 7.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(1, getPoiList());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += CodedOutputStream.computeMessageSize(2, getLocation());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Two messages are equal when both fields have the same presence and, where present, equal
        // values, and their unknown fields match; a field set to an empty message therefore
        // differs from an unset one.
        if (obj == this) {
            return true;
        }
        // Objects of any other class are compared by the base class.
        if (!(obj instanceof LocationPoiProto)) {
            return super.equals(obj);
        }
        LocationPoiProto other = (LocationPoiProto) obj;

        if (hasPoiList() != other.hasPoiList()) return false;
        if (hasPoiList()) {
            if (!getPoiList()
                    .equals(other.getPoiList())) return false;
        }
        if (hasLocation() != other.hasLocation()) return false;
        if (hasLocation()) {
            if (!getLocation()
                    .equals(other.getLocation())) return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to be 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each present field's number and value, then the unknown
        // fields. With only the location present, the value goes 41, then 19*41 plus the
        // descriptor hash, then times 37 plus 2, then times 53 plus the location hash, then times
        // 29 plus the unknown fields hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasPoiList()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getPoiList().hashCode();
        }
        if (hasLocation()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getLocation().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Shared empty instance returned for unset lookups and used to start new builders.
     */
    private static final LocationPoiProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new LocationPoiProto();
    }

    @SuppressWarnings({"unused"})
    public static LocationPoiProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<LocationPoiProto> PARSER = new AbstractParser<LocationPoiProto>() {
        @Override
        public LocationPoiProto parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns without an initialization check; the public parse methods of AbstractParser
            // perform that check.
            return builder.buildPartial();
        }
    };

    public static Parser<LocationPoiProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<LocationPoiProto> getParserForType() {
        return PARSER;
    }

    @Override
    public LocationPoiProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LocationPoiProto prototype) {
        // Starts empty and merges prototype, so only the fields present in prototype become set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance needs no merge; any other message seeds a new builder with its
        // present fields and unknown fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Builder tied to a parent builder, used when this message is edited as a field of another
        // message being built.
        return new Builder(parent);
    }

    /**
     * The ByteBuffer, ByteString and byte array variants all delegate to PARSER and report
     * malformed input as InvalidProtocolBufferException.
     */
    public static LocationPoiProto parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LocationPoiProto parseFrom(ByteBuffer data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocationPoiProto parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LocationPoiProto parseFrom(ByteString data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocationPoiProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static LocationPoiProto parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LocationPoiProto parseFrom(InputStream input)
            throws IOException {
        // Stream variants go through parseWithIOException, which rethrows the underlying
        // IOException instead of wrapping it.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static LocationPoiProto parseFrom(InputStream input,
                                             ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static LocationPoiProto parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // share one stream; returns null if the stream is already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static LocationPoiProto parseDelimitedFrom(InputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static LocationPoiProto parseFrom(CodedInputStream input)
            throws IOException {
        // Parses the rest of an already positioned CodedInputStream, with no length prefix.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static LocationPoiProto parseFrom(CodedInputStream input,
                                             ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
}
