// Stand-in for the allawn cryptography SDK's EncryptException: an envelope encryption or
// decryption failed.
package com.allawn.cryptography;

public class EncryptException extends Exception {

  public EncryptException(String message) {
    super(message);
  }

  public EncryptException(Throwable cause) {
    super(cause);
  }

  public EncryptException(String message, Throwable cause) {
    super(message, cause);
  }
}
