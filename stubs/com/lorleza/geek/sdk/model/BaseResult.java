// Stand-in for the Geek SDK model class BaseResult: a result code with its message.
package com.lorleza.geek.sdk.model;

public class BaseResult {
    public int code;
    public String message;
}
