/*
 * Holds one immutable record of two unsigned 64-bit numbers and three strings, each with its own
 * presence bit, and converts it to and from the protobuf wire format. The nested Builder collects
 * values through setters, the parser or merges, and records which fields were set in a bit mask.
 * buildPartial copies only those fields into a new message. writeTo, getSerializedSize, equals and
 * hashCode all consult the message's own bit mask, so unset fields never reach the wire or take
 * part in comparison. Strings are kept as either String or ByteString and converted lazily by the
 * getters, which cache the converted form.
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
 * Read-only once built; callers read it through the shared MiniProgramSessionOrBuilder interface,
 * which the Builder also implements, so the same read code works on either.
 */
public final class MiniProgramProto extends GeneratedMessageV3 implements
        MiniProgramSessionOrBuilder {
    private static final long serialVersionUID = 0;

    private MiniProgramProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts every string at empty and leaves all presence bits clear, so the default instance
     * returns "" and 0 rather than null.
     */
    private MiniProgramProto() {
        pkgName_ = "";
        activityName_ = "";
        miniProgramName_ = "";
    }

    /**
     * Hook the GeneratedMessageV3 base calls when it needs a fresh, empty instance of this type.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new MiniProgramProto();
    }

    /**
     * The descriptor comes from AppInfoProto, and the Builder returns the same object, so
     * reflection sees one schema for both.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return AppInfoProto.internal_static_datum_MiniProgramProto_descriptor;
    }

    /**
     * Binds the reflective field accessors to this class and Builder on first use; the reflective
     * getField and setField calls of the base class depend on this table.
     */
    @Override
    protected FieldAccessorTable
            internalGetFieldAccessorTable() {
        return AppInfoProto.internal_static_datum_MiniProgramProto_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MiniProgramProto.class, Builder.class);
    }

    /**
     * Presence mask: 1 enterTime, 2 pkgName, 4 activityName, 8 miniProgramName, 16 exitTime; a
     * field whose bit is clear is skipped when writing, comparing and hashing.
     */
    private int bitField0_;
    /**
     * Each string field holds either a String or a ByteString; the getters swap in the converted
     * form, and volatile makes that cached swap visible to other threads reading the same message.
     */
    private volatile Object pkgName_ = "";
    private volatile Object activityName_ = "";
    private volatile Object miniProgramName_ = "";

    /**
     * -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Presence, not value: a field explicitly set to 0 still reports true here.
     */
    @Override
    public boolean hasEnterTime() {
        return ((bitField0_ & 1) != 0);
    }

    private long enterTime_ = 0L;

    @Override
    public long getEnterTime() {
        return enterTime_;
    }

    @Override
    public boolean hasPkgName() {
        return ((bitField0_ & 2) != 0);
    }

    /**
     * Decodes the bytes read off the wire on first access; the decoded String is cached only when
     * the bytes are valid UTF-8, so malformed input is decoded again on each call and the original
     * bytes stay in place for writeTo.
     */
    @Override
    public String getPkgName() {
        Object ref = pkgName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pkgName_ = s;
            }
            return s;
        }
    }

    /**
     * Encodes the String to UTF-8 and caches the bytes in place of it; a later getPkgName decodes
     * them once more and caches the String again.
     */
    @Override
    public ByteString getPkgNameBytes() {
        Object ref = pkgName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            pkgName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Uses bit 4 of the presence mask.
     */
    @Override
    public boolean hasActivityName() {
        return ((bitField0_ & 4) != 0);
    }

    /**
     * Same lazy decode and cache-if-valid-UTF-8 rule as getPkgName.
     */
    @Override
    public String getActivityName() {
        Object ref = activityName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                activityName_ = s;
            }
            return s;
        }
    }

    /**
     * Caches the encoded bytes in place of the String, as getPkgNameBytes does.
     */
    @Override
    public ByteString getActivityNameBytes() {
        Object ref = activityName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            activityName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Uses bit 8 of the presence mask.
     */
    @Override
    public boolean hasMiniProgramName() {
        return ((bitField0_ & 8) != 0);
    }

    /**
     * Same lazy decode and cache-if-valid-UTF-8 rule as getPkgName.
     */
    @Override
    public String getMiniProgramName() {
        Object ref = miniProgramName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                miniProgramName_ = s;
            }
            return s;
        }
    }

    /**
     * Caches the encoded bytes in place of the String, as getPkgNameBytes does.
     */
    @Override
    public ByteString getMiniProgramNameBytes() {
        Object ref = miniProgramName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            miniProgramName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Uses bit 16 of the presence mask.
     */
    @Override
    public boolean hasExitTime() {
        return ((bitField0_ & 16) != 0);
    }

    private long exitTime_ = 0L;

    @Override
    public long getExitTime() {
        return exitTime_;
    }

    /**
     * The message has no required fields, so the first call stores 1 and every later call returns
     * it directly.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Emits the present fields in ascending field-number order and then re-emits any unknown
     * fields kept from parsing. With only pkgName = "ab" set, the output is the tag byte 18, the
     * length 2, and the two bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (((bitField0_ & 1) != 0)) {
            output.writeUInt64(1, enterTime_);
        }
        if (((bitField0_ & 2) != 0)) {
            // writeString accepts either stored form, so writing never forces a String-to-bytes
            // conversion to be cached.
            GeneratedMessageV3.writeString(output, 2, pkgName_);
        }
        if (((bitField0_ & 4) != 0)) {
            GeneratedMessageV3.writeString(output, 3, activityName_);
        }
        if (((bitField0_ & 8) != 0)) {
            GeneratedMessageV3.writeString(output, 4, miniProgramName_);
        }
        if (((bitField0_ & 16) != 0)) {
            output.writeUInt64(5, exitTime_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. Caching holds because
     * the fields of a built message never change value; the getters only swap the representation
     * of the same text.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 1) != 0)) {
            // For example, enterTime 300 costs 3 bytes: 1 tag byte plus 2 varint bytes, because
            // 300 needs 9 bits and each varint byte carries 7.
            size += CodedOutputStream.computeUInt64Size(1, enterTime_);
        }
        if (((bitField0_ & 2) != 0)) {
            size += GeneratedMessageV3.computeStringSize(2, pkgName_);
        }
        if (((bitField0_ & 4) != 0)) {
            size += GeneratedMessageV3.computeStringSize(3, activityName_);
        }
        if (((bitField0_ & 8) != 0)) {
            size += GeneratedMessageV3.computeStringSize(4, miniProgramName_);
        }
        if (((bitField0_ & 16) != 0)) {
            size += CodedOutputStream.computeUInt64Size(5, exitTime_);
        }
        // Unknown fields count toward the size because writeTo writes them back out.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares presence first and then the value, so backing values of unset fields never matter.
     * Strings are compared in their decoded form, and objects of any other type are handed to the
     * base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MiniProgramProto)) {
            return super.equals(obj);
        }
        MiniProgramProto other = (MiniProgramProto) obj;

        if (hasEnterTime() != other.hasEnterTime()) {
            return false;
        }
        if (hasEnterTime()) {
            if (getEnterTime()
                    != other.getEnterTime()) {
                return false;
            }
        }
        if (hasPkgName() != other.hasPkgName()) {
            return false;
        }
        if (hasPkgName()) {
            if (!getPkgName()
                    .equals(other.getPkgName())) {
                return false;
            }
        }
        if (hasActivityName() != other.hasActivityName()) {
            return false;
        }
        if (hasActivityName()) {
            if (!getActivityName()
                    .equals(other.getActivityName())) {
                return false;
            }
        }
        if (hasMiniProgramName() != other.hasMiniProgramName()) {
            return false;
        }
        if (hasMiniProgramName()) {
            if (!getMiniProgramName()
                    .equals(other.getMiniProgramName())) {
                return false;
            }
        }
        if (hasExitTime() != other.hasExitTime()) {
            return false;
        }
        if (hasExitTime()) {
            if (getExitTime()
                    != other.getExitTime()) {
                return false;
            }
        }
        // Unrecognized data kept from parsing also counts, so two messages that differ only there
        // are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed. The hash mixes in the
     * descriptor, then the field number and value of each present field, then the unknown fields.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasEnterTime()) {
            // Adding the field number before the value keeps the same number stored in enterTime
            // and in exitTime from hashing alike.
            hash = (37 * hash) + ENTER_TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getEnterTime());
        }
        if (hasPkgName()) {
            hash = (37 * hash) + PKG_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getPkgName().hashCode();
        }
        if (hasActivityName()) {
            hash = (37 * hash) + ACTIVITY_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getActivityName().hashCode();
        }
        if (hasMiniProgramName()) {
            hash = (37 * hash) + MINI_PROGRAM_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getMiniProgramName().hashCode();
        }
        if (hasExitTime()) {
            hash = (37 * hash) + EXIT_TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getExitTime());
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands the data to PARSER; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static MiniProgramProto parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MiniProgramProto parseFrom(ByteBuffer data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MiniProgramProto parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MiniProgramProto parseFrom(ByteString data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MiniProgramProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MiniProgramProto parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, so I/O failures reach the caller as
     * IOException rather than as a parse error.
     */
    public static MiniProgramProto parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MiniProgramProto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, which lets several
     * messages share one stream back to back.
     */
    public static MiniProgramProto parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static MiniProgramProto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static MiniProgramProto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static MiniProgramProto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance has nothing set, so this yields an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the fields present on the prototype; see Builder.mergeFrom.
     */
    public static Builder newBuilder(MiniProgramProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips the merge, since there is nothing to copy.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a Builder attached to a parent builder, which the base class notifies on changes.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static MiniProgramProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created once in the static block with every presence bit clear; mergeFrom recognizes it by
     * identity and skips it.
     */
    private static final MiniProgramProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MiniProgramProto();
    }

    public static Parser<MiniProgramProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<MiniProgramProto> getParserForType() {
        return PARSER;
    }

    @Override
    public MiniProgramProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses by filling a fresh Builder. On any failure, the fields read so far are attached to
     * the exception as an unfinished message, so callers can inspect what was decoded before the
     * error.
     */
    @Deprecated
    public static final Parser<MiniProgramProto> PARSER =
            new AbstractParser<MiniProgramProto>() {
                @Override
                public MiniProgramProto parsePartialFrom(CodedInputStream input,
                                                         ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // An unset required field would surface here, but this message declares
                        // none, so buildPartial is used even on success.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other I/O errors are wrapped so that every failure of this parser has
                        // the single InvalidProtocolBufferException type.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial is used on success as well, because Builder.isInitialized
                    // always returns true.
                    return builder.buildPartial();
                }
            };

    /**
     * Mutable counterpart of the message. Its own bitField0_ uses the same bit layout and records
     * which fields were set, merged or parsed; buildPartial copies only those fields.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements MiniProgramSessionOrBuilder {
        private int bitField0_;

        public static final Descriptors.Descriptor getDescriptor() {
            return AppInfoProto.internal_static_datum_MiniProgramProto_descriptor;
        }

        @Override
        protected FieldAccessorTable
                internalGetFieldAccessorTable() {
            return AppInfoProto.internal_static_datum_MiniProgramProto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MiniProgramProto.class, Builder.class);
        }

        @Override
        public boolean hasEnterTime() {
            return ((bitField0_ & 1) != 0);
        }

        private long enterTime_;

        @Override
        public long getEnterTime() {
            return enterTime_;
        }

        /**
         * Any value, 0 included, sets the presence bit, so a field set to 0 is written out while a
         * cleared one is not.
         */
        public Builder setEnterTime(long value) {

            enterTime_ = value;
            bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Clears the presence bit and resets the value, so hasEnterTime turns false and the field
         * is left out of the built message.
         */
        public Builder clearEnterTime() {
            bitField0_ = (bitField0_ & ~1);
            enterTime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPkgName() {
            return ((bitField0_ & 2) != 0);
        }

        /**
         * Holds a String from setPkgName or a ByteString from setPkgNameBytes, the parser or a
         * merge; the getters convert between the two as the message getters do.
         */
        private Object pkgName_ = "";

        @Override
        public String getPkgName() {
            Object ref = pkgName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pkgName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getPkgNameBytes() {
            Object ref = pkgName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                pkgName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected before any state changes; an empty string is accepted and still marks
         * the field present.
         */
        public Builder setPkgName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pkgName_ = value;
            bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, which is "" from its private constructor, and
         * clears bit 2.
         */
        public Builder clearPkgName() {
            pkgName_ = getDefaultInstance().getPkgName();
            bitField0_ = (bitField0_ & ~2);
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without checking UTF-8; invalid bytes are decoded with replacement
         * characters only when getPkgName is called.
         */
        public Builder setPkgNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pkgName_ = value;
            bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public boolean hasActivityName() {
            return ((bitField0_ & 4) != 0);
        }

        private Object activityName_ = "";

        @Override
        public String getActivityName() {
            Object ref = activityName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    activityName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getActivityNameBytes() {
            Object ref = activityName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                activityName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; any other string marks bit 4.
         */
        public Builder setActivityName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            activityName_ = value;
            bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * Resets to "" and clears bit 4.
         */
        public Builder clearActivityName() {
            activityName_ = getDefaultInstance().getActivityName();
            bitField0_ = (bitField0_ & ~4);
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without checking UTF-8, like setPkgNameBytes.
         */
        public Builder
                setActivityNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            activityName_ = value;
            bitField0_ |= 4;
            onChanged();
            return this;
        }

        @Override
        public boolean hasMiniProgramName() {
            return ((bitField0_ & 8) != 0);
        }

        private Object miniProgramName_ = "";

        @Override
        public String getMiniProgramName() {
            Object ref = miniProgramName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    miniProgramName_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMiniProgramNameBytes() {
            Object ref = miniProgramName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                miniProgramName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; any other string marks bit 8.
         */
        public Builder setMiniProgramName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            miniProgramName_ = value;
            bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * Resets to "" and clears bit 8.
         */
        public Builder clearMiniProgramName() {
            miniProgramName_ = getDefaultInstance().getMiniProgramName();
            bitField0_ = (bitField0_ & ~8);
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without checking UTF-8, like setPkgNameBytes.
         */
        public Builder
                setMiniProgramNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            miniProgramName_ = value;
            bitField0_ |= 8;
            onChanged();
            return this;
        }

        @Override
        public boolean hasExitTime() {
            return ((bitField0_ & 16) != 0);
        }

        private long exitTime_;

        @Override
        public long getExitTime() {
            return exitTime_;
        }

        /**
         * Any value, 0 included, marks bit 16.
         */
        public Builder setExitTime(long value) {

            exitTime_ = value;
            bitField0_ |= 16;
            onChanged();
            return this;
        }

        /**
         * Clears bit 16 and resets the value to 0.
         */
        public Builder clearExitTime() {
            bitField0_ = (bitField0_ & ~16);
            exitTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * No required fields exist, so build() never rejects a Builder for missing values.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Other types go through the base class's generic field-by-field merge.
         */
        @Override
        public Builder mergeFrom(
                Message other) {
            if (other instanceof MiniProgramProto) {
                return mergeFrom((MiniProgramProto) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Present fields of other overwrite this Builder's fields, and absent ones leave them as
         * they are. For example, a Builder holding pkgName "a" and exitTime 5, merged with a
         * message holding only pkgName "b", ends with pkgName "b" and exitTime 5.
         */
        public Builder mergeFrom(MiniProgramProto other) {
            if (other == MiniProgramProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasEnterTime()) {
                setEnterTime(other.getEnterTime());
            }
            if (other.hasPkgName()) {
                // Copies the stored representation directly, so a ByteString stays undecoded until
                // read.
                pkgName_ = other.pkgName_;
                bitField0_ |= 2;
                onChanged();
            }
            if (other.hasActivityName()) {
                activityName_ = other.activityName_;
                bitField0_ |= 4;
                onChanged();
            }
            if (other.hasMiniProgramName()) {
                miniProgramName_ = other.miniProgramName_;
                bitField0_ |= 8;
                onChanged();
            }
            if (other.hasExitTime()) {
                setExitTime(other.getExitTime());
            }
            // Unknown fields are merged in, so data this schema does not recognize survives a
            // round trip through the Builder.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * The result starts with a clear bitField0_ and empty defaults from its field
         * initializers; only fields whose bit is set here are copied over, and their bits are ORed
         * into the result.
         */
        private void buildPartial0(
                MiniProgramProto result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 1) != 0)) {
                result.enterTime_ = enterTime_;
                to_bitField0_ |= 1;
            }
            if (((from_bitField0_ & 2) != 0)) {
                result.pkgName_ = pkgName_;
                to_bitField0_ |= 2;
            }
            if (((from_bitField0_ & 4) != 0)) {
                result.activityName_ = activityName_;
                to_bitField0_ |= 4;
            }
            if (((from_bitField0_ & 8) != 0)) {
                result.miniProgramName_ = miniProgramName_;
                to_bitField0_ |= 8;
            }
            if (((from_bitField0_ & 16) != 0)) {
                result.exitTime_ = exitTime_;
                to_bitField0_ |= 16;
            }
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Resets every value and the whole presence mask at once, plus the unknown fields via
         * super.clear().
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            enterTime_ = 0L;
            pkgName_ = "";
            activityName_ = "";
            miniProgramName_ = "";
            exitTime_ = 0L;
            return this;
        }

        /**
         * The overrides from here to setRepeatedField only delegate to the base class, narrowing
         * the return type to Builder so calls can be chained.
         */
        @Override
        public Builder clone() {
            return super.clone();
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
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Descriptors.Descriptor
                getDescriptorForType() {
            return AppInfoProto.internal_static_datum_MiniProgramProto_descriptor;
        }

        @Override
        public MiniProgramProto getDefaultInstanceForType() {
            return MiniProgramProto.getDefaultInstance();
        }

        /**
         * Because isInitialized is always true here, this returns the same result as buildPartial.
         */
        @Override
        public MiniProgramProto build() {
            MiniProgramProto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * With no bit set, the copy step is skipped and the result keeps its defaults; onBuilt
         * tells the base builder that a message was produced.
         */
        @Override
        public MiniProgramProto buildPartial() {
            MiniProgramProto result = new MiniProgramProto(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        @Override
        public final Builder
                setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Reads tags until tag 0, which marks end of input. Each tag is the field number shifted
         * left by 3 and ORed with the wire type: 8 is field 1 as a varint, 18 is field 2
         * length-delimited, 26 is field 3, 34 is field 4 and 40 is field 5 as a varint. A field
         * seen twice keeps its last value.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before anything is read.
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
                        case 8: {
                            enterTime_ = input.readUInt64();
                            bitField0_ |= 1;
                            break;
                        }
                        case 18: {
                            // Strings are kept as raw bytes here; decoding is deferred to the
                            // getters.
                            pkgName_ = input.readBytes();
                            bitField0_ |= 2;
                            break;
                        }
                        case 26: {
                            activityName_ = input.readBytes();
                            bitField0_ |= 4;
                            break;
                        }
                        case 34: {
                            miniProgramName_ = input.readBytes();
                            bitField0_ |= 8;
                            break;
                        }
                        case 40: {
                            exitTime_ = input.readUInt64();
                            bitField0_ |= 16;
                            break;
                        }
                        // Unrecognized tags are kept as unknown fields; parseUnknownField returns
                        // false on an end-group tag, which also ends the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an I/O failure, the underlying IOException is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners are notified that the fields read
                // before the error are now in the Builder.
                onChanged();
            }
            return this;
        }
    }

    /**
     * Field numbers used by hashCode; each equals the matching wire tag shifted right by 3, for
     * example 18 >> 3 = 2 for pkgName.
     */
    public static final int ENTER_TIME_FIELD_NUMBER = 1;
    public static final int PKG_NAME_FIELD_NUMBER = 2;
    public static final int ACTIVITY_NAME_FIELD_NUMBER = 3;
    public static final int MINI_PROGRAM_NAME_FIELD_NUMBER = 4;
    public static final int EXIT_TIME_FIELD_NUMBER = 5;
}
