/*
 * Sets up a home screen. On setup it inflates the layout, hands itself to an XhPresenter as the
 * view action and asks it for three ApiEnum data sets. It then wires eight buttons to
 * JkDetailActivity and one frame to SettingActivity. Presenter results arrive through showView,
 * which only logs which ApiEnum answered and does not read the returned object.
 */
package com.norvilor.artcall.jk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.FrameLayout
import com.norvilor.artcall.module.api.XhPresenter
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.module.main.SettingActivity
import com.norvilor.artcall.xh.ApiEnum
import com.happy.dailyshow.app.R

class JkHomeActivity : BaseActivity(), IActionListeners.ViewAction {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, JkHomeActivity::class.java))
        }
    }

    /**
     * Created in initLogic. It is nullable, so the safe calls through it do nothing until it is
     * set.
     */
    private var presenter:XhPresenter ?= null

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_jk_main)
        presenter = XhPresenter()
        presenter?.setViewAction(this)
        presenter?.getData(ApiEnum.API_CHP)
        presenter?.getData(ApiEnum.API_DJT)
        presenter?.getData(ApiEnum.API_JDTC)

        // Buttons t1 to t4 pass first arguments "0" to "3" with second argument "0". Buttons t5 to
        // t8 repeat "0" to "3" with "1", so each of the eight argument pairs is opened by exactly
        // one button.
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t1).setOnClickListener {
            JkDetailActivity.start(this,"0","0")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t2).setOnClickListener {
            JkDetailActivity.start(this,"1","0")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t3).setOnClickListener {
            JkDetailActivity.start(this,"2","0")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t4).setOnClickListener {
            JkDetailActivity.start(this,"3","0")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t5).setOnClickListener {
            JkDetailActivity.start(this,"0","1")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t6).setOnClickListener {
            JkDetailActivity.start(this,"1","1")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t7).setOnClickListener {
            JkDetailActivity.start(this,"2","1")
        }
        findViewById<Button>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.t8).setOnClickListener {
            JkDetailActivity.start(this,"3","1")
        }

        // The settings entry is a FrameLayout, not a Button, so the click listener covers the
        // whole frame.
        findViewById<FrameLayout>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.ll_setting).setOnClickListener {
            SettingActivity.startActivity(this)
        }

    }


    /**
     * Only apiEnum is logged; type and oj are ignored, so the data requested in initLogic never
     * changes what the screen shows.
     */
    override fun showView(type: String, apiEnum: ApiEnum, oj: Any) {
        Log.d("yuzhou",apiEnum.toString())
    }

    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }

}
