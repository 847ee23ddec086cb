// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query;

/** Entry point of the query builder. */
public final class SQLite {
    private SQLite() {
    }

    /** SELECT * ... */
    public static Select select() {
        return new Select("*");
    }

    /** SELECT COUNT(*) ... */
    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
