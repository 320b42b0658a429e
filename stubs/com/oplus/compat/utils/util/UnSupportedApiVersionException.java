// Stand-in for the OEM compat SDK's exception: the running platform lacks the API.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends Exception {

  public UnSupportedApiVersionException() {
    super();
  }

  public UnSupportedApiVersionException(String message) {
    super(message);
  }
}
