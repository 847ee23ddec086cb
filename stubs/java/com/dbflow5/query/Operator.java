// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query;

import java.util.List;

/** {@code column = ?}; made by Property.eq. */
public class Operator implements SQLOperator {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
            return;
        }
        sql.append(column).append("=?");
        // Bound as text; SQLite applies the column's affinity, so numbers still compare as numbers.
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
    }
}
