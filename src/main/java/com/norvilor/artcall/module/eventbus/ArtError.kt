/*
 * Holds an error code, a message and an optional object; postError posts one inside an event.
 */
package com.norvilor.artcall.module.eventbus

data class ArtError(
    val errCode: Int,
    val errMsg: String,
    var errorObj: Any? = null
)
