/*
 * Defines a protobuf message holding an optional nested ProcessInfo (field 1), a repeated list of
 * identity-code strings (field 2) and an optional int32 receiver count (field 3), together with
 * its mutable Builder and its parsing entry points. Parsing runs through PARSER, which fills a
 * fresh Builder with the stream-reading mergeFrom and then calls buildPartial to copy the
 * builder's values into a new message. Presence of the singular fields is tracked in bit masks
 * whose layout differs between Builder and message, and buildPartial0 maps one onto the other. The
 * serialized size and hash code are cached on the message after the first computation.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Instances get their field values from Builder.buildPartial0; the cached size and hash further
 * down assume those values stay unchanged afterwards.
 */
public final class ReceiverInfo extends GeneratedMessageV3 implements ReceiverEventOrBuilder {

    /**
     * Field numbers feed the hash mixing in hashCode; combined with the wire type they give the
     * tags read in Builder.mergeFrom, for example (2 << 3) | 2 = 18 for an identity code and (3 <<
     * 3) | 0 = 24 for the receiver count.
     */
    public static final int IDENTITY_CODE_FIELD_NUMBER = 2;
    public static final int PROCESS_INFO_FIELD_NUMBER = 1;

    public static final int RECEIVER_NUM_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message returned by getDefaultInstance; toBuilder and Builder.mergeFrom compare
     * against it by reference to skip work.
     */
    private static final ReceiverInfo DEFAULT_INSTANCE = new ReceiverInfo();

