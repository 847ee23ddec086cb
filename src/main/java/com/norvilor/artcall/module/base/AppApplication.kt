/*
 * Sets up process-wide services when the app starts: the shared context, the DBFlow database,
 * screen metrics, the downloader, video player defaults and a memory callback.
 */
package com.norvilor.artcall.module.base

import android.app.Application

import cn.jzvd.Jzvd

import com.norvilor.artcall.module.db.ArtDataBase
import com.norvilor.artcall.utils.LuckAppMemoryCall
import com.norvilor.artcall.utils.ScreenUtil
import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.DatabaseConfig
import com.dbflow5.config.FlowConfig
import com.dbflow5.config.FlowManager
import com.dbflow5.database.AndroidSQLiteOpenHelper
import com.dbflow5.database.DatabaseCallback
import com.downloader.PRDownloader

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // This is set first so that any later start-up code reading ArtCache.context finds it.
        ArtCache.context = this
        // Registers ArtDataBase under ArtDataBase.NAME, opened through an Android SQLite helper
        // built from the given database and callback.
        FlowManager.init(FlowConfig.Builder(applicationContext)
            .database(
                DatabaseConfig.builder(ArtDataBase::class.java) { database: DBFlowDatabase, callback: DatabaseCallback? ->
                    AndroidSQLiteOpenHelper(applicationContext, database, callback)
                    }
            .databaseName(ArtDataBase.NAME)
            .build()).build())
        ScreenUtil.init(this)
        PRDownloader.initialize(applicationContext)
        // The Jzvd options are static, so they apply to every player created afterwards.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
        registerComponentCallbacks(LuckAppMemoryCall())
    }
}
