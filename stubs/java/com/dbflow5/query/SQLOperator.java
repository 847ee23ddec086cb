// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query;

import java.util.List;

/** A condition of a WHERE clause. */
public interface SQLOperator {
    /** Appends the condition's SQL, with {@code ?} for each value, and adds the values to {@code args}. */
    void appendTo(StringBuilder sql, List<String> args);
}
