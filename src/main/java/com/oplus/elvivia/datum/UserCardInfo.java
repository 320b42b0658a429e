/*
 * Holds one record of ten optional scalar and string fields, and converts it to and from the
 * protobuf wire format. The fields are a timestamp, service id, event code, entry type, card type,
 * exposure time, final rank, intent, intent id and policy name. Data comes in through the static
 * parseFrom methods, which use PARSER. PARSER fills a Builder through its
 * mergeFrom(CodedInputStream) tag loop and then freezes the result with buildPartial. Outgoing
 * data goes through writeTo and getSerializedSize. Presence of every field is tracked by one bit
 * in bitField0_, which the message and the Builder keep in step: each has method, writeTo,
 * getSerializedSize, equals, hashCode and the merge logic consult that bit rather than the field
 * value. String fields are stored as either a String or a ByteString and are converted lazily on
 * first access.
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

/**
 * Immutable once built; all changes go through Builder, and the single shared DEFAULT_INSTANCE
 * stands for the empty message.
 */
public final class UserCardInfo extends GeneratedMessageV3 implements ExposureEventOrBuilder {
    /**
     * Wire field numbers; each is shifted left by three and combined with the wire type to form
     * the tags that mergeFrom switches on, e.g. field 5 with varint type 0 gives tag 40.
     */
    public static final int CARD_TYPE_FIELD_NUMBER = 5;
    public static final int ENTRY_TYPE_FIELD_NUMBER = 4;
    public static final int EVENT_CODE_FIELD_NUMBER = 3;
    public static final int EXPOSURE_TIME_FIELD_NUMBER = 6;
    public static final int FINAL_RANK_FIELD_NUMBER = 7;
    public static final int INTENT_FIELD_NUMBER = 8;
    public static final int INTENT_ID_FIELD_NUMBER = 9;
    public static final int POLICY_NAME_FIELD_NUMBER = 10;
    public static final int SERVICE_ID_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Empty message returned by getDefaultInstance; newBuilder compares against it by identity to
     * skip copying.
     */
    private static final UserCardInfo DEFAULT_INSTANCE = new UserCardInfo();
    /**
     * Shared parser behind every parseFrom and parseDelimitedFrom overload; parser() and
     * getParserForType return this same object.
     */
    @Deprecated
    public static final Parser<UserCardInfo> PARSER = new AbstractParser<UserCardInfo>() {

        // Parses by filling a fresh Builder and freezing it without an initialization check, so a
        // stream that ends early still yields whatever fields were read.
        @Override
        public UserCardInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = UserCardInfo.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // Whatever was parsed before the failure is attached to the exception, so callers
                // can inspect the partial message via getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // An uninitialized-message failure is reported as a protobuf parse error so
                // callers handle a single exception type.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O failures are wrapped the same way, again carrying the partial message.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * Presence bits, one per field in field-number order: 1 timestamp, 2 serviceId, 4 eventCode, 8
     * entryType, 16 cardType, 32 exposureTime, 64 finalRank, 128 intent, 256 intentId, 512
     * policyName; a field counts as set only when its bit is on, whatever its value.
     */
    private int bitField0_;
    private int cardType_;
    private int entryType_;
    private int eventCode_;
    private long exposureTime_;
    private int finalRank_;
    /**
     * String fields hold either a String or a ByteString; volatile so a lazy conversion made by
     * one thread's getter is seen whole by others.
     */
    private volatile Object intent_;
    private long intentId_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized;
    private volatile Object policyName_;
    private volatile Object serviceId_;
    private long timestamp_;

    /**
     * Called only by Builder.buildPartial; it starts every field at its default with no presence
     * bits, and buildPartial0 then copies over just the fields the builder marked as set.
     */
    private UserCardInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.timestamp_ = 0;
        this.serviceId_ = "";
        this.eventCode_ = 0;
        this.entryType_ = 0;
        this.cardType_ = 0;
        this.exposureTime_ = 0;
        this.finalRank_ = 0;
        this.intent_ = "";
        this.intentId_ = 0;
        this.policyName_ = "";
        this.memoizedIsInitialized = -1;
    }

