/*
 * Declares an empty final class with no members or methods.
 */
package com.lorvirel.crypto.proto;

public final class ProtoUtils {
}
