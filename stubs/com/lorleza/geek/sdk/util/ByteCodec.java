// Stand-in for the Geek SDK's second hidden-string decoder (ByteCodec): decodes nothing.
package com.lorleza.geek.sdk.util;

public final class ByteCodec {
    private ByteCodec() {
    }

    public static String decode(byte[] bytes) {
        return "";
    }
}
