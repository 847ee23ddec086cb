/*
 * Typed event payload; getDefaultObj returns the first value, or null when the list is null or
 * empty.
 */
package com.norvilor.artcall.module.eventbus

class ArtMessageEvent(var type: Int, var listAny: ArrayList<Any?>?) {

    fun getDefaultObj(): Any? {
        return if (listAny.isNullOrEmpty())
            null
        else
            listAny!![0]
    }
}
