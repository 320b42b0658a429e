/*
 * Defines a protocol-buffer message for a job record: an int id, two strings, five boolean flags
 * and two 64-bit values written as unsigned varints. The descriptor and reflection table come from
 * TaskComponentsProto. Values enter through the nested Builder, either via setters or by parsing
 * wire bytes in its mergeFrom, and buildPartial copies every field the Builder has marked present
 * into a new JobProto. Both classes track presence per field in a bitField0_ mask. writeTo,
 * getSerializedSize, equals and hashCode all skip fields whose bit is clear. Each static parseFrom
 * variant runs through PARSER, which wraps a fresh Builder.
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
 * The shown code offers no setters on the message itself, so its fields change only while
 * buildPartial0 fills it, or when a string getter swaps a field between its String and ByteString
 * forms. Implementing JobInfoOrBuilder lets callers read a built message and a Builder through the
 * same getters.
 */
public final class JobProto extends GeneratedMessageV3 implements JobInfoOrBuilder {
    /**
     * These numbers match the literals in writeTo and the tag values in Builder.mergeFrom. The
     * parse loop matches on tag = field number << 3 | wire type, so renumbering a field means
     * changing both places.
     */
    public static final int BATTERY_IDLE_FIELD_NUMBER = 5;
    public static final int CHARGING_FIELD_NUMBER = 4;
    public static final int COMPONENT_NAME_FIELD_NUMBER = 3;
    public static final int CONNECTIVITY_FIELD_NUMBER = 7;
    public static final int DEADLINE_FIELD_NUMBER = 10;
    public static final int IDLE_FIELD_NUMBER = 6;
    public static final int IS_DEADLINE_EXPIRED_FIELD_NUMBER = 8;
    public static final int JOB_ID_FIELD_NUMBER = 1;
    public static final int PERIODIC_FIELD_NUMBER = 9;
    public static final int PKG_NAME_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Presence mask whose bit for field n is 1 << (n - 1). For example, jobId (field 1) is 1,
     * batteryIdle (field 5) is 16, periodic (field 9) is 256 and deadline (field 10) is 512. A
     * field whose bit is set is written even if its value equals the default, such as charging =
     * false.
     */
    private int bitField0_;
    private boolean charging_;
    /**
     * Holds either a String or a ByteString. The string getters convert between the two forms and
     * store the converted one back. Because the field is volatile, a swap written by one thread is
     * visible to other threads.
     */
    private volatile Object componentName_;
    private boolean connectivity_;
    private long deadline_;
    private boolean idle_;
    private int jobId_;
    private volatile Object pkgName_;
    private boolean isDeadlineExpired_ = false;
    private long periodic_ = 0;
    private boolean batteryIdle_ = false;
    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared empty message with no presence bits set, empty strings and zero numbers. newBuilder
     * starts from it, and Builder.mergeFrom(JobProto) checks for it by identity.
     */
    private static final JobProto DEFAULT_INSTANCE = new JobProto();
    /**
     * Parses by feeding the input into a new Builder. Whatever the failure, the exception carries
     * buildPartial() of the fields read so far as its unfinished message, and the caller always
     * receives an InvalidProtocolBufferException.
     */
    @Deprecated
    public static final Parser<JobProto> PARSER = new AbstractParser<JobProto>() {
        @Override
        public JobProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A fresh Builder for each call, so concurrent parses share no state.
            Builder builder = JobProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Converted so callers see a single exception type.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // A plain I/O failure from the stream is wrapped rather than rethrown, keeping
                // parsePartialFrom's declared exception type.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Sets every field to its default. buildPartial0 then overwrites only the fields whose Builder
     * bit is set, so unset fields keep these values while bitField0_ starts at 0.
     */
    private JobProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.jobId_ = 0;
        this.pkgName_ = "";
        this.componentName_ = "";
        this.charging_ = false;
        this.batteryIdle_ = false;
        this.idle_ = false;
        this.connectivity_ = false;
        this.isDeadlineExpired_ = false;
        this.periodic_ = 0L;
        this.deadline_ = 0L;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. It leaves every presence bit clear.
     */
    private JobProto() {
        this.jobId_ = 0;
        this.pkgName_ = "";
        this.componentName_ = "";
        this.charging_ = false;
        this.batteryIdle_ = false;
        this.idle_ = false;
        this.connectivity_ = false;
        this.isDeadlineExpired_ = false;
        this.periodic_ = 0L;
        this.deadline_ = 0L;
        this.pkgName_ = "";
        this.componentName_ = "";
    }

    /**
     * The library calls this when it needs a blank instance reflectively, and it gets the same
     * empty state as the default instance.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new JobProto();
    }

    /**
     * Shared with the Builder, and the reflection-based getField and setField calls resolve field
     * numbers and names against it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return TaskComponentsProto.jobDescriptor;
    }

    /**
     * The first call binds TaskComponentsProto's accessor table to this class and its Builder.
     * Later calls return the already bound table.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return TaskComponentsProto.jobFieldAccessorTable.ensureFieldAccessorsInitialized(JobProto.class, Builder.class);
    }

    /**
     * Bit 1 corresponds to field 1. The other has* methods follow the 1 << (n - 1) rule.
     */
    @Override
    public boolean hasJobId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getJobId() {
        return this.jobId_;
    }

    @Override
    public boolean hasPkgName() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * Parsing stores the raw ByteString. The first read decodes it as UTF-8 and caches the String
     * only when the bytes are valid UTF-8. With invalid bytes, every call decodes again, with
     * malformed sequences replaced, and getPkgNameBytes still returns the original bytes.
     */
    @Override
    public String getPkgName() {
        Object obj = this.pkgName_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.pkgName_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * The reverse of getPkgName: it encodes a stored String once and caches the ByteString. The
     * field therefore flips form according to the last getter used, while valid UTF-8 content
     * stays the same either way.
     */
    @Override
    public ByteString getPkgNameBytes() {
        Object obj = this.pkgName_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.pkgName_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasComponentName() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Same lazy decode-and-cache approach as getPkgName, applied to componentName_.
     */
    @Override
    public String getComponentName() {
        Object obj = this.componentName_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.componentName_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getComponentNameBytes() {
        Object obj = this.componentName_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.componentName_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasCharging() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public boolean getCharging() {
        return this.charging_;
    }

    @Override
    public boolean hasBatteryIdle() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public boolean getBatteryIdle() {
        return this.batteryIdle_;
    }

    @Override
    public boolean hasIdle() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public boolean getIdle() {
        return this.idle_;
    }

    @Override
    public boolean hasConnectivity() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public boolean getConnectivity() {
        return this.connectivity_;
    }

    @Override
    public boolean hasIsDeadlineExpired() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override
    public boolean getIsDeadlineExpired() {
        return this.isDeadlineExpired_;
    }

    @Override
    public boolean hasPeriodic() {
        return (this.bitField0_ & 256) != 0;
    }

    /**
     * The value is returned as the raw long. A wire value above Long.MAX_VALUE, read with
     * readUInt64, appears here as negative.
     */
    @Override
    public long getPeriodic() {
        return this.periodic_;
    }

    @Override
    public boolean hasDeadline() {
        return (this.bitField0_ & 512) != 0;
    }

    @Override
    public long getDeadline() {
        return this.deadline_;
    }

    /**
     * The message has no required fields, so the first call stores 1 and every call returns true.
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
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Emits only the present fields, in ascending field-number order. It then writes the unknown
     * fields kept from parsing, so data for field numbers this class does not handle survives a
     * parse-and-write round trip. writeString accepts either stored string form.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.jobId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.pkgName_);
        }
        if ((this.bitField0_ & 4) != 0) {
            GeneratedMessageV3.writeString(output, 3, this.componentName_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.charging_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeBool(5, this.batteryIdle_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeBool(6, this.idle_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeBool(7, this.connectivity_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeBool(8, this.isDeadlineExpired_);
        }
        if ((this.bitField0_ & 256) != 0) {
            // Unsigned varint encoding: a negative long takes the full ten bytes, while small
            // non-negative values take one or two.
            output.writeUInt64(9, this.periodic_);
        }
        if ((this.bitField0_ & 512) != 0) {
            output.writeUInt64(10, this.deadline_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call. The fields do not change after building, so the
     * cached size stays valid. For example, with only jobId = 5 set and no unknown fields, the
     * result is computeInt32Size(1, 5) = 1 tag byte + 1 value byte = 2.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            i2 = 0 + CodedOutputStream.computeInt32Size(1, this.jobId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(2, this.pkgName_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(3, this.componentName_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i2 += CodedOutputStream.computeBoolSize(4, this.charging_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i2 += CodedOutputStream.computeBoolSize(5, this.batteryIdle_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i2 += CodedOutputStream.computeBoolSize(6, this.idle_);
        }
        if ((this.bitField0_ & 64) != 0) {
            i2 += CodedOutputStream.computeBoolSize(7, this.connectivity_);
        }
        if ((this.bitField0_ & 128) != 0) {
            i2 += CodedOutputStream.computeBoolSize(8, this.isDeadlineExpired_);
        }
        if ((this.bitField0_ & 256) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(9, this.periodic_);
        }
        if ((this.bitField0_ & 512) != 0) {
            i2 += CodedOutputStream.computeUInt64Size(10, this.deadline_);
        }
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * For each field, presence is compared first and the value only when both sides have the
     * field, followed by the unknown fields. A message with charging explicitly set to false is
     * therefore unequal to one where charging is unset. Objects that are not JobProto fall back to
     * super.equals.
     */
    @Override
    public boolean equals(Object thatObj) {
        if (thatObj == this) {
            return true;
        }
        if (!(thatObj instanceof JobProto)) {
            return super.equals(thatObj);
        }
        JobProto jobProto = (JobProto) thatObj;
        if (hasJobId() != jobProto.hasJobId()) {
            return false;
        }
        if ((hasJobId() && getJobId() != jobProto.getJobId()) || hasPkgName() != jobProto.hasPkgName()) {
            return false;
        }
        if ((hasPkgName() && !getPkgName().equals(jobProto.getPkgName())) || hasComponentName() != jobProto.hasComponentName()) {
            return false;
        }
        if ((hasComponentName() && !getComponentName().equals(jobProto.getComponentName())) || hasCharging() != jobProto.hasCharging()) {
            return false;
        }
        if ((hasCharging() && getCharging() != jobProto.getCharging()) || hasBatteryIdle() != jobProto.hasBatteryIdle()) {
            return false;
        }
        if ((hasBatteryIdle() && getBatteryIdle() != jobProto.getBatteryIdle()) || hasIdle() != jobProto.hasIdle()) {
            return false;
        }
        if ((hasIdle() && getIdle() != jobProto.getIdle()) || hasConnectivity() != jobProto.hasConnectivity()) {
            return false;
        }
        if ((hasConnectivity() && getConnectivity() != jobProto.getConnectivity()) || hasIsDeadlineExpired() != jobProto.hasIsDeadlineExpired()) {
            return false;
        }
        if ((hasIsDeadlineExpired() && getIsDeadlineExpired() != jobProto.getIsDeadlineExpired()) || hasPeriodic() != jobProto.hasPeriodic()) {
            return false;
        }
        // The last two fields are checked in inverted form. The result is true only when periodic
        // matches, deadline presence and value match, and the unknown fields are equal.
        if ((!hasPeriodic() || getPeriodic() == jobProto.getPeriodic()) && hasDeadline() == jobProto.hasDeadline()) {
            return (!hasDeadline() || getDeadline() == jobProto.getDeadline()) && getUnknownFields().equals(jobProto.getUnknownFields());
        }
        return false;
    }

    /**
     * memoizedHashCode is 0 until computed. A message whose hash really is 0 recomputes it on each
     * call but still gets the same answer.
     */
    @Override
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field folds in its field number before its value, h = (h * 37 + n) * 53 +
        // valueHash, so equal values in different fields change the hash differently. Unset fields
        // are skipped, which keeps the hash consistent with equals.
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasJobId()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getJobId();
        }
        if (hasPkgName()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getPkgName().hashCode();
        }
        if (hasComponentName()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getComponentName().hashCode();
        }
        if (hasCharging()) {
            // Internal.hashBoolean maps true to 1231 and false to 1237, the same as
            // Boolean.hashCode.
            hashCode = (((hashCode * 37) + 4) * 53) + Internal.hashBoolean(getCharging());
        }
        if (hasBatteryIdle()) {
            hashCode = (((hashCode * 37) + 5) * 53) + Internal.hashBoolean(getBatteryIdle());
        }
        if (hasIdle()) {
            hashCode = (((hashCode * 37) + 6) * 53) + Internal.hashBoolean(getIdle());
        }
        if (hasConnectivity()) {
            hashCode = (((hashCode * 37) + 7) * 53) + Internal.hashBoolean(getConnectivity());
        }
        if (hasIsDeadlineExpired()) {
            hashCode = (((hashCode * 37) + 8) * 53) + Internal.hashBoolean(getIsDeadlineExpired());
        }
        if (hasPeriodic()) {
            hashCode = (((hashCode * 37) + 9) * 53) + Internal.hashLong(getPeriodic());
        }
        if (hasDeadline()) {
            hashCode = (((hashCode * 37) + 10) * 53) + Internal.hashLong(getDeadline());
        }
        // Unknown fields contribute last, with their own multiplier of 29.
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * The buffer, ByteString and array variants all call PARSER directly and report bad data as
     * InvalidProtocolBufferException.
     */
    public static JobProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static JobProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static JobProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static JobProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static JobProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static JobProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, which lets an underlying IOException
     * from the stream reach the caller unwrapped.
     */
    public static JobProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static JobProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes. This lets several messages
     * sit back to back on one stream, with each call consuming one of them.
     */
    public static JobProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static JobProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static JobProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static JobProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Each call returns a new Builder with nothing set, because toBuilder on the default instance
     * skips merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Only the prototype's present fields and unknown fields are copied, so its unset fields stay
     * unset in the Builder.
     */
    public static Builder newBuilder(JobProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Merging from the default instance would copy nothing, so that case returns an empty Builder
     * directly.
     */
    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * A Builder attached to a parent reports its changes through onChanged to that parent.
     */
    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Mutable counterpart of JobProto with its own presence mask. Setters store a value, set its
     * bit and call onChanged. clear* methods reset the value and drop the bit. buildPartial copies
     * into a new message, so later setter calls on the same Builder do not alter messages already
     * built.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements JobInfoOrBuilder {
        private boolean batteryIdle_;
        private int bitField0_;
        private boolean charging_;
        /**
         * String or ByteString, converted lazily just as in the message.
         */
        private Object componentName_;
        private boolean connectivity_;
        private long deadline_;
        private boolean idle_;
        private boolean isDeadlineExpired_;
        private int jobId_;
        private long periodic_;
        private Object pkgName_;

        public static final Descriptors.Descriptor getDescriptor() {
            return TaskComponentsProto.jobDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TaskComponentsProto.jobFieldAccessorTable.ensureFieldAccessorsInitialized(JobProto.class, Builder.class);
        }

        /**
         * Starts with bitField0_ at 0, so build() on an untouched Builder yields a message equal
         * to the default instance.
         */
        private Builder() {
            this.pkgName_ = "";
            this.componentName_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.pkgName_ = "";
            this.componentName_ = "";
        }

        /**
         * super.clear() also drops any unknown fields gathered by parsing or merging. After it
         * runs, every field and presence bit is reset.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.jobId_ = 0;
            this.pkgName_ = "";
            this.componentName_ = "";
            this.charging_ = false;
            this.batteryIdle_ = false;
            this.idle_ = false;
            this.connectivity_ = false;
            this.isDeadlineExpired_ = false;
            this.periodic_ = 0L;
            this.deadline_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return TaskComponentsProto.jobDescriptor;
        }

        @Override
        public JobProto getDefaultInstanceForType() {
            return JobProto.getDefaultInstance();
        }

        /**
         * JobProto.isInitialized returns true on every path, so the exception branch is not
         * reached and build returns the same result as buildPartial.
         */
        @Override
        public JobProto build() {
            JobProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * When no bit is set, field copying is skipped entirely, and the result keeps the
         * constructor defaults.
         */
        @Override
        public JobProto buildPartial() {
            JobProto result = new JobProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies each present field and collects its bit. For example, a Builder mask of 514 (bits
         * 2 and 512) gives the result pkgName and deadline only. Strings are copied in whichever
         * form they are stored.
         */
        private void buildPartial0(JobProto result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                result.jobId_ = this.jobId_;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.pkgName_ = this.pkgName_;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.componentName_ = this.componentName_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.charging_ = this.charging_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.batteryIdle_ = this.batteryIdle_;
                to_bitField0_ |= 16;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.idle_ = this.idle_;
                to_bitField0_ |= 32;
            }
            if ((from_bitField0_ & 64) != 0) {
                result.connectivity_ = this.connectivity_;
                to_bitField0_ |= 64;
            }
            if ((from_bitField0_ & 128) != 0) {
                result.isDeadlineExpired_ = this.isDeadlineExpired_;
                to_bitField0_ |= 128;
            }
            if ((from_bitField0_ & 256) != 0) {
                result.periodic_ = this.periodic_;
                to_bitField0_ |= 256;
            }
            if ((from_bitField0_ & 512) != 0) {
                result.deadline_ = this.deadline_;
                to_bitField0_ |= 512;
            }
            // The result's mask is 0 after construction, so OR-ing leaves it equal to the
            // Builder's mask.
            result.bitField0_ |= to_bitField0_;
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

        /**
         * A JobProto takes the typed path. Any other Message is merged reflectively by the
         * superclass using descriptors.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof JobProto) {
                return mergeFrom((JobProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Fields present in other overwrite this Builder's values, while fields absent there leave
         * it untouched, so merging is a field-by-field overlay. Unknown fields are combined rather
         * than replaced.
         */
        public Builder mergeFrom(JobProto other) {
            if (other == JobProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasJobId()) {
                setJobId(other.getJobId());
            }
            if (other.hasPkgName()) {
                // Copies the stored object in whatever form it has, without decoding or validating
                // it.
                this.pkgName_ = other.pkgName_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (other.hasComponentName()) {
                this.componentName_ = other.componentName_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (other.hasCharging()) {
                setCharging(other.getCharging());
            }
            if (other.hasBatteryIdle()) {
                setBatteryIdle(other.getBatteryIdle());
            }
            if (other.hasIdle()) {
                setIdle(other.getIdle());
            }
            if (other.hasConnectivity()) {
                setConnectivity(other.getConnectivity());
            }
            if (other.hasIsDeadlineExpired()) {
                setIsDeadlineExpired(other.getIsDeadlineExpired());
            }
            if (other.hasPeriodic()) {
                setPeriodic(other.getPeriodic());
            }
            if (other.hasDeadline()) {
                setDeadline(other.getDeadline());
            }
            // The final onChanged runs even when other had no present fields.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until parseUnknownField returns
         * false. A field seen twice keeps its last value. A tag is field << 3 | wire type: 18 = 2
         * << 3 | 2 is pkgName's length-delimited bytes, and 80 = 10 << 3 | 0 is deadline's varint.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            boolean done = false;
            // Throws NullPointerException for a null registry before any input is read.
            extensionRegistry.getClass();
            try {
                while (!done) {
                    // Each branch matches one exact tag. A known field number arriving with
                    // another wire type, such as tag 10 (field 1, length-delimited), does not
                    // match and is kept as an unknown field instead of setting jobId.
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.jobId_ = input.readInt32();
                        this.bitField0_ |= 1;
                    } else if (tag == 18) {
                        // Strings are taken as raw bytes with no UTF-8 check here. Decoding
                        // happens later in the getters.
                        this.pkgName_ = input.readBytes();
                        this.bitField0_ |= 2;
                    } else if (tag == 26) {
                        this.componentName_ = input.readBytes();
                        this.bitField0_ |= 4;
                    } else if (tag == 32) {
                        this.charging_ = input.readBool();
                        this.bitField0_ |= 8;
                    } else if (tag == 40) {
                        this.batteryIdle_ = input.readBool();
                        this.bitField0_ |= 16;
                    } else if (tag == 48) {
                        this.idle_ = input.readBool();
                        this.bitField0_ |= 32;
                    } else if (tag == 56) {
                        this.connectivity_ = input.readBool();
                        this.bitField0_ |= 64;
                    } else if (tag == 64) {
                        this.isDeadlineExpired_ = input.readBool();
                        this.bitField0_ |= 128;
                    } else if (tag == 72) {
                        this.periodic_ = input.readUInt64();
                        this.bitField0_ |= 256;
                    } else if (tag != 80) {
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        this.deadline_ = input.readUInt64();
                        this.bitField0_ |= 512;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // When the protobuf exception wraps a stream IOException, that IOException is
                // thrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent Builder learns of the fields assigned before
                // the error.
                onChanged();
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public boolean hasJobId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getJobId() {
            return this.jobId_;
        }

        /**
         * Setters chain by returning this, and each call marks the field present even when the
         * value equals the default.
         */
        public Builder setJobId(int value) {
            this.jobId_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearJobId() {
            // -2 is ~1 in two's complement, so only the jobId bit is cleared. The later clear*
            // masks follow the same pattern, for example -3 = ~2 and -513 = ~512.
            this.bitField0_ &= -2;
            this.jobId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPkgName() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * Same decode-and-cache behavior as the message's getPkgName, here applied to the
         * Builder's own field.
         */
        @Override
        public String getPkgName() {
            Object ref = this.pkgName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.pkgName_ = s;
                }
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getPkgNameBytes() {
            Object ref = this.pkgName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.pkgName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setPkgName(String value) {
            // getClass() throws NullPointerException on null before any state changes, so a
            // rejected call leaves the Builder as it was.
            value.getClass();
            this.pkgName_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearPkgName() {
            // The default instance's pkgName is "", so clearing restores an empty string and drops
            // the presence bit.
            this.pkgName_ = JobProto.getDefaultInstance().getPkgName();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without a UTF-8 check. Invalid bytes stay as a ByteString, and
         * getPkgName decodes them with replacement characters on every call.
         */
        public Builder setPkgNameBytes(ByteString value) {
            value.getClass();
            this.pkgName_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public boolean hasComponentName() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getComponentName() {
            Object ref = this.componentName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.componentName_ = s;
                }
                return s;
            }
            return (String) ref;
        }

        @Override
        public ByteString getComponentNameBytes() {
            Object ref = this.componentName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.componentName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public Builder setComponentName(String value) {
            value.getClass();
            this.componentName_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearComponentName() {
            this.componentName_ = JobProto.getDefaultInstance().getComponentName();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public Builder setComponentNameBytes(ByteString value) {
            value.getClass();
            this.componentName_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCharging() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public boolean getCharging() {
            return this.charging_;
        }

        public Builder setCharging(boolean value) {
            this.charging_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearCharging() {
            this.bitField0_ &= -9;
            this.charging_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasBatteryIdle() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public boolean getBatteryIdle() {
            return this.batteryIdle_;
        }

        public Builder setBatteryIdle(boolean value) {
            this.batteryIdle_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearBatteryIdle() {
            this.bitField0_ &= -17;
            this.batteryIdle_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasIdle() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public boolean getIdle() {
            return this.idle_;
        }

        public Builder setIdle(boolean value) {
            this.idle_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearIdle() {
            this.bitField0_ &= -33;
            this.idle_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasConnectivity() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public boolean getConnectivity() {
            return this.connectivity_;
        }

        public Builder setConnectivity(boolean value) {
            this.connectivity_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearConnectivity() {
            this.bitField0_ &= -65;
            this.connectivity_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasIsDeadlineExpired() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public boolean getIsDeadlineExpired() {
            return this.isDeadlineExpired_;
        }

        public Builder setIsDeadlineExpired(boolean value) {
            this.isDeadlineExpired_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder clearIsDeadlineExpired() {
            this.bitField0_ &= -129;
            this.isDeadlineExpired_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPeriodic() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public long getPeriodic() {
            return this.periodic_;
        }

        /**
         * Any long is accepted. On the wire it is written as an unsigned 64-bit varint, so
         * negative values round-trip as the same bit pattern.
         */
        public Builder setPeriodic(long value) {
            this.periodic_ = value;
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder clearPeriodic() {
            this.bitField0_ &= -257;
            this.periodic_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public boolean hasDeadline() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public long getDeadline() {
            return this.deadline_;
        }

        public Builder setDeadline(long value) {
            this.deadline_ = value;
            this.bitField0_ |= 512;
            onChanged();
            return this;
        }

        public Builder clearDeadline() {
            this.bitField0_ &= -513;
            this.deadline_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Unknown fields set here are carried into built messages and are written after the known
         * fields by writeTo.
         */
        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Returns the same object on every call, which lets Builder.mergeFrom detect it by identity.
     */
    public static JobProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<JobProto> parser() {
        return PARSER;
    }

    /**
     * Exposes the same shared PARSER as parser(), which the library uses when parsing this type
     * generically.
     */
    @Override
    public Parser<JobProto> getParserForType() {
        return PARSER;
    }

    @Override
    public JobProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
