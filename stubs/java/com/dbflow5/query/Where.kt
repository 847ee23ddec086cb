// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
// Kotlin, so that async's block can take the query as its receiver.
package com.dbflow5.query

import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import com.dbflow5.database.DatabaseWrapper
import com.dbflow5.database.FlowCursor
import com.dbflow5.transaction.ITransaction
import com.dbflow5.transaction.Transaction

/** A query on the table of model class [table]; values in conditions are bound, never inlined. */
class Where<T : Any>(private val columns: String, private val table: Class<T>) {
    private val conditions = ArrayList<SQLOperator>()
    private val orderBys = ArrayList<OrderBy>()

    /** Adds conditions, joined with AND to any already given. */
    fun where(vararg conditions: SQLOperator): Where<T> = apply { this.conditions.addAll(conditions) }

    fun orderBy(orderBy: OrderBy): Where<T> = apply { orderBys.add(orderBy) }

    fun queryList(wrapper: DatabaseWrapper): MutableList<T> = query(wrapper, columns, null).use { cursor ->
        val adapter = FlowManager.getModelAdapter(table)
        val list = ArrayList<T>()
        while (cursor.moveToNext()) list.add(adapter.loadFromCursor(cursor, wrapper))
        list
    }

    /** The first matching row, or null. */
    fun querySingle(wrapper: DatabaseWrapper): T? = query(wrapper, columns, 1).use { cursor ->
        if (cursor.moveToFirst()) FlowManager.getModelAdapter(table).loadFromCursor(cursor, wrapper) else null
    }

    /** True if at least one row matches. */
    fun hasData(wrapper: DatabaseWrapper): Boolean = query(wrapper, "1", 1).use { it.moveToFirst() }

    /** Runs [block] with this query as receiver in a background transaction on [database]. */
    fun <R> async(database: DBFlowDatabase, block: Where<T>.(DatabaseWrapper) -> R): Transaction.Builder<R> =
        database.beginTransactionAsync(ITransaction<R> { wrapper -> block(this, wrapper) })

    private fun query(wrapper: DatabaseWrapper, select: String, limit: Int?): FlowCursor {
        val args = ArrayList<String>()
        val sql = StringBuilder("SELECT ").append(select).append(" FROM ")
            .append(FlowManager.getModelAdapter(table).tableName)
        conditions.forEachIndexed { i, condition ->
            sql.append(if (i == 0) " WHERE " else " AND ")
            condition.appendTo(sql, args)
        }
        if (orderBys.isNotEmpty()) sql.append(" ORDER BY ").append(orderBys.joinToString(", "))
        if (limit != null) sql.append(" LIMIT ").append(limit)
        return wrapper.rawQuery(sql.toString(), args.toTypedArray())
    }
}
