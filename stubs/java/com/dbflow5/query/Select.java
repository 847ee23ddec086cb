// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** The SELECT part of a query; from() names the model class whose table is read. */
public final class Select {
    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(columns, table);
    }

    /** For Kotlin callers passing {@code Model::class}. */
    public <T> Where<T> from(KClass<T> table) {
        return from(JvmClassMappingKt.getJavaClass(table));
    }
}
