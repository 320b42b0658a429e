/*
 * Holds an immutable protocol buffer message with eleven optional fields: six strings and five
 * int32 values. A nested Builder produces it. Each field's presence is tracked by one of the
 * eleven low bits of bitField0_, so a field can be present while holding its default value. String
 * fields hold either a String or a UTF-8 ByteString and convert between the two lazily when read.
 * Data enters through the Builder's setters and mergeFrom overloads, or through PARSER, which runs
 * Builder.mergeFrom on a CodedInputStream and returns buildPartial(). writeTo and
 * getSerializedSize emit the set fields in field-number order, followed by the preserved unknown
 * fields.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Implements PoiInfoOrBuilder alongside the Builder. After buildPartial returns an instance, its
 * values are fixed. Only the String/ByteString caching in the string getters and the memoized
 * size, hash and initialization results change later, so edits go through toBuilder or newBuilder.
 */
public final class VeldaNoPoiProto extends GeneratedMessageV3 implements
        PoiInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with no presence bits set. newBuilder starts from it,
     * getDefaultInstance returns it, and Builder.mergeFrom recognises it by identity and skips it.
     */
    private static final VeldaNoPoiProto DEFAULT_INSTANCE = new VeldaNoPoiProto();
    /**
     * Wire field numbers. They must match the numbers written in writeTo and the tags decoded in
     * Builder.mergeFrom. hashCode also mixes them in, so the same value held in two different
     * fields hashes differently.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int STATE_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int POIID_FIELD_NUMBER = 4;
    public static final int CATEGORYID_FIELD_NUMBER = 5;
    public static final int CATEGORYNAME_FIELD_NUMBER = 6;
    public static final int LONGITUDE_FIELD_NUMBER = 7;
    public static final int LATITUDE_FIELD_NUMBER = 8;
    public static final int FIRSTLEVELTYPE_FIELD_NUMBER = 9;
    public static final int SECONDLEVELTYPE_FIELD_NUMBER = 10;
    public static final int THIRDLEVELTYPE_FIELD_NUMBER = 11;
    /**
     * Parser behind every parseFrom overload; parser() and getParserForType() return this same
     * object. It returns buildPartial(), so no initialization check runs at parse time.
     */
    @Deprecated
    public static final com.google.protobuf.Parser<VeldaNoPoiProto> PARSER
            = new com.google.protobuf.AbstractParser<VeldaNoPoiProto>() {
        @Override
        public VeldaNoPoiProto parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse gets its own builder, so parses running at the same time share no builder
            // state.
            Builder builder = newBuilder();
            try {
                // If the input is malformed, each catch attaches the fields decoded so far via
                // setUnfinishedMessage, so the caller can still inspect partial data from the
                // exception.
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // An uninitialized-message failure is converted so that callers only ever see
                // InvalidProtocolBufferException from this method.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
                        builder.buildPartial());
            } catch (java.io.IOException e) {
                // A plain I/O failure from the underlying source is wrapped the same way, again
                // carrying the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Presence bits: 0x1 name, 0x2 state, 0x4 type, 0x8 poiId, 0x10 categoryId, 0x20 categoryName,
     * 0x40 longitude, 0x80 latitude, 0x100 firstLevelType, 0x200 secondLevelType, 0x400
     * thirdLevelType. A set bit means the field was set or parsed. For example, state 0 with bit
     * 0x2 set is still written out.
     */
    private int bitField0_;
    /**
     * Holds either a String or a ByteString. The string getters swap in whichever form they
     * compute, and volatile publishes that swapped reference to other threads reading the same
     * message.
     */
    private volatile Object name_ = "";
    /**
     * Int fields default to 0 whether or not their bit is set. Only the bit distinguishes an
     * absent value from an explicit zero.
     */
    private int state_ = 0;
    private int type_ = 0;
    private volatile Object poiId_ = "";
    private volatile Object categoryId_ = "";
    private volatile Object categoryName_ = "";
    private volatile Object longitude_ = "";
    private volatile Object latitude_ = "";
    private int firstLevelType_ = 0;
    private int secondLevelType_ = 0;
    private int thirdLevelType_ = 0;
    /**
     * -1 means not yet computed and 1 means initialized. isInitialized only ever stores 1 here, so
     * the value 0 is never written.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * Called by Builder.buildPartial. Field values and bits are copied in afterwards by
     * buildPartial0, so right after this call the message reports no fields set.
     */
    private VeldaNoPoiProto(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Produces DEFAULT_INSTANCE and the instances made through newInstance: all bits clear, every
     * string empty, every int zero.
     */
    private VeldaNoPoiProto() {
        name_ = "";
        poiId_ = "";
        categoryId_ = "";
        categoryName_ = "";
        longitude_ = "";
        latitude_ = "";
    }

    /**
     * The descriptor comes from VeldaNoOuterClass. hashCode mixes in its hash, and the Builder's
     * descriptor methods return the same object.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return VeldaNoOuterClass.veldaNoPoiDescriptor;
    }

    /**
     * Reflection accessors that pair this class with its Builder. ensureFieldAccessorsInitialized
     * fills the table in on first use.
     */
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return VeldaNoOuterClass.veldaNoPoiFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        VeldaNoPoiProto.class, Builder.class);
    }


    @Override
    public boolean hasName() {
        // Reports presence, not emptiness. A name explicitly set to "" or parsed as an empty
        // string still returns true.
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * optional string name = 1;
     *
     * @return name
     */
    @Override
    public String getName() {
        // A ByteString left by parsing is decoded here. The String is cached only when the bytes
        // are valid UTF-8. Invalid bytes are decoded again on each call, and the stored bytes stay
        // untouched for writeTo.
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name_ = s;
            }
            return s;
        }
    }

    /**
     * optional string name = 1;
     *
     * @return name
     */
    @Override
    public ByteString
    getNameBytes() {
        // The inverse of getName: a String is encoded to UTF-8 once and the ByteString is cached.
        // Either form stored in name_ represents the same value.
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasState() {
        // Without bit 0x2, getState still returns 0. Callers must check this to tell an absent
        // state from an explicit zero.
        return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * optional int32 state = 2;
     *
     * @return state
     */
    @Override
    public int getState() {
        return state_;
    }

    @Override
    public boolean hasType() {
        // Bit 0x4, with the same absent-versus-zero rule as state.
        return (bitField0_ & 0x00000004) != 0;
    }

    /**
     * optional int32 type = 3;
     *
     * @return type
     */
    @Override
    public int getType() {
        return type_;
    }

    @Override
    public boolean hasPoiId() {
        // Bit 0x8; presence is independent of whether poiId is empty.
        return (bitField0_ & 0x00000008) != 0;
    }

    /**
     * optional string poiId = 4;
     *
     * @return poiId
     */
    @Override
    public String getPoiId() {
        // Same lazy decode-and-cache scheme as getName, applied to poiId_.
        Object ref = poiId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                poiId_ = s;
            }
            return s;
        }
    }

    /**
     * optional string poiId = 4;
     *
     * @return poiId
     */
    @Override
    public ByteString
    getPoiIdBytes() {
        // Caches the UTF-8 encoding of a String poiId so that later serialization reuses the
        // bytes.
        Object ref = poiId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            poiId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasCategoryId() {
        // Bit 0x10 for categoryId.
        return (bitField0_ & 0x00000010) != 0;
    }

    /**
     * optional string categoryId = 5;
     *
     * @return categoryId
     */
    @Override
    public String getCategoryId() {
        // Decodes categoryId_ on demand and keeps the String only for well-formed UTF-8.
        Object ref = categoryId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                categoryId_ = s;
            }
            return s;
        }
    }

    /**
     * optional string categoryId = 5;
     *
     * @return categoryId
     */
    @Override
    public ByteString
    getCategoryIdBytes() {
        Object ref = categoryId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            categoryId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasCategoryName() {
        // Bit 0x20 for categoryName.
        return (bitField0_ & 0x00000020) != 0;
    }

    /**
     * optional string categoryName = 6;
     *
     * @return categoryName
     */
    @Override
    public String getCategoryName() {
        Object ref = categoryName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                categoryName_ = s;
            }
            return s;
        }
    }

    /**
     * optional string categoryName = 6;
     *
     * @return categoryName
     */
    @Override
    public ByteString
    getCategoryNameBytes() {
        Object ref = categoryName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            categoryName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasLongitude() {
        // Bit 0x40. longitude is carried as a string, so no numeric range is checked anywhere in
        // this class.
        return (bitField0_ & 0x00000040) != 0;
    }

    /**
     * optional string longitude = 7;
     *
     * @return longitude
     */
    @Override
    public String getLongitude() {
        // Returns the stored text as is; no parsing into a number happens here.
        Object ref = longitude_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                longitude_ = s;
            }
            return s;
        }
    }

    /**
     * optional string longitude = 7;
     *
     * @return longitude
     */
    @Override
    public ByteString
    getLongitudeBytes() {
        Object ref = longitude_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            longitude_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasLatitude() {
        // Bit 0x80. latitude is also a string and is validated by nothing in this class.
        return (bitField0_ & 0x00000080) != 0;
    }

    /**
     * optional string latitude = 8;
     *
     * @return latitude
     */
    @Override
    public String getLatitude() {
        Object ref = latitude_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                latitude_ = s;
            }
            return s;
        }
    }

    /**
     * optional string latitude = 8;
     *
     * @return latitude
     */
    @Override
    public ByteString
    getLatitudeBytes() {
        Object ref = latitude_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            latitude_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasFirstLevelType() {
        // Bits 0x100, 0x200 and 0x400 track the three level-type ints, each defaulting to 0 when
        // absent.
        return (bitField0_ & 0x00000100) != 0;
    }

    /**
     * optional int32 firstLevelType = 9;
     *
     * @return firstLevelType
     */
    @Override
    public int getFirstLevelType() {
        return firstLevelType_;
    }

    @Override
    public boolean hasSecondLevelType() {
        return (bitField0_ & 0x00000200) != 0;
    }

    /**
     * optional int32 secondLevelType = 10;
     *
     * @return secondLevelType
     */
    @Override
    public int getSecondLevelType() {
        return secondLevelType_;
    }

    @Override
    public boolean hasThirdLevelType() {
        return (bitField0_ & 0x00000400) != 0;
    }

    /**
     * optional int32 thirdLevelType = 11;
     *
     * @return thirdLevelType
     */
    @Override
    public int getThirdLevelType() {
        return thirdLevelType_;
    }

    /**
     * Decodes the whole buffer as one message. Because repeated fields overwrite, concatenated
     * encodings merge, and the later value of each set field wins.
     */
    public static VeldaNoPoiProto parseFrom(
            final ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The registry is passed through to Builder.mergeFrom, which rejects a null registry with
     * NullPointerException.
     */
    public static VeldaNoPoiProto parseFrom(
            final ByteBuffer data,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VeldaNoPoiProto parseFrom(
            final ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoPoiProto parseFrom(
            final ByteString data,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Byte-array input; a malformed encoding surfaces as InvalidProtocolBufferException carrying
     * the partial message.
     */
    public static VeldaNoPoiProto parseFrom(final byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VeldaNoPoiProto parseFrom(
            final byte[] data,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants use parseWithIOException, so an I/O failure reaches the caller as
     * IOException instead of being wrapped.
     */
    public static VeldaNoPoiProto parseFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VeldaNoPoiProto parseFrom(
            final InputStream input,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can share
     * one stream. For example, a 4-byte message is preceded by the single byte 0x04. Returns null
     * if the stream is already at its end.
     */
    public static VeldaNoPoiProto parseDelimitedFrom(final InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static VeldaNoPoiProto parseDelimitedFrom(
            final InputStream input,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an already positioned CodedInputStream until its end or current limit.
     */
    public static VeldaNoPoiProto parseFrom(
            final com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static VeldaNoPoiProto parseFrom(
            final com.google.protobuf.CodedInputStream input,
            final com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder special-cases DEFAULT_INSTANCE, so this yields an empty Builder without
        // running a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(final VeldaNoPoiProto prototype) {
        // Copies every set field of prototype, plus its unknown fields, into a new Builder. Unset
        // fields stay at their defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static VeldaNoPoiProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<VeldaNoPoiProto> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<VeldaNoPoiProto> getParserForType() {
        return PARSER;
    }

    @Override
    public VeldaNoPoiProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares in field-number order: presence first, then value, then unknown fields. An
        // explicit default differs from an unset field; for example, setState(0) does not equal a
        // message with no state.
        if (obj == this) {
            return true;
        }
        // Any object that is not this type falls back to the base class comparison.
        if (!(obj instanceof VeldaNoPoiProto)) {
            return super.equals(obj);
        }
        VeldaNoPoiProto other = (VeldaNoPoiProto) obj;

        if (hasName() != other.hasName()) {
            return false;
        }
        if (hasName()) {
            // String values are compared through getName, so a String form and a ByteString form
            // holding the same text compare equal.
            if (!getName()
                    .equals(other.getName())) {
                return false;
            }
        }
        if (hasState() != other.hasState()) {
            return false;
        }
        if (hasState()) {
            if (getState()
                    != other.getState()) {
                return false;
            }
        }
        if (hasType() != other.hasType()) {
            return false;
        }
        if (hasType()) {
            if (getType()
                    != other.getType()) {
                return false;
            }
        }
        if (hasPoiId() != other.hasPoiId()) {
            return false;
        }
        if (hasPoiId()) {
            if (!getPoiId()
                    .equals(other.getPoiId())) {
                return false;
            }
        }
        if (hasCategoryId() != other.hasCategoryId()) {
            return false;
        }
        if (hasCategoryId()) {
            if (!getCategoryId()
                    .equals(other.getCategoryId())) {
                return false;
            }
        }
        if (hasCategoryName() != other.hasCategoryName()) {
            return false;
        }
        if (hasCategoryName()) {
            if (!getCategoryName()
                    .equals(other.getCategoryName())) {
                return false;
            }
        }
        if (hasLongitude() != other.hasLongitude()) {
            return false;
        }
        if (hasLongitude()) {
            if (!getLongitude()
                    .equals(other.getLongitude())) {
                return false;
            }
        }
        if (hasLatitude() != other.hasLatitude()) {
            return false;
        }
        if (hasLatitude()) {
            if (!getLatitude()
                    .equals(other.getLatitude())) {
                return false;
            }
        }
        if (hasFirstLevelType() != other.hasFirstLevelType()) {
            return false;
        }
        if (hasFirstLevelType()) {
            if (getFirstLevelType()
                    != other.getFirstLevelType()) {
                return false;
            }
        }
        if (hasSecondLevelType() != other.hasSecondLevelType()) {
            return false;
        }
        if (hasSecondLevelType()) {
            if (getSecondLevelType()
                    != other.getSecondLevelType()) {
                return false;
            }
        }
        if (hasThirdLevelType() != other.hasThirdLevelType()) {
            return false;
        }
        if (hasThirdLevelType()) {
            if (getThirdLevelType()
                    != other.getThirdLevelType()) {
                return false;
            }
        }
        // Unknown fields count too, so two messages that carried different unrecognised tags are
        // unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Cached in memoizedHashCode, where 0 means not computed. A hash that happens to come out
        // as exactly 0 is therefore recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // With no fields set, the result is 29 * (19 * 41 + descriptorHash) + unknownFieldsHash.
        // Each present field first mixes in its number (37 * hash + number) and then its value (53
        // * hash + value). Overflow wraps silently.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasName()) {
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
        }
        if (hasState()) {
            hash = (37 * hash) + STATE_FIELD_NUMBER;
            hash = (53 * hash) + getState();
        }
        if (hasType()) {
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType();
        }
        if (hasPoiId()) {
            hash = (37 * hash) + POIID_FIELD_NUMBER;
            hash = (53 * hash) + getPoiId().hashCode();
        }
        if (hasCategoryId()) {
            hash = (37 * hash) + CATEGORYID_FIELD_NUMBER;
            hash = (53 * hash) + getCategoryId().hashCode();
        }
        if (hasCategoryName()) {
            hash = (37 * hash) + CATEGORYNAME_FIELD_NUMBER;
            hash = (53 * hash) + getCategoryName().hashCode();
        }
        if (hasLongitude()) {
            hash = (37 * hash) + LONGITUDE_FIELD_NUMBER;
            hash = (53 * hash) + getLongitude().hashCode();
        }
        if (hasLatitude()) {
            hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
            hash = (53 * hash) + getLatitude().hashCode();
        }
        if (hasFirstLevelType()) {
            hash = (37 * hash) + FIRSTLEVELTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getFirstLevelType();
        }
        if (hasSecondLevelType()) {
            hash = (37 * hash) + SECONDLEVELTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getSecondLevelType();
        }
        if (hasThirdLevelType()) {
            hash = (37 * hash) + THIRDLEVELTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getThirdLevelType();
        }
        // Unknown fields are mixed in last, matching equals, which also compares them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every later call returns true from
        // the cache.
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Writes only fields whose bit is set, in ascending field number. writeString accepts
        // either the String or the ByteString form held in the field.
        if (((bitField0_ & 0x00000001) != 0)) {
            GeneratedMessageV3.writeString(output, 1, name_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            // int32 values are written as varints. A negative value such as -1 is sign-extended
            // and takes ten bytes on the wire.
            output.writeInt32(2, state_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            output.writeInt32(3, type_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            GeneratedMessageV3.writeString(output, 4, poiId_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            GeneratedMessageV3.writeString(output, 5, categoryId_);
        }
        if (((bitField0_ & 0x00000020) != 0)) {
            GeneratedMessageV3.writeString(output, 6, categoryName_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            GeneratedMessageV3.writeString(output, 7, longitude_);
        }
        if (((bitField0_ & 0x00000080) != 0)) {
            GeneratedMessageV3.writeString(output, 8, latitude_);
        }
        if (((bitField0_ & 0x00000100) != 0)) {
            output.writeInt32(9, firstLevelType_);
        }
        if (((bitField0_ & 0x00000200) != 0)) {
            output.writeInt32(10, secondLevelType_);
        }
        if (((bitField0_ & 0x00000400) != 0)) {
            output.writeInt32(11, thirdLevelType_);
        }
        // Unknown fields kept from parsing are appended after the known ones, so unrecognised data
        // survives a read-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Memoized in memoizedSize, where -1 means not computed. The result must equal the bytes
        // writeTo emits, so a change to one method must be mirrored in the other.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            // Example: name "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4; state 5
            // costs 1 tag byte + 1 varint byte = 2.
            size += GeneratedMessageV3.computeStringSize(1, name_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            2, state_);
        }
        if (((bitField0_ & 0x00000004) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            3, type_);
        }
        if (((bitField0_ & 0x00000008) != 0)) {
            size += GeneratedMessageV3.computeStringSize(4, poiId_);
        }
        if (((bitField0_ & 0x00000010) != 0)) {
            size += GeneratedMessageV3.computeStringSize(5, categoryId_);
        }
        if (((bitField0_ & 0x00000020) != 0)) {
            size += GeneratedMessageV3.computeStringSize(6, categoryName_);
        }
        if (((bitField0_ & 0x00000040) != 0)) {
            size += GeneratedMessageV3.computeStringSize(7, longitude_);
        }
        if (((bitField0_ & 0x00000080) != 0)) {
            size += GeneratedMessageV3.computeStringSize(8, latitude_);
        }
        if (((bitField0_ & 0x00000100) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            9, firstLevelType_);
        }
        if (((bitField0_ & 0x00000200) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            10, secondLevelType_);
        }
        if (((bitField0_ & 0x00000400) != 0)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(
                            11, thirdLevelType_);
        }
        // Adds the encoded size of the unknown fields that writeTo appends last.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public Builder newBuilderForType() {
        // Same result as the static newBuilder: an empty builder.
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            final BuilderParent parent) {
        // A builder linked to a parent builder, for use when this message sits inside another
        // message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    protected Object newInstance(
            final UnusedPrivateParameter unused) {
        // Lets the base class create an empty instance; the parameter serves only as a marker in
        // the signature.
        return new VeldaNoPoiProto();
    }

    @Override
    public Builder toBuilder() {
        // Non-default messages are copied into the new Builder via mergeFrom, so later edits to
        // the builder never reach this message.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Mutable counterpart holding its own copies of the eleven fields and their presence bits. Its
     * fields are not volatile and nothing here synchronizes access to them.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            PoiInfoOrBuilder {
        private Object name_ = "";
        private int state_;
        private int type_;
        private Object poiId_ = "";
        private Object categoryId_ = "";
        private Object categoryName_ = "";
        private Object longitude_ = "";
        private Object latitude_ = "";
        private int firstLevelType_;
        private int secondLevelType_;
        private int thirdLevelType_;
        /**
         * Uses the same bit layout as the message's bitField0_; buildPartial0 copies bits one to
         * one.
         */
        private int bitField0_;

        private Builder() {
        }

        private Builder(
                final BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return VeldaNoOuterClass.veldaNoPoiDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return VeldaNoOuterClass.veldaNoPoiFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            VeldaNoPoiProto.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // super.clear drops unknown fields. Then every bit and value returns to its default,
            // leaving the builder equal to a fresh one.
            super.clear();
            bitField0_ = 0;
            name_ = "";
            state_ = 0;
            type_ = 0;
            poiId_ = "";
            categoryId_ = "";
            categoryName_ = "";
            longitude_ = "";
            latitude_ = "";
            firstLevelType_ = 0;
            secondLevelType_ = 0;
            thirdLevelType_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return VeldaNoOuterClass.veldaNoPoiDescriptor;
        }

        @Override
        public VeldaNoPoiProto getDefaultInstanceForType() {
            return VeldaNoPoiProto.getDefaultInstance();
        }

        @Override
        public VeldaNoPoiProto build() {
            // isInitialized returns true on every path for this type, so this never throws and
            // returns what buildPartial returns.
            VeldaNoPoiProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public VeldaNoPoiProto buildPartial() {
            // Each call creates a new message. When no bit is set, the copy is skipped and the
            // message keeps its constructor defaults; the builder remains usable afterwards.
            VeldaNoPoiProto result = new VeldaNoPoiProto(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(
                final VeldaNoPoiProto result) {
            // Copies only the fields whose bit is set, and sets the same bits on the result. For
            // example, builder bits 0x0A (state and poiId) copy state_ and poiId_ and give the
            // result bitField0_ 0x0A. String fields are shared by reference; neither String nor
            // ByteString can be altered afterwards.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.name_ = name_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.state_ = state_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.type_ = type_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.poiId_ = poiId_;
                to_bitField0_ |= 0x00000008;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.categoryId_ = categoryId_;
                to_bitField0_ |= 0x00000010;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.categoryName_ = categoryName_;
                to_bitField0_ |= 0x00000020;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.longitude_ = longitude_;
                to_bitField0_ |= 0x00000040;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.latitude_ = latitude_;
                to_bitField0_ |= 0x00000080;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.firstLevelType_ = firstLevelType_;
                to_bitField0_ |= 0x00000100;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.secondLevelType_ = secondLevelType_;
                to_bitField0_ |= 0x00000200;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.thirdLevelType_ = thirdLevelType_;
                to_bitField0_ |= 0x00000400;
            }
            // ORs rather than assigns, adding the copied bits to whatever the fresh result already
            // holds.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            // This and the following overrides only narrow the return type to Builder so chained
            // calls keep the concrete type. Their behavior is the base class's.
            return super.clone();
        }

        @Override
        public Builder setField(
                final Descriptors.FieldDescriptor field,
                final Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                final Descriptors.FieldDescriptor field, final int index,
                final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                final Descriptors.FieldDescriptor field,
                final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(final com.google.protobuf.Message other) {
            // Messages of this class take the typed path below; any other Message goes through the
            // base class's reflective merge.
            if (other instanceof VeldaNoPoiProto) {
                return mergeFrom((VeldaNoPoiProto) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(final VeldaNoPoiProto other) {
            // The default instance has nothing set, so merging it changes nothing and is skipped.
            if (other == VeldaNoPoiProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasName()) {
                // A field set in other overwrites this builder's value and sets its bit; unset
                // fields leave this builder alone. For example, builder name "a" and state 3
                // merged with other holding only state 7 gives name "a" and state 7. String fields
                // copy the raw reference without decoding.
                name_ = other.name_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasState()) {
                // Int fields go through their setters, which set the matching bit and call
                // onChanged.
                setState(other.getState());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasPoiId()) {
                poiId_ = other.poiId_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.hasCategoryId()) {
                categoryId_ = other.categoryId_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (other.hasCategoryName()) {
                categoryName_ = other.categoryName_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (other.hasLongitude()) {
                longitude_ = other.longitude_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (other.hasLatitude()) {
                latitude_ = other.latitude_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (other.hasFirstLevelType()) {
                setFirstLevelType(other.getFirstLevelType());
            }
            if (other.hasSecondLevelType()) {
                setSecondLevelType(other.getSecondLevelType());
            }
            if (other.hasThirdLevelType()) {
                setThirdLevelType(other.getThirdLevelType());
            }
            // Unknown fields from other are merged in, so they reach the built message and its
            // serialized form.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always complete enough to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                final com.google.protobuf.CodedInputStream input,
                final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read, leaving the builder
            // untouched.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // Each tag is (field number << 3) | wire type. For example, 10 = (1 << 3) | 2
                    // for the length-delimited name, and 16 = (2 << 3) | 0 for the varint state. A
                    // field that appears twice keeps the last value read.
                    final int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of the input or of the current limit.
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Strings are stored as raw bytes with no UTF-8 check. Decoding waits
                            // for getName, so parsing accepts invalid UTF-8.
                            name_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            // readInt32 reads a varint and keeps its low 32 bits, so a ten-byte
                            // negative encoding comes back as the original int.
                            state_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 24: {
                            type_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 34: {
                            poiId_ = input.readBytes();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            categoryId_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            categoryName_ = input.readBytes();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 58: {
                            longitude_ = input.readBytes();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        case 66: {
                            latitude_ = input.readBytes();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        case 72: {
                            // The three level-type ints arrive on tags 72, 80 and 88: fields 9, 10
                            // and 11 with wire type 0.
                            firstLevelType_ = input.readInt32();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 72
                        case 80: {
                            secondLevelType_ = input.readInt32();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 80
                        case 88: {
                            thirdLevelType_ = input.readInt32();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 88
                        default: {
                            // Tags not matched above, including a known field with the wrong wire
                            // type, are stored as unknown fields. For example, name sent as a
                            // varint (tag 8) leaves name unset. An end-group tag makes
                            // parseUnknownField return false, which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the protocol error wraps an I/O failure, the original IOException is
                // rethrown. Fields assigned before the failure remain in the builder.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, because fields may already have been modified.
                onChanged();
            } // finally
            return this;
        }

        /**
         * optional string name = 1;
         *
         * @return whether name is set
         */
        public boolean hasName() {
            // Bit 0x1, set by setName, setNameBytes, merging or parsing, and cleared only by
            // clearName or clear.
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * optional string name = 1;
         *
         * @return name
         */
        public String getName() {
            // Same decode-and-cache scheme as the message getter, acting on the builder's own
            // name_.
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string name = 1;
         */
        public Builder setName(
                final String value) {
            // null is rejected; clearName is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * optional string name = 1;
         *
         * @return name
         */
        public ByteString
        getNameBytes() {
            // Encodes a String name to UTF-8 once and keeps the ByteString for reuse.
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string name = 1;
         */
        public Builder setNameBytes(
                final ByteString value) {
            // Stores the bytes without a UTF-8 check. Invalid sequences are serialized unchanged,
            // while getName returns a decoded copy with replacement characters.
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * optional string name = 1;
         */
        public Builder clearName() {
            // Resets to the default instance's empty string and clears bit 0x1, so writeTo omits
            // the field.
            name_ = getDefaultInstance().getName();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * optional int32 state = 2;
         *
         * @return whether state is set
         */
        public boolean hasState() {
            // Bit 0x2; true after setState(0) as well.
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * optional int32 state = 2;
         * @return state
         */
        public int getState() {
            return state_;
        }

        /**
         * optional int32 state = 2;
         */
        public Builder setState(
                final int value) {

            // Any int is accepted, including 0 and negatives, and the bit is set either way, so an
            // explicit 0 is serialized.
            state_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * optional int32 state = 2;
         */
        public Builder clearState() {
            // Clears the bit and zeroes the value; getState then returns 0 with hasState false.
            bitField0_ = (bitField0_ & ~0x00000002);
            state_ = 0;
            onChanged();
            return this;
        }

        /**
         * optional int32 type = 3;
         *
         * @return whether type is set
         */
        public boolean hasType() {
            // Bit 0x4 for type.
            return (bitField0_ & 0x00000004) != 0;
        }

        /**
         * optional int32 type = 3;
         *
         * @return type
         */
        public int getType() {
            return type_;
        }

        /**
         * optional int32 type = 3;
         */
        public Builder setType(
                final int value) {

            // Accepts any int and marks type present, even for 0.
            type_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * optional int32 type = 3;
         */
        public Builder clearType() {
            // Removes type from the output and restores 0.
            bitField0_ = (bitField0_ & ~0x00000004);
            type_ = 0;
            onChanged();
            return this;
        }

        /**
         * optional string poiId = 4;
         *
         * @return whether poiId is set
         */
        public boolean hasPoiId() {
            // Bit 0x8 for poiId.
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * optional string poiId = 4;
         *
         * @return poiId
         */
        public String getPoiId() {
            // Decodes poiId_ and caches the String only when the bytes are valid UTF-8.
            Object ref = poiId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    poiId_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string poiId = 4;
         */
        public Builder setPoiId(
                final String value) {
            // Rejects null; an empty string is accepted and marks poiId present.
            if (value == null) {
                throw new NullPointerException();
            }
            poiId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * optional string poiId = 4;
         *
         * @return poiId
         */
        public ByteString
        getPoiIdBytes() {
            // Caches the UTF-8 bytes of a String poiId.
            Object ref = poiId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                poiId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string poiId = 4;
         */
        public Builder setPoiIdBytes(
                final ByteString value) {
            // Raw bytes are taken as is, with no UTF-8 check.
            if (value == null) {
                throw new NullPointerException();
            }
            poiId_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * optional string poiId = 4;
         */
        public Builder clearPoiId() {
            // Restores the empty string and clears bit 0x8.
            poiId_ = getDefaultInstance().getPoiId();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * optional string categoryId = 5;
         *
         * @return whether categoryId is set
         */
        public boolean hasCategoryId() {
            // Bit 0x10 for categoryId.
            return (bitField0_ & 0x00000010) != 0;
        }

        /**
         * optional string categoryId = 5;
         *
         * @return categoryId
         */
        public String getCategoryId() {
            // Same lazy decode as poiId, on categoryId_.
            Object ref = categoryId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    categoryId_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string categoryId = 5;
         */
        public Builder setCategoryId(
                final String value) {
            // null rejected; use clearCategoryId to unset.
            if (value == null) {
                throw new NullPointerException();
            }
            categoryId_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * optional string categoryId = 5;
         *
         * @return categoryId
         */
        public ByteString
        getCategoryIdBytes() {
            Object ref = categoryId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                categoryId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string categoryId = 5;
         */
        public Builder setCategoryIdBytes(
                final ByteString value) {
            // Stores the bytes unchecked; validity only matters when getCategoryId decodes them.
            if (value == null) {
                throw new NullPointerException();
            }
            categoryId_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * optional string categoryId = 5;
         */
        public Builder clearCategoryId() {
            // Restores the empty string and clears bit 0x10.
            categoryId_ = getDefaultInstance().getCategoryId();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * optional string categoryName = 6;
         *
         * @return whether categoryName is set
         */
        public boolean hasCategoryName() {
            // Bit 0x20 for categoryName.
            return (bitField0_ & 0x00000020) != 0;
        }

        /**
         * optional string categoryName = 6;
         *
         * @return categoryName
         */
        public String getCategoryName() {
            Object ref = categoryName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    categoryName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string categoryName = 6;
         */
        public Builder setCategoryName(
                final String value) {
            // Rejects null before touching the field or its bit.
            if (value == null) {
                throw new NullPointerException();
            }
            categoryName_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * optional string categoryName = 6;
         *
         * @return categoryName
         */
        public ByteString
        getCategoryNameBytes() {
            Object ref = categoryName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                categoryName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string categoryName = 6;
         */
        public Builder setCategoryNameBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores bytes unchecked and marks categoryName present.
            categoryName_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * optional string categoryName = 6;
         */
        public Builder clearCategoryName() {
            // Restores the empty string and clears bit 0x20.
            categoryName_ = getDefaultInstance().getCategoryName();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * optional string longitude = 7;
         *
         * @return whether longitude is set
         */
        public boolean hasLongitude() {
            // Bit 0x40 for longitude.
            return (bitField0_ & 0x00000040) != 0;
        }

        /**
         * optional string longitude = 7;
         *
         * @return longitude
         */
        public String getLongitude() {
            Object ref = longitude_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    longitude_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string longitude = 7;
         */
        public Builder setLongitude(
                final String value) {
            // Any non-null text is accepted; nothing checks that it is a number.
            if (value == null) {
                throw new NullPointerException();
            }
            longitude_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * optional string longitude = 7;
         *
         * @return longitude
         */
        public ByteString
        getLongitudeBytes() {
            Object ref = longitude_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                longitude_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string longitude = 7;
         */
        public Builder setLongitudeBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The ByteString is stored directly and written out as is by writeTo.
            longitude_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * optional string longitude = 7;
         */
        public Builder clearLongitude() {
            // Restores the empty string and clears bit 0x40.
            longitude_ = getDefaultInstance().getLongitude();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * optional string latitude = 8;
         *
         * @return whether latitude is set
         */
        public boolean hasLatitude() {
            // Bit 0x80 for latitude.
            return (bitField0_ & 0x00000080) != 0;
        }

        /**
         * optional string latitude = 8;
         *
         * @return latitude
         */
        public String getLatitude() {
            Object ref = latitude_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    latitude_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * optional string latitude = 8;
         */
        public Builder setLatitude(
                final String value) {
            // Accepts any non-null text, with no range or format check.
            if (value == null) {
                throw new NullPointerException();
            }
            latitude_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * optional string latitude = 8;
         *
         * @return latitude
         */
        public ByteString
        getLatitudeBytes() {
            Object ref = latitude_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                latitude_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * optional string latitude = 8;
         */
        public Builder setLatitudeBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores bytes unchecked and marks latitude present.
            latitude_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * optional string latitude = 8;
         */
        public Builder clearLatitude() {
            // Restores the empty string and clears bit 0x80.
            latitude_ = getDefaultInstance().getLatitude();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        /**
         * optional int32 firstLevelType = 9;
         *
         * @return whether firstLevelType is set
         */
        public boolean hasFirstLevelType() {
            // Bit 0x100 for firstLevelType.
            return (bitField0_ & 0x00000100) != 0;
        }

        /**
         * optional int32 firstLevelType = 9;
         *
         * @return firstLevelType
         */
        public int getFirstLevelType() {
            return firstLevelType_;
        }

        /**
         * optional int32 firstLevelType = 9;
         */
        public Builder setFirstLevelType(
                final int value) {

            // Sets the value and bit 0x100 even for 0.
            firstLevelType_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * optional int32 firstLevelType = 9;
         */
        public Builder clearFirstLevelType() {
            // Clears bit 0x100 and zeroes the value.
            bitField0_ = (bitField0_ & ~0x00000100);
            firstLevelType_ = 0;
            onChanged();
            return this;
        }

        /**
         * optional int32 secondLevelType = 10;
         *
         * @return whether secondLevelType is set
         */
        public boolean hasSecondLevelType() {
            // Bit 0x200 for secondLevelType.
            return (bitField0_ & 0x00000200) != 0;
        }

        /**
         * optional int32 secondLevelType = 10;
         *
         * @return secondLevelType
         */
        public int getSecondLevelType() {
            return secondLevelType_;
        }

        /**
         * optional int32 secondLevelType = 10;
         */
        public Builder setSecondLevelType(
                final int value) {

            // Sets the value and bit 0x200 even for 0.
            secondLevelType_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * optional int32 secondLevelType = 10;
         */
        public Builder clearSecondLevelType() {
            // Clears bit 0x200 and zeroes the value.
            bitField0_ = (bitField0_ & ~0x00000200);
            secondLevelType_ = 0;
            onChanged();
            return this;
        }

        /**
         * optional int32 thirdLevelType = 11;
         *
         * @return whether thirdLevelType is set
         */
        public boolean hasThirdLevelType() {
            // Bit 0x400, the highest presence bit used.
            return (bitField0_ & 0x00000400) != 0;
        }

        /**
         * optional int32 thirdLevelType = 11;
         *
         * @return thirdLevelType
         */
        public int getThirdLevelType() {
            return thirdLevelType_;
        }

        /**
         * optional int32 thirdLevelType = 11;
         */
        public Builder setThirdLevelType(
                final int value) {

            // Sets the value and bit 0x400 even for 0.
            thirdLevelType_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * optional int32 thirdLevelType = 11;
         */
        public Builder clearThirdLevelType() {
            // Clears bit 0x400 and zeroes the value, so writeTo omits field 11.
            bitField0_ = (bitField0_ & ~0x00000400);
            thirdLevelType_ = 0;
            onChanged();
            return this;
        }
    }
}
