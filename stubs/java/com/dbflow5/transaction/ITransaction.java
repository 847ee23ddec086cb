// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.transaction;

import com.dbflow5.database.DatabaseWrapper;

/** Work run inside a database transaction, producing a result of type R. */
public interface ITransaction<R> {
    R execute(DatabaseWrapper wrapper);
}
