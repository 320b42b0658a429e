// Stand-in for AndesCryptoKit's ConfigureEntity: the environment and the server's RSA public key
// (X.509, Base64) that a scheme is built with.
package com.lorvirel.crypto.entity;

import com.lorvirel.crypto.enums.EnvironmentType;

public final class ConfigureEntity {

  private final EnvironmentType environmentType;
  private final String publicKey;

  private ConfigureEntity(Builder builder) {
    this.environmentType = builder.environmentType;
    this.publicKey = builder.publicKey;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public EnvironmentType getEnvironmentType() {
    return environmentType;
  }

  public String getPublicKey() {
    return publicKey;
  }

  public static final class Builder {
    private EnvironmentType environmentType;
    private String publicKey;

    public Builder setEnvironment(EnvironmentType environmentType) {
      this.environmentType = environmentType;
      return this;
    }

    public Builder setPublicKey(String publicKey) {
      this.publicKey = publicKey;
      return this;
    }

    public ConfigureEntity build() {
      return new ConfigureEntity(this);
    }
  }
}
