/*
 * Holds a protobuf message with three optional fields: the text `info` (field 1) and the int32
 * values `eventId` (field 2) and `userId` (field 3). One bit in `bitField0_` records whether each
 * field is present. Messages are immutable and are made through the nested `Builder`, which
 * collects values and presence bits; `buildPartial` then copies only the set fields into a new
 * message. `PARSER` creates a `Builder`, reads tags in `mergeFrom` and returns `buildPartial`,
 * attaching whatever was read when parsing fails. The message and the builder each store `info` as
 * a String or a ByteString, converting lazily between the two.
 */
package com.oplus.elvivia.datum;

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
import java.nio.ByteBuffer;

/**
 * Read-only message; it shares `EventInfoOrBuilder` with its `Builder`, so code that only reads
 * values can accept either one.
 */
public final class SettingInfoProto extends
        GeneratedMessageV3 implements
        EventInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use SettingInfoProto.newBuilder() to construct.
  private SettingInfoProto(GeneratedMessageV3.Builder<?> builder) {
    // The values are not copied here; `buildPartial0` assigns the set fields and their bits after
    // this constructor returns.
    super(builder);
  }
  /**
   * Builds the empty message used by `DEFAULT_INSTANCE` and `newInstance`; every presence bit is
   * clear, so each `has` method returns false.
   */
  private SettingInfoProto() {
    info_ = "";
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new SettingInfoProto();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return UserBehaviorOuterClass.settingInfoDescriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return UserBehaviorOuterClass.settingInfoFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SettingInfoProto.class, Builder.class);
  }

  /**
   * Presence bits: 0x1 is `info`, 0x2 is `eventId`, 0x4 is `userId`; they are set only by the
   * builder's `buildPartial0`.
   */
  private int bitField0_;
  public static final int INFO_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private volatile Object info_ = "";
  /**
   * @return Whether the info field is set.
   */
  @Override
  public boolean hasInfo() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The info.
   */
  @Override
  public String getInfo() {
    // Parsed messages hold the raw bytes, so the first call decodes them as UTF-8. The String is
    // cached only for valid UTF-8, so invalid bytes are decoded again on every call and the
    // original bytes are kept.
    Object ref = info_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        info_ = s;
      }
      return s;
    }
  }
  /**
   * @return The bytes for info.
   */
  @Override
  public com.google.protobuf.ByteString
      getInfoBytes() {
    Object ref = info_;
    if (ref instanceof String) {
      // Encodes the String and replaces it with the bytes; a later `getInfo` call decodes again
      // and swaps the String back.
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      info_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int EVENT_ID_FIELD_NUMBER = 2;
  /**
   * Unset means 0, so `getEventId` cannot tell an explicit 0 from an absent field; `hasEventId`
   * tells them apart.
   */
  private int eventId_ = 0;
  /**
   * @return Whether the eventId field is set.
   */
  @Override
  public boolean hasEventId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The eventId.
   */
  @Override
  public int getEventId() {
    return eventId_;
  }

  public static final int USER_ID_FIELD_NUMBER = 3;
  private int userId_ = 0;
  /**
   * @return Whether the userId field is set.
   */
  @Override
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The userId.
   */
  @Override
  public int getUserId() {
    return userId_;
  }

  /**
   * -1 means not yet computed, 1 true, 0 false; with no required fields the first call stores 1
   * and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Only fields whose bits are set are written, so an explicitly set 0 or "" is still emitted.
    // Example: only `eventId` = 5 set gives the bytes 0x10 0x05.
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessageV3.writeString(output, 1, info_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeInt32(2, eventId_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeInt32(3, userId_);
    }
    // Fields the parser did not recognise are written back after the known ones, so they survive a
    // parse and re-serialise round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not computed; the message is immutable, so the cached size stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessageV3.computeStringSize(1, info_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      // A negative int32 is sign-extended to a 10-byte varint, so `eventId` -1 costs 11 bytes with
      // its tag, while 5 costs 2.
      size += CodedOutputStream.computeInt32Size(2, eventId_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeInt32Size(3, userId_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof SettingInfoProto)) {
      // Objects of another type are left to the superclass comparison.
      return super.equals(obj);
    }
    SettingInfoProto other = (SettingInfoProto) obj;

    // Presence must match before values are compared, so `eventId` set to 0 differs from an unset
    // `eventId`, even though both getters return 0.
    if (hasInfo() != other.hasInfo()) return false;
    if (hasInfo()) {
      if (!getInfo()
          .equals(other.getInfo())) return false;
    }
    if (hasEventId() != other.hasEventId()) return false;
    if (hasEventId()) {
      if (getEventId()
          != other.getEventId()) return false;
    }
    if (hasUserId() != other.hasUserId()) return false;
    if (hasUserId()) {
      if (getUserId()
          != other.getUserId()) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that itself comes out as 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor hash, then each set field's number and value with different
    // multipliers, then the unknown fields. Adding the field number keeps a message with only
    // `eventId` = 7 from hashing like one with only `userId` = 7.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasInfo()) {
      hash = (37 * hash) + INFO_FIELD_NUMBER;
      hash = (53 * hash) + getInfo().hashCode();
    }
    if (hasEventId()) {
      hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
      hash = (53 * hash) + getEventId();
    }
    if (hasUserId()) {
      hash = (37 * hash) + USER_ID_FIELD_NUMBER;
      hash = (53 * hash) + getUserId();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every `parseFrom` overload delegates to `PARSER`. The byte, ByteString and ByteBuffer forms
   * report failure as `InvalidProtocolBufferException`, while the stream forms use
   * `parseWithIOException`, which can also throw a plain IOException.
   */
  public static SettingInfoProto parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SettingInfoProto parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SettingInfoProto parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SettingInfoProto parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SettingInfoProto parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SettingInfoProto parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SettingInfoProto parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SettingInfoProto parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can follow one another in one stream.
   */
  public static SettingInfoProto parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static SettingInfoProto parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SettingInfoProto parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SettingInfoProto parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's `toBuilder` yields a fresh, empty `Builder`.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SettingInfoProto prototype) {
    // Starts empty, then copies only the fields the prototype has set.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports changes through `onChanged` to the builder that contains it.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Mutable counterpart of the message, with its own values and presence bits in the same layout;
   * every setter and clear method updates the bit and calls `onChanged`.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      EventInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return UserBehaviorOuterClass.settingInfoDescriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return UserBehaviorOuterClass.settingInfoFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SettingInfoProto.class, Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // `super.clear()` drops the unknown fields; the lines after it reset each value and all
      // presence bits.
      super.clear();
      bitField0_ = 0;
      info_ = "";
      eventId_ = 0;
      userId_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return UserBehaviorOuterClass.settingInfoDescriptor;
    }

    @Override
    public SettingInfoProto getDefaultInstanceForType() {
      return SettingInfoProto.getDefaultInstance();
    }

    @Override
    public SettingInfoProto build() {
      SettingInfoProto result = buildPartial();
      // `isInitialized` always returns true here, so `build` never throws and returns the same
      // result as `buildPartial`.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SettingInfoProto buildPartial() {
      // The builder stays usable afterwards. The copied values are ints and an immutable String or
      // ByteString, so later setter calls do not change the built message.
      SettingInfoProto result = new SettingInfoProto(this);
      // With no bits set, the copy is skipped and the message keeps its defaults of "" and 0.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies each set field and ORs its bit into the result; unset fields keep the message's
     * defaults.
     */
    private void buildPartial0(SettingInfoProto result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.info_ = info_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.eventId_ = eventId_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.userId_ = userId_;
        to_bitField0_ |= 0x00000004;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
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
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A message of the same type takes the typed merge below; any other message goes through the
      // superclass's field-by-field merge.
      if (other instanceof SettingInfoProto) {
        return mergeFrom((SettingInfoProto)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SettingInfoProto other) {
      // Fields set in `other` overwrite this builder's; unset ones are left alone. Example: a
      // builder with `eventId` = 3 merged with a message holding only `userId` = 9 ends with 3 and
      // 9. Merging the default instance returns at once.
      if (other == SettingInfoProto.getDefaultInstance()) return this;
      if (other.hasInfo()) {
        // Copies the stored object as it is, String or ByteString, without converting it.
        info_ = other.info_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.hasEventId()) {
        setEventId(other.getEventId());
      }
      if (other.hasUserId()) {
        setUserId(other.getUserId());
      }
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
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, ORed with the wire type: 10 is field 1
          // length-delimited, 16 is field 2 varint, 24 is field 3 varint, and 0 means end of
          // input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The raw ByteString is stored unchecked; UTF-8 decoding waits until `getInfo`.
              info_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // If a field appears more than once, the last value read wins.
              eventId_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              userId_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            default: {
              // Unrecognised tags are kept as unknown fields; a false return means an end-group
              // tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Restores the underlying IOException when the parse error only wrapped one.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so fields read before the error are still reported as changes.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private Object info_ = "";
    /**
     * @return Whether the info field is set.
     */
    @Override
    public boolean hasInfo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The info.
     */
    @Override
    public String getInfo() {
      Object ref = info_;
      // Same lazy conversion as the message's `getInfo`, but this field is not volatile.
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          info_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * @return The bytes for info.
     */
    @Override
    public com.google.protobuf.ByteString
        getInfoBytes() {
      Object ref = info_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        info_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * @param value The info to set.
     */
    public Builder setInfo(
        String value) {
      // Null is rejected; use `clearInfo` to remove the value.
      if (value == null) { throw new NullPointerException(); }
      info_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearInfo() {
      // Restores the default instance's value, "", and clears the presence bit.
      info_ = getDefaultInstance().getInfo();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * @param value The bytes for info to set.
     */
    public Builder setInfoBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes are not checked for valid UTF-8 here.
      info_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int eventId_ ;
    /**
     * @return Whether the eventId field is set.
     */
    @Override
    public boolean hasEventId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The eventId.
     */
    @Override
    public int getEventId() {
      return eventId_;
    }
    /**
     * @param value The eventId to set.
     */
    public Builder setEventId(int value) {

      // Any int is accepted; a negative value costs 10 bytes on the wire.
      eventId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearEventId() {
      // Clears the bit and restores 0, so the field is no longer written.
      bitField0_ = (bitField0_ & ~0x00000002);
      eventId_ = 0;
      onChanged();
      return this;
    }

    private int userId_ ;
    /**
     * @return Whether the userId field is set.
     */
    @Override
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The userId.
     */
    @Override
    public int getUserId() {
      return userId_;
    }
    /**
     * @param value The userId to set.
     */
    public Builder setUserId(int value) {

      userId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      userId_ = 0;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty message; `newBuilder`, `getDefaultInstance` and merge short-circuits compare
   * against this one object.
   */
  private static final SettingInfoProto DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SettingInfoProto();
  }

  public static SettingInfoProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Marked deprecated; `parser()` and `getParserForType` return this same object.
   */
  @Deprecated public static final Parser<SettingInfoProto>
      PARSER = new com.google.protobuf.AbstractParser<SettingInfoProto>() {
    @Override
    public SettingInfoProto parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // Created before the try block so that each catch can attach what had been read so far.
        Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Whatever was parsed before the error rides along as the unfinished message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted to `InvalidProtocolBufferException`, so callers see one exception type for
        // parse failures.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped the same way, with the partial message attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses `buildPartial` rather than `build`, so the result is not checked for initialisation.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<SettingInfoProto> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<SettingInfoProto> getParserForType() {
    return PARSER;
  }

  @Override
  public SettingInfoProto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
