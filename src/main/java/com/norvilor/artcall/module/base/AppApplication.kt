package com.norvilor.artcall.module.base

import android.app.Application

import cn.jzvd.Jzvd

import com.norvilor.artcall.module.db.ArtDataBase
import com.norvilor.artcall.utils.LuckAppMemoryCall
import com.norvilor.artcall.utils.ScreenUtil
import com.cybenia.config.DBFlowDatabase
import com.cybenia.config.DatabaseConfig
import com.cybenia.config.FlowConfig
import com.cybenia.config.FlowManager
import com.cybenia.database.AndroidSQLiteOpenHelper
import com.cybenia.database.DatabaseCallback
import com.downloader.PRDownloader

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first so code run later in startup can read ArtCache.context.
        ArtCache.context = this
        // The database must be initialised here before any DBFlow query runs.
        FlowManager.init(FlowConfig.Builder(applicationContext)
            .database(
                DatabaseConfig.builder(ArtDataBase::class.java) { openHelper: DBFlowDatabase, callback: DatabaseCallback? ->
                    AndroidSQLiteOpenHelper(applicationContext, openHelper, callback)
                    }
            .databaseName("ArtDataBase")
            .build()).build())
        ScreenUtil.init(this)
        PRDownloader.initialize(applicationContext)
        // Playback position is not saved, and the mobile-data tip counts as already shown.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        Jzvd.setVideoImageDisplayType(2)
        registerComponentCallbacks(LuckAppMemoryCall())
    }
}
