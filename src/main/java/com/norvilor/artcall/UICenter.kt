/*
 * Static entry points that start the app's screens from Kotlin or Java. Each either forwards to
 * the target activity's own starter or builds a plain intent, so callers need only a Context and
 * the screen's arguments.
 */
package com.norvilor.artcall

import android.content.Context
import android.content.Intent
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.home.ArtDetailActivity
import com.norvilor.artcall.module.main.MainActivity
import com.norvilor.artcall.module.phone.PhoneShowActivity

object UICenter {

    @JvmStatic
    fun startMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    @JvmStatic
    fun startArtDetail(context: Context, index: Int, videoInfoBean: VideoInfoBean) {
        ArtDetailActivity.start(context, index, videoInfoBean)
    }

    @JvmStatic
    fun startPhoneShow(context: Context, number: String, statue: Int) {
        PhoneShowActivity.start(context, number, statue)
    }
}
