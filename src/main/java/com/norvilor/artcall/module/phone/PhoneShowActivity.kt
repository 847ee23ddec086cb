/*
 * Shows a full-screen call screen that plays a chosen video behind the call controls, wakes and
 * unlocks the device, and drives answer, hang-up, speaker and mute through PhoneCallManager.
 * initLogic reads the number and call state from the intent built by getIntent. It then picks the
 * video from an "asset/" setting or an ArtDB lookup. For a ringing call whose video has sound, it
 * silences the ring stream and later raises the music stream to the saved ring level once the
 * video is prepared. The saved volumes, the torch blink loop, the proximity listener and the call
 * timer are shared state that onDestroy undoes. A LIFE_CALL_DISCONNECTED event finishes the
 * screen, and leaving it while not finishing posts a notification that onResume cancels.
 */
package com.norvilor.artcall.module.phone

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.ContactsContract
import android.telecom.Call
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.li.PhoneCallManager
import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.utils.ArtUtils
import com.norvilor.artcall.utils.GlideUtils
import com.norvilor.artcall.utils.PhoneNotification
import com.norvilor.artcall.utils.sp.SettingSp
import com.norvilor.artcall.view.AppVideoView
import com.happy.dailyshow.app.R

import kotlinx.android.synthetic.main.activity_phone_show.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PhoneShowActivity : BaseActivity() {

    companion object {
        /**
         * Message codes for flashHandler. Each one, once handled, posts the other 500 ms later, so
         * the torch toggles every half second until the messages are removed or the flash setting
         * is off.
         */
        const val FLASH_OPEN = 101
        const val FLASH_CLOSE = 102
        fun start(context: Context, number: String, statue: Int) {
            context.startActivity(getIntent(context, number, statue))
        }

        @JvmStatic
        fun getIntent(context: Context, number: String, statue: Int): Intent {
            val intent = Intent(context, PhoneShowActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("p_n", number)
            intent.putExtra("statue", statue)
            return intent
        }

        /**
         * Without extras, phoneNumber stays null and statue stays -1. initLogic then sets up
         * neither the answer button nor the outgoing menu, and it looks up a null number.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneShowActivity::class.java))
        }
    }

    private var phoneNumber: String? = null
    /**
     * Holds a Call.STATE_* value from the intent, or -1 if the intent has none.
     */
    private var statue = -1
    private var videoInfoBean: VideoInfoBean? = null
    private var audioManager: AudioManager? = null
    @SuppressLint("InlinedApi")
    private var oldAudioVoiceVolume: Int? = null
    /**
     * Null means the stream was never changed, so onDestroy restores only the streams this screen
     * actually lowered or raised.
     */
    private var oldAudioRingVolume: Int? = null
    private var oldAudioMusicVolume: Int? = null
    private var sensorManager: SensorManager? = null
    private var sensorEventListener: SensorEventListener? = null
    private var cameraId: String? = null
    private var cameraManager: CameraManager? = null
    private var flashHandler: Handler? = null

    private var phoneCallManager: PhoneCallManager? = null
    private var timeHandler: Handler? = null
    /**
     * Seconds since the call was answered. The timer handler advances it once per tick.
     */
    private var callingTime = 0
    private var avatarBitmap: Bitmap? = null

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_phone_show)
        wakeUpAndUnlock()

        phoneCallManager = PhoneCallManager(this)
        phoneNumber = intent.getStringExtra("p_n")
        statue = intent.getIntExtra("statue", -1)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        oldAudioVoiceVolume = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

        handleBlackShaderManager()

        val videoFileName = SettingSp.getChooseItemFileName()
        // For example, "asset/ring.mp4" becomes a native bean with file_name "ring.mp4". Any other
        // name goes through ArtDB, which may return null; the else branch then plays the file
        // without a cover or any volume handling.
        if (videoFileName.startsWith("asset/")) {
            videoInfoBean = VideoInfoBean()
            videoInfoBean?.file_name = videoFileName.replaceFirst("asset/", "")
            videoInfoBean?.is_native = true
        } else {
            videoInfoBean = ArtDB.getVideoInfoByFileName(videoFileName)
        }

        if (videoInfoBean != null) {
            // The ring stream is zeroed before playback so the ringtone does not sound alongside
            // the video's own audio. openMusic later reuses the saved ring level for the music
            // stream.
            clearRingMusic(statue)
            val coverImageUrl = videoInfoBean!!.big_image_url
            val videoCover = vv_phone_show_a.thumbImageView
            GlideUtils.loadCenterCrop(this, coverImageUrl, videoCover)
            vv_phone_show_a.preparedListener = object : AppVideoView.PreparedListener {
                override fun onPrepared() {
                    //有声音的图片，延时播放
                    handler.postDelayed({
                        // openMusic runs 300 ms after prepare. It re-checks isFinishing and the
                        // timer, so a call that was answered or ended in that gap stays silent.
                        openMusic(statue)
                    }, 300)
                }
            }
            vv_phone_show_a.play(videoInfoBean!!)
        } else {
            vv_phone_show_a.play(false, videoFileName)
        }
        //隐藏导航栏，沉浸式显示
        val decorView = window.decorView
        // IMMERSIVE_STICKY means a swipe only reveals the navigation bar for a moment before it
        // hides again.
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        tv_call_number.text = phoneNumber
        // isFlashNeedOpen is checked on every message. If the setting is off, the message is not
        // rescheduled and the blink loop stops. openFlashLight catches its own camera errors, so
        // the next toggle is still posted after a failed one.
        flashHandler = Handler(Handler.Callback {
            try {
                if (!SettingSp.isFlashNeedOpen()) {
                    return@Callback false
                }
                when (it.what) {
                    FLASH_OPEN -> {
                        openFlashLight(true)
                        flashHandler?.sendEmptyMessageDelayed(FLASH_CLOSE, 500)
                    }
                    FLASH_CLOSE -> {
                        openFlashLight(false)
                        flashHandler?.sendEmptyMessageDelayed(FLASH_OPEN, 500)
                    }
                }
            } catch (e: Exception) {
            }
            return@Callback false
        })

        // A ringing call shows the answer button and starts blinking. A connecting call hides the
        // answer button and shows the outgoing call menu. Any other status, including the -1
        // default, does neither.
        when(statue) {
            Call.STATE_RINGING -> {
                view_phone_pick_up.visibility = View.VISIBLE
                flashHandler?.sendEmptyMessage(FLASH_OPEN)
            }
            Call.STATE_CONNECTING -> {
                view_phone_pick_up.visibility = View.GONE
                initOutCallingMenu()
            }
        }

        // Fills in the contact name and avatar in the background. The number stays shown until a
        // name is found.
        queryPhoneName(phoneNumber, statue)


        // Only mutes the video and asks for a disconnect. The screen closes later, when the
        // disconnected event arrives.
        iv_phone_hang_up.setOnClickListener {
            muteMusic()
            phoneCallManager?.disconnect()
        }

        // Saves and zeroes the music stream, answers, then starts a one-second tick chain. The
        // button hides itself after the click, so only one chain runs. For example, after 65 ticks
        // the label reads "01:05".
        view_phone_pick_up.setOnClickListener {
            tv_phone_calling_time.visibility = View.VISIBLE
            muteMusic()
            clearMusic(statue)
            phoneCallManager?.answer()
            if (timeHandler == null) {
                // Each tick increments callingTime and schedules the next one. The chain ends only
                // when stopTimer removes message 1.
                timeHandler = Handler(Handler.Callback {
                    callingTime ++
                    tv_phone_calling_time.text = getCallingTime()
                    timeHandler?.sendEmptyMessageDelayed(1, 1000)
                    return@Callback false
                })
            }
            timeHandler?.sendEmptyMessageDelayed(1, 1000)
            view_phone_pick_up.visibility = View.GONE
        }

        ArtUtils.initAnswerAnim(iv_phone_pick_up)

        ArtEventBus.post(ArtEvent.IS_PHONE_SHOW_OPEN)
    }

    /**
     * Each toggle asks PhoneCallManager for the current speaker or mute state rather than keeping
     * a local flag, so the icon follows the real state.
     */
    private fun initOutCallingMenu() {
        //外拨电话，显示更多
        ll_phone_show_out_call_father.visibility = View.VISIBLE
        ll_phone_show_out_call_speaker.setOnClickListener {
            if (phoneCallManager?.isSpeaker() == true) {
                iv_phone_show_out_call_speaker.setImageResource(R.drawable.hand_free_ic_normal)
                phoneCallManager?.setSpeaker(false)
            } else {
                phoneCallManager?.setSpeaker(true)
                iv_phone_show_out_call_speaker.setImageResource(R.drawable.hand_free_ic_seclected)
            }
        }

        ll_phone_show_out_call_contact.setOnClickListener {
            try {
                // The picker is started without a result callback, so the chosen contact is not
                // used by this screen.
                startActivity(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
            } catch (e :Exception) {
            }
        }
        ll_phone_show_out_call_Silent.setOnClickListener {
            if (phoneCallManager?.isMuted() == true) {
                phoneCallManager?.setMuted(false)
                iv_phone_show_out_call_Silent.setImageResource(R.drawable.sound_off_ic_normal)
            } else {
                phoneCallManager?.setMuted(true)
                iv_phone_show_out_call_Silent.setImageResource(R.drawable.sound_off_ic_seclected)
            }
        }
    }

    /**
     * A reading above 0 hides the black cover. A reading of 0, which a proximity sensor reports
     * when something is close, shows the cover over the whole screen. The visibility checks skip
     * redundant updates on every event.
     */
    private fun handleBlackShaderManager() {
        try {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            sensorEventListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    try {
                        if (event != null) {
                            if (event.values[0] > 0) {
                                //外部
                                if (view_phone_show_black_shader.visibility != View.GONE) {
                                    view_phone_show_black_shader.visibility = View.GONE
                                }
                            } else {
                                //内部
                                if (view_phone_show_black_shader.visibility != View.VISIBLE) {
                                    view_phone_show_black_shader.visibility = View.VISIBLE
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            }
            sensorManager?.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (e: Exception) {
        }
    }

    /**
     * The ring volume is saved only when it is about to be changed, so onDestroy has something to
     * restore only in that case.
     */
    private fun clearRingMusic(statue: Int) {
        if (thisVideoHasMusic(statue)) {
            oldAudioRingVolume = audioManager?.getStreamVolume(AudioManager.STREAM_RING)
            audioManager?.setStreamVolume(AudioManager.STREAM_RING, 0, 0)
        }
    }

    /**
     * Called when the call is answered, so the video stays silent while the call is in progress.
     */
    private fun clearMusic(statue: Int) {
        if (thisVideoHasMusic(statue)) {
            // A volume that openMusic already saved is the user's own, so it is kept.
            oldAudioMusicVolume = oldAudioMusicVolume ?: audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        }
    }

    /**
     * Sound only counts for a ringing call with a voiced video. A missing AudioManager is treated
     * as not in silent mode.
     */
    private fun thisVideoHasMusic(statue: Int): Boolean {
        //1. 不是去电
        //2. 有音频
        //3. 不是静音模式
        if (statue == Call.STATE_RINGING) {
            if (videoInfoBean?.is_voice == true) {
                val audioManager = audioManager
                if (audioManager == null || audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sets the music stream to the saved ring level, for example 5 when the ring volume was 5,
     * falling back to 10 if nothing was saved. It overwrites oldAudioMusicVolume with the level
     * found just before this change.
     */
    private fun openMusic(statue: Int) {
        // The timer exists once the call is answered, and an answered call keeps the video silent.
        if (isFinishing || timeHandler != null) return
        //1. 不是去电
        //2. 有音频
        //3. 不是静音模式
        if (statue == Call.STATE_RINGING) {
            try {
                if (videoInfoBean?.is_voice == true) {
                    val audioManager = audioManager
                    if (audioManager == null || audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                        oldAudioMusicVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, oldAudioRingVolume ?: 10, 0)
                        vv_phone_show_a.setVolume(1.0f, 1.0f)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun queryPhoneName(
        phoneNumber: String?,
        statue: Int
    ) {
        if (!ArtUtils.hasReadContactPermision(this)) {
            GlideUtils.loadAvatar(context, R.drawable.profile_org_ic, iv_phone_show_icon)
            return
        }
        // The contact query runs on a background dispatcher, and the results are applied on the
        // main dispatcher. Without the read-contacts permission, only the default avatar is
        // loaded.
        GlobalScope.launch {
            var phoneName: String? = null
            var phonePhoto: Bitmap? = null
            try {
                val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
                val cursor = contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.DISPLAY_NAME_ALTERNATIVE), null, null, null)
                try {
                    if ((cursor?.count ?: 0) > 0) {
                        cursor?.moveToFirst()
                        // Only the first matching row is used. Its DISPLAY_NAME becomes the label
                        // and its _ID leads to the photo.
                        phoneName = cursor?.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))

                        val contactId = cursor?.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
                        // A null id makes this throw. The inner catch then keeps the name already
                        // read and leaves the photo null.
                        val uri1 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId!!.toLong())
                        phonePhoto = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri1)?.use { BitmapFactory.decodeStream(it) }
                    }
                } catch (e: Exception) {
                }
                // The cursor is closed after the inner try, so it is also closed when reading the
                // row fails.
                cursor?.close()
            } catch (e: Exception) {
            }

            GlobalScope.launch(Dispatchers.Main) {
                phoneName?.apply { tv_call_number_label.text = this }
                if (phonePhoto == null) {
                    GlideUtils.loadAvatar(context, R.drawable.profile_org_ic, iv_phone_show_icon)
                } else {
                    GlideUtils.loadAvatar(context, phonePhoto, iv_phone_show_icon)
                }

                // Kept so that onStop can put the same avatar in the notification.
                avatarBitmap = phonePhoto
            }
        }
    }

    /**
     * 唤醒并解锁
     */
    fun wakeUpAndUnlock() {
        //获取电源管理器对象
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
        // released at once, and ON_AFTER_RELEASE keeps the screen on a little longer afterwards.
        if (!pm.isScreenOn) {
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入多个值,最后的是LogCat里用的Tag
            val wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.FULL_WAKE_LOCK
                        or PowerManager.ON_AFTER_RELEASE, packageName + "TAG"
            )
            wl.acquire(10 * 1000L /*10 秒*/)
            wl.release()
        }
        // From API 27 the activity methods replace the window flags. The older path sets the
        // equivalent keyguard and screen-on flags on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    /**
     * For example, 125 seconds gives minute 2 and seconds 5, which reads "02:05". There is no hour
     * field, so 6000 seconds reads "100:00".
     */
    private fun getCallingTime(): String {
        val minute = callingTime / 60
        val seconds = callingTime % 60

        var min = if (minute < 10) "0$minute" else minute
        var s = if (seconds < 10) "0$seconds" else seconds

        return "$min:$s"
    }

    /**
     * Removing the pending message 1 breaks the self-scheduling tick chain. The count is also
     * reset to zero.
     */
    private fun stopTimer() {
        timeHandler?.removeMessages(1)
        callingTime = 0
    }

    /**
     * LIFE_CALL_DISCONNECTED closes the screen, and onDestroy then restores volumes and the torch.
     */
    override fun onPieMessageFetch(event: ArtMessageEvent) {
        when (event.type) {
            ArtEvent.LIFE_CALL_DISCONNECTED -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        PhoneNotification.cancel(context)

        // Pending blink messages are removed before the torch is switched off, so a queued
        // FLASH_OPEN cannot turn it back on.
        flashHandler?.removeMessages(FLASH_OPEN)
        flashHandler?.removeMessages(FLASH_CLOSE)
        openFlashLight(false)
        sensorManager?.unregisterListener(sensorEventListener)
        muteMusic()
        vv_phone_show_a.reset()
        //把音量恢复
        oldAudioRingVolume?.apply {
            audioManager?.setStreamVolume(AudioManager.STREAM_RING, this, 0)
        }
        oldAudioMusicVolume?.apply {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, this, 0)
        }
        stopTimer()
        phoneCallManager?.destroy()
        super.onDestroy()
    }

    private fun muteMusic() {
        vv_phone_show_a.setVolume(0.0f, 0.0f)
    }

    /**
     * The first call looks for the first back-facing camera that has a flash and caches its id. If
     * there is none, cameraId stays null, every call searches again, and the torch is never set.
     */
    fun openFlashLight(open: Boolean) {
        try {
            if (cameraManager == null)
                cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
            if (cameraId == null) {
                val cameraIdList = cameraManager?.cameraIdList
                if (cameraIdList != null) {
                    for (s in cameraIdList) {
                        val characteristics = cameraManager?.getCameraCharacteristics(s)
                        val flashAvailable = characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                        val lensFacing = characteristics?.get(CameraCharacteristics.LENS_FACING)
                        if (flashAvailable == true && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            cameraId = s
                            break
                        }
                    }
                }
            }
            cameraId?.apply {
                cameraManager?.setTorchMode(this, open)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Any key press or release mutes a video with sound. The event is then passed on unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        when (event?.action) {
            KeyEvent.ACTION_DOWN -> {
                checkAndMuteMusic()
            }
            KeyEvent.ACTION_UP -> {
                checkAndMuteMusic()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun checkAndMuteMusic() {
        if (videoInfoBean?.is_voice == true) {
            muteMusic()
        }
    }

    /**
     * HOME is consumed by returning true. The volume keys only mute the video and still reach the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_HOME -> {
                checkAndMuteMusic()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                checkAndMuteMusic()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When the screen is hidden but not closing, a notification is posted so the user can return.
     * onResume cancels it again.
     */
    override fun onStop() {
        try {
            if (!isFinishing) {
                PhoneNotification.notify(this, phoneNumber, statue, 1, avatarBitmap)
            }
        } catch (e: Exception) {
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        PhoneNotification.cancel(this)
    }

    /**
     * Back is ignored. The screen closes through finish when the call disconnects.
     */
    override fun onBackPressed() {}

}
