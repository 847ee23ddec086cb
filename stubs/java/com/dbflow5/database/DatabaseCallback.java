// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.database;

/** Passed through the open-helper factory; the project registers no callbacks, so it has no hooks. */
public interface DatabaseCallback {
}
