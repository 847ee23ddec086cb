// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query.property;

import com.dbflow5.StringUtils;
import com.dbflow5.query.Operator;

/** A column holding values of type T in the model. */
public class Property<T> implements IProperty {
    protected final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = StringUtils.quoteIfNeeded(name);
    }

    @Override
    public String getName() {
        return name;
    }

    /** {@code column = ?} with {@code value} bound; a null value gives {@code column IS NULL}. */
    public Operator eq(T value) {
        return new Operator(name, toDatabaseValue(value));
    }

    /** The value as stored in the column; type-converted properties override this. */
    protected Object toDatabaseValue(T value) {
        return value;
    }
}
