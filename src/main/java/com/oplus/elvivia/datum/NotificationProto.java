/*
 * Holds one notification record as a protocol buffer message with twelve optional fields, and
 * converts it to and from the binary wire format. Values are gathered in the nested Builder, and
 * buildPartial copies them into a message object. Parsing goes through the static PARSER, which
 * feeds a stream into a Builder one tag at a time. Message and Builder each keep a bit mask that
 * records which fields were explicitly set, using bit 1 << (fieldNumber - 1). equals, hashCode,
 * getSerializedSize and writeTo look only at fields whose bit is set. The descriptor and
 * reflection table come from AppInfoProto, and field 12 nests a PackageInfo message.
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
 * After buildPartial0 fills a message, its field values do not change. Later reads change only
 * cached forms: the String or ByteString held in channelId_, the memoized size and the memoized
 * hash.
 */
public final class NotificationProto extends GeneratedMessageV3 implements NotificationProtoOrBuilder {
/**
 * These numbers match the tags used in writeTo and in the Builder's parse switch. Field n uses
 * presence bit 1 << (n - 1), so PACKAGE_FIELD_NUMBER 12 uses bit 2048 and ACTION_FIELD_NUMBER 1
 * uses bit 1.
 */
public static final int ACTION_FIELD_NUMBER = 1;
public static final int CAN_PASS_DISTURB_FIELD_NUMBER = 10;
public static final int CHANNEL_ID_FIELD_NUMBER = 2;
public static final int DURATION_FIELD_NUMBER = 3;
public static final int IMPORTANCE_FIELD_NUMBER = 6;
public static final int LOCK_SCREEN_VISIBILITY_FIELD_NUMBER = 8;
public static final int NOTIFICATION_ID_FIELD_NUMBER = 4;
public static final int PACKAGE_FIELD_NUMBER = 12;
public static final int POST_TIME_FIELD_NUMBER = 5;
public static final int SHOW_BADGE_FIELD_NUMBER = 11;
public static final int SOUND_FIELD_NUMBER = 7;
public static final int VIBRATION_FIELD_NUMBER = 9;
private static final long serialVersionUID = 0L;
/**
 * The shared empty message, with no presence bits set. getDefaultInstance returns it, and
 * toBuilder and Builder.mergeFrom check for it by identity to skip work.
 */
private static final NotificationProto DEFAULT_INSTANCE;
/**
 * The same parser is also reachable through parser() and getParserForType.
 */
@java.lang.Deprecated public static final Parser<NotificationProto> PARSER;

/**
 * Fields start from their initializers with every presence bit clear, and Builder.buildPartial0
 * then copies in only the fields the builder marked as set.
 */
private NotificationProto(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
}

/**
 * Used for DEFAULT_INSTANCE and for newInstance, so the result has every field at its zero value
 * and no presence bits.
 */
private NotificationProto() {
    this.channelId_ = "";
}

public static NotificationProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
}

public static final Descriptors.Descriptor getDescriptor() {
    return AppInfoProto.internal_static_datum_NotificationProto_descriptor;
}

/**
 * toBuilder on the default instance returns a plain new Builder, so this costs no merge.
 */
public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
}

/**
 * Only fields set in the argument are copied, and its nested package is merged rather than
 * replaced.
 */
public static Builder newBuilder(NotificationProto notificationProto) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(notificationProto);
}

/**
 * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
 * one another in one stream. If the stream is already at its end, the library returns null instead
 * of a message.
 */
public static NotificationProto parseDelimitedFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
}

public static NotificationProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
}

/**
 * The ByteBuffer, ByteString and byte[] overloads report malformed input as
 * InvalidProtocolBufferException.
 */
public static NotificationProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer);
}

public static NotificationProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
}

public static NotificationProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteString);
}

public static NotificationProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(byteString, extensionRegistryLite);
}

/**
 * The stream overloads go through parseWithIOException, so an I/O failure from the underlying
 * stream surfaces as a plain IOException rather than being wrapped.
 */
public static NotificationProto parseFrom(CodedInputStream codedInputStream) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
}

public static NotificationProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
}

public static NotificationProto parseFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
}

public static NotificationProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
}

public static NotificationProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(bArr);
}

public static NotificationProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(bArr, extensionRegistryLite);
}

public static Parser<NotificationProto> parser() {
    return PARSER;
}

