/*
 * Binds a home-list video item: loads the cover into the player's thumbnail, shows the app icon as
 * the avatar, rounds the player's corners and forwards player taps to the item root. The item
 * whose file name matches the stored chosen name plays muted with its flag shown, and every other
 * item is reset.
 */
package com.norvilor.artcall.module.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.norvilor.artcall.bean.ArtBean
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.utils.GlideUtils
import com.norvilor.artcall.utils.ScreenUtil
import com.norvilor.artcall.utils.rv.BaseHolder
import com.norvilor.artcall.utils.rv.RecyclerAdapterItemClickListener
import com.norvilor.artcall.utils.sp.SettingSp
import com.norvilor.artcall.utils.transformations.RoundedCornersTransformation
import com.norvilor.artcall.view.AppVideoView
import com.norvilor.artcall.view.JzViewOutlineProvider
import com.happy.dailyshow.app.R

class HomeVideoHolder(context: Context, parent: ViewGroup) : BaseHolder(context, parent, R.layout.xxx_video_show) {
    private val appVideoView: AppVideoView = findViewById(R.id.vv_xxx_home_video);
    private val avatar: ImageView = findViewById(R.id.iv_xxx_homeuser_avatar);
    private val chooseFlag: View = findViewById(R.id.xxx_home_choose_flag);
    override fun <T : ArtBean?> bind(bean: T, clickListener: RecyclerAdapterItemClickListener?) {
        // Any other bean type returns early and leaves whatever the recycled view last showed.
        if (bean !is VideoInfoBean) {
            return
        }
        var videoInfoBean: VideoInfoBean = bean
        var coverUrl: String? = videoInfoBean.big_image_url
        if (coverUrl != null) {
            //填充封面
            GlideUtils.loadCenterCrop(context, coverUrl, appVideoView.thumbImageView, 6, RoundedCornersTransformation.CornerType.ALL, R.drawable.home_item_default_bg)
        }
        GlideUtils.loadAvatar(context, R.drawable.app_icon, avatar)
        appVideoView.setOutlineProvider(JzViewOutlineProvider(ScreenUtil.dp2px(10f)))
        appVideoView.setClipToOutline(true)

        // The video view takes touches itself, so taps are passed to the item root to reach
        // whatever click handling it carries.
        appVideoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rootView.performClick()
            }
        })


        // TextUtils.equals is also true for two nulls, so a missing stored name and a missing file
        // name would count as chosen.
        if (TextUtils.equals(SettingSp.getChooseItemFileName(), videoInfoBean.file_name)) {
            appVideoView.setVolume(0f, 0f)
            appVideoView.play(videoInfoBean)
            chooseFlag.visibility = View.VISIBLE
        } else {
            // Holders are recycled, so this branch must stop playback and hide the flag left over
            // from an earlier item.
            appVideoView.reset()
            chooseFlag.visibility = View.GONE
        }

    }

}
