/*
 * Shows long toasts through one shared Toast, taking a string, a string resource id or any value's
 * text.
 */
package com.norvilor.artcall.utils

import android.content.Context
import android.widget.Toast
import com.norvilor.artcall.module.base.ArtCache

object ToastUtils {
    /**
     * This Toast is reused, so a new message replaces the text of the current one instead of
     * adding another toast.
     */
    private var toast: Toast? = null

    fun showToast(message: String?) {
        try {
            // Null or empty messages show nothing.
            if (message.isNullOrEmpty()) return
            val context: Context = ArtCache.context ?: return
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            } else {
                toast!!.setText(message)
            }
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showToast(resIdRes: Int) {
        try {
            val context: Context = ArtCache.context ?: return
            val msg = context.getString(resIdRes)
            showToast(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any other value is shown by its toString, so a null argument shows "null".
     */
    fun <T> showToast(t: T) {
        try {
            showToast(t.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
