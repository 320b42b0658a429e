/*
 * Holds a message with three optional fields: a text result, an integer version and a trace
 * identifier. Each field's presence is tracked as one bit of an int mask, so "unset" and "set to
 * the default" stay distinct. The Builder collects values and presence bits, and buildPartial
 * copies only the set fields into a new instance. Parsing runs through PARSER, which feeds a fresh
 * Builder from a CodedInputStream. writeTo and getSerializedSize emit only present fields, in
 * field-number order, followed by any unknown fields; the size and hash are computed once and
 * cached.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An immutable protobuf message with three optional fields: appResult (string, 1),
 * appRecommendVersion (int32, 2) and traceID (string, 3). Build it with Builder,
 * and read it with parser() or the parseFrom overloads.
 */
public final class AppRecommendResult extends
        GeneratedMessageV3 implements
        AppRecommendOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance with no presence bits set. newBuilder starts from it, toBuilder skips
     * merging for it, and Builder.mergeFrom returns at once when handed it.
     */
    private static final AppRecommendResult DEFAULT_INSTANCE = new AppRecommendResult();
    @Deprecated
    public static final Parser<AppRecommendResult> PARSER =
            new AbstractParser<AppRecommendResult>() {
                // Every parse entry point ends here. A fresh Builder reads the stream, and on any
                // failure the fields read so far are attached to the thrown exception as the
                // unfinished message.
                @Override
                public AppRecommendResult parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The exception already carries the parse position, so only the partial
                        // message is added before it is rethrown.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Converted so that callers of the parser see only
                        // InvalidProtocolBufferException, not the unchecked uninitialized form.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Plain I/O failures are wrapped so that the partial message can travel
                        // with them.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial is enough here because no field is required, so the
                    // isInitialized check in build would always pass.
                    return builder.buildPartial();
                }
            };
    /**
     * These numbers fix the wire tags that mergeFrom matches, tag = (number << 3) | wire type. The
     * strings use type 2, so 1 gives 10 and 3 gives 26; the varint int32 uses type 0, so 2 gives
     * 16.
     */
    public static final int APPRESULT_FIELD_NUMBER = 1;
    public static final int APPRECOMMENDVERSION_FIELD_NUMBER = 2;
    public static final int TRACEID_FIELD_NUMBER = 3;

    /**
     * Only base state such as unknown fields is taken from the builder here; field values and
     * presence bits are copied afterwards by buildPartial0.
     */
    private AppRecommendResult(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for the default instance and newInstance; both strings start as "", matching the field
     * initializers.
     */
    private AppRecommendResult() {
        appResult_ = "";
        traceID_ = "";
    }

    @Override
    protected Object newInstance(final GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new AppRecommendResult();
    }

    public static AppRecommendResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public AppRecommendResult getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AppRecommendResult> parser() {
        return PARSER;
    }

    @Override
    public Parser<AppRecommendResult> getParserForType() {
        return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IntentProto.AppRecommendResultDescriptor;
    }

    /**
     * <code>optional string appResult = 1;</code>
     *
     * @return Whether the appResult field is set.
     */
    @Override
    public boolean hasAppResult() {
        // Bit 0x1 of the mask marks appResult as present, independent of whether its value is
        // empty.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>optional string appResult = 1;</code>
     *
     * @return The appResult.
     */
    @Override
    public String getAppResult() {
        // The field holds either a String or the raw ByteString read from the wire. Bytes are
        // decoded on demand, and the decoded form is cached only when the bytes are valid UTF-8,
        // so invalid input keeps its original bytes for getAppResultBytes and re-serialization.
        // Because the field is volatile, a concurrent reader sees one complete form or the other,
        // and both represent the same value.
        Object ref = appResult_;
        if (ref instanceof String)
        {
            return (String) ref;
        }
        else
        {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appResult_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string appResult = 1;</code>
     *
     * @return The bytes for appResult.
     */
    @Override
    public ByteString getAppResultBytes() {
        // This is the reverse of getAppResult: a String is encoded once and the ByteString
        // replaces it in the field, so later byte reads and writeTo skip the encoding.
        Object ref = appResult_;
        if (ref instanceof String)
        {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appResult_ = b;
            return b;
        }
        else
        {
            return (ByteString) ref;
        }
    }

    /**
     * <code>optional int32 appRecommendVersion = 2;</code>
     *
     * @return Whether the appRecommendVersion field is set.
     */
    @Override
    public boolean hasAppRecommendVersion() {
        // Bit 0x2; needed because getAppRecommendVersion returns 0 both when unset and when
        // explicitly set to 0.
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <code>optional int32 appRecommendVersion = 2;</code>
     *
     * @return The appRecommendVersion.
     */
    @Override
    public int getAppRecommendVersion() {
        return appRecommendVersion_;
    }

    /**
     * <code>optional string traceID = 3;</code>
     *
     * @return Whether the traceID field is set.
     */
    @Override
    public boolean hasTraceID() {
        // Bit 0x4 marks traceID as present.
        return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <code>optional string traceID = 3;</code>
     *
     * @return The traceID.
     */
    @Override
    public String getTraceID() {
        // Same lazy decode and caching rule as getAppResult: the decoded string is cached only
        // when the bytes are valid UTF-8.
        Object ref = traceID_;
        if (ref instanceof String)
        {
            return (String) ref;
        }
        else
        {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                traceID_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string traceID = 3;</code>
     *
     * @return The bytes for traceID.
     */
    @Override
    public ByteString getTraceIDBytes() {
        // The encoded bytes replace the String in the field so they are reused by later byte reads
        // and by serialization.
        Object ref = traceID_;
        if (ref instanceof String)
        {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            traceID_ = b;
            return b;
        }
        else
        {
            return (ByteString) ref;
        }
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Supplies the reflective accessors used by generic field access such as setField and the
        // reflective merge, tying this class and Builder to the message descriptor.
        return IntentProto.AppRecommendResultFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AppRecommendResult.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The cached value is -1 for not yet computed, 1 for initialized and 0 for not
        // initialized. With no required fields the check always resolves to true, and the result
        // is cached.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
        {
            return true;
        }
        if (isInitialized == 0)
        {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number and only when their presence bit is set, so
        // an unset field adds no bytes at all.
        if (((bitField0_ & 0x00000001) != 0))
        {
            // writeString accepts either the String or the ByteString form held in the field, so
            // no decode is forced here.
            GeneratedMessageV3.writeString(output, 1, appResult_);
        }
        if (((bitField0_ & 0x00000002) != 0))
        {
            output.writeInt32(2, appRecommendVersion_);
        }
        if (((bitField0_ & 0x00000004) != 0))
        {
            GeneratedMessageV3.writeString(output, 3, traceID_);
        }
        // Unknown fields kept from parsing are written last, so data from fields this class does
        // not know survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The message cannot change after construction, so the first
        // result stays valid.
        int size = memoizedSize;
        if (size != -1)
        {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) != 0))
        {
            // The same presence checks as in writeTo must be used here, or the computed size would
            // not match the bytes written.
            size += GeneratedMessageV3.computeStringSize(1, appResult_);
        }
        if (((bitField0_ & 0x00000002) != 0))
        {
            // Example: a version of 5 costs 1 tag byte plus 1 varint byte, which is 2. A negative
            // int32 is sign-extended to a 10-byte varint, so it costs 11.
            size += CodedOutputStream.computeInt32Size(2, appRecommendVersion_);
        }
        if (((bitField0_ & 0x00000004) != 0))
        {
            size += GeneratedMessageV3.computeStringSize(3, traceID_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares presence first and then values, so a message with appResult unset is not equal
        // to one with appResult set to "", even though both getters return "".
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof AppRecommendResult))
        {
            // Objects of other types fall back to the base comparison instead of returning false
            // outright.
            return super.equals(obj);
        }
        AppRecommendResult other = (AppRecommendResult) obj;

        if (hasAppResult() != other.hasAppResult())
        {
            return false;
        }
        if (hasAppResult())
        {
            // getAppResult decodes either held form, so a String-backed and a ByteString-backed
            // message with the same text compare equal.
            if (!getAppResult().equals(other.getAppResult()))
            {
                return false;
            }
        }
        if (hasAppRecommendVersion() != other.hasAppRecommendVersion())
        {
            return false;
        }
        if (hasAppRecommendVersion())
        {
            if (getAppRecommendVersion() != other.getAppRecommendVersion())
            {
                return false;
            }
        }
        if (hasTraceID() != other.hasTraceID())
        {
            return false;
        }
        if (hasTraceID())
        {
            if (!getTraceID().equals(other.getTraceID()))
            {
                return false;
            }
        }
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different extra wire data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that works out to exactly 0 is therefore recomputed on
        // every call, though the result stays the same.
        if (memoizedHashCode != 0)
        {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor hash separates this type from other messages whose field values happen to
        // match.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasAppResult())
        {
            // Each present field mixes in its number and then its value. Absent fields are
            // skipped, mirroring equals, so equal messages always hash alike.
            hash = (37 * hash) + APPRESULT_FIELD_NUMBER;
            hash = (53 * hash) + getAppResult().hashCode();
        }
        if (hasAppRecommendVersion())
        {
            hash = (37 * hash) + APPRECOMMENDVERSION_FIELD_NUMBER;
            hash = (53 * hash) + getAppRecommendVersion();
        }
        if (hasTraceID())
        {
            hash = (37 * hash) + TRACEID_FIELD_NUMBER;
            hash = (53 * hash) + getTraceID().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads report malformed input as
     * InvalidProtocolBufferException.
     */
    public static AppRecommendResult parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppRecommendResult parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppRecommendResult parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppRecommendResult parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppRecommendResult parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppRecommendResult parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, so a real read failure reaches the
     * caller as the plain IOException rather than being wrapped.
     */
    public static AppRecommendResult parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppRecommendResult parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, which lets several
     * messages share one stream.
     */
    public static AppRecommendResult parseDelimitedFrom(final InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AppRecommendResult parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppRecommendResult parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppRecommendResult parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder takes the no-merge branch, so this yields an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(final AppRecommendResult prototype) {
        // Only the fields present in prototype are copied, along with its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so it is skipped.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        // A builder made with a parent is nested inside another builder, and its onChanged calls
        // notify that parent.
        return new Builder(parent);
    }

    /**
     * Presence mask for all three fields: 0x1 appResult, 0x2 appRecommendVersion, 0x4 traceID. It
     * is written only while buildPartial0 fills a new instance.
     */
    private int bitField0_;
    /**
     * Holds a String or a ByteString. It is volatile because the getters swap the cached form
     * after construction.
     */
    private volatile Object appResult_ = "";
    private int appRecommendVersion_ = 0;
    private volatile Object traceID_ = "";
    /**
     * Starts at -1, meaning not yet checked; see isInitialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Mutable counterpart of the message. Its string fields also hold either a String or a
     * ByteString, and its own presence mask decides which values buildPartial copies into a new
     * message.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            AppRecommendOrBuilder {
        private int bitField0_;
        private Object appResult_ = "";
        private int appRecommendVersion_;
        private Object traceID_ = "";

        private Builder() {
        }

        private Builder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return IntentProto.AppRecommendResultDescriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return IntentProto.AppRecommendResultFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppRecommendResult.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            // The mask must be reset together with the values; if a bit stayed set, a cleared
            // field would still be copied and serialized.
            bitField0_ = 0;
            appResult_ = "";
            appRecommendVersion_ = 0;
            traceID_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public AppRecommendResult getDefaultInstanceForType() {
            return getDefaultInstance();
        }

        @Override
        public AppRecommendResult build() {
            // Cannot throw for this type, since the message's isInitialized is always true.
            AppRecommendResult result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AppRecommendResult buildPartial() {
            // The new message gets base state from this builder. Field values follow only if at
            // least one presence bit is set, otherwise the result keeps its "" and 0 defaults.
            AppRecommendResult result = new AppRecommendResult(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // Lets the base builder record that a message was built from its current state.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // This and the following overrides only narrow the return type to Builder and defer to
            // the base builder.
            return super.clone();
        }

        @Override
        public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(final Descriptors.FieldDescriptor field,
                                                          final int index,
                                                          final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(final Message other) {
            // Same-type messages take the direct field copy. Any other message goes through the
            // reflective base merge, which matches fields by descriptor.
            if (other instanceof AppRecommendResult) {
                return mergeFrom((AppRecommendResult)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(final AppRecommendResult other) {
            // The default instance has no presence bits set, so merging it would change nothing.
            if (other == AppRecommendResult.getDefaultInstance()) return this;
            // The held Object is copied as is, so no UTF-8 decode or encode happens. Only present
            // fields overwrite this builder: if this builder has appResult "a" and other has only
            // traceID "t", the result keeps "a" and gains "t".
            if (other.hasAppResult()) {
                appResult_ = other.appResult_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasAppRecommendVersion()) {
                // Goes through the setter, which sets bit 0x2 and notifies the parent itself.
                setAppRecommendVersion(other.getAppRecommendVersion());
            }
            if (other.hasTraceID()) {
                traceID_ = other.traceID_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            // Unknown fields are merged, not replaced, so those already held are kept.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so any builder state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is unused for these fields but still required, so a null registry fails
            // fast.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                        {
                            // The raw bytes are stored without UTF-8 validation; checking and
                            // decoding wait until getAppResult is called. If the tag repeats, the
                            // last value wins.
                            appResult_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16:
                        {
                            // Parsed values set the presence bit even when they equal the default,
                            // so an explicit 0 on the wire reads back with hasAppRecommendVersion
                            // true.
                            appRecommendVersion_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 26:
                        {
                            traceID_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        default:
                        {
                            // Unrecognized tags are kept as unknown fields. parseUnknownField
                            // returns false only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag))
                            {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Parse errors that wrap an I/O failure are rethrown as that IOException; the
                // parser above wraps it again with the partial message.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns of fields that were already
                // merged before the error.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        /**
         * <code>optional string appResult = 1;</code>
         *
         * @return Whether the appResult field is set.
         */
        @Override
        public boolean hasAppResult() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string appResult = 1;</code>
         *
         * @return The appResult.
         */
        @Override
        public String getAppResult() {
            Object ref = appResult_;
            // The builder applies the same rule as the message: decoded bytes are cached only if
            // they are valid UTF-8.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appResult_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>optional string appResult = 1;</code>
         *
         * @return The bytes for appResult.
         */
        @Override
        public ByteString getAppResultBytes() {
            Object ref = appResult_;
            if (ref instanceof String)
            {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appResult_ = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional string appResult = 1;</code>
         *
         * @param value The appResult to set.
         * @return This builder for chaining.
         */
        public Builder setAppResult(
                final String value) {
            // Null is rejected so the field always holds a String or a ByteString, which every
            // getter and writer assumes.
            if (value == null) {
                throw new NullPointerException();
            }
            appResult_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>optional string appResult = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppResult() {
            // Resets the value to the default instance's appResult, which is "", and clears bit
            // 0x1 so the field is no longer written.
            appResult_ = getDefaultInstance().getAppResult();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>optional string appResult = 1;</code>
         *
         * @param value The bytes for appResult to set.
         * @return This builder for chaining.
         */
        public Builder setAppResultBytes(
                final ByteString value) {
            // The bytes are not checked for valid UTF-8 here. If they are invalid, getAppResult
            // decodes them again on every call instead of caching the result.
            if (value == null)
            {
                throw new NullPointerException();
            }
            appResult_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>optional int32 appRecommendVersion = 2;</code>
         *
         * @return Whether the appRecommendVersion field is set.
         */
        @Override
        public boolean hasAppRecommendVersion() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <code>optional int32 appRecommendVersion = 2;</code>
         *
         * @return The appRecommendVersion.
         */
        @Override
        public int getAppRecommendVersion() {
            return appRecommendVersion_;
        }

        /**
         * <code>optional int32 appRecommendVersion = 2;</code>
         *
         * @param value The appRecommendVersion to set.
         * @return This builder for chaining.
         */
        public Builder setAppRecommendVersion(final int value) {
            // Setting 0 still marks the field present, so it is serialized and compared in equals.
            appRecommendVersion_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>optional int32 appRecommendVersion = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppRecommendVersion() {
            // Clearing bit 0x2 keeps the field out of writeTo, and the value is reset to 0 to
            // match the default.
            bitField0_ = (bitField0_ & ~0x00000002);
            appRecommendVersion_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @return Whether the traceID field is set.
         */
        @Override
        public boolean hasTraceID() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @return The traceID.
         */
        @Override
        public String getTraceID() {
            Object ref = traceID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    traceID_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @return The bytes for traceID.
         */
        @Override
        public ByteString getTraceIDBytes() {
            Object ref = traceID_;
            if (ref instanceof String)
            {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                traceID_ = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @param value The traceID to set.
         * @return This builder for chaining.
         */
        public Builder setTraceID(
                final String value) {
            // As with setAppResult, null is rejected to keep the String or ByteString invariant.
            if (value == null) {
                throw new NullPointerException();
            }
            traceID_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTraceID() {
            // Resets the value to the default instance's traceID, which is "", and clears bit 0x4.
            traceID_ = getDefaultInstance().getTraceID();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>optional string traceID = 3;</code>
         *
         * @param value The bytes for traceID to set.
         * @return This builder for chaining.
         */
        public Builder setTraceIDBytes(
                final ByteString value) {
            // The bytes are stored without UTF-8 validation, as with setAppResultBytes.
            if (value == null)
            {
                throw new NullPointerException();
            }
            traceID_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Copies only the fields whose builder bit is set and carries exactly those bits over.
         * Unset fields keep the new message's initial values. The message's mask starts at 0, so
         * the final OR equals the builder's set bits; for example, 0x5 copies appResult and
         * traceID but not the version.
         */
        private void buildPartial0(final AppRecommendResult result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0))
            {
                result.appResult_ = appResult_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0))
            {
                result.appRecommendVersion_ = appRecommendVersion_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) != 0))
            {
                result.traceID_ = traceID_;
                to_bitField0_ |= 0x00000004;
            }
            result.bitField0_ |= to_bitField0_;
        }
    }
}
