// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query;

import com.dbflow5.query.property.IProperty;

/** An ORDER BY term; ascending unless descending() is called. */
public class OrderBy {
    private final String column;
    private boolean descending;

    private OrderBy(String column) {
        this.column = column;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getName());
    }

    public OrderBy descending() {
        descending = true;
        return this;
    }

    @Override
    public String toString() {
        return column + (descending ? " DESC" : " ASC");
    }
}
