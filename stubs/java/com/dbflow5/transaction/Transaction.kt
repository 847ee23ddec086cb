// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
// Kotlin, so that callers can name execute's callbacks (execute(error = ..., success = ...)).
package com.dbflow5.transaction

import android.os.Handler
import android.os.Looper
import com.dbflow5.config.DBFlowDatabase
import java.util.concurrent.Executors

/**
 * One run of an [ITransaction]: the work runs on a background thread inside a database
 * transaction, then [success] or [error] is posted to the main looper. Covariant in R, so a
 * Transaction<MutableList<X>> is also a Transaction<List<X>>.
 */
class Transaction<out R> private constructor(
    private val transaction: ITransaction<out R>,
    private val database: DBFlowDatabase,
    private val error: ((Transaction<R>, Throwable) -> Unit)?,
    private val success: ((Transaction<R>, R) -> Unit)?,
) {
    private fun start() {
        EXECUTOR.execute {
            val outcome = runCatching {
                database.beginTransaction()
                try {
                    transaction.execute(database).also { database.setTransactionSuccessful() }
                } finally {
                    database.endTransaction()
                }
            }
            val main = Handler(Looper.getMainLooper())
            outcome.onSuccess { result -> success?.let { main.post { it(this, result) } } }
            outcome.onFailure { throwable -> error?.let { main.post { it(this, throwable) } } }
        }
    }

    /** Made by DBFlowDatabase.beginTransactionAsync; nothing runs until [execute]. */
    class Builder<R>(private val transaction: ITransaction<R>, private val database: DBFlowDatabase) {
        /** Starts the transaction; both callbacks are optional and run on the main thread. */
        fun execute(
            error: ((Transaction<R>, Throwable) -> Unit)? = null,
            success: ((Transaction<R>, R) -> Unit)? = null,
        ): Transaction<R> = Transaction(transaction, database, error, success).also { it.start() }
    }

    private companion object {
        /** One thread, so transactions run one after another in the order they were started. */
        val EXECUTOR = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "db-transactions").apply { isDaemon = true }
        }
    }
}
