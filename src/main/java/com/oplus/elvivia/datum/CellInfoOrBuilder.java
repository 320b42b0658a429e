/*
 * Read-only accessors for a cell-info message and its builder: plain and encrypted cell text, a
 * slot number and a mobile-data switch flag.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface CellInfoOrBuilder extends MessageOrBuilder {
    String getCellInfo();

    ByteString getCellInfoBytes();

    String getEncryptedCellInfo();

    ByteString getEncryptedCellInfoBytes();

    boolean getMobileDataSwitch();

    int getSlot();

    boolean hasCellInfo();

    boolean hasEncryptedCellInfo();

    boolean hasMobileDataSwitch();

    boolean hasSlot();
}
