/*
 * Read access to an app card event: card type, app list and clicked app as strings, each also as
 * UTF-8 bytes, plus an event code.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AppCardEventOrBuilder extends MessageOrBuilder {
    String getAppList();

    ByteString getAppListBytes();

    String getCardType();

    ByteString getCardTypeBytes();

    String getClickApp();

    ByteString getClickAppBytes();

    int getEventCode();

    boolean hasAppList();

    boolean hasCardType();

    boolean hasClickApp();

    boolean hasEventCode();
}
