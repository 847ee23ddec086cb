// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.config;

import android.database.sqlite.SQLiteDatabase;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.database.AndroidSQLiteOpenHelper;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.transaction.ITransaction;
import com.dbflow5.transaction.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One database: its tables' adapters and, once FlowManager.init has run, its open helper. It is
 * itself the DatabaseWrapper that queries run on; the file is opened on first use.
 */
public abstract class DBFlowDatabase implements DatabaseWrapper {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private String databaseName;
    private AndroidSQLiteOpenHelper openHelper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    /** Not acted on: this stand-in keeps no backup copy. */
    public abstract boolean backupEnabled();

    /** Not acted on: this stand-in runs no integrity checks. */
    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        modelAdapters.put(adapter.getTable(), adapter);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public Collection<ModelAdapter<?>> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    /** Wraps {@code transaction}; nothing runs until the builder's execute. */
    public <R> Transaction.Builder<R> beginTransactionAsync(ITransaction<R> transaction) {
        return new Transaction.Builder<>(transaction, this);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    /** Called by FlowManager.init; a later init closes the old helper and uses the new one. */
    synchronized void open(String name, DatabaseConfig.OpenHelperCreator creator) {
        if (openHelper != null) {
            openHelper.close();
        }
        databaseName = name;
        openHelper = creator.createHelper(this, null);
    }

    private synchronized SQLiteDatabase db() {
        if (openHelper == null) {
            throw new IllegalStateException("FlowManager.init has not opened " + getClass().getName());
        }
        return openHelper.getWritableDatabase();
    }

    @Override
    public FlowCursor rawQuery(String sql, String[] args) {
        return new FlowCursor(db().rawQuery(sql, args));
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(db().compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        db().beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db().endTransaction();
    }
}
