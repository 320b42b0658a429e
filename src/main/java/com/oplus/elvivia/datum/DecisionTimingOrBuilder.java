/*
 * Read-only accessors for a decision-timing message and its builder: recall, sort and cost
 * durations in milliseconds, plus a repeated list of decision records.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface DecisionTimingOrBuilder extends MessageOrBuilder {
    long getCostTimeMills();

    long getRecallTimeMills();

    /**
     * Indexed access into the record list; valid indexes run from zero to getRecordCount minus
     * one.
     */
    DecisionRecord getRecord(int i);

    int getRecordCount();

    List<DecisionRecord> getRecordList();

    IntentInfoOrBuilder2 getRecordOrBuilder(int i);

    List<? extends IntentInfoOrBuilder2> getRecordOrBuilderList();

    long getSortTimeMills();

    boolean hasCostTimeMills();

    boolean hasRecallTimeMills();

    boolean hasSortTimeMills();
}
