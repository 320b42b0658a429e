// Stand-in for AndesCryptoKit's AuthException: a scheme refuses its configuration.
package com.lorvirel.crypto.exception;

public class AuthException extends Exception {

  public AuthException(String message) {
    super(message);
  }
}
