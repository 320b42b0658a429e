// Stand-in for the Geek SDK's log translator hook (IParser).
package com.lorleza.geek.sdk;

public interface IParser {
    String translateLog(String input);
}