static {
    // DEFAULT_INSTANCE must be assigned before PARSER is used, because parsePartialFrom calls
    // newBuilder, which reads DEFAULT_INSTANCE.
    DEFAULT_INSTANCE = new NotificationProto();
    PARSER = new AbstractParser<NotificationProto>() {
        @Override
        public NotificationProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // Each parse gets its own fresh Builder, so concurrent parses share no mutable state.
            Builder newBuilder = NotificationProto.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches whatever was read before the error through
                // buildPartial, so callers can inspect the unfinished message from the exception.
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // A missing-field error is turned into the same exception type, so callers handle
                // only InvalidProtocolBufferException.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                // Other I/O errors raised while reading are wrapped as well, so this method throws
                // nothing but InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
            // Returns without an initialization check. Since no field is required, the partial
            // result is already complete.
            return newBuilder.buildPartial();
        }
    };
}

/**
 * Two messages are equal only if each field has the same presence and, when present, the same
 * value. A message with action explicitly set to 0 is therefore not equal to one where action was
 * never set, even though both getters return 0.
 */
@Override
public boolean equals(Object object) {
    if (object == this) {
        return true;
    }
    if (!(object instanceof NotificationProto)) {
        // Objects of any other type fall back to the superclass comparison.
        return super.equals(object);
    }
    NotificationProto notificationProto2 = (NotificationProto) object;
    if (hasAction() != notificationProto2.hasAction()) {
        return false;
    }
    if (!(!hasAction() || getAction() == notificationProto2.getAction())) {
        return false;
    }
    if (hasChannelId() != notificationProto2.hasChannelId()) {
        return false;
    }
    if (!(!hasChannelId() || getChannelId().equals(notificationProto2.getChannelId()))) {
        return false;
    }
    if (hasDuration() != notificationProto2.hasDuration()) {
        return false;
    }
    // Floats are compared by their bit patterns, so two NaN durations count as equal while 0.0f
    // and -0.0f do not. This keeps equals consistent with hashCode.
    if (!(!hasDuration() || Float.floatToIntBits(getDuration()) == Float.floatToIntBits(notificationProto2.getDuration()))) {
        return false;
    }
    if (hasNotificationId() != notificationProto2.hasNotificationId()) {
        return false;
    }
    if (!(!hasNotificationId() || getNotificationId() == notificationProto2.getNotificationId())) {
        return false;
    }
    if (hasPostTime() != notificationProto2.hasPostTime()) {
        return false;
    }
    if (!(!hasPostTime() || getPostTime() == notificationProto2.getPostTime())) {
        return false;
    }
    if (hasImportance() != notificationProto2.hasImportance()) {
        return false;
    }
    if (!(!hasImportance() || getImportance() == notificationProto2.getImportance())) {
        return false;
    }
    if (hasSound() != notificationProto2.hasSound()) {
        return false;
    }
    if (!(!hasSound() || getSound() == notificationProto2.getSound())) {
        return false;
    }
    if (hasLockScreenVisibility() != notificationProto2.hasLockScreenVisibility()) {
        return false;
    }
    if (!(!hasLockScreenVisibility() || getLockScreenVisibility() == notificationProto2.getLockScreenVisibility())) {
        return false;
    }
    if (hasVibration() != notificationProto2.hasVibration()) {
        return false;
    }
    if (!(!hasVibration() || getVibration() == notificationProto2.getVibration())) {
        return false;
    }
    if (hasCanPassDisturb() != notificationProto2.hasCanPassDisturb()) {
        return false;
    }
    if (!(!hasCanPassDisturb() || getCanPassDisturb() == notificationProto2.getCanPassDisturb())) {
        return false;
    }
    if (hasShowBadge() != notificationProto2.hasShowBadge()) {
        return false;
    }
    if (!(!hasShowBadge() || getShowBadge() == notificationProto2.getShowBadge())) {
        return false;
    }
    if (hasPackage() != notificationProto2.hasPackage()) {
        return false;
    }
    if (!(!hasPackage() || getPackage().equals(notificationProto2.getPackage()))) {
        return false;
    }
    // Unrecognized fields kept from parsing also take part. Two messages with identical known
    // fields but different unknown tags are not equal.
    return getUnknownFields().equals(notificationProto2.getUnknownFields());
}

@Override
public int getAction() {
    return this.action_;
}

@Override
public boolean getCanPassDisturb() {
    return this.canPassDisturb_;
}

/**
 * channelId_ holds either a String or the raw ByteString read from the wire. The first call
 * decodes the bytes, and the String replaces them only if the bytes were valid UTF-8.
 */
@Override
public String getChannelId() {
    Object obj = this.channelId_;
    if (obj instanceof String) {
        return (String) obj;
    }
    ByteString byteString = (ByteString) obj;
    String toStringUtf8 = byteString.toStringUtf8();
    // When the bytes are not valid UTF-8, the field keeps them as bytes. getChannelIdBytes still
    // returns exactly what was received, while this getter decodes again on every call, with
    // replacement characters for the bad sequences.
    if (byteString.isValidUtf8()) {
        this.channelId_ = toStringUtf8;
    }
    return toStringUtf8;
}

