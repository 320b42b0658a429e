/*
 * Sorts files newest first by comparing their lastModified times in reverse order.
 */
package com.oplus.elvivia.internal.api.mdp;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders files by last modified time, newest first.
 */
public class MdpLastModifiedComparator implements Comparator<File>, Serializable {

    /**
     * unique identification
     */
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(File o1, File o2) {
        // A null on either side compares as equal instead of throwing.
        if (o1 == null || o2 == null) {
            return 0;
        }

        return Long.compare(o2.lastModified(), o1.lastModified());
    }
}
