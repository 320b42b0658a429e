/*
 * Holds one immutable protobuf message with four optional fields: an int event code (field 1), two
 * text fields, event and card type (fields 2 and 3), and a nested Intent (field 4). It also
 * converts that message to and from the wire format. Data comes in either through the nested
 * Builder, whose setters record each field together with a presence bit, or through PARSER, which
 * feeds bytes into a Builder's stream merge; buildPartial then copies only the flagged fields into
 * a new message. The message and Builder use the same bit layout in bitField0_ (1 code, 2 event, 4
 * card type, 8 intent), and writeTo, getSerializedSize, equals and hashCode all skip fields whose
 * bit is clear. Schema lookups go through IntentProto's descriptor and accessor table.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class USFeedbackEvent extends GeneratedMessageV3 implements IntentEventOrBuilder {
    /**
     * Field numbers from the schema; each also forms the high part of the wire tag read in
     * Builder.mergeFrom, e.g. field 3 as a length-delimited value gives tag 3 << 3 | 2 = 26.
     */
    public static final int CARD_TYPE_FIELD_NUMBER = 3;
    public static final int EVENT_CODE_FIELD_NUMBER = 1;
    public static final int EVENT_FIELD_NUMBER = 2;
    public static final int INTENT_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message with every field unset, returned by getDefaultInstance and used by
     * newBuilder as a starting point; toBuilder and Builder.mergeFrom compare against it by
     * identity to skip work.
     */
    private static final USFeedbackEvent DEFAULT_INSTANCE = new USFeedbackEvent();
    @Deprecated
    public static final Parser<USFeedbackEvent> PARSER = new AbstractParser<USFeedbackEvent>() {
        @Override
        public USFeedbackEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = USFeedbackEvent.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Converted so that parse callers only ever see InvalidProtocolBufferException,
                // still with the partial result attached.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O errors are wrapped the same way, keeping the partial result.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * Presence bits: 1 eventCode_, 2 event_, 4 cardType_, 8 intent_. A set bit means the field was
     * explicitly given, even when its value equals the default, such as event code 0 or an empty
     * string.
     */
    private int bitField0_;
    /**
     * Holds either a String or the raw ByteString read from the wire; the getters replace one form
     * with the other on demand, and volatile makes that replacement visible to other threads.
     */
    private volatile Object cardType_;
    private int eventCode_;
    private volatile Object event_;
    /**
     * Null when the field was never set; getIntent maps null to Intent's default instance.
     */
    private Intent intent_;
    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by buildPartial; the field values are filled in afterwards by buildPartial0, so only
     * defaults are set here.
     */
    private USFeedbackEvent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.eventCode_ = 0;
        this.event_ = "";
        this.cardType_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Builds the empty message used as DEFAULT_INSTANCE and by newInstance.
     */
    private USFeedbackEvent() {
        this.eventCode_ = 0;
        this.event_ = "";
        this.cardType_ = "";
        this.memoizedIsInitialized = -1;
        this.event_ = "";
        this.cardType_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IntentProto.USFeedbackEventDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return IntentProto.USFeedbackEventFieldAccessorTable.ensureFieldAccessorsInitialized(USFeedbackEvent.class, Builder.class);
    }

    @Override
    public boolean hasEventCode() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getEventCode() {
        return this.eventCode_;
    }

    @Override
    public boolean hasEvent() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getEvent() {
        // A cached String is returned directly; otherwise the bytes are decoded as UTF-8 and the
        // String is cached only when the bytes are valid UTF-8, so invalid bytes are decoded again
        // on every call while getEventBytes still returns them unchanged.
        Object ref = this.event_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.event_ = s;
        }
        return s;
    }

    @Override
    public ByteString getEventBytes() {
        Object ref = this.event_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Reverse conversion: the String is encoded once and the bytes are kept, so repeated
        // serialization does not re-encode.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.event_ = b;
        return b;
    }

    @Override
    public boolean hasCardType() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public String getCardType() {
        // Same lazy String/ByteString conversion as getEvent, applied to cardType_.
        Object ref = this.cardType_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.cardType_ = s;
        }
        return s;
    }

    @Override
    public ByteString getCardTypeBytes() {
        Object ref = this.cardType_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.cardType_ = b;
        return b;
    }

    @Override
    public boolean hasIntent() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public Intent getIntent() {
        // Never returns null: an unset field reads as Intent's default instance, so hasIntent is
        // the only way to tell unset from set-to-default.
        Intent intent = this.intent_;
        return intent == null ? Intent.getDefaultInstance() : intent;
    }

    @Override
    public IntentOrBuilder getIntentOrBuilder() {
        Intent intent = this.intent_;
        return intent == null ? Intent.getDefaultInstance() : intent;
    }

    @Override
    public final boolean isInitialized() {
        // Always ends up true, since no path here records a false result; the byte is cached so
        // later calls return at once.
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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes present fields in ascending field number, then the unknown fields kept from
        // parsing, so fields this class does not know survive a parse and re-write.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.eventCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.event_);
        }
        if ((this.bitField0_ & 4) != 0) {
            GeneratedMessageV3.writeString(output, 3, this.cardType_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeMessage(4, getIntent());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; since the message does not change after
        // building, the cached value stays correct.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.bitField0_ & 1) != 0) {
            // Example: with only eventCode set to 5 this costs 1 tag byte plus 1 varint byte, so 2
            // bytes; a negative code is sign-extended to a 10-byte varint, giving 11.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.eventCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += GeneratedMessageV3.computeStringSize(2, this.event_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += GeneratedMessageV3.computeStringSize(3, this.cardType_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeMessageSize(4, getIntent());
        }
        int size2 = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = size2;
        return size2;
    }

    @Override
    public boolean equals(Object obj) {
        // Presence is compared before values field by field, so an unset field and a field set to
        // its default are not equal; unknown fields must match too, and objects of another type
        // fall back to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof USFeedbackEvent)) {
            return super.equals(obj);
        }
        USFeedbackEvent other = (USFeedbackEvent) obj;
        if (hasEventCode() != other.hasEventCode()) {
            return false;
        }
        if ((hasEventCode() && getEventCode() != other.getEventCode()) || hasEvent() != other.hasEvent()) {
            return false;
        }
        if ((hasEvent() && !getEvent().equals(other.getEvent())) || hasCardType() != other.hasCardType()) {
            return false;
        }
        if ((hasCardType() && !getCardType().equals(other.getCardType())) || hasIntent() != other.hasIntent()) {
            return false;
        }
        // Intents are compared only when both sides have one; the check above already made
        // hasIntent agree.
        if (!(!hasIntent() || getIntent().equals(other.getIntent())) || !getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a real hash that happens to be 0 is simply recomputed on each
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each present field mixes in its field number and then its value, so the same value in
        // different fields gives different hashes; absent fields add nothing, matching equals.
        int hash = 779 + getDescriptor().hashCode();
        if (hasEventCode()) {
            hash = (((hash * 37) + 1) * 53) + getEventCode();
        }
        if (hasEvent()) {
            hash = (((hash * 37) + 2) * 53) + getEvent().hashCode();
        }
        if (hasCardType()) {
            hash = (((hash * 37) + 3) * 53) + getCardType().hashCode();
        }
        if (hasIntent()) {
            hash = (((hash * 37) + 4) * 53) + getIntent().hashCode();
        }
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * Each parseFrom overload delegates to PARSER; the byte-based ones throw
     * InvalidProtocolBufferException, while the stream-based ones go through parseWithIOException
     * so plain I/O errors reach the caller as IOException.
     */
    public static USFeedbackEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static USFeedbackEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static USFeedbackEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static USFeedbackEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static USFeedbackEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static USFeedbackEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static USFeedbackEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static USFeedbackEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back one after another from one stream.
     */
    public static USFeedbackEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static USFeedbackEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static USFeedbackEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static USFeedbackEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder turns into an empty Builder without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(USFeedbackEvent prototype) {
        // Copies every present field of prototype into a new Builder; the prototype itself is not
        // changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skipping mergeFrom for the default instance avoids merging a message whose fields are
        // all unset.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is edited as a nested field inside another builder, so that
        // changes here notify the parent.
        return new Builder(parent);
    }

    public static USFeedbackEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<USFeedbackEvent> parser() {
        return PARSER;
    }

    @Override
    public Parser<USFeedbackEvent> getParserForType() {
        return PARSER;
    }

    @Override
    public USFeedbackEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart with the same presence bits; the intent value is held either directly in
     * intent_ or, once a nested builder is requested, inside intentBuilder_, and while
     * intentBuilder_ exists intent_ stays null.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements IntentEventOrBuilder {
        private int bitField0_;
        private Object cardType_;
        private int eventCode_;
        private Object event_;
        /**
         * Created lazily by getIntentFieldBuilder; while non-null it owns the intent value.
         */
        private SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> intentBuilder_;
        private Intent intent_;

        public static final Descriptors.Descriptor getDescriptor() {
            return IntentProto.USFeedbackEventDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return IntentProto.USFeedbackEventFieldAccessorTable.ensureFieldAccessorsInitialized(USFeedbackEvent.class, Builder.class);
        }

        private Builder() {
            this.event_ = "";
            this.cardType_ = "";
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.event_ = "";
            this.cardType_ = "";
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library's alwaysUseFieldBuilders flag is on, the nested intent builder is
            // created eagerly instead of on first use.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getIntentFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Resets every field and presence bit; the nested intent builder is disposed and
            // dropped, so the next access starts again from a plain null intent_.
            super.clear();
            this.bitField0_ = 0;
            this.eventCode_ = 0;
            this.event_ = "";
            this.cardType_ = "";
            this.intent_ = null;
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.intentBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IntentProto.USFeedbackEventDescriptor;
        }

        @Override
        public USFeedbackEvent getDefaultInstanceForType() {
            return USFeedbackEvent.getDefaultInstance();
        }

        @Override
        public USFeedbackEvent build() {
            // No field here is required and isInitialized on the result returns true, so build
            // returns the same result as buildPartial.
            USFeedbackEvent result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public USFeedbackEvent buildPartial() {
            USFeedbackEvent result = new USFeedbackEvent(this);
            // When no presence bit is set the copy is skipped and the result keeps the constructor
            // defaults.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(USFeedbackEvent result) {
            // Copies only flagged fields and their bits into result; for intent, an active nested
            // builder is built into an Intent, otherwise the stored Intent is shared. The String
            // or ByteString objects are shared with the message too, which works because both
            // types are immutable.
            int internalGetMutableBitField0 = this.bitField0_;
            int from_bitField0_ = 0 | 0;
            if ((internalGetMutableBitField0 & 1) != 0) {
                result.eventCode_ = this.eventCode_;
                from_bitField0_ = 0 | 1;
            }
            if ((internalGetMutableBitField0 & 2) != 0) {
                result.event_ = this.event_;
                from_bitField0_ |= 2;
            }
            if ((internalGetMutableBitField0 & 4) != 0) {
                result.cardType_ = this.cardType_;
                from_bitField0_ |= 4;
            }
            if ((internalGetMutableBitField0 & 8) != 0) {
                SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
                result.intent_ = singleFieldBuilderV3 == null ? this.intent_ : singleFieldBuilderV3.build();
                from_bitField0_ |= 8;
            }
            result.bitField0_ |= from_bitField0_;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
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
        public Builder mergeFrom(Message other) {
            // Takes the typed path when possible; any other message goes through the library's
            // descriptor-based merge.
            if (other instanceof USFeedbackEvent) {
                return mergeFrom((USFeedbackEvent) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(USFeedbackEvent other) {
            // Fields present in other overwrite ours, except intent, which mergeIntent combines
            // field by field; fields absent in other leave ours untouched. Example: ours has
            // eventCode 3 and event "a", other has only event "b", so the result keeps eventCode 3
            // and event becomes "b".
            if (other == USFeedbackEvent.getDefaultInstance()) {
                return this;
            }
            if (other.hasEventCode()) {
                setEventCode(other.getEventCode());
            }
            if (other.hasEvent()) {
                // The raw Object is copied, so whichever form other holds, String or ByteString,
                // is kept without conversion.
                this.event_ = other.event_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (other.hasCardType()) {
                this.cardType_ = other.cardType_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (other.hasIntent()) {
                mergeIntent(other.getIntent());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException for a null registry before any input is read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is field number << 3 | wire type: 8 is field 1 as a varint, and
                        // 18, 26 and 34 are fields 2, 3 and 4 as length-delimited values. Tag 0
                        // means end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.eventCode_ = input.readInt32();
                            this.bitField0_ |= 1;
                        } else if (tag == 18) {
                            // Stored as raw bytes without a UTF-8 check; the getters decode them
                            // later.
                            this.event_ = input.readBytes();
                            this.bitField0_ |= 2;
                        } else if (tag == 26) {
                            this.cardType_ = input.readBytes();
                            this.bitField0_ |= 4;
                        } else if (tag == 34) {
                            // Merges into the nested builder, so a field 4 that appears twice in
                            // the input is combined rather than replaced.
                            input.readMessage(getIntentFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 8;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the underlying IOException when one caused the parse error,
                        // otherwise the parse error itself.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Listeners are notified even when parsing fails, since fields read before the
                    // error are already stored.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public boolean hasEventCode() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getEventCode() {
            return this.eventCode_;
        }

        public Builder setEventCode(int value) {
            this.eventCode_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearEventCode() {
            // -2 is ~1, clearing only the event code bit; -3, -5 and -9 below clear bits 2, 4 and
            // 8 the same way.
            this.bitField0_ &= -2;
            this.eventCode_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasEvent() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getEvent() {
            Object ref = this.event_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.event_ = s;
            }
            return s;
        }

        @Override
        public ByteString getEventBytes() {
            Object ref = this.event_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.event_ = b;
            return b;
        }

        public Builder setEvent(String value) {
            // getClass throws NullPointerException on null, so the field never holds null.
            value.getClass();
            this.event_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearEvent() {
            // Resets to the default message's value, the empty string, and drops the presence bit.
            this.event_ = USFeedbackEvent.getDefaultInstance().getEvent();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        public Builder setEventBytes(ByteString value) {
            // Stores the bytes without a UTF-8 check; getEvent decodes them later.
            value.getClass();
            this.event_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCardType() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getCardType() {
            Object ref = this.cardType_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cardType_ = s;
            }
            return s;
        }

        @Override
        public ByteString getCardTypeBytes() {
            Object ref = this.cardType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.cardType_ = b;
            return b;
        }

        public Builder setCardType(String value) {
            value.getClass();
            this.cardType_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearCardType() {
            // Resets to the default message's empty card type and drops presence bit 4.
            this.cardType_ = USFeedbackEvent.getDefaultInstance().getCardType();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        public Builder setCardTypeBytes(ByteString value) {
            value.getClass();
            this.cardType_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        @Override
        public boolean hasIntent() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public Intent getIntent() {
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            // Reads through the nested builder when one is active, since intent_ is null in that
            // case.
            if (singleFieldBuilderV3 == null) {
                Intent intent = this.intent_;
                return intent == null ? Intent.getDefaultInstance() : intent;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setIntent(Intent value) {
            // Replaces the intent as a whole, through the nested builder if one exists; in the
            // direct path getClass rejects null.
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            if (singleFieldBuilderV3 == null) {
                value.getClass();
                this.intent_ = value;
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setIntent(Intent.Builder builderForValue) {
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            // builderForValue is built immediately, so later changes to that builder do not reach
            // this field.
            if (singleFieldBuilderV3 == null) {
                this.intent_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder mergeIntent(Intent value) {
            // If no intent is set, or the stored one is null or the default instance, value simply
            // replaces it; otherwise value is merged field by field through a nested builder
            // created from the current intent. With a nested builder already active, the merge
            // goes straight into it.
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 8) != 0) {
                    Intent intent = this.intent_;
                    if (intent == null || intent == Intent.getDefaultInstance()) {
                        this.intent_ = value;
                    } else {
                        getIntentBuilder().mergeFrom(value);
                    }
                } else {
                    this.intent_ = value;
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.intent_ != null) {
                this.bitField0_ |= 8;
                onChanged();
            }
            return this;
        }

        public Builder clearIntent() {
            // Clears presence bit 8 and both storage places, disposing any nested builder, so the
            // field reads as the default Intent again.
            this.bitField0_ &= -9;
            this.intent_ = null;
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.intentBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public Intent.Builder getIntentBuilder() {
            // Marks the intent present even if the caller never changes it, so an empty Intent is
            // then written as field 4.
            this.bitField0_ |= 8;
            onChanged();
            return getIntentFieldBuilder().getBuilder();
        }

        @Override
        public IntentOrBuilder getIntentOrBuilder() {
            // Returns a live view of the nested builder when one exists, avoiding a build;
            // otherwise the stored or default Intent.
            SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> singleFieldBuilderV3 = this.intentBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            Intent intent = this.intent_;
            return intent == null ? Intent.getDefaultInstance() : intent;
        }

        private SingleFieldBuilderV3<Intent, Intent.Builder, IntentOrBuilder> getIntentFieldBuilder() {
            // The first call moves the current intent, or the default, into a new
            // SingleFieldBuilderV3 and nulls intent_, handing the value to the nested builder
            // until clear or clearIntent drops it.
            if (this.intentBuilder_ == null) {
                this.intentBuilder_ = new SingleFieldBuilderV3<>(getIntent(), getParentForChildren(), isClean());
                this.intent_ = null;
            }
            return this.intentBuilder_;
        }
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Lets the protobuf runtime create empty instances reflectively.
        return new USFeedbackEvent();
    }
}
