/*
 * Holds a protobuf message with an optional int32 field 1 (type) and a repeated field 2 of
 * PlacePoiProto messages, plus any unknown fields kept from parsing. Every static parseFrom and
 * parseDelimitedFrom overload goes through PARSER, which fills a Builder through
 * Builder.mergeFrom(CodedInputStream, ...) and returns buildPartial(). A built instance is not
 * changed afterwards, so its serialized size and hash code are cached on first use. The nested
 * Builder keeps the POI list either as a plain copy-on-write list or, once nested builders are
 * asked for, inside a RepeatedFieldBuilderV3, and each list accessor first checks which of the two
 * is live.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The descriptor and accessor table come from VeldaNoOuterClass, and the reflective field access
 * inherited from GeneratedMessageV3 relies on them.
 */
public final class PlacePoiListProto extends GeneratedMessageV3 implements PlacePoiListOrBuilder {
    /**
     * Field numbers become wire tags as (number << 3) | wire type, so field 2 as a
     * length-delimited message gives tag 18.
     */
    public static final int POIPROTO_FIELD_NUMBER = 2;
    /**
     * Field 1 is written as a varint, so its tag is (1 << 3) | 0 = 8, the value mergeFrom checks
     * for.
     */
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Has type unset and an empty list; newBuilder, toBuilder and mergeFrom all compare against
     * this one shared instance by identity.
     */
    private static final PlacePoiListProto DEFAULT_INSTANCE = new PlacePoiListProto();
    @Deprecated
    public static final Parser<PlacePoiListProto> PARSER = new AbstractParser<PlacePoiListProto>() {
        @Override
        public PlacePoiListProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = PlacePoiListProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // A failed parse still attaches whatever was read before the error, which callers
                // can get from the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Any other IOException is wrapped so that callers of this parser only ever see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Bit value 1 marks that type was present; without it getType still returns 0 and the field is
     * left out of the output.
     */
    private int bitField0_;
    /**
     * In a built message this list is either unmodifiable or the shared empty list, and the
     * builder may share it without copying.
     */
    private List<PlacePoiProto> poiProto_;
    /**
     * -1 means not yet checked and 1 means initialized; the check below caches 1 on first call.
     */
    private byte memoizedIsInitialized = -1;
    private int type_ = 0;

    /**
     * Only used for the default instance and newInstance, so the list starts as the shared empty
     * list rather than null.
     */
    private PlacePoiListProto() {
        this.poiProto_ = Collections.emptyList();
    }

    /**
     * Leaves the fields at their defaults; Builder.buildPartial copies the list and the type in
     * afterwards.
     */
    private PlacePoiListProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static PlacePoiListProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return VeldaNoOuterClass.placePoiListDescriptor;
    }

