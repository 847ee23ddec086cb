/*
 * Declares the DBFlow database that ArtDB opens through NAME, with VERSION as its schema version.
 */
package com.norvilor.artcall.module.db

import com.dbflow5.annotation.Database
import com.dbflow5.config.DBFlowDatabase

@Database(name = ArtDataBase.NAME, version = ArtDataBase.VERSION, isKotlinObject = true)
abstract class ArtDataBase : DBFlowDatabase() {
    companion object {
        //数据库名称
        const val NAME = "ArtDataBase"
        //数据库版本号
        const val VERSION = 1
    }
}
