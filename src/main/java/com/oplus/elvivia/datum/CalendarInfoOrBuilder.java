/*
 * Read access to a day's calendar data: lunar and solar term strings, each also as bytes, plus an
 * official off-day flag.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface CalendarInfoOrBuilder extends MessageOrBuilder {
    String getLunar();

    ByteString getLunarBytes();

    boolean getOfficialOffDay();

    String getSolarTerm();

    ByteString getSolarTermBytes();

    boolean hasLunar();

    boolean hasOfficialOffDay();

    boolean hasSolarTerm();
}
