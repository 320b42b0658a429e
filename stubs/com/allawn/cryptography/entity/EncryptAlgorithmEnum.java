// Stand-in for the allawn cryptography SDK's EncryptAlgorithmEnum: the data cipher of a scene.
package com.allawn.cryptography.entity;

public enum EncryptAlgorithmEnum {
  AES_GCM_NOPADDING_256("AES/GCM/NoPadding", 32);

  private final String transformation;
  private final int keyLength;

  EncryptAlgorithmEnum(String transformation, int keyLength) {
    this.transformation = transformation;
    this.keyLength = keyLength;
  }

  public String getTransformation() {
    return transformation;
  }

  public int getKeyLength() {
    return keyLength;
  }
}
