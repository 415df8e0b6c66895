/* Stand-in for LiteOrm's com.litesuits.orm.db.model.ColumnsValue: the columns (field names) and values an update writes. */
package com.litesuits.orm.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnsValue {

    public final Map<String, Object> values;

    public ColumnsValue(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }
}
