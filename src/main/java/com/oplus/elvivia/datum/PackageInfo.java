/*
 * Holds one Protocol Buffers message with nine optional fields: six strings, an int32 and two
 * booleans. Each field has a presence bit in bitField0_, so a field explicitly set to its default
 * is kept apart from an unset one. Values are assembled in the mutable Builder, either through
 * setters or by Builder.mergeFrom reading wire tags from a CodedInputStream, and are then copied
 * into an immutable PackageInfo by buildPartial and buildPartial0. PARSER and every static
 * parseFrom overload drive that same Builder path, while writeTo and getSerializedSize walk the
 * presence bits in field-number order to produce the wire form. String fields are stored as an
 * Object holding either a String or a ByteString, and the getters convert between the two lazily,
 * caching the result; serialized size and hash code are computed once and memoized.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PackageInfo}
 */
public final class PackageInfo extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:PackageInfo)
    PackageInfoOrBuilder {
/**
 * Instances come from Builder or a parse and are not changed afterward, except that
 * string fields swap between their String and ByteString forms. The memoized size and hash rely on
 * that.
 */
private static final long serialVersionUID = 0L;
  // Use PackageInfo.newBuilder() to construct.
private PackageInfo(GeneratedMessageV3.Builder<?> builder) {
// Takes no field values from the builder here; buildPartial assigns them afterwards through
// buildPartial0, so any field it does not copy keeps the default from its initializer. The super
// call hands the builder's unknown fields to the base class.
super(builder);
}
  /**
   * Builds an empty message with every presence bit clear, used for DEFAULT_INSTANCE and by
   * newInstance. Each string field starts as an empty String, not a ByteString, so the first
   * getter call on an unset field needs no decoding.
   */
  private PackageInfo() {
    pkg_ = "";
    appName_ = "";
    encryptedPkg_ = "";
    encryptedAppName_ = "";
    resumingPackageName_ = "";
    resumingActivityName_ = "";
  }

  /**
   * Returns a new empty message on each call; the UnusedPrivateParameter argument only marks the
   * overload and is ignored.
   */
  @Override
@SuppressWarnings({"unused"})
protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new PackageInfo();
  }

  /**
   * The descriptor is shared with Builder.getDescriptor and getDescriptorForType, and hashCode
   * mixes its hash into every message hash, so the message type takes part in the result.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return DefinitionOuterClass.packageInfoDescriptor;
  }

  /**
   * Binds the reflective field accessors to PackageInfo and Builder on first use; reflective calls
   * such as setField, clearField and getField in the base classes go through this table.
   */
  @Override
protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return DefinitionOuterClass.packageInfoFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            PackageInfo.class, Builder.class);
  }

  /**
   * Presence bits in field-number order: 0x1 pkg, 0x2 uid, 0x4 app_name, 0x8 encrypted_pkg, 0x10
   * encrypted_app_name, 0x20 resuming_package_name, 0x40 resuming_activity_name, 0x80
   * is_resuming_multi_app, 0x100 is_resuming_first_start. Within the message only buildPartial0
   * writes it, by OR-ing in the builder's bits, and the has methods, writeTo, getSerializedSize,
   * equals and hashCode all read it.
   */
  private int bitField0_;
  public static final int PKG_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString: parsing stores raw bytes, setPkg stores a String, and
   * the getters swap in the other form on demand. It is volatile so that a form cached by one
   * thread is seen whole by others; both forms carry the same text, so a race between threads only
   * repeats a conversion.
   */
  @SuppressWarnings("serial")
private volatile Object pkg_ = "";
  /**
   * <code>optional string pkg = 1;</code>
   * @return Whether the pkg field is set.
   */
  @Override
public boolean hasPkg() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string pkg = 1;</code>
   * @return The pkg.
   */
  @Override
