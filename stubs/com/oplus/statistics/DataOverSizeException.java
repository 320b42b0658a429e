/*
 * Stand-in for com.oplus.statistics.DataOverSizeException (OEM DCS statistics SDK): thrown when a
 * batch handed to the SDK is larger than one upload may carry.
 */
package com.oplus.statistics;

public class DataOverSizeException extends Exception {
    public DataOverSizeException(String message) {
        super(message);
    }
}