/**
 * The opposite conversion from getChannelId: a String is encoded once and the ByteString replaces
 * it. Calls to the two getters can switch the stored form back and forth, and the volatile field
 * publishes each new reference to other threads.
 */
@Override
public ByteString getChannelIdBytes() {
    Object obj = this.channelId_;
    if (!(obj instanceof String)) {
        return (ByteString) obj;
    }
    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
    this.channelId_ = copyFromUtf8;
    return copyFromUtf8;
}

@Override
public NotificationProto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
}

@Override
public float getDuration() {
    return this.duration_;
}

@Override
public int getImportance() {
    return this.importance_;
}

@Override
public int getLockScreenVisibility() {
    return this.lockScreenVisibility_;
}

@Override
public long getNotificationId() {
    return this.notificationId_;
}

/**
 * Never returns null. An unset package reads as PackageInfo.getDefaultInstance(), so hasPackage is
 * the only way to tell unset apart from empty.
 */
@Override
public PackageInfo getPackage() {
    if (this.package_ == null) {
        return PackageInfo.getDefaultInstance();
    }
    return this.package_;
}

@Override
public PackageInfoOrBuilder getPackageOrBuilder() {
    if (this.package_ == null) {
        return PackageInfo.getDefaultInstance();
    }
    return this.package_;
}

@Override
public Parser<NotificationProto> getParserForType() {
    return PARSER;
}

@Override
public long getPostTime() {
    return this.postTime_;
}

/**
 * The size is computed once and kept in memoizedSize, where -1 means not yet computed. Each set
 * field adds its tag plus its value bytes. For example, action = 150 adds 1 tag byte plus a 2-byte
 * varint, which is 3. A negative int32 is sign-extended and always takes a 10-byte varint.
 */
@Override
public int getSerializedSize() {
    int i = 0;
    int i2 = this.memoizedSize;
    if (i2 != -1) {
        return i2;
    }
    if ((this.bitField0_ & 1) != 0) {
        i = 0 + CodedOutputStream.computeInt32Size(1, this.action_);
    }
    if ((this.bitField0_ & 2) != 0) {
        i += GeneratedMessageV3.computeStringSize(2, this.channelId_);
    }
    if ((this.bitField0_ & 4) != 0) {
        i += CodedOutputStream.computeFloatSize(3, this.duration_);
    }
    if ((this.bitField0_ & 8) != 0) {
        i += CodedOutputStream.computeInt64Size(4, this.notificationId_);
    }
    if ((this.bitField0_ & 16) != 0) {
        i += CodedOutputStream.computeInt64Size(5, this.postTime_);
    }
    if ((this.bitField0_ & 32) != 0) {
        i += CodedOutputStream.computeInt32Size(6, this.importance_);
    }
    if ((this.bitField0_ & 64) != 0) {
        i += CodedOutputStream.computeInt32Size(7, this.sound_);
    }
    if ((this.bitField0_ & 128) != 0) {
        i += CodedOutputStream.computeInt32Size(8, this.lockScreenVisibility_);
    }
    if ((this.bitField0_ & 256) != 0) {
        i += CodedOutputStream.computeInt32Size(9, this.vibration_);
    }
    if ((this.bitField0_ & 512) != 0) {
        i += CodedOutputStream.computeBoolSize(10, this.canPassDisturb_);
    }
    if ((this.bitField0_ & 1024) != 0) {
        i += CodedOutputStream.computeBoolSize(11, this.showBadge_);
    }
    if ((this.bitField0_ & 2048) != 0) {
        // computeMessageSize includes the nested message's length prefix as well as its body.
        i += CodedOutputStream.computeMessageSize(12, getPackage());
    }
    // Unknown fields are written back out by writeTo, so they have to be counted here too.
    int serializedSize = i + getUnknownFields().getSerializedSize();
    this.memoizedSize = serializedSize;
    return serializedSize;
}

@Override
public boolean getShowBadge() {
    return this.showBadge_;
}

@Override
public int getSound() {
    return this.sound_;
}

@Override
public int getVibration() {
    return this.vibration_;
}

/**
 * Each has method tests one bit of bitField0_. Which bit belongs to which field is listed at
 * bitField0_ below.
 */
@Override
public boolean hasAction() {
    return (this.bitField0_ & 1) != 0;
}

@Override
public boolean hasCanPassDisturb() {
    return (this.bitField0_ & 512) != 0;
}

@Override
public boolean hasChannelId() {
    return (this.bitField0_ & 2) != 0;
}

@Override
public boolean hasDuration() {
    return (this.bitField0_ & 4) != 0;
}

@Override
public boolean hasImportance() {
    return (this.bitField0_ & 32) != 0;
}

