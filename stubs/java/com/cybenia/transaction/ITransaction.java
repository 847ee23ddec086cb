// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.cybenia.transaction;

import com.cybenia.database.DatabaseWrapper;

/** Work run inside a database transaction, producing a result of type R. */
public interface ITransaction<R> {
    R execute(DatabaseWrapper wrapper);
}
