// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.query.property;

/** A column of a table. */
public interface IProperty {
    /** The column name, backtick-quoted. */
    String getName();
}