@Override
public boolean hasLockScreenVisibility() {
    return (this.bitField0_ & 128) != 0;
}

@Override
public boolean hasNotificationId() {
    return (this.bitField0_ & 8) != 0;
}

@Override
public boolean hasPackage() {
    return (this.bitField0_ & 2048) != 0;
}

@Override
public boolean hasPostTime() {
    return (this.bitField0_ & 16) != 0;
}

@Override
public boolean hasShowBadge() {
    return (this.bitField0_ & 1024) != 0;
}

@Override
public boolean hasSound() {
    return (this.bitField0_ & 64) != 0;
}

@Override
public boolean hasVibration() {
    return (this.bitField0_ & 256) != 0;
}

/**
 * The result is cached in memoizedHashCode, where 0 means not yet computed. Only set fields are
 * mixed in, matching equals, which compares only set fields.
 */
@Override
public int hashCode() {
    int i = this.memoizedHashCode;
    if (i != 0) {
        return i;
    }
    // Seeding with the descriptor's hash keeps messages of different types with the same field
    // values from colliding by construction.
    int hashCode = 779 + getDescriptor().hashCode();
    if (hasAction()) {
        // Each set field mixes in its own field number and its value. With only action = 3 set,
        // the hash becomes ((seed * 37 + 1) * 53) + 3 before unknown fields are added.
        hashCode = (((hashCode * 37) + 1) * 53) + getAction();
    }
    if (hasChannelId()) {
        hashCode = (((hashCode * 37) + 2) * 53) + getChannelId().hashCode();
    }
    if (hasDuration()) {
        // The float's bit pattern is used so this hash agrees with the floatToIntBits comparison
        // in equals.
        hashCode = (((hashCode * 37) + 3) * 53) + Float.floatToIntBits(getDuration());
    }
    if (hasNotificationId()) {
        hashCode = (((hashCode * 37) + 4) * 53) + Internal.hashLong(getNotificationId());
    }
    if (hasPostTime()) {
        hashCode = (((hashCode * 37) + 5) * 53) + Internal.hashLong(getPostTime());
    }
    if (hasImportance()) {
        hashCode = (((hashCode * 37) + 6) * 53) + getImportance();
    }
    if (hasSound()) {
        hashCode = (((hashCode * 37) + 7) * 53) + getSound();
    }
    if (hasLockScreenVisibility()) {
        hashCode = (((hashCode * 37) + 8) * 53) + getLockScreenVisibility();
    }
    if (hasVibration()) {
        hashCode = (((hashCode * 37) + 9) * 53) + getVibration();
    }
    if (hasCanPassDisturb()) {
        hashCode = (((hashCode * 37) + 10) * 53) + Internal.hashBoolean(getCanPassDisturb());
    }
    if (hasShowBadge()) {
        hashCode = (((hashCode * 37) + 11) * 53) + Internal.hashBoolean(getShowBadge());
    }
    if (hasPackage()) {
        hashCode = (((hashCode * 37) + 12) * 53) + getPackage().hashCode();
    }
    // If the final mix happens to equal 0, it cannot be told apart from "not yet computed", so it
    // is recomputed on every call.
    int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
    this.memoizedHashCode = hashCode2;
    return hashCode2;
}

/**
 * Gives the library's reflection code, such as the superclass equals and descriptor-based
 * getField, access to this class and its Builder. The accessors are set up on first use.
 */
@Override
protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return AppInfoProto.internal_static_datum_NotificationProto_fieldAccessorTable.ensureFieldAccessorsInitialized(NotificationProto.class, Builder.class);
}

/**
 * This message has no required fields, so there is nothing to check. The byte memo starts at -1,
 * is set to 1 here, and later calls return true at once.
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
    this.memoizedIsInitialized = 1;
    return true;
}

@Override
public Builder newBuilderForType() {
    return newBuilder();
}

/**
 * The parent receives change notices from this builder when it is used as a nested field builder
 * of an enclosing message.
 */
@Override
protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
    return new Builder(builderParent);
}

/**
 * Lets the library create a blank instance reflectively.
 */
@Override
protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
    return new NotificationProto();
}

/**
 * The default instance skips the merge because there is nothing to copy.
 */
@Override
public Builder toBuilder() {
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
}

/**
 * Writes set fields in ascending field-number order, followed by unknown fields. It must include
 * exactly the same fields as getSerializedSize, because callers size their buffers from that
 * value.
 */
