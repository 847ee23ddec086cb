// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.config;

import com.dbflow5.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry filled in by the generated {@code GeneratedDatabaseHolder}: type converters by model
 * field class, and a factory for each database class.
 */
public abstract class DatabaseHolder {

    /** Builds a database; the generated database classes take the holder in their constructor. */
    public interface DatabaseFactory {
        DBFlowDatabase create(DatabaseHolder holder);
    }

    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseFactory> databaseFactories = new HashMap<>();

    /** Returns the converter registered for {@code clazz}, or null. */
    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    protected void putTypeConverter(Class<?> clazz, TypeConverter converter) {
        typeConverters.put(clazz, converter);
    }

    protected void putDatabase(Class<?> databaseClass, DatabaseFactory factory) {
        databaseFactories.put(databaseClass, factory);
    }

    DatabaseFactory getDatabaseFactory(Class<?> databaseClass) {
        return databaseFactories.get(databaseClass);
    }
}
