/*
 * Holds one immutable Protocol Buffers message and the mutable Builder that produces it. The
 * message has two nested ActivityInfo messages (fields 1 and 2), two booleans (fields 3 and 4) and
 * one int32 (field 5). One bit per field in bitField0_ (1, 2, 4, 8, 16) tracks whether that field
 * is present, both in the Builder and in the message. The has-methods, writeTo, getSerializedSize,
 * equals and hashCode read those bits rather than comparing values against defaults. Parsing and
 * hand building take the same path: setters, mergers or the stream reader mark bits on a Builder,
 * then buildPartial copies the marked fields into a new message.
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

public final class AppSwitchActivityProto extends GeneratedMessageV3 implements ActivityEventOrBuilder {
    /**
     * These are the field numbers on the wire. Each stream tag the Builder reads is the number
     * shifted left by 3 and ORed with the wire type. So field 1, a length-delimited message (type
     * 2), gives tag 10, and field 3, a varint (type 0), gives tag 24.
     */
    public static final int ACTIVITY_EXIT_FIELD_NUMBER = 2;
    public static final int ACTIVITY_FIELD_NUMBER = 1;
    public static final int FIRST_START_FIELD_NUMBER = 3;
    public static final int MULTI_APP_FIELD_NUMBER = 4;
    public static final int WINDOW_MODE_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0;
    /**
     * The shared empty instance has every field unset and bitField0_ zero. newBuilder starts from
     * it, and identity checks against it let merges and toBuilder skip work.
     */
    private static final AppSwitchActivityProto DEFAULT_INSTANCE = new AppSwitchActivityProto();
    /**
     * Parses by filling a fresh Builder and building it partially, so no initialization check runs
     * here. On any failure the thrown InvalidProtocolBufferException carries, as its unfinished
     * message, the fields read before the error.
     */
    @Deprecated
    public static final Parser<AppSwitchActivityProto> PARSER = new AbstractParser<AppSwitchActivityProto>() {

            @Override
            public AppSwitchActivityProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = AppSwitchActivityProto.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistryLite);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the fields read so far, so a caller can still inspect what a
                    // truncated or corrupt input contained.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    // Converted so that every parse failure reaches the caller as the one checked
                    // exception type.
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    // Plain I/O failures from the stream are wrapped as well and keep the partial
                    // message.
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
    private ActivityInfo activityExit_;
    private ActivityInfo activity_;
    /**
     * Presence bits are 1 for activity_, 2 for activityExit_, 4 for firstStart_, 8 for multiApp_
     * and 16 for windowMode_. On a message only buildPartial0 writes them, and a set bit counts as
     * present even when its value is false or zero.
     */
    private int bitField0_;
    private boolean firstStart_;
    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized;
    private boolean multiApp_;
    private int windowMode_;

    /**
     * Builds the default state used for DEFAULT_INSTANCE and newInstance. Nested messages start
     * null, and the getters read them back as ActivityInfo default instances.
     */
    private AppSwitchActivityProto() {
        this.activity_ = null;
        this.activityExit_ = null;
        this.firstStart_ = false;
        this.multiApp_ = false;
        this.windowMode_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Only buildPartial calls this. Field values and bits stay at their defaults here and are
     * copied in afterwards by buildPartial0, while the superclass constructor receives the
     * Builder.
     */
    private AppSwitchActivityProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.activity_ = null;
        this.activityExit_ = null;
        this.firstStart_ = false;
        this.multiApp_ = false;
        this.windowMode_ = 0;
        this.memoizedIsInitialized = -1;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_AppSwitchActivityProto_descriptor;
    }

    public static AppSwitchActivityProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AppSwitchActivityProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<AppSwitchActivityProto> getParserForType() {
        return PARSER;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new AppSwitchActivityProto();
    }

    public static AppSwitchActivityProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppSwitchActivityProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppSwitchActivityProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppSwitchActivityProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppSwitchActivityProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppSwitchActivityProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through the GeneratedMessageV3 helpers, which surface a failed read
     * as IOException rather than only as InvalidProtocolBufferException.
     */
    public static AppSwitchActivityProto parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppSwitchActivityProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes. This lets several messages be
     * read one after another from the same stream.
     */
    public static AppSwitchActivityProto parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AppSwitchActivityProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppSwitchActivityProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppSwitchActivityProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder turns into an empty Builder without a
        // merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a new Builder holding prototype's set fields. Later changes to the Builder leave
     * prototype as it was.
     */
    public static Builder newBuilder(AppSwitchActivityProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        AppSwitchActivityProto appSwitchActivityProto = DEFAULT_INSTANCE;
        // The default instance has nothing to copy, so a merge would only add work.
        if (this == appSwitchActivityProto) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Accumulates field values and presence bits that buildPartial copies into a new immutable
     * message. The Builder stays usable after a build, so building again gives a separate message
     * with the same values.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ActivityEventOrBuilder {
        /**
         * Created on demand by getActivityFieldBuilder. Once it exists it owns the nested value
         * and activity_ is kept null; activityExitBuilder_ follows the same rule for field 2.
         */
        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> activityBuilder_;
        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> activityExitBuilder_;
        private ActivityInfo activityExit_;
        /**
         * Holds the nested message directly while no field builder exists. Null means either unset
         * or handed over to activityBuilder_.
         */
        private ActivityInfo activity_;
        private int bitField0_;
        private boolean firstStart_;
        private boolean multiApp_;
        private int windowMode_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_AppSwitchActivityProto_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_AppSwitchActivityProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AppSwitchActivityProto.class, Builder.class);
        }

        private Builder() {
            this.activity_ = null;
            this.activityExit_ = null;
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.activity_ = null;
            this.activityExit_ = null;
            maybeForceBuilderInitialization();
        }

        /**
         * When the library flag is on, both nested field builders exist from the start. Otherwise
         * they are made only when a nested builder is requested or the stream reader needs one.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getActivityFieldBuilder();
                getActivityExitFieldBuilder();
            }
        }

        /**
         * Resets to the empty state. Each nested field builder is disposed, which detaches it from
         * this Builder so that a caller still holding it no longer reaches this Builder with
         * change notifications.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.activity_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.activityBuilder_ = null;
            }
            this.activityExit_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV32 = this.activityExitBuilder_;
            if (singleFieldBuilderV32 != null) {
                singleFieldBuilderV32.dispose();
                this.activityExitBuilder_ = null;
            }
            this.firstStart_ = false;
            this.multiApp_ = false;
            this.windowMode_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_AppSwitchActivityProto_descriptor;
        }

        @Override
        public AppSwitchActivityProto getDefaultInstanceForType() {
            return AppSwitchActivityProto.getDefaultInstance();
        }

        @Override
        public AppSwitchActivityProto build() {
            // isInitialized on the message has no required fields to check, so for this message
            // type the exception below is not reached.
            AppSwitchActivityProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
        }

        @Override
        public AppSwitchActivityProto buildPartial() {
            AppSwitchActivityProto result = new AppSwitchActivityProto(this);
            // Skips the copy when no bit is set, which leaves every field of the result at its
            // default.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        // Copies every field marked as set into the result and marks it there too.
        private void buildPartial0(AppSwitchActivityProto result) {
            // Worked example: from_bitField0_ 0b10101 copies activity, firstStart and windowMode,
            // and the result ends with the same three bits.
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
                SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
                // A live field builder takes priority, and activity_ is null whenever one exists.
                // Building it freezes its current state into the result.
                result.activity_ = singleFieldBuilderV3 == null ? this.activity_ : singleFieldBuilderV3.build();
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV32 = this.activityExitBuilder_;
                result.activityExit_ = singleFieldBuilderV32 == null ? this.activityExit_ : singleFieldBuilderV32.build();
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.firstStart_ = this.firstStart_;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.multiApp_ = this.multiApp_;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.windowMode_ = this.windowMode_;
                to_bitField0_ |= 16;
            }
            // The result's bits are zero from its constructor, so this OR leaves exactly the
            // copied bits.
            result.bitField0_ |= to_bitField0_;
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
        public Builder mergeFrom(Message other) {
            // Takes the typed path for this message type and falls back to the descriptor-driven
            // merge for any other Message.
            if (other instanceof AppSwitchActivityProto) {
                return mergeFrom((AppSwitchActivityProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Nested messages merge field by field, while scalars from other overwrite this Builder's
         * only when other marks them present. Fields unset in other stay untouched, so merging a
         * message that sets only windowMode 3 changes nothing else.
         */
        public Builder mergeFrom(AppSwitchActivityProto other) {
            // This is an identity check only. An empty message that is not the shared instance
            // runs through the steps below with the same net effect.
            if (other == AppSwitchActivityProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasActivity()) {
                mergeActivity(other.getActivity());
            }
            if (other.hasActivityExit()) {
                mergeActivityExit(other.getActivityExit());
            }
            if (other.hasFirstStart()) {
                setFirstStart(other.getFirstStart());
            }
            if (other.hasMultiApp()) {
                setMultiApp(other.getMultiApp());
            }
            if (other.hasWindowMode()) {
                setWindowMode(other.getWindowMode());
            }
            // Unknown fields from other are merged in too, which keeps data for field numbers this
            // class does not declare.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder always counts as ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Dereferences the registry so that a null registry fails at once with
            // NullPointerException, before any tag is read.
            extensionRegistry.getClass();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of the input, or at the end of the current
                        // length limit when this Builder is reading a nested message.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Reads into the nested builder, so repeated occurrences of field 1 in
                            // one input merge into one ActivityInfo instead of replacing it.
                            input.readMessage(getActivityFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 1;
                        } else if (tag == 18) {
                            input.readMessage(getActivityExitFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 2;
                        } else if (tag == 24) {
                            // A later occurrence of a scalar field overwrites the earlier one, so
                            // the last value in the input wins.
                            this.firstStart_ = input.readBool();
                            this.bitField0_ |= 4;
                        } else if (tag == 32) {
                            this.multiApp_ = input.readBool();
                            this.bitField0_ |= 8;
                        } else if (tag == 40) {
                            this.windowMode_ = input.readInt32();
                            this.bitField0_ |= 16;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // When the parse error wraps an IOException, that exception is rethrown so
                        // stream failures keep their original type.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs even when reading fails, so an enclosing builder still hears about fields
                // merged before the error.
                onChanged();
            }
            return this;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean hasActivity() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public ActivityInfo getActivity() {
            // Never returns null. An unset field reads as the ActivityInfo default instance, and
            // with a field builder present it returns that builder's current message.
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                ActivityInfo activityInfo = this.activity_;
                return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * While the value is stored directly, value.getClass() forces a NullPointerException for
         * null. With a field builder present the value goes to it and replaces its whole state.
         */
        public Builder setActivity(ActivityInfo value) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                value.getClass();
                this.activity_ = value;
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Builds builderForValue at once, so later edits to that builder are not seen here.
         */
        public Builder setActivity(ActivityInfo.Builder builderForValue) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.activity_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Replaces the field when it is unset or holds null or the default instance. Otherwise it
         * combines the two through the nested builder, where fields set in value overwrite or
         * extend the stored ones. For example, a stored message with one field set, merged with a
         * value that sets another, ends with both set.
         */
        public Builder mergeActivity(ActivityInfo value) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                if ((i & 1) != 0) {
                    ActivityInfo activityInfo = this.activity_;
                    if (activityInfo == null || activityInfo == ActivityInfo.getDefaultInstance()) {
                        this.activity_ = value;
                    } else {
                        getActivityBuilder().mergeFrom(value);
                    }
                } else {
                    this.activity_ = value;
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            // In the branch that went through getActivityBuilder the bit is already set there and
            // activity_ is now null. This check therefore marks the field only when a value was
            // stored directly.
            if (this.activity_ != null) {
                this.bitField0_ |= 1;
                onChanged();
            }
            return this;
        }

        public Builder clearActivity() {
            // -2 is ~1 and clears only the activity bit, so 0b10111 becomes 0b10110.
            this.bitField0_ &= -2;
            this.activity_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.activityBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ActivityInfo.Builder getActivityBuilder() {
            // Marks the field present before returning. Merely asking for the builder makes field
            // 1 appear on the wire as an empty message of two bytes: tag 10 and length 0.
            this.bitField0_ |= 1;
            onChanged();
            return (ActivityInfo.Builder) getActivityFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public ActivityLaunchInfo getActivityOrBuilder() {
            // Returns the live builder as a read view when one exists, which avoids a build.
            // Otherwise it returns the stored message or the default instance.
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityBuilder_;
            if (singleFieldBuilderV3 != null) {
                return (ActivityLaunchInfo) singleFieldBuilderV3.getMessageOrBuilder();
            }
            ActivityInfo activityInfo = this.activity_;
            return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
        }

        /**
         * Seeds the new field builder with the current value, or the default instance when unset,
         * and passes this Builder's clean state. It then drops activity_ so the field builder
         * becomes the only holder.
         */
        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> getActivityFieldBuilder() {
            if (this.activityBuilder_ == null) {
                this.activityBuilder_ = new SingleFieldBuilderV3<>(getActivity(), getParentForChildren(), isClean());
                this.activity_ = null;
            }
            return this.activityBuilder_;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean hasActivityExit() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public ActivityInfo getActivityExit() {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                ActivityInfo activityInfo = this.activityExit_;
                return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Follows the same null and field-builder rules as setActivity, applied to field 2 and bit
         * 2.
         */
        public Builder setActivityExit(ActivityInfo value) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                value.getClass();
                this.activityExit_ = value;
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setActivityExit(ActivityInfo.Builder builderForValue) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.activityExit_ = builderForValue.build();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Follows the same replace-or-merge cases as mergeActivity, applied to field 2 and bit 2.
         */
        public Builder mergeActivityExit(ActivityInfo value) {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 == null) {
                int i = this.bitField0_;
                if ((i & 2) != 0) {
                    ActivityInfo activityInfo = this.activityExit_;
                    if (activityInfo == null || activityInfo == ActivityInfo.getDefaultInstance()) {
                        this.activityExit_ = value;
                    } else {
                        getActivityExitBuilder().mergeFrom(value);
                    }
                } else {
                    this.activityExit_ = value;
                }
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            if (this.activityExit_ != null) {
                this.bitField0_ |= 2;
                onChanged();
            }
            return this;
        }

        public Builder clearActivityExit() {
            // -3 is ~2 and clears only the activityExit bit.
            this.bitField0_ &= -3;
            this.activityExit_ = null;
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.dispose();
                this.activityExitBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public ActivityInfo.Builder getActivityExitBuilder() {
            // As with getActivityBuilder, field 2 becomes present just by being requested and is
            // written as two bytes, tag 18 and length 0, if left empty.
            this.bitField0_ |= 2;
            onChanged();
            return (ActivityInfo.Builder) getActivityExitFieldBuilder().getBuilder();
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public ActivityLaunchInfo getActivityExitOrBuilder() {
            SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> singleFieldBuilderV3 = this.activityExitBuilder_;
            if (singleFieldBuilderV3 != null) {
                return (ActivityLaunchInfo) singleFieldBuilderV3.getMessageOrBuilder();
            }
            ActivityInfo activityInfo = this.activityExit_;
            return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
        }

        private SingleFieldBuilderV3<ActivityInfo, ActivityInfo.Builder, ActivityLaunchInfo> getActivityExitFieldBuilder() {
            if (this.activityExitBuilder_ == null) {
                this.activityExitBuilder_ = new SingleFieldBuilderV3<>(getActivityExit(), getParentForChildren(), isClean());
                this.activityExit_ = null;
            }
            return this.activityExitBuilder_;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean hasFirstStart() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean getFirstStart() {
            // Returns false both when the field is unset and when it is set to false;
            // hasFirstStart tells the two apart.
            return this.firstStart_;
        }

        public Builder setFirstStart(boolean value) {
            // Setting false still marks the field present, so it is written as two bytes: tag 24
            // and value 0.
            this.firstStart_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearFirstStart() {
            // -5 is ~4 and clears only the firstStart bit.
            this.bitField0_ &= -5;
            this.firstStart_ = false;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean hasMultiApp() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean getMultiApp() {
            return this.multiApp_;
        }

        public Builder setMultiApp(boolean value) {
            this.multiApp_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearMultiApp() {
            // -9 is ~8 and clears only the multiApp bit.
            this.bitField0_ &= -9;
            this.multiApp_ = false;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public boolean hasWindowMode() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
        public int getWindowMode() {
            return this.windowMode_;
        }

        public Builder setWindowMode(int value) {
            // Any int is accepted. A negative value is written as a ten-byte varint, so windowMode
            // -1 costs eleven bytes with its tag.
            this.windowMode_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearWindowMode() {
            // -17 is ~16 and clears only the windowMode bit.
            this.bitField0_ &= -17;
            this.windowMode_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }

    @Override
    public AppSwitchActivityProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_AppSwitchActivityProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AppSwitchActivityProto.class, Builder.class);
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean hasActivity() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public ActivityInfo getActivity() {
        // Never returns null; an unset field reads as the ActivityInfo default instance.
        ActivityInfo activityInfo = this.activity_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public ActivityLaunchInfo getActivityOrBuilder() {
        // A built message holds no nested builders, so this returns the same object as
        // getActivity.
        ActivityInfo activityInfo = this.activity_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean hasActivityExit() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public ActivityInfo getActivityExit() {
        ActivityInfo activityInfo = this.activityExit_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public ActivityLaunchInfo getActivityExitOrBuilder() {
        ActivityInfo activityInfo = this.activityExit_;
        return activityInfo == null ? ActivityInfo.getDefaultInstance() : activityInfo;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean hasFirstStart() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean getFirstStart() {
        return this.firstStart_;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean hasMultiApp() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean getMultiApp() {
        return this.multiApp_;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public boolean hasWindowMode() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.AppSwitchActivityOrBuilder
    public int getWindowMode() {
        return this.windowMode_;
    }

    @Override
    public final boolean isInitialized() {
        // Computes once and caches the answer. With no required fields, the first call stores 1
        // and every call returns true.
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
        // Writes the set fields in ascending field number and the unknown fields after them.
        // Values equal to the default are still written when their bit is set.
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, getActivity());
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeMessage(2, getActivityExit());
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeBool(3, this.firstStart_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.multiApp_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.windowMode_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1, so the first call computes and caches the size. Message
        // fields are written only before buildPartial returns the message, so the cached value
        // stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            // computeMessageSize counts the tag, the length prefix and the nested bytes, so an
            // empty ActivityInfo gives 2.
            size2 = 0 + CodedOutputStream.computeMessageSize(1, getActivity());
        }
        if ((this.bitField0_ & 2) != 0) {
            size2 += CodedOutputStream.computeMessageSize(2, getActivityExit());
        }
        if ((this.bitField0_ & 4) != 0) {
            size2 += CodedOutputStream.computeBoolSize(3, this.firstStart_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size2 += CodedOutputStream.computeBoolSize(4, this.multiApp_);
        }
        if ((this.bitField0_ & 16) != 0) {
            // computeInt32Size adds one tag byte to the varint, so value 5 gives 2 and any
            // negative value gives 11.
            size2 += CodedOutputStream.computeInt32Size(5, this.windowMode_);
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Compares presence before values, so a message with firstStart set to false differs from
        // one with firstStart unset.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppSwitchActivityProto)) {
            // Any other type goes to the library's descriptor-based comparison.
            return super.equals(obj);
        }
        AppSwitchActivityProto other = (AppSwitchActivityProto) obj;
        if (hasActivity() != other.hasActivity()) {
            return false;
        }
        if (hasActivity() && !getActivity().equals(other.getActivity())) {
            return false;
        }
        if (hasActivityExit() != other.hasActivityExit()) {
            return false;
        }
        if (hasActivityExit() && !getActivityExit().equals(other.getActivityExit())) {
            return false;
        }
        if (hasFirstStart() != other.hasFirstStart()) {
            return false;
        }
        if (hasFirstStart() && getFirstStart() != other.getFirstStart()) {
            return false;
        }
        if (hasMultiApp() != other.hasMultiApp()) {
            return false;
        }
        if (hasMultiApp() && getMultiApp() != other.getMultiApp()) {
            return false;
        }
        if (hasWindowMode() != other.hasWindowMode()) {
            return false;
        }
        // The last field and the unknown fields share one condition. It is true only if windowMode
        // matches when present and the unknown fields are equal.
        if ((!hasWindowMode() || getWindowMode() == other.getWindowMode()) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // memoizedHashCode is inherited from the library base class, and 0 there means the hash
        // has not been computed yet.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // Seeds with 779 (19 * 41) plus the descriptor hash. Each present field then mixes in its
        // number and its value hash, so presence affects the result just as it does in equals.
        int hash2 = (19 * 41) + getDescriptor().hashCode();
        if (hasActivity()) {
            hash2 = (53 * ((37 * hash2) + 1)) + getActivity().hashCode();
        }
        if (hasActivityExit()) {
            hash2 = (53 * ((37 * hash2) + 2)) + getActivityExit().hashCode();
        }
        if (hasFirstStart()) {
            // Internal.hashBoolean gives 1231 for true and 1237 for false, so a field set to false
            // still changes the hash.
            hash2 = (53 * ((37 * hash2) + 3)) + Internal.hashBoolean(getFirstStart());
        }
        if (hasMultiApp()) {
            hash2 = (53 * ((37 * hash2) + 4)) + Internal.hashBoolean(getMultiApp());
        }
        if (hasWindowMode()) {
            hash2 = (53 * ((37 * hash2) + 5)) + getWindowMode();
        }
        // Unknown fields are folded in last, which keeps the hash consistent with equals, since
        // equals compares them too.
        int hash3 = (29 * hash2) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }
}
