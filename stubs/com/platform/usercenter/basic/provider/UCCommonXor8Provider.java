// Stand-in for the account SDK's UCCommonXor8Provider, the decoder of its hidden strings. Per the
// project's rules it decodes nothing: the string comes back as it was given.
package com.platform.usercenter.basic.provider;

public final class UCCommonXor8Provider {

  private UCCommonXor8Provider() {
  }

  public static String getNormalStrByDecryptXOR8(String encoded) {
    return encoded;
  }
}
