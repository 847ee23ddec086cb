package com.norvilor.artcall.li

import android.telecom.Call
import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.module.eventbus.ArtEventBus

/**
 * 来电状态发生变化的回调
 */
internal class CallStateCallback : Call.Callback() {
    override fun onStateChanged(call: Call, state: Int) {
        super.onStateChanged(call, state)
        // Only STATE_DISCONNECTED of the current call posts an event, so an older call ending
        // leaves the newer call's screen; every other state is ignored.
        if (state == Call.STATE_ACTIVE) {
        } else if (state == Call.STATE_DISCONNECTED && call == PhoneCallManager.call) {
            ArtEventBus.post(ArtEvent.LIFE_CALL_DISCONNECTED)
        }
    }
}
