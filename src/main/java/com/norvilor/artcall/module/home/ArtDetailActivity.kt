package com.norvilor.artcall.module.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.norvilor.artcall.adjust.AdjustUtils
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.utils.ArtFileUtils
import com.norvilor.artcall.utils.ArtUtils
import com.norvilor.artcall.utils.GlideUtils
import com.norvilor.artcall.utils.ToastUtils
import com.norvilor.artcall.utils.sp.SettingSp
import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.happy.dailyshow.app.R
import kotlinx.android.synthetic.main.activity_art_detail.*

import java.io.File

class ArtDetailActivity : BaseActivity() {
    /**
     * Stays null until initLogic reads it; later code uses !! on it and relies on initLogic having
     * finished the activity when it was missing.
     */
    var videoInfoBean: VideoInfoBean? = null
    var downLoadId: Int? = null
    //没下载玩后的的临时文件
    var downloadFileTemp: File? = null
    /**
     * True when the final file exists or the item is native; it decides whether a click applies or
     * downloads, and whether onResume plays the video.
     */
    var isFileCompleteExist = false
    /**
     * Set only after a successful apply, so onDestroy posts the new-choice event just in that
     * case.
     */
    var isClickApplyBtn = false
    /**
     * Stays -1 when the extra is missing.
     */
    var index = -1

    companion object {
        /**
         * The extra keys "info" and "index" must match those read in initLogic, which reads the
         * bean back with getSerializableExtra.
         */
        fun start(context: Context, index: Int, videoInfoBean: VideoInfoBean) {
            val intent = Intent(context, ArtDetailActivity::class.java)
            intent.putExtra("info", videoInfoBean)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    private var mDialog: Dialog?= null

    @SuppressLint("SetTextI18n")
    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_art_detail)
        val mRootView = LayoutInflater.from(this).inflate(R.layout.success_dailog, null)
        mRootView.findViewById<ImageView>(R.id.close).setOnClickListener {
            mDialog?.dismiss()
        }
        mDialog = getBaseDialog(this, this, mRootView)
        // as? yields null on a missing or wrong-typed extra, which the check below turns into
        // finish().
        videoInfoBean = intent.getSerializableExtra("info") as? VideoInfoBean
        index = intent.getIntExtra("index", -1)
        // This local copy gives a smart-cast non-null bean for the rest of the method.
        val videoInfoBean = videoInfoBean
        if (videoInfoBean == null) {
            finish()
            return
        }
        // Non-native items need a URL to download from; native items skip this check because they
        // count as already present.
        if (!videoInfoBean.is_native && TextUtils.isEmpty(this.videoInfoBean?.video_url)) {
            finish()
            return
        }
        iv_art_detail_back.setOnClickListener {
            onBackPressed()
        }

        // If file_name is null and the item is not native, the result is false; if the named file
        // exists, or the item is native, it is true.
        isFileCompleteExist = (this@ArtDetailActivity.videoInfoBean?.file_name?.let {
            ArtFileUtils.isFileExists(it)
        } ?: false)
                || (this@ArtDetailActivity.videoInfoBean?.is_native ?: false)
        GlideUtils.loadCenterCrop(this, videoInfoBean.big_image_url, vv_art_d_a.thumbImageView)
        GlideUtils.loadAvatar(this, R.drawable.app_icon, iv_art_detail_user_avatar)
        if (isFileCompleteExist) {
            // false skips playback here, because onResume plays the video once the file is
            // complete.
            fileIsLoaded(false)
        }
        ll_art_d_a_download.setOnClickListener {
            if (isFileCompleteExist) {
                // Nothing at all happens on an apply click when this check returns false.
                val canBackgroundStart = ArtUtils.canBackgroundStart(context)
                if (canBackgroundStart) {
                    if (!ArtUtils.requestReadContactPermision(activity)) {
                        ArtEventBus.post(ArtEvent.AD_SHOW_INTERSTITIAL)
                    }
                    // When this app is not the default phone app, the user is sent to settings and
                    // nothing is saved; a later click repeats the checks.
                    if (ArtUtils.isDefaultPhoneCall(context)) {
                        val fileName = this@ArtDetailActivity.videoInfoBean?.file_name
                        if (fileName != null) {
                            // The saved file name is what setIsChooseView compares against, so the
                            // button switches to the success state immediately after saving.
                            SettingSp.saveChooseItemFileName(fileName)
                            SettingSp.saveChooseItemIndex(index)
                            isClickApplyBtn = true
                            setIsChooseView()
                            AdjustUtils.trackVideoApply()
                            SettingSp.saveApplyTimes()
                            toShowSuccessDialog()
                        }
                    } else {
                        ArtUtils.jumpToDefaultSetting(this)
                    }
                }
            } else {
                // A click during a running download is ignored.
                if (downLoadId == null) {
                    toDownload()
                }
            }
        }
        initAnswerAnim()
    }

