// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.config;

import com.dbflow5.adapter.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/** Opens the configured databases and finds databases and model adapters for callers. */
public final class FlowManager {
    private static final String HOLDER_CLASS = "com.dbflow5.config.GeneratedDatabaseHolder";

    private static DatabaseHolder holder;
    /** Keyed by database class; kept across init calls so references held by callers stay valid. */
    private static final Map<Class<?>, DBFlowDatabase> databases = new LinkedHashMap<>();

    private FlowManager() {
    }

    /**
     * Loads the generated holder by reflection, builds each configured database through the
     * holder's factory (once per process) and opens it under its configured name. Calling init
     * again reopens the same database objects with the new configuration.
     */
    public static synchronized void init(FlowConfig config) {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
            }
        }
        for (DatabaseConfig dbConfig : config.databaseConfigs) {
            DBFlowDatabase database = databases.get(dbConfig.databaseClass);
            if (database == null) {
                DatabaseHolder.DatabaseFactory factory = holder.getDatabaseFactory(dbConfig.databaseClass);
                if (factory == null) {
                    throw new IllegalArgumentException("No database registered for " + dbConfig.databaseClass);
                }
                database = factory.create(holder);
                databases.put(dbConfig.databaseClass, database);
            }
            String name = dbConfig.databaseName != null
                    ? dbConfig.databaseName : dbConfig.databaseClass.getSimpleName();
            database.open(name, dbConfig.openHelperCreator);
        }
    }

    public static synchronized DBFlowDatabase getDatabase(String databaseName) {
        for (DBFlowDatabase database : databases.values()) {
            if (databaseName.equals(database.getDatabaseName())) {
                return database;
            }
        }
        throw new IllegalStateException("Database " + databaseName + " is not open; call FlowManager.init first");
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DBFlowDatabase database : databases.values()) {
            ModelAdapter<T> adapter = database.getModelAdapterForTable(table);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No model adapter for " + table + "; call FlowManager.init first");
    }

    /** The same adapter as getModelAdapter. */
    public static <T> ModelAdapter<T> getRetrievalAdapter(Class<T> table) {
        return getModelAdapter(table);
    }
}
