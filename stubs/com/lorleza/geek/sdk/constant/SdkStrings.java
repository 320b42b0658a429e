// Stand-in for the Geek SDK's hidden strings (SdkStrings). They stay hidden: none is decoded or
// filled in, each is the empty string.
package com.lorleza.geek.sdk.constant;

public final class SdkStrings {
    private SdkStrings() {
    }

    public static final String sdkString194 = "";
    public static final String sdkString195 = "";
    public static final String sdkString196 = "";
    public static final String sdkString201 = "";
    public static final String sdkString202 = "";
    public static final String sdkString203 = "";
    public static final String sdkString214 = "";
    public static final String sdkString217 = "";
    public static final String sdkString227 = "";
    public static final String sdkString228 = "";
    public static final String sdkString229 = "";
    public static final String sdkString230 = "";
    public static final String sdkString250 = "";
    public static final String sdkString260 = "";
}
