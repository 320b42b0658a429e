// Stand-in for the Geek SDK's hidden-string decoder (ByteStringDecoder). The SDK's hidden strings
// stay hidden: nothing is decoded, every call gives the empty string.
package com.lorleza.geek.sdk.util;

public final class ByteStringDecoder {
    private ByteStringDecoder() {
    }

    public static String decode(byte[] bytes) {
        return "";
    }
}
