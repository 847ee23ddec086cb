// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;

/**
 * Opens the file named by the database's configured name at its declared version and creates
 * every registered table on first open. There are no migrations: an upgrade keeps the tables.
 */
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {
    private final DBFlowDatabase database;

    public AndroidSQLiteOpenHelper(Context context, DBFlowDatabase database, DatabaseCallback callback) {
        super(context, database.getDatabaseName(), null, database.getDatabaseVersion());
        this.database = database;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(database.isForeignKeysSupported());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : database.getModelAdapters()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS: adds tables new in this version, leaves existing ones.
        onCreate(db);
    }
}
