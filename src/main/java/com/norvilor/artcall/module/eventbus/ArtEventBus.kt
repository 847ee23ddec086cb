/*
 * Wraps the default EventBus. Each post method packs its arguments into an ArtMessageEvent tagged
 * with an int type, so subscribers branch on type and read values by position. Errors travel as a
 * one-element list holding an ArtError.
 */
package com.norvilor.artcall.module.eventbus

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object ArtEventBus {

    @JvmStatic
    fun postError(type: Int, errorCode: Int, errorMessage: String, errorObject: Any? = null) {
        EventBus.getDefault().post(ArtMessageEvent(type, arrayListOf(ArtError(errorCode, errorMessage, errorObject))))
    }

    @JvmStatic
    fun post(type: Int, vararg any: Any?) {
        // Copies the vararg array into an ArrayList; with no arguments the event gets an empty
        // list, not null.
        val result = arrayListOf<Any?>()
        any.forEach {
            result.add(it)
        }
        EventBus.getDefault().post(ArtMessageEvent(type, result))
    }

    @JvmStatic
    fun postSticky(type: Int, vararg any: Any?) {
        val result = arrayListOf<Any?>()
        any.forEach {
            result.add(it)
        }
        EventBus.getDefault().postSticky(ArtMessageEvent(type, result))
    }

    @JvmStatic
    fun removeSticky(messageEvent: ArtMessageEvent) {
        EventBus.getDefault().removeStickyEvent(messageEvent)
    }

    @JvmStatic
    fun register(any: Any) {
        EventBus.getDefault().register(any)
    }

    @JvmStatic
    fun unRegister(any: Any) {
        // Guarded, so calling this for an object that is not registered does nothing.
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }

}
