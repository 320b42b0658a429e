/*
 * Holds an immutable record of nine optional unsigned 64-bit counters plus an ordered list of
 * nested CpuStat messages, and converts it to and from the protocol buffer wire format. Callers
 * fill the nested Builder through setters, merges or stream parsing, then call build or
 * buildPartial, which copies the values and their presence bits into a new message. Presence of
 * each scalar is kept as one bit in bitField0_, and that same bit drives the has-methods, equals,
 * hashCode, size computation and writing, so unset fields never reach the wire. Parsing runs
 * through PARSER, which feeds a CodedInputStream into Builder.mergeFrom and returns buildPartial.
 * Descriptor and reflection tables come from ResourceUsageProto.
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

/**
 * Read-only once constructed: every getter reads fields that are set once, by the builder or by
 * the no-argument constructor. Because nothing changes afterwards, the encoded size and the hash
 * code can be cached after their first computation.
 */
public final class CpuUsageProto extends GeneratedMessageV3 implements CpuUsageOrBuilder {
    /**
     * Wire field numbers. Each scalar is encoded as a varint under its number, so field 1 is
     * written with tag (1 << 3) | 0 = 8, and field 10, a nested message, with tag (10 << 3) | 2 =
     * 82. These are the tag values Builder.mergeFrom compares against.
     */
    public static final int BASE_IDLE_TIME_FIELD_NUMBER = 8;
    public static final int BASE_IOWAIT_TIME_FIELD_NUMBER = 9;
    public static final int BASE_IRQ_TIME_FIELD_NUMBER = 6;
    public static final int BASE_SOFT_IRQ_TIME_FIELD_NUMBER = 7;
    public static final int BASE_SYSTEM_TIME_FIELD_NUMBER = 5;
    public static final int BASE_USER_TIME_FIELD_NUMBER = 4;
    public static final int CURRENT_REAL_TIME_FIELD_NUMBER = 2;
    public static final int CURRENT_UP_TIME_FIELD_NUMBER = 1;
    public static final int CURRENT_WALL_TIME_FIELD_NUMBER = 3;
    public static final int PROCESSES_FIELD_NUMBER = 10;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message created in the static block. newBuilder, toBuilder and the typed
     * mergeFrom compare against it by identity to skip needless work.
     */
    private static final CpuUsageProto DEFAULT_INSTANCE;
    /**
     * Marked deprecated for direct access; parser() and getParserForType return this same object.
     */
    @Deprecated
    public static final Parser<CpuUsageProto> PARSER;
    /**
     * Presence bits in the message: 0x1 currentUpTime, 0x2 currentRealTime, 0x4 currentWallTime,
     * 0x8 baseUserTime, 0x10 baseSystemTime, 0x20 baseIrqTime, 0x40 baseSoftIrqTime, 0x80
     * baseIdleTime, 0x100 baseIowaitTime. A field whose bit is clear reads as 0 and is left out of
     * equals, hashCode and the encoded bytes.
     */
    private int bitField0_;
    private long baseIdleTime_;
    private long baseIowaitTime_;
    private long baseIrqTime_;
    private long baseSoftIrqTime_;
    private long baseSystemTime_;
    private long baseUserTime_;
    private long currentRealTime_;
    private long currentUpTime_;
    private long currentWallTime_;
    /**
     * Cache for isInitialized. Both constructors set it to -1, meaning not yet computed, and the
     * first call stores 1.
     */
    private byte memoizedIsInitialized;
    /**
     * Nested entries in wire order. The no-argument constructor sets it to the empty list, and
     * messages made by a builder get it from buildPartialRepeatedFields right after construction.
     */
    private List<CpuStat> processes_;

    /**
     * Mutable counterpart of the message. The processes field lives in one of two places: the
     * plain list processes_, or processesBuilder_ once any nested builder has been asked for.
     * Every processes method first checks which of the two is active.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CpuUsageOrBuilder {
        /**
         * Uses the message's presence bits 0x1 to 0x100, plus 0x200, which only the builder uses.
         * That extra bit records that processes_ is an ArrayList owned by this builder rather than
         * a shared or read-only list.
         */
        private int bitField0_;
        private long baseIdleTime_;
        private long baseIowaitTime_;
        private long baseIrqTime_;
        private long baseSoftIrqTime_;
        private long baseSystemTime_;
        private long baseUserTime_;
        private long currentRealTime_;
        private long currentUpTime_;
        private long currentWallTime_;
        /**
         * Null until getProcessesFieldBuilder creates it. From then on it holds the entries and
         * processes_ is null.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> processesBuilder_;
        /**
         * Starts as the shared empty list and may be borrowed from a merged message or from an
         * earlier build. It is therefore copied by ensureProcessesIsMutable before any in-place
         * change.
         */
        private List<CpuStat> processes_;

