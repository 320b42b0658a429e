package com.lorleza.geek.sdk.database;

/**
 * 查询结果回调
 */
public interface ResultCallback {
    /**
     * 查询回调
     * 
     * @param isEmpty
     *            结果是否为空
     * @param result
     *            返回结果
     * @param isCached
     *            该结果是否来自缓存
     * @param cacheStatus
     *            缓存状态码
     * @param cacheAge
     *            缓存时间
     */
    void onResult(boolean isEmpty, String result, boolean isCached, int cacheStatus, int cacheAge);
}
