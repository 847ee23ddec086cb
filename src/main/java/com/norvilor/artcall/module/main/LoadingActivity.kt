/*
 * Runs the start screen, which shows a full-screen protocol dialog until the user agrees and then
 * opens the main screen. Agreement is stored as the boolean isAgree in the private preferences
 * file "name", so later launches go straight to toMain. Refusing the protocol swaps in a second
 * dialog whose agree button brings the protocol dialog back and whose refuse button only shows a
 * toast. The user therefore moves between the two dialogs until agreeing, or until pressing Back
 * on the protocol dialog, which finishes the activity. initContent builds the protocol text with
 * two clickable phrases that open WebActivity.
 */
package com.norvilor.artcall.module.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.norvilor.artcall.UICenter
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.happy.dailyshow.app.R

class LoadingActivity : BaseActivity(){


    /**
     * Its view is used only to post the delayed call to toMain.
     */
    var img: ImageView? = null
    private var mNoDialog: Dialog? = null
    private var tvAgree: View? = null
    private var tvRefuse: View? = null
    private lateinit var tvProtocolContent:TextView
    //隐私政策提示框
    var dialog : Dialog? = null
    override fun initLogic(savedInstanceState:Bundle?) {
        setContentView(R.layout.activity_loading)
        img = findViewById(R.id.logo)
        initDialog()
    }

    private fun initDialog() {
        val inflate1 = LayoutInflater.from(this@LoadingActivity).inflate(R.layout.dialog_info, null)
        // Built before the protocol dialog; its agree handler reads dialog only at click time, by
        // which point dialog has been assigned.
        mNoDialog = getBaseDialog(this@LoadingActivity, this@LoadingActivity, inflate1)
        inflate1.findViewById<View>(R.id.tv_agree).setOnClickListener {
            mNoDialog!!.dismiss()
            dialog!!.show()
        }
        // Returns true for KEYCODE_BACK, so Back is consumed and cannot close this dialog.
        mNoDialog!!.setOnKeyListener { _, keyCode, _ -> KeyEvent.KEYCODE_BACK == keyCode }

        inflate1.findViewById<View>(R.id.tv_refuse).setOnClickListener { Toast.makeText(this@LoadingActivity, " 我们无法为您提供服务", Toast.LENGTH_SHORT).show() }

        val v = LayoutInflater.from(this@LoadingActivity).inflate(R.layout.pop_protocol,  null)
        initContent(v)
        v.findViewById<View>(R.id.tv_agree).setOnClickListener {
            val editor = getSharedPreferences("name", MODE_PRIVATE).edit()
            editor.putBoolean("isAgree", true)
            // commit writes the flag synchronously, so the value is stored before the activity
            // moves on and the next launch reads true.
            editor.commit()
            dialog!!.dismiss()
            // This 100 ms delay adds to the 500 ms in toMain, so the main screen starts about 600
            // ms after the tap.
            img?.postDelayed({ this@LoadingActivity.toMain() }, 100)
        }
        v.findViewById<View>(R.id.tv_refuse).setOnClickListener {
            //再次弹出
            dialog!!.dismiss()
            mNoDialog!!.show()
        }
        dialog = getBaseDialog(this@LoadingActivity, this@LoadingActivity, v)
        // Back cancels the protocol dialog and leaves the start screen with it.
        dialog!!.setOnCancelListener { finish() }
        // Reads the same file and key that the agree handler writes.
        val sp = getSharedPreferences("name", MODE_PRIVATE)
        if (sp.getBoolean("isAgree", false)) {
            img?.postDelayed({ this@LoadingActivity.toMain() }, 100)
        } else {
            dialog!!.show()
        }
    }

    fun toMain() {
        handler.postDelayed({
            // Skips the launch if the activity began finishing during the delay, for example after
            // Back cancelled the protocol dialog.
            if (!isFinishing) {
                UICenter.startMain(context)
                finish()
            }
        }, 500)
    }

    override fun onPieMessageFetch(event: ArtMessageEvent) {

    }

    private fun initContent(v : View) {
        tvProtocolContent = v.findViewById(R.id.tv_protocol_content)
        tvAgree = v.findViewById(R.id.tv_agree)
        tvRefuse = v.findViewById(R.id.tv_refuse)
        val ssb = SpannableStringBuilder()

        val protocolContent = getString(R.string.protocol_content)
        // protocol_content must contain each phrase; if one is missing, indexOf returns -1 and
        // setSpan would get a negative start. Only the first occurrence of each phrase is styled.
        val userIndex = protocolContent.indexOf("《用户协议》")
        val privacy_index = protocolContent.indexOf("《隐私政策》")
        val appName_index = protocolContent.indexOf("每日刷刷乐")
        val authorize_index = protocolContent.indexOf("如您同意，请点击“同意”")
        val s1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) { //用户协议
                WebActivity.startActivity(this@LoadingActivity, "https://agreement.example/user","用户协议")
            }
        }
        val s2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {// 隐私政策
                WebActivity.startActivity(this@LoadingActivity, "https://agreement.example/privacy","隐私政策")
            }
        }
        val colorSpan1 = ForegroundColorSpan(resources.getColor(R.color.main_color))
        val colorSpan2 = ForegroundColorSpan(resources.getColor(R.color.main_color))
        val boldSpan1 = StyleSpan(Typeface.BOLD)
        val boldSpan2 = StyleSpan(Typeface.BOLD)
        ssb.append(protocolContent)
        ssb.setSpan(s1, userIndex, userIndex + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(s2, privacy_index, privacy_index + "《隐私政策》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(colorSpan1, userIndex, userIndex + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(colorSpan2, privacy_index, privacy_index + "《隐私政策》".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(boldSpan1, appName_index, appName_index + "每日刷刷乐".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(
            boldSpan2,
            authorize_index,
            authorize_index + "如您同意，请点击“同意”".length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the press colour on a tapped phrase.
        tvProtocolContent.highlightColor = Color.TRANSPARENT
        tvProtocolContent.movementMethod = LinkMovementMethod.getInstance()
        tvProtocolContent.text = ssb
    }

    /**
     * Returns a centred dialog sized to the full display width and height that outside touches
     * cannot close. Back still cancels it unless a key listener consumes the key.
     */
    private fun getBaseDialog(context: Context, activity: Activity, inflate: View): Dialog {
        val dialog = Dialog(context, R.style.Dialog)
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        val wm = activity.windowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        lp.width = dm.widthPixels
        lp.height = dm.heightPixels
        window.attributes = lp
        return dialog
    }
}
