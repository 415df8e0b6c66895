/* Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder: a query of one entity class with "column = value" conditions. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    public final Class<T> entityClass;
    public final List<String> columns = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public QueryBuilder(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /** Adds a condition; several conditions are joined with AND. */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        columns.add(column);
        values.add(value);
        return this;
    }
}
