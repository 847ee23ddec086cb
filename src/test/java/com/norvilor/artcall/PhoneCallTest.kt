/*
 * Exercises the in-call path from the call-added callback to the full-screen call activity, using
 * Robolectric shadows of the camera, audio, keyguard and notification services. Calls are built by
 * hand around a proxy in-call adapter, so answering and hanging up show up as method names in
 * telecomRequests. addCall hands a call to ArtPhoneCallServer and returns the activity intent it
 * started. Each test then builds PhoneShowActivity from that intent, whose statue extra picks the
 * ringing or the out-call layout. PhoneCallManager holds the current call and the service, which
 * ties later callbacks to the open screen.
 */
package com.norvilor.artcall

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.happy.dailyshow.app.R
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.li.ArtPhoneCallServer
import com.norvilor.artcall.li.PhoneCallManager
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.module.phone.PhoneShowActivity
import com.norvilor.artcall.utils.sp.SettingSp
import com.norvilor.artcall.view.AppVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PhoneCallTest {

    /** The answer hint animates for ever: frames run only as the test moves the clock. A locked screen is what rings. */
    @Before
    fun pauseFramesAndLockTheScreen() {
        ShadowChoreographer.setPaused(true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** What the call was asked to do, as Telecom's in-call adapter would receive it. */
    private val telecomRequests = mutableListOf<String>()

    /**
     * Builds a Call that Telecom never created. The callback list is set by hand so the app can
     * register callbacks on it, and the state is set before the call is handed over.
     */
    private fun call(state: Int, number: String): Call {
        val call = Shadow.newInstanceOf(Call::class.java)
        ReflectionHelpers.setField(call, "mCallbackRecords", CopyOnWriteArrayList<Any>())
        shadowOf(call).setState(state)
        val details = Shadow.newInstanceOf(Call.Details::class.java)
        // The number travels as a tel: handle in the call details, and the call screen is expected
        // to show it.
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", number, null))
        shadowOf(call).setDetails(details)
        val adapterInterface = Class.forName("com.android.internal.telecom.IInCallAdapter")
        // Every method the app invokes on the adapter, such as answerCall or disconnectCall, is
        // recorded by name and returns null.
        val adapter = Proxy.newProxyInstance(adapterInterface.classLoader, arrayOf(adapterInterface)) { _, method, _ ->
            telecomRequests.add(method.name)
            null
        }
        // InCallAdapter is built reflectively around the proxy, so Call's answer and disconnect
        // requests end up in telecomRequests.
        shadowOf(call).setInCallAdapter(ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"), ClassParameter(adapterInterface, adapter)))
        return call
    }

    private fun addCall(call: Call): Intent {
        // A service is set up for each call. onCallAdded is expected to start the call screen, and
        // nextStartedActivity returns that start.
        val service = Robolectric.setupService(ArtPhoneCallServer::class.java)
        service.onCallAdded(call)
        return shadowOf(service).nextStartedActivity
    }

    @Test
    fun ringingCallOpensTheCallScreenWithNumberTorchAnswerHangUpAndClosesOnDisconnect() {
        // The torch setting is on, and camera 0 is a back camera with a flash, so the ringing
        // screen has a torch it can drive.
        SettingSp.saveFlashNeedOpen(true)
        SettingSp.saveChooseItemFileName("asset/vedio_4.mp4")
        val cameraManager = app.getSystemService(CameraManager::class.java)
        val backCamera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(backCamera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(backCamera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(cameraManager).addCamera("0", backCamera)

        val call = call(Call.STATE_RINGING, "10086")
        val intent = addCall(call)
        assertEquals(PhoneShowActivity::class.java.name, intent.component!!.className)
        // A ringing call keeps its state unchanged in the statue extra.
        assertEquals(Call.STATE_RINGING, intent.getIntExtra("statue", -1))

        val screen = Robolectric.buildActivity(PhoneShowActivity::class.java, intent).setup().get()
        assertEquals("10086", screen.findViewById<TextView>(R.id.tv_call_number).text.toString())
        // A ringing call hides the out-call menu and shows the pick-up control instead.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_phone_show_out_call_father).visibility)
        // The torch must be seen on and then off again while the call rings, not only switched on
        // once.
        waitFor { shadowOf(cameraManager).getTorchMode("0") }
        waitFor { !shadowOf(cameraManager).getTorchMode("0") }

        val pickUp = screen.findViewById<View>(R.id.view_phone_pick_up)
        assertEquals(View.VISIBLE, pickUp.visibility)
        // Answering sends answerCall through the adapter, hides the pick-up control and starts the
        // call timer. The timer must reach 00:01 as the clock moves.
        pickUp.performClick()
        assertTrue("answerCall" in telecomRequests)
        assertEquals(View.GONE, pickUp.visibility)
        waitFor { screen.findViewById<TextView>(R.id.tv_phone_calling_time).text.toString() == "00:01" }

        screen.findViewById<View>(R.id.iv_phone_hang_up).performClick()
        assertTrue("disconnectCall" in telecomRequests)
        // Hang-up only asks Telecom to disconnect. The screen closes once the call itself reports
        // STATE_DISCONNECTED.
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        waitFor { screen.isFinishing }
    }

    @Test
    fun answeringAVoicedRingSilencesItAndGivesBackTheUsersMusicVolume() {
        // A clip stored with is_voice set makes the ringing screen play sound. The row must be
        // saved before the screen looks it up by file name.
        SettingSp.saveChooseItemFileName("voiced.mp4")
        ArtDB.saveVideoInfoList(arrayListOf(VideoInfoBean().apply { setUniqid("voiced"); file_name = "voiced.mp4"; set_voice(true) }))
        waitFor { ArtDB.getVideoInfoByFileName("voiced.mp4") != null }
        val audio = app.getSystemService(AudioManager::class.java)
        val music = { audio.getStreamVolume(AudioManager.STREAM_MUSIC) }
        // The same check runs twice: once letting the sound start before answering, and once
        // answering straight after the video is prepared.
        for (answerBeforeTheSoundStarts in listOf(false, true)) {
            // Music at 3 and ring at 6 make each step traceable. While ringing with sound the
            // music stream is raised to 6, answering drops it to 0, and closing the screen returns
            // it to 3.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
            audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0)
            val controller = Robolectric.buildActivity(PhoneShowActivity::class.java, PhoneShowActivity.getIntent(app, "10086", Call.STATE_RINGING)).setup()
            val video = controller.get().findViewById<AppVideoView>(R.id.vv_phone_show_a)
            // Fires the prepared listener by hand so the screen treats the clip as ready to play.
            video.preparedListener!!.onPrepared()
            if (!answerBeforeTheSoundStarts) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertEquals(6, music())
            }
            controller.get().findViewById<View>(R.id.view_phone_pick_up).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // On either path, answering leaves the music stream at 0 and the video's left volume
            // at 0f.
            assertEquals(0, music())
            assertEquals(0f, video.leftVolume)
            // Tearing the screen down gives back the 3 the music stream had before the screen
            // opened.
            controller.pause().stop().destroy()
            assertEquals(3, music())
        }
    }

    @Test
    fun anOlderCallEndingLeavesTheNewerCallAndItsScreen() {
        // Two ringing calls arrive, but only the newer call's screen is built.
        val older = call(Call.STATE_RINGING, "10086")
        addCall(older)
        val newer = call(Call.STATE_RINGING, "10010")
        val screen = Robolectric.buildActivity(PhoneShowActivity::class.java, addCall(newer)).setup().get()
        shadowOf(older).triggerStateChanged(Call.STATE_DISCONNECTED)
        // The older call reports disconnected and is removed from a service. The newer screen must
        // stay open, and PhoneCallManager.call must still be the newer call.
        Robolectric.setupService(ArtPhoneCallServer::class.java).onCallRemoved(older)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        assertSame(newer, PhoneCallManager.call)
    }

    @Test
    fun leavingTheCallScreenUnfinishedPostsANotificationThatReopensIt() {
        // Pausing and stopping leaves the call screen in the background without finishing it.
        val controller = Robolectric.buildActivity(PhoneShowActivity::class.java, PhoneShowActivity.getIntent(app, "10010", 2)).setup()
        controller.pause().stop()
        // Exactly one notification is posted. Its content intent reopens the call screen with the
        // number under p_n.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        val reopen = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(PhoneShowActivity::class.java.name, reopen.component!!.className)
        assertEquals("10010", reopen.getStringExtra("p_n"))
        // Bringing the screen back to the front removes the notification.
        controller.start().resume()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun connectingCallShowsTheOutCallMenuWithSpeakerMuteAndContacts() {
        // A connecting call passes STATE_CONNECTING through as statue and opens with the out-call
        // menu instead of the pick-up control.
        val intent = addCall(call(Call.STATE_CONNECTING, "95588"))
        assertEquals(Call.STATE_CONNECTING, intent.getIntExtra("statue", -1))
        val screen = Robolectric.buildActivity(PhoneShowActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_phone_show_out_call_father).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.view_phone_pick_up).visibility)
        // PhoneCallManager.callServer holds the service addCall set up; its callAudioState is read
        // after each menu click.
        val service = com.norvilor.artcall.li.PhoneCallManager.callServer!!

        val speakerIcon = screen.findViewById<ImageView>(R.id.iv_phone_show_out_call_speaker)
        // The speaker row toggles. The first click routes audio to the speaker with the selected
        // icon, and the second returns to wired or earpiece with the normal icon.
        screen.findViewById<View>(R.id.ll_phone_show_out_call_speaker).performClick()
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
        assertEquals(R.drawable.hand_free_ic_seclected, shadowOf(speakerIcon.drawable).createdFromResId)
        screen.findViewById<View>(R.id.ll_phone_show_out_call_speaker).performClick()
        assertEquals(CallAudioState.ROUTE_WIRED_OR_EARPIECE, service.callAudioState.route)
        assertEquals(R.drawable.hand_free_ic_normal, shadowOf(speakerIcon.drawable).createdFromResId)

        // The silent row toggles mute in the same way.
        screen.findViewById<View>(R.id.ll_phone_show_out_call_Silent).performClick()
        assertTrue(service.callAudioState.isMuted)
        screen.findViewById<View>(R.id.ll_phone_show_out_call_Silent).performClick()
        assertFalse(service.callAudioState.isMuted)

        // The contacts row starts an ACTION_PICK intent.
        screen.findViewById<View>(R.id.ll_phone_show_out_call_contact).performClick()
        assertEquals(Intent.ACTION_PICK, screen.started().action)
    }

    @Test
    fun outgoingCallWaitingForItsAccountOpensTheOutCallScreen() {
        // STATE_SELECT_PHONE_ACCOUNT is written as STATE_CONNECTING in statue, so an outgoing call
        // still waiting for its account opens the same out-call screen.
        val intent = addCall(call(Call.STATE_SELECT_PHONE_ACCOUNT, "95566"))
        assertEquals(PhoneShowActivity::class.java.name, intent.component!!.className)
        assertEquals(Call.STATE_CONNECTING, intent.getIntExtra("statue", -1))
    }
}
