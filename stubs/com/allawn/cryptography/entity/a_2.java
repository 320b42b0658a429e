// Stand-in for the allawn cryptography SDK's biz public info: the server's public key for key
// negotiation (X.509, Base64), its verifying key, and the certificate version.
package com.allawn.cryptography.entity;

public class a_2 {

  private final String negotiationPublicKey;
  private final String verifyPublicKey;
  private final long certVersion;

  public a_2(String negotiationPublicKey, String verifyPublicKey, long certVersion) {
    this.negotiationPublicKey = negotiationPublicKey;
    this.verifyPublicKey = verifyPublicKey;
    this.certVersion = certVersion;
  }

  public String getNegotiationPublicKey() {
    return negotiationPublicKey;
  }

  public String getVerifyPublicKey() {
    return verifyPublicKey;
  }

  public long getCertVersion() {
    return certVersion;
  }

  @Override
  public String toString() {
    return "a_2{certVersion=" + certVersion + "}";
  }
}
