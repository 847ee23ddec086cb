/*
 * Base for the app's screens. onCreate registers the activity on ArtEventBus before it calls the
 * subclass's initLogic. Bus events reach onPieMessageFetch on the main thread. onDestroy
 * unregisters the activity and drops pending handler work.
 */
package com.norvilor.artcall.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : FragmentActivity() {

    val context: Context
        get() = this

    val activity: Activity
        get() = this

    /**
     * A main-thread handler whose posts are all removed in onDestroy, so delayed work does not run
     * after the screen is gone.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because registration comes before initLogic, events posted during setup already reach
        // the subclass.
        ArtEventBus.register(this)
        initLogic(savedInstanceState)
    }

    abstract fun initLogic(savedInstanceState: Bundle?)

    abstract fun onPieMessageFetch(event: ArtMessageEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArtMessageEvent) {
        onPieMessageFetch(event)
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    override fun onDestroy() {
        ArtEventBus.unRegister(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
