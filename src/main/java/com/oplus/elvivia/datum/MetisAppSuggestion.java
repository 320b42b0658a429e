/*
 * Holds one protobuf message with four optional fields: an int32 event code (field 1) and the
 * strings appList, cardType and clickApp (fields 2 to 4). Whether each field is set is kept as one
 * bit in bitField0_ (1, 2, 4, 8), and equals, hashCode, getSerializedSize and writeTo all consult
 * those bits, so a field set to 0 or "" still counts when its bit is on. Messages are not changed
 * after they are built: the nested Builder gathers values through setters, merges or stream
 * parsing, and buildPartial copies only the set fields into a new instance. Each string field is
 * stored as either a String or a ByteString, and the getters convert between the two on demand and
 * cache the result. PARSER drives a Builder to decode bytes, and every static parseFrom overload
 * goes through it.
 */
package com.oplus.elvivia.datum;

/**
 * Protobuf type {@code MetisAppSuggestion}
 */
public final class MetisAppSuggestion extends
        com.google.protobuf.GeneratedMessageV3 implements
        AppCardEventOrBuilder {
    /**
     * Wire field numbers, also mixed into hashCode; they match the tag cases in Builder.mergeFrom
     * (tag = number << 3 | wire type).
     */
    public static final int APPLIST_FIELD_NUMBER = 2;
    public static final int CARDTYPE_FIELD_NUMBER = 3;
    public static final int CLICKAPP_FIELD_NUMBER = 4;
    public static final int EVENTCODE_FIELD_NUMBER = 1;
    /**
     * Shared empty message, built with the no-arg constructor so every field is unset (bitField0_
     * = 0). Builders and merges compare against it by identity to skip needless work.
     */
    private static final MetisAppSuggestion DEFAULT_INSTANCE = new MetisAppSuggestion();
    /**
     * Decodes one message with a fresh Builder; on any failure the fields read so far are attached
     * to the exception as an unfinished message.
     */
    @Deprecated
    public static final com.google.protobuf.Parser<MetisAppSuggestion> PARSER =
            new com.google.protobuf.AbstractParser<MetisAppSuggestion>() {
                @Override
                public MetisAppSuggestion parsePartialFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    // newBuilder starts from DEFAULT_INSTANCE, so toBuilder returns an empty
                    // Builder without running a merge.
                    Builder builder = newBuilder();
                    try {
                        // Reads tags until end of input or an end-group tag; a malformed stream
                        // surfaces through one of the catch blocks below.
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Rethrows the same exception, now carrying the partial message so the
                        // caller can inspect what was decoded before the error.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (com.google.protobuf.UninitializedMessageException e) {
                        // Turns a missing-field error into the parser's usual exception type.
                        // isInitialized always returns true here, so build-time checks never raise
                        // it for this message.
                        throw e.asInvalidProtocolBufferException()
                                .setUnfinishedMessage(builder.buildPartial());
                    } catch (java.io.IOException e) {
                        // Wraps plain I/O failures in the protobuf exception type so
                        // parsePartialFrom only ever throws InvalidProtocolBufferException.
                        throw new com.google.protobuf.InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial rather than build, since a partial parse must not check
                    // initialization; parseFrom callers get that check from the library parser.
                    return builder.buildPartial();
                }
            };
    /**
     * Fixed value for Java serialization of this message class.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Presence bits: 1 eventCode, 2 appList, 4 cardType, 8 clickApp. The value fields keep their
     * data even when the bit is off; the bit alone decides whether a field is set.
     */
    private int bitField0_;
    /**
     * Value 0 with the bit off reads the same as an explicit 0 through getEventCode, but
     * hasEventCode tells the two apart.
     */
    private int eventCode_ = 0;
    /**
     * Holds either a String or a ByteString. It is volatile because the getters swap one form for
     * the other after construction, and other threads must see a fully built object.
     */
    private volatile java.lang.Object appList_ = "";
    private volatile java.lang.Object cardType_ = "";
    private volatile java.lang.Object clickApp_ = "";
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Use MetisAppSuggestion.newBuilder() to construct.
     */
    private MetisAppSuggestion(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Takes unknown fields from the builder through the superclass; buildPartial0 then copies
        // the set field values.
        super(builder);
    }

    /**
     * Constructor used to initialize {@link #DEFAULT_INSTANCE}.
     */
    private MetisAppSuggestion() {
        // Both string forms are valid in these fields; starting with the String "" means getters
        // return it without any conversion.
        this.appList_ = "";
        this.cardType_ = "";
        this.clickApp_ = "";
    }

    public static MetisAppSuggestion parseFrom(java.nio.ByteBuffer data)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MetisAppSuggestion parseFrom(java.nio.ByteBuffer data,
                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MetisAppSuggestion parseFrom(com.google.protobuf.ByteString data)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MetisAppSuggestion parseFrom(com.google.protobuf.ByteString data,
                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MetisAppSuggestion parseFrom(byte[] data)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MetisAppSuggestion parseFrom(byte[] data,
                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws
            com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MetisAppSuggestion parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Routes through the library helper so an I/O error reaches the caller as IOException
        // rather than wrapped in a parse exception.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MetisAppSuggestion parseFrom(java.io.InputStream input,
                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, which allows
     * several messages to be read back from one stream in sequence.
     */
    public static MetisAppSuggestion parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static MetisAppSuggestion parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static MetisAppSuggestion parseFrom(com.google.protobuf.CodedInputStream input,
                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static MetisAppSuggestion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return IntentProto.MetisAppSuggestionDescriptor;
    }

    public static MetisAppSuggestion parseDelimitedFrom(java.io.InputStream input,
                                                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Each call returns a new Builder; DEFAULT_INSTANCE itself is never changed.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(
            MetisAppSuggestion prototype) {
        // Copies only the fields the prototype has set, plus its unknown fields, into the new
        // Builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static com.google.protobuf.Parser<MetisAppSuggestion> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same reference: equal with no field checks.
        if (obj == this) {
            return true;
        }
        // Another message type is handed to the library's generic comparison, which compares
        // descriptors and field values.
        if (!(obj instanceof MetisAppSuggestion)) {
            return super.equals(obj);
        }
        MetisAppSuggestion other = (MetisAppSuggestion) obj;

        // Set state must match first, so an unset eventCode never equals one explicitly set to 0,
        // even though both getters return 0.
        if (hasEventCode() != other.hasEventCode()) {
            return false;
        }
        if (hasEventCode()) {
            if (getEventCode()
                    != other.getEventCode()) {
                return false;
            }
        }
        if (hasAppList() != other.hasAppList()) {
            return false;
        }
        if (hasAppList()) {
            // String comparison decodes each side through getAppList, so a ByteString-backed field
            // and a String-backed field with the same text compare equal.
            if (!getAppList()
                    .equals(other.getAppList())) {
                return false;
            }
        }
        if (hasCardType() != other.hasCardType()) {
            return false;
        }
        if (hasCardType()) {
            if (!getCardType()
                    .equals(other.getCardType())) {
                return false;
            }
        }
        if (hasClickApp() != other.hasClickApp()) {
            return false;
        }
        if (hasClickApp()) {
            if (!getClickApp()
                    .equals(other.getClickApp())) {
                return false;
            }
        }
        // Unknown fields kept from parsing take part in equality, so two messages with the same
        // known fields but different extra bytes differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * <code>optional string appList = 2;</code>
     *
     * @return Whether the appList field is set.
     */
    @Override
    public boolean hasAppList() {
        // Bit 2 is set by setAppList, setAppListBytes, a merge or a parsed tag 18, and cleared by
        // clearAppList or clear.
        return ((this.bitField0_ & 2) != 0);
    }

    /**
     * <code>optional string cardType = 3;</code>
     *
     * @return Whether the cardType field is set.
     */
    @Override
    public boolean hasCardType() {
        return ((this.bitField0_ & 4) != 0);
    }

    /**
     * <code>optional string clickApp = 4;</code>
     *
     * @return Whether the clickApp field is set.
     */
    @Override
    public boolean hasClickApp() {
        return ((this.bitField0_ & 8) != 0);
    }

    /**
     * <code>optional int32 eventCode = 1;</code>
     *
     * @return Whether the eventCode field is set.
     */
    @Override
    public boolean hasEventCode() {
        return ((this.bitField0_ & 1) != 0);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. The message does not change after it is built, so the first
        // result can be reused.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Mixes the descriptor first, then for each set field its number and value. Example: with
        // only eventCode = 5, the steps are 41 → 19*41 + d → 37*(...) + 1 → 53*(...) + 5 →
        // 29*(...) + unknown-fields hash, with overflow wrapping as plain int arithmetic.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasEventCode()) {
            // Adding the field number separates messages whose set fields hold equal values in
            // different positions.
            hash = (37 * hash) + EVENTCODE_FIELD_NUMBER;
            hash = (53 * hash) + getEventCode();
        }
        if (hasAppList()) {
            hash = (37 * hash) + APPLIST_FIELD_NUMBER;
            // Hashes the decoded String, keeping it consistent with equals whichever form is
            // stored.
            hash = (53 * hash) + getAppList().hashCode();
        }
        if (hasCardType()) {
            hash = (37 * hash) + CARDTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getCardType().hashCode();
        }
        if (hasClickApp()) {
            hash = (37 * hash) + CLICKAPP_FIELD_NUMBER;
            hash = (53 * hash) + getClickApp().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        // A result that happens to be 0 is stored as 0 and is recomputed on every call; the value
        // stays correct either way.
        this.memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Supplies the reflection table that lets generic library code such as getField or
        // TextFormat reach the four fields.
        return IntentProto.MetisAppSuggestionFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MetisAppSuggestion.class, Builder.class);
    }

    /**
     * <code>optional string appList = 2;</code>
     *
     * @return The bytes for appList.
     */
    @Override
    public com.google.protobuf.ByteString
    getAppListBytes() {
        java.lang.Object ref = this.appList_;
        // A String is encoded once to UTF-8 and the ByteString replaces it, so the serializer and
        // later byte reads skip re-encoding.
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            this.appList_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * <code>optional string appList = 2;</code>
     *
     * @return The appList.
     */
    @Override
    public java.lang.String getAppList() {
        java.lang.Object ref = this.appList_;
        // Fast path: a String stored by the constructor, a setter or an earlier decode comes back
        // as is.
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            // Bytes come from parsing; invalid UTF-8 sequences decode to replacement characters.
            java.lang.String s = bs.toStringUtf8();
            // The String is cached only for valid UTF-8. Otherwise the original bytes stay stored,
            // and writeTo emits them unchanged rather than the lossy decoded text.
            if (bs.isValidUtf8()) {
                this.appList_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string cardType = 3;</code>
     *
     * @return The bytes for cardType.
     */
    @Override
    public com.google.protobuf.ByteString
    getCardTypeBytes() {
        java.lang.Object ref = this.cardType_;
        // Same caching as getAppListBytes: after this call the field holds bytes, and getCardType
        // decodes them again on its next call.
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            this.cardType_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * <code>optional string cardType = 3;</code>
     *
     * @return The cardType.
     */
    @Override
    public java.lang.String getCardType() {
        java.lang.Object ref = this.cardType_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cardType_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string clickApp = 4;</code>
     *
     * @return The bytes for clickApp.
     */
    @Override
    public com.google.protobuf.ByteString
    getClickAppBytes() {
        java.lang.Object ref = this.clickApp_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            this.clickApp_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * The builder uses this to know which empty message its fields reset to.
     */
    @Override
    public MetisAppSuggestion getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <code>optional string clickApp = 4;</code>
     *
     * @return The clickApp.
     */
    @Override
    public java.lang.String getClickApp() {
        java.lang.Object ref = this.clickApp_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clickApp_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional int32 eventCode = 1;</code>
     *
     * @return The eventCode.
     */
    @Override
    public int getEventCode() {
        // Returns 0 both when unset and when set to 0; use hasEventCode to tell the two apart.
        return this.eventCode_;
    }

    @Override
    public com.google.protobuf.Parser<MetisAppSuggestion> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the library base, so any other value is a cached size.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Example: eventCode = 5 costs 2 bytes (one tag byte, one varint byte); a negative int32
        // costs 11, since it is sign-extended to a 10-byte varint.
        if ((this.bitField0_ & 1) != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, this.eventCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Handles both stored forms; example: appList "ab" costs 1 tag byte + 1 length byte +
            // 2 data bytes = 4.
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, this.appList_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, this.cardType_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, this.clickApp_);
        }
        // Unknown fields kept from parsing count toward the size, because writeTo writes them back
        // out.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // Fast return from the cache after the first call.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field is required, so the answer is always true; caching it only skips this method's
        // checks on later calls.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance needs no merge, since it has nothing set; any other message is
        // copied field by field into a new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A parent-linked builder lets a containing message's builder be notified through
        // onChanged when this one is edited.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    protected java.lang.Object newInstance(
            UnusedPrivateParameter unused) {
        // Used by the library to create empty instances; like DEFAULT_INSTANCE, it starts with
        // every field unset.
        return new MetisAppSuggestion();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order and only when set, so an unset field adds no
        // bytes, while one set to 0 or "" is still written.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.eventCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 2, this.appList_);
        }
        if ((this.bitField0_ & 4) != 0) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 3, this.cardType_);
        }
        if ((this.bitField0_ & 8) != 0) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 4, this.clickApp_);
        }
        // Unknown fields go last, preserving data this type does not define across a parse and
        // write round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * Protobuf type {@code MetisAppSuggestion}
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder>   implements
            AppCardEventOrBuilder {
        /**
         * Same bit layout as the message's bitField0_; buildPartial0 copies these bits across.
         */
        private int bitField0_;
        /**
         * Like the message fields, each string holds a String or a ByteString; setters and merges
         * store whichever form they were given.
         */
        private Object appList_ = "";
        private Object cardType_ = "";
        private Object clickApp_ = "";
        private int eventCode_ ;

        // Construct using MetisAppSuggestion.newBuilder()
        private Builder() {

        }

        private Builder(BuilderParent parent) {
            super(parent);

        }

        /**
         * Copies only the fields whose builder bit is on, and sets the same bits on the result, so
         * a field cleared in the builder stays unset in the message.
         */
        private void buildPartial0(MetisAppSuggestion result) {
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x00000001) != 0) {
                result.eventCode_ = this.eventCode_;
                to_bitField0_ |= 0x00000001;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.appList_ = this.appList_;
                to_bitField0_ |= 0x00000002;
            }
            if ((from_bitField0_ & 0x00000004) != 0) {
                result.cardType_ = this.cardType_;
                to_bitField0_ |= 0x00000004;
            }
            if ((from_bitField0_ & 0x00000008) != 0) {
                result.clickApp_ = this.clickApp_;
                to_bitField0_ |= 0x00000008;
            }
            // ORs into the result's bits, which are 0 on a freshly constructed message.
            result.bitField0_ |= to_bitField0_;
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return IntentProto.MetisAppSuggestionDescriptor;
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppList() {
            // Resets to the default instance's value ("") so a later getter never sees stale data,
            // then drops bit 2 so the field reads as unset.
            this.appList_ = MetisAppSuggestion.getDefaultInstance().getAppList();
            this.bitField0_ = (this.bitField0_ & ~0x00000002);
            // Tells a parent builder, if there is one, that this builder changed.
            onChanged();
            return this;
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCardType() {
            this.cardType_ = MetisAppSuggestion.getDefaultInstance().getCardType();
            this.bitField0_ = (this.bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClickApp() {
            this.clickApp_ = MetisAppSuggestion.getDefaultInstance().getClickApp();
            this.bitField0_ = (this.bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>optional int32 eventCode = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEventCode() {
            // Unlike the string clears, the reset value is written directly as 0.
            this.bitField0_ = (this.bitField0_ & ~0x00000001);
            this.eventCode_ = 0;
            onChanged();
            return this;
        }

        /**
         * Relies on the library clone, which copies the builder's current field values into a new
         * builder.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @return Whether the appList field is set.
         */
        @Override
        public boolean hasAppList() {
            return ((this.bitField0_ & 2) != 0);
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @return Whether the cardType field is set.
         */
        @Override
        public boolean hasCardType() {
            return ((this.bitField0_ & 4) != 0);
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @return Whether the clickApp field is set.
         */
        @Override
        public boolean hasClickApp() {
            return ((this.bitField0_ & 8) != 0);
        }

        /**
         * <code>optional int32 eventCode = 1;</code>
         *
         * @return Whether the eventCode field is set.
         */
        @Override
        public boolean hasEventCode() {
            return ((this.bitField0_ & 1) != 0);
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so build() never fails its initialization check.
            return true;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Another message type goes to the library's generic merge, which copies fields by
            // descriptor.
            if (other instanceof MetisAppSuggestion) {
                return mergeFrom((MetisAppSuggestion) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MetisAppSuggestion other) {
            // Identity check against the shared empty message; merging it would change nothing.
            if (other == MetisAppSuggestion.getDefaultInstance()) {
                return this;
            }
            // Only fields set on other overwrite this builder; unset fields in other leave
            // existing values untouched. Example: this has cardType "a", other has only eventCode
            // 7, giving cardType "a" and eventCode 7.
            if (other.hasEventCode()) {
                setEventCode(other.getEventCode());
            }
            if (other.hasAppList()) {
                // Copies the stored object (String or ByteString) as is, without decoding it.
                this.appList_ = other.appList_;
                this.bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.hasCardType()) {
                this.cardType_ = other.cardType_;
                this.bitField0_ |= 0x00000004;
                onChanged();
            }
            if (other.hasClickApp()) {
                this.clickApp_ = other.clickApp_;
                this.bitField0_ |= 0x00000008;
                onChanged();
            }
            // Unknown fields from other are merged in, not replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = field 1 with varint wire type 0. A repeated tag simply
                        // overwrites the earlier value.
                        case 8: {
                            this.eventCode_ = input.readInt32();
                            this.bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 = field 2 with length-delimited wire type 2. Raw bytes are kept
                        // without UTF-8 checking; getAppList decodes them later.
                        case 18: {
                            this.appList_ = input.readBytes();
                            this.bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 26 = field 3, length-delimited.
                        case 26: {
                            this.cardType_ = input.readBytes();
                            this.bitField0_ |= 0x00000004;
                            break;
                        }
                        // Tag 34 = field 4, length-delimited.
                        case 34: {
                            this.clickApp_ = input.readBytes();
                            this.bitField0_ |= 0x00000008;
                            break;
                        }
                        // Any other tag, including a known field number with an unexpected wire
                        // type, is stored as an unknown field. parseUnknownField returns false on
                        // an end-group tag, which stops the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the parse error only wraps an I/O failure, the original IOException is thrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on both success and failure, so a parent builder learns of fields stored
                // before an error.
                onChanged();
            } // finally
            return this;
        }

        @Override
        public MetisAppSuggestion build() {
            // The check cannot fail because isInitialized is always true, so build returns the
            // same result as buildPartial.
            MetisAppSuggestion result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MetisAppSuggestion buildPartial() {
            // The constructor takes the unknown fields from this builder; field values are copied
            // next.
            MetisAppSuggestion result = new MetisAppSuggestion(this);
            // With no bits set, every field stays at its constructor default and the copy is
            // skipped.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            // Lets the library mark the builder as built, so a parent-linked builder can report
            // later changes.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // The superclass clears unknown fields; the field values and presence bits are reset
            // here.
            super.clear();
            this.bitField0_ = 0;
            this.eventCode_ = 0;
            this.appList_ = "";
            this.cardType_ = "";
            this.clickApp_ = "";
            return this;
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            // Handled by the library through the reflection table, which uses this class's
            // generated clear and set paths for the four fields.
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                java.lang.Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @param value The appList to set.
         * @return This builder for chaining.
         */
        public Builder setAppList(
                java.lang.String value) {
            // Null is rejected before anything changes, so a failed call leaves the field and its
            // bit as they were.
            if (value == null) {
                throw new NullPointerException();
            }
            this.appList_ = value;
            this.bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @param value The bytes for appList to set.
         * @return This builder for chaining.
         */
        public Builder setAppListBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes are stored without UTF-8 validation; getAppList later decodes them and caches
            // the String only if they are valid.
            this.appList_ = value;
            this.bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @param value The cardType to set.
         * @return This builder for chaining.
         */
        public Builder setCardType(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.cardType_ = value;
            this.bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @param value The bytes for cardType to set.
         * @return This builder for chaining.
         */
        public Builder setCardTypeBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.cardType_ = value;
            this.bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @param value The clickApp to set.
         * @return This builder for chaining.
         */
        public Builder setClickApp(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.clickApp_ = value;
            this.bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @param value The bytes for clickApp to set.
         * @return This builder for chaining.
         */
        public Builder setClickAppBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.clickApp_ = value;
            this.bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>optional int32 eventCode = 1;</code>
         *
         * @param value The eventCode to set.
         * @return This builder for chaining.
         */
        public Builder setEventCode(int value) {

            // Any int32 is accepted, including 0 and negatives; setting 0 still turns bit 1 on, so
            // the field is written out.
            this.eventCode_ = value;
            this.bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        @Override
        public MetisAppSuggestion getDefaultInstanceForType() {
            return MetisAppSuggestion.getDefaultInstance();
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return IntentProto.MetisAppSuggestionDescriptor;
        }

        /**
         * <code>optional int32 eventCode = 1;</code>
         *
         * @return The eventCode.
         */
        @Override
        public int getEventCode() {
            return this.eventCode_;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IntentProto.MetisAppSuggestionFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MetisAppSuggestion.class, Builder.class);
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @return The appList.
         */
        @Override
        public java.lang.String getAppList() {
            java.lang.Object ref = this.appList_;
            // Same lazy decode as the message getter: caching a valid String means later calls
            // return it directly.
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                // Invalid UTF-8 leaves the bytes stored, so buildPartial passes the original bytes
                // on to the message.
                if (bs.isValidUtf8()) {
                    this.appList_ = s;
                }
                return s;
            } else {
                return (java.lang.String) ref;
            }
        }

        /**
         * <code>optional string appList = 2;</code>
         *
         * @return The bytes for appList.
         */
        @Override
        public com.google.protobuf.ByteString
        getAppListBytes() {
            java.lang.Object ref = this.appList_;
            // Converting here means a later getAppList call will decode these bytes again.
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                this.appList_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @return The cardType.
         */
        @Override
        public java.lang.String getCardType() {
            java.lang.Object ref = this.cardType_;
            // Same decode-and-cache rule as getAppList, applied to cardType.
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.cardType_ = s;
                }
                return s;
            } else {
                return (java.lang.String) ref;
            }
        }

        /**
         * <code>optional string cardType = 3;</code>
         *
         * @return The bytes for cardType.
         */
        @Override
        public com.google.protobuf.ByteString
        getCardTypeBytes() {
            java.lang.Object ref = this.cardType_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                this.cardType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @return The clickApp.
         */
        @Override
        public java.lang.String getClickApp() {
            java.lang.Object ref = this.clickApp_;
            // Same decode-and-cache rule, applied to clickApp.
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.clickApp_ = s;
                }
                return s;
            } else {
                return (java.lang.String) ref;
            }
        }

        /**
         * <code>optional string clickApp = 4;</code>
         *
         * @return The bytes for clickApp.
         */
        @Override
        public com.google.protobuf.ByteString
        getClickAppBytes() {
            java.lang.Object ref = this.clickApp_;
            // Encodes once and keeps the ByteString for later byte reads.
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                this.clickApp_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
    }
}
