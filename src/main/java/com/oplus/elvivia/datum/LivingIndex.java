/*
 * Holds a protocol buffer message with an optional unsigned 64-bit expire time (field 1), a
 * repeated list of LivingIndexItem messages (field 2), and any unknown fields met while parsing.
 * Immutable instances come from the nested Builder; PARSER fills a builder through mergeFrom and
 * turns it into a message with buildPartial. Bit 1 of bitField0_ tracks whether the expire time is
 * set, on both the message and the builder. The builder also uses bit 2 to mark that its item list
 * is a private, mutable copy. Serialized size and hash code are computed once and cached on the
 * instance, which relies on a built message not changing afterwards.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LivingIndex extends GeneratedMessageV3 implements LivingIndexOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Bit 1 set means expireTime_ was set or parsed. An explicit 0 is then still written and
    * compared; with the bit clear the field counts as absent.
    */
   private int bitField0_;
   public static final int EXPIRE_TIME_FIELD_NUMBER = 1;
   private long expireTime_ = 0L;
   public static final int LIVING_ITEM_FIELD_NUMBER = 2;
   /**
    * Not modified after construction. It may be the same list object that a builder or another
    * message holds, because builds and merges share lists instead of copying them.
    */
   private List<LivingIndexItem> livingItem_;
   /**
    * -1 means not yet checked, 1 means initialized and 0 means not; the check in isInitialized
    * finds nothing that can fail.
    */
   private byte memoizedIsInitialized;
   /**
    * Shared empty message returned by getDefaultInstance. newBuilder starts from it, and
    * mergeFrom(LivingIndex) returns early when handed it.
    */
   private static final LivingIndex DEFAULT_INSTANCE = new LivingIndex();
   @Deprecated
   public static final Parser<LivingIndex> PARSER = new AbstractParser<LivingIndex>() {
      public LivingIndex parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         Builder builder = LivingIndex.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // Uses buildPartial rather than build because parsePartialFrom must accept uninitialized
         // messages; AbstractParser's parseFrom methods run the initialization check afterwards.
         return builder.buildPartial();
      }
   };

   /**
    * Called from Builder.buildPartial. The builder fills the fields after this returns, so the
    * constructor only resets the memo flag.
    */
   private LivingIndex(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   /**
    * Used only for DEFAULT_INSTANCE and newInstance; it starts with the shared immutable empty
    * item list and no expire time.
    */
   private LivingIndex() {
      this.memoizedIsInitialized = -1;
      this.livingItem_ = Collections.emptyList();
   }

   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new LivingIndex();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return WeatherSummaryOuterClass.livingIndexDescriptor;
   }

   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return WeatherSummaryOuterClass.livingIndexAccessorTable.ensureFieldAccessorsInitialized(
         LivingIndex.class, Builder.class
      );
   }

   /**
    * Tests bit 1, which tells an explicit 0 apart from an unset field.
    */
   public boolean hasExpireTime() {
      return (this.bitField0_ & 1) != 0;
   }

   public long getExpireTime() {
      return this.expireTime_;
   }

   /**
    * Returns the stored list itself rather than a copy. It may be shared or immutable, so callers
    * must not change it.
    */
   public List<LivingIndexItem> getLivingItemList() {
      return this.livingItem_;
   }

   /**
    * Same list object as getLivingItemList, typed as the or-builder view.
    */
   public List<? extends ListItemOrBuilder> getLivingItemOrBuilderList() {
      return this.livingItem_;
   }

   public int getLivingItemCount() {
      return this.livingItem_.size();
   }

   public LivingIndexItem getLivingItem(int index) {
      return this.livingItem_.get(index);
   }

   public ListItemOrBuilder getLivingItemOrBuilder(int index) {
      return this.livingItem_.get(index);
   }

   /**
    * Caches the answer in memoizedIsInitialized. Nothing here can fail, so the first call stores 1
    * and later calls return it directly.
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
    * Writes fields in field-number order: the expire time only when bit 1 is set, then each item
    * as a length-delimited message, then unknown fields. Fields this class does not know therefore
    * survive a parse-and-write round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 1) != 0) {
         output.writeUInt64(1, this.expireTime_);
      }

      for (int i = 0; i < this.livingItem_.size(); i++) {
         output.writeMessage(2, this.livingItem_.get(i));
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * memoizedSize starts at -1 and is filled on the first call. The sum must match what writeTo
    * emits, so both methods test the same presence bit and walk the items the same way.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) != 0) {
            // Counts the one-byte tag plus the varint. For example, an expire time of
            // 1,700,000,000 needs 31 bits, so 5 varint bytes plus 1 tag byte gives 6.
            size += CodedOutputStream.computeUInt64Size(1, this.expireTime_);
         }

         for (int i = 0; i < this.livingItem_.size(); i++) {
            // Each item costs its tag, a length prefix and the item's own serialized size.
            size += CodedOutputStream.computeMessageSize(2, this.livingItem_.get(i));
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Messages are equal when expire-time presence matches, values match where present, item lists
    * are equal element by element in order, and unknown fields match. Objects of other types fall
    * back to the superclass comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof LivingIndex)) {
         return super.equals(obj);
      } else {
         LivingIndex other = (LivingIndex)obj;
         if (this.hasExpireTime() != other.hasExpireTime()) {
            return false;
         } else if (this.hasExpireTime() && this.getExpireTime() != other.getExpireTime()) {
            return false;
         } else if (!this.getLivingItemList().equals(other.getLivingItemList())) {
            return false;
         } else {
            return !this.getUnknownFields().equals(other.getUnknownFields()) ? false : true;
         }
      }
   }

   /**
    * Cached in memoizedHashCode, where 0 means not yet computed; a hash that really works out to 0
    * is recomputed on every call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         // Mixes in each field number and value only for present fields. An unset expire time or
         // an empty list adds nothing, which keeps the hash consistent with equals.
         int hash = 779 + getDescriptor().hashCode();
         if (this.hasExpireTime()) {
            hash = (hash * 37 + 1) * 53 + Internal.hashLong(this.getExpireTime());
         }

         if (this.getLivingItemCount() > 0) {
            hash = (hash * 37 + 2) * 53 + this.getLivingItemList().hashCode();
         }

         hash = hash * 29 + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static LivingIndex parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static LivingIndex parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static LivingIndex parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static LivingIndex parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static LivingIndex parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static LivingIndex parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static LivingIndex parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static LivingIndex parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static LivingIndex parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static LivingIndex parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static LivingIndex parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static LivingIndex parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Builders start from DEFAULT_INSTANCE, so a new builder has no expire time and no items.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(LivingIndex prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * The default instance has nothing to copy, so a plain new Builder is returned instead of
    * merging an empty message.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
   }

   /**
    * Used when this message sits inside a parent builder, so edits made here notify that parent.
    */
   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static LivingIndex getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<LivingIndex> parser() {
      return PARSER;
   }

   public Parser<LivingIndex> getParserForType() {
      return PARSER;
   }

   public LivingIndex getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Keeps the item list in one of two forms. One is the plain livingItem_ list; the other, once a
    * nested item builder is requested, is livingItemBuilder_ with livingItem_ set to null. Every
    * list method checks livingItemBuilder_ first to pick the form in use.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LivingIndexOrBuilder {
      /**
       * Bit 1 marks the expire time as set. Bit 2 marks livingItem_ as a private ArrayList this
       * builder may change; while bit 2 is clear, the list may be shared with a message and must
       * be copied before any change.
       */
      private int bitField0_;
      private long expireTime_;
      private List<LivingIndexItem> livingItem_ = Collections.emptyList();
      private RepeatedFieldBuilderV3<LivingIndexItem, LivingIndexItem.Builder, ListItemOrBuilder> livingItemBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
         return WeatherSummaryOuterClass.livingIndexDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return WeatherSummaryOuterClass.livingIndexAccessorTable.ensureFieldAccessorsInitialized(
            LivingIndex.class, Builder.class
         );
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      /**
       * Resets both forms of the item list. An existing field builder is kept and emptied rather
       * than dropped, and livingItem_ stays null as builder mode requires.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.expireTime_ = 0L;
         if (this.livingItemBuilder_ == null) {
            this.livingItem_ = Collections.emptyList();
         } else {
            this.livingItem_ = null;
            this.livingItemBuilder_.clear();
         }

         this.bitField0_ &= -3;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return WeatherSummaryOuterClass.livingIndexDescriptor;
      }

      public LivingIndex getDefaultInstanceForType() {
         return LivingIndex.getDefaultInstance();
      }

      /**
       * Same as buildPartial, then throws if the result fails isInitialized. A fresh result starts
       * at -1 and that check returns true, so this never throws here.
       */
      public LivingIndex build() {
         LivingIndex result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * buildPartialRepeatedFields runs first and clears bit 2, so the later test is true only
       * when the expire time is set.
       */
      public LivingIndex buildPartial() {
         LivingIndex result = new LivingIndex(this);
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      private void buildPartialRepeatedFields(LivingIndex result) {
         if (this.livingItemBuilder_ == null) {
            if ((this.bitField0_ & 2) != 0) {
               // The message takes this same list object. Wrapping it and clearing bit 2 makes the
               // builder copy it before its next change, so the message never sees later edits.
               this.livingItem_ = Collections.unmodifiableList(this.livingItem_);
               this.bitField0_ &= -3;
            }

            result.livingItem_ = this.livingItem_;
         } else {
            // The field builder produces the item list handed to the message.
            result.livingItem_ = this.livingItemBuilder_.build();
         }
      }

      /**
       * Copies only presence bit 1; bit 2 belongs to the builder and never reaches the message.
       */
      private void buildPartial0(LivingIndex result) {
         int fromBitField0 = this.bitField0_;
         int toBitField0 = 0;
         if ((fromBitField0 & 1) != 0) {
            result.expireTime_ = this.expireTime_;
            toBitField0 = 1;
         }

         result.bitField0_ |= toBitField0;
      }

      public Builder clone() {
         return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Messages of this exact type take the typed path; any other Message goes through the
       * reflective merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
         return other instanceof LivingIndex ? this.mergeFrom((LivingIndex)other) : super.mergeFrom(other);
      }

      /**
       * An incoming set expire time overwrites this one, incoming items are appended after
       * existing ones, and unknown fields are merged. The default instance is skipped outright.
       */
      public Builder mergeFrom(LivingIndex other) {
         if (other == LivingIndex.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasExpireTime()) {
               this.setExpireTime(other.getExpireTime());
            }

            if (this.livingItemBuilder_ == null) {
               if (!other.livingItem_.isEmpty()) {
                  if (this.livingItem_.isEmpty()) {
                     // With nothing to keep, the other message's list is shared rather than
                     // copied. Clearing bit 2 makes any later edit copy it first, so the other
                     // message is never changed.
                     this.livingItem_ = other.livingItem_;
                     this.bitField0_ &= -3;
                  } else {
                     this.ensureLivingItemIsMutable();
                     this.livingItem_.addAll(other.livingItem_);
                  }

                  this.onChanged();
               }
            } else if (!other.livingItem_.isEmpty()) {
               // An empty field builder is disposed so the incoming list can be shared as in the
               // plain case. A new field builder is made right away only when
               // alwaysUseFieldBuilders is on.
               if (this.livingItemBuilder_.isEmpty()) {
                  this.livingItemBuilder_.dispose();
                  this.livingItemBuilder_ = null;
                  this.livingItem_ = other.livingItem_;
                  this.bitField0_ &= -3;
                  RepeatedFieldBuilderV3<LivingIndexItem, LivingIndexItem.Builder, ListItemOrBuilder> fieldBuilder;
                  if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                     fieldBuilder = this.getLivingItemFieldBuilder();
                  } else {
                     fieldBuilder = null;
                  }

                  this.livingItemBuilder_ = fieldBuilder;
               } else {
                  this.livingItemBuilder_.addAllMessages(other.livingItem_);
               }
            }

            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * No field of this message can be missing, so every builder state can be built.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until end of input or an end-group tag. A tag is the field number times 8 plus
       * the wire type: 8 is field 1 as a varint (1*8+0) and 18 is field 2 length-delimited
       * (2*8+2). A repeated field 1 overwrites the earlier value; each field 2 appends an item.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Throws NullPointerException for a null registry before anything is read.
         extensionRegistry.getClass();
         boolean done = false;

         try {
            while (!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 8) {
                     this.expireTime_ = input.readUInt64();
                     this.bitField0_ |= 1;
                  } else if (tag == 18) {
                     LivingIndexItem item = input.readMessage(LivingIndexItem.PARSER, extensionRegistry);
                     if (this.livingItemBuilder_ == null) {
                        this.ensureLivingItemIsMutable();
                        this.livingItem_.add(item);
                     } else {
                        this.livingItemBuilder_.addMessage(item);
                     }
                  } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                     done = true;
                  }
               } else {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Rethrows the underlying IOException when the parse failure wraps one.
            throw e.unwrapIOException();
         } finally {
            // Runs even when parsing fails, so a parent builder still learns of the fields merged
            // before the error.
            this.onChanged();
         }

         return this;
      }

      /**
       * Copy-on-write step: the first change after sharing or building copies the list into a new
       * ArrayList and sets bit 2; later changes reuse that copy. For example, after mergeFrom
       * shares another message's two items, addLivingItem copies them and then appends a third.
       */
      private void ensureLivingItemIsMutable() {
         if ((this.bitField0_ & 2) == 0) {
            this.livingItem_ = new ArrayList<>(this.livingItem_);
            this.bitField0_ |= 2;
         }
      }

      public boolean hasExpireTime() {
         return (this.bitField0_ & 1) != 0;
      }

      public long getExpireTime() {
         return this.expireTime_;
      }

      /**
       * Sets bit 1 even for 0, so an explicit 0 is reported by hasExpireTime and written out.
       */
      public Builder setExpireTime(long value) {
         this.expireTime_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * The mask -2 clears only bit 1, leaving bit 2 intact; the value is reset so the field reads
       * as unset.
       */
      public Builder clearExpireTime() {
         this.bitField0_ &= -2;
         this.expireTime_ = 0L;
         this.onChanged();
         return this;
      }

      /**
       * In plain mode this wraps the current list object read-only. A wrapper taken before a
       * copy-on-write step keeps showing the old list.
       */
      public List<LivingIndexItem> getLivingItemList() {
         if (this.livingItemBuilder_ == null) {
            return Collections.unmodifiableList(this.livingItem_);
         } else {
            return this.livingItemBuilder_.getMessageList();
         }
      }

      public int getLivingItemCount() {
         int count;
         if (this.livingItemBuilder_ == null) {
            count = this.livingItem_.size();
         } else {
            count = this.livingItemBuilder_.getCount();
         }

         return count;
      }

      public LivingIndexItem getLivingItem(int index) {
         if (this.livingItemBuilder_ == null) {
            return this.livingItem_.get(index);
         } else {
            return this.livingItemBuilder_.getMessage(index);
         }
      }

      public Builder setLivingItem(int index, LivingIndexItem value) {
         if (this.livingItemBuilder_ == null) {
            // Throws NullPointerException on a null value before the list is copied or changed.
            value.getClass();
            this.ensureLivingItemIsMutable();
            this.livingItem_.set(index, value);
            this.onChanged();
         } else {
            this.livingItemBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * Builds the item immediately, so later edits to builderForValue do not reach this list.
       */
      public Builder setLivingItem(int index, LivingIndexItem.Builder builderForValue) {
         if (this.livingItemBuilder_ == null) {
            this.ensureLivingItemIsMutable();
            this.livingItem_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.livingItemBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addLivingItem(LivingIndexItem value) {
         if (this.livingItemBuilder_ == null) {
            value.getClass();
            this.ensureLivingItemIsMutable();
            this.livingItem_.add(value);
            this.onChanged();
         } else {
            this.livingItemBuilder_.addMessage(value);
         }

         return this;
      }

      public Builder addLivingItem(int index, LivingIndexItem value) {
         if (this.livingItemBuilder_ == null) {
            value.getClass();
            this.ensureLivingItemIsMutable();
            this.livingItem_.add(index, value);
            this.onChanged();
         } else {
            this.livingItemBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addLivingItem(LivingIndexItem.Builder builderForValue) {
         if (this.livingItemBuilder_ == null) {
            this.ensureLivingItemIsMutable();
            this.livingItem_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.livingItemBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addLivingItem(int index, LivingIndexItem.Builder builderForValue) {
         if (this.livingItemBuilder_ == null) {
            this.ensureLivingItemIsMutable();
            this.livingItem_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.livingItemBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Copies the list first if it is shared, then appends every element of values in order.
       */
      public Builder addAllLivingItem(Iterable<? extends LivingIndexItem> values) {
         if (this.livingItemBuilder_ == null) {
            this.ensureLivingItemIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.livingItem_);
            this.onChanged();
         } else {
            this.livingItemBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * Switches to the shared empty list and clears bit 2, because that list is immutable and
       * must be copied before the next add.
       */
      public Builder clearLivingItem() {
         if (this.livingItemBuilder_ == null) {
            this.livingItem_ = Collections.emptyList();
            this.bitField0_ &= -3;
            this.onChanged();
         } else {
            this.livingItemBuilder_.clear();
         }

         return this;
      }

      public Builder removeLivingItem(int index) {
         if (this.livingItemBuilder_ == null) {
            this.ensureLivingItemIsMutable();
            this.livingItem_.remove(index);
            this.onChanged();
         } else {
            this.livingItemBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches the builder into field-builder mode. It stays there unless mergeFrom later finds
       * the field builder empty.
       */
      public LivingIndexItem.Builder getLivingItemBuilder(int index) {
         return this.getLivingItemFieldBuilder().getBuilder(index);
      }

      public ListItemOrBuilder getLivingItemOrBuilder(int index) {
         // Reads from whichever form is active; an index out of range throws from the underlying
         // list or field builder.
         return (ListItemOrBuilder)(this.livingItemBuilder_ == null ? this.livingItem_.get(index) : this.livingItemBuilder_.getMessageOrBuilder(index));
      }

      public List<? extends ListItemOrBuilder> getLivingItemOrBuilderList() {
         List<? extends ListItemOrBuilder> list;
         if (this.livingItemBuilder_ != null) {
            list = this.livingItemBuilder_.getMessageOrBuilderList();
         } else {
            list = Collections.unmodifiableList(this.livingItem_);
         }

         return list;
      }

      public LivingIndexItem.Builder addLivingItemBuilder() {
         return this.getLivingItemFieldBuilder()
            .addBuilder(LivingIndexItem.getDefaultInstance());
      }

      public LivingIndexItem.Builder addLivingItemBuilder(int index) {
         return this.getLivingItemFieldBuilder()
            .addBuilder(index, LivingIndexItem.getDefaultInstance());
      }

      public List<LivingIndexItem.Builder> getLivingItemBuilderList() {
         return this.getLivingItemFieldBuilder().getBuilderList();
      }

      /**
       * Creates the field builder on first use from the current list. It passes bit 2, so the
       * builder knows whether it may change that list in place, plus the parent for change notices
       * and the current clean state. livingItem_ is then nulled so only one form holds the items.
       */
      private RepeatedFieldBuilderV3<LivingIndexItem, LivingIndexItem.Builder, ListItemOrBuilder> getLivingItemFieldBuilder() {
         if (this.livingItemBuilder_ == null) {
            this.livingItemBuilder_ = new RepeatedFieldBuilderV3<>(
               this.livingItem_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean()
            );
            this.livingItem_ = null;
         }

         return this.livingItemBuilder_;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
