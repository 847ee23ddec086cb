package com.norvilor.artcall.li

import android.telecom.Call
import android.telecom.InCallService
import com.norvilor.artcall.UICenter

class ArtPhoneCallServer : InCallService() {

    private val callback = CallStateCallback()

    override fun onCallAdded(
        call: Call?
    ) {
        // Every added call replaces the shared PhoneCallManager.call, so only the latest call can
        // be controlled.
        super.onCallAdded(call)
        call?.registerCallback(callback)
        PhoneCallManager.call = call
        PhoneCallManager.callServer = this

        // The call screen opens only for ringing or connecting calls, an outgoing call waiting for
        // its account taking the connecting screen; other states leave promptType null.
        var promptType: Int? = null
        if (call?.state == Call.STATE_RINGING) {
            promptType = call.state
        } else if (call?.state == Call.STATE_CONNECTING) {
            promptType = call.state
        } else if (call?.state == Call.STATE_SELECT_PHONE_ACCOUNT) {
            promptType = Call.STATE_CONNECTING
        }

        if (promptType != null) {
            UICenter.startPhoneShow(
                this,
                call?.details?.handle?.schemeSpecificPart ?: "UnKnow",
                promptType
            )
        }
    }

    override fun onCallRemoved(call: Call?) {
        super.onCallRemoved(call)
        // Only the removed call is cleared, so a newer call stays under control; callServer stays
        // set.
        call?.unregisterCallback(callback)
        if (PhoneCallManager.call == call) PhoneCallManager.call = null
    }
}
