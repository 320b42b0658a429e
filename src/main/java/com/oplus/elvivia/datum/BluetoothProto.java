/*
 * Defines an immutable protocol buffers message with four int32 fields and four string fields, and
 * a mutable Builder that assembles it. Each field has a presence bit in bitField0_, and both
 * classes use the same bit masks. Encoded bytes pass through PARSER into Builder.mergeFrom, and
 * buildPartial then copies the fields that are present into a new message. writeTo and
 * getSerializedSize turn that message back into bytes. String fields hold either a String or a
 * ByteString, and the getters swap between the two forms lazily. newBuilder and toBuilder depend
 * on the shared empty DEFAULT_INSTANCE, which the static initializer creates.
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

/**
 * Both constructors are private, so instances come only from Builder, PARSER or the default
 * instance. After construction, the only things that change are the cached string forms and the
 * memoized size, hash and initialization flag.
 */
public final class BluetoothProto extends GeneratedMessageV3 implements BluetoothProtoOrBuilder {
    /**
     * Shared empty message with bitField0_ at zero and every field at its default. newBuilder,
     * toBuilder and Builder.mergeFrom compare against it by identity to skip needless copying.
     */
    private static final BluetoothProto DEFAULT_INSTANCE;
    /**
     * Wire field numbers. Each tag read in Builder.mergeFrom is the number shifted left three bits
     * plus a wire type. Field 1 as a varint gives (1 << 3) | 0 = 8, and field 3 as
     * length-delimited text gives (3 << 3) | 2 = 26.
     */
    public static final int BT_SWITCH_FIELD_NUMBER = 1;
    public static final int CONN_STATE_FIELD_NUMBER = 2;
    public static final int DEVICE_CLASS_FIELD_NUMBER = 8;
    public static final int DEVICE_MAC_FIELD_NUMBER = 4;
    public static final int DEVICE_NAME_FIELD_NUMBER = 3;
    public static final int ENCRYPTED_DEVICE_NAME_FIELD_NUMBER = 6;
    public static final int ENCRYPTED_MAC_FIELD_NUMBER = 7;
    public static final int MAJOR_FIELD_NUMBER = 5;
    /**
     * Parses by feeding the input into a fresh Builder and returning buildPartial. Each failure
     * path still builds whatever was read before the error and attaches it to the exception as the
     * unfinished message, so a caller catching the exception can inspect the partial data.
     */
    @Deprecated
    public static final Parser<BluetoothProto> PARSER = new AbstractParser<BluetoothProto>() {
        @Override // com.google.protobuf.Parser
        public BluetoothProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = BluetoothProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-required-field failure is converted to InvalidProtocolBufferException,
                // so this method throws only that one checked exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped the same way and keep the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Presence bits in field-number order: 1 btSwitch, 2 connState, 4 deviceName, 8 deviceMac, 16
     * major, 32 encryptedDeviceName, 64 encryptedMac, 128 deviceClass. The has* methods, writeTo,
     * getSerializedSize, equals and hashCode all decide presence from this value alone.
     */
    private int bitField0_;
    private int btSwitch_;
    private int connState_;
    private int deviceClass_;
    /**
     * Each string field holds either a String or a ByteString. Parsing stores raw bytes, and the
     * getters replace them with the other form on demand. volatile makes a replacement written by
     * one thread visible to readers on other threads.
     */
    private volatile Object deviceMac_;
    private volatile Object deviceName_;
    private volatile Object encryptedDeviceName_;
    private volatile Object encryptedMac_;
    /**
     * -1 means not yet computed and 1 means initialized; isInitialized fills it in on first use.
     */
    private byte memoizedIsInitialized;
    private int major_;

    /**
     * Used by Builder.buildPartial. The superclass constructor takes the builder's unknown fields,
     * and every field starts at its default so that buildPartial0 only has to copy the fields
     * present in the builder.
     */
    private BluetoothProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.btSwitch_ = 0;
        this.connState_ = 0;
        this.deviceName_ = "";
        this.deviceMac_ = "";
        this.major_ = 0;
        this.encryptedDeviceName_ = "";
        this.encryptedMac_ = "";
        this.deviceClass_ = 0;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Produces the empty instance used as DEFAULT_INSTANCE and returned by newInstance. No
     * presence bit is set.
     */
    private BluetoothProto() {
        this.btSwitch_ = 0;
        this.connState_ = 0;
        this.deviceName_ = "";
        this.deviceMac_ = "";
        this.major_ = 0;
        this.encryptedDeviceName_ = "";
        this.encryptedMac_ = "";
        this.deviceClass_ = 0;
        this.memoizedIsInitialized = -1;
        this.deviceName_ = "";
        this.deviceMac_ = "";
        this.encryptedDeviceName_ = "";
        this.encryptedMac_ = "";
    }

    /**
     * Creation hook for the protocol buffers runtime. It returns a new empty message, not a copy
     * of this one.
     */
    @Override // com.google.protobuf.GeneratedMessageV3
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new BluetoothProto();
    }