    /**
     * Every parseFrom overload delegates here; parsePartialFrom does not enforce initialization,
     * and on any failure it attaches whatever was read so far to the thrown
     * InvalidProtocolBufferException via setUnfinishedMessage.
     */
    @Deprecated
    public static final Parser<ReceiverInfo> PARSER =
            new AbstractParser<ReceiverInfo>() {
                @Override
                public ReceiverInfo parsePartialFrom(
                        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException()
                                .setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Plain I/O errors are wrapped so that callers of the parser see one
                        // exception type that still carries the partial message.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };

    /**
     * Message presence bits: 0x1 means processInfo was set and 0x2 means receiverNum was set;
     * identityCode has no bit because an empty list means absent.
     */
    private int bitField0_;
    private ProcessInfo processInfo_;
    /**
     * Holds each entry either as a String or as a raw ByteString and converts on access, so parsed
     * bytes are not decoded until they are read.
     */
    private LazyStringArrayList identityCode_ = LazyStringArrayList.emptyList();
    private int receiverNum_ = 0;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private ReceiverInfo() {
        identityCode_ = LazyStringArrayList.emptyList();
    }

    private ReceiverInfo(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes over the builder's unknown fields; the declared fields are
        // copied afterwards by buildPartial0.
        super(builder);
    }


    public static ReceiverInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BasicComponentsProto.receiverInfoDescriptor;
    }


    public static Builder newBuilder() {
        // Because it starts from the default instance, this yields a fresh empty Builder rather
        // than copying any values.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ReceiverInfo parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another in one stream; null comes back when the stream is already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ReceiverInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Parser<ReceiverInfo> parser() {
        return PARSER;
    }

    public static Builder newBuilder(ReceiverInfo prototype) {
        // Copies every present field of prototype into a new Builder; prototype itself is left
        // unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ReceiverInfo parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReceiverInfo parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ReceiverInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReceiverInfo parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReceiverInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReceiverInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReceiverInfo parseFrom(InputStream input) throws IOException {
        // parseWithIOException unwraps an IOException carried inside
        // InvalidProtocolBufferException, so stream failures surface as the original IOException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReceiverInfo parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ReceiverInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReceiverInfo parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder toBuilder() {
        // For the default instance there is nothing to copy, so an empty Builder is returned
        // without merging.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent link lets this builder report changes upward to an enclosing builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Parser<ReceiverInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public ReceiverInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public boolean hasProcessInfo() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public ProcessInfo getProcessInfo() {
        // Never returns null: an unset field reads as ProcessInfo's default instance, so callers
        // need hasProcessInfo to tell unset apart from set-to-default.
        return processInfo_ == null ? ProcessInfo.getDefaultInstance() : processInfo_;
    }

    @Override
    public ProcessInfoOrBuilder getProcessInfoOrBuilder() {
        return processInfo_ == null ? ProcessInfo.getDefaultInstance() : processInfo_;
    }

    @Override
    public ProtocolStringList getIdentityCodeList() {
        // Returns the message's own list; buildPartial0 froze it before sharing, so modifying it
        // through this view throws.
        return identityCode_;
    }

    @Override
    public int getIdentityCodeCount() {
        return identityCode_.size();
    }

    @Override
    public String getIdentityCode(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus one.
        return identityCode_.get(index);
    }

    @Override
    public ByteString getIdentityCodeBytes(int index) {
        return identityCode_.getByteString(index);
    }

    @Override
    public boolean hasReceiverNum() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public int getReceiverNum() {
        // Returns 0 both when unset and when explicitly set to 0; only hasReceiverNum tells the
        // two apart.
        return receiverNum_;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // The method performs no field checks, so the first call caches true and later calls
        // answer from memoizedIsInitialized.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order 1, 2, 3 followed by the unknown fields kept
        // from parsing; only present singular fields are emitted, while each identity code gets
        // its own tag-18 record.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getProcessInfo());
        }
        for (int i = 0; i < identityCode_.size(); i++) {
            // getRaw writes whichever form is stored, so entries parsed as bytes are not converted
            // to String and back.
            GeneratedMessageV3.writeString(output, 2, identityCode_.getRaw(i));
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeInt32(3, receiverNum_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; after the first call the stored size is returned without
        // recomputation.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(1, getProcessInfo());
        }
        {
            int dataSize = 0;
            for (int i = 0; i < identityCode_.size(); i++) {
                dataSize += computeStringSizeNoTag(identityCode_.getRaw(i));
            }
            size += dataSize;
            // Each entry needs one tag byte because tag 18 fits in a single varint byte; for
            // entries "ab" and "xyz" the length-prefixed data is 3 + 4 = 7 bytes, plus 2 tag bytes
            // gives 9.
            size += 1 * getIdentityCodeList().size();
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            // A negative count is sign-extended to a ten-byte varint, so -1 costs 11 bytes with
            // its tag while 5 costs 2.
            size += CodedOutputStream.computeInt32Size(3, receiverNum_);
        }
        size += getUnknownFields().getSerializedSize();
        // The cached value is reused on every later call, so it stays correct only while the
        // message's fields are unchanged.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReceiverInfo)) {
            // A non-ReceiverInfo argument falls back to the base comparison instead of returning
            // false directly.
            return super.equals(obj);
        }
        ReceiverInfo other = (ReceiverInfo) obj;

        // Presence is compared before value, so a message with receiverNum explicitly set to 0 is
        // not equal to one where it is unset, even though both getters return 0.
        if (hasProcessInfo() != other.hasProcessInfo()) {
            return false;
        }
        if (hasProcessInfo()) {
            if (!getProcessInfo().equals(other.getProcessInfo())) {
                return false;
            }
        }
        // List equality is order-sensitive, so the same codes in a different order make the
        // messages unequal.
        if (!getIdentityCodeList().equals(other.getIdentityCodeList())) {
            return false;
        }
        if (hasReceiverNum() != other.hasReceiverNum()) {
            return false;
        }
        if (hasReceiverNum()) {
            if (getReceiverNum() != other.getReceiverNum()) {
                return false;
            }
        }
        // Unknown fields kept from parsing take part in equality, so two messages with identical
        // known fields can still differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 stands for not yet computed, so a hash that really comes out as 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each present field mixes in its field number before its value, so equal values in
        // different fields hash differently.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasProcessInfo()) {
            hash = (37 * hash) + PROCESS_INFO_FIELD_NUMBER;
            hash = (53 * hash) + getProcessInfo().hashCode();
        }
        if (getIdentityCodeCount() > 0) {
            hash = (37 * hash) + IDENTITY_CODE_FIELD_NUMBER;
            hash = (53 * hash) + getIdentityCodeList().hashCode();
        }
        if (hasReceiverNum()) {
            hash = (37 * hash) + RECEIVER_NUM_FIELD_NUMBER;
            hash = (53 * hash) + getReceiverNum();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized fills the reflective accessor table on first use, for
        // both the message and the Builder class.
        return BasicComponentsProto.receiverInfoFieldAccessorTable
                .ensureFieldAccessorsInitialized(ReceiverInfo.class, Builder.class);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Called by the protobuf runtime to obtain a blank instance, which starts with the empty
        // identity-code list set by the no-argument constructor.
        return new ReceiverInfo();
    }

