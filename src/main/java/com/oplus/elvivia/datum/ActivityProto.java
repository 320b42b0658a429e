/*
 * Defines an immutable Protocol Buffers message with five optional fields: caller and target,
 * which are ProcessInfo messages, request and result, which are IntentInfo messages, and a reason
 * string. It also defines a Builder that assembles the message. Each field's presence is one bit
 * in bitField0_, and those bits decide what writeTo, getSerializedSize, equals and hashCode
 * consider. Bytes come in through PARSER, which fills a Builder from a CodedInputStream and calls
 * buildPartial; Builder setters and merges are the other way in. On both the message and the
 * Builder, reason_ switches lazily between String and ByteString forms. In the Builder, each
 * nested field lives either in a plain field or in a lazily created SingleFieldBuilderV3, never
 * both at once.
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

/**
 * The message is never changed after buildPartial fills it, apart from cache writes to reason_ and
 * the memo fields. The memoized size and hash code depend on this.
 */
public final class ActivityProto extends GeneratedMessageV3 implements ComponentEventOrBuilder {
    /**
     * Wire field numbers. They are declared alphabetically, but writeTo emits fields in numeric
     * order: caller 1, target 2, request 3, result 4, reason 5.
     */
    public static final int CALLER_FIELD_NUMBER = 1;
    public static final int REASON_FIELD_NUMBER = 5;
    public static final int REQUEST_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 4;
    public static final int TARGET_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty instance with no presence bits set, so every getter returns a default.
     * toBuilder and Builder.mergeFrom compare against it by identity to skip work.
     */
    private static final ActivityProto DEFAULT_INSTANCE = new ActivityProto();
    /**
     * Parses by filling a fresh Builder and building without checks. parser() and getParserForType
     * return this same object, and every static parseFrom overload routes through it.
     */
    @Deprecated
    public static final Parser<ActivityProto> PARSER = new AbstractParser<ActivityProto>() {

        @Override
        public ActivityProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = ActivityProto.newBuilder();
            try {
                // mergeFrom reads until end of input or an end-group tag. buildPartial then copies
                // whatever fields were marked present.
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // Each failure path attaches the partially built message with
                // setUnfinishedMessage, so a caller catching the exception can still see the
                // fields read before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // Cannot occur from isInitialized here, since this type reports true
                // unconditionally. The branch converts the exception to the parser's declared
                // type.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // Plain I/O failures are wrapped so that this method only throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * Presence bits: 1 caller, 2 target, 4 request, 8 result, 16 reason. For example, a value of
     * 20 means request and reason are set.
     */
    private int bitField0_;
    private ProcessInfo caller_;
    /**
     * Holds either a String or a ByteString with the same text. Getters swap one form for the
     * other on demand, and volatile makes the swap visible to other threads.
     */
    private volatile Object reason_;
    private IntentInfo request_;
    private IntentInfo result_;
    private ProcessInfo target_;
    /**
     * Tri-state cache: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized;

    /**
     * The superclass constructor takes over the builder's unknown fields. Field values and
     * presence bits are copied afterwards by Builder.buildPartial0, and only when some bit is set.
     */
    private ActivityProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.reason_ = "";
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Every message field stays null and every presence
     * bit stays clear.
     */
    private ActivityProto() {
        this.reason_ = "";
        this.memoizedIsInitialized = -1;
        this.reason_ = "";
    }

    public static ActivityProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BasicComponentsProto.activityDescriptor;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ActivityProto();
    }

    @Override
    public final boolean isInitialized() {
        // This type has no required fields, so the first call caches 1 and returns true. No path
        // ever stores 0.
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
    public boolean hasCaller() {
        // Presence is read only from the bit, not from caller_ being non-null. A field explicitly
        // set to an empty ProcessInfo still counts as present.
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public ProcessInfo getCaller() {
        ProcessInfo processInfo = this.caller_;
        // An absent field reads as the shared empty ProcessInfo rather than null, so callers can
        // chain getters without null checks.
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public ProcessInfoOrBuilder getCallerOrBuilder() {
        // On the immutable message the OrBuilder view is the same object that getCaller returns.
        ProcessInfo processInfo = this.caller_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public boolean hasTarget() {
        // Same presence scheme as caller, using bit 2.
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public ProcessInfo getTarget() {
        ProcessInfo processInfo = this.target_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public ProcessInfoOrBuilder getTargetOrBuilder() {
        ProcessInfo processInfo = this.target_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public boolean hasRequest() {
        // Bit 4 tracks request.
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public IntentInfo getRequest() {
        IntentInfo intentInfo = this.request_;
        return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
    }

    @Override
    public IntentInfoOrBuilder getRequestOrBuilder() {
        IntentInfo intentInfo = this.request_;
        return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
    }

    @Override
    public boolean hasResult() {
        // Bit 8 tracks result.
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public IntentInfo getResult() {
        IntentInfo intentInfo = this.result_;
        return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
    }

    @Override
    public IntentInfoOrBuilder getResultOrBuilder() {
        IntentInfo intentInfo = this.result_;
        return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
    }

    @Override
    public boolean hasReason() {
        // Bit 16 tracks reason. When the bit is clear, getReason still returns the initial empty
        // string.
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public String getReason() {
        // After parsing, reason_ holds raw bytes and is decoded only on first access.
        Object obj = this.reason_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        // The decoded String replaces the bytes only if they are valid UTF-8. Invalid input is
        // decoded again on every call, so the original bytes are kept for reserialization.
        if (byteString.isValidUtf8()) {
            this.reason_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getReasonBytes() {
        // Encodes a String reason once and caches the bytes, so later serialization and
        // getReasonBytes calls skip the encoding.
        Object obj = this.reason_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.reason_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Only present fields are written, and always in ascending field-number order.
        // getSerializedSize must walk the same bits and produce the byte count of exactly this
        // output.
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, getCaller());
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeMessage(2, getTarget());
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeMessage(3, getRequest());
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeMessage(4, getResult());
        }
        if ((this.bitField0_ & 16) != 0) {
            // writeString accepts either representation of reason_, so no decoding happens during
            // serialization.
            GeneratedMessageV3.writeString(output, 5, this.reason_);
        }
        // Unknown fields kept from parsing are appended after the known fields, so data from
        // unrecognized field numbers survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed. Caching is valid only because the message does
        // not change after it is built.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            i2 = 0 + CodedOutputStream.computeMessageSize(1, getCaller());
        }
        if ((this.bitField0_ & 2) != 0) {
            i2 += CodedOutputStream.computeMessageSize(2, getTarget());
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += CodedOutputStream.computeMessageSize(3, getRequest());
        }
        if ((this.bitField0_ & 8) != 0) {
            i2 += CodedOutputStream.computeMessageSize(4, getResult());
        }
        if ((this.bitField0_ & 16) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(5, this.reason_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared in number order. Each step first checks that both sides agree on
        // presence, then compares values only if the field is present.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ActivityProto)) {
            // Other message types fall back to the superclass's comparison.
            return super.equals(obj);
        }
        ActivityProto activityProto = (ActivityProto) obj;
        // Presence matters: a message with caller set to an empty ProcessInfo is not equal to one
        // without caller, even though both getCaller calls return equal values.
        if (hasCaller() != activityProto.hasCaller()) {
            return false;
        }
        // Each condition combines the value check for the previous field with the presence check
        // for the next one. Any mismatch returns false.
        if ((hasCaller() && !getCaller().equals(activityProto.getCaller())) || hasTarget() != activityProto.hasTarget()) {
            return false;
        }
        if ((hasTarget() && !getTarget().equals(activityProto.getTarget())) || hasRequest() != activityProto.hasRequest()) {
            return false;
        }
        if ((hasRequest() && !getRequest().equals(activityProto.getRequest())) || hasResult() != activityProto.hasResult()) {
            return false;
        }
        if ((hasResult() && !getResult().equals(activityProto.getResult())) || hasReason() != activityProto.hasReason()) {
            return false;
        }
        // Reaching true requires equal reason values (when present) and equal unknown-field sets.
        if ((!hasReason() || getReason().equals(activityProto.getReason())) && getUnknownFields().equals(activityProto.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed. A hash that really comes out as 0 is
        // therefore recomputed on every call, with the same result.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The descriptor hash seeds the value, so two message types with identical fields still
        // tend to hash differently.
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasCaller()) {
            // Each present field mixes in its number and its value as ((h * 37) + number) * 53 +
            // valueHash. With only reason set, this happens once, with number 5. Int overflow
            // wraps, which is harmless here.
            hashCode = (((hashCode * 37) + 1) * 53) + getCaller().hashCode();
        }
        if (hasTarget()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getTarget().hashCode();
        }
        if (hasRequest()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getRequest().hashCode();
        }
        if (hasResult()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getResult().hashCode();
        }
        if (hasReason()) {
            hashCode = (((hashCode * 37) + 5) * 53) + getReason().hashCode();
        }
        // Unknown fields are folded in last, matching equals, which also compares them.
        int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * Each byte-source overload delegates to PARSER. Malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static ActivityProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static ActivityProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static ActivityProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static ActivityProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static ActivityProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static ActivityProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * Stream overloads go through parseWithIOException, which lets I/O errors reach the caller as
     * IOException instead of wrapping them.
     */
    public static ActivityProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static ActivityProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first, then only that many bytes. This allows several messages
     * to be read one after another from the same stream.
     */
    public static ActivityProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static ActivityProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static ActivityProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static ActivityProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static Parser<ActivityProto> parser() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the empty instance, so toBuilder returns a fresh Builder without a merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ActivityProto activityProto) {
        // Copies only the prototype's present fields into the new Builder, using
        // Builder.mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(activityProto);
    }

    @Override
    public Builder toBuilder() {
        // The identity check skips a merge that would copy nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Used by the library when this message is nested inside another builder. The parent is
        // notified through onChanged when this builder is edited.
        return new Builder(builderParent);
    }

    /**
     * Mutable counterpart of the message. Each nested field is held in exactly one of two places:
     * the plain field, or its SingleFieldBuilderV3 once getXxxFieldBuilder has created one. Every
     * getter checks the nested builder first.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ComponentEventOrBuilder {
        /**
         * Same bit layout as the message's bitField0_. buildPartial0 copies the bits across.
         */
        private int bitField0_;
        /**
         * Null until a nested builder is first needed, for example by getCallerBuilder or while
         * parsing field 1.
         */
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> callerBuilder_;
        private ProcessInfo caller_;
        private SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> requestBuilder_;
        private IntentInfo request_;
        private SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> resultBuilder_;
        private IntentInfo result_;
        /**
         * Like the message's reason_, this holds either a String or a ByteString. It starts as the
         * empty string.
         */
        private Object reason_ = "";
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> targetBuilder_;
        private ProcessInfo target_;

        public static final Descriptors.Descriptor getDescriptor() {
            return BasicComponentsProto.activityDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BasicComponentsProto.activityFieldAccessorTable.ensureFieldAccessorsInitialized(ActivityProto.class, Builder.class);
        }

        private Builder() {
            // Under the library's alwaysUseFieldBuilders flag, all four nested builders are
            // created eagerly. Otherwise they are created lazily.
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // getCaller and the other getters run before each plain field is nulled, so any
            // existing value carries into its new nested builder.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getCallerFieldBuilder();
                getTargetFieldBuilder();
                getRequestFieldBuilder();
                getResultFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Disposes each nested builder and drops the reference. Later reads fall back to the
            // plain fields, which are now null and so read as defaults.
            super.clear();
            this.bitField0_ = 0;
            this.caller_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.callerBuilder_ = null;
            }
            this.target_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV32 = this.targetBuilder_;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.targetBuilder_ = null;
            }
            this.request_ = null;
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV33 = this.requestBuilder_;
            if (singleFieldBuilderV33 != null) {
                singleFieldBuilderV33.dispose();
                this.requestBuilder_ = null;
            }
            this.result_ = null;
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV34 = this.resultBuilder_;
            if (singleFieldBuilderV34 != null) {
                singleFieldBuilderV34.dispose();
                this.resultBuilder_ = null;
            }
            // The reason text returns to the empty string, and its presence bit was already
            // cleared at the top of this method.
            this.reason_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BasicComponentsProto.activityDescriptor;
        }

        @Override
        public ActivityProto getDefaultInstanceForType() {
            return ActivityProto.getDefaultInstance();
        }

        @Override
        public ActivityProto build() {
            // isInitialized always returns true for ActivityProto, so build returns the
            // buildPartial result and never throws here.
            ActivityProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        @Override
        public ActivityProto buildPartial() {
            ActivityProto activityProto = new ActivityProto(this);
            // With no bits set, the new message keeps all fields null, so no copying is needed.
            if (this.bitField0_ != 0) {
                buildPartial0(activityProto);
            }
            // Lets the library know the built message now reflects this builder's state, which
            // affects how later changes are tracked.
            onBuilt();
            return activityProto;
        }

        private void buildPartial0(ActivityProto activityProto) {
            int i = this.bitField0_;
            int i2 = 0;
            if ((i & 1) != 0) {
                SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
                // Takes the built value from the nested builder if one exists; otherwise uses the
                // plain field. Only one of the two holds the value.
                activityProto.caller_ = singleFieldBuilderV3 == null ? this.caller_ : singleFieldBuilderV3.build();
                i2 = 1;
            }
            if ((i & 2) != 0) {
                SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV32 = this.targetBuilder_;
                activityProto.target_ = singleFieldBuilderV32 == null ? this.target_ : singleFieldBuilderV32.build();
                i2 |= 2;
            }
            if ((i & 4) != 0) {
                SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV33 = this.requestBuilder_;
                activityProto.request_ = singleFieldBuilderV33 == null ? this.request_ : singleFieldBuilderV33.build();
                i2 |= 4;
            }
            if ((i & 8) != 0) {
                SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV34 = this.resultBuilder_;
                activityProto.result_ = singleFieldBuilderV34 == null ? this.result_ : singleFieldBuilderV34.build();
                i2 |= 8;
            }
            if ((i & 16) != 0) {
                activityProto.reason_ = this.reason_;
                i2 |= 16;
            }
            // The bits are ORed in. For bitField0_ = 5, the message gets caller_ and request_ and
            // bits 1 and 4.
            activityProto.bitField0_ |= i2;
        }

        @Override
        public Builder mergeFrom(Message message) {
            // Other message types are merged reflectively by the superclass.
            if (message instanceof ActivityProto) {
                return mergeFrom((ActivityProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(ActivityProto activityProto) {
            // Merging the empty instance changes nothing, so this returns early without calling
            // onChanged.
            if (activityProto == ActivityProto.getDefaultInstance()) {
                return this;
            }
            // Nested messages are merged field by field, not replaced.
            if (activityProto.hasCaller()) {
                mergeCaller(activityProto.getCaller());
            }
            if (activityProto.hasTarget()) {
                mergeTarget(activityProto.getTarget());
            }
            if (activityProto.hasRequest()) {
                mergeRequest(activityProto.getRequest());
            }
            if (activityProto.hasResult()) {
                mergeResult(activityProto.getResult());
            }
            if (activityProto.hasReason()) {
                // Reason is a scalar field, so the incoming value overwrites the existing one. The
                // raw object, String or ByteString, is shared without conversion.
                this.reason_ = activityProto.reason_;
                this.bitField0_ |= 16;
                onChanged();
            }
            // Unknown fields from the source are merged in as well.
            mergeUnknownFields(activityProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry is rejected: throwing null raises a NullPointerException.
            if (extensionRegistryLite != null) {
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            // readTag returns 0 at end of input, which ends the loop normally.
                            if (readTag == 0) {
                                z = true;
                            } else if (readTag == 10) {
                                // Reads into the nested builder, so a field that appears more than
                                // once is merged rather than replaced.
                                codedInputStream.readMessage(getCallerFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 1;
                            } else if (readTag == 18) {
                                codedInputStream.readMessage(getTargetFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 2;
                            } else if (readTag == 26) {
                                codedInputStream.readMessage(getRequestFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 4;
                            } else if (readTag == 34) {
                                codedInputStream.readMessage(getResultFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 8;
                            } else if (readTag == 42) {
                                // Stored as raw bytes without UTF-8 validation. Decoding waits
                                // until getReason is called.
                                this.reason_ = codedInputStream.readBytes();
                                this.bitField0_ |= 16;
                            } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // If the protobuf exception wraps an underlying IOException, that
                            // IOException is rethrown instead.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // onChanged runs even on failure, so a parent builder learns about the
                        // fields merged before the error.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public boolean hasCaller() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public ProcessInfo getCaller() {
            // Uses the nested builder's current message when one exists; otherwise the plain
            // field, or the default instance if that is null.
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                ProcessInfo processInfo = this.caller_;
                return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setCaller(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                // A null argument is rejected with a NullPointerException. Presence is not
                // changed.
                if (processInfo != null) {
                    this.caller_ = processInfo;
                } else {
                    throw null;
                }
            } else {
                singleFieldBuilderV3.setMessage(processInfo);
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder setCaller(ProcessInfo.Builder builder) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Stores builder.build(), a snapshot. Later edits to the passed builder do not
                // reach this field.
                this.caller_ = builder.build();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder mergeCaller(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                // With no real value yet (bit clear, null, or the default instance), the incoming
                // message is adopted as is. Otherwise it is merged field by field through the
                // nested builder.
                if ((this.bitField0_ & 1) == 0 || this.caller_ == null || this.caller_ == ProcessInfo.getDefaultInstance()) {
                    this.caller_ = processInfo;
                } else {
                    getCallerBuilder().mergeFrom(processInfo);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(processInfo);
            }
            // The presence bit is set here only when the plain field now holds a message.
            if (this.caller_ != null) {
                this.bitField0_ |= 1;
                onChanged();
            }
            return this;
        }

        public Builder clearCaller() {
            // -2 is ~1 in two's complement, so only the caller bit is cleared.
            this.bitField0_ &= -2;
            this.caller_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.callerBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ProcessInfo.Builder getCallerBuilder() {
            // Marks caller as present even if the returned builder is never edited. The field is
            // then written, possibly as an empty message.
            this.bitField0_ |= 1;
            onChanged();
            return getCallerFieldBuilder().getBuilder();
        }

        @Override
        public ProcessInfoOrBuilder getCallerOrBuilder() {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            // Gives a live view while a nested builder exists, so it reflects later edits made
            // through that builder.
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ProcessInfo processInfo = this.caller_;
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> getCallerFieldBuilder() {
            // The nested builder is seeded from getCaller before the plain field is nulled.
            // Reversing these steps would lose the current value.
            if (this.callerBuilder_ == null) {
                this.callerBuilder_ = new SingleFieldBuilderV3<>(getCaller(), getParentForChildren(), isClean());
                // From here on, the nested builder is the only holder of caller's value.
                this.caller_ = null;
            }
            return this.callerBuilder_;
        }

        @Override
        public boolean hasTarget() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public ProcessInfo getTarget() {
            // target follows the same plain-field or nested-builder scheme as caller, with
            // presence bit 2.
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                ProcessInfo processInfo = this.target_;
                return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setTarget(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                // A null argument is rejected with a NullPointerException.
                if (processInfo != null) {
                    this.target_ = processInfo;
                } else {
                    throw null;
                }
            } else {
                singleFieldBuilderV3.setMessage(processInfo);
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setTarget(ProcessInfo.Builder builder) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.target_ = builder.build();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder mergeTarget(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Adopts the incoming target when none is set; otherwise merges through the nested
                // builder.
                if ((this.bitField0_ & 2) == 0 || this.target_ == null || this.target_ == ProcessInfo.getDefaultInstance()) {
                    this.target_ = processInfo;
                } else {
                    getTargetBuilder().mergeFrom(processInfo);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(processInfo);
            }
            if (this.target_ != null) {
                this.bitField0_ |= 2;
                onChanged();
            }
            return this;
        }

        public Builder clearTarget() {
            // -3 is ~2, so only the target bit is cleared.
            this.bitField0_ &= -3;
            this.target_ = null;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.targetBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ProcessInfo.Builder getTargetBuilder() {
            // Marks target as present before returning the nested builder.
            this.bitField0_ |= 2;
            onChanged();
            return getTargetFieldBuilder().getBuilder();
        }

        @Override
        public ProcessInfoOrBuilder getTargetOrBuilder() {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ProcessInfo processInfo = this.target_;
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> getTargetFieldBuilder() {
            if (this.targetBuilder_ == null) {
                // Seeds the nested builder before nulling target_, preserving the current value.
                this.targetBuilder_ = new SingleFieldBuilderV3<>(getTarget(), getParentForChildren(), isClean());
                this.target_ = null;
            }
            return this.targetBuilder_;
        }

        @Override
        public boolean hasRequest() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public IntentInfo getRequest() {
            // request uses the same two-holder scheme with presence bit 4.
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 == null) {
                IntentInfo intentInfo = this.request_;
                return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setRequest(IntentInfo intentInfo) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 == null) {
                // A null argument is rejected with a NullPointerException.
                if (intentInfo != null) {
                    this.request_ = intentInfo;
                } else {
                    throw null;
                }
            } else {
                singleFieldBuilderV3.setMessage(intentInfo);
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setRequest(IntentInfo.Builder intentInfoBuilder) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Stores a snapshot built from the passed builder.
                this.request_ = intentInfoBuilder.build();
            } else {
                singleFieldBuilderV3.setMessage(intentInfoBuilder.build());
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder mergeRequest(IntentInfo intentInfo) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Adopts the incoming request when none is set; otherwise merges through the
                // nested builder.
                if ((this.bitField0_ & 4) == 0 || this.request_ == null || this.request_ == IntentInfo.getDefaultInstance()) {
                    this.request_ = intentInfo;
                } else {
                    getRequestBuilder().mergeFrom(intentInfo);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(intentInfo);
            }
            if (this.request_ != null) {
                this.bitField0_ |= 4;
                onChanged();
            }
            return this;
        }

        public Builder clearRequest() {
            // -5 is ~4, so only the request bit is cleared.
            this.bitField0_ &= -5;
            this.request_ = null;
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.requestBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public IntentInfo.Builder getRequestBuilder() {
            // Marks request as present before returning the nested builder.
            this.bitField0_ |= 4;
            onChanged();
            return getRequestFieldBuilder().getBuilder();
        }

        @Override
        public IntentInfoOrBuilder getRequestOrBuilder() {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.requestBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            IntentInfo intentInfo = this.request_;
            return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
        }

        private SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> getRequestFieldBuilder() {
            if (this.requestBuilder_ == null) {
                // Seeds the nested builder from the current request, then nulls the plain field.
                this.requestBuilder_ = new SingleFieldBuilderV3<>(getRequest(), getParentForChildren(), isClean());
                this.request_ = null;
            }
            return this.requestBuilder_;
        }

        @Override
        public boolean hasResult() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public IntentInfo getResult() {
            // result uses the same two-holder scheme with presence bit 8.
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 == null) {
                IntentInfo intentInfo = this.result_;
                return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setResult(IntentInfo intentInfo) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 == null) {
                // A null argument is rejected with a NullPointerException.
                if (intentInfo != null) {
                    this.result_ = intentInfo;
                } else {
                    throw null;
                }
            } else {
                singleFieldBuilderV3.setMessage(intentInfo);
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setResult(IntentInfo.Builder intentInfoBuilder) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Stores a snapshot built from the passed builder.
                this.result_ = intentInfoBuilder.build();
            } else {
                singleFieldBuilderV3.setMessage(intentInfoBuilder.build());
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder mergeResult(IntentInfo intentInfo) {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Adopts the incoming result when none is set; otherwise merges through the nested
                // builder.
                if ((this.bitField0_ & 8) == 0 || this.result_ == null || this.result_ == IntentInfo.getDefaultInstance()) {
                    this.result_ = intentInfo;
                } else {
                    getResultBuilder().mergeFrom(intentInfo);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(intentInfo);
            }
            if (this.result_ != null) {
                this.bitField0_ |= 8;
                onChanged();
            }
            return this;
        }

        public Builder clearResult() {
            // -9 is ~8, so only the result bit is cleared.
            this.bitField0_ &= -9;
            this.result_ = null;
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.resultBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public IntentInfo.Builder getResultBuilder() {
            // Marks result as present before returning the nested builder.
            this.bitField0_ |= 8;
            onChanged();
            return getResultFieldBuilder().getBuilder();
        }

        @Override
        public IntentInfoOrBuilder getResultOrBuilder() {
            SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> singleFieldBuilderV3 = this.resultBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            IntentInfo intentInfo = this.result_;
            return intentInfo == null ? IntentInfo.getDefaultInstance() : intentInfo;
        }

        private SingleFieldBuilderV3<IntentInfo, IntentInfo.Builder, IntentInfoOrBuilder> getResultFieldBuilder() {
            if (this.resultBuilder_ == null) {
                // Seeds the nested builder from the current result, then nulls the plain field.
                this.resultBuilder_ = new SingleFieldBuilderV3<>(getResult(), getParentForChildren(), isClean());
                this.result_ = null;
            }
            return this.resultBuilder_;
        }

        @Override
        public boolean hasReason() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getReason() {
            // Same lazy decode as the message's getReason. Bytes are replaced by the String only
            // when they are valid UTF-8.
            Object obj = this.reason_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.reason_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getReasonBytes() {
            // Caches the UTF-8 encoding of a String value so it is encoded only once.
            Object obj = this.reason_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.reason_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setReason(String str) {
            // Setting an empty string still sets bit 16, so the field is written and hasReason
            // returns true.
            if (str != null) {
                this.reason_ = str;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            // A null argument is rejected with a NullPointerException.
            throw null;
        }

        public Builder clearReason() {
            // Resets to the default instance's reason, the empty string, and -17 (~16) clears the
            // reason bit.
            this.reason_ = ActivityProto.getDefaultInstance().getReason();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }

        public Builder setReasonBytes(ByteString byteString) {
            // The bytes are stored without a UTF-8 check, and getReason decodes them later.
            if (byteString != null) {
                this.reason_ = byteString;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            // These overrides delegate to the superclass and only narrow the return type to
            // Builder, so calls can be chained.
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder clone() {
            // Returns a copy of this builder through the superclass clone.
            return (Builder) super.clone();
        }

        @Override
        public final boolean isInitialized() {
            // Builders of this type are always complete because no field is required.
            return true;
        }
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder the first time they
        // are needed.
        return BasicComponentsProto.activityFieldAccessorTable.ensureFieldAccessorsInitialized(ActivityProto.class, Builder.class);
    }

    @Override
    public ActivityProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ActivityProto> getParserForType() {
        // Returns the same shared PARSER used by every parseFrom overload.
        return PARSER;
    }
}
