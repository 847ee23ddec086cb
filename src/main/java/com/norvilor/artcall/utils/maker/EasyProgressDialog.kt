/*
 * Shows a full-screen progress dialog whose text line appears only when the message is non-empty.
 * The message is kept in mMessage and pushed to the TextView by showMessage. showMessage does
 * nothing until onCreate has inflated mLayoutId and looked up the view.
 */
package com.norvilor.artcall.utils.maker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.happy.dailyshow.app.R

class EasyProgressDialog @JvmOverloads constructor(
    context: Context,
    message: String? = null,
    theme: Int = R.style.progress_dialog_style,
    private val mLayoutId: Int = R.layout.progress_dialog
) : Dialog(context, theme) {
    private var mMessage: String? = null
    private var message: TextView? = null

    init {
        mMessage = message

        if (window != null) {
            val layoutParams = window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = layoutParams
        }
    }

    /**
     * Only stores the text without refreshing the view, so it takes effect when onCreate runs;
     * after that, use updateLoadingMessage.
     */
    fun setMessage(msg: String?) {
        mMessage = msg
    }

    fun updateLoadingMessage(msg: String?) {
        mMessage = msg
        showMessage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayoutId)
        // Any custom mLayoutId must contain progress_dialog_message as a TextView, or this throws.
        message = findViewById(R.id.progress_dialog_message)
        showMessage()
    }

    private fun showMessage() {
        if (null != message) {
            // Null or empty text hides the line with GONE, so it takes no layout space.
            if (!TextUtils.isEmpty(mMessage)) {
                message!!.visibility = View.VISIBLE
                message!!.text = mMessage
            } else {
                message!!.visibility = View.GONE
            }
        }
    }
}
