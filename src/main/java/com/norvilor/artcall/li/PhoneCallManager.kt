/*
 * Controls the current telecom call through the companion's Call and in-call service, which
 * ArtPhoneCallServer stores when a call is added. Every instance reads and clears that same shared
 * state. Answering, hanging up, muting and routing go through those two references and do nothing
 * while they are null. openSpeaker instead changes AudioManager directly.
 */
package com.norvilor.artcall.li

import android.content.Context
import android.media.AudioManager
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.VideoProfile

class PhoneCallManager(private var context: Context?) {

    companion object {
        var call: Call? = null
        var callServer: ArtPhoneCallServer? = null
    }

    private var audioManager: AudioManager? = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * 接听
     * 使用 CallServer 接人通话
     */
    fun answer() {
        if (call != null) {
            // Answers audio-only, then the speaker is switched on.
            call!!.answer(VideoProfile.STATE_AUDIO_ONLY)
            openSpeaker()
        }
    }

    fun disconnect() {
        call?.disconnect()
    }

    fun openSpeaker() {
        audioManager?.mode = AudioManager.MODE_IN_CALL
        audioManager?.isSpeakerphoneOn = true
    }

    fun getCallState(): CallAudioState? {
        return callServer?.callAudioState
    }

    fun getAudioRoute(): Int? {
        return getCallState()?.route
    }

    /**
     * 获取静音
     */
    fun isMuted(): Boolean {
        return getCallState()?.isMuted ?: false
    }

    /**
     * 设置静音
     */
    fun setMuted(muted:Boolean) {
        callServer?.setMuted(muted)
    }

    /**
     * 是否打开扬声器模式
     */
    fun isSpeaker(): Boolean {
        // A null audio state gives false. Otherwise the route must equal ROUTE_SPEAKER exactly, so
        // a route of ROUTE_EARPIECE gives false.
        return getAudioRoute()?.equals(CallAudioState.ROUTE_SPEAKER)?:false
    }

    /**
     * 设置打开扬声器模式
     */
    fun setSpeaker(isSpeaker:Boolean) {
        if (isSpeaker) {
            setAudioRoute(CallAudioState.ROUTE_SPEAKER)
        } else {
            setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE)
        }
    }

    fun setAudioRoute(route:Int) {
        callServer?.setAudioRoute(route)
    }

    /**
     * This also nulls the shared companion fields, so no instance can answer or route until the
     * service stores a new call.
     */
    fun destroy() {
        callServer = null
        call = null
        context = null
        audioManager = null
    }

}
