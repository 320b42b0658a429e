/*
 * Holds a protocol buffer message with five optional string fields (component, action, data,
 * category, extras) and one optional int32 flags field, each with a presence bit in bitField0_.
 * Builder collects values through setters, merges and stream parsing, and buildPartial copies only
 * the set fields into a new message. The static parse methods all go through PARSER, which fills a
 * fresh Builder from the input and then calls buildPartial. String fields hold either a String or
 * a ByteString, and getters convert between the two on demand and cache the result. The message
 * memoizes its serialized size, hash code and initialization state.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class IntentInfo extends GeneratedMessageV3 implements IntentInfoOrBuilder {

    /**
     * Mutable counterpart of IntentInfo that keeps its own field values and presence bits. Every
     * object setter rejects null with NullPointerException before it changes any state, and each
     * change calls onChanged so an enclosing builder is notified.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements IntentInfoOrBuilder {
        /**
         * Presence bits use the same layout as the message: 1 component, 2 action, 4 data, 8
         * category, 16 extras, 32 flags. A cleared bit means the field is unset even if its value
         * field holds something else.
         */
        private int bitField0_;
        private int flags_;
        /**
         * Each string field holds either a String (from a setter) or a ByteString (from parsing or
         * a bytes setter), and the getters swap one form for the other.
         */
        private Object component_ = "";
        private Object action_ = "";
        private Object data_ = "";
        private Object category_ = "";
        private Object extras_ = "";

        private Builder() {
        }

        /**
         * Copies only the fields whose bit is set and ORs the same bits into the message, so unset
         * fields keep the message defaults of "" and 0. For example, with bitField0_ = 34 (bits 2
         * and 32), only action and flags are copied and i2 ends at 34.
         */
        private void buildPartial0(IntentInfo intentInfo) {
            int i = this.bitField0_;
            int i2 = 0;
            if ((i & 1) != 0) {
                intentInfo.component_ = this.component_;
                // Plain assignment here matches an OR, because i2 is still 0 at the first check.
                i2 = 1;
            }
            if ((i & 2) != 0) {
                intentInfo.action_ = this.action_;
                i2 |= 2;
            }
            if ((i & 4) != 0) {
                intentInfo.data_ = this.data_;
                i2 |= 4;
            }
            if ((i & 8) != 0) {
                intentInfo.category_ = this.category_;
                i2 |= 8;
            }
            if ((i & 16) != 0) {
                intentInfo.extras_ = this.extras_;
                i2 |= 16;
            }
            if ((i & 32) != 0) {
                intentInfo.flags_ = this.flags_;
                i2 |= 32;
            }
            // OR rather than assign, so any bits the message already carries are kept.
            intentInfo.bitField0_ |= i2;
        }

        /**
         * Returns the shared descriptor that BasicComponentsProto holds for this message type.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return BasicComponentsProto.intentInfoDescriptor;
        }

        /**
         * Resets action to the default instance's value, "". It clears only bit 2, because -3 is
         * ~2 in two's complement, so the other presence bits are left alone.
         */
        public Builder clearAction() {
            this.action_ = IntentInfo.getDefaultInstance().getAction();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * -9 is ~8, so this clears only the category bit.
         */
        public Builder clearCategory() {
            this.category_ = IntentInfo.getDefaultInstance().getCategory();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        /**
         * -2 is ~1, so this clears only the component bit.
         */
        public Builder clearComponent() {
            this.component_ = IntentInfo.getDefaultInstance().getComponent();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        /**
         * -5 is ~4, so this clears only the data bit.
         */
        public Builder clearData() {
            this.data_ = IntentInfo.getDefaultInstance().getData();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        /**
         * -17 is ~16, so this clears only the extras bit.
         */
        public Builder clearExtras() {
            this.extras_ = IntentInfo.getDefaultInstance().getExtras();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }

        /**
         * -33 is ~32, so this clears only the flags bit; the value is set straight to 0, the int
         * default.
         */
        public Builder clearFlags() {
            this.bitField0_ &= -33;
            this.flags_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public String getAction() {
            Object obj = this.action_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.action_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public ByteString getActionBytes() {
            Object obj = this.action_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.action_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public String getCategory() {
            Object obj = this.category_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.category_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public ByteString getCategoryBytes() {
            Object obj = this.category_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.category_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public String getComponent() {
            Object obj = this.component_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.component_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public ByteString getComponentBytes() {
            Object obj = this.component_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.component_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public String getData() {
            Object obj = this.data_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.data_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public ByteString getDataBytes() {
            Object obj = this.data_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.data_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.MessageOrBuilder
        public Descriptors.Descriptor getDescriptorForType() {
            return BasicComponentsProto.intentInfoDescriptor;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public String getExtras() {
            Object obj = this.extras_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.extras_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public ByteString getExtrasBytes() {
            Object obj = this.extras_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.extras_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public int getFlags() {
            return this.flags_;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasAction() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasCategory() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasComponent() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasData() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasExtras() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
        public boolean hasFlags() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BasicComponentsProto.intentInfoFieldAccessorTable.ensureFieldAccessorsInitialized(IntentInfo.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        public Builder setAction(String str) {
            if (str != null) {
                this.action_ = str;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * The bytes are stored without any UTF-8 check; decoding happens only when getAction is
         * called later.
         */
        public Builder setActionBytes(ByteString byteString) {
            if (byteString != null) {
                this.action_ = byteString;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setCategory(String str) {
            if (str != null) {
                this.category_ = str;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setCategoryBytes(ByteString byteString) {
            if (byteString != null) {
                this.category_ = byteString;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setComponent(String str) {
            if (str != null) {
                this.component_ = str;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setComponentBytes(ByteString byteString) {
            if (byteString != null) {
                this.component_ = byteString;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setData(String str) {
            if (str != null) {
                this.data_ = str;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setDataBytes(ByteString byteString) {
            if (byteString != null) {
                this.data_ = byteString;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setExtras(String str) {
            if (str != null) {
                this.extras_ = str;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setExtrasBytes(ByteString byteString) {
            if (byteString != null) {
                this.extras_ = byteString;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Accepts any int. A negative value is written as a sign-extended int32 varint, which
         * takes ten bytes on the wire.
         */
        public Builder setFlags(int i) {
            this.flags_ = i;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        /**
         * Used by newBuilderForType(BuilderParent), so changes made here reach the parent through
         * onChanged.
         */
        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.component_ = "";
            this.action_ = "";
            this.data_ = "";
            this.category_ = "";
            this.extras_ = "";
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            // Delegates to the superclass; the override only narrows the return type to Builder so
            // calls can chain.
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override // com.google.protobuf.Message.Builder
        public IntentInfo build() {
            IntentInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override // com.google.protobuf.Message.Builder
        public IntentInfo buildPartial() {
            IntentInfo intentInfo = new IntentInfo(this);
            if (this.bitField0_ != 0) {
                buildPartial0(intentInfo);
            }
            onBuilt();
            return intentInfo;
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.component_ = "";
            this.action_ = "";
            this.data_ = "";
            this.category_ = "";
            this.extras_ = "";
            this.flags_ = 0;
            return this;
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
        public Builder clone() {
            return super.clone();
        }

        @Override // com.google.protobuf.MessageOrBuilder
        public IntentInfo getDefaultInstanceForType() {
            return IntentInfo.getDefaultInstance();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof IntentInfo) {
                return mergeFrom((IntentInfo) message);
            }
            super.mergeFrom(message);
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Fields set in the incoming message overwrite this builder's values; fields unset there
         * leave this builder unchanged. For example, if this builder has action "a" and component
         * "x", and the other message has only action "b", the result is action "b" and component
         * "x". The stored object is shared as is, String or ByteString, without conversion. The
         * default instance has nothing set, so it returns at once.
         */
        public Builder mergeFrom(IntentInfo intentInfo) {
            if (intentInfo == IntentInfo.getDefaultInstance()) {
                return this;
            }
            if (intentInfo.hasComponent()) {
                this.component_ = intentInfo.component_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (intentInfo.hasAction()) {
                this.action_ = intentInfo.action_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (intentInfo.hasData()) {
                this.data_ = intentInfo.data_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (intentInfo.hasCategory()) {
                this.category_ = intentInfo.category_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (intentInfo.hasExtras()) {
                this.extras_ = intentInfo.extras_;
                this.bitField0_ |= 16;
                onChanged();
            }
            if (intentInfo.hasFlags()) {
                // setFlags sets bit 32 and calls onChanged, just as the string branches do inline.
                setFlags(intentInfo.getFlags());
            }
            // Unknown fields are merged so that fields this schema does not know survive a copy or
            // round trip.
            mergeUnknownFields(intentInfo.getUnknownFields());
            onChanged();
            return this;
        }

        @Override // com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.Message.Builder
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Calling getClass() on a null registry throws NullPointerException here, before any
            // input is read.
            extensionRegistryLite.getClass();
            boolean z2 = false;
            while (!z2) {
                try {
                    try {
                        boolean z = false;
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // Strings are kept as raw bytes with no UTF-8 check at this point;
                            // decoding waits until a getter is called.
                            this.component_ = codedInputStream.readBytes();
                            this.bitField0_ |= 1;
                        } else if (readTag == 18) {
                            this.action_ = codedInputStream.readBytes();
                            this.bitField0_ |= 2;
                        } else if (readTag == 26) {
                            this.data_ = codedInputStream.readBytes();
                            this.bitField0_ |= 4;
                        } else if (readTag == 34) {
                            this.category_ = codedInputStream.readBytes();
                            this.bitField0_ |= 8;
                        } else if (readTag == 42) {
                            this.extras_ = codedInputStream.readBytes();
                            this.bitField0_ |= 16;
                        } else if (readTag == 48) {
                            // Reads a varint and keeps its low 32 bits as an int.
                            this.flags_ = codedInputStream.readInt32();
                            this.bitField0_ |= 32;
                        } else {
                            // stop when the tag can't be kept as an unknown field (e.g. end-group)
                            z = !super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag);
                        }
                        z2 = z;
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // If the protobuf exception wraps an underlying IOException, that IOException
                    // is thrown instead, so callers see the stream error itself.
                    throw e.unwrapIOException();
                }
            }
            onChanged();
            return this;
        }
    }

    /**
     * These numbers must match the tags in Builder.mergeFrom and the writes in writeTo: field n
     * becomes tag n<<3 plus the wire type, so component 1 becomes tag 10.
     */
    public static final int ACTION_FIELD_NUMBER = 2;
    public static final int CATEGORY_FIELD_NUMBER = 4;
    public static final int COMPONENT_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 3;
    public static final int EXTRAS_FIELD_NUMBER = 5;
    public static final int FLAGS_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits with the Builder's layout; only buildPartial0 sets them.
     */
    private int bitField0_;
    /**
     * Volatile because the getters may replace the stored object (String with ByteString, or the
     * reverse) on a shared message, and volatile makes the new reference visible to other threads.
     */
    private volatile Object component_ = "";
    private volatile Object action_ = "";
    private volatile Object data_ = "";
    private volatile Object category_ = "";
    private volatile Object extras_ = "";
    private int flags_ = 0;
    /**
     * Cached initialization state: -1 means not yet computed, 1 means initialized and 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The shared empty message: no bits set, all strings "" and flags 0. newBuilder,
     * getDefaultInstance and mergeFrom's early return all use it.
     */
    private static final IntentInfo DEFAULT_INSTANCE = new IntentInfo();
    @Deprecated
    public static final Parser<IntentInfo> PARSER = new AbstractParser<IntentInfo>() {

        @Override // com.google.protobuf.Parser
        public IntentInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = IntentInfo.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                return newBuilder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // An uninitialized result is reported as an InvalidProtocolBufferException, just
                // like malformed input.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                // A plain stream IOException is wrapped so that this method only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
        }
    };

    public static IntentInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BasicComponentsProto.intentInfoDescriptor;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance skips merging, so this returns a new, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static IntentInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix, then exactly that many bytes as one message, so several
        // messages can be read one after another from the same stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static IntentInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        // Like the other byte-source overloads, this delegates to PARSER and reports malformed
        // input as InvalidProtocolBufferException.
        return PARSER.parseFrom(byteBuffer);
    }

    public static Parser<IntentInfo> parser() {
        return PARSER;
    }

    @Override // com.google.protobuf.AbstractMessage, java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntentInfo)) {
            return super.equals(obj);
        }
        IntentInfo intentInfo = (IntentInfo) obj;
        if (hasComponent() != intentInfo.hasComponent()) {
            return false;
        }
        if ((hasComponent() && !getComponent().equals(intentInfo.getComponent())) || hasAction() != intentInfo.hasAction()) {
            return false;
        }
        if ((hasAction() && !getAction().equals(intentInfo.getAction())) || hasData() != intentInfo.hasData()) {
            return false;
        }
        if ((hasData() && !getData().equals(intentInfo.getData())) || hasCategory() != intentInfo.hasCategory()) {
            return false;
        }
        if ((hasCategory() && !getCategory().equals(intentInfo.getCategory())) || hasExtras() != intentInfo.hasExtras()) {
            return false;
        }
        if ((hasExtras() && !getExtras().equals(intentInfo.getExtras())) || hasFlags() != intentInfo.hasFlags()) {
            return false;
        }
        // Flags are compared only when both messages have them set; unknown fields must match in
        // every case.
        if ((!hasFlags() || getFlags() == intentInfo.getFlags()) && getUnknownFields().equals(intentInfo.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public String getAction() {
        Object obj = this.action_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.action_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public ByteString getActionBytes() {
        Object obj = this.action_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.action_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public String getCategory() {
        Object obj = this.category_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.category_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public ByteString getCategoryBytes() {
        Object obj = this.category_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.category_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public String getComponent() {
        Object obj = this.component_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.component_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public ByteString getComponentBytes() {
        Object obj = this.component_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.component_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public String getData() {
        Object obj = this.data_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.data_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public ByteString getDataBytes() {
        Object obj = this.data_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.data_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public String getExtras() {
        Object obj = this.extras_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.extras_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public ByteString getExtrasBytes() {
        Object obj = this.extras_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.extras_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public int getFlags() {
        return this.flags_;
    }

    @Override
    public Parser<IntentInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // computeStringSize accepts the stored Object in either its String or ByteString form.
        int i2 = (this.bitField0_ & 1) != 0 ? 0 + GeneratedMessageV3.computeStringSize(1, this.component_) : 0;
        if ((this.bitField0_ & 2) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(2, this.action_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(3, this.data_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(4, this.category_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i2 += GeneratedMessageV3.computeStringSize(5, this.extras_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i2 += CodedOutputStream.computeInt32Size(6, this.flags_);
        }
        // Unknown fields are counted so that the size matches exactly what writeTo emits.
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasAction() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasCategory() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasComponent() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasData() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasExtras() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.IntentInfoOrBuilder
    public boolean hasFlags() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        int i;
        int i2 = this.memoizedHashCode;
        if (i2 != 0) {
            return i2;
        }
        // Seeds the hash with 779 plus the descriptor's hash, so messages of different types with
        // the same values are likely to hash differently.
        int hashCode = getDescriptor().hashCode() + 779;
        if (hasComponent()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getComponent().hashCode();
        }
        if (hasAction()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getAction().hashCode();
        }
        if (hasData()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getData().hashCode();
        }
        if (hasCategory()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getCategory().hashCode();
        }
        if (hasExtras()) {
            hashCode = (((hashCode * 37) + 5) * 53) + getExtras().hashCode();
        }
        if (hasFlags()) {
            i = (((hashCode * 37) + 6) * 53) + getFlags();
        } else {
            i = hashCode;
        }
        int hashCode2 = (i * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return BasicComponentsProto.intentInfoFieldAccessorTable.ensureFieldAccessorsInitialized(IntentInfo.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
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

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new IntentInfo();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.component_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.action_);
        }
        if ((this.bitField0_ & 4) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 3, this.data_);
        }
        if ((this.bitField0_ & 8) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.category_);
        }
        if ((this.bitField0_ & 16) != 0) {
            GeneratedMessageV3.writeString(codedOutputStream, 5, this.extras_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputStream.writeInt32(6, this.flags_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    private IntentInfo(GeneratedMessageV3.Builder<?> builder) {
        // The superclass takes the builder's unknown fields; the field values are copied in
        // afterwards by buildPartial0.
        super(builder);
    }

    public static Builder newBuilder(IntentInfo intentInfo) {
        // Starts from an empty builder and copies in every field set on the given message, along
        // with its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(intentInfo);
    }

    public static IntentInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static IntentInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static IntentInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    @Override // com.google.protobuf.MessageOrBuilder
    public IntentInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    public static IntentInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static IntentInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    @Override // com.google.protobuf.GeneratedMessageV3
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static IntentInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static IntentInfo parseFrom(InputStream inputStream) throws IOException {
        // Consumes the stream to its end as a single message; a stream error surfaces as
        // IOException.
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static IntentInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance: all strings are "", flags is 0 and no presence
     * bits are set.
     */
    private IntentInfo() {
        this.component_ = "";
        this.action_ = "";
        this.data_ = "";
        this.category_ = "";
        this.extras_ = "";
    }

    public static IntentInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        // Reads from the coded stream until its end or current limit, and treats everything read
        // as one message.
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static IntentInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }
}