        public static final Descriptors.Descriptor getDescriptor() {
            return ResourceUsageProto.internal_static_datum_CpuUsage_descriptor;
        }

        /**
         * In list mode the entries are appended to an owned copy and onChanged is called here. In
         * builder mode the RepeatedFieldBuilderV3 does the append, so no explicit onChanged is
         * needed on that path.
         */
        public Builder addAllProcesses(Iterable<? extends CpuStat> iterable) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureProcessesIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.processes_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(iterable);
            }
            return this;
        }

        public Builder setProcesses(int i, CpuStat cpuStat) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Calling getClass on the argument throws NullPointerException for null before the
                // list is touched, so a null entry never enters processes_.
                cpuStat.getClass();
                ensureProcessesIsMutable();
                // Replaces in place on the owned copy; an index outside 0 to size-1 makes the list
                // throw IndexOutOfBoundsException.
                this.processes_.set(i, cpuStat);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, cpuStat);
            }
            return this;
        }

        public Builder setProcesses(int i, CpuStat.Builder builder) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureProcessesIsMutable();
                // The stored entry is the result of builder.build() at this moment, not the
                // builder object itself.
                this.processes_.set(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(i, builder.build());
            }
            return this;
        }

        public Builder addProcesses(CpuStat cpuStat) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                cpuStat.getClass();
                ensureProcessesIsMutable();
                // Appends at the end. The copy made just before ensures a list shared with an
                // already built message is not changed.
                this.processes_.add(cpuStat);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(cpuStat);
            }
            return this;
        }

        public Builder addProcesses(int i, CpuStat cpuStat) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                cpuStat.getClass();
                ensureProcessesIsMutable();
                // Inserts before position i and shifts later entries up by one; i may equal the
                // current size, which appends.
                this.processes_.add(i, cpuStat);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, cpuStat);
            }
            return this;
        }

        public Builder addProcesses(CpuStat.Builder builder) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureProcessesIsMutable();
                this.processes_.add(builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builder.build());
            }
            return this;
        }

        public Builder addProcesses(int i, CpuStat.Builder builder) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureProcessesIsMutable();
                this.processes_.add(i, builder.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(i, builder.build());
            }
            return this;
        }

        /**
         * Removes the entry at i and shifts later entries down. In list mode an owned copy is made
         * first, so a list shared with a built message keeps its old contents.
         */
        public Builder removeProcesses(int i) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureProcessesIsMutable();
                this.processes_.remove(i);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(i);
            }
            return this;
        }

        /**
         * Each setter sets its presence bit before storing, so even a value of 0 is marked present
         * and will be written. Here 0x80 is the baseIdleTime bit.
         */
        public Builder setBaseIdleTime(long value) {
            this.bitField0_ |= 0x80;
            this.baseIdleTime_ = value;
            onChanged();
            return this;
        }

        public Builder setBaseIowaitTime(long value) {
            // 0x100 is the baseIowaitTime bit, the highest scalar bit; 0x200 above it belongs to
            // the processes list.
            this.bitField0_ |= 0x100;
            this.baseIowaitTime_ = value;
            onChanged();
            return this;
        }

        public Builder setBaseIrqTime(long value) {
            this.bitField0_ |= 0x20;
            this.baseIrqTime_ = value;
            onChanged();
            return this;
        }

        public Builder setBaseSoftIrqTime(long value) {
            this.bitField0_ |= 0x40;
            this.baseSoftIrqTime_ = value;
            onChanged();
            return this;
        }

        public Builder setBaseSystemTime(long value) {
            this.bitField0_ |= 0x10;
            this.baseSystemTime_ = value;
            onChanged();
            return this;
        }

        public Builder setBaseUserTime(long value) {
            // Bit 0x8 marks baseUserTime; the setters from here down use the low four bits.
            this.bitField0_ |= 8;
            this.baseUserTime_ = value;
            onChanged();
            return this;
        }

        public Builder setCurrentRealTime(long value) {
            this.bitField0_ |= 2;
            this.currentRealTime_ = value;
            onChanged();
            return this;
        }

        public Builder setCurrentUpTime(long value) {
            this.bitField0_ |= 1;
            this.currentUpTime_ = value;
            onChanged();
            return this;
        }

        public Builder setCurrentWallTime(long value) {
            this.bitField0_ |= 4;
            this.currentWallTime_ = value;
            onChanged();
            return this;
        }

        /**
         * Copies only the fields whose bit is set, and rebuilds the mask in toBitField0 from the
         * nine scalar bits alone, so the builder-only 0x200 flag never reaches the message.
         * Example: bitField0_ = 0x205 copies currentUpTime and currentWallTime and ORs 0x5 into
         * the message.
         */
        private void buildPartial0(CpuUsageProto cpuUsageProto) {
            int toBitField0;
            int fromBitField0 = this.bitField0_;
            if ((fromBitField0 & 1) != 0) {
                cpuUsageProto.currentUpTime_ = this.currentUpTime_;
                toBitField0 = 1;
            } else {
                toBitField0 = 0;
            }
            if ((fromBitField0 & 2) != 0) {
                cpuUsageProto.currentRealTime_ = this.currentRealTime_;
                toBitField0 |= 2;
            }
            if ((fromBitField0 & 4) != 0) {
                cpuUsageProto.currentWallTime_ = this.currentWallTime_;
                toBitField0 |= 4;
            }
            if ((fromBitField0 & 8) != 0) {
                cpuUsageProto.baseUserTime_ = this.baseUserTime_;
                toBitField0 |= 8;
            }
            if ((fromBitField0 & 0x10) != 0) {
                cpuUsageProto.baseSystemTime_ = this.baseSystemTime_;
                toBitField0 |= 0x10;
            }
            if ((fromBitField0 & 0x20) != 0) {
                cpuUsageProto.baseIrqTime_ = this.baseIrqTime_;
                toBitField0 |= 0x20;
            }
            if ((fromBitField0 & 0x40) != 0) {
                cpuUsageProto.baseSoftIrqTime_ = this.baseSoftIrqTime_;
                toBitField0 |= 0x40;
            }
            if ((fromBitField0 & 0x80) != 0) {
                cpuUsageProto.baseIdleTime_ = this.baseIdleTime_;
                toBitField0 |= 0x80;
            }
            if ((fromBitField0 & 0x100) != 0) {
                cpuUsageProto.baseIowaitTime_ = this.baseIowaitTime_;
                toBitField0 |= 0x100;
            }
            // OR keeps any bits the message already has; a message fresh from the constructor
            // starts this field at 0.
            cpuUsageProto.bitField0_ |= toBitField0;
        }

        /**
         * In builder mode the field builder produces the list. In list mode the list is wrapped
         * read-only and handed to the message, and the ownership bit is cleared because builder
         * and message now share the same list. The builder's next change then copies it first
         * through ensureProcessesIsMutable.
         */
        private void buildPartialRepeatedFields(CpuUsageProto cpuUsageProto) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                cpuUsageProto.processes_ = repeatedFieldBuilderV3.build();
                return;
            }
            if ((this.bitField0_ & 0x200) != 0) {
                this.processes_ = Collections.unmodifiableList(this.processes_);
                // -513 is ~0x200, so only the ownership bit is cleared.
                this.bitField0_ &= -513;
            }
            cpuUsageProto.processes_ = this.processes_;
        }

        /**
         * Private: builders are obtained through newBuilder, toBuilder or newBuilderForType.
         */
        private Builder() {
            this.processes_ = Collections.emptyList();
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        /**
         * Used by newBuilderForType(BuilderParent) when this builder sits inside another builder;
         * onChanged reports changes through that parent.
         */
        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.processes_ = Collections.emptyList();
        }

        /**
         * Resets all scalars and presence bits. In builder mode it keeps the field builder object
         * but empties it and nulls processes_, so only one storage stays active.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.currentUpTime_ = 0L;
            this.currentRealTime_ = 0L;
            this.currentWallTime_ = 0L;
            this.baseUserTime_ = 0L;
            this.baseSystemTime_ = 0L;
            this.baseIrqTime_ = 0L;
            this.baseSoftIrqTime_ = 0L;
            this.baseIdleTime_ = 0L;
            this.baseIowaitTime_ = 0L;
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.processes_ = Collections.emptyList();
            } else {
                this.processes_ = null;
                repeatedFieldBuilderV3.clear();
            }
            // Drops the ownership bit; in list mode processes_ is now the shared empty list, which
            // must be copied before any change.
            this.bitField0_ &= -513;
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        /**
         * In list mode the shared empty list replaces the entries and is marked as not owned. In
         * builder mode the field builder empties itself and does its own notification.
         */
        public Builder clearProcesses() {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.processes_ = Collections.emptyList();
                this.bitField0_ &= -513;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        public Builder clearBaseIdleTime() {
            // -129 is ~0x80. Clearing it makes hasBaseIdleTime false and drops the field from the
            // output, and the value goes back to 0.
            this.bitField0_ &= -129;
            this.baseIdleTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearBaseIowaitTime() {
            // -257 is ~0x100, the baseIowaitTime bit.
            this.bitField0_ &= -257;
            this.baseIowaitTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearBaseIrqTime() {
            // -33 is ~0x20, the baseIrqTime bit.
            this.bitField0_ &= -33;
            this.baseIrqTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearBaseSoftIrqTime() {
            // -65 is ~0x40, the baseSoftIrqTime bit.
            this.bitField0_ &= -65;
            this.baseSoftIrqTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearBaseSystemTime() {
            // -17 is ~0x10, the baseSystemTime bit.
            this.bitField0_ &= -17;
            this.baseSystemTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearBaseUserTime() {
            // -9 is ~0x8, the baseUserTime bit.
            this.bitField0_ &= -9;
            this.baseUserTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearCurrentRealTime() {
            // -3 is ~0x2, the currentRealTime bit.
            this.bitField0_ &= -3;
            this.currentRealTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearCurrentUpTime() {
            // -2 is ~0x1, the currentUpTime bit.
            this.bitField0_ &= -2;
            this.currentUpTime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearCurrentWallTime() {
            // -5 is ~0x4, the currentWallTime bit.
            this.bitField0_ &= -5;
            this.currentWallTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Builder getters return the stored value whether or not the presence bit is set, so an
         * unset or cleared field reads as 0. Use the has-methods to tell 0 from absent.
         */
        @Override
        public long getBaseIdleTime() {
            return this.baseIdleTime_;
        }

        @Override
        public long getBaseIowaitTime() {
            return this.baseIowaitTime_;
        }

        @Override
        public long getBaseIrqTime() {
            return this.baseIrqTime_;
        }

        @Override
        public long getBaseSoftIrqTime() {
            return this.baseSoftIrqTime_;
        }

        @Override
        public long getBaseSystemTime() {
            return this.baseSystemTime_;
        }

        @Override
        public long getBaseUserTime() {
            return this.baseUserTime_;
        }

        @Override
        public long getCurrentRealTime() {
            return this.currentRealTime_;
        }

        @Override
        public long getCurrentUpTime() {
            return this.currentUpTime_;
        }

        @Override
        public long getCurrentWallTime() {
            return this.currentWallTime_;
        }

        /**
         * Reads from whichever storage is active; an index outside the list range throws.
         */
        @Override
        public CpuStat getProcesses(int i) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.processes_.get(i);
            }
            return repeatedFieldBuilderV3.getMessage(i);
        }

        @Override
        public int getProcessesCount() {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.processes_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        /**
         * In list mode this is a read-only view of the current processes_ object, not a snapshot.
         * In builder mode the field builder supplies the list.
         */
        @Override
        public List<CpuStat> getProcessesList() {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return Collections.unmodifiableList(this.processes_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public CpuStatOrBuilder getProcessesOrBuilder(int i) {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.processes_.get(i);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(i);
        }

        @Override
        public List<? extends CpuStatOrBuilder> getProcessesOrBuilderList() {
            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.processes_);
        }

        /**
         * The has-methods test the same bits the setters set, written here in decimal: 128 is
         * 0x80.
         */
        @Override
        public boolean hasBaseIdleTime() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public boolean hasBaseIowaitTime() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public boolean hasBaseIrqTime() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public boolean hasBaseSoftIrqTime() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public boolean hasBaseSystemTime() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public boolean hasBaseUserTime() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public boolean hasCurrentRealTime() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public boolean hasCurrentUpTime() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public boolean hasCurrentWallTime() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * Reflection table for this message and builder class, looked up from ResourceUsageProto
         * and set up on first use.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResourceUsageProto.internal_static_datum_CpuUsage_fieldAccessorTable.ensureFieldAccessorsInitialized(CpuUsageProto.class, Builder.class);
        }

        /**
         * Returns true unconditionally; no check on this builder can block build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * A message of this same type takes the typed merge below. Any other Message goes through
         * the descriptor-based merge of the superclass, which matches fields by descriptor.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof CpuUsageProto) {
                return mergeFrom((CpuUsageProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ResourceUsageProto.internal_static_datum_CpuUsage_descriptor;
        }

        @Override
        public CpuUsageProto getDefaultInstanceForType() {
            return CpuUsageProto.getDefaultInstance();
        }

        /**
         * Copy-on-write step called before every in-place change in list mode. The first change
         * after a build, merge or reset pays one O(n) copy; later changes reuse that ArrayList
         * until it is shared again.
         */
        private void ensureProcessesIsMutable() {
            // Bit 0x200 marks processes_ as a private mutable copy.
            if ((this.bitField0_ & 512) == 0) {
                this.processes_ = new ArrayList<>(this.processes_);
                this.bitField0_ |= 512;
            }
        }

        /**
         * Switches to builder mode and appends a default CpuStat, returning that entry's builder
         * so edits to it land directly in this list.
         */
        public CpuStat.Builder addProcessesBuilder() {
            return getProcessesFieldBuilder().addBuilder(CpuStat.getDefaultInstance());
        }

        public CpuStat.Builder addProcessesBuilder(int i) {
            return getProcessesFieldBuilder().addBuilder(i, CpuStat.getDefaultInstance());
        }

        /**
         * Also switches to builder mode; the returned builder edits entry i in place.
         */
        public CpuStat.Builder getProcessesBuilder(int i) {
            return getProcessesFieldBuilder().getBuilder(i);
        }

        public List<CpuStat.Builder> getProcessesBuilderList() {
            return getProcessesFieldBuilder().getBuilderList();
        }

        /**
         * Switches storage lazily and one way. The current list moves into a new
         * RepeatedFieldBuilderV3, which is told through bit 0x200 whether this builder already
         * owns that list, and processes_ is nulled. Only the typed mergeFrom below ever disposes
         * the field builder again.
         */
        private com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> getProcessesFieldBuilder() {
            if (this.processesBuilder_ == null) {
                this.processesBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<>(this.processes_, (this.bitField0_ & 512) != 0, getParentForChildren(), isClean());
                this.processes_ = null;
            }
            return this.processesBuilder_;
        }

        /**
         * Fills the repeated field first, then copies scalars only when some bit is set. Example:
         * a fresh builder with bitField0_ 0 skips buildPartial0 and yields a message equal to the
         * default instance.
         */
        @Override
        public CpuUsageProto buildPartial() {
            CpuUsageProto cpuUsageProto = new CpuUsageProto(this);
            buildPartialRepeatedFields(cpuUsageProto);
            if (this.bitField0_ != 0) {
                buildPartial0(cpuUsageProto);
            }
            onBuilt();
            return cpuUsageProto;
        }

        /**
         * Returns the partial message when that message's isInitialized reports true; otherwise it
         * throws UninitializedMessageException built from it.
         */
        @Override
        public CpuUsageProto build() {
            CpuUsageProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        /**
         * Merging the shared default instance is a no-op. Each scalar present in the source
         * overwrites ours through its setter and so becomes present here too, while absent source
         * fields leave ours unchanged. Source entries are appended after existing ones.
         */
        public Builder mergeFrom(CpuUsageProto cpuUsageProto) {
            if (cpuUsageProto == CpuUsageProto.getDefaultInstance()) {
                return this;
            }
            if (cpuUsageProto.hasCurrentUpTime()) {
                setCurrentUpTime(cpuUsageProto.getCurrentUpTime());
            }
            if (cpuUsageProto.hasCurrentRealTime()) {
                setCurrentRealTime(cpuUsageProto.getCurrentRealTime());
            }
            if (cpuUsageProto.hasCurrentWallTime()) {
                setCurrentWallTime(cpuUsageProto.getCurrentWallTime());
            }
            if (cpuUsageProto.hasBaseUserTime()) {
                setBaseUserTime(cpuUsageProto.getBaseUserTime());
            }
            if (cpuUsageProto.hasBaseSystemTime()) {
                setBaseSystemTime(cpuUsageProto.getBaseSystemTime());
            }
            if (cpuUsageProto.hasBaseIrqTime()) {
                setBaseIrqTime(cpuUsageProto.getBaseIrqTime());
            }
            if (cpuUsageProto.hasBaseSoftIrqTime()) {
                setBaseSoftIrqTime(cpuUsageProto.getBaseSoftIrqTime());
            }
            if (cpuUsageProto.hasBaseIdleTime()) {
                setBaseIdleTime(cpuUsageProto.getBaseIdleTime());
            }
            if (cpuUsageProto.hasBaseIowaitTime()) {
                setBaseIowaitTime(cpuUsageProto.getBaseIowaitTime());
            }
            if (this.processesBuilder_ == null) {
                if (!cpuUsageProto.processes_.isEmpty()) {
                    // When our list is empty, the source's list is adopted without copying and
                    // marked not owned, so the first later change copies it. Example: ours empty
                    // and source with 3 entries gives processes_ as the source's list, size 3,
                    // with bit 0x200 clear.
                    if (this.processes_.isEmpty()) {
                        this.processes_ = cpuUsageProto.processes_;
                        this.bitField0_ &= -513;
                    } else {
                        ensureProcessesIsMutable();
                        this.processes_.addAll(cpuUsageProto.processes_);
                    }
                    onChanged();
                }
            } else if (!cpuUsageProto.processes_.isEmpty()) {
                // With an empty field builder it is cheaper to drop it and adopt the source list
                // directly. The field builder is re-created only when
                // GeneratedMessageV3.alwaysUseFieldBuilders is set.
                if (this.processesBuilder_.isEmpty()) {
                    this.processesBuilder_.dispose();
                    this.processesBuilder_ = null;
                    this.processes_ = cpuUsageProto.processes_;
                    this.bitField0_ &= -513;
                    this.processesBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getProcessesFieldBuilder() : null;
                } else {
                    this.processesBuilder_.addAllMessages(cpuUsageProto.processes_);
                }
            }
            // Unknown fields from the source are kept, so bytes this type does not recognise
            // survive a merge and are written back out.
            mergeUnknownFields(cpuUsageProto.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Reads tags until tag 0, which marks end of input, or until parseUnknownField stops the
         * loop. Each tag is (field number << 3) | wire type. Example: byte 0x08 followed by varint
         * bytes 0x96 0x01 stores 150 in currentUpTime_ and sets bit 0x1.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // getClass throws NullPointerException for a null registry before anything is read.
            extensionRegistryLite.getClass();
            try {
                boolean done = false;
                while (!done) {
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 8) {
                        // readUInt64 returns the raw 64 bits in a long, so values at or above 2^63
                        // read as negative numbers.
                        this.currentUpTime_ = codedInputStream.readUInt64();
                        this.bitField0_ |= 1;
                    } else if (readTag != 16) {
                        if (readTag == 24) {
                            this.currentWallTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 4;
                        } else if (readTag == 32) {
                            this.baseUserTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 8;
                        } else if (readTag == 40) {
                            this.baseSystemTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 16;
                        } else if (readTag == 48) {
                            this.baseIrqTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 32;
                        } else if (readTag == 56) {
                            this.baseSoftIrqTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 64;
                        } else if (readTag == 64) {
                            this.baseIdleTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 128;
                        } else if (readTag == 72) {
                            this.baseIowaitTime_ = codedInputStream.readUInt64();
                            this.bitField0_ |= 256;
                        } else if (readTag != 82) {
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } else {
                            // Tag 82: each occurrence carries one length-delimited CpuStat, which
                            // is parsed and appended, so the entries may be spread across the
                            // stream.
                            CpuStat readMessage = codedInputStream.readMessage(CpuStat.PARSER, extensionRegistryLite);
                            com.google.protobuf.RepeatedFieldBuilderV3<CpuStat, CpuStat.Builder, CpuStatOrBuilder> repeatedFieldBuilderV3 = this.processesBuilder_;
                            if (repeatedFieldBuilderV3 == null) {
                                ensureProcessesIsMutable();
                                this.processes_.add(readMessage);
                            } else {
                                repeatedFieldBuilderV3.addMessage(readMessage);
                            }
                        }
                    } else {
                        // Reached only for tag 16, field 2 as a varint.
                        this.currentRealTime_ = codedInputStream.readUInt64();
                        this.bitField0_ |= 2;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when this exception only
                // wraps one, so I/O failures surface as IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so fields read before an error stay in the
                // builder and the change is still reported.
                onChanged();
            }
            return this;
        }
    }

    /**
     * On the default instance toBuilder returns a fresh, empty Builder without merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the given message, so the result holds its present fields, entries
     * and unknown fields.
     */
    public static Builder newBuilder(CpuUsageProto cpuUsageProto) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(cpuUsageProto);
    }

    /**
     * Reads a varint length prefix first, so several messages written one after another can be
     * read from one stream in turn.
     */
    public static CpuUsageProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are malformed; the partly read message
     * is attached to that exception by PARSER.
     */
    public static CpuUsageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CpuUsageProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static CpuUsageProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static CpuUsageProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static CpuUsageProto parseFrom(InputStream inputStream) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static CpuUsageProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CpuUsageProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static Parser<CpuUsageProto> parser() {
        return PARSER;
    }

    public static CpuUsageProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Zeroes the scalars and leaves bitField0_ at 0. processes_ is filled in by
     * buildPartialRepeatedFields immediately after this constructor runs.
     */
    private CpuUsageProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.currentUpTime_ = 0;
        this.currentRealTime_ = 0;
        this.currentWallTime_ = 0;
        this.baseUserTime_ = 0;
        this.baseSystemTime_ = 0;
        this.baseIrqTime_ = 0;
        this.baseSoftIrqTime_ = 0;
        this.baseIdleTime_ = 0;
        this.baseIowaitTime_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance, where no builder supplies the list, so it is
     * set to the empty list here.
     */
    private CpuUsageProto() {
        this.currentUpTime_ = 0;
        this.currentRealTime_ = 0;
        this.currentWallTime_ = 0;
        this.baseUserTime_ = 0;
        this.baseSystemTime_ = 0;
        this.baseIrqTime_ = 0;
        this.baseSoftIrqTime_ = 0;
        this.baseIdleTime_ = 0;
        this.baseIowaitTime_ = 0;
        this.memoizedIsInitialized = -1;
        this.processes_ = Collections.emptyList();
    }

    public static CpuUsageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ResourceUsageProto.internal_static_datum_CpuUsage_descriptor;
    }

    public static CpuUsageProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CpuUsageProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CpuUsageProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static CpuUsageProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    /**
     * Presence is compared before value, so a field set to 0 differs from one never set. Example:
     * A with setBaseUserTime(0) and B without it have different hasBaseUserTime results, so equals
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object of another type is passed on to the superclass comparison instead of
        // returning false here.
        if (!(obj instanceof CpuUsageProto)) {
            return super.equals(obj);
        }
        CpuUsageProto cpuUsageProto = (CpuUsageProto) obj;
        if (hasCurrentUpTime() != cpuUsageProto.hasCurrentUpTime()) {
            return false;
        }
        if (hasCurrentUpTime() && getCurrentUpTime() != cpuUsageProto.getCurrentUpTime()) {
            return false;
        }
        if (hasCurrentRealTime() != cpuUsageProto.hasCurrentRealTime()) {
            return false;
        }
        if (hasCurrentRealTime() && getCurrentRealTime() != cpuUsageProto.getCurrentRealTime()) {
            return false;
        }
        if (hasCurrentWallTime() != cpuUsageProto.hasCurrentWallTime()) {
            return false;
        }
        if (hasCurrentWallTime() && getCurrentWallTime() != cpuUsageProto.getCurrentWallTime()) {
            return false;
        }
        if (hasBaseUserTime() != cpuUsageProto.hasBaseUserTime()) {
            return false;
        }
        if (hasBaseUserTime() && getBaseUserTime() != cpuUsageProto.getBaseUserTime()) {
            return false;
        }
        if (hasBaseSystemTime() != cpuUsageProto.hasBaseSystemTime()) {
            return false;
        }
        if (hasBaseSystemTime() && getBaseSystemTime() != cpuUsageProto.getBaseSystemTime()) {
            return false;
        }
        if (hasBaseIrqTime() != cpuUsageProto.hasBaseIrqTime()) {
            return false;
        }
        if (hasBaseIrqTime() && getBaseIrqTime() != cpuUsageProto.getBaseIrqTime()) {
            return false;
        }
        if (hasBaseSoftIrqTime() != cpuUsageProto.hasBaseSoftIrqTime()) {
            return false;
        }
        if (hasBaseSoftIrqTime() && getBaseSoftIrqTime() != cpuUsageProto.getBaseSoftIrqTime()) {
            return false;
        }
        if (hasBaseIdleTime() != cpuUsageProto.hasBaseIdleTime()) {
            return false;
        }
        if (hasBaseIdleTime() && getBaseIdleTime() != cpuUsageProto.getBaseIdleTime()) {
            return false;
        }
        if (hasBaseIowaitTime() != cpuUsageProto.hasBaseIowaitTime()) {
            return false;
        }
        // After the last scalar, the entry lists are compared element by element in order, and
        // then the unknown fields.
        if ((!hasBaseIowaitTime() || getBaseIowaitTime() == cpuUsageProto.getBaseIowaitTime()) && getProcessesList().equals(cpuUsageProto.getProcessesList()) && getUnknownFields().equals(cpuUsageProto.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public long getBaseIdleTime() {
        return this.baseIdleTime_;
    }

    @Override
    public long getBaseIowaitTime() {
        return this.baseIowaitTime_;
    }

    @Override
    public long getBaseIrqTime() {
        return this.baseIrqTime_;
    }

    @Override
    public long getBaseSoftIrqTime() {
        return this.baseSoftIrqTime_;
    }

    @Override
    public long getBaseSystemTime() {
        return this.baseSystemTime_;
    }

    @Override
    public long getBaseUserTime() {
        return this.baseUserTime_;
    }

    @Override
    public long getCurrentRealTime() {
        return this.currentRealTime_;
    }

    @Override
    public long getCurrentUpTime() {
        return this.currentUpTime_;
    }

    @Override
    public long getCurrentWallTime() {
        return this.currentWallTime_;
    }

    @Override
    public CpuUsageProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CpuUsageProto> getParserForType() {
        return PARSER;
    }

    @Override
    public CpuStat getProcesses(int i) {
        return this.processes_.get(i);
    }

    @Override
    public int getProcessesCount() {
        return this.processes_.size();
    }

    /**
     * Returns the stored list itself, without wrapping or copying.
     */
    @Override
    public List<CpuStat> getProcessesList() {
        return this.processes_;
    }

    @Override
    public CpuStatOrBuilder getProcessesOrBuilder(int i) {
        return this.processes_.get(i);
    }

    @Override
    public List<? extends CpuStatOrBuilder> getProcessesOrBuilderList() {
        return this.processes_;
    }

    /**
     * Cached in memoizedSize, where -1 means not yet computed. Example: with only currentUpTime
     * set to 300 and no unknown fields, the size is 1 tag byte plus 2 varint bytes, 3 in total.
     */
    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0_ & 1) != 0) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.currentUpTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeUInt64Size(2, this.currentRealTime_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeUInt64Size(3, this.currentWallTime_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeUInt64Size(4, this.baseUserTime_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputStream.computeUInt64Size(5, this.baseSystemTime_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputStream.computeUInt64Size(6, this.baseIrqTime_);
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputStream.computeUInt64Size(7, this.baseSoftIrqTime_);
        }
        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputStream.computeUInt64Size(8, this.baseIdleTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputStream.computeUInt64Size(9, this.baseIowaitTime_);
        }
        // Each entry adds its tag, its length prefix and its own encoded size.
        for (int i = 0; i < this.processes_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(10, this.processes_.get(i));
        }
        int serializedSize = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean hasBaseIdleTime() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override
    public boolean hasBaseIowaitTime() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override
    public boolean hasBaseIrqTime() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public boolean hasBaseSoftIrqTime() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public boolean hasBaseSystemTime() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public boolean hasBaseUserTime() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public boolean hasCurrentRealTime() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasCurrentUpTime() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public boolean hasCurrentWallTime() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Only the values 1 and -1 are ever stored by the code here, so the result is true.
     */
    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * The default instance yields a fresh builder without a merge; any other message is copied
     * into the builder through mergeFrom.
     */
    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    /**
     * Cached in memoizedHashCode with 0 meaning not computed. Each present field folds in its
     * field number and its value using the multipliers 37 and 53, so an equal value in two
     * different fields changes the hash differently.
     */
    @Override
    public int hashCode() {
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasCurrentUpTime()) {
            hashCode = Internal.hashLong(getCurrentUpTime()) + (hashCode * 37 + 1) * 53;
        }
        if (hasCurrentRealTime()) {
            hashCode = Internal.hashLong(getCurrentRealTime()) + (hashCode * 37 + 2) * 53;
        }
        if (hasCurrentWallTime()) {
            hashCode = Internal.hashLong(getCurrentWallTime()) + (hashCode * 37 + 3) * 53;
        }
        if (hasBaseUserTime()) {
            hashCode = Internal.hashLong(getBaseUserTime()) + (hashCode * 37 + 4) * 53;
        }
        if (hasBaseSystemTime()) {
            hashCode = Internal.hashLong(getBaseSystemTime()) + (hashCode * 37 + 5) * 53;
        }
        if (hasBaseIrqTime()) {
            hashCode = Internal.hashLong(getBaseIrqTime()) + (hashCode * 37 + 6) * 53;
        }
        if (hasBaseSoftIrqTime()) {
            hashCode = Internal.hashLong(getBaseSoftIrqTime()) + (hashCode * 37 + 7) * 53;
        }
        if (hasBaseIdleTime()) {
            hashCode = Internal.hashLong(getBaseIdleTime()) + (hashCode * 37 + 8) * 53;
        }
        if (hasBaseIowaitTime()) {
            hashCode = Internal.hashLong(getBaseIowaitTime()) + (hashCode * 37 + 9) * 53;
        }
        // The list is folded in only when it is non-empty, matching equals, where two empty lists
        // compare equal.
        if (getProcessesCount() > 0) {
            hashCode = getProcessesList().hashCode() + (hashCode * 37 + 10) * 53;
        }
        // Unknown fields are mixed in last, after scaling by 29, because equals also compares
        // them.
        int result = getUnknownFields().hashCode() + hashCode * 29;
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ResourceUsageProto.internal_static_datum_CpuUsage_fieldAccessorTable.ensureFieldAccessorsInitialized(CpuUsageProto.class, Builder.class);
    }

    /**
     * Called by the library to create an empty instance without a builder.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new CpuUsageProto();
    }

    /**
     * Writes in ascending field number order, testing the same bits as getSerializedSize, so the
     * written length matches the computed size. Unknown fields go last.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputStream.writeUInt64(1, this.currentUpTime_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeUInt64(2, this.currentRealTime_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputStream.writeUInt64(3, this.currentWallTime_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputStream.writeUInt64(4, this.baseUserTime_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputStream.writeUInt64(5, this.baseSystemTime_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputStream.writeUInt64(6, this.baseIrqTime_);
        }
        if ((this.bitField0_ & 64) != 0) {
            codedOutputStream.writeUInt64(7, this.baseSoftIrqTime_);
        }
        if ((this.bitField0_ & 128) != 0) {
            codedOutputStream.writeUInt64(8, this.baseIdleTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            codedOutputStream.writeUInt64(9, this.baseIowaitTime_);
        }
        for (int i = 0; i < this.processes_.size(); i++) {
            codedOutputStream.writeMessage(10, this.processes_.get(i));
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    static {
        // DEFAULT_INSTANCE is assigned before PARSER because the parser's newBuilder call starts
        // from it.
        CpuUsageProto cpuUsageProto = new CpuUsageProto();
        DEFAULT_INSTANCE = cpuUsageProto;
        // Parses into a fresh builder. On any failure the partly filled message is attached to the
        // thrown InvalidProtocolBufferException, so callers can see what was read before the
        // error.
        PARSER = new AbstractParser<CpuUsageProto>() {
            @Override
            public CpuUsageProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = CpuUsageProto.newBuilder();
                try {
                    builder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // A missing-field error is converted into InvalidProtocolBufferException so
                    // callers handle one exception type.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // Returns without its own initialization check; the parseFrom entry points of
                // AbstractParser run that check after this method returns.
                return builder.buildPartial();
            }
        };
    }
}
