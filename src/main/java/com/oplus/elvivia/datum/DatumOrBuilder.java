/*
 * Read access to an upload batch: a repeated EventPacket list, plus upload start and end times
 * with presence checks.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface DatumOrBuilder extends MessageOrBuilder {
    /**
     * Valid indexes run from 0 to getItemCount() minus one.
     */
    EventPacket getItem(int i);

    int getItemCount();

    List<EventPacket> getItemList();

    EventPacketOrBuilder getItemOrBuilder(int i);

    List<? extends EventPacketOrBuilder> getItemOrBuilderList();

    long getUploadEndTime();

    long getUploadStartTime();

    boolean hasUploadEndTime();

    boolean hasUploadStartTime();
}
