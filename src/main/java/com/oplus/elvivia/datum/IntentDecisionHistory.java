/*
 * Holds one protocol buffer message made of a repeated list of DecisionRecord entries (field 1)
 * and three optional unsigned 64-bit timing values (fields 2 to 4), along with its mutable Builder
 * and a PARSER. Parsing goes through PARSER, which fills a fresh Builder with
 * mergeFrom(CodedInputStream) and then calls buildPartial to copy the builder's state into a new
 * message. A bit mask records whether each timing value is present. The message and the Builder
 * lay out those bits differently, so buildPartial0 remaps them at build time. Serialization writes
 * fields in field-number order, then the unknown fields, and the message caches its serialized
 * size and hash code on first use.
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

public final class IntentDecisionHistory extends GeneratedMessageV3 implements DecisionTimingOrBuilder {
    /**
     * Wire field numbers. The tag values tested in Builder.mergeFrom come from these: record is 1
     * and the three timing values are 2, 3 and 4.
     */
    public static final int COST_TIME_MILLS_FIELD_NUMBER = 2;
    public static final int RECALL_TIME_MILLS_FIELD_NUMBER = 4;
    public static final int RECORD_FIELD_NUMBER = 1;
    public static final int SORT_TIME_MILLS_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Built by the no-arg constructor, so it has an empty record list, zero timings and no
     * presence bits. newBuilder, toBuilder and Builder.mergeFrom compare against it by identity to
     * skip needless copying.
     */
    private static final IntentDecisionHistory DEFAULT_INSTANCE = new IntentDecisionHistory();
    /**
     * Presence bits in the message layout: 1 means cost, 2 means sort and 4 means recall. In the
     * Builder the same values sit one bit higher, because the Builder's bit 1 is used for list
     * ownership.
     */
    private int bitField0_;
    /**
     * Stays 0 when the field is absent. Only the has methods can tell an absent value from an
     * explicitly set 0.
     */
    private long costTimeMills_ = 0;
    /**
     * -1 means not yet checked and 1 means initialized. isInitialized is the only code that
     * assigns it.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Not null on any instance reached through the shown paths: the no-arg constructor sets an
     * empty list, and Builder.buildPartialRepeatedFields assigns it right after the builder
     * constructor runs.
     */
    private List<DecisionRecord> record_;
    private long recallTimeMills_ = 0;
    private long sortTimeMills_ = 0;

    /**
     * Leaves record_ and the timing fields unset. Builder.buildPartial must fill them before the
     * message is handed out.
     */
    private IntentDecisionHistory(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private IntentDecisionHistory() {
        this.record_ = Collections.emptyList();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumPacketProto.intentDecisionHistoryDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective field accessors the first time they are needed. Both classes are
        // passed so that reflection works on the message and on its Builder alike.
        return DatumPacketProto.intentDecisionHistoryFieldAccessorTable.ensureFieldAccessorsInitialized(IntentDecisionHistory.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public List<DecisionRecord> getRecordList() {
        return this.record_;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public List<? extends IntentInfoOrBuilder2> getRecordOrBuilderList() {
        // The stored records are already built messages, so the same list also serves as the
        // read-only view list.
        return this.record_;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public int getRecordCount() {
        return this.record_.size();
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public DecisionRecord getRecord(int i) {
        return this.record_.get(i);
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public IntentInfoOrBuilder2 getRecordOrBuilder(int i) {
        return this.record_.get(i);
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public boolean hasCostTimeMills() {
        // Message bit 1 corresponds to Builder bit 2; buildPartial0 does the translation.
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public long getCostTimeMills() {
        return this.costTimeMills_;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public boolean hasSortTimeMills() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public long getSortTimeMills() {
        return this.sortTimeMills_;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public boolean hasRecallTimeMills() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
    public long getRecallTimeMills() {
        return this.recallTimeMills_;
    }

    @Override
    public final boolean isInitialized() {
        // No field here is required, so no check runs. The first call stores 1, and every later
        // call returns true from the cache.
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

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Every record is written before the timing values, keeping field-number order. Each
        // record is written as a length-delimited nested message.
        for (int i = 0; i < this.record_.size(); i++) {
            codedOutputStream.writeMessage(1, this.record_.get(i));
        }
        if ((this.bitField0_ & 1) != 0) {
            // Only present values are written, so an explicitly set 0 is written but an absent
            // field is not. A negative long is written as a 10-byte varint, because the unsigned
            // encoding keeps all 64 bits.
            codedOutputStream.writeUInt64(2, this.costTimeMills_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeUInt64(3, this.sortTimeMills_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputStream.writeUInt64(4, this.recallTimeMills_);
        }
        // Tags this class does not recognise are kept in the unknown-field set during parsing and
        // written back here, so they survive a parse and rewrite.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Once computed, the result is reused on
        // every later call.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.record_.size(); i3++) {
            // Each record's size covers its one-byte tag, its varint length prefix and its own
            // body.
            i2 += CodedOutputStream.computeMessageSize(1, this.record_.get(i3));
        }
        if ((this.bitField0_ & 1) != 0) {
            // Example: cost 300 takes one tag byte plus a two-byte varint (300 is at least 128 and
            // below 16384), so 3 bytes.
            i2 += CodedOutputStream.computeUInt64Size(2, this.costTimeMills_);
        }
        if ((this.bitField0_ & 2) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(3, this.sortTimeMills_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(4, this.recallTimeMills_);
        }
        // Unknown fields count toward the total, matching what writeTo emits.
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntentDecisionHistory)) {
            // Objects of any other type go to the generic message comparison in the superclass.
            return super.equals(obj);
        }
        IntentDecisionHistory intentDecisionHistory = (IntentDecisionHistory) obj;
        // Records must match element by element, and each timing value must agree in presence. A
        // value set to 0 is therefore not equal to the same field left absent.
        if (!getRecordList().equals(intentDecisionHistory.getRecordList()) || hasCostTimeMills() != intentDecisionHistory.hasCostTimeMills()) {
            return false;
        }
        // A timing value is compared only when present on both sides. Absent fields are equal
        // whatever their stored zeros.
        if ((hasCostTimeMills() && getCostTimeMills() != intentDecisionHistory.getCostTimeMills()) || hasSortTimeMills() != intentDecisionHistory.hasSortTimeMills()) {
            return false;
        }
        if (hasSortTimeMills() && getSortTimeMills() != intentDecisionHistory.getSortTimeMills()) {
            return false;
        }
        if (hasRecallTimeMills() != intentDecisionHistory.hasRecallTimeMills()) {
            return false;
        }
        // Reaching this point means all known fields match, so the result depends only on the
        // unknown fields.
        if (!hasRecallTimeMills() || getRecallTimeMills() == intentDecisionHistory.getRecallTimeMills()) {
            return getUnknownFields().equals(intentDecisionHistory.getUnknownFields());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that really works out to 0 is recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Fixed seed mixed with the descriptor's hash, so messages of different types with equal
        // contents tend to hash apart.
        int hashCode = 779 + getDescriptor().hashCode();
        if (getRecordCount() > 0) {
            // Each present field mixes in ((hash * 37) + fieldNumber) * 53 + valueHash. An empty
            // record list adds nothing, matching equals, which treats empty lists as equal.
            hashCode = (((hashCode * 37) + 1) * 53) + getRecordList().hashCode();
        }
        if (hasCostTimeMills()) {
            // Internal.hashLong folds the two 32-bit halves with XOR. For cost 5 it gives 5, so
            // the step is ((hash * 37) + 2) * 53 + 5.
            hashCode = (((hashCode * 37) + 2) * 53) + Internal.hashLong(getCostTimeMills());
        }
        if (hasSortTimeMills()) {
            hashCode = (((hashCode * 37) + 3) * 53) + Internal.hashLong(getSortTimeMills());
        }
        if (hasRecallTimeMills()) {
            hashCode = (((hashCode * 37) + 4) * 53) + Internal.hashLong(getRecallTimeMills());
        }
        // Unknown fields go in last, so messages differing only in unknown fields usually hash
        // differently.
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    public static IntentDecisionHistory parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        // Each byte-source overload hands off to PARSER. A malformed input raises
        // InvalidProtocolBufferException, which carries whatever was read so far.
        return PARSER.parseFrom(byteBuffer);
    }

    public static IntentDecisionHistory parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static IntentDecisionHistory parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static IntentDecisionHistory parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static IntentDecisionHistory parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static IntentDecisionHistory parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static IntentDecisionHistory parseFrom(InputStream inputStream) throws IOException {
        // The stream overloads use parseWithIOException so that a plain IOException from the
        // stream reaches the caller unwrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static IntentDecisionHistory parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static IntentDecisionHistory parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, which lets several
        // messages share one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static IntentDecisionHistory parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static IntentDecisionHistory parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static IntentDecisionHistory parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a blank Builder, so this is an empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(IntentDecisionHistory intentDecisionHistory) {
        // Starts empty and merges in only the fields present on the argument, including its
        // records and unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(intentDecisionHistory);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped in that case.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // A builder created with a parent reports its changes upward through onChanged, so a
        // containing builder knows to rebuild.
        return new Builder(builderParent);
    }

    public static IntentDecisionHistory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<IntentDecisionHistory> parser() {
        return PARSER;
    }

    @Override
    public Parser<IntentDecisionHistory> getParserForType() {
        return PARSER;
    }

    @Override
    public IntentDecisionHistory getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        // Returns a fresh empty message with an empty record list, used by the runtime when it
        // needs a blank instance.
        return new IntentDecisionHistory();
    }

    /**
     * Holds records in one of two modes. It starts with the plain list record_; once nested
     * builders are requested it switches to recordBuilder_, and from then on record_ is null and
     * every accessor branches on which mode is active.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DecisionTimingOrBuilder {
        /**
         * Builder bit layout: 1 means record_ is a private ArrayList this builder may change in
         * place; 2, 4 and 8 mark cost, sort and recall as present.
         */
        private int bitField0_;
        private long costTimeMills_;
        private long recallTimeMills_;
        /**
         * Null until getRecordFieldBuilder is first called. When non-null it owns the records and
         * record_ is null.
         */
        private RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> recordBuilder_;
        private List<DecisionRecord> record_;
        private long sortTimeMills_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumPacketProto.intentDecisionHistoryDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumPacketProto.intentDecisionHistoryFieldAccessorTable.ensureFieldAccessorsInitialized(IntentDecisionHistory.class, Builder.class);
        }

        private Builder() {
            this.record_ = Collections.emptyList();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.record_ = Collections.emptyList();
        }

        @Override
        public Builder clear() {
            // Resets the builder in whichever mode it is in; the field builder, if any, is cleared
            // rather than dropped.
            super.clear();
            this.bitField0_ = 0;
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.record_ = Collections.emptyList();
            } else {
                // Setting record_ to null keeps the rule that only one of record_ and
                // recordBuilder_ holds the records.
                this.record_ = null;
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -2;
            this.costTimeMills_ = 0;
            this.sortTimeMills_ = 0;
            this.recallTimeMills_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumPacketProto.intentDecisionHistoryDescriptor;
        }

        @Override
        public IntentDecisionHistory getDefaultInstanceForType() {
            return IntentDecisionHistory.getDefaultInstance();
        }

        @Override
        public IntentDecisionHistory build() {
            IntentDecisionHistory buildPartial = buildPartial();
            // The message's isInitialized always returns true, so build gives the same result as
            // buildPartial.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public IntentDecisionHistory buildPartial() {
            // The new message gets its records first. Its timing fields and presence bits are then
            // copied only if the builder has any bit set.
            IntentDecisionHistory intentDecisionHistory = new IntentDecisionHistory(this);
            buildPartialRepeatedFields(intentDecisionHistory);
            if (this.bitField0_ != 0) {
                buildPartial0(intentDecisionHistory);
            }
            // Marks the builder as clean, so later edits notify a parent builder again.
            onBuilt();
            return intentDecisionHistory;
        }

        private void buildPartialRepeatedFields(IntentDecisionHistory intentDecisionHistory) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // The built message now shares this list. Wrapping it as unmodifiable and clearing
                // bit 1 forces the next builder edit to copy it through ensureRecordIsMutable, so
                // the message's list never changes underneath it.
                if ((this.bitField0_ & 1) != 0) {
                    this.record_ = Collections.unmodifiableList(this.record_);
                    this.bitField0_ &= -2;
                }
                intentDecisionHistory.record_ = this.record_;
                return;
            }
            // In field-builder mode the records are built from the nested builders at this moment.
            intentDecisionHistory.record_ = repeatedFieldBuilderV3.build();
        }

        private void buildPartial0(IntentDecisionHistory intentDecisionHistory) {
            int i;
            // Remaps builder bits to message bits. Example: builder bits 10 (2 for cost, 8 for
            // recall) give message bits 1 | 4 = 5, and sort stays absent.
            int i2 = this.bitField0_;
            if ((i2 & 2) != 0) {
                intentDecisionHistory.costTimeMills_ = this.costTimeMills_;
                i = 1;
            } else {
                i = 0;
            }
            if ((i2 & 4) != 0) {
                intentDecisionHistory.sortTimeMills_ = this.sortTimeMills_;
                i |= 2;
            }
            if ((i2 & 8) != 0) {
                intentDecisionHistory.recallTimeMills_ = this.recallTimeMills_;
                i |= 4;
            }
            // OR is used so bits already on the new message are kept. A fresh message starts at 0,
            // so this is just assignment in practice.
            intentDecisionHistory.bitField0_ |= i;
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
        public Builder mergeFrom(Message message) {
            // Messages of this exact type take the typed path below; any other message merges
            // field by field through reflection.
            if (message instanceof IntentDecisionHistory) {
                return mergeFrom((IntentDecisionHistory) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(IntentDecisionHistory intentDecisionHistory) {
            // Merging the default instance would change nothing, so it returns at once without
            // calling onChanged.
            if (intentDecisionHistory == IntentDecisionHistory.getDefaultInstance()) {
                return this;
            }
            if (this.recordBuilder_ == null) {
                if (!intentDecisionHistory.record_.isEmpty()) {
                    // An empty builder list simply adopts the other message's list rather than
                    // copying it.
                    if (this.record_.isEmpty()) {
                        this.record_ = intentDecisionHistory.record_;
                        // The adopted list belongs to the other message, so bit 1 is cleared and
                        // the first later edit copies it first.
                        this.bitField0_ &= -2;
                    } else {
                        // A non-empty list is made privately mutable before the append, so a
                        // shared list is never changed.
                        ensureRecordIsMutable();
                        this.record_.addAll(intentDecisionHistory.record_);
                    }
                    onChanged();
                }
            } else if (!intentDecisionHistory.record_.isEmpty()) {
                // An empty field builder is thrown away and the incoming list adopted directly,
                // which avoids creating one nested builder per record.
                if (this.recordBuilder_.isEmpty()) {
                    this.recordBuilder_.dispose();
                    this.recordBuilder_ = null;
                    this.record_ = intentDecisionHistory.record_;
                    this.bitField0_ &= -2;
                    // The field builder is recreated right away only under alwaysUseFieldBuilders;
                    // otherwise it is made lazily when first needed.
                    this.recordBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getRecordFieldBuilder() : null;
                } else {
                    // Appending keeps existing records first, so the order is this builder's
                    // records followed by the incoming ones.
                    this.recordBuilder_.addAllMessages(intentDecisionHistory.record_);
                }
            }
            // Only present values overwrite. Example: a builder holding cost 7 merged with a
            // message holding only sort 3 ends with cost 7 and sort 3.
            if (intentDecisionHistory.hasCostTimeMills()) {
                setCostTimeMills(intentDecisionHistory.getCostTimeMills());
            }
            if (intentDecisionHistory.hasSortTimeMills()) {
                setSortTimeMills(intentDecisionHistory.getSortTimeMills());
            }
            if (intentDecisionHistory.hasRecallTimeMills()) {
                setRecallTimeMills(intentDecisionHistory.getRecallTimeMills());
            }
            // Unknown fields are combined, not replaced, so entries from both sides are kept.
            mergeUnknownFields(intentDecisionHistory.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Throws NullPointerException at once if no registry is given, before any input is
            // read.
            extensionRegistryLite.getClass();
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (fieldNumber << 3) | wireType, read as a varint.
                    int readTag = codedInputStream.readTag();
                    // Tag 0 signals end of input for this message.
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 10) {
                        DecisionRecord readMessage = codedInputStream.readMessage(DecisionRecord.PARSER, extensionRegistryLite);
                        RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
                        if (repeatedFieldBuilderV3 == null) {
                            ensureRecordIsMutable();
                            this.record_.add(readMessage);
                        } else {
                            repeatedFieldBuilderV3.addMessage(readMessage);
                        }
                    } else if (readTag == 16) {
                        // Tag 16 is field 2 as a varint. A later occurrence overwrites an earlier
                        // one, so the last value wins. An unsigned value above Long.MAX_VALUE
                        // comes back as a negative long with the same bits.
                        this.costTimeMills_ = codedInputStream.readUInt64();
                        this.bitField0_ |= 2;
                    } else if (readTag == 24) {
                        // Tag 24 is field 3 as a varint; the last occurrence wins.
                        this.sortTimeMills_ = codedInputStream.readUInt64();
                        this.bitField0_ |= 4;
                    } else if (readTag == 32) {
                        // Tag 32 is field 4 as a varint; the last occurrence wins.
                        this.recallTimeMills_ = codedInputStream.readUInt64();
                        this.bitField0_ |= 8;
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        // an end-group tag stops parsing
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an underlying IOException, that exception is rethrown
                // instead of the wrapper.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields read before the error stay in the
                // builder and a parent builder is still told of the change.
                onChanged();
            }
            return this;
        }

        private void ensureRecordIsMutable() {
            // Copy-on-write: record_ may be an empty list, an unmodifiable list or another
            // message's list, so it is copied into an ArrayList once. Bit 1 then stops further
            // copies until a build or merge shares the list again.
            if ((this.bitField0_ & 1) == 0) {
                this.record_ = new ArrayList<>(this.record_);
                this.bitField0_ |= 1;
            }
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public List<DecisionRecord> getRecordList() {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Callers get a read-only view, so the list can only be changed through this
                // builder's methods.
                return Collections.unmodifiableList(this.record_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public int getRecordCount() {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.record_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public DecisionRecord getRecord(int i) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.record_.get(i);
            }
            return repeatedFieldBuilderV3.getMessage(i);
        }

        public Builder setRecord(int i, DecisionRecord decisionRecord) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Throws NullPointerException for a null record before any state changes. An index
                // outside the list throws IndexOutOfBoundsException from List.set.
                decisionRecord.getClass();
                ensureRecordIsMutable();
                this.record_.set(i, decisionRecord);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, decisionRecord);
            }
            return this;
        }

        public Builder setRecord(int i, DecisionRecord.Builder decisionRecordBuilder) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureRecordIsMutable();
                // The passed builder is built at this moment; later changes to it do not reach
                // this list.
                this.record_.set(i, decisionRecordBuilder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, decisionRecordBuilder.build());
            }
            return this;
        }

        public Builder addRecord(DecisionRecord decisionRecord) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                decisionRecord.getClass();
                ensureRecordIsMutable();
                this.record_.add(decisionRecord);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(decisionRecord);
            }
            return this;
        }

        public Builder addRecord(int i, DecisionRecord decisionRecord) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                decisionRecord.getClass();
                ensureRecordIsMutable();
                this.record_.add(i, decisionRecord);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, decisionRecord);
            }
            return this;
        }

        public Builder addRecord(DecisionRecord.Builder decisionRecordBuilder) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureRecordIsMutable();
                this.record_.add(decisionRecordBuilder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(decisionRecordBuilder.build());
            }
            return this;
        }

        public Builder addRecord(int i, DecisionRecord.Builder decisionRecordBuilder) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureRecordIsMutable();
                this.record_.add(i, decisionRecordBuilder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, decisionRecordBuilder.build());
            }
            return this;
        }

        public Builder addAllRecord(Iterable<? extends DecisionRecord> iterable) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureRecordIsMutable();
                // The helper rejects null elements, and it needs a mutable list, hence the copy
                // first.
                AbstractMessageLite.Builder.addAll(iterable, this.record_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(iterable);
            }
            return this;
        }

        public Builder clearRecord() {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Swaps back to the shared empty list instead of clearing in place, since the
                // current list may belong to a built message.
                this.record_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder removeRecord(int i) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureRecordIsMutable();
                // Copies first if shared, so removing here never affects a message already built
                // from this builder.
                this.record_.remove(i);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(i);
            }
            return this;
        }

        public DecisionRecord.Builder getRecordBuilder(int i) {
            // Forces the switch to field-builder mode. Edits made on the returned builder appear
            // in the next build.
            return getRecordFieldBuilder().getBuilder(i);
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public IntentInfoOrBuilder2 getRecordOrBuilder(int i) {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.record_.get(i);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(i);
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public List<? extends IntentInfoOrBuilder2> getRecordOrBuilderList() {
            RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> repeatedFieldBuilderV3 = this.recordBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.record_);
        }

        public DecisionRecord.Builder addRecordBuilder() {
            // Appends a default record and returns its live nested builder, switching to
            // field-builder mode if needed.
            return getRecordFieldBuilder().addBuilder(DecisionRecord.getDefaultInstance());
        }

        public DecisionRecord.Builder addRecordBuilder(int i) {
            return getRecordFieldBuilder().addBuilder(i, DecisionRecord.getDefaultInstance());
        }

        public List<DecisionRecord.Builder> getRecordBuilderList() {
            return getRecordFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<DecisionRecord, DecisionRecord.Builder, IntentInfoOrBuilder2> getRecordFieldBuilder() {
            if (this.recordBuilder_ == null) {
                // Hands over the current list along with bit 1, telling the field builder whether
                // it may change that list in place or must copy it. Change notices go to this
                // builder's parent, and record_ is then nulled because the field builder now owns
                // the records.
                this.recordBuilder_ = new RepeatedFieldBuilderV3<>(this.record_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.record_ = null;
            }
            return this.recordBuilder_;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public boolean hasCostTimeMills() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public long getCostTimeMills() {
            return this.costTimeMills_;
        }

        public Builder setCostTimeMills(long j) {
            this.costTimeMills_ = j;
            // Marks the field present even when the value is 0, so writeTo will still emit it.
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearCostTimeMills() {
            // -3 is the mask ~2, which clears only the cost bit. The value goes back to 0 so
            // getCostTimeMills matches an absent field.
            this.bitField0_ &= -3;
            this.costTimeMills_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public boolean hasSortTimeMills() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public long getSortTimeMills() {
            return this.sortTimeMills_;
        }

        public Builder setSortTimeMills(long j) {
            this.sortTimeMills_ = j;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearSortTimeMills() {
            // -5 is the mask ~4, which clears only the sort bit.
            this.bitField0_ &= -5;
            this.sortTimeMills_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public boolean hasRecallTimeMills() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentDecisionHistoryOrBuilder
        public long getRecallTimeMills() {
            return this.recallTimeMills_;
        }

        public Builder setRecallTimeMills(long j) {
            this.recallTimeMills_ = j;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearRecallTimeMills() {
            // -9 is the mask ~8, which clears only the recall bit.
            this.bitField0_ &= -9;
            this.recallTimeMills_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder in any state can be built.
            return true;
        }

    }

    @Deprecated
    public static final Parser<IntentDecisionHistory> PARSER = new AbstractParser<IntentDecisionHistory>() {
        @Override
        public IntentDecisionHistory parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // newBuilder gives an empty builder each time, so every parse starts with no fields
            // set.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                // buildPartial is used instead of build, so parsing itself never runs the
                // initialization check.
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // The exception carries the message built from whatever was read before the
                // failure, so callers can inspect the partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
                        builder.buildPartial());
            } catch (IOException e) {
                // Any other IOException is wrapped as InvalidProtocolBufferException with the
                // partial message attached, matching the parser's declared exception.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(
                        builder.buildPartial());
            }
        }
    };
}
