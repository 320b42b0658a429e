/*
 * Holds an immutable protobuf message of eight string fields and one unsigned 64-bit field,
 * together with the Builder that assembles it and the parser that reads it from the wire. Data
 * enters through Builder setters or through Builder.mergeFrom(CodedInputStream), which PARSER and
 * every static parse method reach. buildPartial then copies the builder's set fields into a new
 * message. Each field's presence is one bit of bitField0_, in both message and builder, and
 * writeTo, getSerializedSize, equals and hashCode test that bit before reading a value. String
 * fields hold either a String or a ByteString and are converted lazily, with the converted form
 * cached in place.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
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
import java.util.Objects;

/**
 * Both constructors are private, so instances come only from the Builder, newInstance and the
 * static default instance. After construction the only field writes are the String/ByteString
 * cache swaps done by the accessors.
 */
public final class FenreNexProto extends GeneratedMessageV3 implements WifiScanOrBuilder {
   /**
    * Presence bits, one per field in field-number order: 1 ssid, 2 bssid, 4 signalLevel, 8
    * ipAddress, 16 rssi, 32 indoorStatus, 64 uploadReason, 128 scanResults, 256 timeSinceLastScan.
    * On a message it is written only by Builder.buildPartial0.
    */
   private int bitField0_;
   public static final int SSID_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString, and the getters swap one for the other as a cache. It
    * is volatile so that a swap made on one thread is seen whole by readers on other threads.
    */
   private volatile Object ssid_ = "";
   public static final int BSSID_FIELD_NUMBER = 2;
   private volatile Object bssid_ = "";
   public static final int SIGNAL_LEVEL_FIELD_NUMBER = 3;
   private volatile Object signalLevel_ = "";
   public static final int IP_ADDRESS_FIELD_NUMBER = 4;
   private volatile Object ipAddress_ = "";
   public static final int RSSI_FIELD_NUMBER = 5;
   private volatile Object rssi_ = "";
   public static final int INDOOR_STATUS_FIELD_NUMBER = 6;
   private volatile Object indoorStatus_ = "";
   public static final int UPLOAD_REASON_FIELD_NUMBER = 7;
   private volatile Object uploadReason_ = "";
   public static final int SCAN_RESULTS_FIELD_NUMBER = 8;
   private volatile Object scanResults_ = "";
   public static final int TIME_SINCE_LAST_SCAN_FIELD_NUMBER = 9;
   /**
    * Written to the wire as an unsigned varint. Because presence is kept in bit 256, a value of 0
    * with the bit set is distinct from an unset field.
    */
   private long timeSinceLastScan_ = 0L;
   /**
    * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
    */
   private byte memoizedIsInitialized = -1;
   private static final long serialVersionUID = 0L;
   /**
    * An instance with no presence bits and every field at its default. newBuilder, toBuilder and
    * Builder.mergeFrom compare against it by reference to skip needless merging.
    */
   private static final FenreNexProto DEFAULT_INSTANCE = new FenreNexProto();
   /**
    * The parser runs a fresh builder over the input and returns buildPartial, so it does no
    * required-field check itself. On any failure it attaches the partly read message to the thrown
    * exception, so callers can see what arrived before the error.
    */
   @Deprecated
   public static final Parser<FenreNexProto> PARSER = new AbstractParser<FenreNexProto>() {
      public FenreNexProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = FenreNexProto.newBuilder();

         try {
            // Fields are written straight into the builder as they are read, so when an exception
            // escapes, the builder already holds every field parsed before it.
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // The library exception is rethrown with the partial message attached. Calling
            // buildPartial here is what snapshots the fields read so far.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // An uninitialized-message failure is turned into the same
            // InvalidProtocolBufferException type, so callers handle a single exception kind.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O failures from the stream are wrapped as well, again carrying the partial
            // message.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };

   /**
    * Used by buildPartial. The field initializers leave every field at its default, and
    * buildPartial0 then overwrites only the fields whose bits are set.
    */
   private FenreNexProto(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Used for the default instance and by newInstance. The assignments give every string field the
    * empty string, and bitField0_ stays 0, so nothing reads as present.
    */
   private FenreNexProto() {
      this.ssid_ = "";
      this.bssid_ = "";
      this.signalLevel_ = "";
      this.ipAddress_ = "";
      this.rssi_ = "";
      this.indoorStatus_ = "";
      this.uploadReason_ = "";
      this.scanResults_ = "";
   }

   /**
    * Lets the library's reflective machinery create a fresh empty instance of this type.
    */
   protected Object newInstance(UnusedPrivateParameter unused) {
      return new FenreNexProto();
   }

   /**
    * Returns the message descriptor held in DatumProtos. hashCode also mixes in its hash.
    */
   public static final Descriptor getDescriptor() {
      return DatumProtos.internal_static_datum_SmartGpsProto_descriptor;
   }

   /**
    * Binds the reflective field accessors to this class and its Builder. The table initializes its
    * accessors on first use.
    */
   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return DatumProtos.internal_static_datum_SmartGpsProto_fieldAccessorTable.ensureFieldAccessorsInitialized(FenreNexProto.class, Builder.class);
   }

   /**
    * Bit 1 of bitField0_ reports whether ssid was set, even when it was set to "".
    */
   public boolean hasSsid() {
      return (this.bitField0_ & 1) != 0;
   }

   /**
    * When the field holds a ByteString, as it does after parsing, the bytes are decoded as UTF-8
    * on the first call.
    */
   public String getSsid() {
      Object ref = this.ssid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         // The decoded String is cached only when the bytes are valid UTF-8. Otherwise the raw
         // bytes are kept, so writeTo re-emits the original bytes instead of a version with
         // replacement characters; the decode is then repeated on every call.
         if (bs.isValidUtf8()) {
            this.ssid_ = s;
         }

         return s;
      }
   }

   /**
    * A cached String is encoded once to UTF-8 and the ByteString is stored in its place. If calls
    * alternate with getSsid, the field flips between the two forms, and the value returned stays
    * the same.
    */
   public ByteString getSsidBytes() {
      Object ref = this.ssid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.ssid_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 2 marks bssid as set.
    */
   public boolean hasBssid() {
      return (this.bitField0_ & 2) != 0;
   }

   /**
    * Lazy decode, cached only for valid UTF-8, following the same rules as getSsid.
    */
   public String getBssid() {
      Object ref = this.bssid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.bssid_ = s;
         }

         return s;
      }
   }

