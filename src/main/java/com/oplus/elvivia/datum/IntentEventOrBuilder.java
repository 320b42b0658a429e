/*
 * Read access to an intent event: card type and event strings with byte forms, an event code, and
 * a nested Intent or its OrBuilder view.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface IntentEventOrBuilder extends MessageOrBuilder {
    String getCardType();

    ByteString getCardTypeBytes();

    String getEvent();

    ByteString getEventBytes();

    int getEventCode();

    Intent getIntent();

    IntentOrBuilder getIntentOrBuilder();

    boolean hasCardType();

    boolean hasEvent();

    boolean hasEventCode();

    boolean hasIntent();
}
