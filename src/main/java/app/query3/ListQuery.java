package app.query3;

import android.database.Cursor;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * A repeatable query returning a list of entities.
 * Users must call {@link ListQuery#list()} to execute the query and return the resulting entities as a {@link List}.
 *
 * @param <T> class the entities to be returned
 */
public class ListQuery<T> extends BaseQuery<T> {
    private final ListQueryFactory<T> builder;

    /**
     * Initial values are turned into strings once. The factory then gives each calling thread its
     * own query instance.
     */
    static <T2> ListQuery<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues, int limit, int offset) {
        String[] initialValuesStr = Query2.toStringArray(initialValues);
        return new ListQueryFactory<>(dao, sql, initialValuesStr, limit, offset).get2();
    }

    private ListQuery(ListQueryFactory<T> builder, AbstractDao<T, ?> dao, String sql, String[] initialValues, int limit, int offset) {
        super(dao, sql, initialValues, limit, offset);
        this.builder = builder;
    }

    /**
     * Executes the query and returns the result as a list containing all Java objects matching the query.
     */
    public List<T> list() {
        // The query belongs to the thread that obtained it; the per-thread cache depends on this.
        checkThread();
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        return daoAccess.loadList(cursor);
    }

    private static final class ListQueryFactory<T2> extends QueryCache<T2, ListQuery<T2>> {
        private final int limit;
        private final int offset;

        ListQueryFactory(AbstractDao<T2, ?> dao, String sql, String[] initialValues, int limit, int offset) {
            super(dao, sql, initialValues);
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        protected ListQuery<T2> createQuery() {
            // Each new query gets a cloned parameter array. Setting parameters on one thread's
            // query then leaves the factory's initial values and other threads' queries unchanged.
            return new ListQuery<>(this, dao, sql, params.clone(), limit, offset);
        }
    }
}
