/*
 * Holds one app-freeze record as a protocol buffer message: an optional nested PackageInfo, two
 * unsigned 64-bit values, a boolean flag, a reason string and two int32 codes, each with its own
 * presence bit. Messages are immutable and are filled through the nested Builder, whose
 * buildPartial copies every field marked present in the builder's bit mask into a new message.
 * Parsing takes the same path: PARSER streams bytes into a fresh Builder's mergeFrom and returns
 * buildPartial. Serialization, size, equality and hashing all consult only the fields whose
 * presence bit is set. Descriptors and field accessor tables come from BusinessTrackProto.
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

public final class AppFreezeProto extends GeneratedMessageV3 implements PackageFreezeOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Presence mask shared by every has/write/size/equals/hash method: bit value 1 is field 1
    * (pkgInfo), 2 is freezeTime, 4 is freezeDuration, 8 is freezeFlag, 16 is reason, 32 is
    * freezeLevel and 64 is freezeScene, so bit value is 1 << (field number - 1).
    */
   private int bitField0_;
   public static final int PKG_INFO_FIELD_NUMBER = 1;
   private PackageInfo pkgInfo_;
   public static final int FREEZE_TIME_FIELD_NUMBER = 2;
   private long freezeTime_ = 0L;
   public static final int FREEZE_DURATION_FIELD_NUMBER = 3;
   private long freezeDuration_ = 0L;
   public static final int FREEZE_FLAG_FIELD_NUMBER = 4;
   private boolean freezeFlag_ = false;
   public static final int REASON_FIELD_NUMBER = 5;
   /**
    * Holds either a String or a ByteString; getReason and getReasonBytes swap the cached form in
    * place, and volatile makes that swap visible to other threads reading the same message.
    */
   private volatile Object reason_ = "";
   public static final int FREEZE_LEVEL_FIELD_NUMBER = 6;
   private int freezeLevel_ = 0;
   public static final int FREEZE_SCENE_FIELD_NUMBER = 7;
   private int freezeScene_ = 0;
   /**
    * Three-state cache for isInitialized: -1 not yet computed, 1 true, 0 false.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message; newBuilder, toBuilder and mergeFrom compare against this exact instance
    * to skip work.
    */
   private static final AppFreezeProto DEFAULT_INSTANCE = new AppFreezeProto();
   /**
    * Every failure path attaches whatever was read so far via setUnfinishedMessage, so a caller
    * catching the exception can still inspect the partial record.
    */
   @Deprecated
   public static final Parser<AppFreezeProto> PARSER = new AbstractParser<AppFreezeProto>() {
      public AppFreezeProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = AppFreezeProto.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // A missing required field surfaces as UninitializedMessageException and is converted
            // so callers see a single exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O errors from the stream are wrapped into InvalidProtocolBufferException for
            // the same reason.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial rather than build, so no initialization check is run here; the library's
         // parseFrom wrappers perform that check afterwards.
         return builder.buildPartial();
      }
   };

   /**
    * Only Builder.buildPartial uses this; field values are copied in afterwards by buildPartial0,
    * not by this constructor.
    */
   private AppFreezeProto(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Creates the all-default message used for DEFAULT_INSTANCE and newInstance, with every
    * presence bit clear.
    */
   private AppFreezeProto() {
      this.reason_ = "";
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new AppFreezeProto();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return BusinessTrackProto.AppFreezeDescriptor;
   }

   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return BusinessTrackProto.AppFreezeFieldAccessorTable
         .ensureFieldAccessorsInitialized(AppFreezeProto.class, Builder.class);
   }

   public boolean hasPkgInfo() {
      return (this.bitField0_ & 1) != 0;
   }

   /**
    * Never returns null: an unset nested message reads as PackageInfo's default instance, so use
    * hasPkgInfo to tell "absent" from "present but empty".
    */
   public PackageInfo getPkgInfo() {
      return this.pkgInfo_ == null ? PackageInfo.getDefaultInstance() : this.pkgInfo_;
   }

   public PackageInfoOrBuilder getPkgInfoOrBuilder() {
      return this.pkgInfo_ == null ? PackageInfo.getDefaultInstance() : this.pkgInfo_;
   }

   public boolean hasFreezeTime() {
      return (this.bitField0_ & 2) != 0;
   }

   /**
    * Stored in a signed long although it travels as uint64, so a wire value above Long.MAX_VALUE
    * reads back negative here; the bits round-trip unchanged through writeTo.
    */
   public long getFreezeTime() {
      return this.freezeTime_;
   }

   public boolean hasFreezeDuration() {
      return (this.bitField0_ & 4) != 0;
   }

   public long getFreezeDuration() {
      return this.freezeDuration_;
   }

   public boolean hasFreezeFlag() {
      return (this.bitField0_ & 8) != 0;
   }

   public boolean getFreezeFlag() {
      return this.freezeFlag_;
   }

   public boolean hasReason() {
      return (this.bitField0_ & 16) != 0;
   }

   /**
    * Decodes a ByteString from parsing on first call and caches the String only when the bytes are
    * valid UTF-8; invalid bytes are decoded with replacement characters on every call and the raw
    * bytes stay stored, so re-serialization keeps them intact.
    */
   public String getReason() {
      Object ref = this.reason_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.reason_ = s;
         }

         return s;
      }
   }

   /**
    * Inverse of getReason: encodes a String once as UTF-8 and caches the ByteString in its place
    * for later writeTo/getSerializedSize calls.
    */
   public ByteString getReasonBytes() {
      Object ref = this.reason_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.reason_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public boolean hasFreezeLevel() {
      return (this.bitField0_ & 32) != 0;
   }

   public int getFreezeLevel() {
      return this.freezeLevel_;
   }

   public boolean hasFreezeScene() {
      return (this.bitField0_ & 64) != 0;
   }

   public int getFreezeScene() {
      return this.freezeScene_;
   }

   /**
    * No field is declared required, so the answer is always true once computed; the memo merely
    * avoids recomputation.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes present fields in ascending field-number order and appends any unknown fields kept
    * from parsing, so data from a newer schema survives a read/write cycle.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 1) != 0) {
         output.writeMessage(1, this.getPkgInfo());
      }

      if ((this.bitField0_ & 2) != 0) {
         output.writeUInt64(2, this.freezeTime_);
      }

      if ((this.bitField0_ & 4) != 0) {
         output.writeUInt64(3, this.freezeDuration_);
      }

      if ((this.bitField0_ & 8) != 0) {
         output.writeBool(4, this.freezeFlag_);
      }

      if ((this.bitField0_ & 16) != 0) {
         GeneratedMessageV3.writeString(output, 5, this.reason_);
      }

      if ((this.bitField0_ & 32) != 0) {
         output.writeInt32(6, this.freezeLevel_);
      }

      if ((this.bitField0_ & 64) != 0) {
         output.writeInt32(7, this.freezeScene_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize is -1 until first computed; the cache is sound because the message is immutable.
    * The sum must match exactly what writeTo emits, so any change to one method needs the same
    * change in the other.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeMessageSize(1, this.getPkgInfo());
         }

         if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeUInt64Size(2, this.freezeTime_);
         }

         if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeUInt64Size(3, this.freezeDuration_);
         }

         if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeBoolSize(4, this.freezeFlag_);
         }

         if ((this.bitField0_ & 16) != 0) {
            size += GeneratedMessageV3.computeStringSize(5, this.reason_);
         }

         if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.freezeLevel_);
         }

         if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputStream.computeInt32Size(7, this.freezeScene_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Presence is compared before values, so an unset field never equals a field explicitly set to
    * its default (e.g. freezeTime absent versus freezeTime set to 0). Objects of other types fall
    * back to the superclass comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof AppFreezeProto)) {
         return super.equals(obj);
      } else {
         AppFreezeProto other = (AppFreezeProto)obj;
         if (this.hasPkgInfo() != other.hasPkgInfo()) {
            return false;
         } else if (this.hasPkgInfo() && !this.getPkgInfo().equals(other.getPkgInfo())) {
            return false;
         } else if (this.hasFreezeTime() != other.hasFreezeTime()) {
            return false;
         } else if (this.hasFreezeTime() && this.getFreezeTime() != other.getFreezeTime()) {
            return false;
         } else if (this.hasFreezeDuration() != other.hasFreezeDuration()) {
            return false;
         } else if (this.hasFreezeDuration() && this.getFreezeDuration() != other.getFreezeDuration()) {
            return false;
         } else if (this.hasFreezeFlag() != other.hasFreezeFlag()) {
            return false;
         } else if (this.hasFreezeFlag() && this.getFreezeFlag() != other.getFreezeFlag()) {
            return false;
         } else if (this.hasReason() != other.hasReason()) {
            return false;
         } else if (this.hasReason() && !this.getReason().equals(other.getReason())) {
            return false;
         } else if (this.hasFreezeLevel() != other.hasFreezeLevel()) {
            return false;
         } else if (this.hasFreezeLevel() && this.getFreezeLevel() != other.getFreezeLevel()) {
            return false;
         } else if (this.hasFreezeScene() != other.hasFreezeScene()) {
            return false;
         } else if (this.hasFreezeScene() && this.getFreezeScene() != other.getFreezeScene()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * memoizedHashCode 0 means not computed; if the mixing happens to yield 0 it is simply
    * recomputed next time.
    */
   public int hashCode() {
      int result = this.memoizedHashCode;
      if (result != 0) {
         return result;
      } else {
         result = 41;
         // Seeding with the descriptor's hash keeps messages of different types with identical
         // field values from colliding systematically.
         result = 19 * result + getDescriptor().hashCode();
         if (this.hasPkgInfo()) {
            // Each present field mixes in its field number (37 * result + n) before its value (53
            // * result + value), so the same value in different fields hashes differently.
            result = 37 * result + 1;
            result = 53 * result + this.getPkgInfo().hashCode();
         }

         if (this.hasFreezeTime()) {
            result = 37 * result + 2;
            result = 53 * result + Internal.hashLong(this.getFreezeTime());
         }

         if (this.hasFreezeDuration()) {
            result = 37 * result + 3;
            result = 53 * result + Internal.hashLong(this.getFreezeDuration());
         }

         if (this.hasFreezeFlag()) {
            result = 37 * result + 4;
            result = 53 * result + Internal.hashBoolean(this.getFreezeFlag());
         }

         if (this.hasReason()) {
            result = 37 * result + 5;
            result = 53 * result + this.getReason().hashCode();
         }

         if (this.hasFreezeLevel()) {
            result = 37 * result + 6;
            result = 53 * result + this.getFreezeLevel();
         }

         if (this.hasFreezeScene()) {
            result = 37 * result + 7;
            result = 53 * result + this.getFreezeScene();
         }

         // Unknown fields take part as well, matching equals, which also compares them.
         result = 29 * result + this.getUnknownFields().hashCode();
         this.memoizedHashCode = result;
         return result;
      }
   }

   /**
    * Delimited forms read a varint length prefix first, allowing several messages to be read back
    * from one stream.
    */
   public static AppFreezeProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from the default instance, which toBuilder turns into a plain empty Builder.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies only the fields present in prototype into the new builder.
    */
   public static Builder newBuilder(AppFreezeProto prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   public static AppFreezeProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<AppFreezeProto> parser() {
      return PARSER;
   }

   public Parser<AppFreezeProto> getParserForType() {
      return PARSER;
   }

   public AppFreezeProto getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static AppFreezeProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data);
   }

   public static AppFreezeProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data, extensionRegistry);
   }

   public static AppFreezeProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data);
   }

   public static AppFreezeProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data, extensionRegistry);
   }

   public static AppFreezeProto parseFrom(InputStream input) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static AppFreezeProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static AppFreezeProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data);
   }

   public static AppFreezeProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (AppFreezeProto)PARSER.parseFrom(data, extensionRegistry);
   }

   public static AppFreezeProto parseFrom(CodedInputStream input) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static AppFreezeProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static AppFreezeProto parseDelimitedFrom(InputStream input) throws IOException {
      return (AppFreezeProto)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   /**
    * The default instance has nothing to copy, so it skips the merge and just returns an empty
    * Builder.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
   }

   /**
    * Mutable twin of the message with its own presence mask using the same bit values; every
    * setter sets its bit and calls onChanged so a parent builder holding this one sees the change.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PackageFreezeOrBuilder {
      private int bitField0_;
      private PackageInfo pkgInfo_;
      /**
       * Lazily created holder for pkgInfo; once it exists it owns the value and pkgInfo_ stays
       * null, so every pkgInfo accessor branches on whether this holder exists.
       */
      private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> pkgInfoBuilder_;
      private long freezeTime_;
      private long freezeDuration_;
      private boolean freezeFlag_;
      private Object reason_ = "";
      private int freezeLevel_;
      private int freezeScene_;

      public static final Descriptors.Descriptor getDescriptor() {
         return BusinessTrackProto.AppFreezeDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return BusinessTrackProto.AppFreezeFieldAccessorTable
            .ensureFieldAccessorsInitialized(AppFreezeProto.class, Builder.class);
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      /**
       * When the library flag alwaysUseFieldBuilders is on, the nested field builder is created
       * eagerly instead of on first use.
       */
      private void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            this.getPkgInfoFieldBuilder();
         }
      }

      /**
       * Disposing the nested field builder detaches it from this builder, so later edits to a
       * previously handed-out PackageInfo.Builder no longer reach this one.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.pkgInfo_ = null;
         if (this.pkgInfoBuilder_ != null) {
            this.pkgInfoBuilder_.dispose();
            this.pkgInfoBuilder_ = null;
         }

         this.freezeTime_ = 0L;
         this.freezeDuration_ = 0L;
         this.freezeFlag_ = false;
         this.reason_ = "";
         this.freezeLevel_ = 0;
         this.freezeScene_ = 0;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return BusinessTrackProto.AppFreezeDescriptor;
      }

      public AppFreezeProto getDefaultInstanceForType() {
         return AppFreezeProto.getDefaultInstance();
      }

      /**
       * Because isInitialized is always true here, build never actually throws and behaves like
       * buildPartial.
       */
      public AppFreezeProto build() {
         AppFreezeProto result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * When no bit is set the copy step is skipped and the result keeps every default, with an
       * empty mask.
       */
      public AppFreezeProto buildPartial() {
         AppFreezeProto result = new AppFreezeProto(this);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      /**
       * Copies only fields whose builder bit is set and gathers those bits into to_bitField0_; for
       * example a builder mask of 2|16 = 18 copies freezeTime and reason and gives the result mask
       * 18. The nested message is built from the field builder when one exists.
       */
      private void buildPartial0(AppFreezeProto result) {
         int from_bitField0_ = this.bitField0_;
         int to_bitField0_ = 0;
         if ((from_bitField0_ & 1) != 0) {
            result.pkgInfo_ = this.pkgInfoBuilder_ == null ? this.pkgInfo_ : this.pkgInfoBuilder_.build();
            to_bitField0_ |= 1;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.freezeTime_ = this.freezeTime_;
            to_bitField0_ |= 2;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.freezeDuration_ = this.freezeDuration_;
            to_bitField0_ |= 4;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.freezeFlag_ = this.freezeFlag_;
            to_bitField0_ |= 8;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.reason_ = this.reason_;
            to_bitField0_ |= 16;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.freezeLevel_ = this.freezeLevel_;
            to_bitField0_ |= 32;
         }

         if ((from_bitField0_ & 64) != 0) {
            result.freezeScene_ = this.freezeScene_;
            to_bitField0_ |= 64;
         }

         // OR rather than assignment, so bits the result already carries are kept.
         result.bitField0_ |= to_bitField0_;
      }

      public Builder clone() {
         return (Builder)super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * Same-type messages take the typed merge below; any other Message goes through the
       * descriptor-driven merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof AppFreezeProto) {
            return this.mergeFrom((AppFreezeProto)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Fields present in other overwrite this builder's values, except pkgInfo, which is merged
       * field by field; absent fields in other leave this builder unchanged.
       */
      public Builder mergeFrom(AppFreezeProto other) {
         if (other == AppFreezeProto.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasPkgInfo()) {
               this.mergePkgInfo(other.getPkgInfo());
            }

            if (other.hasFreezeTime()) {
               this.setFreezeTime(other.getFreezeTime());
            }

            if (other.hasFreezeDuration()) {
               this.setFreezeDuration(other.getFreezeDuration());
            }

            if (other.hasFreezeFlag()) {
               this.setFreezeFlag(other.getFreezeFlag());
            }

            if (other.hasReason()) {
               // Copies the stored String or ByteString as-is, without decoding, so invalid UTF-8
               // bytes carry over untouched.
               this.reason_ = other.reason_;
               this.bitField0_ |= 16;
               this.onChanged();
            }

            if (other.hasFreezeLevel()) {
               this.setFreezeLevel(other.getFreezeLevel());
            }

            if (other.hasFreezeScene()) {
               this.setFreezeScene(other.getFreezeScene());
            }

            // Unknown fields from other are merged too, and onChanged runs even when only unknown
            // fields differed.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tag after tag until the stream ends (tag 0) or an end-group tag stops the default
       * branch; later occurrences of a scalar field overwrite earlier ones.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;

               while (!done) {
                  // A tag is field number << 3 | wire type: 10 = 1<<3|2 (length-delimited
                  // message), 16 = 2<<3|0 (varint), 42 = 5<<3|2 (length-delimited string), and so
                  // on. A field arriving with an unexpected wire type gets a different tag and
                  // lands in default.
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        // Reading into the field builder merges a repeated pkgInfo occurrence into
                        // what was already read instead of replacing it.
                        input.readMessage(this.getPkgInfoFieldBuilder().getBuilder(), extensionRegistry);
                        this.bitField0_ |= 1;
                        break;
                     case 16:
                        this.freezeTime_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        break;
                     case 24:
                        this.freezeDuration_ = input.readUInt64();
                        this.bitField0_ |= 4;
                        break;
                     case 32:
                        this.freezeFlag_ = input.readBool();
                        this.bitField0_ |= 8;
                        break;
                     case 42:
                        // Kept as raw bytes; UTF-8 decoding waits until getReason is called.
                        this.reason_ = input.readBytes();
                        this.bitField0_ |= 16;
                        break;
                     case 48:
                        this.freezeLevel_ = input.readInt32();
                        this.bitField0_ |= 32;
                        break;
                     case 56:
                        this.freezeScene_ = input.readInt32();
                        this.bitField0_ |= 64;
                        break;
                     default:
                        // parseUnknownField stores fields this schema does not know and returns
                        // false on an end-group tag, which ends the loop.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Rethrows the underlying IOException when the protobuf exception only wraps one,
               // so callers see the original I/O failure.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so listeners learn of the fields already written
               // into this builder.
               this.onChanged();
            }

            return this;
         }
      }

      public boolean hasPkgInfo() {
         return (this.bitField0_ & 1) != 0;
      }

      public PackageInfo getPkgInfo() {
         if (this.pkgInfoBuilder_ == null) {
            return this.pkgInfo_ == null ? PackageInfo.getDefaultInstance() : this.pkgInfo_;
         } else {
            return this.pkgInfoBuilder_.getMessage();
         }
      }

      /**
       * Null is rejected only on the direct path; with a field builder in place, setMessage
       * applies its own handling.
       */
      public Builder setPkgInfo(PackageInfo value) {
         if (this.pkgInfoBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.pkgInfo_ = value;
         } else {
            this.pkgInfoBuilder_.setMessage(value);
         }

         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * Builds the given builder immediately, so later edits to builderForValue do not affect this
       * field.
       */
      public Builder setPkgInfo(PackageInfo.Builder builderForValue) {
         if (this.pkgInfoBuilder_ == null) {
            this.pkgInfo_ = builderForValue.build();
         } else {
            this.pkgInfoBuilder_.setMessage(builderForValue.build());
         }

         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * With no existing non-default value the incoming message simply replaces it; otherwise a
       * field builder is created and the two are merged field by field.
       */
      public Builder mergePkgInfo(PackageInfo value) {
         if (this.pkgInfoBuilder_ == null) {
            if ((this.bitField0_ & 1) != 0 && this.pkgInfo_ != null && this.pkgInfo_ != PackageInfo.getDefaultInstance()) {
               this.getPkgInfoBuilder().mergeFrom(value);
            } else {
               this.pkgInfo_ = value;
            }
         } else {
            this.pkgInfoBuilder_.mergeFrom(value);
         }

         // On the field-builder path pkgInfo_ is null, so this block is skipped and the bit and
         // notification are left to what getPkgInfoBuilder has already done.
         if (this.pkgInfo_ != null) {
            this.bitField0_ |= 1;
            this.onChanged();
         }

         return this;
      }

      public Builder clearPkgInfo() {
         // -2 is ~1 in two's complement, clearing just the pkgInfo bit; the other clear methods
         // use -3, -5, -9, -17, -33 and -65 for bits 2 through 64 in the same way.
         this.bitField0_ &= -2;
         this.pkgInfo_ = null;
         if (this.pkgInfoBuilder_ != null) {
            this.pkgInfoBuilder_.dispose();
            this.pkgInfoBuilder_ = null;
         }

         this.onChanged();
         return this;
      }

      /**
       * Marks the field present before handing out the builder, since the caller is expected to
       * edit it.
       */
      public PackageInfo.Builder getPkgInfoBuilder() {
         this.bitField0_ |= 1;
         this.onChanged();
         return (PackageInfo.Builder)this.getPkgInfoFieldBuilder().getBuilder();
      }

      public PackageInfoOrBuilder getPkgInfoOrBuilder() {
         if (this.pkgInfoBuilder_ != null) {
            return (PackageInfoOrBuilder)this.pkgInfoBuilder_.getMessageOrBuilder();
         } else {
            return this.pkgInfo_ == null ? PackageInfo.getDefaultInstance() : this.pkgInfo_;
         }
      }

      /**
       * Seeds the holder with the current value (or the default) and then nulls pkgInfo_ so only
       * one place owns the value from then on; isClean tells it whether this builder has pending
       * changes.
       */
      private SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder> getPkgInfoFieldBuilder() {
         if (this.pkgInfoBuilder_ == null) {
            this.pkgInfoBuilder_ = new SingleFieldBuilderV3<PackageInfo, PackageInfo.Builder, PackageInfoOrBuilder>(this.getPkgInfo(), this.getParentForChildren(), this.isClean());
            this.pkgInfo_ = null;
         }

         return this.pkgInfoBuilder_;
      }

      public boolean hasFreezeTime() {
         return (this.bitField0_ & 2) != 0;
      }

      public long getFreezeTime() {
         return this.freezeTime_;
      }

      public Builder setFreezeTime(long value) {
         this.freezeTime_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public Builder clearFreezeTime() {
         this.bitField0_ &= -3;
         this.freezeTime_ = 0L;
         this.onChanged();
         return this;
      }

      public boolean hasFreezeDuration() {
         return (this.bitField0_ & 4) != 0;
      }

      public long getFreezeDuration() {
         return this.freezeDuration_;
      }

      public Builder setFreezeDuration(long value) {
         this.freezeDuration_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public Builder clearFreezeDuration() {
         this.bitField0_ &= -5;
         this.freezeDuration_ = 0L;
         this.onChanged();
         return this;
      }

      public boolean hasFreezeFlag() {
         return (this.bitField0_ & 8) != 0;
      }

      public boolean getFreezeFlag() {
         return this.freezeFlag_;
      }

      public Builder setFreezeFlag(boolean value) {
         this.freezeFlag_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public Builder clearFreezeFlag() {
         this.bitField0_ &= -9;
         this.freezeFlag_ = false;
         this.onChanged();
         return this;
      }

      public boolean hasReason() {
         return (this.bitField0_ & 16) != 0;
      }

      /**
       * Same lazy decode-and-cache behaviour as the message's getReason, applied to the builder's
       * own copy.
       */
      public String getReason() {
         Object ref = this.reason_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.reason_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getReasonBytes() {
         Object ref = this.reason_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.reason_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Null is rejected; an empty string is accepted and still marks the field present.
       */
      public Builder setReason(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.reason_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public Builder clearReason() {
         // Restores the default instance's reason value and clears bit 16 so the field is treated
         // as absent again.
         this.reason_ = AppFreezeProto.getDefaultInstance().getReason();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      /**
       * Stores the bytes without checking them; getReason later decodes them and caches a String
       * only when they are valid UTF-8.
       */
      public Builder setReasonBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.reason_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
         }
      }

      public boolean hasFreezeLevel() {
         return (this.bitField0_ & 32) != 0;
      }

      public int getFreezeLevel() {
         return this.freezeLevel_;
      }

      public Builder setFreezeLevel(int value) {
         this.freezeLevel_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      public Builder clearFreezeLevel() {
         this.bitField0_ &= -33;
         this.freezeLevel_ = 0;
         this.onChanged();
         return this;
      }

      public boolean hasFreezeScene() {
         return (this.bitField0_ & 64) != 0;
      }

      public int getFreezeScene() {
         return this.freezeScene_;
      }

      public Builder setFreezeScene(int value) {
         this.freezeScene_ = value;
         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      public Builder clearFreezeScene() {
         this.bitField0_ &= -65;
         this.freezeScene_ = 0;
         this.onChanged();
         return this;
      }

      /**
       * Replaces the entire set of unknown fields kept for re-serialization, whereas
       * mergeUnknownFields below adds to it.
       */
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