    /**显示设置成功的弹窗*/
    private fun toShowSuccessDialog() {
        // mDialog is built in initLogic before any early finish, so it is normally set by the time
        // a click can reach here.
        if (mDialog != null) {
            mDialog?.show()
        }
    }

    private fun initAnswerAnim() {
        ArtUtils.initAnswerAnim(iv_art_detail_answer)
    }

    private fun toDownload() {
        //创建临时缓存文件
        downloadFileTemp = ArtFileUtils.getArtFileByName("${videoInfoBean?.file_name}${ArtFileUtils.FILE_END_TEMP}")
        //文件的下载 ，先将文件下载到sd临时文件。如果下载成功，在重命名为正式文件
        downLoadId = PRDownloader.download(videoInfoBean?.video_url, downloadFileTemp!!.parent,
            downloadFileTemp!!.name)
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener {
                // Runs on both start and resume, hiding the buttons so no click can arrive
                // mid-download.
                showDownLoadView(true)
            })
            .setOnPauseListener(OnPauseListener {

            })
            .setOnCancelListener(OnCancelListener {
                //cancel callback
            })
            .setOnProgressListener(OnProgressListener { progress ->
                val progressValue = (progress.currentBytes * 1.0 / progress.totalBytes * 100).toInt()
                // Example: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25, shown as "25%".
                tv_progress_info.text = "$progressValue%"
                // The animated setProgress(Int, Boolean) overload exists only from API 24, so
                // older devices set the value directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pb_art_d_a_download.setProgress(progressValue,true)
                }else{
                    pb_art_d_a_download.progress = progressValue
                }

            })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // Cleared first so a retry can start whatever happens next.
                    downLoadId = null
                    // The button comes back even when the rename fails, so the download can be
                    // tried again.
                    showDownLoadView(false)
                    if (downloadFileTemp != null && downloadFileTemp!!.exists()) {
                        val fileName = videoInfoBean?.file_name
                        if (fileName != null) {
                            // On a failed rename isFileCompleteExist stays false, so the next
                            // click downloads again.
                            if (ArtFileUtils.renameArtFile(downloadFileTemp!!, fileName)) {
                                // A renamed file stays on disk even when the screen is closing, so
                                // the next opening finds it through isFileExists.
                                if (isFinishing) {
                                    return
                                }
                                isFileCompleteExist = true
                                fileIsLoaded()
                            }
                        }
                    }
                }

                // The same reset as on completion lets the user retry after the toast.
                override fun onError(error: Error) {
                    downLoadId = null
                    ToastUtils.showToast(R.string.network_wrong)
                    showDownLoadView(false)
                }
            })
    }

    /**
     * showDownLoadView
     * @param show Boolean
     */
    private fun showDownLoadView(show: Boolean) {
        // true hides both the button and the clickable row and shows the progress bar and
        // percentage; false reverses all four.
        if (show) {
            btn_art_d_a_download.visibility = View.GONE
            ll_art_d_a_download.visibility = View.GONE
            pb_art_d_a_download.visibility = View.VISIBLE
            tv_progress_info.visibility = View.VISIBLE
        } else {
            btn_art_d_a_download.visibility = View.VISIBLE
            ll_art_d_a_download.visibility = View.VISIBLE
            pb_art_d_a_download.visibility = View.GONE
            tv_progress_info.visibility = View.GONE
        }
    }

    /**文件优已经下载完成 ,就替换显示下载*/
    private fun fileIsLoaded(toPlay: Boolean = true) {

        // toPlay defaults to true so playback starts right after a download; initLogic passes
        // false and leaves it to onResume.
        btn_art_d_a_download.text = getString(R.string.apply_it)
        btn_art_d_a_download.setTextColor(resources.getColor(R.color.white))
        fl_art_d_a_btn_father.setBackgroundResource(R.drawable.art_detail_yle_bg)

        showDownLoadView(false)
        if (toPlay) {
            vv_art_d_a.play(videoInfoBean!!)
        }
        setIsChooseView()
    }

    /**已经是选择...就显示成功，并且改变下载的颜色/设置成功/.*/
    private fun setIsChooseView() {
        // Overrides the apply text set just before it in fileIsLoaded when this item is the saved
        // choice.
        if (SettingSp.getChooseItemFileName() == videoInfoBean?.file_name) {
            btn_art_d_a_download.text = "设置成功"
            fl_art_d_a_btn_father.setBackgroundResource(R.drawable.art_detail_btn_choose_bg)
        }
    }

    /**
     * The volume goes back to full on every resume because onStop mutes it.
     */
    override fun onResume() {
        if (isFileCompleteExist) {
            vv_art_d_a.play(videoInfoBean!!)
        }
        vv_art_d_a.setVolume(1f, 1f)
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        vv_art_d_a.setVolume(0f, 0f)
    }

    /**
     * Posting the index here tells listeners which item became the applied one after this screen
     * closes.
     */
    override fun onDestroy() {
        mDialog?.dismiss()
        iv_art_detail_answer.clearAnimation()
        vv_art_d_a.reset()
        if (isClickApplyBtn) {
            ArtEventBus.post(ArtEvent.APPLY_NEW_VIDEO_TO_SHOW, index)
        }
        super.onDestroy()
    }

    /**
     * An IS_PHONE_SHOW_OPEN event closes this screen.
     */
    override fun onPieMessageFetch(event: ArtMessageEvent) {
        if (event.type == ArtEvent.IS_PHONE_SHOW_OPEN) {
            finish()
        }
    }

    /**
     * Whatever the permission result, the default phone app is checked again: if this app is not
     * it, the replace-dialer flow opens, otherwise the interstitial event is posted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!ArtUtils.isDefaultPhoneCall(context)) {
            ArtUtils.jumpToReplaceDefaultDialer(context)
        } else {
            ArtEventBus.post(ArtEvent.AD_SHOW_INTERSTITIAL)
        }
    }

    /**
     * The home interstitial event is posted on every back press, including the one from the back
     * icon.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ArtEventBus.post(ArtEvent.AD_SHOW_INTERSTITIAL_FOR_HOME)
    }


    /**
     *view 转换 dialog
     * @param context Context
     * @param activity Activity
     * @param view View
     * @return Dialog
     */
    private fun getBaseDialog(context: Context, activity: Activity, view: View): Dialog {
        // The dialog is sized to the full display in pixels; touches outside do not close it,
        // leaving the close icon or the back key.
        val dialog = Dialog(context, R.style.Dialog)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.apply {
            setGravity(Gravity.CENTER)
            val lp: WindowManager.LayoutParams = attributes
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)

            lp.width = dm.widthPixels
            lp.height = dm.heightPixels
            attributes = lp

        }

        return dialog
    }
}
