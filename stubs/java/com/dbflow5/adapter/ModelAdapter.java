// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.adapter;

import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

/** Maps one model class to its table; the generated {@code *_Table} classes extend it. */
public abstract class ModelAdapter<T> {

    /** The database is passed to each operation, so the adapter does not keep it. */
    public ModelAdapter(DBFlowDatabase database) {
    }

    public abstract Class<T> getTable();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String name);

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getSaveStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract T loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper);

    /**
     * Inserts or replaces the model's row: the save statement with the insert bindings.
     * Returns the row id, or -1 if nothing was written.
     */
    public long save(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getSaveStatementQuery());
        try {
            bindToInsertStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
