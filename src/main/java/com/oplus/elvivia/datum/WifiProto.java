package com.oplus.elvivia.datum;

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
 * Immutable message with fourteen optional fields, each tracked by a presence bit in bitField0_.
 * Instances come from Builder or PARSER.
 */
public final class WifiProto extends
		GeneratedMessageV3 implements
		WifiState2 {
private static final long serialVersionUID = 0L;
	// Use WifiProto.newBuilder() to construct.
	private WifiProto(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}
	/**
	 * Used for DEFAULT_INSTANCE and newInstance. Every string field starts as "" and every
	 * presence bit as 0.
	 */
	private WifiProto() {
		ssid_ = "";
		bssid_ = "";
		configKey_ = "";
		otherAp_ = "";
		encryptedBssid_ = "";
		encryptedConfigKey_ = "";
	}

	/**
	 * Lets the protobuf runtime create empty instances without going through a builder.
	 */
	@Override
	@SuppressWarnings({"unused"})
	protected Object newInstance(
			UnusedPrivateParameter unused) {
		return new WifiProto();
	}

	public static final Descriptors.Descriptor
			getDescriptor() {
		return DatumProtos.internal_static_datum_WifiProto_descriptor;
	}

	/**
	 * Binds the reflective accessors to these classes on first use. setField, getField and the
	 * descriptor-based merge go through this table.
	 */
	@Override
	protected GeneratedMessageV3.FieldAccessorTable
			internalGetFieldAccessorTable() {
		return DatumProtos.internal_static_datum_WifiProto_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						WifiProto.class, Builder.class);
	}

	/**
	 * Presence bits: field number n uses bit 1 << (n - 1), so ssid is 0x1, ip_addr (4) is 0x8 and
	 * encrypted_config_key (14) is 0x2000. Only bits 0 to 13 are used. A bit is set whenever a
	 * value was parsed or assigned, even "" or 0. That is how the has methods tell an explicit
	 * zero from an absent field.
	 */
	private int bitField0_;
	public static final int SSID_FIELD_NUMBER = 1;
	/**
	 * Holds either a String or the ByteString read from the wire, and the getters swap between the
	 * two lazily. volatile publishes a swapped-in value whole to other threads.
	 */
	private volatile Object ssid_ = "";
	/**
	 * <code>optional string ssid = 1;</code>
	 * @return Whether the ssid field is set.
	 */
	@Override
	public boolean hasSsid() {
		return ((bitField0_ & 0x00000001) != 0);
	}
	/**
	 * <code>optional string ssid = 1;</code>
	 * @return The ssid.
	 */
	@Override
	public String getSsid() {
		final Object ref = ssid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			// Decoding replaces malformed UTF-8 sequences with U+FFFD. The String is cached only
			// when the bytes were valid. Invalid input therefore keeps its original bytes for
			// writeTo and is decoded again on every call.
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				ssid_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string ssid = 1;</code>
	 * @return The bytes for ssid.
	 */
	@Override
	public ByteString
			getSsidBytes() {
		final Object ref = ssid_;
		if (ref instanceof String) {
			// Encodes once and caches the bytes, so repeated serialization or byte access skips
			// re-encoding. A later getSsid decodes them back.
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			ssid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int BSSID_FIELD_NUMBER = 2;
	private volatile Object bssid_ = "";
	/**
	 * <code>optional string bssid = 2;</code>
	 * @return Whether the bssid field is set.
	 */
	@Override
	public boolean hasBssid() {
		return ((bitField0_ & 0x00000002) != 0);
	}
	/**
	 * <code>optional string bssid = 2;</code>
	 * @return The bssid.
	 */
	@Override
	public String getBssid() {
		final Object ref = bssid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				bssid_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string bssid = 2;</code>
	 * @return The bytes for bssid.
	 */
	@Override
	public ByteString
			getBssidBytes() {
		final Object ref = bssid_;
		if (ref instanceof String) {
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			bssid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int SIGNAL_STRENGTH_FIELD_NUMBER = 3;
	/**
	 * Reads as 0 when unset; use hasSignalStrength to tell an unset field from an explicit 0.
	 */
	private int signalStrength_ = 0;
	/**
	 * <code>optional int32 signal_strength = 3;</code>
	 * @return Whether the signalStrength field is set.
	 */
	@Override
	public boolean hasSignalStrength() {
		return ((bitField0_ & 0x00000004) != 0);
	}
	/**
	 * <code>optional int32 signal_strength = 3;</code>
	 * @return The signalStrength.
	 */
	@Override
	public int getSignalStrength() {
		return signalStrength_;
	}

	public static final int IP_ADDR_FIELD_NUMBER = 4;
	private int ipAddr_ = 0;
	/**
	 * <code>optional int32 ip_addr = 4;</code>
	 * @return Whether the ipAddr field is set.
	 */
	@Override
	public boolean hasIpAddr() {
		return ((bitField0_ & 0x00000008) != 0);
	}
	/**
	 * <code>optional int32 ip_addr = 4;</code>
	 * @return The ipAddr.
	 */
	@Override
	public int getIpAddr() {
		return ipAddr_;
	}

	public static final int CONFIG_KEY_FIELD_NUMBER = 5;
	private volatile Object configKey_ = "";
	/**
	 * <code>optional string config_key = 5;</code>
	 * @return Whether the configKey field is set.
	 */
	@Override
	public boolean hasConfigKey() {
		return ((bitField0_ & 0x00000010) != 0);
	}
	/**
	 * <code>optional string config_key = 5;</code>
	 * @return The configKey.
	 */
	@Override
	public String getConfigKey() {
		final Object ref = configKey_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				configKey_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string config_key = 5;</code>
	 * @return The bytes for configKey.
	 */
	@Override
	public ByteString
			getConfigKeyBytes() {
		final Object ref = configKey_;
		if (ref instanceof String) {
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			configKey_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int AVAILABLE_FIELD_NUMBER = 6;
	private int available_ = 0;
	/**
	 * <code>optional int32 available = 6;</code>
	 * @return Whether the available field is set.
	 */
	@Override
	public boolean hasAvailable() {
		return ((bitField0_ & 0x00000020) != 0);
	}
	/**
	 * <code>optional int32 available = 6;</code>
	 * @return The available.
	 */
	@Override
	public int getAvailable() {
		return available_;
	}

	public static final int CONNECT_FIELD_NUMBER = 7;
	private int connect_ = 0;
	/**
	 * <code>optional int32 connect = 7;</code>
	 * @return Whether the connect field is set.
	 */
	@Override
	public boolean hasConnect() {
		return ((bitField0_ & 0x00000040) != 0);
	}
	/**
	 * <code>optional int32 connect = 7;</code>
	 * @return The connect.
	 */
	@Override
	public int getConnect() {
		return connect_;
	}

	public static final int MOBILE_SATUS_FIELD_NUMBER = 8;
	private int mobileSatus_ = 0;
	/**
	 * <code>optional int32 mobileSatus = 8;</code>
	 * @return Whether the mobileSatus field is set.
	 */
	@Override
	public boolean hasMobileSatus() {
		return ((bitField0_ & 0x00000080) != 0);
	}
	/**
	 * <code>optional int32 mobileSatus = 8;</code>
	 * @return The mobileSatus.
	 */
	@Override
	public int getMobileSatus() {
		return mobileSatus_;
	}

	public static final int OTHER_AP_FIELD_NUMBER = 9;
	private volatile Object otherAp_ = "";
	/**
	 * <code>optional string other_ap = 9;</code>
	 * @return Whether the otherAp field is set.
	 */
	@Override
	public boolean hasOtherAp() {
		return ((bitField0_ & 0x00000100) != 0);
	}
	/**
	 * <code>optional string other_ap = 9;</code>
	 * @return The otherAp.
	 */
	@Override
	public String getOtherAp() {
		final Object ref = otherAp_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				otherAp_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string other_ap = 9;</code>
	 * @return The bytes for otherAp.
	 */
	@Override
	public ByteString
			getOtherApBytes() {
		final Object ref = otherAp_;
		if (ref instanceof String) {
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			otherAp_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int VPN_FIELD_NUMBER = 10;
	private int vpn_ = 0;
	/**
	 * <code>optional int32 vpn = 10;</code>
	 * @return Whether the vpn field is set.
	 */
	@Override
	public boolean hasVpn() {
		return ((bitField0_ & 0x00000200) != 0);
	}
	/**
	 * <code>optional int32 vpn = 10;</code>
	 * @return The vpn.
	 */
	@Override
	public int getVpn() {
		return vpn_;
	}

	public static final int WIFI_SWITCH_FIELD_NUMBER = 11;
	private int wifiSwitch_ = 0;
	/**
	 * <code>optional int32 wifiSwitch = 11;</code>
	 * @return Whether the wifiSwitch field is set.
	 */
	@Override
	public boolean hasWifiSwitch() {
		return ((bitField0_ & 0x00000400) != 0);
	}
	/**
	 * <code>optional int32 wifiSwitch = 11;</code>
	 * @return The wifiSwitch.
	 */
	@Override
	public int getWifiSwitch() {
		return wifiSwitch_;
	}

	public static final int WIFI_SATUS_FIELD_NUMBER = 12;
	private int wifiSatus_ = 0;
	/**
	 * <code>optional int32 wifiSatus = 12;</code>
	 * @return Whether the wifiSatus field is set.
	 */
	@Override
	public boolean hasWifiSatus() {
		return ((bitField0_ & 0x00000800) != 0);
	}
	/**
	 * <code>optional int32 wifiSatus = 12;</code>
	 * @return The wifiSatus.
	 */
	@Override
	public int getWifiSatus() {
		return wifiSatus_;
	}

	public static final int ENCRYPTED_BSSID_FIELD_NUMBER = 13;
	private volatile Object encryptedBssid_ = "";
	/**
	 * <code>optional string encrypted_bssid = 13;</code>
	 * @return Whether the encryptedBssid field is set.
	 */
	@Override
	public boolean hasEncryptedBssid() {
		return ((bitField0_ & 0x00001000) != 0);
	}
	/**
	 * <code>optional string encrypted_bssid = 13;</code>
	 * @return The encryptedBssid.
	 */
	@Override
	public String getEncryptedBssid() {
		final Object ref = encryptedBssid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				encryptedBssid_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string encrypted_bssid = 13;</code>
	 * @return The bytes for encryptedBssid.
	 */
	@Override
	public ByteString
			getEncryptedBssidBytes() {
		final Object ref = encryptedBssid_;
		if (ref instanceof String) {
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			encryptedBssid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int ENCRYPTED_CONFIG_KEY_FIELD_NUMBER = 14;
	private volatile Object encryptedConfigKey_ = "";
	/**
	 * <code>optional string encrypted_config_key = 14;</code>
	 * @return Whether the encryptedConfigKey field is set.
	 */
	@Override
	public boolean hasEncryptedConfigKey() {
		return ((bitField0_ & 0x00002000) != 0);
	}
	/**
	 * <code>optional string encrypted_config_key = 14;</code>
	 * @return The encryptedConfigKey.
	 */
	@Override
	public String getEncryptedConfigKey() {
		final Object ref = encryptedConfigKey_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			final ByteString
					bs = (ByteString) ref;
			final String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				encryptedConfigKey_ = s;
			}
			return s;
		}
	}
	/**
	 * <code>optional string encrypted_config_key = 14;</code>
	 * @return The bytes for encryptedConfigKey.
	 */
	@Override
	public ByteString
			getEncryptedConfigKeyBytes() {
		final Object ref = encryptedConfigKey_;
		if (ref instanceof String) {
			final ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			encryptedConfigKey_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * -1 means not yet computed, 0 false, 1 true. No field here is required, so the first call
	 * always stores 1.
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

	/**
	 * Emits only fields whose presence bit is set, in field-number order, so an explicitly set ""
	 * or 0 is still written. Unknown fields go last, so data this class does not recognise
	 * survives a parse and re-serialize.
	 */
	@Override
	public void writeTo(
			CodedOutputStream output)
			throws IOException {
		if ((bitField0_ & 0x00000001) != 0) {
			GeneratedMessageV3.writeString(
					output, 1, ssid_);
		}
		if ((bitField0_ & 0x00000002) != 0) {
			GeneratedMessageV3.writeString(
					output, 2, bssid_);
		}
		if ((bitField0_ & 0x00000004) != 0) {
			// int32 values use plain varints, so a negative number is sign-extended and always
			// takes ten bytes plus the tag.
			output.writeInt32(3, signalStrength_);
		}
		if ((bitField0_ & 0x00000008) != 0) {
			output.writeInt32(
					4, ipAddr_);
		}
		if ((bitField0_ & 0x00000010) != 0) {
			GeneratedMessageV3.writeString(
					output, 5, configKey_);
		}
		if ((bitField0_ & 0x00000020) != 0) {
			output.writeInt32(
					6, available_);
		}
		if ((bitField0_ & 0x00000040) != 0) {
			output.writeInt32(
					7, connect_);
		}
		if ((bitField0_ & 0x00000080) != 0) {
			output.writeInt32(
					8, mobileSatus_);
		}
		if ((bitField0_ & 0x00000100) != 0) {
			GeneratedMessageV3.writeString(
					output, 9, otherAp_);
		}
		if ((bitField0_ & 0x00000200) != 0) {
			output.writeInt32(
					10, vpn_);
		}
		if ((bitField0_ & 0x00000400) != 0) {
			output.writeInt32(
					11, wifiSwitch_);
		}
		if ((bitField0_ & 0x00000800) != 0) {
			output.writeInt32(
					12, wifiSatus_);
		}
		if ((bitField0_ & 0x00001000) != 0) {
			GeneratedMessageV3.writeString(
					output, 13, encryptedBssid_);
		}
		if ((bitField0_ & 0x00002000) != 0) {
			GeneratedMessageV3.writeString(
					output, 14, encryptedConfigKey_);
		}
		getUnknownFields().writeTo(
				output);
	}

	@Override
	public int getSerializedSize() {
		// -1 means not yet computed. The message is immutable, so the first result is cached for
		// all later calls.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if ((bitField0_ & 0x00000001) != 0) {
			// Counts tag, length prefix and UTF-8 bytes, accepting either the String or the
			// ByteString form. "abc" as field 1 is 1 + 1 + 3 = 5 bytes.
			size += GeneratedMessageV3.computeStringSize(
					1, ssid_);
		}
		if ((bitField0_ & 0x00000002) != 0) {
			size += GeneratedMessageV3.computeStringSize(
					2, bssid_);
		}
		if ((bitField0_ & 0x00000004) != 0) {
			// Tag byte plus varint: 5 as field 3 is 1 + 1 = 2 bytes, while -1 is 1 + 10 = 11
			// bytes.
			size += CodedOutputStream
					.computeInt32Size(3,
							signalStrength_);
		}
		if ((bitField0_ & 0x00000008) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							4, ipAddr_);
		}
		if ((bitField0_ & 0x00000010) != 0) {
			size += GeneratedMessageV3.computeStringSize(
					5, configKey_);
		}
		if ((bitField0_ & 0x00000020) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							6, available_);
		}
		if ((bitField0_ & 0x00000040) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							7, connect_);
		}
		if ((bitField0_ & 0x00000080) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							8, mobileSatus_);
		}
		if ((bitField0_ & 0x00000100) != 0) {
			size += GeneratedMessageV3.computeStringSize(
					9, otherAp_);
		}
		if ((bitField0_ & 0x00000200) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							10, vpn_);
		}
		if ((bitField0_ & 0x00000400) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							11, wifiSwitch_);
		}
		if ((bitField0_ & 0x00000800) != 0) {
			size += CodedOutputStream
					.computeInt32Size(
							12, wifiSatus_);
		}
		if ((bitField0_ & 0x00001000) != 0) {
			size += GeneratedMessageV3.computeStringSize(
					13, encryptedBssid_);
		}
		if ((bitField0_ & 0x00002000) != 0) {
			size += GeneratedMessageV3.computeStringSize(
					14, encryptedConfigKey_);
		}
		// Unknown fields count too, matching what writeTo emits. The total has to agree with
		// writeTo byte for byte.
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(
			final Object obj) {
		if (obj == this) {
			return true;
		}
		// A non-WifiProto argument goes to the superclass comparison instead of being rejected
		// here.
		if (!(obj instanceof WifiProto)) {
			return super.equals(obj);
		}
		final WifiProto other =
				(WifiProto) obj;

		// Presence is compared before value, so an unset field and one explicitly set to 0 or ""
		// make the messages unequal.
		if (hasSsid()
				!= other.hasSsid()) {
			return false;
		}
		if (hasSsid()) {
			if (!getSsid()
					.equals(
							other.getSsid())) {
				return false;
			}
		}
		if (hasBssid()
				!= other.hasBssid()) {
			return false;
		}
		if (hasBssid()) {
			if (!getBssid()
					.equals(
							other.getBssid())) {
				return false;
			}
		}
		if (hasSignalStrength()
				!= other.hasSignalStrength()) {
			return false;
		}
		if (hasSignalStrength()) {
			if (getSignalStrength()
					!= other.getSignalStrength()) {
				return false;
			}
		}
		if (hasIpAddr()
				!= other.hasIpAddr()) {
			return false;
		}
		if (hasIpAddr()) {
			if (getIpAddr()
					!= other.getIpAddr()) {
				return false;
			}
		}
		if (hasConfigKey()
				!= other.hasConfigKey()) {
			return false;
		}
		if (hasConfigKey()) {
			if (!getConfigKey()
					.equals(
							other.getConfigKey())) {
				return false;
			}
		}
		if (hasAvailable()
				!= other.hasAvailable()) {
			return false;
		}
		if (hasAvailable()) {
			if (getAvailable()
					!= other.getAvailable()) {
				return false;
			}
		}
		if (hasConnect()
				!= other.hasConnect()) {
			return false;
		}
		if (hasConnect()) {
			if (getConnect()
					!= other.getConnect()) {
				return false;
			}
		}
		if (hasMobileSatus()
				!= other.hasMobileSatus()) {
			return false;
		}
		if (hasMobileSatus()) {
			if (getMobileSatus()
					!= other.getMobileSatus()) {
				return false;
			}
		}
		if (hasOtherAp()
				!= other.hasOtherAp()) {
			return false;
		}
		if (hasOtherAp()) {
			if (!getOtherAp()
					.equals(
							other.getOtherAp())) {
				return false;
			}
		}
		if (hasVpn()
				!= other.hasVpn()) {
			return false;
		}
		if (hasVpn()) {
			if (getVpn()
					!= other.getVpn()) {
				return false;
			}
		}
		if (hasWifiSwitch()
				!= other.hasWifiSwitch()) {
			return false;
		}
		if (hasWifiSwitch()) {
			if (getWifiSwitch()
					!= other.getWifiSwitch()) {
				return false;
			}
		}
		if (hasWifiSatus()
				!= other.hasWifiSatus()) {
			return false;
		}
		if (hasWifiSatus()) {
			if (getWifiSatus()
					!= other.getWifiSatus()) {
				return false;
			}
		}
		if (hasEncryptedBssid()
				!= other.hasEncryptedBssid()) {
			return false;
		}
		if (hasEncryptedBssid()) {
			if (!getEncryptedBssid()
					.equals(
							other.getEncryptedBssid())) {
				return false;
			}
		}
		if (hasEncryptedConfigKey()
				!= other.hasEncryptedConfigKey()) {
			return false;
		}
		if (hasEncryptedConfigKey()) {
			if (!getEncryptedConfigKey()
					.equals(
							other.getEncryptedConfigKey())) {
				return false;
			}
		}
		// Unknown fields take part in equality, so two messages with the same known fields but
		// different unrecognised data are not equal.
		if (!getUnknownFields()
				.equals(
						other.getUnknownFields())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// 0 means not yet computed, so a message whose hash happens to be 0 recomputes it on each
		// call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Seeds with the descriptor hash, then mixes in only fields whose presence bit is set.
		// Each field adds 37 * hash + field number, then 53 * hash + value. Messages equal under
		// equals therefore hash alike, and setting a field to 0 still changes the hash.
		hash = (19 * hash)
				+ getDescriptor().hashCode();
		if (hasSsid()) {
			hash = (37 * hash) + SSID_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getSsid().hashCode();
		}
		if (hasBssid()) {
			hash = (37 * hash) + BSSID_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getBssid().hashCode();
		}
		if (hasSignalStrength()) {
			hash =
					(37 * hash)
							+ SIGNAL_STRENGTH_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getSignalStrength();
		}
		if (hasIpAddr()) {
			hash = (37 * hash) + IP_ADDR_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getIpAddr();
		}
		if (hasConfigKey()) {
			hash =
					(37 * hash)
							+ CONFIG_KEY_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getConfigKey().hashCode();
		}
		if (hasAvailable()) {
			hash = (37 * hash) + AVAILABLE_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getAvailable();
		}
		if (hasConnect()) {
			hash = (37 * hash) + CONNECT_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getConnect();
		}
		if (hasMobileSatus()) {
			hash =
					(37 * hash)
							+ MOBILE_SATUS_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getMobileSatus();
		}
		if (hasOtherAp()) {
			hash = (37 * hash) + OTHER_AP_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getOtherAp().hashCode();
		}
		if (hasVpn()) {
			hash = (37 * hash) + VPN_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getVpn();
		}
		if (hasWifiSwitch()) {
			hash =
					(37 * hash)
							+ WIFI_SWITCH_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getWifiSwitch();
		}
		if (hasWifiSatus()) {
			hash =
					(37 * hash)
							+ WIFI_SATUS_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getWifiSatus();
		}
		if (hasEncryptedBssid()) {
			hash =
					(37 * hash)
							+ ENCRYPTED_BSSID_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getEncryptedBssid()
							.hashCode();
		}
		if (hasEncryptedConfigKey()) {
			hash =
					(37 * hash)
							+ ENCRYPTED_CONFIG_KEY_FIELD_NUMBER;
			hash =
					(53 * hash)
							+ getEncryptedConfigKey()
							.hashCode();
		}
		// Unknown fields are folded in last, matching equals.
		hash =
				(29 * hash)
						+ getUnknownFields()
						.hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static WifiProto
			parseFrom(
					ByteBuffer data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static WifiProto
			parseFrom(
					ByteBuffer data,
					ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(
				data, extensionRegistry);
	}
	public static WifiProto parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static WifiProto parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(
				data, extensionRegistry);
	}
	public static WifiProto
			parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static WifiProto parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(
				data, extensionRegistry);
	}
	/**
	 * The InputStream and CodedInputStream overloads surface read failures as IOException. The
	 * other overloads throw only InvalidProtocolBufferException.
	 */
	public static WifiProto
			parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static WifiProto
			parseFrom(
					InputStream input,
					ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(
						PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix and then that many bytes. Returns null when the stream is
	 * already at its end instead of throwing.
	 */
	public static WifiProto
			parseDelimitedFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(
						PARSER, input);
	}

	public static WifiProto parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseDelimitedWithIOException(
						PARSER, input, extensionRegistry);
	}
	public static WifiProto
			parseFrom(
					CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(PARSER, input);
	}
	public static WifiProto
			parseFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3
				.parseWithIOException(
						PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}
	/**
	 * Starts from the default instance, so the builder begins with every presence bit clear.
	 */
	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(
			WifiProto prototype) {
		return DEFAULT_INSTANCE.toBuilder()
				.mergeFrom(prototype);
	}
	@Override
	public Builder toBuilder() {
		// The default instance has nothing to copy, so it skips the merge.
		return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(this);
	}

	/**
	 * The builder reports its changes to parent through onChanged.
	 */
	@Override
	protected Builder newBuilderForType(
					BuilderParent parent) {
		final Builder builder =
				new Builder(parent);
		return builder;
	}
	/**
	 * Mutable counterpart of WifiProto with the same fields and bit layout. Its fields are plain,
	 * not volatile.
	 */
	public static final class Builder extends
			GeneratedMessageV3.Builder <
					Builder>
			implements
            WifiState2 {
		public static final Descriptors.Descriptor
				getDescriptor() {
			return DatumProtos.internal_static_datum_WifiProto_descriptor;
		}

		@Override
		protected FieldAccessorTable
				internalGetFieldAccessorTable() {
			return DatumProtos.internal_static_datum_WifiProto_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							WifiProto.class, Builder.class);
		}

		private Builder() {

		}

		private Builder(
				BuilderParent parent) {
			super(parent);

		}
		@Override
		public Builder clear() {
			// Every field and its presence bit have to be reset here. A field added to the message
			// but left out of clear would survive a clear.
			super.clear();
			bitField0_ = 0;
			ssid_ = "";
			bssid_ = "";
			signalStrength_ = 0;
			ipAddr_ = 0;
			configKey_ = "";
			available_ = 0;
			connect_ = 0;
			mobileSatus_ = 0;
			otherAp_ = "";
			vpn_ = 0;
			wifiSwitch_ = 0;
			wifiSatus_ = 0;
			encryptedBssid_ = "";
			encryptedConfigKey_ = "";
			return this;
		}

		@Override
		public Descriptors.Descriptor
				getDescriptorForType() {
			return DatumProtos.internal_static_datum_WifiProto_descriptor;
		}

		@Override
		public WifiProto
				getDefaultInstanceForType() {
			return WifiProto
					.getDefaultInstance();
		}

		@Override
		public WifiProto build() {
			final WifiProto result =
					buildPartial();
			// isInitialized always returns true, so build never throws here and behaves like
			// buildPartial.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(
						result);
			}
			return result;
		}

		@Override
		public WifiProto
				buildPartial() {
			// The constructor takes the unknown fields from the builder. buildPartial0 then copies
			// only fields whose bit is set, and unset fields keep the message's own defaults.
			final WifiProto result =
					new WifiProto(
							this);
			// With no bits set there is nothing to copy, so the per-field checks are skipped.
			if (bitField0_ != 0) {
				buildPartial0(
						result);
			}
			onBuilt();
			return result;
		}

		private void buildPartial0(
				WifiProto result) {
			// Copies values and presence bits field by field, so the result marks exactly the
			// fields that were set. String and ByteString values are shared, not re-encoded.
			int from_bitField0_ =
					bitField0_;
			int to_bitField0_ = 0;
			if (
					(from_bitField0_
							& 0x00000001)
							!= 0
			) {
				result.ssid_ = ssid_;
				to_bitField0_ |=
						0x00000001;
			}
			if (
					(from_bitField0_
							& 0x00000002)
							!= 0
			) {
				result.bssid_ = bssid_;
				to_bitField0_ |=
						0x00000002;
			}
			if (
					(from_bitField0_
							& 0x00000004)
							!= 0
			) {
				result.signalStrength_ =
						signalStrength_;
				to_bitField0_ |=
						0x00000004;
			}
			if (
					(from_bitField0_
							& 0x00000008)
							!= 0
			) {
				result.ipAddr_ =
						ipAddr_;
				to_bitField0_ |=
						0x00000008;
			}
			if (
					(from_bitField0_
							& 0x00000010)
							!= 0
			) {
				result.configKey_ =
						configKey_;
				to_bitField0_ |=
						0x00000010;
			}
			if (
					(from_bitField0_
							& 0x00000020)
							!= 0
			) {
				result.available_ =
						available_;
				to_bitField0_ |=
						0x00000020;
			}
			if (
					(from_bitField0_
							& 0x00000040)
							!= 0
			) {
				result.connect_ =
						connect_;
				to_bitField0_ |=
						0x00000040;
			}
			if (
					(from_bitField0_
							& 0x00000080)
							!= 0
			) {
				result.mobileSatus_ =
						mobileSatus_;
				to_bitField0_ |=
						0x00000080;
			}
			if (
					(from_bitField0_
							& 0x00000100)
							!= 0
			) {
				result.otherAp_ =
						otherAp_;
				to_bitField0_ |=
						0x00000100;
			}
			if (
					(from_bitField0_
							& 0x00000200)
							!= 0
			) {
				result.vpn_ = vpn_;
				to_bitField0_ |=
						0x00000200;
			}
			if (
					(from_bitField0_
							& 0x00000400)
							!= 0
			) {
				result.wifiSwitch_ =
						wifiSwitch_;
				to_bitField0_ |=
						0x00000400;
			}
			if (
					(from_bitField0_
							& 0x00000800)
							!= 0
			) {
				result.wifiSatus_ =
						wifiSatus_;
				to_bitField0_ |=
						0x00000800;
			}
			if (
					(from_bitField0_
							& 0x00001000)
							!= 0
			) {
				result.encryptedBssid_ =
						encryptedBssid_;
				to_bitField0_ |=
						0x00001000;
			}
			if (
					(from_bitField0_
							& 0x00002000)
							!= 0
			) {
				result.encryptedConfigKey_ =
						encryptedConfigKey_;
				to_bitField0_ |=
						0x00002000;
			}
			// OR rather than assign keeps any bits the result already holds. A fresh result starts
			// at 0, so this amounts to a plain copy.
			result.bitField0_ |=
					to_bitField0_;
		}

		@Override
		public Builder clone() {
			return super.clone();
		}
		/**
		 * Overridden only to narrow the return type to Builder for chaining.
		 */
		@Override
		public Builder setField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.setField(
					field, value);
		}
		@Override
		public Builder clearField(
				Descriptors.FieldDescriptor field) {
			return super.clearField(
					field);
		}
		@Override
		public Builder
				clearOneof(
						Descriptors
								.OneofDescriptor oneof) {
			return super.clearOneof(
					oneof);
		}
		@Override
		public Builder setRepeatedField(
				Descriptors
						.FieldDescriptor field,
				int index, Object value) {
			return super
					.setRepeatedField(
							field,
							index, value);
		}

		@Override
		public Builder addRepeatedField(
				Descriptors
						.FieldDescriptor field,
				Object value) {
			return super.addRepeatedField(
					field, value);
		}

		@Override
		public Builder mergeFrom(
				Message other) {
			// Same-type messages take the direct field-by-field path. Anything else is merged
			// reflectively by descriptor.
			if (other instanceof WifiProto) {
				return mergeFrom(
						(WifiProto) other);
			} else {
				super.mergeFrom(
						other);
				return this;
			}
		}

		public Builder mergeFrom(
				WifiProto other) {
			// The shared default instance has no fields set and no unknown fields, so merging it
			// changes nothing.
			if (
					other
							== WifiProto
							.getDefaultInstance()
			) {
				return this;
			}
			// Only fields set in other overwrite this builder. Fields unset there keep their
			// current values here.
			if (other.hasSsid()) {
				// The raw field is copied without calling getSsid, so bytes are not decoded and
				// invalid UTF-8 passes through unchanged.
				ssid_ = other.ssid_;
				bitField0_ |=
						0x00000001;
				onChanged();
			}
			if (other.hasBssid()) {
				bssid_ = other.bssid_;
				bitField0_ |=
						0x00000002;
				onChanged();
			}
			if (
					other
							.hasSignalStrength()
			) {
				// Numeric fields go through their setters, which set the same presence bit and
				// call onChanged.
				setSignalStrength(
						other
								.getSignalStrength());
			}
			if (other.hasIpAddr()) {
				setIpAddr(
						other.getIpAddr());
			}
			if (other.hasConfigKey()) {
				configKey_ =
						other.configKey_;
				bitField0_ |=
						0x00000010;
				onChanged();
			}
			if (other.hasAvailable()) {
				setAvailable(
						other
								.getAvailable());
			}
			if (other.hasConnect()) {
				setConnect(
						other
								.getConnect());
			}
			if (other.hasMobileSatus()) {
				setMobileSatus(
						other
								.getMobileSatus());
			}
			if (other.hasOtherAp()) {
				otherAp_ =
						other.otherAp_;
				bitField0_ |=
						0x00000100;
				onChanged();
			}
			if (other.hasVpn()) {
				setVpn(
						other.getVpn());
			}
			if (other.hasWifiSwitch()) {
				setWifiSwitch(
						other
								.getWifiSwitch());
			}
			if (other.hasWifiSatus()) {
				setWifiSatus(
						other
								.getWifiSatus());
			}
			if (
					other
							.hasEncryptedBssid()
			) {
				encryptedBssid_ =
						other.encryptedBssid_;
				bitField0_ |=
						0x00001000;
				onChanged();
			}
			if (
					other
							.hasEncryptedConfigKey()
			) {
				encryptedConfigKey_ =
						other.encryptedConfigKey_;
				bitField0_ |=
						0x00002000;
				onChanged();
			}
			// Unknown fields are merged, not replaced.
			this.mergeUnknownFields(
					other.getUnknownFields());
			onChanged();
			return this;
		}

		/**
		 * No field is required, so a builder is always complete.
		 */
		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			// Rejected up front, before any bytes are consumed.
			if (extensionRegistry
					== null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				// Reads one tag at a time until readTag returns 0, which marks the end of the
				// input. A field that occurs more than once is overwritten each time, so the last
				// occurrence wins.
				while (!done) {
					final int tag =
							input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Each case label is a wire tag, computed as (field number << 3) | wire
						// type. Strings use wire type 2, so ssid is (1 << 3) | 2 = 10 and
						// encrypted_config_key is (14 << 3) | 2 = 114. The int32 fields use wire
						// type 0, so signal_strength is 3 << 3 = 24. Renumbering a field means
						// changing its tag here, its presence bit and its writeTo call together.
						case 10: {
							// Stored as raw bytes with no UTF-8 check. Malformed text only shows
							// up later, when getSsid decodes it.
							ssid_ =
									input.readBytes();
							bitField0_ |=
									0x00000001;
							break;
						} // case 10
						case 18: {
							bssid_ =
									input.readBytes();
							bitField0_ |=
									0x00000002;
							break;
						} // case 18
						case 24: {
							// readInt32 reads a varint and keeps the low 32 bits, so a ten-byte
							// negative encoding comes back as the original negative int.
							signalStrength_ =
									input
											.readInt32();
							bitField0_ |=
									0x00000004;
							break;
						} // case 24
						case 32: {
							ipAddr_ =
									input.readInt32();
							bitField0_ |=
									0x00000008;
							break;
						} // case 32
						case 42: {
							configKey_ =
									input.readBytes();
							bitField0_ |=
									0x00000010;
							break;
						} // case 42
						case 48: {
							available_ =
									input.readInt32();
							bitField0_ |=
									0x00000020;
							break;
						} // case 48
						case 56: {
							connect_ =
									input.readInt32();
							bitField0_ |=
									0x00000040;
							break;
						} // case 56
						case 64: {
							mobileSatus_ =
									input.readInt32();
							bitField0_ |=
									0x00000080;
							break;
						} // case 64
						case 74: {
							otherAp_ =
									input.readBytes();
							bitField0_ |=
									0x00000100;
							break;
						} // case 74
						case 80: {
							vpn_ =
									input.readInt32();
							bitField0_ |=
									0x00000200;
							break;
						} // case 80
						case 88: {
							wifiSwitch_ =
									input.readInt32();
							bitField0_ |=
									0x00000400;
							break;
						} // case 88
						case 96: {
							wifiSatus_ =
									input.readInt32();
							bitField0_ |=
									0x00000800;
							break;
						} // case 96
						case 106: {
							encryptedBssid_ =
									input.readBytes();
							bitField0_ |=
									0x00001000;
							break;
						} // case 106
						case 114: {
							encryptedConfigKey_ =
									input.readBytes();
							bitField0_ |=
									0x00002000;
							break;
						} // case 114
						// Any other tag goes to the unknown field set and is written back out by
						// writeTo. That includes a known field number sent with an unexpected wire
						// type, such as field 3 arriving as tag 26.
						default: {
							if (
									!super
											.parseUnknownField(
													input, extensionRegistry,
													tag)
							) {
								// parseUnknownField returns false only for an end-group tag, which
								// ends this message.
								done = true;
								// was an endgroup tag
							}
							break;
						} // default:
					} // switch (tag)
				} // while (!done)
			} catch (
					InvalidProtocolBufferException
							e) {
				// Rethrows the underlying IOException when the parse error only wrapped one, so
				// stream failures reach the caller as IOException.
				throw e.unwrapIOException();
			} finally {
				// Runs even when parsing fails. Fields read before the error stay set in this
				// builder, and PARSER relies on that to attach a partial message.
				onChanged();
			} // finally
			return this;
		}
		private int bitField0_;

		/**
		 * Same String-or-ByteString representation as the message field, with the same lazy
		 * conversion in its getters.
		 */
		private Object ssid_ = "";
		/**
		 * <code>optional string ssid = 1;</code>
		 * @return Whether the ssid field is set.
		 */
		public boolean hasSsid() {
			return ((bitField0_
					& 0x00000001)
					!= 0);
		}
		/**
		 * <code>optional string ssid = 1;</code>
		 * @return The ssid.
		 */
		public String getSsid() {
			final Object ref = ssid_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					ssid_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string ssid = 1;</code>
		 * @return The bytes for ssid.
		 */
		public ByteString
				getSsidBytes() {
			final Object ref = ssid_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				ssid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string ssid = 1;</code>
		 * @param value The ssid to set.
		 * @return This builder for chaining.
		 */
		public Builder setSsid(
				String value) {
			// Null is rejected; "" is accepted and still marks the field present.
			if (value == null) {
				throw new NullPointerException();
			}
			ssid_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string ssid = 1;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearSsid() {
			// Restores the default instance's value, "", and clears the presence bit so hasSsid
			// returns false.
			ssid_ =
					getDefaultInstance()
							.getSsid();
			bitField0_ =
					(bitField0_
							& ~0x00000001);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string ssid = 1;</code>
		 * @param value The bytes for ssid to set.
		 * @return This builder for chaining.
		 */
		public Builder setSsidBytes(
				ByteString value) {
			// The bytes are stored without a UTF-8 check. Invalid bytes are written out unchanged,
			// but getSsid returns them decoded with replacement characters.
			if (value == null) {
				throw new NullPointerException();
			}
			ssid_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		private Object bssid_ = "";
		/**
		 * <code>optional string bssid = 2;</code>
		 * @return Whether the bssid field is set.
		 */
		public boolean hasBssid() {
			return ((bitField0_
					& 0x00000002)
					!= 0);
		}
		/**
		 * <code>optional string bssid = 2;</code>
		 * @return The bssid.
		 */
		public String getBssid() {
			final Object ref = bssid_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					bssid_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string bssid = 2;</code>
		 * @return The bytes for bssid.
		 */
		public ByteString
				getBssidBytes() {
			final Object ref = bssid_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				bssid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string bssid = 2;</code>
		 * @param value The bssid to set.
		 * @return This builder for chaining.
		 */
		public Builder setBssid(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bssid_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string bssid = 2;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearBssid() {
			bssid_ =
					getDefaultInstance()
							.getBssid();
			bitField0_ =
					(bitField0_
							& ~0x00000002);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string bssid = 2;</code>
		 * @param value The bytes for bssid to set.
		 * @return This builder for chaining.
		 */
		public Builder setBssidBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bssid_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		private int signalStrength_;
		/**
		 * <code>optional int32 signal_strength = 3;</code>
		 * @return Whether the signalStrength field is set.
		 */
		public boolean hasSignalStrength() {
			return ((bitField0_
					& 0x00000004)
					!= 0);
		}
		/**
		 * <code>optional int32 signal_strength = 3;</code>
		 * @return The signalStrength.
		 */
		public int getSignalStrength() {
			return signalStrength_;
		}
		/**
		 * <code>optional int32 signal_strength = 3;</code>
		 * @param value The signalStrength to set.
		 * @return This builder for chaining.
		 */
		public Builder setSignalStrength(
				int value) {

			signalStrength_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 signal_strength = 3;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearSignalStrength() {
			// Clearing the bit alone would leave the old value readable through getSignalStrength,
			// so the value is reset to 0 as well.
			bitField0_ =
					(bitField0_
							& ~0x00000004);
			signalStrength_ = 0;
			onChanged();
			return this;
		}

		private int ipAddr_;
		/**
		 * <code>optional int32 ip_addr = 4;</code>
		 * @return Whether the ipAddr field is set.
		 */
		public boolean hasIpAddr() {
			return ((bitField0_
					& 0x00000008)
					!= 0);
		}
		/**
		 * <code>optional int32 ip_addr = 4;</code>
		 * @return The ipAddr.
		 */
		public int getIpAddr() {
			return ipAddr_;
		}
		/**
		 * <code>optional int32 ip_addr = 4;</code>
		 * @param value The ipAddr to set.
		 * @return This builder for chaining.
		 */
		public Builder setIpAddr(
				int value) {

			ipAddr_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 ip_addr = 4;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearIpAddr() {
			bitField0_ =
					(bitField0_
							& ~0x00000008);
			ipAddr_ = 0;
			onChanged();
			return this;
		}

		private Object configKey_ = "";
		/**
		 * <code>optional string config_key = 5;</code>
		 * @return Whether the configKey field is set.
		 */
		public boolean hasConfigKey() {
			return ((bitField0_
					& 0x00000010)
					!= 0);
		}
		/**
		 * <code>optional string config_key = 5;</code>
		 * @return The configKey.
		 */
		public String getConfigKey() {
			final Object ref = configKey_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					configKey_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string config_key = 5;</code>
		 * @return The bytes for configKey.
		 */
		public ByteString
				getConfigKeyBytes() {
			final Object ref = configKey_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				configKey_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string config_key = 5;</code>
		 * @param value The configKey to set.
		 * @return This builder for chaining.
		 */
		public Builder setConfigKey(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			configKey_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string config_key = 5;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearConfigKey() {
			configKey_ =
					getDefaultInstance()
							.getConfigKey();
			bitField0_ =
					(bitField0_
							& ~0x00000010);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string config_key = 5;</code>
		 * @param value The bytes for configKey to set.
		 * @return This builder for chaining.
		 */
		public Builder setConfigKeyBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			configKey_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		private int available_;
		/**
		 * <code>optional int32 available = 6;</code>
		 * @return Whether the available field is set.
		 */
		public boolean hasAvailable() {
			return ((bitField0_
					& 0x00000020)
					!= 0);
		}
		/**
		 * <code>optional int32 available = 6;</code>
		 * @return The available.
		 */
		public int getAvailable() {
			return available_;
		}
		/**
		 * <code>optional int32 available = 6;</code>
		 * @param value The available to set.
		 * @return This builder for chaining.
		 */
		public Builder setAvailable(
				int value) {

			available_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 available = 6;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearAvailable() {
			bitField0_ =
					(bitField0_
							& ~0x00000020);
			available_ = 0;
			onChanged();
			return this;
		}

		private int connect_;
		/**
		 * <code>optional int32 connect = 7;</code>
		 * @return Whether the connect field is set.
		 */
		public boolean hasConnect() {
			return ((bitField0_
					& 0x00000040)
					!= 0);
		}
		/**
		 * <code>optional int32 connect = 7;</code>
		 * @return The connect.
		 */
		public int getConnect() {
			return connect_;
		}
		/**
		 * <code>optional int32 connect = 7;</code>
		 * @param value The connect to set.
		 * @return This builder for chaining.
		 */
		public Builder setConnect(
				int value) {

			connect_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 connect = 7;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearConnect() {
			bitField0_ =
					(bitField0_
							& ~0x00000040);
			connect_ = 0;
			onChanged();
			return this;
		}

		private int mobileSatus_;
		/**
		 * <code>optional int32 mobileSatus = 8;</code>
		 * @return Whether the mobileSatus field is set.
		 */
		public boolean hasMobileSatus() {
			return ((bitField0_
					& 0x00000080)
					!= 0);
		}
		/**
		 * <code>optional int32 mobileSatus = 8;</code>
		 * @return The mobileSatus.
		 */
		public int getMobileSatus() {
			return mobileSatus_;
		}
		/**
		 * <code>optional int32 mobileSatus = 8;</code>
		 * @param value The mobileSatus to set.
		 * @return This builder for chaining.
		 */
		public Builder setMobileSatus(
				int value) {

			mobileSatus_ = value;
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 mobileSatus = 8;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearMobileSatus() {
			bitField0_ =
					(bitField0_
							& ~0x00000080);
			mobileSatus_ = 0;
			onChanged();
			return this;
		}

		private Object otherAp_ = "";
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @return Whether the otherAp field is set.
		 */
		public boolean hasOtherAp() {
			return ((bitField0_
					& 0x00000100)
					!= 0);
		}
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @return The otherAp.
		 */
		public String getOtherAp() {
			final Object ref = otherAp_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					otherAp_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @return The bytes for otherAp.
		 */
		public ByteString
				getOtherApBytes() {
			final Object ref = otherAp_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				otherAp_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @param value The otherAp to set.
		 * @return This builder for chaining.
		 */
		public Builder setOtherAp(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			otherAp_ = value;
			bitField0_ |= 0x00000100;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearOtherAp() {
			otherAp_ =
					getDefaultInstance()
							.getOtherAp();
			bitField0_ =
					(bitField0_
							& ~0x00000100);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string other_ap = 9;</code>
		 * @param value The bytes for otherAp to set.
		 * @return This builder for chaining.
		 */
		public Builder setOtherApBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			otherAp_ = value;
			bitField0_ |= 0x00000100;
			onChanged();
			return this;
		}

		private int vpn_;
		/**
		 * <code>optional int32 vpn = 10;</code>
		 * @return Whether the vpn field is set.
		 */
		public boolean hasVpn() {
			return ((bitField0_
					& 0x00000200)
					!= 0);
		}
		/**
		 * <code>optional int32 vpn = 10;</code>
		 * @return The vpn.
		 */
		public int getVpn() {
			return vpn_;
		}
		/**
		 * <code>optional int32 vpn = 10;</code>
		 * @param value The vpn to set.
		 * @return This builder for chaining.
		 */
		public Builder setVpn(
				int value) {

			vpn_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 vpn = 10;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearVpn() {
			bitField0_ =
					(bitField0_
							& ~0x00000200);
			vpn_ = 0;
			onChanged();
			return this;
		}

		private int wifiSwitch_;
		/**
		 * <code>optional int32 wifiSwitch = 11;</code>
		 * @return Whether the wifiSwitch field is set.
		 */
		public boolean hasWifiSwitch() {
			return ((bitField0_
					& 0x00000400)
					!= 0);
		}
		/**
		 * <code>optional int32 wifiSwitch = 11;</code>
		 * @return The wifiSwitch.
		 */
		public int getWifiSwitch() {
			return wifiSwitch_;
		}
		/**
		 * <code>optional int32 wifiSwitch = 11;</code>
		 * @param value The wifiSwitch to set.
		 * @return This builder for chaining.
		 */
		public Builder setWifiSwitch(
				int value) {

			wifiSwitch_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 wifiSwitch = 11;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearWifiSwitch() {
			bitField0_ =
					(bitField0_
							& ~0x00000400);
			wifiSwitch_ = 0;
			onChanged();
			return this;
		}

		private int wifiSatus_;
		/**
		 * <code>optional int32 wifiSatus = 12;</code>
		 * @return Whether the wifiSatus field is set.
		 */
		public boolean hasWifiSatus() {
			return ((bitField0_
					& 0x00000800)
					!= 0);
		}
		/**
		 * <code>optional int32 wifiSatus = 12;</code>
		 * @return The wifiSatus.
		 */
		public int getWifiSatus() {
			return wifiSatus_;
		}
		/**
		 * <code>optional int32 wifiSatus = 12;</code>
		 * @param value The wifiSatus to set.
		 * @return This builder for chaining.
		 */
		public Builder setWifiSatus(
				int value) {

			wifiSatus_ = value;
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}
		/**
		 * <code>optional int32 wifiSatus = 12;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearWifiSatus() {
			bitField0_ =
					(bitField0_
							& ~0x00000800);
			wifiSatus_ = 0;
			onChanged();
			return this;
		}

		private Object encryptedBssid_ = "";
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @return Whether the encryptedBssid field is set.
		 */
		public boolean hasEncryptedBssid() {
			return ((bitField0_
					& 0x00001000)
					!= 0);
		}
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @return The encryptedBssid.
		 */
		public String getEncryptedBssid() {
			final Object ref = encryptedBssid_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					encryptedBssid_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @return The bytes for encryptedBssid.
		 */
		public ByteString
				getEncryptedBssidBytes() {
			final Object ref = encryptedBssid_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				encryptedBssid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @param value The encryptedBssid to set.
		 * @return This builder for chaining.
		 */
		public Builder setEncryptedBssid(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			encryptedBssid_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @return This builder for chaining.
		 */
		public Builder
				clearEncryptedBssid() {
			encryptedBssid_ =
					getDefaultInstance()
							.getEncryptedBssid();
			bitField0_ =
					(bitField0_
							& ~0x00001000);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string encrypted_bssid = 13;</code>
		 * @param value The bytes for encryptedBssid to set.
		 * @return This builder for chaining.
		 */
		public Builder
				setEncryptedBssidBytes(
						ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			encryptedBssid_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		private Object encryptedConfigKey_ = "";
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @return Whether the encryptedConfigKey field is set.
		 */
		public boolean
				hasEncryptedConfigKey() {
			return ((bitField0_
					& 0x00002000)
					!= 0);
		}
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @return The encryptedConfigKey.
		 */
		public String
				getEncryptedConfigKey() {
			final Object ref = encryptedConfigKey_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString
						bs = (ByteString) ref;
				final String s = bs
						.toStringUtf8();
				if (bs.isValidUtf8()) {
					encryptedConfigKey_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @return The bytes for encryptedConfigKey.
		 */
		public ByteString
				getEncryptedConfigKeyBytes() {
			final Object ref = encryptedConfigKey_;
			if (ref instanceof String) {
				final ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				encryptedConfigKey_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @param value The encryptedConfigKey to set.
		 * @return This builder for chaining.
		 */
		public Builder
				setEncryptedConfigKey(
						String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			encryptedConfigKey_ = value;
			bitField0_ |= 0x00002000;
			onChanged();
			return this;
		}
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @return This builder for chaining.
		 */
		public Builder
				clearEncryptedConfigKey() {
			encryptedConfigKey_ =
					getDefaultInstance()
							.getEncryptedConfigKey();
			bitField0_ =
					(bitField0_
							& ~0x00002000);
			onChanged();
			return this;
		}
		/**
		 * <code>optional string encrypted_config_key = 14;</code>
		 * @param value The bytes for encryptedConfigKey to set.
		 * @return This builder for chaining.
		 */
		public Builder
				setEncryptedConfigKeyBytes(
						ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			encryptedConfigKey_ = value;
			bitField0_ |= 0x00002000;
			onChanged();
			return this;
		}
		/**
		 * Overridden only to narrow the return type to Builder for chaining.
		 */
		@Override
		public final Builder
		setUnknownFields(
				final UnknownFieldSet
						unknownFields) {
			return super
					.setUnknownFields(
							unknownFields);
		}
		@Override
		public final Builder
		mergeUnknownFields(
				final UnknownFieldSet
						unknownFields) {
			return super
					.mergeUnknownFields(
							unknownFields);
		}
	}

	/**
	 * Shared empty instance returned by getDefaultInstance. It is built with every presence bit
	 * clear, and nothing in this class changes it afterwards.
	 */
	private static final WifiProto DEFAULT_INSTANCE = new WifiProto();

	public static WifiProto getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Public field; parser() and getParserForType return the same object.
	 */
	@Deprecated
	public static final Parser<WifiProto>
			PARSER =
			new AbstractParser <
					WifiProto>() {
				@Override
				public WifiProto parsePartialFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
					// Parses through a builder so that, on failure, whatever was read before the
					// error can be attached to the exception.
					final Builder builder =
							newBuilder();
					try {
						builder
								.mergeFrom(
										input, extensionRegistry);
					} catch (
							InvalidProtocolBufferException
									e) {
						// The partial message carries the fields parsed before the error, and
						// getUnfinishedMessage on the exception returns it.
						throw e.setUnfinishedMessage(
								builder
										.buildPartial());
					} catch (
							UninitializedMessageException
									e) {
						// Converted so callers see InvalidProtocolBufferException in every case,
						// still carrying the partial message.
						throw e
								.asInvalidProtocolBufferException()
								.setUnfinishedMessage(
										builder
												.buildPartial());
					} catch (IOException e) {
						// Any other I/O failure is wrapped the same way.
						throw new InvalidProtocolBufferException(
								e)
								.setUnfinishedMessage(
										builder
												.buildPartial());
					}
					// Returns without an initialization check; with no required fields, nothing is
					// skipped by that.
					return builder
							.buildPartial();
				}
			};

	public static Parser<WifiProto>
			parser() {
		return PARSER;
	}

	@Override
	public Parser<WifiProto>
			getParserForType() {
		return PARSER;
	}

	@Override
	public WifiProto
			getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
