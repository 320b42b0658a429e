/*
 * Immutable protocol buffer message holding three double fields, four string fields and one int
 * result, with a mutable Builder that assembles it. Each field has a presence bit in bitField0_
 * (1, 2, 4 … 128 in field-number order). The has-methods, writeTo, getSerializedSize, equals and
 * hashCode all read those bits, so a field explicitly set to its default still counts as present.
 * Parsing goes through PARSER, which feeds a fresh Builder via mergeFrom(CodedInputStream) and
 * returns buildPartial; building copies only flagged fields into a new message. String fields hold
 * either a String or a ByteString and convert lazily between the two, caching the converted form.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Both constructors are private, so instances come only from Builder, PARSER, newInstance or the
 * shared default instance.
 */
public final class NFCCardProto extends GeneratedMessageV3 implements
        NFCCardProtoOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int LONGITUDE_FIELD_NUMBER = 1;
    private double longitude_;
    public static final int LATITUDE_FIELD_NUMBER = 2;
    private double latitude_;
    public static final int ACCURACY_FIELD_NUMBER = 3;
    private double accuracy_;
    public static final int AP_LIST_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString; the getters swap in the other form on demand, and
     * volatile makes that cached replacement visible to other threads reading the same message.
     */
    private volatile Object apList_;
    public static final int CARD_AID_FIELD_NUMBER = 5;
    private volatile Object cardAid_;
    public static final int CARD_UID_FIELD_NUMBER = 6;
    private volatile Object cardUid_;
    public static final int CARD_TYPE_FIELD_NUMBER = 7;
    private volatile Object cardType_;
    public static final int CARD_RESULT_FIELD_NUMBER = 8;
    /**
     * Travels on the wire as an unsigned 32-bit varint, so a negative int keeps its bit pattern
     * and takes five bytes.
     */
    private int cardResult_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * Presence bits: 1 longitude, 2 latitude, 4 accuracy, 8 apList, 16 cardAid, 32 cardUid, 64
     * cardType, 128 cardResult; only Builder.buildPartial0 sets them.
     */
    private int bitField0_;

    /**
     * Used by buildPartial: every field starts at its default and bitField0_ at 0, then
     * buildPartial0 overwrites only the fields whose builder bits are set, so unset fields report
     * absent.
     */
    private NFCCardProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.longitude_ = 0.0d;
        this.latitude_ = 0.0d;
        this.accuracy_ = 0.0d;
        this.apList_ = "";
        this.cardAid_ = "";
        this.cardUid_ = "";
        this.cardType_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Backs DEFAULT_INSTANCE and newInstance: all fields at their defaults and no presence bit
     * set.
     */
    private NFCCardProto() {
        this.longitude_ = 0.0d;
        this.latitude_ = 0.0d;
        this.accuracy_ = 0.0d;
        this.apList_ = "";
        this.cardAid_ = "";
        this.cardUid_ = "";
        this.cardType_ = "";
        this.memoizedIsInitialized = -1;
        this.apList_ = "";
        this.cardAid_ = "";
        this.cardUid_ = "";
        this.cardType_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new NFCCardProto();
    }

    /**
     * The descriptor lives in UserBehaviorOuterClass; hashCode also mixes its hash into the seed.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return UserBehaviorOuterClass.nfcCardDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the descriptor's fields to this class and Builder
        // on first use, enabling reflective field access through the base class.
        return UserBehaviorOuterClass.nfcCardFieldAccessorTable.ensureFieldAccessorsInitialized(NFCCardProto.class, Builder.class);
    }

    @Override
    public boolean hasLongitude() {
        // Presence comes from bit 1 of bitField0_, not from the value, so a longitude explicitly
        // set to 0.0 still reports true.
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public double getLongitude() {
        return this.longitude_;
    }

    @Override
    public boolean hasLatitude() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public double getLatitude() {
        return this.latitude_;
    }

    @Override
    public boolean hasAccuracy() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public double getAccuracy() {
        return this.accuracy_;
    }

    @Override
    public boolean hasApList() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public String getApList() {
        // After parsing, the field holds a ByteString; it is decoded as UTF-8 and the String
        // replaces it only if the bytes are valid UTF-8, so invalid bytes are decoded again on
        // every call and the original bytes stay intact for reserialization.
        Object obj = this.apList_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.apList_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getApListBytes() {
        // A String value is encoded to UTF-8 once and the ByteString cached in its place, so later
        // calls and writeTo reuse it.
        Object obj = this.apList_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.apList_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasCardAid() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public String getCardAid() {
        Object obj = this.cardAid_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.cardAid_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getCardAidBytes() {
        Object obj = this.cardAid_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cardAid_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasCardUid() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public String getCardUid() {
        Object obj = this.cardUid_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.cardUid_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getCardUidBytes() {
        Object obj = this.cardUid_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cardUid_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasCardType() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public String getCardType() {
        Object obj = this.cardType_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.cardType_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getCardTypeBytes() {
        Object obj = this.cardType_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cardType_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasCardResult() {
        return (this.bitField0_ & 128) != 0;
    }

    /**
     * Returns 0 when absent; hasCardResult separates that from a stored 0.
     */
    @Override
    public int getCardResult() {
        return this.cardResult_;
    }

    @Override
    public final boolean isInitialized() {
        byte b10 = this.memoizedIsInitialized;
        if (b10 == 1) {
            return true;
        }
        if (b10 == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeDouble(1, this.longitude_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeDouble(2, this.latitude_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeDouble(3, this.accuracy_);
        }
        if ((this.bitField0_ & 8) != 0) {
            GeneratedMessageV3.writeString(output, 4, this.apList_);
        }
        if ((this.bitField0_ & 16) != 0) {
            GeneratedMessageV3.writeString(output, 5, this.cardAid_);
        }
        if ((this.bitField0_ & 32) != 0) {
            GeneratedMessageV3.writeString(output, 6, this.cardUid_);
        }
        if ((this.bitField0_ & 64) != 0) {
            GeneratedMessageV3.writeString(output, 7, this.cardType_);
        }
        if ((this.bitField0_ & 128) != 0) {
            // writeUInt32 encodes the int's bits as unsigned, so -1 goes out as 4294967295 in five
            // varint bytes.
            output.writeUInt32(8, this.cardResult_);
        }
        // Unknown fields kept from parsing are written last, so field numbers this class does not
        // know survive a parse-then-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int i10 = this.memoizedSize;
        if (i10 != -1) {
            return i10;
        }
        // The first present-field check seeds the running total; it starts at 0 when longitude is
        // absent.
        int i11 = (this.bitField0_ & 1) != 0 ? 0 + CodedOutputStream.computeDoubleSize(1, this.longitude_) : 0;
        if ((this.bitField0_ & 2) != 0) {
            i11 += CodedOutputStream.computeDoubleSize(2, this.latitude_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i11 += CodedOutputStream.computeDoubleSize(3, this.accuracy_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i11 += GeneratedMessageV3.computeStringSize(4, this.apList_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i11 += GeneratedMessageV3.computeStringSize(5, this.cardAid_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i11 += GeneratedMessageV3.computeStringSize(6, this.cardUid_);
        }
        if ((this.bitField0_ & 64) != 0) {
            i11 += GeneratedMessageV3.computeStringSize(7, this.cardType_);
        }
        if ((this.bitField0_ & 128) != 0) {
            i11 += CodedOutputStream.computeUInt32Size(8, this.cardResult_);
        }
        int serializedSize = i11 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NFCCardProto)) {
            return super.equals(obj);
        }
        NFCCardProto nFCCardProto = (NFCCardProto) obj;
        if (hasLongitude() != nFCCardProto.hasLongitude()) {
            return false;
        }
        // Each nested condition checks the previous field's value and the next field's presence;
        // any mismatch drops to one of the return false branches.
        if ((!hasLongitude() || Double.doubleToLongBits(getLongitude()) == Double.doubleToLongBits(nFCCardProto.getLongitude())) && hasLatitude() == nFCCardProto.hasLatitude()) {
            if ((!hasLatitude() || Double.doubleToLongBits(getLatitude()) == Double.doubleToLongBits(nFCCardProto.getLatitude())) && hasAccuracy() == nFCCardProto.hasAccuracy()) {
                if ((!hasAccuracy() || Double.doubleToLongBits(getAccuracy()) == Double.doubleToLongBits(nFCCardProto.getAccuracy())) && hasApList() == nFCCardProto.hasApList()) {
                    if ((!hasApList() || getApList().equals(nFCCardProto.getApList())) && hasCardAid() == nFCCardProto.hasCardAid()) {
                        if ((!hasCardAid() || getCardAid().equals(nFCCardProto.getCardAid())) && hasCardUid() == nFCCardProto.hasCardUid()) {
                            if ((!hasCardUid() || getCardUid().equals(nFCCardProto.getCardUid())) && hasCardType() == nFCCardProto.hasCardType()) {
                                if ((!hasCardType() || getCardType().equals(nFCCardProto.getCardType())) && hasCardResult() == nFCCardProto.hasCardResult()) {
                                    return (!hasCardResult() || getCardResult() == nFCCardProto.getCardResult()) && getUnknownFields().equals(nFCCardProto.getUnknownFields());
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i10 = this.memoizedHashCode;
        if (i10 != 0) {
            return i10;
        }
        int iHashLong = 779 + getDescriptor().hashCode();
        if (hasLongitude()) {
            // Doubles are hashed by bit pattern, consistent with the doubleToLongBits comparison
            // in equals.
            iHashLong = (((iHashLong * 37) + 1) * 53) + Internal.hashLong(Double.doubleToLongBits(getLongitude()));
        }
        if (hasLatitude()) {
            iHashLong = (((iHashLong * 37) + 2) * 53) + Internal.hashLong(Double.doubleToLongBits(getLatitude()));
        }
        if (hasAccuracy()) {
            iHashLong = (((iHashLong * 37) + 3) * 53) + Internal.hashLong(Double.doubleToLongBits(getAccuracy()));
        }
        if (hasApList()) {
            iHashLong = (((iHashLong * 37) + 4) * 53) + getApList().hashCode();
        }
        if (hasCardAid()) {
            iHashLong = (((iHashLong * 37) + 5) * 53) + getCardAid().hashCode();
        }
        if (hasCardUid()) {
            iHashLong = (((iHashLong * 37) + 6) * 53) + getCardUid().hashCode();
        }
        if (hasCardType()) {
            iHashLong = (((iHashLong * 37) + 7) * 53) + getCardType().hashCode();
        }
        if (hasCardResult()) {
            iHashLong = (((iHashLong * 37) + 8) * 53) + getCardResult();
        }
        // Unknown fields go into the hash last, matching their place in equals.
        int iHashCode = (iHashLong * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = iHashCode;
        return iHashCode;
    }

    /**
     * The ByteBuffer, ByteString and byte-array forms delegate to PARSER and report malformed
     * input as InvalidProtocolBufferException.
     */
    public static NFCCardProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NFCCardProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NFCCardProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NFCCardProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NFCCardProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NFCCardProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream forms go through parseWithIOException, so read failures surface as plain
     * IOException instead of a wrapped protocol error.
     */
    public static NFCCardProto parseFrom(InputStream input) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static NFCCardProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can follow each other in one stream.
     */
    public static NFCCardProto parseDelimitedFrom(InputStream input) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static NFCCardProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * For callers already holding a CodedInputStream, for example when reading several values from
     * one buffer.
     */
    public static NFCCardProto parseFrom(CodedInputStream input) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static NFCCardProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (NFCCardProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns an empty Builder without any merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(NFCCardProto proto) {
        // The returned builder starts with every field that is present in proto.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(proto);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom; any other message is
        // merged into a fresh Builder.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Shared all-default message; mergeFrom compares against it by identity to skip work. Its
     * constructor reads no other static field, so it can be built before PARSER is assigned.
     */
    private static final NFCCardProto DEFAULT_INSTANCE = new NFCCardProto();

    public static NFCCardProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<NFCCardProto> PARSER = new AbstractParser<NFCCardProto>() {
        @Override
        public NFCCardProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Accessor for the same PARSER instance that getParserForType returns.
     */
    public static Parser<NFCCardProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<NFCCardProto> getParserForType() {
        return PARSER;
    }

    @Override
    public NFCCardProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart with its own presence bits, using the same masks as the message; its
     * string fields follow the same lazy String/ByteString conversion.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
        NFCCardProtoOrBuilder {
        private int bitField0_;
        private double longitude_;
        private double latitude_;
        private double accuracy_;
        private Object apList_;
        private Object cardAid_;
        private Object cardUid_;
        private Object cardType_;
        private int cardResult_;

        public static final Descriptors.Descriptor getDescriptor() {
            return UserBehaviorOuterClass.nfcCardDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserBehaviorOuterClass.nfcCardFieldAccessorTable.ensureFieldAccessorsInitialized(NFCCardProto.class, Builder.class);
        }

        private Builder() {
            // String fields start as empty Strings to match the message defaults; the doubles and
            // cardResult_ rely on Java's zero defaults.
            this.apList_ = "";
            this.cardAid_ = "";
            this.cardUid_ = "";
            this.cardType_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.apList_ = "";
            this.cardAid_ = "";
            this.cardUid_ = "";
            this.cardType_ = "";
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.longitude_ = 0.0d;
            this.latitude_ = 0.0d;
            this.accuracy_ = 0.0d;
            this.apList_ = "";
            this.cardAid_ = "";
            this.cardUid_ = "";
            this.cardType_ = "";
            this.cardResult_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return UserBehaviorOuterClass.nfcCardDescriptor;
        }

        @Override
        public NFCCardProto getDefaultInstanceForType() {
            return NFCCardProto.getDefaultInstance();
        }

        @Override
        public NFCCardProto build() {
            NFCCardProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        @Override
        public NFCCardProto buildPartial() {
            NFCCardProto result = new NFCCardProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(NFCCardProto result) {
            // Copies only flagged fields and ORs their bits into the result. String fields pass
            // over the same String or ByteString reference, which works because both types are
            // immutable. Example: builder bits 9 (1 | 8) copy longitude and apList, and the
            // result's bitField0_ becomes 9.
            int fromBitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((fromBitField0_ & 1) != 0) {
                result.longitude_ = this.longitude_;
                to_bitField0_ = 0 | 1;
            }
            if ((fromBitField0_ & 2) != 0) {
                result.latitude_ = this.latitude_;
                to_bitField0_ |= 2;
            }
            if ((fromBitField0_ & 4) != 0) {
                result.accuracy_ = this.accuracy_;
                to_bitField0_ |= 4;
            }
            if ((fromBitField0_ & 8) != 0) {
                result.apList_ = this.apList_;
                to_bitField0_ |= 8;
            }
            if ((fromBitField0_ & 16) != 0) {
                result.cardAid_ = this.cardAid_;
                to_bitField0_ |= 16;
            }
            if ((fromBitField0_ & 32) != 0) {
                result.cardUid_ = this.cardUid_;
                to_bitField0_ |= 32;
            }
            if ((fromBitField0_ & 64) != 0) {
                result.cardType_ = this.cardType_;
                to_bitField0_ |= 64;
            }
            if ((fromBitField0_ & 128) != 0) {
                result.cardResult_ = this.cardResult_;
                to_bitField0_ |= 128;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof NFCCardProto) {
                return mergeFrom((NFCCardProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Fields present in other overwrite this builder's values and set their bits; fields
         * absent in other leave this builder untouched. Merging the default instance is skipped by
         * an identity check.
         */
        public Builder mergeFrom(NFCCardProto other) {
            if (other == NFCCardProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasLongitude()) {
                setLongitude(other.getLongitude());
            }
            if (other.hasLatitude()) {
                setLatitude(other.getLatitude());
            }
            if (other.hasAccuracy()) {
                setAccuracy(other.getAccuracy());
            }
            if (other.hasApList()) {
                // Copies the raw String or ByteString reference, so no UTF-8 decoding happens
                // during a merge.
                this.apList_ = other.apList_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (other.hasCardAid()) {
                this.cardAid_ = other.cardAid_;
                this.bitField0_ |= 16;
                onChanged();
            }
            if (other.hasCardUid()) {
                this.cardUid_ = other.cardUid_;
                this.bitField0_ |= 32;
                onChanged();
            }
            if (other.hasCardType()) {
                this.cardType_ = other.cardType_;
                this.bitField0_ |= 64;
                onChanged();
            }
            if (other.hasCardResult()) {
                setCardResult(other.getCardResult());
            }
            // Unknown fields from other are merged into this builder's own, not replacing them.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry throws NullPointerException here, before anything is read.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 9) {
                            this.longitude_ = input.readDouble();
                            this.bitField0_ |= 1;
                        } else if (tag == 17) {
                            this.latitude_ = input.readDouble();
                            this.bitField0_ |= 2;
                        } else if (tag == 25) {
                            this.accuracy_ = input.readDouble();
                            this.bitField0_ |= 4;
                        } else if (tag == 34) {
                            // The bytes are stored without UTF-8 validation; the string getters
                            // decode them later.
                            this.apList_ = input.readBytes();
                            this.bitField0_ |= 8;
                        } else if (tag == 42) {
                            this.cardAid_ = input.readBytes();
                            this.bitField0_ |= 16;
                        } else if (tag == 50) {
                            this.cardUid_ = input.readBytes();
                            this.bitField0_ |= 32;
                        } else if (tag == 58) {
                            this.cardType_ = input.readBytes();
                            this.bitField0_ |= 64;
                        } else if (tag == 64) {
                            this.cardResult_ = input.readUInt32();
                            this.bitField0_ |= 128;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e10) {
                // unwrapIOException rethrows the underlying IOException if this exception wraps
                // one, otherwise this exception itself.
                throw e10.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns about fields that were already
                // merged.
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasLongitude() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public double getLongitude() {
            return this.longitude_;
        }

        public Builder setLongitude(double value) {
            // Marks presence even for 0.0, so writeTo will still emit the field.
            this.longitude_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearLongitude() {
            // -2 is ~1, so only bit 1 is cleared before the value returns to its default.
            this.bitField0_ &= -2;
            this.longitude_ = 0.0d;
            onChanged();
            return this;
        }

        @Override
        public boolean hasLatitude() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public double getLatitude() {
            return this.latitude_;
        }

        public Builder setLatitude(double value) {
            this.latitude_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearLatitude() {
            // -3 is ~2, clearing only latitude's bit.
            this.bitField0_ &= -3;
            this.latitude_ = 0.0d;
            onChanged();
            return this;
        }

        @Override
        public boolean hasAccuracy() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public double getAccuracy() {
            return this.accuracy_;
        }

        public Builder setAccuracy(double value) {
            this.accuracy_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearAccuracy() {
            // -5 is ~4, clearing only accuracy's bit.
            this.bitField0_ &= -5;
            this.accuracy_ = 0.0d;
            onChanged();
            return this;
        }

        @Override
        public boolean hasApList() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getApList() {
            Object obj = this.apList_;
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.apList_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getApListBytes() {
            Object obj = this.apList_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.apList_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public Builder setApList(String value) {
            // getClass acts as a null check: a null value throws NullPointerException before the
            // builder changes.
            value.getClass();
            this.apList_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearApList() {
            // Restores the default instance's empty value; -9 is ~8 and clears only apList's bit.
            this.apList_ = NFCCardProto.getDefaultInstance().getApList();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        public Builder setApListBytes(ByteString value) {
            // Stores the bytes as given, without UTF-8 validation; invalid bytes make getApList
            // decode on every call.
            value.getClass();
            this.apList_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardAid() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getCardAid() {
            Object obj = this.cardAid_;
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.cardAid_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getCardAidBytes() {
            Object obj = this.cardAid_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cardAid_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public Builder setCardAid(String value) {
            // Null check by getClass, as in setApList.
            value.getClass();
            this.cardAid_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearCardAid() {
            // -17 is ~16, clearing only cardAid's bit.
            this.cardAid_ = NFCCardProto.getDefaultInstance().getCardAid();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }

        public Builder setCardAidBytes(ByteString value) {
            value.getClass();
            this.cardAid_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardUid() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getCardUid() {
            Object obj = this.cardUid_;
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.cardUid_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getCardUidBytes() {
            Object obj = this.cardUid_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cardUid_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public Builder setCardUid(String value) {
            value.getClass();
            this.cardUid_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearCardUid() {
            // -33 is ~32, clearing only cardUid's bit.
            this.cardUid_ = NFCCardProto.getDefaultInstance().getCardUid();
            this.bitField0_ &= -33;
            onChanged();
            return this;
        }

        public Builder setCardUidBytes(ByteString value) {
            value.getClass();
            this.cardUid_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardType() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public String getCardType() {
            Object obj = this.cardType_;
            if (!(obj instanceof String)) {
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.cardType_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getCardTypeBytes() {
            Object obj = this.cardType_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cardType_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public Builder setCardType(String value) {
            value.getClass();
            this.cardType_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearCardType() {
            // -65 is ~64, clearing only cardType's bit.
            this.cardType_ = NFCCardProto.getDefaultInstance().getCardType();
            this.bitField0_ &= -65;
            onChanged();
            return this;
        }

        public Builder setCardTypeBytes(ByteString value) {
            value.getClass();
            this.cardType_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardResult() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public int getCardResult() {
            return this.cardResult_;
        }

        public Builder setCardResult(int value) {
            // Any int is accepted; a negative value keeps its bits through the unsigned wire
            // encoding, so readUInt32 gives back the same int.
            this.cardResult_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder clearCardResult() {
            // -129 is ~128, clearing only cardResult's bit.
            this.bitField0_ &= -129;
            this.cardResult_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
    }
}
