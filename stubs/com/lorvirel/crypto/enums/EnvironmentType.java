// Stand-in for AndesCryptoKit's environment enum (com.lorvirel.crypto.enums.EnvironmentType).
package com.lorvirel.crypto.enums;

public enum EnvironmentType {
  TEST,
  PRODUCT
}
