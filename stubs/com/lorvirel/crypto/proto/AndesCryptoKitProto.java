// Stand-in for AndesCryptoKit's protobuf holder (com.lorvirel.crypto.proto.AndesCryptoKitProto):
// the CipherMaterial message that heads each ciphertext, written and read in protobuf wire form
// (proto3: empty bytes and zero ints are not written). Field numbers are this stand-in's own.
package com.lorvirel.crypto.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AndesCryptoKitProto {

  private AndesCryptoKitProto() {
  }

  public static final class CipherMaterial {
    private static final int IV = 1;
    private static final int HMAC = 2;
    private static final int TEE_CIPHER_DEK = 3;
    private static final int SE_CIPHER_DEK = 4;
    private static final int PUBLIC_KEY_CIPHER_DEK = 5;
    private static final int SHA256_DEK = 6;

    private final ByteString iv;
    private final int hmac;
    private final ByteString teeCipherDEK;
    private final ByteString seCipherDEK;
    private final ByteString publickKeyCipherDEK;
    private final ByteString sha256DEK;

    private CipherMaterial(Builder b) {
      iv = b.iv;
      hmac = b.hmac;
      teeCipherDEK = b.teeCipherDEK;
      seCipherDEK = b.seCipherDEK;
      publickKeyCipherDEK = b.publickKeyCipherDEK;
      sha256DEK = b.sha256DEK;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public Builder toBuilder() {
      return new Builder().setIV(iv).setHmac(hmac).setTEECipherDEK(teeCipherDEK)
          .setSECipherDEK(seCipherDEK).setPublickKeyCipherDEK(publickKeyCipherDEK)
          .setSha256DEK(sha256DEK);
    }

    public ByteString getIV() {
      return iv;
    }

    public int getHmac() {
      return hmac;
    }

    public ByteString getTEECipherDEK() {
      return teeCipherDEK;
    }

    public ByteString getSECipherDEK() {
      return seCipherDEK;
    }

    public ByteString getPublickKeyCipherDEK() {
      return publickKeyCipherDEK;
    }

    public ByteString getSha256DEK() {
      return sha256DEK;
    }

    private void writeTo(CodedOutputStream out) throws IOException {
      if (!iv.isEmpty()) out.writeBytes(IV, iv);
      if (hmac != 0) out.writeInt32(HMAC, hmac);
      if (!teeCipherDEK.isEmpty()) out.writeBytes(TEE_CIPHER_DEK, teeCipherDEK);
      if (!seCipherDEK.isEmpty()) out.writeBytes(SE_CIPHER_DEK, seCipherDEK);
      if (!publickKeyCipherDEK.isEmpty()) out.writeBytes(PUBLIC_KEY_CIPHER_DEK, publickKeyCipherDEK);
      if (!sha256DEK.isEmpty()) out.writeBytes(SHA256_DEK, sha256DEK);
      out.flush();
    }

    public byte[] toByteArray() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
        writeTo(CodedOutputStream.newInstance(bytes));
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      return bytes.toByteArray();
    }

    /** Writes the size as a varint, then the message. */
    public void writeDelimitedTo(OutputStream output) throws IOException {
      byte[] body = toByteArray();
      CodedOutputStream out = CodedOutputStream.newInstance(output);
      out.writeUInt32NoTag(body.length);
      out.writeRawBytes(body);
      out.flush();
    }

    /** Returns null when the bytes are not a CipherMaterial. */
    public static CipherMaterial parseFrom(byte[] data) {
      try {
        return read(CodedInputStream.newInstance(data));
      } catch (IOException e) {
        return null;
      }
    }

    /** Reads exactly one size-prefixed message and nothing after it; null on bad input. */
    public static CipherMaterial parseDelimitedFrom(InputStream input) {
      try {
        int first = input.read();
        if (first == -1) {
          return null;
        }
        int size = CodedInputStream.readRawVarint32(first, input);
        byte[] body = new byte[size];
        int off = 0;
        while (off < size) {
          int n = input.read(body, off, size - off);
          if (n == -1) {
            return null;
          }
          off += n;
        }
        return parseFrom(body);
      } catch (IOException e) {
        return null;
      }
    }

    private static CipherMaterial read(CodedInputStream in) throws IOException {
      Builder b = newBuilder();
      while (true) {
        int tag = in.readTag();
        switch (tag >>> 3) {
          case 0:
            return b.build();
          case IV:
            b.setIV(in.readBytes());
            break;
          case HMAC:
            b.setHmac(in.readInt32());
            break;
          case TEE_CIPHER_DEK:
            b.setTEECipherDEK(in.readBytes());
            break;
          case SE_CIPHER_DEK:
            b.setSECipherDEK(in.readBytes());
            break;
          case PUBLIC_KEY_CIPHER_DEK:
            b.setPublickKeyCipherDEK(in.readBytes());
            break;
          case SHA256_DEK:
            b.setSha256DEK(in.readBytes());
            break;
          default:
            if (!in.skipField(tag)) {
              return b.build();
            }
        }
      }
    }

    public static final class Builder {
      private ByteString iv = ByteString.EMPTY;
      private int hmac;
      private ByteString teeCipherDEK = ByteString.EMPTY;
      private ByteString seCipherDEK = ByteString.EMPTY;
      private ByteString publickKeyCipherDEK = ByteString.EMPTY;
      private ByteString sha256DEK = ByteString.EMPTY;

      public Builder setIV(ByteString value) {
        iv = value;
        return this;
      }

      public Builder setHmac(int value) {
        hmac = value;
        return this;
      }

      public Builder setTEECipherDEK(ByteString value) {
        teeCipherDEK = value;
        return this;
      }

      public Builder setSECipherDEK(ByteString value) {
        seCipherDEK = value;
        return this;
      }

      public Builder setPublickKeyCipherDEK(ByteString value) {
        publickKeyCipherDEK = value;
        return this;
      }

      public Builder setSha256DEK(ByteString value) {
        sha256DEK = value;
        return this;
      }

      public CipherMaterial build() {
        return new CipherMaterial(this);
      }
    }
  }
}
