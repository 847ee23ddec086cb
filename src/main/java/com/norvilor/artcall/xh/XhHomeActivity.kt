/*
 * Home screen that shows one text fetched through XhPresenter, lets the user copy it, and opens
 * either the settings screen or a detail screen for one of eight ApiEnum categories. initLogic
 * inflates the layout, wires the click handlers, then asks the presenter for API_PYQWA data. The
 * presenter answers through showView, which places the first item's content in the text view. The
 * layout comes from the app's R class, while view ids are looked up through the FlashR alias.
 */
package com.norvilor.artcall.xh

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.norvilor.artcall.jk.IActionListeners
import com.norvilor.artcall.module.api.XhBean
import com.norvilor.artcall.module.api.XhPresenter
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.module.main.SettingActivity
import com.happy.dailyshow.app.R
import com.eltaria.flash.phone.callerscreen.color.led.flashlight.R as FlashR

class XhHomeActivity : BaseActivity(), IActionListeners.ViewAction {


    private var presenter: XhPresenter? = null


    companion object {


        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, XhHomeActivity::class.java))
        }

    }


    /**
     * Order matters here: the layout must exist before initView looks up views, and handlers are
     * wired before any data is requested.
     */
    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_xh_home)
        initView()
        getData()

    }

    /**
     * The activity registers itself as the presenter's view before requesting, so the reply can
     * reach showView.
     */
    private fun getData() {
        presenter = XhPresenter()
        presenter?.setViewAction(this)
        presenter?.getData(ApiEnum.API_PYQWA)

    }

    private fun initView() {


        findViewById<TextView>(FlashR.id.copy_tx).setOnClickListener {

            // The text view is read at click time, so this copies whatever showView last placed
            // there.
            copyContentToClipboard(findViewById<TextView>(FlashR.id.pyq_tx).text.toString(), this)
        }


        findViewById<RelativeLayout>(FlashR.id.setting_rl).setOnClickListener {
            SettingActivity.startActivity(this)
        }


        // Each of the eight image views maps to one ApiEnum: ly1 opens JDTC details and ly8 opens
        // TWQH.
        findViewById<ImageView>(FlashR.id.ly1).setOnClickListener {
            toDetail(ApiEnum.API_JDTC)
        }


        findViewById<ImageView>(FlashR.id.ly2).setOnClickListener {
            toDetail(ApiEnum.API_DJT)
        }


        findViewById<ImageView>(FlashR.id.ly3).setOnClickListener {
            toDetail(ApiEnum.API_CHP)
        }



        findViewById<ImageView>(FlashR.id.ly4).setOnClickListener {
            toDetail(ApiEnum.API_TGRJ)
        }


        findViewById<ImageView>(FlashR.id.ly5).setOnClickListener {
            toDetail(ApiEnum.API_NJJZW)
        }

        findViewById<ImageView>(FlashR.id.ly6).setOnClickListener {
            toDetail(ApiEnum.API_NRYJ)
        }

        findViewById<ImageView>(FlashR.id.ly7).setOnClickListener {
            toDetail(ApiEnum.API_LRXH)
        }

        findViewById<ImageView>(FlashR.id.ly8).setOnClickListener {
            toDetail(ApiEnum.API_TWQH)
        }


    }


    override fun onPieMessageFetch(event: ArtMessageEvent) {

    }

    fun toDetail(apiEnum: ApiEnum) {
        XhDetailActivity.start(this, apiEnum)

    }

    /**
     * Only oj is used; type and apiEnum are ignored. The cast is unchecked, so the elements are
     * assumed to be XhBean. runOnUiThread runs the text update on the main thread whichever thread
     * calls this, and an empty list leaves the text unchanged.
     */
    override fun showView(type: String, apiEnum: ApiEnum, oj: Any) {

        val list = oj as List<XhBean>
        if (list.isNotEmpty()) {
            runOnUiThread {
                findViewById<TextView>(FlashR.id.pyq_tx).text = list[0].content
            }
        }

    }


    /**
     * Works like the adapter's copy helper, except that the toast is shown through this activity
     * rather than the passed context.
     */
    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_LONG).show()
    }


}
