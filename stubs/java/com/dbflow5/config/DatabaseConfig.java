// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.config;

import com.dbflow5.database.AndroidSQLiteOpenHelper;
import com.dbflow5.database.DatabaseCallback;

/** Which database class to open, under which file name, through which open helper. */
public final class DatabaseConfig {

    /** Makes the open helper for a database; Kotlin callers pass a lambda. */
    public interface OpenHelperCreator {
        AndroidSQLiteOpenHelper createHelper(DBFlowDatabase database, DatabaseCallback callback);
    }

    final Class<?> databaseClass;
    final OpenHelperCreator openHelperCreator;
    final String databaseName;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        openHelperCreator = builder.openHelperCreator;
        databaseName = builder.databaseName;
    }

    public static Builder builder(Class<?> databaseClass, OpenHelperCreator openHelperCreator) {
        return new Builder(databaseClass, openHelperCreator);
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private final OpenHelperCreator openHelperCreator;
        private String databaseName;

        private Builder(Class<?> databaseClass, OpenHelperCreator openHelperCreator) {
            this.databaseClass = databaseClass;
            this.openHelperCreator = openHelperCreator;
        }

        /** The database file name; defaults to the database class's simple name. */
        public Builder databaseName(String name) {
            databaseName = name;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