    public static Builder newBuilder() {
        // Through toBuilder, the default instance yields a plain new Builder, so nothing is
        // merged.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PlacePoiListProto prototype) {
        // Starts empty and merges the prototype, so its type (if set) and POI list are carried
        // over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static PlacePoiListProto parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static PlacePoiListProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static PlacePoiListProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlacePoiListProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PlacePoiListProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlacePoiListProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PlacePoiListProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PlacePoiListProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PlacePoiListProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PlacePoiListProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PlacePoiListProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PlacePoiListProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<PlacePoiListProto> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-PlacePoiListProto argument falls back to the inherited comparison.
        if (!(obj instanceof PlacePoiListProto)) {
            return super.equals(obj);
        }
        PlacePoiListProto other = (PlacePoiListProto) obj;
        // Presence must match: a message with type set to 0 does not equal one with type unset,
        // although getType returns 0 for both.
        if (hasType() != other.hasType()) {
            return false;
        }
        // The type is compared only when both have it; the lists must hold equal elements in the
        // same order, and unknown fields must match too.
        if ((!hasType() || getType() == other.getType()) && getPoiProtoList().equals(other.getPoiProtoList()) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public Parser<PlacePoiListProto> getParserForType() {
        return PARSER;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter my) {
        return new PlacePoiListProto();
    }

    @Override
    public PlacePoiProto getPoiProto(int i) {
        return this.poiProto_.get(i);
    }

    @Override
    public int getPoiProtoCount() {
        return this.poiProto_.size();
    }

    @Override
    public List<PlacePoiProto> getPoiProtoList() {
        return this.poiProto_;
    }

    @Override
    public PlacePoiProtoOrBuilder getPoiProtoOrBuilder(int i) {
        return this.poiProto_.get(i);
    }

    @Override
    public List<? extends PlacePoiProtoOrBuilder> getPoiProtoOrBuilderList() {
        return this.poiProto_;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not computed; this is cached safely because the message does not
        // change after it is built.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // A tag byte plus the varint value; for example type 5 costs 1 + 1 = 2 bytes, while a
            // negative int32 takes a 10-byte varint, 11 bytes in all.
            i2 = 0 + CodedOutputStream.computeInt32Size(1, this.type_);
        }
        for (int i3 = 0; i3 < this.poiProto_.size(); i3++) {
            // Each element costs its tag byte, a varint length prefix and the element's own
            // serialized size.
            i2 += CodedOutputStream.computeMessageSize(2, this.poiProto_.get(i3));
        }
        // Unknown fields are counted so that re-serializing writes back data from fields that this
        // class does not know.
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public int getType() {
        return this.type_;
    }

    @Override
    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int hashCode() {
        // 0 means not computed, so a hash that happens to work out to 0 is recomputed on every
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasType()) {
            // For example, with type 3 set the running value h becomes ((h * 37) + 1) * 53 + 3;
            // the field number 1 keeps it apart from field 2's step.
            hashCode = (((hashCode * 37) + 1) * 53) + getType();
        }
        // An empty list adds nothing, so a message without POIs hashes the same as one that never
        // touched the list, in line with equals.
        if (getPoiProtoCount() > 0) {
            hashCode = (((hashCode * 37) + 2) * 53) + getPoiProtoList().hashCode();
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return VeldaNoOuterClass.placePoiListFieldAccessorTable.ensureFieldAccessorsInitialized(PlacePoiListProto.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // No required fields exist here, so the first check always stores and returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Builders made this way report changes to the parent builder so that a containing message
        // sees nested edits.
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // Building from the default instance skips a merge that would copy nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The write order matches getSerializedSize: type when present, then each POI in list
        // order, then unknown fields.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.type_);
        }
        for (int i = 0; i < this.poiProto_.size(); i++) {
            output.writeMessage(2, this.poiProto_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public PlacePoiListProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PlacePoiListOrBuilder {
        /**
         * Bit value 1 marks that type is set; bit value 2 marks that poiProto_ is a private
         * ArrayList this builder may change in place.
         */
        private int bitField0_;
        /**
         * Null until nested builders are needed; once created it holds the elements and poiProto_
         * becomes null.
         */
        private RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> poiProtoBuilder_;
        /**
         * Starts as the shared immutable empty list, so the first edit has to copy it through
         * ensurePoiProtoIsMutable.
         */
        private List<PlacePoiProto> poiProto_ = Collections.emptyList();
        private int type_;

        public static final Descriptors.Descriptor getDescriptor() {
            return VeldaNoOuterClass.placePoiListDescriptor;
        }

        private void buildPartial0(PlacePoiListProto result) {
            // Only the type bit is moved over; bit value 2 tracks builder-side list ownership and
            // never reaches the message.
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.type_ = this.type_;
                to_bitField0_ = 0 | 1;
            }
            result.bitField0_ |= to_bitField0_;
        }

        private void buildPartialRepeatedFields(PlacePoiListProto result) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if ((this.bitField0_ & 2) != 0) {
                    // The built message gets the same list object, so it is frozen here, and the
                    // ownership bit is cleared so the next builder edit copies it instead of
                    // changing the message.
                    this.poiProto_ = Collections.unmodifiableList(this.poiProto_);
                    this.bitField0_ &= -3;
                }
                result.poiProto_ = this.poiProto_;
                return;
            }
            // In field-builder mode the list comes from the field builder's build() instead of
            // being shared directly.
            result.poiProto_ = repeatedFieldBuilderV3.build();
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        private void ensurePoiProtoIsMutable() {
            // Copy-on-write: a list shared with a built message or another builder is copied once
            // before the first edit, and the bit prevents further copies.
            if ((this.bitField0_ & 2) == 0) {
                this.poiProto_ = new ArrayList<>(this.poiProto_);
                this.bitField0_ |= 2;
            }
        }

        private RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> getPoiProtoFieldBuilder() {
            if (this.poiProtoBuilder_ == null) {
                // Moves the current elements into a RepeatedFieldBuilderV3, telling it whether the
                // list is owned; after this every list access goes through the field builder.
                this.poiProtoBuilder_ = new RepeatedFieldBuilderV3<>(this.poiProto_, (this.bitField0_ & 2) != 0, getParentForChildren(), isClean());
                this.poiProto_ = null;
            }
            return this.poiProtoBuilder_;
        }

        @Override
        public Builder clear() {
            super.clear();
            // Drops both the type bit and the ownership bit before the list itself is reset.
            this.bitField0_ = 0;
            this.type_ = 0;
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.poiProto_ = Collections.emptyList();
            } else {
                this.poiProto_ = null;
                // The field builder is kept but emptied, so any nested builders handed out earlier
                // no longer belong to this list.
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return VeldaNoOuterClass.placePoiListDescriptor;
        }

        @Override
        public PlacePoiListProto getDefaultInstanceForType() {
            return PlacePoiListProto.getDefaultInstance();
        }

        @Override
        public PlacePoiListProto build() {
            // isInitialized returns true on every shown path here, so build returns the same
            // result as buildPartial.
            PlacePoiListProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public PlacePoiListProto buildPartial() {
            PlacePoiListProto result = new PlacePoiListProto(this);
            // The list is handled before the bit fields, and buildPartial0 is skipped when no bit
            // is set because there is then no type to copy.
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Tells the base builder that a message was built, so later edits know the built state
            // was handed out.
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
            // A message of this exact type takes the typed merge; any other goes through the
            // inherited reflective merge.
            if (other instanceof PlacePoiListProto) {
                return mergeFrom((PlacePoiListProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(PlacePoiListProto other) {
            // Merging the default instance changes nothing, so it returns before onChanged.
            if (other == PlacePoiListProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasType()) {
                // A set type in other overwrites this builder's type, so with type 1 here and 4 in
                // other the result is 4; an unset type in other keeps 1.
                setType(other.getType());
            }
            if (this.poiProtoBuilder_ == null) {
                if (!other.poiProto_.isEmpty()) {
                    if (this.poiProto_.isEmpty()) {
                        // With an empty local list the other message's list is shared without
                        // copying; clearing the ownership bit makes the next edit copy it so other
                        // is never changed.
                        this.poiProto_ = other.poiProto_;
                        this.bitField0_ &= -3;
                    } else {
                        ensurePoiProtoIsMutable();
                        // Otherwise other's POIs are appended after the existing ones, keeping
                        // both orders.
                        this.poiProto_.addAll(other.poiProto_);
                    }
                    onChanged();
                }
            } else if (!other.poiProto_.isEmpty()) {
                if (this.poiProtoBuilder_.isEmpty()) {
                    // An empty field builder is dropped and the other list is shared the same way
                    // as in plain-list mode.
                    this.poiProtoBuilder_.dispose();
                    RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = null;
                    this.poiProtoBuilder_ = null;
                    this.poiProto_ = other.poiProto_;
                    this.bitField0_ &= -3;
                    // When alwaysUseFieldBuilders is set, a field builder is made again over the
                    // shared list, so the builder stays in field-builder mode.
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        repeatedFieldBuilderV3 = getPoiProtoFieldBuilder();
                    }
                    this.poiProtoBuilder_ = repeatedFieldBuilderV3;
                } else {
                    // A non-empty field builder appends other's messages after its own.
                    this.poiProtoBuilder_.addAllMessages(other.poiProto_);
                }
            }
            // Unknown fields from other are merged in rather than replacing this builder's own.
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
            // Calling getClass throws NullPointerException at once when extensionRegistry is null.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag of 0 means the input ended, which stops the loop normally.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.type_ = input.readInt32();
                                this.bitField0_ |= 1;
                            } else if (tag != 18) {
                                // parseUnknownField returns false on an end-group tag, which also
                                // stops reading.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                // Each tag-18 record holds one complete PlacePoiProto, appended in
                                // the order read, so repeated records build up the list.
                                PlacePoiProto m = input.readMessage(PlacePoiProto.PARSER, extensionRegistry);
                                RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
                                if (repeatedFieldBuilderV3 == null) {
                                    ensurePoiProtoIsMutable();
                                    this.poiProto_.add(m);
                                } else {
                                    repeatedFieldBuilderV3.addMessage(m);
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException rethrows the underlying IOException when one caused
                        // the protobuf exception.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged also runs on failure, so the fields read before the error stay
                    // recorded and a parent builder is told.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public boolean hasType() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getType() {
            return this.type_;
        }

        public Builder setType(int value) {
            // Setting any value, 0 included, marks type as present, so it is written out.
            this.type_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearType() {
            // -2 clears only bit value 1, so the list ownership bit is kept.
            this.bitField0_ &= -2;
            this.type_ = 0;
            onChanged();
            return this;
        }

        @Override
        public List<PlacePoiProto> getPoiProtoList() {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Plain-list mode returns a read-only view, so callers cannot skip the
                // copy-on-write check.
                return Collections.unmodifiableList(this.poiProto_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public int getPoiProtoCount() {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.poiProto_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override
        public PlacePoiProto getPoiProto(int index) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.poiProto_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        public Builder setPoiProto(int index, PlacePoiProto value) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Calling getClass throws NullPointerException for a null value before the list is
                // copied or changed.
                value.getClass();
                ensurePoiProtoIsMutable();
                // index must point at an existing element; the ArrayList throws
                // IndexOutOfBoundsException otherwise.
                this.poiProto_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, value);
            }
            return this;
        }

        public Builder setPoiProto(int index, PlacePoiProto.Builder builderForValue) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensurePoiProtoIsMutable();
                // builderForValue is built now, so later edits to that builder do not reach this
                // list.
                this.poiProto_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addPoiProto(PlacePoiProto value) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Null is rejected here before the copy-on-write step runs.
                value.getClass();
                ensurePoiProtoIsMutable();
                this.poiProto_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(value);
            }
            return this;
        }

        public Builder addPoiProto(int index, PlacePoiProto value) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                value.getClass();
                ensurePoiProtoIsMutable();
                // index may range from 0 to the current size; elements at and after it shift one
                // place to the right.
                this.poiProto_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, value);
            }
            return this;
        }

        public Builder addPoiProto(PlacePoiProto.Builder builderForValue) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensurePoiProtoIsMutable();
                this.poiProto_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addPoiProto(int index, PlacePoiProto.Builder builderForValue) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensurePoiProtoIsMutable();
                this.poiProto_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllPoiProto(Iterable<? extends PlacePoiProto> values) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensurePoiProtoIsMutable();
                // AbstractMessageLite.Builder.addAll appends the values to the owned list in
                // iteration order.
                AbstractMessageLite.Builder.addAll(values, this.poiProto_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        public Builder clearPoiProto() {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Going back to the shared empty list and clearing ownership means the next add
                // copies that list first.
                this.poiProto_ = Collections.emptyList();
                this.bitField0_ &= -3;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder removePoiProto(int index) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensurePoiProtoIsMutable();
                // Later elements shift left by one, and an index out of range throws
                // IndexOutOfBoundsException.
                this.poiProto_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        public PlacePoiProto.Builder getPoiProtoBuilder(int index) {
            // Asking for a nested builder switches this builder to field-builder mode for good,
            // even for a read.
            return getPoiProtoFieldBuilder().getBuilder(index);
        }

        @Override
        public PlacePoiProtoOrBuilder getPoiProtoOrBuilder(int index) {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.poiProto_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends PlacePoiProtoOrBuilder> getPoiProtoOrBuilderList() {
            RepeatedFieldBuilderV3<PlacePoiProto, PlacePoiProto.Builder, PlacePoiProtoOrBuilder> repeatedFieldBuilderV3 = this.poiProtoBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.poiProto_);
        }

        public PlacePoiProto.Builder addPoiProtoBuilder() {
            // Appends a new empty PlacePoiProto builder whose edits flow into this list when it is
            // built.
            return getPoiProtoFieldBuilder().addBuilder(PlacePoiProto.getDefaultInstance());
        }

        public PlacePoiProto.Builder addPoiProtoBuilder(int index) {
            return getPoiProtoFieldBuilder().addBuilder(index, PlacePoiProto.getDefaultInstance());
        }

        public List<PlacePoiProto.Builder> getPoiProtoBuilderList() {
            // Also forces field-builder mode; the returned list holds the nested builders in
            // element order.
            return getPoiProtoFieldBuilder().getBuilderList();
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
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Uses the same accessor table as the message class, so reflective reads and writes
            // see the same fields.
            return VeldaNoOuterClass.placePoiListFieldAccessorTable.ensureFieldAccessorsInitialized(PlacePoiListProto.class, Builder.class);
        }
    }
}
