/*
 * Shows a snapping vertical list of text items fetched from one ApiEnum endpoint, whose name
 * arrives as the "apienum" extra that start puts on the intent. initLogic sets the layout, creates
 * the presenter and registers this activity with it. It then runs getData, which styles the title
 * and status bar, sets the image and sends the requests, and after that initView, which attaches
 * an adapter over mAnswerList. Each answer comes back through the three-argument showView and is
 * appended to that shared list. Reaching the bottom of the list shows a single reused toast.
 */
package com.norvilor.artcall.xh

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.norvilor.artcall.jk.IActionListener
import com.norvilor.artcall.jk.IActionListeners
import com.norvilor.artcall.module.api.XhBean
import com.norvilor.artcall.module.api.XhPresenter
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.eltaria.flash.phone.callerscreen.color.led.flashlight.R

import kotlin.jvm.JvmStatic

class XhDetailActivity : BaseActivity(), IActionListener.ViewAction,
    Function2<Any?, Int, Unit>, IActionListeners.ViewAction {

    private var presenter: XhPresenter? = null
    private var mApiEnum: ApiEnum? = null
    /**
     * Counts the answers since getApiData last ran, and getApiData resets it to 0.
     */
    private var apiRequest: Int = 0

    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Called once per request, with an empty list for a failed one. Rows are relabelled and the
     * list refreshed from the tenth answer on, and again on every later one.
     */
    override fun showView(type: String, apiEnum: ApiEnum, oj: Any) {
        apiRequest++
        // Each row names its api as it arrives, so a layout pass before the tenth answer binds it.
        mAnswerList.addAll((oj as List<XhBean>).onEach { it.apienum = apiEnum.name })
        Log.d("xhdetail", "request--${apiRequest}")
        if (apiRequest >= 10) {
            for (i in mAnswerList.indices) {
                // Even rows get type id 0 and odd rows get 1; for example, four rows get 0, 1, 0,
                // 1.
                if (i % 2 == 0) {
                    mAnswerList[i].setTyIdForBean(0)
                } else {
                    mAnswerList[i].setTyIdForBean(1)
                }
                // Every row is given the activity's own entry name, which is null if mApiEnum is
                // null.
                mAnswerList[i].apienum = mApiEnum?.name
            }
            // runOnUiThread does the refresh on the main thread, as RecyclerView requires,
            // whatever thread delivered the answer.
            runOnUiThread(object : Runnable {
                override fun run() {
                    findViewById<RecyclerView>(R.id.rv_xh).adapter?.notifyDataSetChanged()
                }
            })
        }

    }

    override fun invoke(p1: Any?, p2: Int) {

    }

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(com.happy.dailyshow.app.R.layout.activity_xhdetail)
        presenter = XhPresenter()
        presenter?.setViewAction(this)
        getData()
        initView()
    }

    private fun getData() {
        val stringExtra = intent.getStringExtra("apienum")
        // !! throws if the extra is missing, and valueOf throws IllegalArgumentException for a
        // name that no entry has.
        mApiEnum = getApiEnum(stringExtra!!)

        // Color.parseColor takes the entry's hex string, such as "#f04c4c".
        setStatusBarColor(Color.parseColor(getColor(stringExtra)))
        findViewById<TextView>(R.id.title_tx).setBackgroundColor(
            Color.parseColor(getColor(stringExtra))
        )
        val textView = findViewById<TextView>(R.id.title_tx)
        textView.text = getTitle(stringExtra)

        val gradientDrawable = GradientDrawable()
        // The radii are four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the bottom-left corner is rounded, by 17 dp.
        gradientDrawable.cornerRadii = floatArrayOf(
            0f, 0f, 0f, 0f, 0f,
            0f, this.dp2px(this, 17f).toFloat(), this.dp2px(this, 17f).toFloat()
        )
        gradientDrawable.orientation = GradientDrawable.Orientation.RIGHT_LEFT
        gradientDrawable.setColor(Color.parseColor(getColor(stringExtra)))

        val textViews = findViewById<TextView>(R.id.color_tx)
        textViews.background = gradientDrawable

        // The requests go out before initView attaches the adapter, so early answers can reach the
        // list before it is shown.
        getApiData()

        val imageView = findViewById<ImageView>(R.id.img)
        imageView.setImageResource(getImgSrc(stringExtra))
    }

    private fun getApiData() {
        apiRequest = 0
        // 0..10 includes both ends, so eleven requests go out, and none go out while mApiEnum is
        // null.
        for (i in 0..10) {
            mApiEnum?.let { presenter?.getData(it) }
        }
    }

    fun getColor(value: String): String {
        return ApiEnum.valueOf(value).color
    }

    fun getTitle(value: String): String {
        return ApiEnum.valueOf(value).content
    }

    fun getApiEnum(value: String): ApiEnum {
        return ApiEnum.valueOf(value)
    }


    /**
     * The adapter is given this same list instance, so rows appended in showView show up at the
     * next refresh.
     */
    var mAnswerList: ArrayList<XhBean> = ArrayList()
    private var bottomToast: Toast? = null
    fun getImgSrc(value: String): Int {
        return ApiEnum.valueOf(value).imgsrc
    }

    private fun initView() {
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(findViewById(R.id.rv_xh))
        findViewById<RecyclerView>(R.id.rv_xh).layoutManager = LinearLayoutManager(this)
        // The adapter holds this activity as context and mAnswerList as its data.
        val xhDetaliAdapter = XhDetaliAdapter(this, mAnswerList)
        xhDetaliAdapter.taskRvClick = this
        findViewById<RecyclerView>(R.id.rv_xh).adapter = xhDetaliAdapter

        findViewById<RecyclerView>(R.id.rv_xh).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_xh).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // One toast is shown again on every scroll event while the list is at the bottom,
                // so the events do not queue toasts of their own.
                if (isSlideToBottom(recyclerView)) {
                    bottomToast = bottomToast ?: Toast.makeText(this@XhDetailActivity, "明日再来", Toast.LENGTH_LONG)
                    bottomToast?.show()
                }
            }
        })

        findViewById<RelativeLayout>(R.id.back_black_de).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5f rounds to the nearest pixel; for example, 17 dp at density 2.75 gives 46.75
        // + 0.5, which becomes 47.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 判断是否滑到了底部
     *
     * @param rv
     */
    private fun isSlideToBottom(rv: RecyclerView?): Boolean {
        if (rv == null) return false
        // With a range of 3000, an extent of 1000 and an offset of 2000, the list counts as at the
        // bottom; a list shorter than the view counts as at the bottom even at offset 0.
        return if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange())
            true
        else
            false
    }

    companion object {
        @JvmStatic
        fun start(context: Context, apiEnum: ApiEnum) {
            val intent = Intent(context, XhDetailActivity::class.java)
            // The entry's name goes under the "apienum" key, which getData reads back and passes
            // to ApiEnum.valueOf.
            intent.putExtra(
                "apienum", apiEnum.name
            )
            context.startActivity(intent)
        }
    }
}
