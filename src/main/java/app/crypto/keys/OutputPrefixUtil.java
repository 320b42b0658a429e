/*
 * Builds a byte prefix for a key from the enum returned by K(): five bytes, one marker byte then a
 * big-endian int from J(), or an empty array for RAW.
 */
package app.crypto.keys;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class OutputPrefixUtil {
  public static final int NON_RAW_PREFIX_SIZE = 5;
  public static final byte[] EMPTY_PREFIX = new byte[] {};

  /**
   * Returns the {@code outputPrefix} for a given {@code keyId} and {@code outputPrefixType}.
   */
  public static byte[] getOutputPrefix(com.google.crypto.tink.proto.a_2.c_2 key)
      throws GeneralSecurityException {
    switch (key.K()) {
      case LEGACY:
      case CRUNCHY:
        // LEGACY and CRUNCHY share marker 0; when J() returns 7 the result is 00 00 00 00 07.
        return ByteBuffer.allocate(NON_RAW_PREFIX_SIZE).put((byte) 0).putInt(key.J()).array();
      case TINK:
        return ByteBuffer.allocate(NON_RAW_PREFIX_SIZE).put((byte) 1).putInt(key.J()).array();
      case RAW:
        return EMPTY_PREFIX;
      default:
        throw new GeneralSecurityException("unknown output prefix type");
    }
  }
}
