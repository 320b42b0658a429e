/*
 * Keeps one query per thread, keyed by thread id and held by weak reference, so a query built from
 * fixed SQL and default parameters is reused on the thread that asked for it. get2 builds a new
 * one through the subclass's createQuery only when no live query exists for the caller.
 */
package app.query3;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

abstract class QueryCache<T, Q extends Query2<T>> {
    final Map<Long, WeakReference<Q>> cache;
    final AbstractDao<T, ?> dao;
    final String sql;
    final String[] params;

    QueryCache(AbstractDao<T, ?> dao, String sql, String[] params) {
        this.dao = dao;
        this.sql = sql;
        this.params = params;
        cache = new HashMap<>();
    }

    /**
     * Builds a query for the current thread using preexisting parameters. The returned query is reusable on the same thread.
     */
    Q get2() {
        long threadId = Thread.currentThread().getId();
        synchronized (cache) {
            WeakReference<Q> queryRef = cache.get(threadId);
            Q query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                // Drops entries whose query has already been collected.
                cleanUp();
                query = createQuery();
                cache.put(threadId, new WeakReference<>(query));
            } else {
                // On reuse, the default parameters are copied back so values set by an earlier run
                // are reset.
                System.arraycopy(params, 0, query.parameters, 0, params.length);
            }
            return query;
        }
    }

    void cleanUp() {
        synchronized (cache) {
            Iterator<Map.Entry<Long, WeakReference<Q>>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, WeakReference<Q>> entry = iterator.next();
                if (entry.getValue().get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    protected abstract Q createQuery();
}
