/*
 * Defines fixed, unmodifiable lists of event codes built from inclusive integer ranges.
 */
package com.oplus.elvivia.internal.api.datalink.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataLinkEvent {
    /**
     * Both bounds are inclusive, so 0 to 41 gives 42 codes.
     */
    public static final List<Integer> COLLECTOR_EVENTS = listBetween(0, 41);
    public static final List<Integer> USER_PROFILE_LABEL_EVENTS = listBetween(301, 339);
    public static final List<Integer> AI_ABILITY_EVENTS = listBetween(500, 525);
    public static final List<Integer> ASSOCIATION_MINING_EVENTS = listBetween(401, 411);

    /**
     * Returns an unmodifiable view, so add or remove on it throws UnsupportedOperationException.
     */
    private static List<Integer> listBetween(int start, int end) {
        List<Integer> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        return Collections.unmodifiableList(list);
    }
}
