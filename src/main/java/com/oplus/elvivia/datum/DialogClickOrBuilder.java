/*
 * Accessors for a dialog click state and an event id, each with a has check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface DialogClickOrBuilder extends MessageOrBuilder {
    int getDialogClickState();

    int getEventId();

    boolean hasDialogClickState();

    boolean hasEventId();
}