    /**
     * Accumulates field values and presence bits, then buildPartial copies them into a new
     * message; the Builder stays usable afterwards, and its identity-code list is copied before
     * its next change so an already built message is not affected.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReceiverEventOrBuilder {
        private int bitField0_;
        private ProcessInfo processInfo_;
        /**
         * When non-null, this nested builder owns the ProcessInfo value and processInfo_ is kept
         * null; otherwise processInfo_ holds the value directly.
         */
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> processInfoBuilder_;
        private LazyStringArrayList identityCode_ = LazyStringArrayList.emptyList();
        private int receiverNum_ ;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BasicComponentsProto.receiverInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BasicComponentsProto.receiverInfoFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ReceiverInfo.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // alwaysUseFieldBuilders is a GeneratedMessageV3 flag; when on, the nested ProcessInfo
            // builder is created eagerly instead of on first access.
            if (alwaysUseFieldBuilders) {
                getProcessInfoFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            processInfo_ = null;
            if (processInfoBuilder_ != null) {
                // Disposing detaches the nested builder from this parent so it stops reporting
                // changes here.
                processInfoBuilder_.dispose();
                processInfoBuilder_ = null;
            }
            identityCode_ = LazyStringArrayList.emptyList();
            receiverNum_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor  getDescriptorForType() {
            return BasicComponentsProto.receiverInfoDescriptor;
        }

        @Override
        public ReceiverInfo getDefaultInstanceForType() {
            return ReceiverInfo.getDefaultInstance();
        }

        @Override
        public ReceiverInfo build() {
            // The message's isInitialized always ends up true, so no exception is thrown here and
            // build returns the same result as buildPartial.
            ReceiverInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ReceiverInfo buildPartial() {
            ReceiverInfo result = new ReceiverInfo(this);
            // When no bit is set, buildPartial0 is skipped and the new message keeps its defaults:
            // no ProcessInfo, the empty identity list from the field initializer and receiverNum
            // 0.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the runtime treat the builder as clean, so the next change is reported
            // to any parent again.
            onBuilt();
            return result;
        }

        // Builder bits: 1 = processInfo, 2 = identityCode, 4 = receiverNum;
        // the message only keeps presence bits for processInfo (1) and receiverNum (2).
        private void buildPartial0(ReceiverInfo result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // With a nested builder active its built message is taken; otherwise the stored
                // value is handed over as is.
                result.processInfo_ = processInfoBuilder_ == null ? processInfo_ : processInfoBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The list is frozen and shared with the message rather than copied;
                // ensureIdentityCodeIsMutable copies it before the Builder's next change, so the
                // built message never sees later edits.
                identityCode_.makeImmutable();
                result.identityCode_ = identityCode_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.receiverNum_ = receiverNum_;
                // Builder bit 0x4 becomes message bit 0x2 here; a builder holding both processInfo
                // and receiverNum has bits 0x5, which turn into 0x3 on the message.
                to_bitField0_ |= 0x00000002;
            }
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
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
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this exact type take the typed path below; anything else is merged
            // through the descriptor-based code in the base class.
            if (other instanceof ReceiverInfo) {
                return mergeFrom((ReceiverInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ReceiverInfo other) {
            // Returns early only for the default instance itself, by reference; an empty but
            // distinct instance still runs through the steps below.
            if (other == ReceiverInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasProcessInfo()) {
                mergeProcessInfo(other.getProcessInfo());
            }
            if (!other.identityCode_.isEmpty()) {
                // An empty builder adopts the other message's frozen list without copying, and the
                // next change copies it first; otherwise the other codes are appended after the
                // existing ones, so duplicates are kept.
                if (identityCode_.isEmpty()) {
                    identityCode_ = other.identityCode_;
                    bitField0_ |= 0x00000002;
                } else {
                    ensureIdentityCodeIsMutable();
                    identityCode_.addAll(other.identityCode_);
                }
                onChanged();
            }
            // A present receiverNum overwrites this builder's value rather than being combined
            // with it.
            if (other.hasReceiverNum()) {
                setReceiverNum(other.getReceiverNum());
            }
            // Unknown fields of the other message are added to this builder's own, so they are
            // written out again by the built message.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // getClass serves only to throw NullPointerException for a null registry before any
            // input is consumed.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop; every other tag
                    // is (field number << 3) | wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0 -> done = true;
                        // Tag 10 is field 1 with a length-delimited payload; reading into the
                        // nested builder merges rather than replaces, so two occurrences of field
                        // 1 in the input are combined.
                        case 10 -> {
                            input.readMessage(
                                    getProcessInfoFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18 -> {
                            // Stored as raw bytes without UTF-8 decoding; decoding happens when
                            // the entry is first read as a String.
                            ByteString last = input.readBytes();
                            ensureIdentityCodeIsMutable();
                            identityCode_.add(last);
                            break;
                        }
                        case 24 -> {
                            // If field 3 appears more than once the last occurrence wins, since
                            // each read overwrites receiverNum_.
                            receiverNum_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        default -> {
                            // Unrecognised fields are kept in the unknown-field set, so writeTo
                            // emits them again.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps an IOException carried inside the protocol exception so callers see the
                // original stream error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields merged before the error remain in the
                // builder and the change is still reported.
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasProcessInfo() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public ProcessInfo getProcessInfo() {
            if (processInfoBuilder_ == null) {
                return processInfo_ == null ? ProcessInfo.getDefaultInstance() : processInfo_;
            } else {
                return processInfoBuilder_.getMessage();
            }
        }

        public Builder setProcessInfo(ProcessInfo value) {
            if (processInfoBuilder_ == null) {
                // Null is rejected, since a set field must hold a real message.
                if (value == null) {
                    throw new NullPointerException();
                }
                processInfo_ = value;
            } else {
                processInfoBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setProcessInfo(ProcessInfo.Builder builderForValue) {
            if (processInfoBuilder_ == null) {
                // builderForValue is built right away, so later changes to that builder do not
                // reach this one.
                processInfo_ = builderForValue.build();
            } else {
                processInfoBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder mergeProcessInfo(ProcessInfo value) {
            if (processInfoBuilder_ == null) {
                // Only an existing non-default value is merged field by field through a nested
                // builder; when the field is unset or holds the default instance, value simply
                // replaces it.
                if (((bitField0_ & 0x00000001) != 0)
                        && processInfo_ != null
                        && processInfo_ != ProcessInfo.getDefaultInstance()) {
                    getProcessInfoBuilder().mergeFrom(value);
                } else {
                    processInfo_ = value;
                }
            } else {
                // With a nested builder active, value is merged into the message it already holds.
                processInfoBuilder_.mergeFrom(value);
            }
            if (processInfo_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        public Builder clearProcessInfo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            processInfo_ = null;
            if (processInfoBuilder_ != null) {
                processInfoBuilder_.dispose();
                processInfoBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ProcessInfo.Builder getProcessInfoBuilder() {
            // Asking for the nested builder marks the field present even if nothing is then set on
            // it, so hasProcessInfo turns true and field 1 is serialized.
            bitField0_ |= 0x00000001;
            onChanged();
            return getProcessInfoFieldBuilder().getBuilder();
        }

        @Override
        public ProcessInfoOrBuilder getProcessInfoOrBuilder() {
            if (processInfoBuilder_ != null) {
                return processInfoBuilder_.getMessageOrBuilder();
            } else {
                return processInfo_ == null ? ProcessInfo.getDefaultInstance() : processInfo_;
            }
        }

        private SingleFieldBuilderV3<
                ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder>
                getProcessInfoFieldBuilder() {
            if (processInfoBuilder_ == null) {
                // The nested builder starts from the current value, or the default instance when
                // none is set, and takes over ownership, which is why processInfo_ is cleared
                // next.
                processInfoBuilder_ =
                        new SingleFieldBuilderV3<>(
                        getProcessInfo(), getParentForChildren(), isClean());
                processInfo_ = null;
            }
            return processInfoBuilder_;
        }

        @Override
        public ProtocolStringList getIdentityCodeList() {
            // Freezing before returning stops callers from mutating builder state through the
            // returned list; the next add or set copies it first.
            identityCode_.makeImmutable();
            return identityCode_;
        }

        @Override
        public int getIdentityCodeCount() {
            return identityCode_.size();
        }

        @Override
        public String getIdentityCode(int index) {
            return identityCode_.get(index);
        }

        @Override
        public ByteString getIdentityCodeBytes(int index) {
            return identityCode_.getByteString(index);
        }

        public Builder setIdentityCode(int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIdentityCodeIsMutable();
            // set throws IndexOutOfBoundsException unless index lies within the current list size;
            // it never grows the list.
            identityCode_.set(index, value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder addIdentityCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIdentityCodeIsMutable();
            identityCode_.add(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder addAllIdentityCode(Iterable<String> values) {
            ensureIdentityCodeIsMutable();
            // Values are appended after any existing codes, in iteration order.
            AbstractMessageLite.Builder.addAll(values, identityCode_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder clearIdentityCode() {
            // Replacing the list, rather than clearing it, leaves any list already shared with a
            // built message untouched.
            identityCode_ = LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * Bytes are stored as given without UTF-8 decoding; getIdentityCode decodes them later.
         */
        public Builder addIdentityCodeBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureIdentityCodeIsMutable();
            identityCode_.add(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private void ensureIdentityCodeIsMutable() {
            // Copy-on-write: a frozen list, whether shared with a built message, adopted from
            // another message or the shared empty list, is copied into a new modifiable list
            // before any change.
            if (!identityCode_.isModifiable()) {
                identityCode_ = new LazyStringArrayList(identityCode_);
            }
            // Setting the bit here as well makes buildPartial0 transfer the list on the next
            // build.
            bitField0_ |= 0x00000002;
        }

        @Override
        public boolean hasReceiverNum() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public int getReceiverNum() {
            return receiverNum_;
        }

        public Builder setReceiverNum(int value) {
            receiverNum_ = value;
            // Any int is accepted, and setting 0 still marks the field present, so it is written
            // and compared as set.
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearReceiverNum() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // The value goes back to 0 as well, so getReceiverNum matches what an unset field
            // returns.
            receiverNum_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces, rather than merges with, any unknown fields collected while parsing.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
