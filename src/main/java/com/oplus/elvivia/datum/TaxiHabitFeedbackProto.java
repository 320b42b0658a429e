/*
 * Holds a protobuf message with three optional fields: a uint64 exposed time (field 1), a string
 * of recommended apps (field 2) and an int32 clicked app (field 3). It also holds the Builder that
 * produces the message. Each field's presence is one bit of bitField0_ (1, 2, 4), and that bit,
 * not the value, decides what writeTo, getSerializedSize, equals and hashCode see, so a field
 * explicitly set to 0 or "" still counts. Parsing runs from the static parseFrom methods through
 * PARSER into Builder.mergeFrom(CodedInputStream), then buildPartial copies the builder's set
 * fields and bits into a new message. The string field is cached lazily as either a String or a
 * ByteString in both classes.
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
 * The has/get accessors follow the RecommendExposureOrBuilder contract, which the Builder also
 * implements, so read-only code can take either object.
 */
public final class TaxiHabitFeedbackProto extends GeneratedMessageV3 implements RecommendExposureOrBuilder {
    /**
     * Each constant is the wire field number; shifted left by three and ORed with the wire type,
     * it gives the tags read in mergeFrom: 3<<3|0 = 24.
     */
    public static final int CLICKED_APP_FIELD_NUMBER = 3;
    public static final int EXPOSED_TIME_FIELD_NUMBER = 1;
    public static final int RECOMMEND_APPS_FIELD_NUMBER = 2;
    /**
     * Has no bits set. newBuilder starts from it, and toBuilder and mergeFrom compare against it
     * by identity to skip needless copying.
     */
    private static final TaxiHabitFeedbackProto DEFAULT_INSTANCE = new TaxiHabitFeedbackProto();
    @Deprecated
    public static final Parser<TaxiHabitFeedbackProto> PARSER = new AbstractParser<TaxiHabitFeedbackProto>() {
        public TaxiHabitFeedbackProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = TaxiHabitFeedbackProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Turns this exception type into an InvalidProtocolBufferException, so
                // parsePartialFrom throws only that type.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Wraps any other read failure, again keeping the partial message.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Bit 1 marks exposedTime_, bit 2 recommendApps_ and bit 4 clickedApp_ as present.
     * Buildpartial0 is the only code shown that sets bits on a message.
     */
    private int bitField0_;
    private int clickedApp_;
    private long exposedTime_;
    /**
     * -1 means not yet checked, 1 means initialized and 0 means not; isInitialized fills it on
     * first use.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString; the two getters swap the stored form, and volatile
     * publishes that swap to other threads.
     */
    private volatile Object recommendApps_;

    /**
     * Starts from defaults; Builder.buildPartial0 then overwrites only the fields whose bits the
     * builder has set.
     */
    private TaxiHabitFeedbackProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.exposedTime_ = 0;
        this.recommendApps_ = "";
        this.clickedApp_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, giving a message with no bits set.
     */
    private TaxiHabitFeedbackProto() {
        this.exposedTime_ = 0;
        this.recommendApps_ = "";
        this.clickedApp_ = 0;
        this.memoizedIsInitialized = -1;
        this.recommendApps_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BusinessTrackProto.TaxiHabitFeedbackDescriptor;
    }

    public static Parser<TaxiHabitFeedbackProto> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    public Parser<TaxiHabitFeedbackProto> getParserForType() {
        return PARSER;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new TaxiHabitFeedbackProto();
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and Builder so the reflective paths
        // (setField, clearField and the like) can reach the accessors.
        return BusinessTrackProto.TaxiHabitFeedbackFieldAccessorTable.ensureFieldAccessorsInitialized(TaxiHabitFeedbackProto.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public boolean hasExposedTime() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public long getExposedTime() {
        return this.exposedTime_;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public boolean hasRecommendApps() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public String getRecommendApps() {
        // Decodes stored bytes to a String, but caches the String only when the bytes are valid
        // UTF-8. Invalid bytes stay raw, so getRecommendAppsBytes still returns them unchanged and
        // each call here decodes again.
        Object obj = this.recommendApps_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bs = (ByteString) obj;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.recommendApps_ = s;
        }
        return s;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public ByteString getRecommendAppsBytes() {
        Object obj = this.recommendApps_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // Encodes the String once and keeps the ByteString in its place; a later getRecommendApps
        // decodes it and switches back.
        ByteString b = ByteString.copyFromUtf8((String) obj);
        this.recommendApps_ = b;
        return b;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public boolean hasClickedApp() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
    public int getClickedApp() {
        return this.clickedApp_;
    }

    /**
     * This message has no required fields, so the check always ends at true and stores 1 on the
     * first call.
     */
    public final boolean isInitialized() {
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
        if ((this.bitField0_ & 1) != 0) {
            output.writeUInt64(1, this.exposedTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.recommendApps_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.clickedApp_);
        }
        // Appends unknown fields kept from parsing, so data from a newer schema survives a parse
        // and write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks a size not yet computed; a cached value is returned as is.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.exposedTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.recommendApps_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, this.clickedApp_);
        }
        // Includes the unknown fields, matching what writeTo emits; the total is cached in
        // memoizedSize.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TaxiHabitFeedbackProto)) {
            return super.equals(obj);
        }
        TaxiHabitFeedbackProto other = (TaxiHabitFeedbackProto) obj;
        if (hasExposedTime() != other.hasExposedTime()) {
            return false;
        }
        if (hasExposedTime() && getExposedTime() != other.getExposedTime()) {
            return false;
        }
        if (hasRecommendApps() != other.hasRecommendApps()) {
            return false;
        }
        if (hasRecommendApps() && !getRecommendApps().equals(other.getRecommendApps())) {
            return false;
        }
        if (hasClickedApp() != other.hasClickedApp()) {
            return false;
        }
        // Ends with the clicked-app value, checked only when present, and the unknown fields. Both
        // must match for equality.
        if ((!hasClickedApp() || getClickedApp() == other.getClickedApp()) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public int hashCode() {
        // 0 means not computed; a hash that really works out to 0 is recomputed on every call.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // Each present field mixes in its field number before its value, so the same value in
        // different fields gives a different hash.
        int hash2 = 779 + getDescriptor().hashCode();
        if (hasExposedTime()) {
            hash2 = (((hash2 * 37) + 1) * 53) + Internal.hashLong(getExposedTime());
        }
        if (hasRecommendApps()) {
            hash2 = (((hash2 * 37) + 2) * 53) + getRecommendApps().hashCode();
        }
        if (hasClickedApp()) {
            hash2 = (((hash2 * 37) + 3) * 53) + getClickedApp();
        }
        // Unknown fields are mixed in last, so messages that differ only in unknown data hash
        // differently.
        int hash3 = (hash2 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }

    /**
     * All parseFrom overloads delegate to PARSER. Byte sources throw
     * InvalidProtocolBufferException, and stream sources are routed through parseWithIOException
     * and may throw plain IOException.
     */
    public static TaxiHabitFeedbackProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TaxiHabitFeedbackProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TaxiHabitFeedbackProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TaxiHabitFeedbackProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TaxiHabitFeedbackProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static TaxiHabitFeedbackProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static TaxiHabitFeedbackProto parseFrom(InputStream input) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TaxiHabitFeedbackProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * share one stream.
     */
    public static TaxiHabitFeedbackProto parseDelimitedFrom(InputStream input) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static TaxiHabitFeedbackProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static TaxiHabitFeedbackProto parseFrom(CodedInputStream input) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static TaxiHabitFeedbackProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TaxiHabitFeedbackProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Gives an empty Builder, because toBuilder on DEFAULT_INSTANCE skips merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the fields the prototype has marked present, plus its unknown fields.
     */
    public static Builder newBuilder(TaxiHabitFeedbackProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain new Builder is enough there.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Creates a builder tied to a parent builder, so changes can be reported upward through
        // onChanged.
        return new Builder(parent);
    }

    public TaxiHabitFeedbackProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mirrors the message fields with its own bitField0_ using the same bit meanings. Setters set
     * a bit, clear methods drop it and reset the value, and each calls onChanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RecommendExposureOrBuilder {
        private int bitField0_;
        private int clickedApp_;
        private long exposedTime_;
        private Object recommendApps_;

        public static final Descriptors.Descriptor getDescriptor() {
            return BusinessTrackProto.TaxiHabitFeedbackDescriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BusinessTrackProto.TaxiHabitFeedbackFieldAccessorTable.ensureFieldAccessorsInitialized(TaxiHabitFeedbackProto.class, Builder.class);
        }

        private Builder() {
            this.exposedTime_ = 0;
            this.recommendApps_ = "";
            this.clickedApp_ = 0;
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.exposedTime_ = 0;
            this.recommendApps_ = "";
            this.clickedApp_ = 0;
        }

        /**
         * Resets every bit and value so the builder matches DEFAULT_INSTANCE again.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.exposedTime_ = 0;
            this.recommendApps_ = "";
            this.clickedApp_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return BusinessTrackProto.TaxiHabitFeedbackDescriptor;
        }

        public TaxiHabitFeedbackProto getDefaultInstanceForType() {
            return TaxiHabitFeedbackProto.getDefaultInstance();
        }

        /**
         * Same as buildPartial, but throws if the result is not initialized; here that check
         * always passes.
         */
        public TaxiHabitFeedbackProto build() {
            TaxiHabitFeedbackProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        public TaxiHabitFeedbackProto buildPartial() {
            // The copy step runs only when some bit is set, so an empty builder gives a message
            // equal to the default.
            TaxiHabitFeedbackProto result = new TaxiHabitFeedbackProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only fields whose bit is set and carries those bits over. For example, builder
         * bits 5 copy exposed time and clicked app and leave the result with bits 5. The
         * recommendApps_ reference is shared as is, whether it is a String or a ByteString.
         */
        private void buildPartial0(TaxiHabitFeedbackProto result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.exposedTime_ = this.exposedTime_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.recommendApps_ = this.recommendApps_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.clickedApp_ = this.clickedApp_;
                to_bitField0_ |= 4;
            }
            // ORs into the result's bits instead of assigning, leaving any bit already set on the
            // result in place.
            result.bitField0_ |= to_bitField0_;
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
         * Takes the typed fast path for this message type and otherwise uses the superclass's
         * merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof TaxiHabitFeedbackProto) {
                return mergeFrom((TaxiHabitFeedbackProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Fields present in other overwrite this builder's values, and absent fields leave them
         * untouched. The string is copied in its raw stored form to avoid decoding.
         */
        public Builder mergeFrom(TaxiHabitFeedbackProto other) {
            if (other == TaxiHabitFeedbackProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasExposedTime()) {
                setExposedTime(other.getExposedTime());
            }
            if (other.hasRecommendApps()) {
                this.recommendApps_ = other.recommendApps_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (other.hasClickedApp()) {
                setClickedApp(other.getClickedApp());
            }
            // Unknown fields are merged rather than replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // Tag 0 means end of input; any tag not matched below goes to
                    // parseUnknownField.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 is field 1 with varint wire type 0.
                        case 8:
                            this.exposedTime_ = input.readUInt64();
                            this.bitField0_ |= 1;
                            break;
                        // 18 is field 2 with length-delimited wire type 2. The bytes are stored
                        // raw and decoded only when getRecommendApps is called.
                        case 18:
                            this.recommendApps_ = input.readBytes();
                            this.bitField0_ |= 2;
                            break;
                        // 24 is field 3 with varint wire type 0.
                        case 24:
                            this.clickedApp_ = input.readInt32();
                            this.bitField0_ |= 4;
                            break;
                        default:
                            // Unknown tags are kept; stop when the end-group tag is reached
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the protobuf exception wraps one.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, and fields read so far stay in the builder, which PARSER's
                // buildPartial in its catch blocks relies on.
                onChanged();
            }
            return this;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public boolean hasExposedTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public long getExposedTime() {
            return this.exposedTime_;
        }

        /**
         * Setting 0 still marks the field present, so it is written and compared.
         */
        public Builder setExposedTime(long value) {
            this.exposedTime_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearExposedTime() {
            // -2 is every bit except 1, so only the exposed-time bit is dropped: 7 & -2 = 6.
            this.bitField0_ &= -2;
            this.exposedTime_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public boolean hasRecommendApps() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public String getRecommendApps() {
            Object ref = this.recommendApps_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.recommendApps_ = s;
            }
            return s;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public ByteString getRecommendAppsBytes() {
            Object ref = this.recommendApps_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.recommendApps_ = b;
            return b;
        }

        public Builder setRecommendApps(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.recommendApps_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearRecommendApps() {
            // Restores the default instance's value and drops bit 2, since -3 is every bit except
            // 2: 7 & -3 = 5.
            this.recommendApps_ = TaxiHabitFeedbackProto.getDefaultInstance().getRecommendApps();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without a UTF-8 check; they are decoded later by getRecommendApps.
         */
        public Builder setRecommendAppsBytes(ByteString value) {
            if (value != null) {
                this.recommendApps_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public boolean hasClickedApp() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.RecommendExposureOrBuilder
        public int getClickedApp() {
            return this.clickedApp_;
        }

        public Builder setClickedApp(int value) {
            this.clickedApp_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearClickedApp() {
            // -5 is every bit except 4, so 7 & -5 = 3 drops only the clicked-app bit.
            this.bitField0_ &= -5;
            this.clickedApp_ = 0;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Returns the shared instance with no fields present; both getDefaultInstanceForType methods
     * return it too.
     */
    public static TaxiHabitFeedbackProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
