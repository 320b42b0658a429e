/*
 * Defines a protocol-buffer message with five optional fields: caller and target, which are
 * ProcessInfo submessages, the booleans isStable and connect, and the string componentInfo. Each
 * field has a presence bit in bitField0_ (1 caller, 2 target, 4 isStable, 8 componentInfo, 16
 * connect), and writeTo, getSerializedSize, equals and hashCode skip any field whose bit is clear.
 * Parsing runs from PARSER into Builder.mergeFrom(CodedInputStream), then buildPartial, then
 * buildPartial0, which copies into a new message only the fields whose bits are set. The
 * descriptor and reflective accessor table come from BasicComponentsProto.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * After building, a message changes only its caches: the String or ByteString form of
 * componentInfo_, memoizedSize, memoizedHashCode and memoizedIsInitialized.
 */
public final class ProviderProto extends GeneratedMessageV3 implements ComponentConnectionOrBuilder {
    /**
     * Wire field numbers do not follow declaration order: isStable is field 3 and componentInfo is
     * field 4, which matches the order writeTo emits them in.
     */
    public static final int CALLER_FIELD_NUMBER = 1;
    public static final int COMPONENT_INFO_FIELD_NUMBER = 4;
    public static final int CONNECT_FIELD_NUMBER = 5;
    public static final int IS_STABLE_FIELD_NUMBER = 3;
    public static final int TARGET_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Has every presence bit clear. toBuilder and Builder.mergeFrom compare against it by identity
     * to skip needless work.
     */
    private static final ProviderProto DEFAULT_INSTANCE = new ProviderProto();
    @Deprecated
    public static final Parser<ProviderProto> PARSER = new AbstractParser<ProviderProto>() {
        @Override
        public ProviderProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = ProviderProto.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                return newBuilder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-field error is converted so that all failures reach the caller as
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped the same way, keeping the single exception type and
                // the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(newBuilder.buildPartial());
            }
        }
    };
    /**
     * Presence mask: 1 caller, 2 target, 4 isStable, 8 componentInfo, 16 connect. In a message
     * only buildPartial0 sets it.
     */
    private int bitField0_;
    private ProcessInfo caller_;
    /**
     * -1 means not yet computed and 1 means initialized; the shown code never stores any other
     * value.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString for the same text, and the getters swap in whichever
     * form was last requested. volatile makes a swapped-in form visible to other threads reading
     * the same message.
     */
    private volatile Object componentInfo_;
    private boolean connect_;
    private boolean isStable_;
    private ProcessInfo target_;

    /**
     * Field values start at their defaults here; the builder's buildPartial0 then overwrites only
     * the fields that are set.
     */
    private ProviderProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.isStable_ = false;
        this.componentInfo_ = "";
        this.connect_ = false;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Used only for DEFAULT_INSTANCE and newInstance, so every field keeps its default and no bit
     * is set.
     */
    private ProviderProto() {
        this.isStable_ = false;
        this.componentInfo_ = "";
        this.connect_ = false;
        this.memoizedIsInitialized = (byte) -1;
        this.componentInfo_ = "";
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ProviderProto();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BasicComponentsProto.providerDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return BasicComponentsProto.providerFieldAccessorTable.ensureFieldAccessorsInitialized(ProviderProto.class, Builder.class);
    }

    @Override
    public boolean hasCaller() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public ProcessInfo getCaller() {
        ProcessInfo processInfo = this.caller_;
        // Never returns null: an unset caller reads as the ProcessInfo default instance, so use
        // hasCaller to tell "unset" from "set to empty".
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public ProcessInfoOrBuilder getCallerOrBuilder() {
        ProcessInfo processInfo = this.caller_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public boolean hasTarget() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public ProcessInfo getTarget() {
        ProcessInfo processInfo = this.target_;
        // As for caller, an unset target reads as the default instance, and presence is tested
        // with bit 2.
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public ProcessInfoOrBuilder getTargetOrBuilder() {
        ProcessInfo processInfo = this.target_;
        return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
    }

    @Override
    public boolean hasIsStable() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public boolean getIsStable() {
        return this.isStable_;
    }

    @Override
    public boolean hasComponentInfo() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public String getComponentInfo() {
        Object obj = this.componentInfo_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.componentInfo_ = stringUtf8;
        }
        return stringUtf8;
    }

    @Override
    public ByteString getComponentInfoBytes() {
        Object obj = this.componentInfo_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.componentInfo_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    @Override
    public boolean hasConnect() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public boolean getConnect() {
        return this.connect_;
    }

    @Override
    public final boolean isInitialized() {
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
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputStream.writeMessage(1, getCaller());
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputStream.writeMessage(2, getTarget());
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputStream.writeBool(3, this.isStable_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // writeString accepts either form that componentInfo_ may hold.
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.componentInfo_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputStream.writeBool(5, this.connect_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.bitField0_ & 1) != 0) {
            // This is the first possible term, so the size is assigned here rather than added.
            size = 0 + CodedOutputStream.computeMessageSize(1, getCaller());
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(2, getTarget());
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeBoolSize(3, this.isStable_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += GeneratedMessageV3.computeStringSize(4, this.componentInfo_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputStream.computeBoolSize(5, this.connect_);
        }
        int serializedSize = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProviderProto)) {
            return super.equals(obj);
        }
        ProviderProto providerProto = (ProviderProto) obj;
        if (hasCaller() != providerProto.hasCaller()) {
            return false;
        }
        // Returns false if caller values differ while present, or if target presence differs.
        if ((hasCaller() && !getCaller().equals(providerProto.getCaller())) || hasTarget() != providerProto.hasTarget()) {
            return false;
        }
        if ((hasTarget() && !getTarget().equals(providerProto.getTarget())) || hasIsStable() != providerProto.hasIsStable()) {
            return false;
        }
        if ((hasIsStable() && getIsStable() != providerProto.getIsStable()) || hasComponentInfo() != providerProto.hasComponentInfo()) {
            return false;
        }
        if ((hasComponentInfo() && !getComponentInfo().equals(providerProto.getComponentInfo())) || hasConnect() != providerProto.hasConnect()) {
            return false;
        }
        // The last step requires equal connect values when present, and then equal unknown-field
        // sets.
        if ((!hasConnect() || getConnect() == providerProto.getConnect()) && getUnknownFields().equals(providerProto.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasCaller()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getCaller().hashCode();
        }
        if (hasTarget()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getTarget().hashCode();
        }
        if (hasIsStable()) {
            hashCode = (((hashCode * 37) + 3) * 53) + Internal.hashBoolean(getIsStable());
        }
        if (hasComponentInfo()) {
            hashCode = (((hashCode * 37) + 4) * 53) + getComponentInfo().hashCode();
        }
        if (hasConnect()) {
            hashCode = (((hashCode * 37) + 5) * 53) + Internal.hashBoolean(getConnect());
        }
        int result = (hashCode * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    /**
     * All parseFrom overloads delegate to PARSER, and a parse failure surfaces as
     * InvalidProtocolBufferException.
     */
    public static ProviderProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static ProviderProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static ProviderProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static ProviderProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static ProviderProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static ProviderProto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    /**
     * The stream variants use parseWithIOException, so an I/O failure reaches the caller as a
     * plain IOException rather than wrapped.
     */
    public static ProviderProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static ProviderProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from the same stream.
     */
    public static ProviderProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static ProviderProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static ProviderProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static ProviderProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, whose toBuilder returns an empty Builder without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProviderProto providerProto) {
        // Copies only the fields set in the given message.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(providerProto);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing set, so merging it would be wasted work.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static ProviderProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProviderProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<ProviderProto> getParserForType() {
        return PARSER;
    }

    @Override
    public ProviderProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message. Each submessage is held either directly in
     * caller_/target_ or in callerBuilder_/targetBuilder_. Once a field builder exists, the direct
     * field is set to null and all reads and writes go through the field builder.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ComponentConnectionOrBuilder {
        private int bitField0_;
        /**
         * Null until getCallerFieldBuilder is first called; from then on it holds the caller value
         * instead of caller_.
         */
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> callerBuilder_;
        private ProcessInfo caller_;
        private boolean connect_;
        /**
         * Like the message field, holds either a String or a ByteString, never null.
         */
        private Object componentInfo_;
        private boolean isStable_;
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> targetBuilder_;
        private ProcessInfo target_;

        public static final Descriptors.Descriptor getDescriptor() {
            return BasicComponentsProto.providerDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BasicComponentsProto.providerFieldAccessorTable.ensureFieldAccessorsInitialized(ProviderProto.class, Builder.class);
        }

        /**
         * componentInfo_ starts as "" so getComponentInfo never returns null.
         */
        private Builder() {
            this.componentInfo_ = "";
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.componentInfo_ = "";
            maybeForceBuilderInitialization();
        }

        /**
         * alwaysUseFieldBuilders is a library switch that creates both nested field builders
         * eagerly instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getCallerFieldBuilder();
                getTargetFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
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
            this.isStable_ = false;
            this.componentInfo_ = "";
            this.connect_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BasicComponentsProto.providerDescriptor;
        }

        @Override
        public ProviderProto getDefaultInstanceForType() {
            return ProviderProto.getDefaultInstance();
        }

        @Override
        public ProviderProto build() {
            ProviderProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public ProviderProto buildPartial() {
            ProviderProto providerProto = new ProviderProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(providerProto);
            }
            onBuilt();
            return providerProto;
        }

        /**
         * Copies only the fields whose bits are set and ORs the same bits into the message.
         * Example: builder bits 12 (isStable and componentInfo) give a message with those two
         * values and bits 12, while its caller_ stays null and reads as the default.
         * componentInfo_ is passed in whichever form it currently has.
         */
        private void buildPartial0(ProviderProto providerProto) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV32 = this.targetBuilder_;
            int i = this.bitField0_;
            int setBits = 0;
            if ((i & 1) != 0) {
                if (singleFieldBuilderV3 == null) {
                    providerProto.caller_ = this.caller_;
                } else {
                    // In builder mode the nested builder produces the ProcessInfo that the message
                    // keeps.
                    providerProto.caller_ = singleFieldBuilderV3.build();
                }
                setBits = 1;
            }
            if ((i & 2) != 0) {
                if (singleFieldBuilderV32 == null) {
                    providerProto.target_ = this.target_;
                } else {
                    providerProto.target_ = singleFieldBuilderV32.build();
                }
                setBits |= 2;
            }
            if ((i & 4) != 0) {
                providerProto.isStable_ = this.isStable_;
                setBits |= 4;
            }
            if ((i & 8) != 0) {
                providerProto.componentInfo_ = this.componentInfo_;
                setBits |= 8;
            }
            if ((i & 16) != 0) {
                providerProto.connect_ = this.connect_;
                setBits |= 16;
            }
            providerProto.bitField0_ |= setBits;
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof ProviderProto) {
                return mergeFrom((ProviderProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Fields set in the other message overwrite scalars here and are merged into submessages;
         * unset fields leave this builder unchanged. Example: this has connect=true and the other
         * has only isStable=false, so the result has connect=true and isStable=false, both
         * present.
         */
        public Builder mergeFrom(ProviderProto providerProto) {
            if (providerProto == ProviderProto.getDefaultInstance()) {
                return this;
            }
            if (providerProto.hasCaller()) {
                mergeCaller(providerProto.getCaller());
            }
            if (providerProto.hasTarget()) {
                mergeTarget(providerProto.getTarget());
            }
            if (providerProto.hasIsStable()) {
                setIsStable(providerProto.getIsStable());
            }
            if (providerProto.hasComponentInfo()) {
                // Copies the raw stored form directly, so bytes that are not valid UTF-8 stay as
                // bytes instead of being decoded.
                this.componentInfo_ = providerProto.componentInfo_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (providerProto.hasConnect()) {
                setConnect(providerProto.getConnect());
            }
            // Unknown fields from the other message are merged so they carry over into the built
            // result.
            mergeUnknownFields(providerProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // getClass() serves as a null check, so a null registry throws NullPointerException
            // before anything is read.
            extensionRegistryLite.getClass();
            boolean done = false;
            try {
                while (!done) {
                    // tag = (field number << 3) | wire type
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 10) {
                        // Switches caller to builder mode and merges the encoded submessage into
                        // its current content rather than replacing it.
                        codedInputStream.readMessage(getCallerFieldBuilder().getBuilder(), extensionRegistryLite);
                        this.bitField0_ |= 1;
                    } else if (readTag == 18) {
                        codedInputStream.readMessage(getTargetFieldBuilder().getBuilder(), extensionRegistryLite);
                        this.bitField0_ |= 2;
                    } else if (readTag == 24) {
                        this.isStable_ = codedInputStream.readBool();
                        this.bitField0_ |= 4;
                    } else if (readTag == 34) {
                        // Kept as raw bytes; UTF-8 validity is checked only when getComponentInfo
                        // is called.
                        this.componentInfo_ = codedInputStream.readBytes();
                        this.bitField0_ |= 8;
                    } else if (readTag == 40) {
                        this.connect_ = codedInputStream.readBool();
                        this.bitField0_ |= 16;
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException, that underlying exception is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, because the fields read before the error stay in
                // this builder.
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasCaller() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public ProcessInfo getCaller() {
            ProcessInfo processInfo;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                processInfo = this.caller_;
            } else {
                processInfo = singleFieldBuilderV3.getMessage();
            }
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        public Builder setCaller(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                // getClass() rejects null with NullPointerException before any state changes.
                processInfo.getClass();
                this.caller_ = processInfo;
            } else {
                singleFieldBuilderV3.setMessage(processInfo);
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Builds a snapshot now, so later edits to the passed builder are not reflected here.
         */
        public Builder setCaller(ProcessInfo.Builder builder) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.caller_ = builder.build();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * If caller is unset, null or the default instance, the argument simply replaces it.
         * Otherwise its fields are merged into the existing value through the nested builder,
         * which puts caller into builder mode. Example: an existing caller with some fields set,
         * merged with one that sets other fields, keeps both sets.
         */
        public Builder mergeCaller(ProcessInfo processInfo) {
            ProcessInfo processInfo2;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 == null) {
                if ((this.bitField0_ & 1) == 0 || (processInfo2 = this.caller_) == null || processInfo2 == ProcessInfo.getDefaultInstance()) {
                    this.caller_ = processInfo;
                } else {
                    getCallerBuilder().mergeFrom(processInfo);
                }
            } else {
                singleFieldBuilderV3.mergeFrom(processInfo);
            }
            // On the replace path caller_ holds the new value, so the bit is set here. On the
            // nested-builder path, getCallerBuilder has already set bit 1.
            if (this.caller_ != null) {
                this.bitField0_ |= 1;
                onChanged();
            }
            return this;
        }

        public Builder clearCaller() {
            // -2 is ~1, so only the caller bit is cleared.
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

        /**
         * Marks caller as present even if it is never edited, so a message built afterwards writes
         * caller as an empty submessage.
         */
        public ProcessInfo.Builder getCallerBuilder() {
            this.bitField0_ |= 1;
            onChanged();
            return (ProcessInfo.Builder) getCallerFieldBuilder().getBuilder();
        }

        @Override
        public ProcessInfoOrBuilder getCallerOrBuilder() {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.callerBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            ProcessInfo processInfo = this.caller_;
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        /**
         * Seeds the nested builder with the current value, or the default if unset, and then nulls
         * caller_ so only one copy holds the value. isClean tells the nested builder whether this
         * builder currently has unbuilt changes.
         */
        private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> getCallerFieldBuilder() {
            if (this.callerBuilder_ == null) {
                this.callerBuilder_ = new SingleFieldBuilderV3<>(getCaller(), getParentForChildren(), isClean());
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
            ProcessInfo processInfo;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                processInfo = this.target_;
            } else {
                processInfo = singleFieldBuilderV3.getMessage();
            }
            return processInfo == null ? ProcessInfo.getDefaultInstance() : processInfo;
        }

        public Builder setTarget(ProcessInfo processInfo) {
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                processInfo.getClass();
                this.target_ = processInfo;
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
            ProcessInfo processInfo2;
            SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder, ProcessInfoOrBuilder> singleFieldBuilderV3 = this.targetBuilder_;
            if (singleFieldBuilderV3 == null) {
                // Same replace-or-merge rule as mergeCaller, using bit 2 and the target storage.
                if ((this.bitField0_ & 2) == 0 || (processInfo2 = this.target_) == null || processInfo2 == ProcessInfo.getDefaultInstance()) {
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

        /**
         * As with getCallerBuilder, calling this alone makes target present.
         */
        public ProcessInfo.Builder getTargetBuilder() {
            this.bitField0_ |= 2;
            onChanged();
            return (ProcessInfo.Builder) getTargetFieldBuilder().getBuilder();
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
                // Seeds from the current target and then nulls target_, keeping a single source
                // for the value.
                this.targetBuilder_ = new SingleFieldBuilderV3<>(getTarget(), getParentForChildren(), isClean());
                this.target_ = null;
            }
            return this.targetBuilder_;
        }

        @Override
        public boolean hasIsStable() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public boolean getIsStable() {
            return this.isStable_;
        }

        public Builder setIsStable(boolean isStable) {
            // Setting false still sets bit 4, so hasIsStable becomes true and the field is
            // written; clearIsStable is the only way to make it absent.
            this.isStable_ = isStable;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearIsStable() {
            // -5 is ~4, so only the isStable bit is cleared and the value returns to false.
            this.bitField0_ &= -5;
            this.isStable_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasComponentInfo() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getComponentInfo() {
            Object obj = this.componentInfo_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.componentInfo_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getComponentInfoBytes() {
            Object obj = this.componentInfo_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.componentInfo_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setComponentInfo(String str) {
            // Rejects null with NullPointerException before any state changes.
            str.getClass();
            this.componentInfo_ = str;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearComponentInfo() {
            // Resets to the default instance's value, an empty string, and clears bit 8 (-9 is
            // ~8).
            this.componentInfo_ = ProviderProto.getDefaultInstance().getComponentInfo();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        public Builder setComponentInfoBytes(ByteString byteString) {
            // Stores the bytes without any UTF-8 check. Invalid bytes are written back unchanged,
            // and getComponentInfo decodes them again on each call.
            byteString.getClass();
            this.componentInfo_ = byteString;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        @Override
        public boolean hasConnect() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public boolean getConnect() {
            return this.connect_;
        }

        public Builder setConnect(boolean connect) {
            // As with setIsStable, false still marks connect present and gets written on the wire.
            this.connect_ = connect;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearConnect() {
            // -17 is ~16, so only the connect bit is cleared.
            this.bitField0_ &= -17;
            this.connect_ = false;
            onChanged();
            return this;
        }
    }
}
