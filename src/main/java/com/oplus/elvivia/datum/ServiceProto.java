/*
 * Models one protocol-buffer message with seven optional fields: five text fields (type, target
 * package, target process name, target service name, permission), a nested ProcessInfo caller and
 * a boolean foreground flag. Bytes come in through the parseFrom methods and PARSER, which fill a
 * Builder field by field and then copy its set fields into a new immutable ServiceProto. writeTo
 * and getSerializedSize emit only the fields whose presence bit is set in bitField0_. Text fields
 * are held as either a String or a raw ByteString and are converted lazily in each direction, with
 * the result cached. The Builder must be populated before build or buildPartial, which snapshot
 * its state.
 */
package com.oplus.elvivia.datum;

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
 * Once built, an instance does not change its field values; the only later writes are the cached
 * String or ByteString form of a text field and the memoized size, hash and initialization flag.
 */
public final class ServiceProto extends GeneratedMessageV3 implements
    ServiceCallOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Used only by Builder.buildPartial. The field initializers leave every text field empty and
   * caller_ null, and buildPartial0 then overwrites the fields that are present.
   */
  private ServiceProto(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Builds an empty message with no presence bits set; both DEFAULT_INSTANCE and newInstance come
   * from here.
   */
  private ServiceProto() {
    type_ = "";
    targetPkg_ = "";
    targetProcessName_ = "";
    targetServiceName_ = "";
    permission_ = "";
  }

  /**
   * Returns a fresh message with no fields set; the parameter is not read.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new ServiceProto();
  }

  /**
   * Shares one descriptor with the Builder, so reflection on either side reports the same message
   * type.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return BasicComponentsProto.serviceDescriptor;
  }

  /**
   * The accessor table is bound to both the message class and Builder on first use, and later
   * calls reuse it.
   */
  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return BasicComponentsProto.serviceFieldAccessorTable
        .ensureFieldAccessorsInitialized(ServiceProto.class, Builder.class);
  }

  /**
   * Presence bits: 0x01 type, 0x02 caller, 0x04 targetPkg, 0x08 targetProcessName, 0x10
   * targetServiceName, 0x20 permission, 0x40 isForeground. Only these bits decide has*(), writeTo,
   * equals and hashCode, so a field holding "" counts as present when its bit is set and as absent
   * otherwise.
   */
  private int bitField0_;

  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Holds a String after construction or a set call, or a ByteString after parsing. It is
   * volatile, so a conversion cached by one thread is seen by other threads that read it later.
   */
  private volatile Object type_ = "";

  @Override
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @Override
  public String getType() {
    Object ref = type_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        type_ = s;
      }
      return s;
    }
  }

  @Override
  public ByteString getTypeBytes() {
    Object ref = type_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      type_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CALLER_FIELD_NUMBER = 2;
  /**
   * Stays null until the field is present. The getters substitute the ProcessInfo default
   * instance, so only hasCaller tells an unset caller from one explicitly set to the default.
   */
  private ProcessInfo caller_;

  @Override
  public boolean hasCaller() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  @Override
  public ProcessInfo getCaller() {
    return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
  }

  @Override
  public ProcessInfoOrBuilder getCallerOrBuilder() {
    return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
  }

  /**
   * Field 3, presence bit 0x04; stored and converted exactly like type_.
   */
  public static final int TARGET_PKG_FIELD_NUMBER = 3;
  private volatile Object targetPkg_ = "";

  @Override
  public boolean hasTargetPkg() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  @Override
  public String getTargetPkg() {
    Object ref = targetPkg_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        targetPkg_ = s;
      }
      return s;
    }
  }

  @Override
  public ByteString getTargetPkgBytes() {
    Object ref = targetPkg_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      targetPkg_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 4, presence bit 0x08; same String/ByteString caching as type_.
   */
  public static final int TARGET_PROCESS_NAME_FIELD_NUMBER = 4;
  private volatile Object targetProcessName_ = "";

  @Override
  public boolean hasTargetProcessName() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  @Override
  public String getTargetProcessName() {
    Object ref = targetProcessName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        targetProcessName_ = s;
      }
      return s;
    }
  }

  @Override
  public ByteString getTargetProcessNameBytes() {
    Object ref = targetProcessName_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      targetProcessName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 5, presence bit 0x10; same String/ByteString caching as type_.
   */
  public static final int TARGET_SERVICE_NAME_FIELD_NUMBER = 5;
  private volatile Object targetServiceName_ = "";

  @Override
  public boolean hasTargetServiceName() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  @Override
  public String getTargetServiceName() {
    Object ref = targetServiceName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        targetServiceName_ = s;
      }
      return s;
    }
  }

  @Override
  public ByteString getTargetServiceNameBytes() {
    Object ref = targetServiceName_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      targetServiceName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 6, presence bit 0x20; same String/ByteString caching as type_.
   */
  public static final int PERMISSION_FIELD_NUMBER = 6;
  private volatile Object permission_ = "";

  @Override
  public boolean hasPermission() {
    return ((bitField0_ & 0x00000020) != 0);
  }

  @Override
  public String getPermission() {
    Object ref = permission_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        permission_ = s;
      }
      return s;
    }
  }

  @Override
  public ByteString getPermissionBytes() {
    Object ref = permission_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      permission_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IS_FOREGROUND_FIELD_NUMBER = 7;
  /**
   * Bit 0x40 is what separates an explicit false from an unset flag, because the getter returns
   * false in both cases.
   */
  private boolean isForeground_ = false;

  @Override
  public boolean hasIsForeground() {
    return ((bitField0_ & 0x00000040) != 0);
  }

  @Override
  public boolean getIsForeground() {
    return isForeground_;
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not initialized.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessageV3.writeString(output, 1, type_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(2, getCaller());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      GeneratedMessageV3.writeString(output, 3, targetPkg_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      GeneratedMessageV3.writeString(output, 4, targetProcessName_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      GeneratedMessageV3.writeString(output, 5, targetServiceName_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      GeneratedMessageV3.writeString(output, 6, permission_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      output.writeBool(7, isForeground_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessageV3.computeStringSize(1, type_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
          .computeMessageSize(2, getCaller());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += GeneratedMessageV3.computeStringSize(3, targetPkg_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += GeneratedMessageV3.computeStringSize(4, targetProcessName_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += GeneratedMessageV3.computeStringSize(5, targetServiceName_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += GeneratedMessageV3.computeStringSize(6, permission_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += CodedOutputStream
          .computeBoolSize(7, isForeground_);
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
    if (!(obj instanceof ServiceProto)) {
      return super.equals(obj);
    }
    ServiceProto other = (ServiceProto) obj;

    if (hasType() != other.hasType()) {
      return false;
    }
    if (hasType()) {
      if (!getType()
          .equals(other.getType())) {
        return false;
      }
    }
    if (hasCaller() != other.hasCaller()) {
      return false;
    }
    if (hasCaller()) {
      if (!getCaller()
          .equals(other.getCaller())) {
        return false;
      }
    }
    if (hasTargetPkg() != other.hasTargetPkg()) {
      return false;
    }
    if (hasTargetPkg()) {
      if (!getTargetPkg()
          .equals(other.getTargetPkg())) {
        return false;
      }
    }
    if (hasTargetProcessName() != other.hasTargetProcessName()) {
      return false;
    }
    if (hasTargetProcessName()) {
      if (!getTargetProcessName()
          .equals(other.getTargetProcessName())) {
        return false;
      }
    }
    if (hasTargetServiceName() != other.hasTargetServiceName()) {
      return false;
    }
    if (hasTargetServiceName()) {
      if (!getTargetServiceName()
          .equals(other.getTargetServiceName())) {
        return false;
      }
    }
    if (hasPermission() != other.hasPermission()) {
      return false;
    }
    if (hasPermission()) {
      if (!getPermission()
          .equals(other.getPermission())) {
        return false;
      }
    }
    if (hasIsForeground() != other.hasIsForeground()) {
      return false;
    }
    if (hasIsForeground()) {
      if (getIsForeground()
          != other.getIsForeground()) {
        return false;
      }
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasType()) {
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getType().hashCode();
    }
    if (hasCaller()) {
      hash = (37 * hash) + CALLER_FIELD_NUMBER;
      hash = (53 * hash) + getCaller().hashCode();
    }
    if (hasTargetPkg()) {
      hash = (37 * hash) + TARGET_PKG_FIELD_NUMBER;
      hash = (53 * hash) + getTargetPkg().hashCode();
    }
    if (hasTargetProcessName()) {
      hash = (37 * hash) + TARGET_PROCESS_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getTargetProcessName().hashCode();
    }
    if (hasTargetServiceName()) {
      hash = (37 * hash) + TARGET_SERVICE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getTargetServiceName().hashCode();
    }
    if (hasPermission()) {
      hash = (37 * hash) + PERMISSION_FIELD_NUMBER;
      hash = (53 * hash) + getPermission().hashCode();
    }
    if (hasIsForeground()) {
      hash = (37 * hash) + IS_FOREGROUND_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getIsForeground());
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte[] overloads call PARSER directly and report malformed
   * input as InvalidProtocolBufferException.
   */
  public static ServiceProto parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceProto parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServiceProto parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceProto parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServiceProto parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServiceProto parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * The stream overloads go through parseWithIOException, so a failure of the underlying stream
   * reaches the caller as its original IOException.
   */
  public static ServiceProto parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ServiceProto parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then parses only that many bytes, which lets several
   * messages follow one another on one stream.
   */
  public static ServiceProto parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ServiceProto parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ServiceProto parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ServiceProto parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance yields a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ServiceProto prototype) {
    // Starts empty and merges in only the fields present in prototype, so the prototype itself is
    // left unchanged.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * The mutable counterpart, with its own presence bits and copies of every field. build and
   * buildPartial snapshot the current state into a new message, and the builder keeps that state
   * afterwards, so it can be edited further and built again.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ServiceCallOrBuilder {
    @SuppressWarnings("unused")
    private int bitField0_;

    public static final Descriptors.Descriptor getDescriptor() {
      return BasicComponentsProto.serviceDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return BasicComponentsProto.serviceFieldAccessorTable
          .ensureFieldAccessorsInitialized(ServiceProto.class, Builder.class);
    }

    /**
     * Not volatile, unlike the message field. It holds a String or a ByteString, as in the
     * message.
     */
    private Object type_ = "";

    public boolean hasType() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public String getType() {
      Object ref = type_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          type_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getTypeBytes() {
      Object ref = type_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        type_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * A null value throws before anything changes. Setting "" still marks the field present.
     * onChanged notifies a parent builder, if there is one.
     */
    public Builder setType(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      type_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Restores the default value "" and clears bit 0x01, so writeTo no longer emits field 1.
     */
    public Builder clearType() {
      type_ = getDefaultInstance().getType();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * Stores the bytes without checking UTF-8. If they are invalid, getType returns text with
     * replacement characters, while writeTo sends the bytes unchanged.
     */
    public Builder setTypeBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      type_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * The caller value lives in one of two places: caller_ directly, or callerBuilder_ once
     * getCallerFieldBuilder has created it. That method nulls caller_ at the switch, so only one
     * holds the value at a time.
     */
    private ProcessInfo caller_;
    private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder,
        ProcessInfoOrBuilder> callerBuilder_;

    @Override
    public boolean hasCaller() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public ProcessInfo getCaller() {
      if (callerBuilder_ == null) {
        return caller_ == null ? ProcessInfo.getDefaultInstance() : caller_;
      } else {
        return callerBuilder_.getMessage();
      }
    }

    /**
     * The null check runs only on the direct path; when a nested builder exists, the value is
     * handed to setMessage.
     */
    public Builder setCaller(ProcessInfo value) {
      if (callerBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        caller_ = value;
      } else {
        callerBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * The given builder is built right away, so later edits to it do not reach this builder.
     */
    public Builder setCaller(ProcessInfo.Builder builderForValue) {
      if (callerBuilder_ == null) {
        caller_ = builderForValue.build();
      } else {
        callerBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    public Builder mergeCaller(ProcessInfo value) {
      // When a non-default caller is already present, the value is merged field by field through
      // the nested builder, and storage moves to callerBuilder_. Otherwise the value simply
      // replaces the stored one: for example, merging X into an unset caller leaves caller_ equal
      // to X. The closing check marks the field present when caller_ now holds a value; the
      // getCallerBuilder branch sets the bit itself.
      if (callerBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)
            && caller_ != null
            && caller_ != ProcessInfo.getDefaultInstance()) {
          getCallerBuilder().mergeFrom(value);
        } else {
          caller_ = value;
        }
      } else {
        callerBuilder_.mergeFrom(value);
      }
      if (caller_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }

    /**
     * Disposes of the nested builder and drops it, so storage returns to caller_ in its null,
     * unset state.
     */
    public Builder clearCaller() {
      bitField0_ = (bitField0_ & ~0x00000002);
      caller_ = null;
      if (callerBuilder_ != null) {
        callerBuilder_.dispose();
        callerBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     * Marks the caller present even if the returned builder is never edited. An untouched caller
     * is then written as an empty message, the two bytes 0x12 0x00.
     */
    public ProcessInfo.Builder getCallerBuilder() {
      bitField0_ |= 0x00000002;
      onChanged();
      return getCallerFieldBuilder().getBuilder();
    }

    @Override
    public ProcessInfoOrBuilder getCallerOrBuilder() {
      if (callerBuilder_ != null) {
        return callerBuilder_.getMessageOrBuilder();
      } else {
        return caller_ == null
            ? ProcessInfo.getDefaultInstance() : caller_;
      }
    }

    private SingleFieldBuilderV3<ProcessInfo, ProcessInfo.Builder,
        ProcessInfoOrBuilder>
        getCallerFieldBuilder() {
      if (callerBuilder_ == null) {
        callerBuilder_ = new SingleFieldBuilderV3<>(
            getCaller(),
            getParentForChildren(),
            isClean());
        caller_ = null;
      }
      return callerBuilder_;
    }

    private Object targetPkg_ = "";

    /**
     * The target and permission text fields below follow the same get, set, clear and setBytes
     * rules as type_, each with its own presence bit.
     */
    public boolean hasTargetPkg() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public String getTargetPkg() {
      Object ref = targetPkg_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          targetPkg_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getTargetPkgBytes() {
      Object ref = targetPkg_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        targetPkg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Builder setTargetPkg(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetPkg_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * Clears bit 0x04 and restores "", so field 3 is no longer written.
     */
    public Builder clearTargetPkg() {
      targetPkg_ = getDefaultInstance().getTargetPkg();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    public Builder setTargetPkgBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetPkg_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object targetProcessName_ = "";

    public boolean hasTargetProcessName() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public String getTargetProcessName() {
      Object ref = targetProcessName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          targetProcessName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getTargetProcessNameBytes() {
      Object ref = targetProcessName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        targetProcessName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Null throws; any other value, "" included, marks field 4 present.
     */
    public Builder setTargetProcessName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetProcessName_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    public Builder clearTargetProcessName() {
      targetProcessName_ = getDefaultInstance().getTargetProcessName();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }

    public Builder setTargetProcessNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetProcessName_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object targetServiceName_ = "";

    public boolean hasTargetServiceName() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    @Override
    public String getTargetServiceName() {
      Object ref = targetServiceName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          targetServiceName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getTargetServiceNameBytes() {
      Object ref = targetServiceName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        targetServiceName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Null throws; any other value, "" included, marks field 5 present.
     */
    public Builder setTargetServiceName(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetServiceName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    public Builder clearTargetServiceName() {
      targetServiceName_ = getDefaultInstance().getTargetServiceName();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }

    public Builder setTargetServiceNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      targetServiceName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private Object permission_ = "";

    public boolean hasPermission() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    @Override
    public String getPermission() {
      Object ref = permission_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          permission_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getPermissionBytes() {
      Object ref = permission_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        permission_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Null throws; any other value, "" included, marks field 6 present.
     */
    public Builder setPermission(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      permission_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    public Builder clearPermission() {
      permission_ = getDefaultInstance().getPermission();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }

    public Builder setPermissionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      permission_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private boolean isForeground_;

    public boolean hasIsForeground() {
      return ((bitField0_ & 0x00000040) != 0);
    }

    @Override
    public boolean getIsForeground() {
      return isForeground_;
    }

    /**
     * Setting false still sets bit 0x40, so field 7 is then written as the two bytes 0x38 0x00.
     */
    public Builder setIsForeground(boolean value) {
      isForeground_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     * Clears the bit and restores false, so field 7 is omitted from the output.
     */
    public Builder clearIsForeground() {
      bitField0_ = (bitField0_ & ~0x00000040);
      isForeground_ = false;
      onChanged();
      return this;
    }

    @Override
    public Builder mergeFrom(
        Message other) {
      if (other instanceof ServiceProto) {
        return mergeFrom((ServiceProto) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ServiceProto other) {
      // The default instance is skipped by identity. Each field present in other overwrites this
      // builder's value, copying the stored form without decoding it, and fields absent in other
      // keep their current values. Example: this builder has type "a" and other has only targetPkg
      // "p", giving type "a" and targetPkg "p". caller is merged recursively rather than replaced,
      // and unknown fields are combined.
      if (other == ServiceProto.getDefaultInstance()) {
        return this;
      }
      if (other.hasType()) {
        type_ = other.type_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.hasCaller()) {
        mergeCaller(other.getCaller());
      }
      if (other.hasTargetPkg()) {
        targetPkg_ = other.targetPkg_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.hasTargetProcessName()) {
        targetProcessName_ = other.targetProcessName_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (other.hasTargetServiceName()) {
        targetServiceName_ = other.targetServiceName_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.hasPermission()) {
        permission_ = other.permission_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (other.hasIsForeground()) {
        setIsForeground(other.getIsForeground());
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
      // Rejects a null registry before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input has ended.
            case 0:
              done = true;
              break;
            case 10: {
              type_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  getCallerFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              targetPkg_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              targetProcessName_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              targetServiceName_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 50: {
              permission_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 56: {
              isForeground_ = input.readBool();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            default: {
              // Tags this message does not know are kept as unknown fields; a false result means
              // an end-group tag, which ends the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException if the parse error wraps one, so stream failures
        // surface in their original form.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error stay in the builder and a
        // parent builder is still notified.
        onChanged();
      } // finally
      return this;
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When the runtime flag is set, the nested caller builder is created up front instead of on
      // first use.
      if (GeneratedMessageV3
          .alwaysUseFieldBuilders) {
        getCallerFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      type_ = "";
      caller_ = null;
      if (callerBuilder_ != null) {
        callerBuilder_.dispose();
        callerBuilder_ = null;
      }
      targetPkg_ = "";
      targetProcessName_ = "";
      targetServiceName_ = "";
      permission_ = "";
      isForeground_ = false;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return BasicComponentsProto.serviceDescriptor;
    }

    @Override
    public ServiceProto getDefaultInstanceForType() {
      return ServiceProto.getDefaultInstance();
    }

    @Override
    public ServiceProto build() {
      ServiceProto result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ServiceProto buildPartial() {
      ServiceProto result = new ServiceProto(this);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(ServiceProto result) {
      // Copies only the present fields, leaving each text field in whatever form it currently
      // holds. caller comes from the nested builder when one exists. The bits are ORed into a
      // result that starts at 0.
      int fromBitField0_ = bitField0_;
      int toBitField0_ = 0;
      if (((fromBitField0_ & 0x00000001) != 0)) {
        result.type_ = type_;
        toBitField0_ |= 0x00000001;
      }
      if (((fromBitField0_ & 0x00000002) != 0)) {
        result.caller_ = callerBuilder_ == null
            ? caller_
            : callerBuilder_.build();
        toBitField0_ |= 0x00000002;
      }
      if (((fromBitField0_ & 0x00000004) != 0)) {
        result.targetPkg_ = targetPkg_;
        toBitField0_ |= 0x00000004;
      }
      if (((fromBitField0_ & 0x00000008) != 0)) {
        result.targetProcessName_ = targetProcessName_;
        toBitField0_ |= 0x00000008;
      }
      if (((fromBitField0_ & 0x00000010) != 0)) {
        result.targetServiceName_ = targetServiceName_;
        toBitField0_ |= 0x00000010;
      }
      if (((fromBitField0_ & 0x00000020) != 0)) {
        result.permission_ = permission_;
        toBitField0_ |= 0x00000020;
      }
      if (((fromBitField0_ & 0x00000040) != 0)) {
        result.isForeground_ = isForeground_;
        toBitField0_ |= 0x00000040;
      }
      result.bitField0_ |= toBitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    /**
     * These overrides delegate unchanged and narrow the return type to Builder, so calls can be
     * chained.
     */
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
   * The single empty instance. toBuilder and mergeFrom compare against it by identity.
   */
  private static final ServiceProto DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ServiceProto();
  }

  public static ServiceProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated
  public static final Parser<ServiceProto> PARSER =
      new AbstractParser<ServiceProto>() {
        @Override
        public ServiceProto parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          return builder.buildPartial();
        }
      };

  /**
   * Returns the same parser as the deprecated public PARSER field.
   */
  public static Parser<ServiceProto> parser() {
    return PARSER;
  }

  @Override
  public Parser<ServiceProto> getParserForType() {
    return PARSER;
  }

  @Override
  public ServiceProto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