public String getPkg() {
    // A cached String is returned as is. Otherwise the bytes are decoded as UTF-8, and the String
    // is cached only when the bytes are valid UTF-8, so malformed input keeps its original bytes
    // for getPkgBytes and writeTo. Each call then decodes again, with malformed sequences
    // replaced.
    Object ref = pkg_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        pkg_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string pkg = 1;</code>
   * @return The bytes for pkg.
   */
  @Override
public ByteString
      getPkgBytes() {
    // A String value is encoded to UTF-8 once and the ByteString is cached in its place, so later
    // byte reads and writeTo reuse it. A following getPkg call decodes it again and caches the
    // String back.
    Object ref = pkg_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      pkg_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 2, presence bit 0x2. An unset uid reads as 0, exactly like a uid explicitly set to 0, so
   * only hasUid tells the two apart.
   */
  public static final int UID_FIELD_NUMBER = 2;
  private int uid_ = 0;
  /**
   * <code>optional int32 uid = 2;</code>
   * @return Whether the uid field is set.
   */
  @Override
public boolean hasUid() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional int32 uid = 2;</code>
   * @return The uid.
   */
  @Override
public int getUid() {
    return uid_;
  }

  /**
   * Field 3, presence bit 0x4. It uses the same String-or-ByteString storage and caching rules as
   * pkg.
   */
  public static final int APP_NAME_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
private volatile Object appName_ = "";
  /**
   * <code>optional string app_name = 3;</code>
   * @return Whether the appName field is set.
   */
  @Override
public boolean hasAppName() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional string app_name = 3;</code>
   * @return The appName.
   */
  @Override
public String getAppName() {
    // Caches the decoded String only for valid UTF-8, for the same reason as getPkg.
    Object ref = appName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        appName_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string app_name = 3;</code>
   * @return The bytes for appName.
   */
  @Override
public ByteString
      getAppNameBytes() {
    // Converts a cached String to bytes once and keeps the ByteString for later writes.
    Object ref = appName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      appName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 4, presence bit 0x8, with the same lazy String-or-ByteString storage.
   */
  public static final int ENCRYPTED_PKG_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
private volatile Object encryptedPkg_ = "";
  /**
   * <code>optional string encrypted_pkg = 4;</code>
   * @return Whether the encryptedPkg field is set.
   */
  @Override
public boolean hasEncryptedPkg() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional string encrypted_pkg = 4;</code>
   * @return The encryptedPkg.
   */
  @Override
public String getEncryptedPkg() {
    Object ref = encryptedPkg_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        encryptedPkg_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string encrypted_pkg = 4;</code>
   * @return The bytes for encryptedPkg.
   */
  @Override
public ByteString
      getEncryptedPkgBytes() {
    Object ref = encryptedPkg_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      encryptedPkg_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 5, presence bit 0x10, with the same lazy String-or-ByteString storage.
   */
  public static final int ENCRYPTED_APP_NAME_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
private volatile Object encryptedAppName_ = "";
  /**
   * <code>optional string encrypted_app_name = 5;</code>
   * @return Whether the encryptedAppName field is set.
   */
  @Override
public boolean hasEncryptedAppName() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional string encrypted_app_name = 5;</code>
   * @return The encryptedAppName.
   */
  @Override
public String getEncryptedAppName() {
    Object ref = encryptedAppName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        encryptedAppName_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string encrypted_app_name = 5;</code>
   * @return The bytes for encryptedAppName.
   */
  @Override
public ByteString
      getEncryptedAppNameBytes() {
    Object ref = encryptedAppName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      encryptedAppName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 6, presence bit 0x20, with the same lazy String-or-ByteString storage.
   */
  public static final int RESUMING_PACKAGE_NAME_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
private volatile Object resumingPackageName_ = "";
  /**
   * <code>optional string resuming_package_name = 6;</code>
   * @return Whether the resumingPackageName field is set.
   */
  @Override
public boolean hasResumingPackageName() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional string resuming_package_name = 6;</code>
   * @return The resumingPackageName.
   */
  @Override
public String getResumingPackageName() {
    Object ref = resumingPackageName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        resumingPackageName_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string resuming_package_name = 6;</code>
   * @return The bytes for resumingPackageName.
   */
  @Override
public ByteString
      getResumingPackageNameBytes() {
    Object ref = resumingPackageName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      resumingPackageName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 7, presence bit 0x40, with the same lazy String-or-ByteString storage.
   */
  public static final int RESUMING_ACTIVITY_NAME_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
private volatile Object resumingActivityName_ = "";
  /**
   * <code>optional string resuming_activity_name = 7;</code>
   * @return Whether the resumingActivityName field is set.
   */
  @Override
public boolean hasResumingActivityName() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional string resuming_activity_name = 7;</code>
   * @return The resumingActivityName.
   */
  @Override
public String getResumingActivityName() {
    Object ref = resumingActivityName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        resumingActivityName_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string resuming_activity_name = 7;</code>
   * @return The bytes for resumingActivityName.
   */
  @Override
public ByteString
      getResumingActivityNameBytes() {
    Object ref = resumingActivityName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      resumingActivityName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 8, presence bit 0x80. getIsResumingMultiApp returns false both when the field is unset
   * and when it is explicitly false; hasIsResumingMultiApp separates the cases.
   */
  public static final int IS_RESUMING_MULTI_APP_FIELD_NUMBER = 8;
  private boolean isResumingMultiApp_ = false;
  /**
   * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
   * @return Whether the isResumingMultiApp field is set.
   */
  @Override
public boolean hasIsResumingMultiApp() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
   * @return The isResumingMultiApp.
   */
  @Override
public boolean getIsResumingMultiApp() {
    return isResumingMultiApp_;
  }

  /**
   * Field 9, presence bit 0x100, read the same way as field 8.
   */
  public static final int IS_RESUMING_FIRST_START_FIELD_NUMBER = 9;
  private boolean isResumingFirstStart_ = false;
  /**
   * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
   * @return Whether the isResumingFirstStart field is set.
   */
  @Override
public boolean hasIsResumingFirstStart() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
   * @return The isResumingFirstStart.
   */
  @Override
public boolean getIsResumingFirstStart() {
    return isResumingFirstStart_;
  }

  /**
   * Cached answer for isInitialized: -1 means not yet computed, 1 initialized, 0 not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is required, so the first call stores 1 and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes each present field in ascending field-number order, then the preserved unknown fields,
   * so a parsed message round-trips fields it did not recognize. A field set to its default, such
   * as uid 0, is still written, because the test is the presence bit and not the value.
   */
  @Override
public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      // writeString accepts either stored form, so output forces no conversion to String. For pkg
      // "abc" it emits tag byte 10, length byte 3 and then the three content bytes.
      GeneratedMessageV3.writeString(output, 1, pkg_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      // Emits tag 16 and the value as a varint; a negative uid is sign-extended and takes ten
      // bytes.
      output.writeInt32(2, uid_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      GeneratedMessageV3.writeString(output, 3, appName_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      GeneratedMessageV3.writeString(output, 4, encryptedPkg_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      GeneratedMessageV3.writeString(output, 5, encryptedAppName_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      GeneratedMessageV3.writeString(output, 6, resumingPackageName_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      GeneratedMessageV3.writeString(output, 7, resumingActivityName_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      output.writeBool(8, isResumingMultiApp_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      output.writeBool(9, isResumingFirstStart_);
    }
    // Unknown fields follow all known fields, in the order they were kept.
    getUnknownFields().writeTo(output);
  }

  /**
   * The total must equal exactly what writeTo emits, field for field; a field added to one method
   * and not the other would corrupt length-prefixed output. It is cached in memoizedSize, where -1
   * means not yet computed, which holds only because the message does not change after building.
   */
  @Override
public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // For pkg "abc": one tag byte, one length byte and three content bytes, 5 in total.
      size += GeneratedMessageV3.computeStringSize(1, pkg_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      // uid 5 costs 2 bytes, a tag plus a one-byte varint; uid -1 costs 11, a tag plus a ten-byte
      // varint.
      size += CodedOutputStream
        .computeInt32Size(2, uid_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += GeneratedMessageV3.computeStringSize(3, appName_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += GeneratedMessageV3.computeStringSize(4, encryptedPkg_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += GeneratedMessageV3.computeStringSize(5, encryptedAppName_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += GeneratedMessageV3.computeStringSize(6, resumingPackageName_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += GeneratedMessageV3.computeStringSize(7, resumingActivityName_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      // Each present bool costs 2 bytes: a one-byte tag (64 or 72) and a one-byte value.
      size += CodedOutputStream
        .computeBoolSize(8, isResumingMultiApp_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      size += CodedOutputStream
        .computeBoolSize(9, isResumingFirstStart_);
    }
    // Unknown fields count toward the size because writeTo emits them too.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Presence bits are compared before values, so an unset field and a field explicitly set to its
   * default are unequal. String fields are compared through their getters, so a side holding a
   * ByteString matches a side holding a String with the same text. Anything that is not a
   * PackageInfo goes to the base-class comparison.
   */
  @SuppressWarnings("rawtypes")
@Override
public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof PackageInfo)) {
      return super.equals(obj);
    }
    PackageInfo other = (PackageInfo) obj;

    // A mismatch in presence settles the result before any value is read.
    if (hasPkg() != other.hasPkg()) return false;
    if (hasPkg()) {
      if (!getPkg()
          .equals(other.getPkg())) return false;
    }
    if (hasUid() != other.hasUid()) return false;
    if (hasUid()) {
      if (getUid()
          != other.getUid()) return false;
    }
    if (hasAppName() != other.hasAppName()) return false;
    if (hasAppName()) {
      if (!getAppName()
          .equals(other.getAppName())) return false;
    }
    if (hasEncryptedPkg() != other.hasEncryptedPkg()) return false;
    if (hasEncryptedPkg()) {
      if (!getEncryptedPkg()
          .equals(other.getEncryptedPkg())) return false;
    }
    if (hasEncryptedAppName() != other.hasEncryptedAppName()) return false;
    if (hasEncryptedAppName()) {
      if (!getEncryptedAppName()
          .equals(other.getEncryptedAppName())) return false;
    }
    if (hasResumingPackageName() != other.hasResumingPackageName()) return false;
    if (hasResumingPackageName()) {
      if (!getResumingPackageName()
          .equals(other.getResumingPackageName())) return false;
    }
    if (hasResumingActivityName() != other.hasResumingActivityName()) return false;
    if (hasResumingActivityName()) {
      if (!getResumingActivityName()
          .equals(other.getResumingActivityName())) return false;
    }
    if (hasIsResumingMultiApp() != other.hasIsResumingMultiApp()) return false;
    if (hasIsResumingMultiApp()) {
      if (getIsResumingMultiApp()
          != other.getIsResumingMultiApp()) return false;
    }
    if (hasIsResumingFirstStart() != other.hasIsResumingFirstStart()) return false;
    if (hasIsResumingFirstStart()) {
      if (getIsResumingFirstStart()
          != other.getIsResumingFirstStart()) return false;
    }
    // Unknown fields take part as well, so messages parsed from inputs that differ only in
    // unrecognized fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * Cached in memoizedHashCode, where 0 means not yet computed; a message whose hash really comes
   * to 0 is recomputed on every call but still yields the same value.
   */
  @Override
public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Starts from 41 and folds in the descriptor hash, so the message type is part of every
    // result.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasPkg()) {
      // Each present field adds its number with factor 37 and then its value with factor 53, and
      // absent fields add nothing, matching what equals compares. Example: from a running value h,
      // uid 5 gives h1 = 37*h + 2 and then 53*h1 + 5, with int overflow wrapping silently.
      hash = (37 * hash) + PKG_FIELD_NUMBER;
      hash = (53 * hash) + getPkg().hashCode();
    }
    if (hasUid()) {
      hash = (37 * hash) + UID_FIELD_NUMBER;
      hash = (53 * hash) + getUid();
    }
    if (hasAppName()) {
      hash = (37 * hash) + APP_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getAppName().hashCode();
    }
    if (hasEncryptedPkg()) {
      hash = (37 * hash) + ENCRYPTED_PKG_FIELD_NUMBER;
      hash = (53 * hash) + getEncryptedPkg().hashCode();
    }
    if (hasEncryptedAppName()) {
      hash = (37 * hash) + ENCRYPTED_APP_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getEncryptedAppName().hashCode();
    }
    if (hasResumingPackageName()) {
      hash = (37 * hash) + RESUMING_PACKAGE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getResumingPackageName().hashCode();
    }
    if (hasResumingActivityName()) {
      hash = (37 * hash) + RESUMING_ACTIVITY_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getResumingActivityName().hashCode();
    }
    if (hasIsResumingMultiApp()) {
      hash = (37 * hash) + IS_RESUMING_MULTI_APP_FIELD_NUMBER;
      // hashBoolean maps true to 1231 and false to 1237.
      hash = (53 * hash) + Internal.hashBoolean(
          getIsResumingMultiApp());
    }
    if (hasIsResumingFirstStart()) {
      hash = (37 * hash) + IS_RESUMING_FIRST_START_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getIsResumingFirstStart());
    }
    // Unknown fields are mixed in last with factor 29, matching their part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom and parseDelimitedFrom overload delegates to PARSER. The byte-array,
   * ByteBuffer and ByteString forms report bad input as InvalidProtocolBufferException, and the
   * stream forms may also throw a plain IOException.
   */
  public static PackageInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PackageInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PackageInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PackageInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PackageInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PackageInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PackageInfo parseFrom(InputStream input)
      throws IOException {
    // parseWithIOException unwraps an InvalidProtocolBufferException that carries an underlying
    // I/O failure and rethrows that IOException instead.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PackageInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then parses exactly that many bytes, so several messages can
   * share one stream; it returns null when the stream is already at its end.
   */
  public static PackageInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static PackageInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static PackageInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PackageInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from DEFAULT_INSTANCE, for which toBuilder returns a fresh Builder without merging
   * anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the fields present in prototype, plus its unknown fields; a null prototype throws
   * NullPointerException inside mergeFrom.
   */
  public static Builder newBuilder(PackageInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
public Builder toBuilder() {
    // The identity check skips merging an empty message; any other instance has its present fields
    // and unknown fields copied into the new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Creates a builder nested under a parent builder, whose onChanged calls tell that parent when
   * this builder changes.
   */
  @Override
protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code PackageInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:PackageInfo)
      PackageInfoOrBuilder {
    /**
     * Mutable counterpart of PackageInfo with its own copy of every field and presence bit. build
     * and buildPartial copy these into a new message, so later changes to the Builder do not
     * affect messages already built.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DefinitionOuterClass.packageInfoDescriptor;
    }

    @Override
	protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DefinitionOuterClass.packageInfoFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PackageInfo.class, Builder.class);
    }

    /**
     * Top-level builder with no parent, reached through newBuilder or toBuilder since the
     * constructor is private.
     */
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every value to its default and every presence bit to 0; super.clear also drops the
     * unknown fields.
     */
    @Override
	public Builder clear() {
      super.clear();
      bitField0_ = 0;
      pkg_ = "";
      uid_ = 0;
      appName_ = "";
      encryptedPkg_ = "";
      encryptedAppName_ = "";
      resumingPackageName_ = "";
      resumingActivityName_ = "";
      isResumingMultiApp_ = false;
      isResumingFirstStart_ = false;
      return this;
    }

    @Override
	public Descriptors.Descriptor
        getDescriptorForType() {
      return DefinitionOuterClass.packageInfoDescriptor;
    }

    @Override
	public PackageInfo getDefaultInstanceForType() {
      return PackageInfo.getDefaultInstance();
    }

    /**
     * With no required fields the isInitialized check passes, so build and buildPartial return the
     * same message here.
     */
    @Override
	public PackageInfo build() {
      PackageInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * The copy is skipped when no bit is set, because the new message already holds every default;
     * onBuilt runs before the message is returned.
     */
    @Override
	public PackageInfo buildPartial() {
      PackageInfo result = new PackageInfo(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies only present fields and collects their bits in to_bitField0_, then ORs them into the
     * result in one step. Strings are copied in whatever form the builder holds, so a ByteString
     * read from the wire stays undecoded in the message. Example: builder bits 0x3 copy pkg and
     * uid and leave the result's bits at 0x3.
     */
    private void buildPartial0(PackageInfo result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.pkg_ = pkg_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.uid_ = uid_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.appName_ = appName_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.encryptedPkg_ = encryptedPkg_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.encryptedAppName_ = encryptedAppName_;
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.resumingPackageName_ = resumingPackageName_;
        to_bitField0_ |= 0x00000020;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.resumingActivityName_ = resumingActivityName_;
        to_bitField0_ |= 0x00000040;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.isResumingMultiApp_ = isResumingMultiApp_;
        to_bitField0_ |= 0x00000080;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.isResumingFirstStart_ = isResumingFirstStart_;
        to_bitField0_ |= 0x00000100;
      }
      // OR keeps any bit the result already holds; a result fresh from the constructor starts at
      // 0, so the outcome equals the builder's bits.
      result.bitField0_ |= to_bitField0_;
    }

    /**
     * This override and the ones after it only narrow the return type to Builder for chaining, and
     * the base class does the work through the field accessor table.
     */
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
    /**
     * A PackageInfo takes the typed merge below; any other message goes through the base class's
     * descriptor-driven merge.
     */
    @Override
	public Builder mergeFrom(Message other) {
      if (other instanceof PackageInfo) {
        return mergeFrom((PackageInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies every field present in other over this builder's value and leaves fields absent in
     * other untouched, so presence bits are only ever added here. Example: this has uid 1 and pkg
     * "a", other has only uid 2; the result has uid 2 and pkg "a".
     */
    public Builder mergeFrom(PackageInfo other) {
      // The default instance has no present fields, so the merge would change nothing and
      // onChanged is skipped.
      if (other == PackageInfo.getDefaultInstance()) return this;
      if (other.hasPkg()) {
        // The stored object is shared as is, String or ByteString, without conversion.
        pkg_ = other.pkg_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.hasUid()) {
        // Scalar fields go through their setters, which set the bit and call onChanged together.
        setUid(other.getUid());
      }
      if (other.hasAppName()) {
        appName_ = other.appName_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.hasEncryptedPkg()) {
        encryptedPkg_ = other.encryptedPkg_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (other.hasEncryptedAppName()) {
        encryptedAppName_ = other.encryptedAppName_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.hasResumingPackageName()) {
        resumingPackageName_ = other.resumingPackageName_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (other.hasResumingActivityName()) {
        resumingActivityName_ = other.resumingActivityName_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (other.hasIsResumingMultiApp()) {
        setIsResumingMultiApp(other.getIsResumingMultiApp());
      }
      if (other.hasIsResumingFirstStart()) {
        setIsResumingFirstStart(other.getIsResumingFirstStart());
      }
      // Unknown fields from other are added to this builder's set rather than replacing it.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * Always true, because no field of this message is required.
     */
    @Override
	public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0 marks the end of input or an end-group tag is met, storing each known
     * field and setting its bit. A repeated tag overwrites the earlier value, so the last
     * occurrence wins. A tag is the field number times 8 plus the wire type: 10 is field 1 with
     * wire type 2 (length-delimited) and 16 is field 2 with wire type 0 (varint).
     */
    @Override
	public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Throws NullPointerException for a null registry before any input is read.
      extensionRegistry.getClass();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Keeps the raw bytes without a UTF-8 check; decoding waits until a getter asks for
              // a String.
              pkg_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // Tag 16 = 2*8 + 0, a varint read as int32.
              uid_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              // Tag 26 = 3*8 + 2; tags 34, 42, 50 and 58 below follow the same pattern for fields
              // 4 to 7.
              appName_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              encryptedPkg_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              encryptedAppName_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 50: {
              resumingPackageName_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 58: {
              resumingActivityName_ = input.readBytes();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 64: {
              // Tag 64 = 8*8 + 0; any nonzero varint reads as true.
              isResumingMultiApp_ = input.readBool();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              // Tag 72 = 9*8 + 0, read the same way as field 8.
              isResumingFirstStart_ = input.readBool();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            default: {
              // Unrecognized tags are kept as unknown fields, and so is a known field number sent
              // with an unexpected wire type, such as tag 8 for field 1. parseUnknownField returns
              // false only for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the wrapped IOException if this exception carries one, otherwise this exception
        // itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so fields read before an error stay in the builder and its parent
        // is told of the change; PARSER relies on this to attach a partial message.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Same bit layout as the message's bitField0_, and buildPartial0 copies it across.
     */
    private int bitField0_;

    /**
     * Starts as an empty String; setPkg stores a String, while setPkgBytes and parsing store a
     * ByteString.
     */
    private Object pkg_ = "";
    /**
     * <code>optional string pkg = 1;</code>
     * @return Whether the pkg field is set.
     */
    public boolean hasPkg() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string pkg = 1;</code>
     * @return The pkg.
     */
    public String getPkg() {
      // Same rule as the message getter: the decoded String is cached only for valid UTF-8.
      Object ref = pkg_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          pkg_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string pkg = 1;</code>
     * @return The bytes for pkg.
     */
    public ByteString
        getPkgBytes() {
      Object ref = pkg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        pkg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string pkg = 1;</code>
     * @param value The pkg to set.
     * @return This builder for chaining.
     */
    public Builder setPkg(
        String value) {
      // Null is rejected because the field must always hold a String or a ByteString; clearPkg is
      // the way to unset it.
      if (value == null) { throw new NullPointerException(); }
      pkg_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>optional string pkg = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearPkg() {
      // Resets to the default instance's value, an empty string, and clears bit 0x1 so hasPkg
      // turns false.
      pkg_ = getDefaultInstance().getPkg();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>optional string pkg = 1;</code>
     * @param value The bytes for pkg to set.
     * @return This builder for chaining.
     */
    public Builder setPkgBytes(
        ByteString value) {
      // Stores the bytes as given with no UTF-8 check; they are written out unchanged, and getPkg
      // decodes them with replacement characters if they are malformed.
      if (value == null) { throw new NullPointerException(); }
      pkg_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Defaults to 0 with bit 0x2 clear.
     */
    private int uid_ ;
    /**
     * <code>optional int32 uid = 2;</code>
     * @return Whether the uid field is set.
     */
    public boolean hasUid() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 uid = 2;</code>
     * @return The uid.
     */
    public int getUid() {
      return uid_;
    }
    /**
     * <code>optional int32 uid = 2;</code>
     * @param value The uid to set.
     * @return This builder for chaining.
     */
    public Builder setUid(int value) {

      // Any int is accepted, negative values included, though a negative value costs ten varint
      // bytes on the wire.
      uid_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>optional int32 uid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUid() {
      // Clears the bit and restores 0, so the field is no longer written.
      bitField0_ = (bitField0_ & ~0x00000002);
      uid_ = 0;
      onChanged();
      return this;
    }

    /**
     * Starts as an empty String; the setters and parsing choose which form it holds.
     */
    private Object appName_ = "";
    /**
     * <code>optional string app_name = 3;</code>
     * @return Whether the appName field is set.
     */
    public boolean hasAppName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string app_name = 3;</code>
     * @return The appName.
     */
    public String getAppName() {
      Object ref = appName_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          appName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string app_name = 3;</code>
     * @return The bytes for appName.
     */
    public ByteString
        getAppNameBytes() {
      Object ref = appName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        appName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string app_name = 3;</code>
     * @param value The appName to set.
     * @return This builder for chaining.
     */
    public Builder setAppName(
        String value) {
      // Null is rejected for the same reason as in setPkg.
      if (value == null) { throw new NullPointerException(); }
      appName_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>optional string app_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppName() {
      // Restores the empty default and clears bit 0x4.
      appName_ = getDefaultInstance().getAppName();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>optional string app_name = 3;</code>
     * @param value The bytes for appName to set.
     * @return This builder for chaining.
     */
    public Builder setAppNameBytes(
        ByteString value) {
      // Stores the bytes unchecked, as setPkgBytes does.
      if (value == null) { throw new NullPointerException(); }
      appName_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object encryptedPkg_ = "";
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @return Whether the encryptedPkg field is set.
     */
    public boolean hasEncryptedPkg() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @return The encryptedPkg.
     */
    public String getEncryptedPkg() {
      Object ref = encryptedPkg_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          encryptedPkg_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @return The bytes for encryptedPkg.
     */
    public ByteString
        getEncryptedPkgBytes() {
      Object ref = encryptedPkg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        encryptedPkg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @param value The encryptedPkg to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedPkg(
        String value) {
      // Null is rejected; use clearEncryptedPkg to unset.
      if (value == null) { throw new NullPointerException(); }
      encryptedPkg_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptedPkg() {
      // Restores the empty default and clears bit 0x8.
      encryptedPkg_ = getDefaultInstance().getEncryptedPkg();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>optional string encrypted_pkg = 4;</code>
     * @param value The bytes for encryptedPkg to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedPkgBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      encryptedPkg_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object encryptedAppName_ = "";
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @return Whether the encryptedAppName field is set.
     */
    public boolean hasEncryptedAppName() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @return The encryptedAppName.
     */
    public String getEncryptedAppName() {
      Object ref = encryptedAppName_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          encryptedAppName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @return The bytes for encryptedAppName.
     */
    public ByteString
        getEncryptedAppNameBytes() {
      Object ref = encryptedAppName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        encryptedAppName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @param value The encryptedAppName to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedAppName(
        String value) {
      // Null is rejected; use clearEncryptedAppName to unset.
      if (value == null) { throw new NullPointerException(); }
      encryptedAppName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptedAppName() {
      // Restores the empty default and clears bit 0x10.
      encryptedAppName_ = getDefaultInstance().getEncryptedAppName();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <code>optional string encrypted_app_name = 5;</code>
     * @param value The bytes for encryptedAppName to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptedAppNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      encryptedAppName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private Object resumingPackageName_ = "";
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @return Whether the resumingPackageName field is set.
     */
    public boolean hasResumingPackageName() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @return The resumingPackageName.
     */
    public String getResumingPackageName() {
      Object ref = resumingPackageName_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          resumingPackageName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @return The bytes for resumingPackageName.
     */
    public ByteString
        getResumingPackageNameBytes() {
      Object ref = resumingPackageName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        resumingPackageName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @param value The resumingPackageName to set.
     * @return This builder for chaining.
     */
    public Builder setResumingPackageName(
        String value) {
      // Null is rejected; use clearResumingPackageName to unset.
      if (value == null) { throw new NullPointerException(); }
      resumingPackageName_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearResumingPackageName() {
      // Restores the empty default and clears bit 0x20.
      resumingPackageName_ = getDefaultInstance().getResumingPackageName();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>optional string resuming_package_name = 6;</code>
     * @param value The bytes for resumingPackageName to set.
     * @return This builder for chaining.
     */
    public Builder setResumingPackageNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      resumingPackageName_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private Object resumingActivityName_ = "";
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @return Whether the resumingActivityName field is set.
     */
    public boolean hasResumingActivityName() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @return The resumingActivityName.
     */
    public String getResumingActivityName() {
      Object ref = resumingActivityName_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          resumingActivityName_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @return The bytes for resumingActivityName.
     */
    public ByteString
        getResumingActivityNameBytes() {
      Object ref = resumingActivityName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        resumingActivityName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @param value The resumingActivityName to set.
     * @return This builder for chaining.
     */
    public Builder setResumingActivityName(
        String value) {
      // Null is rejected; use clearResumingActivityName to unset.
      if (value == null) { throw new NullPointerException(); }
      resumingActivityName_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearResumingActivityName() {
      // Restores the empty default and clears bit 0x40.
      resumingActivityName_ = getDefaultInstance().getResumingActivityName();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>optional string resuming_activity_name = 7;</code>
     * @param value The bytes for resumingActivityName to set.
     * @return This builder for chaining.
     */
    public Builder setResumingActivityNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      resumingActivityName_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     * Defaults to false with bit 0x80 clear.
     */
    private boolean isResumingMultiApp_ ;
    /**
     * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
     * @return Whether the isResumingMultiApp field is set.
     */
    public boolean hasIsResumingMultiApp() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
     * @return The isResumingMultiApp.
     */
    public boolean getIsResumingMultiApp() {
      return isResumingMultiApp_;
    }
    /**
     * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
     * @param value The isResumingMultiApp to set.
     * @return This builder for chaining.
     */
    public Builder setIsResumingMultiApp(boolean value) {

      // Setting false still sets the bit, so the field is written and hasIsResumingMultiApp
      // returns true.
      isResumingMultiApp_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool is_resuming_multi_app = 8 [default = false];</code>
     * @return This builder for chaining.
     */
    public Builder clearIsResumingMultiApp() {
      bitField0_ = (bitField0_ & ~0x00000080);
      isResumingMultiApp_ = false;
      onChanged();
      return this;
    }

    /**
     * Defaults to false with bit 0x100 clear.
     */
    private boolean isResumingFirstStart_ ;
    /**
     * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
     * @return Whether the isResumingFirstStart field is set.
     */
    public boolean hasIsResumingFirstStart() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
     * @return The isResumingFirstStart.
     */
    public boolean getIsResumingFirstStart() {
      return isResumingFirstStart_;
    }
    /**
     * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
     * @param value The isResumingFirstStart to set.
     * @return This builder for chaining.
     */
    public Builder setIsResumingFirstStart(boolean value) {

      isResumingFirstStart_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool is_resuming_first_start = 9 [default = false];</code>
     * @return This builder for chaining.
     */
    public Builder clearIsResumingFirstStart() {
      // Clearing drops the bit as well as the value, so the field is left out of writeTo, equals
      // and hashCode.
      bitField0_ = (bitField0_ & ~0x00000100);
      isResumingFirstStart_ = false;
      onChanged();
      return this;
    }
    /**
     * Replaces the whole unknown-field set, whereas mergeUnknownFields adds to it.
     */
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


    // @@protoc_insertion_point(builder_scope:PackageInfo)
  }

  // @@protoc_insertion_point(class_scope:PackageInfo)
  private static final PackageInfo DEFAULT_INSTANCE;
  static {
    // Created once when the class loads, with every bit clear. It backs getDefaultInstance,
    // newBuilder, the toBuilder and mergeFrom shortcuts, and the default values used by the clear
    // methods.
    DEFAULT_INSTANCE = new PackageInfo();
  }

  public static PackageInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by filling a new Builder and returning buildPartial, with no initialization check. On
   * any failure it attaches whatever was read so far as the unfinished message, so callers can
   * inspect partial data.
   */
  @Deprecated public static final Parser<PackageInfo>
      PARSER = new AbstractParser<PackageInfo>() {
    @Override
	public PackageInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Keeps the original exception and attaches the partial message to it.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Turns a missing-field failure into InvalidProtocolBufferException, so callers see a
        // single exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Wraps a plain I/O failure the same way, so parsePartialFrom only ever throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same shared PARSER instance.
   */
  public static Parser<PackageInfo> parser() {
    return PARSER;
  }

  @Override
public Parser<PackageInfo> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the shared empty instance, the same object as getDefaultInstance.
   */
  @Override
public PackageInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
