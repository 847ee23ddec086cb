/*
 * Shows a three-column grid of video entries: eight bundled asset videos placed ahead of the list
 * returned by ArtDB, and each tapped VideoInfoBean entry is passed to UICenter.startArtDetail.
 * initLogic sets up the layout manager, adapter and presenter, fills the list once, then asks the
 * presenter to fetch remote info, and a successful API_FETCH_VIDEO_BEAUTY_INFO event rebuilds the
 * list. lastShowIndex tracks the item marked as shown, and each APPLY_NEW_VIDEO_TO_SHOW event
 * redraws both the old and the new item. A scroll listener posts SHOW_RATE_POP after the user has
 * reached the end and then scrolled well back.
 */
package com.norvilor.artcall.module.home

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvilor.artcall.UICenter
import com.norvilor.artcall.bean.ArtBean
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.module.api.ArtPresenter
import com.norvilor.artcall.module.base.BaseFragment
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.module.eventbus.ArtError
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.utils.rv.AppRecyclerAdapter
import com.norvilor.artcall.utils.rv.RecyclerAdapterItemClickListener
import com.norvilor.artcall.utils.sp.SettingSp
import com.happy.dailyshow.app.R

class HomeFragment : BaseFragment(R.id.main_fragment_content){
    private var presenter: ArtPresenter? = null
    private var adapter: AppRecyclerAdapter? = null
    /**
     * Set to -1 once the end of the list has been reached and reset to 0 after SHOW_RATE_POP is
     * posted; no other value is assigned.
     */
    private var hitToBottomTimes = 0
    private var lastShowIndex = -1

    override fun initLogic() {
        // Kept as a local so the scroll listener below can ask it for the last fully visible
        // position.
        val  layoutManager = GridLayoutManager(mActivity as Context ,3)
        requireView().findViewById<RecyclerView>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.rv_home_f).layoutManager = layoutManager
        presenter = ArtPresenter()
        // Null when mActivity is null, in which case every later adapter call is skipped through
        // the safe calls.
        adapter = mActivity?.let { AppRecyclerAdapter(it) }
        requireView().findViewById<RecyclerView>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.rv_home_f).adapter = adapter
        // Fills the grid from the database before the remote fetch, so entries show at once and
        // are rebuilt when the fetch event arrives.
        initData()
        presenter?.fetchVideoBeautyInfo()
        adapter?.setOnClickListener(object :RecyclerAdapterItemClickListener{
            override fun onItemLongClicked(position: Int, bean: ArtBean?, flag: Int): Boolean {
                return super.onItemLongClicked(position, bean, flag)
            }
            override fun onItemClicked(position: Int, t: ArtBean?, flag: Int
            ) {
                // The position is the adapter position, which counts the eight bundled entries
                // first.
                if (t is VideoInfoBean) {
                    context?.let { UICenter.startArtDetail(it, position, t) }
                }
            }
        })
        // Read here, then moved on by each APPLY_NEW_VIDEO_TO_SHOW event to the index it carries.
        lastShowIndex = SettingSp.getChooseItemIndex()
        requireView().findViewById<RecyclerView>(com.eltaria.flash.phone.callerscreen.color.led.flashlight.R.id.rv_home_f).setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(scrollView: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                //监听滚动到底部
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Falls back to a count of 8 only when there is no adapter.
                val totalItemCount = adapter?.itemCount ?: (4 *2)
                // With an empty list both sides are -1, since the layout manager reports no
                // position, so an empty grid also counts as the bottom.
                if (lastVisiblePosition >= totalItemCount - 1) {
                    //滚到底部了已经
                    hitToBottomTimes = -1
                } else if (hitToBottomTimes == -1) {
                    //到过底部后又回滚到距末尾 18 项以上时，请求加载更多
                    val shouldLoadPage = (adapter?.itemCount ?: 0) - 3 * 6
                    // With 40 items the threshold is 40 - 18 = 22. After reaching the end,
                    // scrolling back until position 22 or earlier is the last fully visible one
                    // posts SHOW_RATE_POP.
                    if (lastVisiblePosition <= shouldLoadPage) {
                        ArtEventBus.post(ArtEvent.SHOW_RATE_POP)
                        // Resetting means the user must reach the end again before the next post.
                        hitToBottomTimes = 0
                    }
                }
            }
        })
    }
    private fun initData() {
        //在数据库结果前插入 8 个内置视频
        ArtDB.getVideoInfoList { _, tResult ->
            for(i in 7 downTo 0){

                val videoInfoBean =  VideoInfoBean()
                videoInfoBean.set_native(true)
                videoInfoBean.set_voice(true)
                when (i) {
                    0 -> {
                        videoInfoBean.file_name="asset/vedio_1.mp4"
                        // Holds the drawable resource id as a decimal string, not a web address.
                        videoInfoBean.big_image_url = R.drawable.vedio_1.toString()
                    }
                    1 -> {
                        videoInfoBean.file_name="asset/vedio_2.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_2.toString()
                    }
                    2 -> {
                        videoInfoBean.file_name="asset/vedio_3.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_3.toString()
                    }
                    3 -> {
                        videoInfoBean.file_name="asset/vedio_4.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_4.toString()
                    }
                    4 -> {
                        videoInfoBean.file_name="asset/vedio_5.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_5.toString()
                    }
                    5 -> {
                        videoInfoBean.file_name="asset/vedio_6.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_6.toString()
                    }
                    6 -> {
                        videoInfoBean.file_name="asset/vedio_7.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_7.toString()
                    }
                    7 -> {
                        videoInfoBean.file_name="asset/vedio_8.mp4"
                        videoInfoBean.big_image_url = R.drawable.vedio_8.toString()
                        // The eighth bundled entry is the only one with voice turned off.
                        videoInfoBean.set_voice(false)
                    }
                }
                tResult.add(0, videoInfoBean)
            }
            // tResult is changed in place and handed over whole, so the full grid is redrawn.
            adapter?.initData(tResult)
            adapter?.notifyDataSetChanged()
        }
    }
    override fun onPieMessageFetch(pieMessage: ArtMessageEvent) {
        when (pieMessage.type) {
            // Reloads the list on API_FETCH_VIDEO_BEAUTY_INFO unless its payload is an ArtError.
            ArtEvent.API_FETCH_VIDEO_BEAUTY_INFO -> {
                if (pieMessage.getDefaultObj() !is ArtError) {
                    initData()
                }
            }
            ArtEvent.APPLY_NEW_VIDEO_TO_SHOW -> {
                if (pieMessage.getDefaultObj() is Int) {
                    // The old index is redrawn first so it loses its shown state, then the new one
                    // gains it.
                    adapter?.notifyItemChanged(lastShowIndex)
                    lastShowIndex = pieMessage.getDefaultObj() as Int
                    adapter?.notifyItemChanged(lastShowIndex)
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        try {
            // Redraws the saved chosen item each time the fragment returns so it reflects
            // SettingSp; any exception thrown here is ignored.
            adapter?.notifyItemChanged(SettingSp.getChooseItemIndex())
        }catch (e:Exception){
        }
    }
    override fun layoutResId(): Int {
        return R.layout.home_fragment
    }

    override fun onFragmentSelected(isFirst: Boolean) {
    }

    override fun onFragmentUnSelected() {
    }
}