    private UserCardInfo() {
        this.timestamp_ = 0;
        this.serviceId_ = "";
        this.eventCode_ = 0;
        this.entryType_ = 0;
        this.cardType_ = 0;
        this.exposureTime_ = 0;
        this.finalRank_ = 0;
        this.intent_ = "";
        this.intentId_ = 0;
        this.policyName_ = "";
        this.memoizedIsInitialized = -1;
        this.serviceId_ = "";
        this.intent_ = "";
        this.policyName_ = "";
    }

    /**
     * Lets the protobuf runtime create a blank instance of this type without calling the private
     * constructor directly.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new UserCardInfo();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IntentProto.UserCardInfoDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return IntentProto.UserCardInfoFieldAccessorTable.ensureFieldAccessorsInitialized(UserCardInfo.class, Builder.class);
    }

    /**
     * Reports presence, not value: a timestamp explicitly set to 0 returns true here and is still
     * written to the wire.
     */
    @Override
    public boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public boolean hasServiceId() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * If the stored value is a ByteString from parsing, it is decoded on every call until a valid
     * UTF-8 decode replaces it with the String. Invalid bytes are never replaced, so the raw bytes
     * survive unchanged for re-serialization.
     */
    @Override
    public String getServiceId() {
        Object obj = this.serviceId_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.serviceId_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * The reverse of getServiceId: a stored String is encoded once and the ByteString replaces it,
     * so later serialization needs no re-encoding.
     */
    @Override
    public ByteString getServiceIdBytes() {
        Object obj = this.serviceId_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.serviceId_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public boolean hasEventCode() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public int getEventCode() {
        return this.eventCode_;
    }

    @Override
    public boolean hasEntryType() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public int getEntryType() {
        return this.entryType_;
    }

    @Override
    public boolean hasCardType() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public int getCardType() {
        return this.cardType_;
    }

    @Override
    public boolean hasExposureTime() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public long getExposureTime() {
        return this.exposureTime_;
    }

    @Override
    public boolean hasFinalRank() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public int getFinalRank() {
        return this.finalRank_;
    }

    @Override
    public boolean hasIntent() {
        return (this.bitField0_ & 128) != 0;
    }

    /**
     * Same lazy String/ByteString caching as getServiceId, applied to the intent field.
     */
    @Override
    public String getIntent() {
        Object obj = this.intent_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.intent_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getIntentBytes() {
        Object obj = this.intent_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.intent_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public boolean hasIntentId() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override
    public long getIntentId() {
        return this.intentId_;
    }

    @Override
    public boolean hasPolicyName() {
        return (this.bitField0_ & 512) != 0;
    }

    /**
     * Same lazy String/ByteString caching as getServiceId, applied to the policy name field.
     */
    @Override
    public String getPolicyName() {
        Object obj = this.policyName_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.policyName_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getPolicyNameBytes() {
        Object obj = this.policyName_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.policyName_ = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * No field here is required, so the first call stores 1 and returns true, and later calls
     * answer from the cache.
     */
    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes present fields in ascending field number, then any unknown fields kept from parsing,
     * so fields this class does not know survive a parse-and-write round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeUInt64(1, this.timestamp_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.serviceId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // Int32 fields use plain varint encoding, so a negative eventCode, entryType, cardType
            // or finalRank takes ten bytes on the wire.
            output.writeInt32(3, this.eventCode_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.entryType_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.cardType_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeUInt64(6, this.exposureTime_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.finalRank_);
        }
        if ((this.bitField0_ & 128) != 0) {
            GeneratedMessageV3.writeString(output, 8, this.intent_);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeUInt64(9, this.intentId_);
        }
        if ((this.bitField0_ & 512) != 0) {
            GeneratedMessageV3.writeString(output, 10, this.policyName_);
        }
        // Unknown fields go last, after all known ones.
        getUnknownFields().writeTo(output);
    }

    /**
     * The size must match what writeTo emits byte for byte, because length-delimited framing
     * relies on it. It uses the same presence checks in the same order.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed; a message is immutable, so the first result
        // is kept.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Each term counts the tag plus the encoded value, e.g. timestamp 5 costs one tag byte
            // plus one varint byte, 2 in all; a serviceId of "ab" costs tag 1 + length 1 + 2 data
            // bytes = 4.
            i2 = 0 + CodedOutputStream.computeUInt64Size(1, this.timestamp_);
        }
        if ((this.bitField0_ & 2) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(2, this.serviceId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += CodedOutputStream.computeInt32Size(3, this.eventCode_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i2 += CodedOutputStream.computeInt32Size(4, this.entryType_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i2 += CodedOutputStream.computeInt32Size(5, this.cardType_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(6, this.exposureTime_);
        }
        if ((this.bitField0_ & 64) != 0) {
            i2 += CodedOutputStream.computeInt32Size(7, this.finalRank_);
        }
        if ((this.bitField0_ & 128) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(8, this.intent_);
        }
        if ((this.bitField0_ & 256) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(9, this.intentId_);
        }
        if ((this.bitField0_ & 512) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(10, this.policyName_);
        }
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Two messages are equal only if every field has the same presence and, where present, the
     * same value, and their unknown fields match too. An unset field and a field explicitly set to
     * its default are therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types go to the superclass's descriptor-based comparison.
        if (!(obj instanceof UserCardInfo)) {
            return super.equals(obj);
        }
        UserCardInfo userCardInfo = (UserCardInfo) obj;
        if (hasTimestamp() != userCardInfo.hasTimestamp()) {
            return false;
        }
        if (hasTimestamp() && getTimestamp() != userCardInfo.getTimestamp()) {
            return false;
        }
        if (hasServiceId() != userCardInfo.hasServiceId()) {
            return false;
        }
        // String comparison goes through the getters, so a ByteString copy and a String copy of
        // the same valid text compare equal.
        if (hasServiceId() && !getServiceId().equals(userCardInfo.getServiceId())) {
            return false;
        }
        if (hasEventCode() != userCardInfo.hasEventCode()) {
            return false;
        }
        if (hasEventCode() && getEventCode() != userCardInfo.getEventCode()) {
            return false;
        }
        if (hasEntryType() != userCardInfo.hasEntryType()) {
            return false;
        }
        if (hasEntryType() && getEntryType() != userCardInfo.getEntryType()) {
            return false;
        }
        if (hasCardType() != userCardInfo.hasCardType()) {
            return false;
        }
        if (hasCardType() && getCardType() != userCardInfo.getCardType()) {
            return false;
        }
        if (hasExposureTime() != userCardInfo.hasExposureTime()) {
            return false;
        }
        if (hasExposureTime() && getExposureTime() != userCardInfo.getExposureTime()) {
            return false;
        }
        if (hasFinalRank() != userCardInfo.hasFinalRank()) {
            return false;
        }
        if (hasFinalRank() && getFinalRank() != userCardInfo.getFinalRank()) {
            return false;
        }
        if (hasIntent() != userCardInfo.hasIntent()) {
            return false;
        }
        if (hasIntent() && !getIntent().equals(userCardInfo.getIntent())) {
            return false;
        }
        if (hasIntentId() != userCardInfo.hasIntentId()) {
            return false;
        }
        if (hasIntentId() && getIntentId() != userCardInfo.getIntentId()) {
            return false;
        }
        if (hasPolicyName() != userCardInfo.hasPolicyName()) {
            return false;
        }
        // The last field and the unknown-field check are folded into one condition: a present
        // policy name must match, and the unknown fields must match as well.
        if ((!hasPolicyName() || getPolicyName().equals(userCardInfo.getPolicyName())) && getUnknownFields().equals(userCardInfo.getUnknownFields())) {
            return true;
        }
        return false;
    }

    /**
     * Mixes in each present field as (hash * 37 + fieldNumber) * 53 + valueHash, starting from 779
     * plus the descriptor hash and ending with * 29 plus the unknown-field hash. Including the
     * field number keeps equal values in different fields from hashing alike, and only present
     * fields contribute, matching equals.
     */
    @Override
    public int hashCode() {
        // 0 means not yet computed; a hash that happens to come out as 0 is simply recomputed on
        // each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasTimestamp()) {
            // Long fields go through Internal.hashLong to fold 64 bits into an int; int fields are
            // added as they are.
            hashCode = (((hashCode * 37) + 1) * 53) + Internal.hashLong(getTimestamp());
        }
        if (hasServiceId()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getServiceId().hashCode();
        }
        if (hasEventCode()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getEventCode();
        }
        if (hasEntryType()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getEntryType();
        }
        if (hasCardType()) {
            hashCode = (((hashCode * 37) + 5) * 53) + getCardType();
        }
        if (hasExposureTime()) {
            hashCode = (((hashCode * 37) + 6) * 53) + Internal.hashLong(getExposureTime());
        }
        if (hasFinalRank()) {
            hashCode = (((hashCode * 37) + 7) * 53) + getFinalRank();
        }
        if (hasIntent()) {
            hashCode = (((hashCode * 37) + 8) * 53) + getIntent().hashCode();
        }
        if (hasIntentId()) {
            hashCode = (((hashCode * 37) + 9) * 53) + Internal.hashLong(getIntentId());
        }
        if (hasPolicyName()) {
            hashCode = (((hashCode * 37) + 10) * 53) + getPolicyName().hashCode();
        }
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Buffer, ByteString and byte-array overloads throw only InvalidProtocolBufferException, since
     * the whole input is already in memory.
     */
    public static UserCardInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static UserCardInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static UserCardInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static UserCardInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static UserCardInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static UserCardInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * Stream overloads go through parseWithIOException so that a real I/O error reaches the caller
     * as the underlying IOException rather than as a parse error.
     */
    public static UserCardInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static UserCardInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and parses exactly that many bytes, so several messages
     * can be read one after another from one stream.
     */
    public static UserCardInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static UserCardInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static UserCardInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static UserCardInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance's toBuilder returns a brand new empty Builder, so this starts with no
     * field set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and copies in every field that is present in the given message.
     */
    public static Builder newBuilder(UserCardInfo userCardInfo) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(userCardInfo);
    }

    /**
     * The identity check avoids a pointless merge when starting from the empty default.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent builder, which the runtime notifies through onChanged
     * when this builder is edited.
     */
    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Mutable counterpart of the message with the same fields and presence bits. Setters turn a
     * bit on, clear methods turn it off and reset the value, and build or buildPartial copy the
     * set fields into a new immutable message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ExposureEventOrBuilder {
        private int bitField0_;
        private int cardType_;
        private int entryType_;
        private int eventCode_;
        private long exposureTime_;
        private int finalRank_;
        /**
         * String fields start as "" so a getter on an unset field returns an empty string, not
         * null.
         */
        private Object intent_ = "";
        private long intentId_;
        private Object policyName_ = "";
        private Object serviceId_ = "";
        private long timestamp_;

        public static final Descriptors.Descriptor getDescriptor() {
            return IntentProto.UserCardInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return IntentProto.UserCardInfoFieldAccessorTable.ensureFieldAccessorsInitialized(UserCardInfo.class, Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * Resets every field and every presence bit, returning the builder to the empty state that
         * newBuilder gives.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.timestamp_ = 0;
            this.serviceId_ = "";
            this.eventCode_ = 0;
            this.entryType_ = 0;
            this.cardType_ = 0;
            this.exposureTime_ = 0;
            this.finalRank_ = 0;
            this.intent_ = "";
            this.intentId_ = 0;
            this.policyName_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IntentProto.UserCardInfoDescriptor;
        }

        @Override
        public UserCardInfo getDefaultInstanceForType() {
            return UserCardInfo.getDefaultInstance();
        }

        /**
         * A freshly built message answers true from isInitialized, so the exception path is not
         * reached by this class's own checks.
         */
        @Override
        public UserCardInfo build() {
            UserCardInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Does no initialization check. The builder stays usable afterwards, and later edits do
         * not touch the message already returned.
         */
        @Override
        public UserCardInfo buildPartial() {
            UserCardInfo userCardInfo = new UserCardInfo(this);
            // With no bit set, the constructor's defaults are already the right result, so copying
            // is skipped.
            if (this.bitField0_ != 0) {
                buildPartial0(userCardInfo);
            }
            onBuilt();
            return userCardInfo;
        }

        /**
         * Copies only the fields whose bit is set, and collects the same bits into i2. For
         * example, if bitField0_ is 5, timestamp and eventCode are copied and the message gets
         * bits 1 and 4.
         */
        private void buildPartial0(UserCardInfo userCardInfo) {
            int i = this.bitField0_;
            int i2 = 0;
            if ((i & 1) != 0) {
                userCardInfo.timestamp_ = this.timestamp_;
                i2 = 0 | 1;
            }
            if ((i & 2) != 0) {
                userCardInfo.serviceId_ = this.serviceId_;
                i2 |= 2;
            }
            if ((i & 4) != 0) {
                userCardInfo.eventCode_ = this.eventCode_;
                i2 |= 4;
            }
            if ((i & 8) != 0) {
                userCardInfo.entryType_ = this.entryType_;
                i2 |= 8;
            }
            if ((i & 16) != 0) {
                userCardInfo.cardType_ = this.cardType_;
                i2 |= 16;
            }
            if ((i & 32) != 0) {
                userCardInfo.exposureTime_ = this.exposureTime_;
                i2 |= 32;
            }
            if ((i & 64) != 0) {
                userCardInfo.finalRank_ = this.finalRank_;
                i2 |= 64;
            }
            if ((i & 128) != 0) {
                userCardInfo.intent_ = this.intent_;
                i2 |= 128;
            }
            if ((i & 256) != 0) {
                userCardInfo.intentId_ = this.intentId_;
                i2 |= 256;
            }
            if ((i & 512) != 0) {
                userCardInfo.policyName_ = this.policyName_;
                i2 |= 512;
            }
            // OR rather than assignment, so any bits already present on the new message are kept.
            userCardInfo.bitField0_ |= i2;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Merging from a message of this exact type takes the typed path below; any other message
         * goes through the superclass's descriptor-based merge.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof UserCardInfo) {
                return mergeFrom((UserCardInfo) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Every field present in the source overwrites this builder's value, and absent fields
         * leave it alone. For example, a builder with timestamp 3 and cardType 2, merged with a
         * message holding only timestamp 7, ends with timestamp 7 and cardType 2.
         */
        public Builder mergeFrom(UserCardInfo userCardInfo) {
            // Merging the empty default changes nothing, so it returns at once without firing
            // onChanged.
            if (userCardInfo == UserCardInfo.getDefaultInstance()) {
                return this;
            }
            if (userCardInfo.hasTimestamp()) {
                setTimestamp(userCardInfo.getTimestamp());
            }
            // String fields copy the stored object as is, String or ByteString, so no UTF-8
            // conversion happens during the merge.
            if (userCardInfo.hasServiceId()) {
                this.serviceId_ = userCardInfo.serviceId_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (userCardInfo.hasEventCode()) {
                setEventCode(userCardInfo.getEventCode());
            }
            if (userCardInfo.hasEntryType()) {
                setEntryType(userCardInfo.getEntryType());
            }
            if (userCardInfo.hasCardType()) {
                setCardType(userCardInfo.getCardType());
            }
            if (userCardInfo.hasExposureTime()) {
                setExposureTime(userCardInfo.getExposureTime());
            }
            if (userCardInfo.hasFinalRank()) {
                setFinalRank(userCardInfo.getFinalRank());
            }
            if (userCardInfo.hasIntent()) {
                this.intent_ = userCardInfo.intent_;
                this.bitField0_ |= 128;
                onChanged();
            }
            if (userCardInfo.hasIntentId()) {
                setIntentId(userCardInfo.getIntentId());
            }
            if (userCardInfo.hasPolicyName()) {
                this.policyName_ = userCardInfo.policyName_;
                this.bitField0_ |= 512;
                onChanged();
            }
            // Unknown fields from the source are merged rather than replaced, so both sides'
            // unknown data are kept.
            mergeUnknownFields(userCardInfo.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input and stores each known field. When a field number repeats,
         * the last value read wins. Fields read before a failure stay in the builder, which is
         * what lets PARSER attach a partial message to the exception.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails fast with NullPointerException when the registry is null.
            extensionRegistryLite.getClass();
            boolean z = false;
            while (!z) {
                try {
                    try {
                        // A tag is fieldNumber << 3 | wireType: 8, 24, 32, 40, 48, 56 and 72 are
                        // varint fields 1, 3, 4, 5, 6, 7 and 9, and 18, 66 and 82 are
                        // length-delimited fields 2, 8 and 10.
                        int readTag = codedInputStream.readTag();
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag != 8) {
                            if (readTag != 18) {
                                if (readTag != 24) {
                                    if (readTag != 32) {
                                        if (readTag != 40) {
                                            if (readTag != 48) {
                                                if (readTag != 56) {
                                                    if (readTag != 66) {
                                                        if (readTag != 72) {
                                                            if (readTag != 82) {
                                                                // Unrecognized tags are stored as unknown fields. A
                                                                // false return signals an end-group tag, which also
                                                                // stops reading.
                                                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                                                    z = true;
                                                                }
                                                            } else {
                                                                // String fields are read as raw bytes with no UTF-8
                                                                // check here; decoding waits until a getter is
                                                                // called.
                                                                this.policyName_ = codedInputStream.readBytes();
                                                                this.bitField0_ |= 512;
                                                            }
                                                        } else {
                                                            // An unsigned 64-bit value is kept in a signed long,
                                                            // so values above Long.MAX_VALUE read back as
                                                            // negative numbers.
                                                            this.intentId_ = codedInputStream.readUInt64();
                                                            this.bitField0_ |= 256;
                                                        }
                                                    } else {
                                                        this.intent_ = codedInputStream.readBytes();
                                                        this.bitField0_ |= 128;
                                                    }
                                                } else {
                                                    this.finalRank_ = codedInputStream.readInt32();
                                                    this.bitField0_ |= 64;
                                                }
                                            } else {
                                                this.exposureTime_ = codedInputStream.readUInt64();
                                                this.bitField0_ |= 32;
                                            }
                                        } else {
                                            this.cardType_ = codedInputStream.readInt32();
                                            this.bitField0_ |= 16;
                                        }
                                    } else {
                                        this.entryType_ = codedInputStream.readInt32();
                                        this.bitField0_ |= 8;
                                    }
                                } else {
                                    this.eventCode_ = codedInputStream.readInt32();
                                    this.bitField0_ |= 4;
                                }
                            } else {
                                this.serviceId_ = codedInputStream.readBytes();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.timestamp_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the parse error wraps an underlying IOException, that IOException is
                        // rethrown instead.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged still runs on failure, so a parent builder learns about the fields
                    // that were already merged.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp_;
        }

        /**
         * Marks the field present even for 0, so the value is serialized explicitly.
         */
        public Builder setTimestamp(long j) {
            this.timestamp_ = j;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearTimestamp() {
            // -2 is every bit except 1; e.g. bitField0_ of 3 becomes 2, removing only the
            // timestamp bit.
            this.bitField0_ &= -2;
            this.timestamp_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasServiceId() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getServiceId() {
            Object obj = this.serviceId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.serviceId_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getServiceIdBytes() {
            Object obj = this.serviceId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.serviceId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Rejects null with a NullPointerException from getClass before anything changes; any
         * other string, including "", marks the field present.
         */
        public Builder setServiceId(String str) {
            str.getClass();
            this.serviceId_ = str;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Restores the default instance's value, an empty string, and clears bit 2 with mask -3.
         */
        public Builder clearServiceId() {
            this.serviceId_ = UserCardInfo.getDefaultInstance().getServiceId();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without UTF-8 validation; getServiceId later decodes them, and keeps
         * them as bytes if they are not valid UTF-8.
         */
        public Builder setServiceIdBytes(ByteString byteString) {
            byteString.getClass();
            this.serviceId_ = byteString;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public boolean hasEventCode() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public int getEventCode() {
            return this.eventCode_;
        }

        public Builder setEventCode(int i) {
            this.eventCode_ = i;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * Mask -5 clears only the eventCode bit 4, leaving the other presence bits intact.
         */
        public Builder clearEventCode() {
            this.bitField0_ &= -5;
            this.eventCode_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasEntryType() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public int getEntryType() {
            return this.entryType_;
        }

        public Builder setEntryType(int i) {
            this.entryType_ = i;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearEntryType() {
            // Mask -9 clears only the entryType bit 8.
            this.bitField0_ &= -9;
            this.entryType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardType() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public int getCardType() {
            return this.cardType_;
        }

        public Builder setCardType(int i) {
            this.cardType_ = i;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearCardType() {
            // Mask -17 clears only the cardType bit 16.
            this.bitField0_ &= -17;
            this.cardType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasExposureTime() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public long getExposureTime() {
            return this.exposureTime_;
        }

        public Builder setExposureTime(long j) {
            this.exposureTime_ = j;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearExposureTime() {
            // Mask -33 clears only the exposureTime bit 32.
            this.bitField0_ &= -33;
            this.exposureTime_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasFinalRank() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public int getFinalRank() {
            return this.finalRank_;
        }

        public Builder setFinalRank(int i) {
            this.finalRank_ = i;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearFinalRank() {
            // Mask -65 clears only the finalRank bit 64.
            this.bitField0_ &= -65;
            this.finalRank_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasIntent() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public String getIntent() {
            Object obj = this.intent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.intent_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getIntentBytes() {
            Object obj = this.intent_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.intent_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same null rejection and presence rule as setServiceId, applied to the intent field on
         * bit 128.
         */
        public Builder setIntent(String str) {
            str.getClass();
            this.intent_ = str;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        /**
         * Resets intent to the default empty string and clears bit 128 with mask -129.
         */
        public Builder clearIntent() {
            this.intent_ = UserCardInfo.getDefaultInstance().getIntent();
            this.bitField0_ &= -129;
            onChanged();
            return this;
        }

        public Builder setIntentBytes(ByteString byteString) {
            byteString.getClass();
            this.intent_ = byteString;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        @Override
        public boolean hasIntentId() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public long getIntentId() {
            return this.intentId_;
        }

        public Builder setIntentId(long j) {
            this.intentId_ = j;
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder clearIntentId() {
            // Mask -257 clears only the intentId bit 256.
            this.bitField0_ &= -257;
            this.intentId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPolicyName() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public String getPolicyName() {
            Object obj = this.policyName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.policyName_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getPolicyNameBytes() {
            Object obj = this.policyName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.policyName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same null rejection and presence rule as setServiceId, applied to the policy name field
         * on bit 512.
         */
        public Builder setPolicyName(String str) {
            str.getClass();
            this.policyName_ = str;
            this.bitField0_ |= 512;
            onChanged();
            return this;
        }

        /**
         * Resets policyName to the default empty string and clears bit 512 with mask -513.
         */
        public Builder clearPolicyName() {
            this.policyName_ = UserCardInfo.getDefaultInstance().getPolicyName();
            this.bitField0_ &= -513;
            onChanged();
            return this;
        }

        public Builder setPolicyNameBytes(ByteString byteString) {
            byteString.getClass();
            this.policyName_ = byteString;
            this.bitField0_ |= 512;
            onChanged();
            return this;
        }
    }

    /**
     * Returns one shared empty message; since messages are immutable, sharing it is harmless, and
     * newBuilder and mergeFrom compare against it by identity.
     */
    public static UserCardInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as the deprecated PARSER field.
     */
    public static Parser<UserCardInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<UserCardInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public UserCardInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
