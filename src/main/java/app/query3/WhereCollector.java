/*
 * Collects where conditions for one entity table, rejecting any property condition whose property
 * does not belong to the given DAO. Later it writes them into an SQL builder joined by AND while
 * gathering their bound values in the same order.
 */
package app.query3;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

class WhereCollector<T> {
    private final AbstractDao<T, ?> daoProperties;
    private final String tableName;
    private final List<WhereCondition> conditions;

    WhereCollector(AbstractDao<T, ?> daoProperties, String tableName) {
        this.daoProperties = daoProperties;
        this.tableName = tableName;
        conditions = new ArrayList<>();
    }

    /**
     * Adds the given conditions to the where clause. Multiple conditions are concatenated with {@code AND}.
     */
    void add(WhereCondition cond, WhereCondition... condMore) {
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition whereCondition : condMore) {
            checkCondition(whereCondition);
            conditions.add(whereCondition);
        }
    }

    void appendTo(StringBuilder builder, String tableAlias, List<Object> values) {
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is true from the second condition on, so AND goes only between
            // conditions; A, B, C give "A AND B AND C".
            if (iterator.hasPrevious()) {
                builder.append(" AND ");
            }
            WhereCondition condition = iterator.next();
            condition.appendTo(builder, tableAlias);
            // Values are appended in condition order, so they line up with the text just written
            // for each condition.
            condition.appendValuesTo(values);
        }
    }

    void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
        }
    }

    void checkProperty(Property value) {
        // With no DAO, every property is accepted.
        if (daoProperties == null) {
            return;
        }
        boolean propertyCheckOk = false;
        Property[] properties = daoProperties.getProperties();
        for (Property property : properties) {
            // Compared by identity: the very Property instance must be one of the DAO's own, not
            // an equal copy.
            if (value == property) {
                propertyCheckOk = true;
                break;
            }
        }
        if (!propertyCheckOk) {
            throw new DaoException("Property '" + value.name + "' is not part of " + daoProperties);
        }
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }
}
