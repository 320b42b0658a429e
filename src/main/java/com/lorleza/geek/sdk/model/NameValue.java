/*
 * A plain pair of string fields with no behaviour.
 */
package com.lorleza.geek.sdk.model;

public final class NameValue {
    public String name;
    public String value;
}