   /**
    * Encodes and caches the bytes in the same way as getSsidBytes.
    */
   public ByteString getBssidBytes() {
      Object ref = this.bssid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.bssid_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 4 marks signalLevel as set.
    */
   public boolean hasSignalLevel() {
      return (this.bitField0_ & 4) != 0;
   }

   /**
    * The value is kept as text. Decoding is lazy and cached only when the bytes are valid UTF-8.
    */
   public String getSignalLevel() {
      Object ref = this.signalLevel_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.signalLevel_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and leaves them cached in signalLevel_.
    */
   public ByteString getSignalLevelBytes() {
      Object ref = this.signalLevel_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.signalLevel_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 8 marks ipAddress as set.
    */
   public boolean hasIpAddress() {
      return (this.bitField0_ & 8) != 0;
   }

   /**
    * Decoded lazily from the parsed bytes. Invalid UTF-8 leaves the bytes in place.
    */
   public String getIpAddress() {
      Object ref = this.ipAddress_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.ipAddress_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and caches them in ipAddress_.
    */
   public ByteString getIpAddressBytes() {
      Object ref = this.ipAddress_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.ipAddress_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 16 marks rssi as set.
    */
   public boolean hasRssi() {
      return (this.bitField0_ & 16) != 0;
   }

   /**
    * The value is stored as a string field rather than a number, so callers parse it themselves if
    * they need a number.
    */
   public String getRssi() {
      Object ref = this.rssi_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.rssi_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and caches them in rssi_.
    */
   public ByteString getRssiBytes() {
      Object ref = this.rssi_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.rssi_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 32 marks indoorStatus as set.
    */
   public boolean hasIndoorStatus() {
      return (this.bitField0_ & 32) != 0;
   }

   /**
    * Lazy UTF-8 decode, cached only when the bytes are valid.
    */
   public String getIndoorStatus() {
      Object ref = this.indoorStatus_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.indoorStatus_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and caches them in indoorStatus_.
    */
   public ByteString getIndoorStatusBytes() {
      Object ref = this.indoorStatus_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.indoorStatus_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 64 marks uploadReason as set.
    */
   public boolean hasUploadReason() {
      return (this.bitField0_ & 64) != 0;
   }

   /**
    * Lazy UTF-8 decode, cached only when the bytes are valid.
    */
   public String getUploadReason() {
      Object ref = this.uploadReason_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.uploadReason_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and caches them in uploadReason_.
    */
   public ByteString getUploadReasonBytes() {
      Object ref = this.uploadReason_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.uploadReason_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 128 marks scanResults as set.
    */
   public boolean hasScanResults() {
      return (this.bitField0_ & 128) != 0;
   }

   /**
    * A single string field, decoded lazily like the others.
    */
   public String getScanResults() {
      Object ref = this.scanResults_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         if (bs.isValidUtf8()) {
            this.scanResults_ = s;
         }

         return s;
      }
   }

   /**
    * Returns the UTF-8 bytes and caches them in scanResults_.
    */
   public ByteString getScanResultsBytes() {
      Object ref = this.scanResults_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.scanResults_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Mask 256, which is the ninth bit, marks timeSinceLastScan as set.
    */
   public boolean hasTimeSinceLastScan() {
      return (this.bitField0_ & 256) != 0;
   }

   /**
    * Returns 0 when the field is unset. Use hasTimeSinceLastScan to tell an unset field from an
    * explicit 0.
    */
   public long getTimeSinceLastScan() {
      return this.timeSinceLastScan_;
   }

   /**
    * The message has no required fields. The first call stores 1 and returns true, and later calls
    * read the cache; 1 is the only value this class ever assigns to the cache.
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
    * Fields are emitted in field-number order, and only those whose presence bit is set. An unset
    * field costs no bytes.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 1) != 0) {
         // writeString accepts either a String or a ByteString. It writes tag 10, meaning field 1
         // with wire type 2, then a varint length and the UTF-8 bytes.
         GeneratedMessageV3.writeString(output, 1, this.ssid_);
      }

      if ((this.bitField0_ & 2) != 0) {
         GeneratedMessageV3.writeString(output, 2, this.bssid_);
      }

      if ((this.bitField0_ & 4) != 0) {
         GeneratedMessageV3.writeString(output, 3, this.signalLevel_);
      }

      if ((this.bitField0_ & 8) != 0) {
         GeneratedMessageV3.writeString(output, 4, this.ipAddress_);
      }

      if ((this.bitField0_ & 16) != 0) {
         GeneratedMessageV3.writeString(output, 5, this.rssi_);
      }

      if ((this.bitField0_ & 32) != 0) {
         GeneratedMessageV3.writeString(output, 6, this.indoorStatus_);
      }

      if ((this.bitField0_ & 64) != 0) {
         GeneratedMessageV3.writeString(output, 7, this.uploadReason_);
      }

      if ((this.bitField0_ & 128) != 0) {
         GeneratedMessageV3.writeString(output, 8, this.scanResults_);
      }

      if ((this.bitField0_ & 256) != 0) {
         // Written as tag 72, meaning field 9 with wire type 0. For example, 300 takes a two-byte
         // varint. A negative long is treated as unsigned and takes ten bytes.
         output.writeUInt64(9, this.timeSinceLastScan_);
      }

      // Unknown fields kept by the parser are written last, so tags this class does not recognize
      // survive a parse and re-serialize round trip.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * The size is computed once and stored in memoizedSize, where -1 means not yet computed. This
    * is valid because a built message does not change.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) != 0) {
            // For a set string, the cost is one tag byte, a length varint and the UTF-8 bytes. For
            // example, "abc" costs 1 + 1 + 3 = 5 bytes.
            size += GeneratedMessageV3.computeStringSize(1, this.ssid_);
         }

         if ((this.bitField0_ & 2) != 0) {
            size += GeneratedMessageV3.computeStringSize(2, this.bssid_);
         }

         if ((this.bitField0_ & 4) != 0) {
            size += GeneratedMessageV3.computeStringSize(3, this.signalLevel_);
         }

         if ((this.bitField0_ & 8) != 0) {
            size += GeneratedMessageV3.computeStringSize(4, this.ipAddress_);
         }

         if ((this.bitField0_ & 16) != 0) {
            size += GeneratedMessageV3.computeStringSize(5, this.rssi_);
         }

         if ((this.bitField0_ & 32) != 0) {
            size += GeneratedMessageV3.computeStringSize(6, this.indoorStatus_);
         }

         if ((this.bitField0_ & 64) != 0) {
            size += GeneratedMessageV3.computeStringSize(7, this.uploadReason_);
         }

         if ((this.bitField0_ & 128) != 0) {
            size += GeneratedMessageV3.computeStringSize(8, this.scanResults_);
         }

         if ((this.bitField0_ & 256) != 0) {
            // A set value of 0 still costs 2 bytes: one for the tag and one for the varint.
            size += CodedOutputStream.computeUInt64Size(9, this.timeSinceLastScan_);
         }

         // Unknown fields count toward the size, matching what writeTo emits.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Two messages are equal when every field matches in presence and, when present, in value, and
    * their unknown fields are equal.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof FenreNexProto)) {
         // Any other Message goes to the superclass comparison, and a non-message falls through to
         // false there.
         return super.equals(obj);
      } else {
         FenreNexProto other = (FenreNexProto)obj;
         // Presence is compared before value, so a field explicitly set to "" is not equal to the
         // same field left unset.
         if (this.hasSsid() != other.hasSsid()) {
            return false;
         } else if (this.hasSsid() && !this.getSsid().equals(other.getSsid())) {
            return false;
         } else if (this.hasBssid() != other.hasBssid()) {
            return false;
         } else if (this.hasBssid() && !this.getBssid().equals(other.getBssid())) {
            return false;
         } else if (this.hasSignalLevel() != other.hasSignalLevel()) {
            return false;
         } else if (this.hasSignalLevel() && !this.getSignalLevel().equals(other.getSignalLevel())) {
            return false;
         } else if (this.hasIpAddress() != other.hasIpAddress()) {
            return false;
         } else if (this.hasIpAddress() && !this.getIpAddress().equals(other.getIpAddress())) {
            return false;
         } else if (this.hasRssi() != other.hasRssi()) {
            return false;
         } else if (this.hasRssi() && !this.getRssi().equals(other.getRssi())) {
            return false;
         } else if (this.hasIndoorStatus() != other.hasIndoorStatus()) {
            return false;
         } else if (this.hasIndoorStatus() && !this.getIndoorStatus().equals(other.getIndoorStatus())) {
            return false;
         } else if (this.hasUploadReason() != other.hasUploadReason()) {
            return false;
         } else if (this.hasUploadReason() && !this.getUploadReason().equals(other.getUploadReason())) {
            return false;
         } else if (this.hasScanResults() != other.hasScanResults()) {
            return false;
         } else if (this.hasScanResults() && !this.getScanResults().equals(other.getScanResults())) {
            return false;
         } else if (this.hasTimeSinceLastScan() != other.hasTimeSinceLastScan()) {
            return false;
         } else if (this.hasTimeSinceLastScan() && this.getTimeSinceLastScan() != other.getTimeSinceLastScan()) {
            return false;
         } else {
            // Messages can agree on every known field and still differ here, for example when one
            // was parsed from input carrying an extra tag.
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * The hash is cached in memoizedHashCode, where 0 means not yet computed. A hash that happens
    * to equal 0 is therefore recomputed on each call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // The seed is 41, and mixing in the descriptor keeps messages of different types apart
         // even when their fields match.
         hash = 19 * hash + getDescriptor().hashCode();
         if (this.hasSsid()) {
            // Each set field adds its field number (37*hash+1) and then its value (53*hash+value
            // hash). Unset fields add nothing, which keeps the hash consistent with equals.
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getSsid().hashCode();
         }

         if (this.hasBssid()) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getBssid().hashCode();
         }

         if (this.hasSignalLevel()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getSignalLevel().hashCode();
         }

         if (this.hasIpAddress()) {
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getIpAddress().hashCode();
         }

         if (this.hasRssi()) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getRssi().hashCode();
         }

         if (this.hasIndoorStatus()) {
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getIndoorStatus().hashCode();
         }

         if (this.hasUploadReason()) {
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getUploadReason().hashCode();
         }

         if (this.hasScanResults()) {
            hash = 37 * hash + 8;
            hash = 53 * hash + this.getScanResults().hashCode();
         }

         if (this.hasTimeSinceLastScan()) {
            hash = 37 * hash + 9;
            // Internal.hashLong folds the 64-bit value into an int hash.
            hash = 53 * hash + Internal.hashLong(this.getTimeSinceLastScan());
         }

         // Unknown fields are mixed in last with factor 29, since equals compares them too.
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Every parseFrom overload passes its input to PARSER. The library's parseFrom also throws when
    * the result is not initialized, but isInitialized returns true for this message.
    */
   public static FenreNexProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data);
   }

   public static FenreNexProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data, extensionRegistry);
   }

   public static FenreNexProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data);
   }

   public static FenreNexProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data, extensionRegistry);
   }

   public static FenreNexProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data);
   }

   public static FenreNexProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (FenreNexProto)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The InputStream and CodedInputStream forms report stream I/O failures as IOException instead
    * of wrapping them.
    */
   public static FenreNexProto parseFrom(InputStream input) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static FenreNexProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and then exactly that many bytes as one message. This
    * allows several messages to sit back to back on one stream.
    */
   public static FenreNexProto parseDelimitedFrom(InputStream input) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static FenreNexProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static FenreNexProto parseFrom(CodedInputStream input) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static FenreNexProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (FenreNexProto)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Gives an empty builder. toBuilder on the default instance skips merging.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and copies in every field that is set on the prototype.
    */
   public static Builder newBuilder(FenreNexProto prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * The default instance gets a bare builder. Any other instance is merged in, so the builder
    * starts with the same set fields and unknown fields.
    */
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   /**
    * Builds a builder tied to a parent builder, so that the library can report changes upward
    * through onChanged.
    */
   protected Builder newBuilderForType(BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }

   public static FenreNexProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<FenreNexProto> parser() {
      return PARSER;
   }

   public Parser<FenreNexProto> getParserForType() {
      return PARSER;
   }

   public FenreNexProto getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * A mutable accumulator that uses the same presence masks as the message. Its fields are plain
    * rather than volatile. buildPartial copies the field references into the message, and since
    * String and ByteString are immutable, later edits to the builder do not reach messages already
    * built.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WifiScanOrBuilder {
      private int bitField0_;
      private Object ssid_ = "";
      private Object bssid_ = "";
      private Object signalLevel_ = "";
      private Object ipAddress_ = "";
      private Object rssi_ = "";
      private Object indoorStatus_ = "";
      private Object uploadReason_ = "";
      private Object scanResults_ = "";
      /**
       * Defaults to 0L by Java rules. Bit 256 records whether it was set.
       */
      private long timeSinceLastScan_;

      public static final Descriptor getDescriptor() {
         return DatumProtos.internal_static_datum_SmartGpsProto_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return DatumProtos.internal_static_datum_SmartGpsProto_fieldAccessorTable.ensureFieldAccessorsInitialized(FenreNexProto.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(BuilderParent parent) {
         super(parent);
      }

      /**
       * Resets every field to its default and clears all presence bits. super.clear also drops the
       * unknown fields.
       */
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         this.ssid_ = "";
         this.bssid_ = "";
         this.signalLevel_ = "";
         this.ipAddress_ = "";
         this.rssi_ = "";
         this.indoorStatus_ = "";
         this.uploadReason_ = "";
         this.scanResults_ = "";
         this.timeSinceLastScan_ = 0L;
         return this;
      }

      public Descriptor getDescriptorForType() {
         return DatumProtos.internal_static_datum_SmartGpsProto_descriptor;
      }

      public FenreNexProto getDefaultInstanceForType() {
         return FenreNexProto.getDefaultInstance();
      }

      /**
       * Builds a message and throws if it is not initialized. With no required fields,
       * isInitialized returns true here.
       */
      public FenreNexProto build() {
         FenreNexProto result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Makes the message first, then copies the set fields into it.
       */
      public FenreNexProto buildPartial() {
         FenreNexProto result = new FenreNexProto(this);
         // When no bit is set, the result keeps its constructor defaults and the copy is skipped.
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         // onBuilt lets the library know that a message was built from this builder's state.
         this.onBuilt();
         return result;
      }

      /**
       * Copies only the fields whose builder bit is set, and collects those bits in to_bitField0_.
       * For example, with bitField0_ = 5 (ssid and signalLevel set), the result receives both
       * values and the mask 5.
       */
      private void buildPartial0(FenreNexProto result) {
         int from_bitField0_ = this.bitField0_;
         int to_bitField0_ = 0;
         if ((from_bitField0_ & 1) != 0) {
            result.ssid_ = this.ssid_;
            to_bitField0_ |= 1;
         }

         if ((from_bitField0_ & 2) != 0) {
            result.bssid_ = this.bssid_;
            to_bitField0_ |= 2;
         }

         if ((from_bitField0_ & 4) != 0) {
            result.signalLevel_ = this.signalLevel_;
            to_bitField0_ |= 4;
         }

         if ((from_bitField0_ & 8) != 0) {
            result.ipAddress_ = this.ipAddress_;
            to_bitField0_ |= 8;
         }

         if ((from_bitField0_ & 16) != 0) {
            result.rssi_ = this.rssi_;
            to_bitField0_ |= 16;
         }

         if ((from_bitField0_ & 32) != 0) {
            result.indoorStatus_ = this.indoorStatus_;
            to_bitField0_ |= 32;
         }

         if ((from_bitField0_ & 64) != 0) {
            result.uploadReason_ = this.uploadReason_;
            to_bitField0_ |= 64;
         }

         if ((from_bitField0_ & 128) != 0) {
            result.scanResults_ = this.scanResults_;
            to_bitField0_ |= 128;
         }

         if ((from_bitField0_ & 256) != 0) {
            result.timeSinceLastScan_ = this.timeSinceLastScan_;
            to_bitField0_ |= 256;
         }

         // OR-ing keeps any bits already on the result. A new result from buildPartial starts at
         // 0.
         result.bitField0_ |= to_bitField0_;
      }

      public Builder clone() {
         return (Builder)super.clone();
      }

      /**
       * These overrides only narrow the return type to Builder, so reflective calls can be
       * chained. The work is done in the superclass.
       */
      public Builder setField(FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }

      /**
       * A message of this type takes the typed, field-by-field path. Any other Message is merged
       * reflectively by the superclass.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof FenreNexProto) {
            return this.mergeFrom((FenreNexProto)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Merge semantics: each field set on other overwrites this builder's value and sets its bit,
       * and fields unset on other leave the builder untouched.
       */
      public Builder mergeFrom(FenreNexProto other) {
         // A reference check against the default instance skips the work, since that instance has
         // no fields set.
         if (other == FenreNexProto.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasSsid()) {
               // The raw String or ByteString is copied without conversion, so no UTF-8 work
               // happens during the merge.
               this.ssid_ = other.ssid_;
               this.bitField0_ |= 1;
               this.onChanged();
            }

            if (other.hasBssid()) {
               this.bssid_ = other.bssid_;
               this.bitField0_ |= 2;
               this.onChanged();
            }

            if (other.hasSignalLevel()) {
               this.signalLevel_ = other.signalLevel_;
               this.bitField0_ |= 4;
               this.onChanged();
            }

            if (other.hasIpAddress()) {
               this.ipAddress_ = other.ipAddress_;
               this.bitField0_ |= 8;
               this.onChanged();
            }

            if (other.hasRssi()) {
               this.rssi_ = other.rssi_;
               this.bitField0_ |= 16;
               this.onChanged();
            }

            if (other.hasIndoorStatus()) {
               this.indoorStatus_ = other.indoorStatus_;
               this.bitField0_ |= 32;
               this.onChanged();
            }

            if (other.hasUploadReason()) {
               this.uploadReason_ = other.uploadReason_;
               this.bitField0_ |= 64;
               this.onChanged();
            }

            if (other.hasScanResults()) {
               this.scanResults_ = other.scanResults_;
               this.bitField0_ |= 128;
               this.onChanged();
            }

            if (other.hasTimeSinceLastScan()) {
               // Goes through the setter, which also sets bit 256 and calls onChanged.
               this.setTimeSinceLastScan(other.getTimeSinceLastScan());
            }

            // Unknown fields from other are merged with those already held, not replacing them.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * No field is required, so a partially filled builder still counts as complete.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until the end of input or an end-group tag. Each recognized tag overwrites its
       * field and sets its bit, so when a tag repeats, the last value read wins.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry fails at once, before any input is consumed.
         Objects.requireNonNull(extensionRegistry);

         try {
            boolean done = false;

            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  // readTag returns 0 at the end of the input, which ends the loop normally.
                  case 0:
                     done = true;
                     break;
                  // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. The later
                  // string cases follow the same pattern, for example 18 = (2 << 3) | 2.
                  case 10:
                     // The raw bytes are stored without decoding. Conversion to String waits until
                     // a getter asks for it.
                     this.ssid_ = input.readBytes();
                     this.bitField0_ |= 1;
                     break;
                  case 18:
                     this.bssid_ = input.readBytes();
                     this.bitField0_ |= 2;
                     break;
                  case 26:
                     this.signalLevel_ = input.readBytes();
                     this.bitField0_ |= 4;
                     break;
                  case 34:
                     this.ipAddress_ = input.readBytes();
                     this.bitField0_ |= 8;
                     break;
                  case 42:
                     this.rssi_ = input.readBytes();
                     this.bitField0_ |= 16;
                     break;
                  case 50:
                     this.indoorStatus_ = input.readBytes();
                     this.bitField0_ |= 32;
                     break;
                  case 58:
                     this.uploadReason_ = input.readBytes();
                     this.bitField0_ |= 64;
                     break;
                  case 66:
                     this.scanResults_ = input.readBytes();
                     this.bitField0_ |= 128;
                     break;
                  // Tag 72 is field 9 with wire type 0, varint: (9 << 3) | 0.
                  case 72:
                     this.timeSinceLastScan_ = input.readUInt64();
                     this.bitField0_ |= 256;
                     break;
                  // An unrecognized tag is kept as an unknown field. parseUnknownField returns
                  // false on an end-group tag, which stops the loop.
                  default:
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Unwraps an I/O failure that was carried inside the protocol exception, so the caller
            // sees the original IOException.
            throw e.unwrapIOException();
         } finally {
            // Runs even when parsing fails, so listeners are told about the fields already
            // changed.
            this.onChanged();
         }

         return this;
      }

      public boolean hasSsid() {
         return (this.bitField0_ & 1) != 0;
      }

      /**
       * Works like the message's getSsid. The decoded String replaces the bytes only when they are
       * valid UTF-8.
       */
      public String getSsid() {
         Object ref = this.ssid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.ssid_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Encodes a String once and keeps the ByteString in the field.
       */
      public ByteString getSsidBytes() {
         Object ref = this.ssid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.ssid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null. The String is stored as given and bit 1 is set.
       */
      public Builder setSsid(String value) {
         Objects.requireNonNull(value);
         this.ssid_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      /**
       * Restores "" from the default instance. AND with -2, the complement of 1, clears bit 1
       * only, leaving the other bits unchanged.
       */
      public Builder clearSsid() {
         this.ssid_ = getDefaultInstance().getSsid();
         this.bitField0_ &= -2;
         this.onChanged();
         return this;
      }

      /**
       * Stores the bytes without checking UTF-8. When they are invalid, getSsid returns text with
       * replacement characters, while serialization keeps the original bytes.
       */
      public Builder setSsidBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.ssid_ = value;
         this.bitField0_ |= 1;
         this.onChanged();
         return this;
      }

      public boolean hasBssid() {
         return (this.bitField0_ & 2) != 0;
      }

      /**
       * Lazy UTF-8 decode of bssid_, cached only when the bytes are valid.
       */
      public String getBssid() {
         Object ref = this.bssid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.bssid_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getBssidBytes() {
         Object ref = this.bssid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.bssid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 2.
       */
      public Builder setBssid(String value) {
         Objects.requireNonNull(value);
         this.bssid_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      /**
       * -3 is the complement of 2, so only the bssid bit is cleared.
       */
      public Builder clearBssid() {
         this.bssid_ = getDefaultInstance().getBssid();
         this.bitField0_ &= -3;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 2.
       */
      public Builder setBssidBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.bssid_ = value;
         this.bitField0_ |= 2;
         this.onChanged();
         return this;
      }

      public boolean hasSignalLevel() {
         return (this.bitField0_ & 4) != 0;
      }

      /**
       * Lazy decode of signalLevel_, following the same caching rule.
       */
      public String getSignalLevel() {
         Object ref = this.signalLevel_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.signalLevel_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getSignalLevelBytes() {
         Object ref = this.signalLevel_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.signalLevel_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 4.
       */
      public Builder setSignalLevel(String value) {
         Objects.requireNonNull(value);
         this.signalLevel_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      /**
       * -5 is the complement of 4, so only the signalLevel bit is cleared.
       */
      public Builder clearSignalLevel() {
         this.signalLevel_ = getDefaultInstance().getSignalLevel();
         this.bitField0_ &= -5;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 4.
       */
      public Builder setSignalLevelBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.signalLevel_ = value;
         this.bitField0_ |= 4;
         this.onChanged();
         return this;
      }

      public boolean hasIpAddress() {
         return (this.bitField0_ & 8) != 0;
      }

      /**
       * Lazy decode of ipAddress_, following the same caching rule.
       */
      public String getIpAddress() {
         Object ref = this.ipAddress_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.ipAddress_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getIpAddressBytes() {
         Object ref = this.ipAddress_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.ipAddress_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 8.
       */
      public Builder setIpAddress(String value) {
         Objects.requireNonNull(value);
         this.ipAddress_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      /**
       * -9 is the complement of 8, so only the ipAddress bit is cleared.
       */
      public Builder clearIpAddress() {
         this.ipAddress_ = getDefaultInstance().getIpAddress();
         this.bitField0_ &= -9;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 8.
       */
      public Builder setIpAddressBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.ipAddress_ = value;
         this.bitField0_ |= 8;
         this.onChanged();
         return this;
      }

      public boolean hasRssi() {
         return (this.bitField0_ & 16) != 0;
      }

      /**
       * Lazy decode of rssi_, following the same caching rule.
       */
      public String getRssi() {
         Object ref = this.rssi_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.rssi_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getRssiBytes() {
         Object ref = this.rssi_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.rssi_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 16.
       */
      public Builder setRssi(String value) {
         Objects.requireNonNull(value);
         this.rssi_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      /**
       * -17 is the complement of 16, so only the rssi bit is cleared.
       */
      public Builder clearRssi() {
         this.rssi_ = getDefaultInstance().getRssi();
         this.bitField0_ &= -17;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 16.
       */
      public Builder setRssiBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.rssi_ = value;
         this.bitField0_ |= 16;
         this.onChanged();
         return this;
      }

      public boolean hasIndoorStatus() {
         return (this.bitField0_ & 32) != 0;
      }

      /**
       * Lazy decode of indoorStatus_, following the same caching rule.
       */
      public String getIndoorStatus() {
         Object ref = this.indoorStatus_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.indoorStatus_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getIndoorStatusBytes() {
         Object ref = this.indoorStatus_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.indoorStatus_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 32.
       */
      public Builder setIndoorStatus(String value) {
         Objects.requireNonNull(value);
         this.indoorStatus_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      /**
       * -33 is the complement of 32, so only the indoorStatus bit is cleared.
       */
      public Builder clearIndoorStatus() {
         this.indoorStatus_ = getDefaultInstance().getIndoorStatus();
         this.bitField0_ &= -33;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 32.
       */
      public Builder setIndoorStatusBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.indoorStatus_ = value;
         this.bitField0_ |= 32;
         this.onChanged();
         return this;
      }

      public boolean hasUploadReason() {
         return (this.bitField0_ & 64) != 0;
      }

      /**
       * Lazy decode of uploadReason_, following the same caching rule.
       */
      public String getUploadReason() {
         Object ref = this.uploadReason_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.uploadReason_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getUploadReasonBytes() {
         Object ref = this.uploadReason_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.uploadReason_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 64.
       */
      public Builder setUploadReason(String value) {
         Objects.requireNonNull(value);
         this.uploadReason_ = value;
         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      /**
       * -65 is the complement of 64, so only the uploadReason bit is cleared.
       */
      public Builder clearUploadReason() {
         this.uploadReason_ = getDefaultInstance().getUploadReason();
         this.bitField0_ &= -65;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 64.
       */
      public Builder setUploadReasonBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.uploadReason_ = value;
         this.bitField0_ |= 64;
         this.onChanged();
         return this;
      }

      public boolean hasScanResults() {
         return (this.bitField0_ & 128) != 0;
      }

      /**
       * Lazy decode of scanResults_, following the same caching rule.
       */
      public String getScanResults() {
         Object ref = this.scanResults_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.scanResults_ = s;
            }

            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getScanResultsBytes() {
         Object ref = this.scanResults_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.scanResults_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null, stores the value and sets bit 128.
       */
      public Builder setScanResults(String value) {
         Objects.requireNonNull(value);
         this.scanResults_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      /**
       * -129 is the complement of 128, so only the scanResults bit is cleared.
       */
      public Builder clearScanResults() {
         this.scanResults_ = getDefaultInstance().getScanResults();
         this.bitField0_ &= -129;
         this.onChanged();
         return this;
      }

      /**
       * Stores bytes unchecked and sets bit 128.
       */
      public Builder setScanResultsBytes(ByteString value) {
         Objects.requireNonNull(value);
         this.scanResults_ = value;
         this.bitField0_ |= 128;
         this.onChanged();
         return this;
      }

      public boolean hasTimeSinceLastScan() {
         return (this.bitField0_ & 256) != 0;
      }

      /**
       * Returns 0 when unset. Check hasTimeSinceLastScan to tell that apart from an explicit 0.
       */
      public long getTimeSinceLastScan() {
         return this.timeSinceLastScan_;
      }

      /**
       * Any long is accepted, negatives included. A negative value is written as an unsigned
       * varint of ten bytes.
       */
      public Builder setTimeSinceLastScan(long value) {
         this.timeSinceLastScan_ = value;
         this.bitField0_ |= 256;
         this.onChanged();
         return this;
      }

      /**
       * -257 is the complement of 256, so this clears only the ninth bit. The value goes back to 0
       * so a later build sees the default.
       */
      public Builder clearTimeSinceLastScan() {
         this.bitField0_ &= -257;
         this.timeSinceLastScan_ = 0L;
         this.onChanged();
         return this;
      }
   }
}
