/*
 * Read-only view of a cell record: integer cid, lac and rssi plus string mnc and type, with
 * ByteString forms and has-methods for presence.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface CellInfoOrBuilder2 extends MessageOrBuilder {
    int getCid();

    int getLac();

    String getMnc();

    ByteString getMncBytes();

    int getRssi();

    String getType();

    ByteString getTypeBytes();

    boolean hasCid();

    boolean hasLac();

    boolean hasMnc();

    boolean hasRssi();

    boolean hasType();
}