@Override
public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    if ((this.bitField0_ & 1) != 0) {
        codedOutputStream.writeInt32(1, this.action_);
    }
    if ((this.bitField0_ & 2) != 0) {
        GeneratedMessageV3.writeString(codedOutputStream, 2, this.channelId_);
    }
    if ((this.bitField0_ & 4) != 0) {
        codedOutputStream.writeFloat(3, this.duration_);
    }
    if ((this.bitField0_ & 8) != 0) {
        codedOutputStream.writeInt64(4, this.notificationId_);
    }
    if ((this.bitField0_ & 16) != 0) {
        codedOutputStream.writeInt64(5, this.postTime_);
    }
    if ((this.bitField0_ & 32) != 0) {
        codedOutputStream.writeInt32(6, this.importance_);
    }
    if ((this.bitField0_ & 64) != 0) {
        codedOutputStream.writeInt32(7, this.sound_);
    }
    if ((this.bitField0_ & 128) != 0) {
        codedOutputStream.writeInt32(8, this.lockScreenVisibility_);
    }
    if ((this.bitField0_ & 256) != 0) {
        codedOutputStream.writeInt32(9, this.vibration_);
    }
    if ((this.bitField0_ & 512) != 0) {
        codedOutputStream.writeBool(10, this.canPassDisturb_);
    }
    if ((this.bitField0_ & 1024) != 0) {
        codedOutputStream.writeBool(11, this.showBadge_);
    }
    if ((this.bitField0_ & 2048) != 0) {
        codedOutputStream.writeMessage(12, getPackage());
    }
    getUnknownFields().writeTo(codedOutputStream);
}

    /**
     * Presence mask with bit 1 << (fieldNumber - 1): 1 action, 2 channelId, 4 duration, 8
     * notificationId, 16 postTime, 32 importance, 64 sound, 128 lockScreenVisibility, 256
     * vibration, 512 canPassDisturb, 1024 showBadge, 2048 package.
     */
    private int bitField0_;
    private int action_ = 0;
    private boolean canPassDisturb_ = false;
    /**
     * Holds either a String or a ByteString. The two getters convert it lazily and cache the
     * result in place.
     */
    private volatile Object channelId_ = "";
    private float duration_ = 0.0f;
    private int importance_ = 0;
    private int lockScreenVisibility_ = 0;
    /**
     * Caches isInitialized, where -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    private long notificationId_ = 0L;
    /**
     * Null when the field was never set. getPackage substitutes the PackageInfo default instance.
     */
    private PackageInfo package_;
    private long postTime_ = 0L;
    private boolean showBadge_ = false;
    private int sound_ = 0;
    private int vibration_ = 0;

    /**
     * A mutable counterpart to the message, with the same fields and presence bits. Setters mark
     * their bit and call onChanged so that any enclosing builder is notified. A Builder is not
     * synchronized and is meant to be used by one thread until build.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements NotificationProtoOrBuilder {
        private int action_;
        private int bitField0_;
        private boolean canPassDisturb_;
        private Object channelId_;
        private float duration_;
        private int importance_;
        private int lockScreenVisibility_;
        private long notificationId_;
        /**
         * At any moment at most one of packageBuilder_ and package_ carries the nested value. Once
         * getPackageFieldBuilder creates the field builder, package_ is nulled and all reads and
         * writes go through packageBuilder_.
         */
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> packageBuilder_;
        private PackageInfo package_;
        private long postTime_;
        private boolean showBadge_;
        private int sound_;
        private int vibration_;

        public static final Descriptors.Descriptor getDescriptor() {
            return AppInfoProto.internal_static_datum_NotificationProto_descriptor;
        }

        private Builder() {
            this.channelId_ = "";
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.channelId_ = "";
            maybeForceBuilderInitialization();
        }

        /**
         * When the library's alwaysUseFieldBuilders flag is on, the nested field builder is
         * created up front instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (NotificationProto.alwaysUseFieldBuilders) {
                getPackageFieldBuilder();
            }
        }

        /**
         * Resets every field to its default and clears all presence bits.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.action_ = 0;
            this.channelId_ = "";
            this.duration_ = 0.0f;
            this.notificationId_ = 0;
            this.postTime_ = 0;
            this.importance_ = 0;
            this.sound_ = 0;
            this.lockScreenVisibility_ = 0;
            this.vibration_ = 0;
            this.canPassDisturb_ = false;
            this.showBadge_ = false;
            this.package_ = null;
            // Disposing detaches the nested builder from this one, so later edits to an
            // outstanding PackageInfo.Builder no longer notify this builder.
            if (this.packageBuilder_ != null) {
                this.packageBuilder_.dispose();
                this.packageBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return AppInfoProto.internal_static_datum_NotificationProto_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AppInfoProto.internal_static_datum_NotificationProto_fieldAccessorTable.ensureFieldAccessorsInitialized(NotificationProto.class, Builder.class);
        }

        @Override
        public NotificationProto getDefaultInstanceForType() {
            return NotificationProto.getDefaultInstance();
        }

        /**
         * No field is required, so this returns the same result as buildPartial and never throws
         * here.
         */
        @Override
        public NotificationProto build() {
            NotificationProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * When no bit is set, the copy step is skipped and the new message keeps its initializer
         * defaults. onBuilt tells the library that a message was produced from this builder.
         */
        @Override
        public NotificationProto buildPartial() {
            NotificationProto notificationProto = new NotificationProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(notificationProto);
            }
            onBuilt();
            return notificationProto;
        }

        /**
         * Copies only the fields whose bits are set, gathering their bits in i2. With action and
         * package set, i2 ends up as 1 | 2048 = 2049.
         */
        private void buildPartial0(NotificationProto notificationProto) {
            int i2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                notificationProto.action_ = this.action_;
                i2 = 1;
            }
            if ((this.bitField0_ & 2) != 0) {
                notificationProto.channelId_ = this.channelId_;
                i2 |= 2;
            }
            if ((this.bitField0_ & 4) != 0) {
                notificationProto.duration_ = this.duration_;
                i2 |= 4;
            }
            if ((this.bitField0_ & 8) != 0) {
                notificationProto.notificationId_ = this.notificationId_;
                i2 |= 8;
            }
            if ((this.bitField0_ & 16) != 0) {
                notificationProto.postTime_ = this.postTime_;
                i2 |= 16;
            }
            if ((this.bitField0_ & 32) != 0) {
                notificationProto.importance_ = this.importance_;
                i2 |= 32;
            }
            if ((this.bitField0_ & 64) != 0) {
                notificationProto.sound_ = this.sound_;
                i2 |= 64;
            }
            if ((this.bitField0_ & 128) != 0) {
                notificationProto.lockScreenVisibility_ = this.lockScreenVisibility_;
                i2 |= 128;
            }
            if ((this.bitField0_ & 256) != 0) {
                notificationProto.vibration_ = this.vibration_;
                i2 |= 256;
            }
            if ((this.bitField0_ & 512) != 0) {
                notificationProto.canPassDisturb_ = this.canPassDisturb_;
                i2 |= 512;
            }
            if ((this.bitField0_ & 1024) != 0) {
                notificationProto.showBadge_ = this.showBadge_;
                i2 |= 1024;
            }
            if ((this.bitField0_ & 2048) != 0) {
                // The nested builder is built at this point, so edits made to it after
                // buildPartial do not reach the returned message.
                notificationProto.package_ = this.packageBuilder_ == null ? this.package_ : this.packageBuilder_.build();
                i2 |= 2048;
            }
            // ORing into the new message's mask keeps any bits already present there, although a
            // freshly constructed message starts with none.
            notificationProto.bitField0_ |= i2;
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Messages of another type are merged field by field through the superclass's reflective
         * merge.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof NotificationProto) {
                return mergeFrom((NotificationProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Set fields in the argument overwrite the matching values here, unset ones leave this
         * builder alone, and the nested package is merged instead of replaced.
         */
        public Builder mergeFrom(NotificationProto notificationProto) {
            if (notificationProto == NotificationProto.getDefaultInstance()) {
                return this;
            }
            if (notificationProto.hasAction()) {
                setAction(notificationProto.getAction());
            }
            if (notificationProto.hasChannelId()) {
                // The raw stored form, String or ByteString, is copied directly, so no UTF-8
                // decoding or encoding happens during the merge.
                this.channelId_ = notificationProto.channelId_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (notificationProto.hasDuration()) {
                setDuration(notificationProto.getDuration());
            }
            if (notificationProto.hasNotificationId()) {
                setNotificationId(notificationProto.getNotificationId());
            }
            if (notificationProto.hasPostTime()) {
                setPostTime(notificationProto.getPostTime());
            }
            if (notificationProto.hasImportance()) {
                setImportance(notificationProto.getImportance());
            }
            if (notificationProto.hasSound()) {
                setSound(notificationProto.getSound());
            }
            if (notificationProto.hasLockScreenVisibility()) {
                setLockScreenVisibility(notificationProto.getLockScreenVisibility());
            }
            if (notificationProto.hasVibration()) {
                setVibration(notificationProto.getVibration());
            }
            if (notificationProto.hasCanPassDisturb()) {
                setCanPassDisturb(notificationProto.getCanPassDisturb());
            }
            if (notificationProto.hasShowBadge()) {
                setShowBadge(notificationProto.getShowBadge());
            }
            if (notificationProto.hasPackage()) {
                mergePackage(notificationProto.getPackage());
            }
            // Unknown fields from the argument are added to those this builder already holds.
            mergeUnknownFields(notificationProto.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input. For scalar fields a repeated tag overwrites the
         * earlier value, so the last occurrence wins. A repeated package tag is merged into the
         * existing value.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // getClass() fails with a NullPointerException at once when no registry is passed.
            extensionRegistryLite.getClass();
            try {
                boolean z = false;
                while (!z) {
                    // A tag is (fieldNumber << 3) | wireType. For example, 8 is field 1 as a
                    // varint, 18 is field 2 as length-delimited, and readTag returns 0 at the end
                    // of input.
                    int readTag = codedInputStream.readTag();
                    switch (readTag) {
                        case 0:
                            z = true;
                            break;
                        case 8:
                            this.action_ = codedInputStream.readInt32();
                            this.bitField0_ |= 1;
                            break;
                        case 18:
                            // The bytes are kept undecoded. getChannelId decodes them on first
                            // read.
                            this.channelId_ = codedInputStream.readBytes();
                            this.bitField0_ |= 2;
                            break;
                        // 29 is (3 << 3) | 5, the fixed 32-bit wire type used for floats.
                        case 29:
                            this.duration_ = codedInputStream.readFloat();
                            this.bitField0_ |= 4;
                            break;
                        case 32:
                            this.notificationId_ = codedInputStream.readInt64();
                            this.bitField0_ |= 8;
                            break;
                        case 40:
                            this.postTime_ = codedInputStream.readInt64();
                            this.bitField0_ |= 16;
                            break;
                        case 48:
                            this.importance_ = codedInputStream.readInt32();
                            this.bitField0_ |= 32;
                            break;
                        case 56:
                            this.sound_ = codedInputStream.readInt32();
                            this.bitField0_ |= 64;
                            break;
                        case 64:
                            this.lockScreenVisibility_ = codedInputStream.readInt32();
                            this.bitField0_ |= 128;
                            break;
                        case 72:
                            this.vibration_ = codedInputStream.readInt32();
                            this.bitField0_ |= 256;
                            break;
                        case 80:
                            this.canPassDisturb_ = codedInputStream.readBool();
                            this.bitField0_ |= 512;
                            break;
                        case 88:
                            this.showBadge_ = codedInputStream.readBool();
                            this.bitField0_ |= 1024;
                            break;
                        // 98 is (12 << 3) | 2. readMessage merges into the existing nested
                        // builder, so two package entries in one stream combine.
                        case 98:
                            codedInputStream.readMessage(getPackageFieldBuilder().getBuilder(), extensionRegistryLite);
                            this.bitField0_ |= 2048;
                            break;
                        default:
                            // Unrecognized tags are stored as unknown fields. The call returns
                            // false on an end-group tag, which stops the loop.
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                z = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // An I/O error that was wrapped during parsing is rethrown as the original
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so listeners still learn about any fields that
                // were set before the error.
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasAction() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getAction() {
            return this.action_;
        }

        public Builder setAction(int i) {
            this.action_ = i;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearAction() {
            // -2 is ~1, which clears only the action bit. Each clear method below uses the
            // complement of its own bit, such as -3 for bit 2.
            this.bitField0_ &= -2;
            this.action_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasChannelId() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getChannelId() {
            Object obj = this.channelId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String toStringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.channelId_ = toStringUtf8;
            }
            return toStringUtf8;
        }

        @Override
        public ByteString getChannelIdBytes() {
            Object obj = this.channelId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.channelId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * A null argument fails at getClass() before anything changes.
         */
        public Builder setChannelId(String str) {
            str.getClass();
            this.channelId_ = str;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Restores the default channel id taken from the default instance and clears bit 2.
         */
        public Builder clearChannelId() {
            this.channelId_ = NotificationProto.getDefaultInstance().getChannelId();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * The bytes are stored as given, with no UTF-8 check at this point. getChannelId decodes
         * them when it is read.
         */
        public Builder setChannelIdBytes(ByteString byteString) {
            byteString.getClass();
            this.channelId_ = byteString;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public boolean hasDuration() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public float getDuration() {
            return this.duration_;
        }

        public Builder setDuration(float f) {
            this.duration_ = f;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearDuration() {
            this.bitField0_ &= -5;
            this.duration_ = 0.0f;
            onChanged();
            return this;
        }

        @Override
        public boolean hasNotificationId() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public long getNotificationId() {
            return this.notificationId_;
        }

        public Builder setNotificationId(long j) {
            this.notificationId_ = j;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearNotificationId() {
            // -9 is ~8, which clears only the notificationId bit.
            this.bitField0_ &= -9;
            this.notificationId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPostTime() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public long getPostTime() {
            return this.postTime_;
        }

        public Builder setPostTime(long j) {
            this.postTime_ = j;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearPostTime() {
            this.bitField0_ &= -17;
            this.postTime_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasImportance() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public int getImportance() {
            return this.importance_;
        }

        public Builder setImportance(int i) {
            this.importance_ = i;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearImportance() {
            this.bitField0_ &= -33;
            this.importance_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasSound() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public int getSound() {
            return this.sound_;
        }

        public Builder setSound(int i) {
            this.sound_ = i;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearSound() {
            this.bitField0_ &= -65;
            this.sound_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasLockScreenVisibility() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public int getLockScreenVisibility() {
            return this.lockScreenVisibility_;
        }

        public Builder setLockScreenVisibility(int i) {
            this.lockScreenVisibility_ = i;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        public Builder clearLockScreenVisibility() {
            this.bitField0_ &= -129;
            this.lockScreenVisibility_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasVibration() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public int getVibration() {
            return this.vibration_;
        }

        public Builder setVibration(int i) {
            this.vibration_ = i;
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        public Builder clearVibration() {
            this.bitField0_ &= -257;
            this.vibration_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasCanPassDisturb() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public boolean getCanPassDisturb() {
            return this.canPassDisturb_;
        }

        public Builder setCanPassDisturb(boolean z) {
            this.canPassDisturb_ = z;
            this.bitField0_ |= 512;
            onChanged();
            return this;
        }

        public Builder clearCanPassDisturb() {
            this.bitField0_ &= -513;
            this.canPassDisturb_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasShowBadge() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public boolean getShowBadge() {
            return this.showBadge_;
        }

        public Builder setShowBadge(boolean z) {
            this.showBadge_ = z;
            this.bitField0_ |= 1024;
            onChanged();
            return this;
        }

        public Builder clearShowBadge() {
            this.bitField0_ &= -1025;
            this.showBadge_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean hasPackage() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public PackageInfo getPackage() {
            if (this.packageBuilder_ != null) {
                return this.packageBuilder_.getMessage();
            }
            if (this.package_ == null) {
                return PackageInfo.getDefaultInstance();
            }
            return this.package_;
        }

        /**
         * Replaces the nested package entirely. When no field builder exists, a null argument
         * throws before any state changes.
         */
        public Builder setPackage(PackageInfo packageInfo) {
            if (this.packageBuilder_ != null) {
                this.packageBuilder_.setMessage(packageInfo);
            } else if (packageInfo != null) {
                this.package_ = packageInfo;
            } else {
                throw new NullPointerException();
            }
            this.bitField0_ |= 2048;
            onChanged();
            return this;
        }

        /**
         * The given builder is built immediately, so later edits to it are not reflected here.
         */
        public Builder setPackage(PackageInfo.Builder packageInfoBuilder) {
            if (this.packageBuilder_ == null) {
                this.package_ = packageInfoBuilder.build();
            } else {
                this.packageBuilder_.setMessage(packageInfoBuilder.build());
            }
            this.bitField0_ |= 2048;
            onChanged();
            return this;
        }

        /**
         * If no package is set yet, or it is only the default instance, the argument is stored as
         * is. Otherwise its set fields are merged into the current value through a field builder.
         */
        public Builder mergePackage(PackageInfo packageInfo) {
            if (this.packageBuilder_ == null) {
                if ((this.bitField0_ & 2048) == 0 || this.package_ == null || this.package_ == PackageInfo.getDefaultInstance()) {
                    this.package_ = packageInfo;
                } else {
                    getPackageBuilder().mergeFrom(packageInfo);
                }
            } else {
                this.packageBuilder_.mergeFrom(packageInfo);
            }
            if (this.package_ != null) {
                this.bitField0_ |= 2048;
                onChanged();
            }
            return this;
        }

        /**
         * Clears the bit, drops the stored value and detaches any nested builder.
         */
        public Builder clearPackage() {
            this.bitField0_ &= -2049;
            this.package_ = null;
            if (this.packageBuilder_ != null) {
                this.packageBuilder_.dispose();
                this.packageBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks package as present even if the caller sets nothing on the returned builder. Edits
         * to that builder then show up in this builder's getPackage.
         */
        public PackageInfo.Builder getPackageBuilder() {
            this.bitField0_ |= 2048;
            onChanged();
            return getPackageFieldBuilder().getBuilder();
        }

        @Override
        public PackageInfoOrBuilder getPackageOrBuilder() {
            if (this.packageBuilder_ != null) {
                return this.packageBuilder_.getMessageOrBuilder();
            }
            if (this.package_ == null) {
                return PackageInfo.getDefaultInstance();
            }
            return this.package_;
        }

        /**
         * Created on first use from the current value, falling back to the default instance when
         * unset. package_ is then nulled so that packageBuilder_ alone holds the nested value.
         */
        private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> getPackageFieldBuilder() {
            if (this.packageBuilder_ == null) {
                this.packageBuilder_ = new SingleFieldBuilderV3<>(getPackage(), getParentForChildren(), isClean());
                this.package_ = null;
            }
            return this.packageBuilder_;
        }
    }
}
