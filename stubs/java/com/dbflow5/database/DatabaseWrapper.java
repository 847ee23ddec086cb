// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.database;

/** The operations queries and transactions run against an open database. */
public interface DatabaseWrapper {
    /** Runs a SELECT; {@code args} are bound to the {@code ?} placeholders in order. */
    FlowCursor rawQuery(String sql, String[] args);

    DatabaseStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
