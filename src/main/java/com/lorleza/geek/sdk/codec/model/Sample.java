/*
 * Mutable holder for one numeric reading in its public value field.
 */
package com.lorleza.geek.sdk.codec.model;

public final class Sample {

    public double value;

}
