// Stand-in for the allawn cryptography SDK's envelope scene config: scene name (k), key
// negotiation (j), data cipher (g), whether the negotiated key is reused (i) and for how many
// seconds (h).
package com.allawn.cryptography.entity;

public class g_2 {

  private String scene;
  private NegotiationAlgorithmEnum negotiation;
  private EncryptAlgorithmEnum algorithm;
  private boolean reuseKey;
  private long keyExpireSeconds;

  public void k(String scene) {
    this.scene = scene;
  }

  public void j(NegotiationAlgorithmEnum negotiation) {
    this.negotiation = negotiation;
  }

  public void g(EncryptAlgorithmEnum algorithm) {
    this.algorithm = algorithm;
  }

  public void i(boolean reuseKey) {
    this.reuseKey = reuseKey;
  }

  public void h(long keyExpireSeconds) {
    this.keyExpireSeconds = keyExpireSeconds;
  }

  public String getScene() {
    return scene;
  }

  public NegotiationAlgorithmEnum getNegotiation() {
    return negotiation;
  }

  public EncryptAlgorithmEnum getAlgorithm() {
    return algorithm;
  }

  public boolean isReuseKey() {
    return reuseKey;
  }

  public long getKeyExpireSeconds() {
    return keyExpireSeconds;
  }
}
