/*
 * Wraps the DBFlow database named by ArtDataBase.NAME to store and read VideoInfoBean rows. The
 * batch save and the list query run asynchronously and report through optional callbacks. The
 * lookup by file name runs on the caller's thread and returns null on any exception.
 */
package com.norvilor.artcall.module.db

import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.bean.VideoInfoBean_Table
import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import com.dbflow5.query.OrderBy
import com.dbflow5.query.SQLite
import com.dbflow5.transaction.FastStoreModelTransaction
import com.dbflow5.transaction.Transaction

@Suppress("unused")
object ArtDB {
    /**
     * Looked up once, on first access to ArtDB, and shared by all three methods.
     */
    private val dbFlowDatabase: DBFlowDatabase = FlowManager.getDatabase(ArtDataBase.NAME)

    fun saveVideoInfoList(
        list: ArrayList<VideoInfoBean>,
        error: ((transaction: Transaction<Long>, throwable: Throwable) -> Unit)? = null,
        success: ((transaction: Transaction<Long>, long: Long) -> Unit)? = null
    ) {
        // One save transaction inserts or updates every bean of the list in a single batch.
        val saveList =
            FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(VideoInfoBean::class.java)).addAll(list).build()
        dbFlowDatabase.beginTransactionAsync(saveList).execute(error = error, success = success)
    }

    fun getVideoInfoList(
        success: ((transaction: Transaction<MutableList<VideoInfoBean>>, mutableList: MutableList<VideoInfoBean>) -> Unit)? = null
    ) {
        SQLite.select()
            .from(VideoInfoBean::class)
            .orderBy(OrderBy.fromProperty(VideoInfoBean_Table.update_time).descending())
            .async(dbFlowDatabase) { databaseWrapper ->
                try {
                    queryList(databaseWrapper)
                } catch (e: Exception) {
                    // A thrown query becomes an empty list, so the success callback still receives
                    // a list.
                    arrayListOf<VideoInfoBean>()
                }
            }.execute(error = { transaction, _ ->
                // On failure, report an empty list to the success callback
                success?.invoke(
                    transaction,
                    arrayListOf<VideoInfoBean>()
                )
            }, success = success)
    }

    fun getVideoInfoByFileName(fileName: String): VideoInfoBean? {
        // Returns null both when no row has this file name and when the query throws.
        return try {
            SQLite.select()
                .from(VideoInfoBean::class)
                .where(VideoInfoBean_Table.file_name.eq(fileName))
                .querySingle(dbFlowDatabase)
        } catch (e: Exception) {
            null
        }
    }
}
