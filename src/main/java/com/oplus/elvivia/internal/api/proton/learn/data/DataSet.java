/*
 * Wraps a list of entries as a training dataset; the list reference is stored and returned as
 * given.
 */
package com.oplus.elvivia.internal.api.proton.learn.data;

import java.util.List;

/**
 * Class for dataset.
 *
 */
public class DataSet<T> {
    private final List<T> dataList;

    public DataSet(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
