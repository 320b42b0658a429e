package com.lorleza.geek.sdk.model;

import android.util.LruCache;

/**
 * Class: CellCache
 * 描述: CellId 到简化 CellSample 的缓存。
 */
public final class CellCache {
    /*-----------------------------------------------------------
     * 属性定义
     *------------------------------------------------------------*/
    public final LruCache<Integer, CellSample> cache;

    /**
     * Keyed by an int cell id, with the size fixed at 30 for every instance.
     */
    public CellCache() {
        cache = new LruCache<>(30);
    }
}
