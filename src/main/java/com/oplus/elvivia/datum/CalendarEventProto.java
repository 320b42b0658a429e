/*
 * Defines a protocol buffer message with one optional text field, number 1, and handles its binary
 * encoding, decoding, equality, hashing and building. Decoding goes through PARSER, which fills a
 * Builder from the stream and builds a message even when the input fails, attaching that partial
 * message to the thrown exception. The message and its Builder each hold the text either as a
 * String or as raw UTF-8 bytes and convert between the two on demand in the accessors, keeping the
 * converted form. Bit 1 of bitField0_ records whether the field was set, and serialized size and
 * hash code are computed once and then memoized.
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
 * Both constructors are private, so a populated instance comes from a Builder, either directly or
 * through PARSER.
 */
public final class CalendarEventProto extends GeneratedMessageV3 implements DescriptionOrBuilder {
  /**
   * With the length-delimited wire type this field number yields tag (1 << 3) | 2 = 10, the value
   * the Builder's stream loop matches.
   */
  public static final int DESCRIPTION_FIELD_NUMBER = 1;
  /**
   * Holds no field and has bit 1 clear; toBuilder and Builder.mergeFrom compare against it by
   * identity to skip needless work.
   */
  private static final CalendarEventProto DEFAULT_INSTANCE = new CalendarEventProto();
  @Deprecated
  public static final Parser<CalendarEventProto> PARSER = new AbstractParser<CalendarEventProto>() {
    @Override
    public CalendarEventProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      // The builder is created outside the try block so that each catch clause can still build the
      // partial message it has read so far.
      Builder builder = CalendarEventProto.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
        return builder.buildPartial();
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e2) {
        throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e3) {
        // Plain I/O failures are wrapped so that callers of the parser see only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
      }
    }
  };
  private static final long serialVersionUID = 0;
  /**
   * Bit 1 means the description was set, even to an empty string; writeTo, getSerializedSize,
   * equals and hashCode all skip the field while the bit is clear.
   */
  private int bitField0_;
  /**
   * Holds a String or a ByteString with the same content; it is volatile because the getters
   * replace one form with the other after construction.
   */
  private volatile Object description_ = "";
  /**
   * A value of -1 means not yet checked and 1 means initialized; nothing in this class stores 0.
   */
  private byte memoizedIsInitialized = -1;

  private CalendarEventProto(GeneratedMessageV3.Builder<?> builder) {
    // The builder's unknown fields are carried into the new message by the superclass constructor.
    super(builder);
  }

  private CalendarEventProto() {
    this.description_ = "";
  }

  @Override
  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new CalendarEventProto();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return UserActivityOuterClass.calendarEventDescriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return UserActivityOuterClass.calendarEventFieldAccessorTable.ensureFieldAccessorsInitialized(CalendarEventProto.class, Builder.class);
  }

  @Override
  public boolean hasDescription() {
    return (this.bitField0_ & 1) != 0;
  }

  @Override
  public String getDescription() {
    Object ref = this.description_;
    if (ref instanceof String) {
      return (String) ref;
    }
    ByteString bs2 = (ByteString) ref;
    String s = bs2.toStringUtf8();
    // The decoded String is cached only when the bytes are valid UTF-8, so invalid input keeps its
    // original bytes for getDescriptionBytes, at the cost of decoding again on each call.
    if (bs2.isValidUtf8()) {
      this.description_ = s;
    }
    return s;
  }

  @Override
  public ByteString getDescriptionBytes() {
    Object ref = this.description_;
    if (ref instanceof String) {
      // After this swap later calls return the same ByteString instance without encoding again.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      this.description_ = b;
      return b;
    }
    return (ByteString) ref;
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
    // The message has no required fields, so this check always succeeds and only caches the
    // result.
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if ((this.bitField0_ & 1) != 0) {
      // writeString accepts either stored form, so serializing does not force a conversion.
      GeneratedMessageV3.writeString(output, 1, this.description_);
    }
    // Unknown fields are written after the known one, so fields this schema does not declare
    // survive a parse and reserialize.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The inherited value -1 marks an uncomputed size. For description "abc" the field costs 1 tag
    // byte, 1 length byte and 3 data bytes, giving 5 before any unknown fields are added.
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    }
    int size2 = 0;
    if ((this.bitField0_ & 1) != 0) {
      size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.description_);
    }
    int size3 = size2 + getUnknownFields().getSerializedSize();
    this.memoizedSize = size3;
    return size3;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CalendarEventProto)) {
      // Objects of other types are handed to the superclass comparison instead of being rejected
      // here.
      return super.equals(obj);
    }
    CalendarEventProto other = (CalendarEventProto) obj;
    if (hasDescription() != other.hasDescription()) {
      return false;
    }
    // Descriptions are compared only when both messages have them set, so two unset fields count
    // as equal even if their stored values differ.
    if ((!hasDescription() || getDescription().equals(other.getDescription())) && getUnknownFields().equals(other.getUnknownFields())) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that happens to be 0 is recomputed on every call.
    int i = this.memoizedHashCode;
    if (i != 0) {
      return i;
    }
    int hash = 779 + getDescriptor().hashCode();
    if (hasDescription()) {
      // Field number 1 is mixed in before the value, so an unset description and a set empty one
      // hash differently. For example, a running hash of 1000 becomes (1000 * 37 + 1) * 53 =
      // 1961053 before the string's hash is added.
      hash = (((hash * 37) + 1) * 53) + getDescription().hashCode();
    }
    int hash2 = (hash * 29) + getUnknownFields().hashCode();
    this.memoizedHashCode = hash2;
    return hash2;
  }

  public static CalendarEventProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static CalendarEventProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static CalendarEventProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static CalendarEventProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static CalendarEventProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static CalendarEventProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static CalendarEventProto parseFrom(InputStream input) throws IOException {
    // This helper passes the stream's IOException through as it is instead of wrapping it.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static CalendarEventProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static CalendarEventProto parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix first and then decodes exactly that many bytes as one message.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static CalendarEventProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static CalendarEventProto parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static CalendarEventProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(CalendarEventProto prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance carries nothing, so a fresh builder is enough and the merge is skipped.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new Builder(parent);
  }

  public static CalendarEventProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<CalendarEventProto> parser() {
    return PARSER;
  }

  @Override
  public Parser<CalendarEventProto> getParserForType() {
    return PARSER;
  }

  @Override
  public CalendarEventProto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DescriptionOrBuilder {
    /**
     * Same bit meaning as the message's bitField0_; buildPartial0 copies it into the result.
     */
    private int bitField0_;
    private Object description_ = "";

    public static final Descriptors.Descriptor getDescriptor() {
      return UserActivityOuterClass.calendarEventDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return UserActivityOuterClass.calendarEventFieldAccessorTable.ensureFieldAccessorsInitialized(CalendarEventProto.class, Builder.class);
    }

    private Builder() {
    }

    private Builder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    @Override
    public Builder clear() {
      super.clear();
      // Both the presence bit and the value are reset, so a cleared builder builds a message equal
      // to the default instance.
      this.bitField0_ = 0;
      this.description_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return UserActivityOuterClass.calendarEventDescriptor;
    }

    @Override
    public CalendarEventProto getDefaultInstanceForType() {
      return CalendarEventProto.getDefaultInstance();
    }

    @Override
    public CalendarEventProto build() {
      // Because isInitialized always returns true for this message, the exception below is never
      // reached and build gives the same result as buildPartial.
      CalendarEventProto result = buildPartial();
      if (result.isInitialized()) {
        return result;
      }
      throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }

    @Override
    public CalendarEventProto buildPartial() {
      CalendarEventProto result = new CalendarEventProto(this);
      // When no bit is set there is nothing to copy, and the result keeps the default empty
      // description.
      if (this.bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(CalendarEventProto result) {
      int by = 0;
      if ((this.bitField0_ & 1) != 0) {
        // The stored reference is handed over as it is, so a String or ByteString form reaches the
        // message without conversion.
        result.description_ = this.description_;
        by = 0 | 1;
      }
      // The bits are ORed into the result's flags instead of replacing them.
      result.bitField0_ |= by;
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
      if (other instanceof CalendarEventProto) {
        return mergeFrom((CalendarEventProto) other);
      }
      super.mergeFrom(other);
      return this;
    }

    public Builder mergeFrom(CalendarEventProto other) {
      // Merging the empty default instance is a no-op, so it returns at once without calling
      // onChanged.
      if (other == CalendarEventProto.getDefaultInstance()) {
        return this;
      }
      if (other.hasDescription()) {
        // A set description in other overwrites this builder's value whatever it held before; an
        // unset one leaves the builder unchanged.
        this.description_ = other.description_;
        this.bitField0_ |= 1;
        onChanged();
      }
      mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // A null registry fails with a NullPointerException through the throw at the end, before
        // any bytes are read.
        if (extensionRegistry != null) {
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // Tag 0 means the end of the input or of the enclosing length limit, so
                        // the loop stops.
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            // Any tag other than 10 is kept as an unknown field; parseUnknownField
                            // returns false on an end-group tag, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            // The bytes are stored raw and only decoded when getDescription is
                            // called, so invalid UTF-8 does not fail the parse.
                            this.description_ = input.readBytes();
                            this.bitField0_ |= 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Listeners are notified even when parsing fails, so a parent builder sees the
                    // fields that were already merged.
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
    public boolean hasDescription() {
      return (this.bitField0_ & 1) != 0;
    }

    @Override
    public String getDescription() {
      Object ref = this.description_;
      if (ref instanceof String) {
        return (String) ref;
      }
        ByteString bs2 = (ByteString) ref;
        String s = bs2.toStringUtf8();
        // As in the message, the decoded String replaces the bytes only when they are valid UTF-8.
        if (bs2.isValidUtf8()) {
            this.description_ = s;
        }
        return s;

    }

    @Override
    public ByteString getDescriptionBytes() {
      Object ref = this.description_;
      if (!(ref instanceof String)) {
        return (ByteString) ref;
      }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.description_ = b;
        return b;

    }

    public Builder setDescription(String value) {
      // A null value fails with a NullPointerException and leaves the field and its presence bit
      // unchanged.
      if (value != null) {
        this.description_ = value;
        this.bitField0_ |= 1;
        onChanged();
        return this;
      }
      throw null;
    }

    public Builder clearDescription() {
      // Resets the value to the default instance's description and uses -2 (all bits except the
      // lowest) to clear only the presence bit.
      this.description_ = CalendarEventProto.getDefaultInstance().getDescription();
      this.bitField0_ &= -2;
      onChanged();
      return this;
    }

    public Builder setDescriptionBytes(ByteString value) {
      // The bytes are stored without any UTF-8 check, so invalid content is found only when
      // getDescription is later called.
      if (value != null) {
        this.description_ = value;
        this.bitField0_ |= 1;
        onChanged();
        return this;
      }
      throw null;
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
}
