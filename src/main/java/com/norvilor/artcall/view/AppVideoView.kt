/*
 * Plays one clip in a JzvdStd player, taken either from the app's assets or from a file looked up
 * by name, and starts playback as soon as setup ends. The bean overload of play only unpacks the
 * flag and name for the main play method. The asset branch strips an optional "asset/" prefix and
 * opens a file descriptor, while the file branch plays the file's absolute path. Volume set at any
 * time is stored and applied again in onPrepared, which then calls preparedListener and hides the
 * thumbnail for asset clips.
 */
package com.norvilor.artcall.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.utils.ArtFileUtils
import com.norvilor.artcall.utils.JZMediaSystemAssertFolder
import com.norvilor.artcall.utils.log.LuckLog

class AppVideoView : JzvdStd {

    interface PreparedListener {
        fun onPrepared()
    }

    /**
     * Set by the asset branch of play and read in onPrepared to hide the thumbnail.
     */
    var isNativeVideo: Boolean = false

    /**
     * Called from onPrepared, after the stored volume has been applied.
     */
    var preparedListener: PreparedListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * A plain view over the player catches taps that the player's own views would take.
     */
    lateinit var tv_rb_shame: View

    override fun init(context: Context?) {
        super.init(context)
        // Added after super.init returns, so it lies above the children present at that point and
        // fills the whole view.
        tv_rb_shame = View(context)
        addView(tv_rb_shame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun play(videoInfoBean: VideoInfoBean) {
        val fileName = videoInfoBean.file_name
        val isNative = videoInfoBean.is_native
        play(isNative, fileName)
    }

    /**
     * 给定播放信息，加载数据准备开始播放
     * isNative:
     *  是否是app内部的资源文件
     *  是就使用给予App内部资源信息，否则使用给予的文件
     * fileName:
     *  对应的视频资源文件信息
     */
    fun play(isNative: Boolean, fileName: String?) {
        if (isNative) {
            isNativeVideo = true
            var playFileName = fileName
            // For example, "asset/intro.mp4" becomes "intro.mp4", because openFd takes a path
            // relative to the assets root.
            if((playFileName?:"").startsWith("asset/")) {
                playFileName = playFileName?.replaceFirst("asset/", "")
            }
            try {
                // A null name makes !! throw, and the catch below logs that like a missing asset,
                // so nothing plays.
                val assetFileDescriptor = context.assets.openFd(playFileName!!)
                val dataSource = JZDataSource(assetFileDescriptor)
                setUp(dataSource, Jzvd.SCREEN_NORMAL, JZMediaSystemAssertFolder::class.java)
                startVideo()
            } catch (e: Exception) {
                LuckLog.e("file_wrong", e)
            }
        } else {
            // A null name, or a name for which ArtFileUtils finds no file, leaves the player as it
            // was.
            fileName?.apply {
                val artFile = ArtFileUtils.getArtFileByName(this)
                artFile?.apply {
                    setUp(this.absolutePath, "")
                    startVideo()
                }
            }
        }
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Both the overlay and the player get the listener, so a tap fires it whichever view takes
        // it.
        tv_rb_shame.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    // 左声道音量
    var leftVolume: Float = 0f
    // 右声道音量
    var rightVolume: Float = 0f

    override fun onPrepared() {
        super.onPrepared()
        // 设置一下音量
        setVolume(leftVolume, rightVolume)
        preparedListener?.onPrepared()

        if (isNativeVideo) {
            thumbImageView.visibility = View.GONE
        }
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) {
        // mediaInterface can be null before setUp, but the values are stored anyway for
        // onPrepared.
        mediaInterface?.setVolume(leftVolume, rightVolume)
        this.leftVolume = leftVolume
        this.rightVolume = rightVolume
    }
}
