/*
 * Holds the header fields of an encrypted payload (a nonce, an IV, a time and the cipher bytes)
 * and converts them to and from CBOR maps and JSON objects under the keys nonce, iv, time and
 * cipher. The numeric fields use -1 to mean absent and the byte fields use null. Absent fields are
 * left out when encoding and keep those defaults when decoding. JSON carries the byte arrays as
 * strings made by KeyDecoder.encode, and fromJson reads them back with KeyDecoder.decode.
 */
package app.crypto;

import com.allawn.cryptography.util.cbor.CborException;

import app.cbor.CborBytes;
import app.cbor.CborMap;
import app.cbor.CborNumber;
import app.cbor.CborParser;
import app.codec.KeyDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedPayloadHeader {
  /**
   * Because -1 marks the nonce as unset, a real nonce of -1 cannot be told apart from a missing
   * one, and toCbor and toJson both drop it.
   */
  private int nonce = -1;
  private byte[] iv = null;
  private long time = -1;
  private byte[] cipher = null;
  
  public static EncryptedPayloadHeader fromCbor(byte[] param) throws CborException {
    EncryptedPayloadHeader localEncryptedPayloadHeader = new EncryptedPayloadHeader();
    CborMap localHashMap = CborParser.parseMap(param);
    if (localHashMap.containsKey("nonce")) {
      // The casts require nonce to decode to an Integer and, below, time to decode to a Long.
      // Another number type throws ClassCastException, and so does a value that is not a
      // CborNumber.
      localEncryptedPayloadHeader.setNonce((Integer) ((CborNumber) localHashMap.get("nonce")).getValue());
    }
    if (localHashMap.containsKey("iv")) {
      localEncryptedPayloadHeader.setIv(((CborBytes) localHashMap.get("iv")).getBytes());
    }
    if (localHashMap.containsKey("time")) {
      localEncryptedPayloadHeader.setTime( (Long) ((CborNumber) localHashMap.get("time")).getValue());
    }
    if (localHashMap.containsKey("cipher")) {
      localEncryptedPayloadHeader.setCipher(((CborBytes) localHashMap.get("cipher")).getBytes());
    }
    return localEncryptedPayloadHeader;
  }
  
  public static EncryptedPayloadHeader fromJson(String param) throws JSONException {
    EncryptedPayloadHeader localEncryptedPayloadHeader = new EncryptedPayloadHeader();
    JSONObject localJSONObject = new JSONObject(param);
    // optInt and optLong return the -1 defaults when the key is missing or not numeric, and
    // optString returns an empty string when the key is missing, so each check below skips absent
    // fields; param is reused to hold the iv string.
    int i = localJSONObject.optInt("nonce", -1);
    param = localJSONObject.optString("iv");
    long l = localJSONObject.optLong("time", -1L);
    String str = localJSONObject.optString("cipher");
    if (i != -1) {
      localEncryptedPayloadHeader.setNonce(i);
    }
    if (!param.isEmpty()) {
      localEncryptedPayloadHeader.setIv(KeyDecoder.decode(param));
    }
    if (l != -1L) {
      localEncryptedPayloadHeader.setTime(l);
    }
    if (!str.isEmpty()) {
      localEncryptedPayloadHeader.setCipher(KeyDecoder.decode(str));
    }
    return localEncryptedPayloadHeader;
  }
  
  public byte[] getCipher() {
    return this.cipher;
  }
  
  public byte[] getIv() {
    return this.iv;
  }

  public int getNonce() {
    return this.nonce;
  }

  public long getTime() {
    return this.time;
  }
  
  public void setCipher(byte[] cipher) {
    this.cipher = cipher;
  }
  
  public void setIv(byte[] iv) {
    this.iv = iv;
  }
  
  public void setNonce(int value) {
    this.nonce = value;
  }
  
  public void setTime(long value) {
    this.time = value;
  }
  
  public byte[] toCbor()
    throws CborException
  {
    CborMap localHashMap = new CborMap();
    // Each field is written only if it differs from its unset marker, so a fresh header encodes to
    // an empty map and a header with only nonce 5 encodes to a one-entry map.
    int i = this.nonce;
    if (i != -1) {
      localHashMap.put("nonce", new CborNumber(i));
    }
    byte[] arrayOfByte = this.iv;
    if (arrayOfByte != null) {
      localHashMap.put("iv", new CborBytes(arrayOfByte));
    }
    long l = this.time;
    if (l != -1L) {
      localHashMap.put("time", new CborNumber(l));
    }
    arrayOfByte = this.cipher;
    if (arrayOfByte != null) {
      localHashMap.put("cipher", new CborBytes(arrayOfByte));
    }
    return localHashMap.encode();
  }
  
  public String toJson()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    int i = this.nonce;
    // Same rule as toCbor: JSON gets only set fields, with byte arrays passed through
    // KeyDecoder.encode.
    if (i != -1) {
      localJSONObject.put("nonce", i);
    }
    byte[] arrayOfByte = this.iv;
    if (arrayOfByte != null) {
      localJSONObject.put("iv", KeyDecoder.encode(arrayOfByte));
    }
    long l = this.time;
    if (l != -1L) {
      localJSONObject.put("time", l);
    }
    arrayOfByte = this.cipher;
    if (arrayOfByte != null) {
      localJSONObject.put("cipher", KeyDecoder.encode(arrayOfByte));
    }
    return localJSONObject.toString();
  }
}
