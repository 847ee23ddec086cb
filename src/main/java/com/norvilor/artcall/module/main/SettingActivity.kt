/*
 * Shows the stored torch choice in a switch and writes each change straight back to SettingSp, so
 * there is no separate save step.
 */
package com.norvilor.artcall.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Switch
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.utils.sp.SettingSp
import com.happy.dailyshow.app.R

/**
 * The call-screen torch switch; PhoneShowActivity reads the same setting when a call rings.
 */
class SettingActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_setting)
        val flashSwitch = findViewById<Switch>(R.id.sw_flash)
        // The stored state is applied before the listener is attached, so loading it does not
        // trigger a write back.
        flashSwitch.isChecked = SettingSp.isFlashNeedOpen()
        flashSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingSp.saveFlashNeedOpen(isChecked)
        }
    }

    /**
     * This screen handles no bus events.
     */
    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }
}