    /**
     * The schema lives in DatumProtos, and the static builder returns the same descriptor object.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return DatumProtos.internal_static_datum_BluetoothProto_descriptor;
    }

    /**
     * Binds the reflective accessors to this class and Builder on first use. Descriptor-based
     * calls such as Builder.setField and the superclass merge go through this table.
     */
    @Override // com.google.protobuf.GeneratedMessageV3
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DatumProtos.internal_static_datum_BluetoothProto_fieldAccessorTable.ensureFieldAccessorsInitialized(BluetoothProto.class, Builder.class);
    }

    /**
     * Reads bit 1 of bitField0_. A field explicitly set to 0 still reports true, which is what
     * tells it apart from an absent field.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasBtSwitch() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Returns 0 when the field is absent, so check hasBtSwitch to tell unset from zero. The same
     * holds for the other int getters.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public int getBtSwitch() {
        return this.btSwitch_;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasConnState() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public int getConnState() {
        return this.connState_;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasDeviceName() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * If the field still holds parsed bytes, decodes them as UTF-8. The decoded String replaces
     * the bytes only when they are valid UTF-8. Malformed input therefore keeps its original bytes
     * for writeTo and is decoded again on every call.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public String getDeviceName() {
        Object ref = this.deviceName_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString byteString = (ByteString) ref;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.deviceName_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Reverse conversion: a stored String is encoded once and the ByteString cached in its place.
     * Alternating this call with getDeviceName flips the stored form back and forth without
     * changing the value.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public ByteString getDeviceNameBytes() {
        Object ref = this.deviceName_;
        if (ref instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.deviceName_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) ref;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasDeviceMac() {
        return (this.bitField0_ & 8) != 0;
    }

    /**
     * Same lazy String/ByteString caching as getDeviceName.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public String getDeviceMac() {
        Object ref = this.deviceMac_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString byteString = (ByteString) ref;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.deviceMac_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Same encode-and-cache behaviour as getDeviceNameBytes.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public ByteString getDeviceMacBytes() {
        Object ref = this.deviceMac_;
        if (ref instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.deviceMac_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) ref;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasMajor() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public int getMajor() {
        return this.major_;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasEncryptedDeviceName() {
        return (this.bitField0_ & 32) != 0;
    }

    /**
     * Same lazy String/ByteString caching as getDeviceName; invalid UTF-8 stays stored as bytes.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public String getEncryptedDeviceName() {
        Object ref = this.encryptedDeviceName_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString byteString = (ByteString) ref;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.encryptedDeviceName_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Same encode-and-cache behaviour as getDeviceNameBytes.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public ByteString getEncryptedDeviceNameBytes() {
        Object ref = this.encryptedDeviceName_;
        if (ref instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.encryptedDeviceName_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) ref;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasEncryptedMac() {
        return (this.bitField0_ & 64) != 0;
    }

    /**
     * Same lazy String/ByteString caching as getDeviceName.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public String getEncryptedMac() {
        Object ref = this.encryptedMac_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString byteString = (ByteString) ref;
        String stringUtf8 = byteString.toStringUtf8();
        if (byteString.isValidUtf8()) {
            this.encryptedMac_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Same encode-and-cache behaviour as getDeviceNameBytes.
     */
    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public ByteString getEncryptedMacBytes() {
        Object ref = this.encryptedMac_;
        if (ref instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.encryptedMac_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) ref;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public boolean hasDeviceClass() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
    public int getDeviceClass() {
        return this.deviceClass_;
    }

    /**
     * No field is required. The first call caches 1 and returns true, and later calls return the
     * cached answer without rechecking.
     */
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

    /**
     * Writes only the present fields, in ascending field-number order, then the unknown fields
     * kept from parsing. Fields this class does not recognise therefore survive a parse-and-write
     * round trip. writeString accepts either stored form of a string field.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.btSwitch_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.connState_);
        }
        if ((this.bitField0_ & 4) != 0) {
            GeneratedMessageV3.writeString(output, 3, this.deviceName_);
        }
        if ((this.bitField0_ & 8) != 0) {
            GeneratedMessageV3.writeString(output, 4, this.deviceMac_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.major_);
        }
        if ((this.bitField0_ & 32) != 0) {
            GeneratedMessageV3.writeString(output, 6, this.encryptedDeviceName_);
        }
        if ((this.bitField0_ & 64) != 0) {
            GeneratedMessageV3.writeString(output, 7, this.encryptedMac_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.deviceClass_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize of -1 means not yet computed. The cache stays valid because a built message
     * never changes its fields. Example: with only btSwitch set to 1 the size is 2, one tag byte
     * plus one value byte. A negative value such as -1 is written as a ten-byte varint, giving 11.
     */
    @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.AbstractMessage, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int i;
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        if ((this.bitField0_ & 1) != 0) {
            i = 0 + CodedOutputStream.computeInt32Size(1, this.btSwitch_);
        } else {
            i = 0;
        }
        if ((this.bitField0_ & 2) != 0) {
            i += CodedOutputStream.computeInt32Size(2, this.connState_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i += GeneratedMessageV3.computeStringSize(3, this.deviceName_);
        }
        if ((this.bitField0_ & 8) != 0) {
            i += GeneratedMessageV3.computeStringSize(4, this.deviceMac_);
        }
        if ((this.bitField0_ & 16) != 0) {
            i += CodedOutputStream.computeInt32Size(5, this.major_);
        }
        if ((this.bitField0_ & 32) != 0) {
            i += GeneratedMessageV3.computeStringSize(6, this.encryptedDeviceName_);
        }
        if ((this.bitField0_ & 64) != 0) {
            i += GeneratedMessageV3.computeStringSize(7, this.encryptedMac_);
        }
        if ((this.bitField0_ & 128) != 0) {
            i += CodedOutputStream.computeInt32Size(8, this.deviceClass_);
        }
        // Unknown fields count toward the size because writeTo emits them after the known fields.
        int serializedSize = i + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Compares presence first, then compares values only for fields present on both sides. A field
     * absent on one side and explicitly set to 0 or an empty string on the other makes the
     * messages unequal. An argument of another type is handed to the superclass comparison.
     */
    @Override // com.google.protobuf.AbstractMessage
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BluetoothProto)) {
            return super.equals(obj);
        }
        BluetoothProto bluetoothProto = (BluetoothProto) obj;
        if (hasBtSwitch() != bluetoothProto.hasBtSwitch()) {
            return false;
        }
        if (hasBtSwitch() && getBtSwitch() != bluetoothProto.getBtSwitch()) {
            return false;
        }
        if (hasConnState() != bluetoothProto.hasConnState()) {
            return false;
        }
        if (hasConnState() && getConnState() != bluetoothProto.getConnState()) {
            return false;
        }
        if (hasDeviceName() != bluetoothProto.hasDeviceName()) {
            return false;
        }
        // String fields are compared as decoded text, so a stored String and stored bytes with the
        // same UTF-8 content compare equal.
        if (hasDeviceName() && !getDeviceName().equals(bluetoothProto.getDeviceName())) {
            return false;
        }
        if (hasDeviceMac() != bluetoothProto.hasDeviceMac()) {
            return false;
        }
        if (hasDeviceMac() && !getDeviceMac().equals(bluetoothProto.getDeviceMac())) {
            return false;
        }
        if (hasMajor() != bluetoothProto.hasMajor()) {
            return false;
        }
        if (hasMajor() && getMajor() != bluetoothProto.getMajor()) {
            return false;
        }
        if (hasEncryptedDeviceName() != bluetoothProto.hasEncryptedDeviceName()) {
            return false;
        }
        if (hasEncryptedDeviceName() && !getEncryptedDeviceName().equals(bluetoothProto.getEncryptedDeviceName())) {
            return false;
        }
        if (hasEncryptedMac() != bluetoothProto.hasEncryptedMac()) {
            return false;
        }
        if (hasEncryptedMac() && !getEncryptedMac().equals(bluetoothProto.getEncryptedMac())) {
            return false;
        }
        if (hasDeviceClass() != bluetoothProto.hasDeviceClass()) {
            return false;
        }
        // The last field check is folded into the return. The result is true only if deviceClass
        // matches or is absent on both sides, and the unknown fields are equal too.
        if (!hasDeviceClass() || getDeviceClass() == bluetoothProto.getDeviceClass()) {
            return getUnknownFields().equals(bluetoothProto.getUnknownFields());
        }
        return false;
    }

    /**
     * memoizedHashCode of 0 means not yet computed, so a hash that happens to come out as 0 is
     * recomputed on every call. Absent fields add nothing, which keeps hashCode consistent with
     * equals.
     */
    @Override // com.google.protobuf.AbstractMessage
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = 779 + getDescriptor().hashCode();
        if (hasBtSwitch()) {
            // Mixing in the field number as well as the value makes the same value in different
            // fields hash differently. For btSwitch = 1 and a running hash h, this gives ((h * 37)
            // + 1) * 53 + 1, and int overflow simply wraps.
            hash = (((hash * 37) + 1) * 53) + getBtSwitch();
        }
        if (hasConnState()) {
            hash = (((hash * 37) + 2) * 53) + getConnState();
        }
        if (hasDeviceName()) {
            hash = (((hash * 37) + 3) * 53) + getDeviceName().hashCode();
        }
        if (hasDeviceMac()) {
            hash = (((hash * 37) + 4) * 53) + getDeviceMac().hashCode();
        }
        if (hasMajor()) {
            hash = (((hash * 37) + 5) * 53) + getMajor();
        }
        if (hasEncryptedDeviceName()) {
            hash = (((hash * 37) + 6) * 53) + getEncryptedDeviceName().hashCode();
        }
        if (hasEncryptedMac()) {
            hash = (((hash * 37) + 7) * 53) + getEncryptedMac().hashCode();
        }
        if (hasDeviceClass()) {
            hash = (((hash * 37) + 8) * 53) + getDeviceClass();
        }
        // Unknown fields are mixed in last because equals also compares them.
        int hashCode = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * Every parseFrom overload delegates to PARSER and so builds through Builder. Bad input throws
     * InvalidProtocolBufferException.
     */
    public static BluetoothProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static BluetoothProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static BluetoothProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static BluetoothProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static BluetoothProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static BluetoothProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * The stream-based forms go through parseWithIOException, so errors from the stream itself
     * surface as IOException.
     */
    public static BluetoothProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static BluetoothProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can be
     * stored back to back in one stream. It returns null if the stream is already at its end.
     */
    public static BluetoothProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BluetoothProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BluetoothProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static BluetoothProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    /**
     * Creates a builder attached to a parent builder, so that this builder's changes notify the
     * parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Depends on DEFAULT_INSTANCE having been set by the static initializer.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the present fields of the argument into a fresh builder and leaves the argument
     * unchanged, since messages are immutable.
     */
    public static Builder newBuilder(BluetoothProto bluetoothProto) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(bluetoothProto);
    }

    /**
     * The default instance has nothing to copy, so it skips mergeFrom and returns an empty
     * builder.
     */
    @Override
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    /**
     * Mutable counterpart of the message, with the same fields and presence masks. buildPartial
     * copies its state into a new message, so the builder can keep changing afterwards without
     * affecting messages already built. Its fields are not volatile.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BluetoothProtoOrBuilder {
        private int bitField0_;
        private int btSwitch_;
        private int connState_;
        private int deviceClass_;
        private Object deviceMac_;
        private Object deviceName_;
        private Object encryptedDeviceName_;
        private Object encryptedMac_;
        private int major_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DatumProtos.internal_static_datum_BluetoothProto_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DatumProtos.internal_static_datum_BluetoothProto_fieldAccessorTable.ensureFieldAccessorsInitialized(BluetoothProto.class, Builder.class);
        }

        /**
         * String fields start as an empty string, so the getters never see null before a setter
         * runs.
         */
        private Builder() {
            this.deviceName_ = "";
            this.deviceMac_ = "";
            this.encryptedDeviceName_ = "";
            this.encryptedMac_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.deviceName_ = "";
            this.deviceMac_ = "";
            this.encryptedDeviceName_ = "";
            this.encryptedMac_ = "";
        }

        /**
         * super.clear drops any unknown fields. Zeroing bitField0_ makes every field absent again,
         * and the values return to their defaults.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.btSwitch_ = 0;
            this.connState_ = 0;
            this.deviceName_ = "";
            this.deviceMac_ = "";
            this.major_ = 0;
            this.encryptedDeviceName_ = "";
            this.encryptedMac_ = "";
            this.deviceClass_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DatumProtos.internal_static_datum_BluetoothProto_descriptor;
        }

        @Override
        public BluetoothProto getDefaultInstanceForType() {
            return BluetoothProto.getDefaultInstance();
        }

        /**
         * No field is required, so isInitialized on the new message passes and this returns the
         * same result as buildPartial. The exception path is taken only when that check fails.
         */
        @Override
        public BluetoothProto build() {
            BluetoothProto buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        /**
         * The bitField0_ != 0 test skips copying when nothing is present, leaving the new message
         * at its defaults. onBuilt lets the builder runtime record that a message was produced.
         */
        @Override
        public BluetoothProto buildPartial() {
            BluetoothProto bluetoothProto = new BluetoothProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(bluetoothProto);
            }
            onBuilt();
            return bluetoothProto;
        }

        /**
         * Copies only the fields whose bit is set, collecting the same bits in i and OR-ing them
         * into the message's bitField0_ at the end. Example: builder bits 5 (1 | 4) copy btSwitch_
         * and deviceName_ and leave the message's bits at 5.
         */
        private void buildPartial0(BluetoothProto bluetoothProto) {
            int i;
            int builderBits = this.bitField0_;
            if ((builderBits & 1) != 0) {
                bluetoothProto.btSwitch_ = this.btSwitch_;
                i = 1;
            } else {
                i = 0;
            }
            if ((builderBits & 2) != 0) {
                bluetoothProto.connState_ = this.connState_;
                i |= 2;
            }
            if ((builderBits & 4) != 0) {
                // The stored object is shared as is, String or ByteString; both are immutable, so
                // later builder changes cannot alter the message.
                bluetoothProto.deviceName_ = this.deviceName_;
                i |= 4;
            }
            if ((builderBits & 8) != 0) {
                bluetoothProto.deviceMac_ = this.deviceMac_;
                i |= 8;
            }
            if ((builderBits & 16) != 0) {
                bluetoothProto.major_ = this.major_;
                i |= 16;
            }
            if ((builderBits & 32) != 0) {
                bluetoothProto.encryptedDeviceName_ = this.encryptedDeviceName_;
                i |= 32;
            }
            if ((builderBits & 64) != 0) {
                bluetoothProto.encryptedMac_ = this.encryptedMac_;
                i |= 64;
            }
            if ((builderBits & 128) != 0) {
                bluetoothProto.deviceClass_ = this.deviceClass_;
                i |= 128;
            }
            // OR rather than plain assignment keeps any bits the message already had; a fresh
            // message starts at 0.
            bluetoothProto.bitField0_ |= i;
        }

        /**
         * This and the following overrides only narrow the return type to Builder for call
         * chaining; the behaviour is the superclass's.
         */
        @Override
        public Builder clone() {
            return (Builder) super.clone();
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
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Dispatches to the typed overload when the argument is this message type. Any other
         * message is merged by the superclass field by field through descriptors.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof BluetoothProto) {
                return mergeFrom((BluetoothProto) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Each field present in the argument overwrites this builder's value and sets its bit.
         * Absent fields leave the builder alone, so merging can never clear a field. Merging the
         * default instance returns at once because it has nothing present.
         */
        public Builder mergeFrom(BluetoothProto bluetoothProto) {
            if (bluetoothProto == BluetoothProto.getDefaultInstance()) {
                return this;
            }
            if (bluetoothProto.hasBtSwitch()) {
                setBtSwitch(bluetoothProto.getBtSwitch());
            }
            if (bluetoothProto.hasConnState()) {
                setConnState(bluetoothProto.getConnState());
            }
            if (bluetoothProto.hasDeviceName()) {
                // The stored object is copied without decoding, so parsed bytes that have not been
                // read yet stay as bytes.
                this.deviceName_ = bluetoothProto.deviceName_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (bluetoothProto.hasDeviceMac()) {
                this.deviceMac_ = bluetoothProto.deviceMac_;
                this.bitField0_ |= 8;
                onChanged();
            }
            if (bluetoothProto.hasMajor()) {
                setMajor(bluetoothProto.getMajor());
            }
            if (bluetoothProto.hasEncryptedDeviceName()) {
                this.encryptedDeviceName_ = bluetoothProto.encryptedDeviceName_;
                this.bitField0_ |= 32;
                onChanged();
            }
            if (bluetoothProto.hasEncryptedMac()) {
                this.encryptedMac_ = bluetoothProto.encryptedMac_;
                this.bitField0_ |= 64;
                onChanged();
            }
            if (bluetoothProto.hasDeviceClass()) {
                setDeviceClass(bluetoothProto.getDeviceClass());
            }
            // The argument's unknown fields are merged into this builder's set rather than
            // replacing it.
            mergeUnknownFields(bluetoothProto.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag after tag until tag 0, which marks the end of input. Tags 8, 16, 40 and 64 are
         * varint fields 1, 2, 5 and 8. Tags 26, 34, 50 and 58 are length-delimited fields 3, 4, 6
         * and 7. A field that appears twice on the wire keeps the later value.
         */
        @Override // com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.MessageLite.Builder
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // The getClass call is a null check: a null registry throws NullPointerException
            // before anything is read.
            extensionRegistryLite.getClass();
            boolean done = false;
            try {
                while (!done) {
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 8) {
                        this.btSwitch_ = codedInputStream.readInt32();
                        this.bitField0_ |= 1;
                    } else if (readTag == 16) {
                        this.connState_ = codedInputStream.readInt32();
                        this.bitField0_ |= 2;
                    } else if (readTag == 26) {
                        // Strings are kept as raw bytes and not checked for UTF-8 until a getter
                        // decodes them.
                        this.deviceName_ = codedInputStream.readBytes();
                        this.bitField0_ |= 4;
                    } else if (readTag == 34) {
                        this.deviceMac_ = codedInputStream.readBytes();
                        this.bitField0_ |= 8;
                    } else if (readTag == 40) {
                        this.major_ = codedInputStream.readInt32();
                        this.bitField0_ |= 16;
                    } else if (readTag == 50) {
                        this.encryptedDeviceName_ = codedInputStream.readBytes();
                        this.bitField0_ |= 32;
                    } else if (readTag == 58) {
                        this.encryptedMac_ = codedInputStream.readBytes();
                        this.bitField0_ |= 64;
                    } else if (readTag == 64) {
                        this.deviceClass_ = codedInputStream.readInt32();
                        this.bitField0_ |= 128;
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps an I/O error carried inside the parse exception, so callers see the
                // original IOException. Fields read before the error stay in the builder.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder is notified of whatever was merged
                // before the error.
                onChanged();
            }
            return this;
        }

        /**
         * Reflects the builder's current state, using the same bit as the message's hasBtSwitch.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasBtSwitch() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public int getBtSwitch() {
            return this.btSwitch_;
        }

        /**
         * Setting any value, including 0, marks the field present, so it will be written.
         */
        public Builder setBtSwitch(int i) {
            this.btSwitch_ = i;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * -2 is ~1, so only bit 1 is cleared. The value returns to 0 so the getter shows the
         * default.
         */
        public Builder clearBtSwitch() {
            this.bitField0_ &= -2;
            this.btSwitch_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasConnState() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public int getConnState() {
            return this.connState_;
        }

        /**
         * Sets bit 2; a value of 0 still counts as present.
         */
        public Builder setConnState(int i) {
            this.connState_ = i;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * -3 is ~2 and clears only connState's bit.
         */
        public Builder clearConnState() {
            this.bitField0_ &= -3;
            this.connState_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasDeviceName() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * Same lazy decoding as the message's getDeviceName, applied to the builder's own field.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.deviceName_ = stringUtf8;
            }
            return stringUtf8;
        }

        /**
         * Same encode-and-cache behaviour as the message's getDeviceNameBytes.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.deviceName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) ref;
        }

        /**
         * The getClass call is a null check: a null argument throws NullPointerException before
         * anything changes.
         */
        public Builder setDeviceName(String str) {
            str.getClass();
            this.deviceName_ = str;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * Restores the default instance's value, an empty string; -5 is ~4 and clears only the
         * presence bit.
         */
        public Builder clearDeviceName() {
            this.deviceName_ = BluetoothProto.getDefaultInstance().getDeviceName();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        /**
         * Stores the bytes without validation. Invalid UTF-8 is accepted here and shows up only
         * when getDeviceName decodes it.
         */
        public Builder setDeviceNameBytes(ByteString byteString) {
            byteString.getClass();
            this.deviceName_ = byteString;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasDeviceMac() {
            return (this.bitField0_ & 8) != 0;
        }

        /**
         * Same lazy decoding as getDeviceName.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public String getDeviceMac() {
            Object ref = this.deviceMac_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.deviceMac_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public ByteString getDeviceMacBytes() {
            Object ref = this.deviceMac_;
            if (ref instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.deviceMac_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) ref;
        }

        /**
         * Null is rejected by the getClass check; the string is stored and bit 8 set.
         */
        public Builder setDeviceMac(String str) {
            str.getClass();
            this.deviceMac_ = str;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * Restores an empty string; -9 is ~8.
         */
        public Builder clearDeviceMac() {
            this.deviceMac_ = BluetoothProto.getDefaultInstance().getDeviceMac();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        /**
         * Bytes are stored without UTF-8 validation, as in setDeviceNameBytes.
         */
        public Builder setDeviceMacBytes(ByteString byteString) {
            byteString.getClass();
            this.deviceMac_ = byteString;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasMajor() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public int getMajor() {
            return this.major_;
        }

        /**
         * Sets bit 16; a value of 0 still counts as present.
         */
        public Builder setMajor(int i) {
            this.major_ = i;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        /**
         * -17 is ~16 and clears only major's bit.
         */
        public Builder clearMajor() {
            this.bitField0_ &= -17;
            this.major_ = 0;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasEncryptedDeviceName() {
            return (this.bitField0_ & 32) != 0;
        }

        /**
         * Same lazy decoding as getDeviceName.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public String getEncryptedDeviceName() {
            Object ref = this.encryptedDeviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.encryptedDeviceName_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public ByteString getEncryptedDeviceNameBytes() {
            Object ref = this.encryptedDeviceName_;
            if (ref instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.encryptedDeviceName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) ref;
        }

        /**
         * Null is rejected by the getClass check; the string is stored and bit 32 set.
         */
        public Builder setEncryptedDeviceName(String str) {
            str.getClass();
            this.encryptedDeviceName_ = str;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        /**
         * Restores an empty string; -33 is ~32.
         */
        public Builder clearEncryptedDeviceName() {
            this.encryptedDeviceName_ = BluetoothProto.getDefaultInstance().getEncryptedDeviceName();
            this.bitField0_ &= -33;
            onChanged();
            return this;
        }

        /**
         * Bytes are stored without UTF-8 validation.
         */
        public Builder setEncryptedDeviceNameBytes(ByteString byteString) {
            byteString.getClass();
            this.encryptedDeviceName_ = byteString;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasEncryptedMac() {
            return (this.bitField0_ & 64) != 0;
        }

        /**
         * Same lazy decoding as getDeviceName.
         */
        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public String getEncryptedMac() {
            Object ref = this.encryptedMac_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.encryptedMac_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public ByteString getEncryptedMacBytes() {
            Object ref = this.encryptedMac_;
            if (ref instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.encryptedMac_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) ref;
        }

        /**
         * Null is rejected by the getClass check; the string is stored and bit 64 set.
         */
        public Builder setEncryptedMac(String str) {
            str.getClass();
            this.encryptedMac_ = str;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        /**
         * Restores an empty string; -65 is ~64.
         */
        public Builder clearEncryptedMac() {
            this.encryptedMac_ = BluetoothProto.getDefaultInstance().getEncryptedMac();
            this.bitField0_ &= -65;
            onChanged();
            return this;
        }

        /**
         * Bytes are stored without UTF-8 validation.
         */
        public Builder setEncryptedMacBytes(ByteString byteString) {
            byteString.getClass();
            this.encryptedMac_ = byteString;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public boolean hasDeviceClass() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override // com.oplus.elvivia.datum.BluetoothProtoOrBuilder
        public int getDeviceClass() {
            return this.deviceClass_;
        }

        /**
         * Sets bit 128; a value of 0 still counts as present.
         */
        public Builder setDeviceClass(int i) {
            this.deviceClass_ = i;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        /**
         * -129 is ~128 and clears only deviceClass's bit.
         */
        public Builder clearDeviceClass() {
            this.bitField0_ &= -129;
            this.deviceClass_ = 0;
            onChanged();
            return this;
        }
    }

    /**
     * Returns a fresh empty builder, the same as newBuilder().
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns the same PARSER that every parseFrom overload uses.
     */
    @Override
    public Parser<BluetoothProto> getParserForType() {
        return PARSER;
    }

    /**
     * Every instance reports the shared empty message as its type's default.
     */
    @Override
    public BluetoothProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Static initializers run in textual order, so this runs once at class load after PARSER
        // is created. newBuilder, toBuilder and getDefaultInstance all depend on it.
        DEFAULT_INSTANCE = new BluetoothProto();
    }

    /**
     * Returns the shared empty message that Builder.mergeFrom and toBuilder compare against by
     * identity.
     */
    public static BluetoothProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Exposes the shared parser to callers that decode through the Parser interface.
     */
    public static Parser<BluetoothProto> parser() {
        return PARSER;
    }
}
