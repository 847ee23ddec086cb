/*
 * Tests the first-run consent flow on the loading screen and the web page its protocol links open.
 * The loading activity shows a protocol dialog until consent is saved as isAgree in the name
 * preferences. Agreeing saves it, starts the main screen within one second of clock time and
 * finishes the loading screen. Refusing swaps in a second dialog, whose agree returns to the first
 * dialog and whose refuse only toasts. Back on the protocol dialog leaves the start screen.
 */
package com.norvilor.artcall

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.happy.dailyshow.app.R
import com.norvilor.artcall.module.main.LoadingActivity
import com.norvilor.artcall.module.main.MainActivity
import com.norvilor.artcall.module.main.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConsentAndWebTest {

    @Test
    fun agreeSavesConsentOpensMainAndLaterStartsGoStraightOn() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val protocol = ShadowDialog.getLatestDialog()
        assertTrue(protocol.isShowing)
        protocol.findViewById<View>(R.id.tv_agree).performClick()
        // The main screen is not started at the moment of the click, so the clock moves one second
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.getSharedPreferences("name", 0).getBoolean("isAgree", false))
        assertEquals(MainActivity::class.java.name, loading.started().component!!.className)
        assertTrue(loading.isFinishing)

        // With consent already saved, a second launch shows no protocol dialog and still reaches
        // the main screen within one second.
        val again = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, again.started().component!!.className)
    }

    @Test
    fun refuseOpensSecondDialogWhoseAgreeGoesBackAndWhoseRefuseToasts() {
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val protocol = ShadowDialog.getLatestDialog()
        // Refusing hides the protocol dialog and shows a different dialog in its place.
        protocol.findViewById<View>(R.id.tv_refuse).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(protocol, second)
        assertTrue(second.isShowing)
        assertFalse(protocol.isShowing)
        // The second dialog's refuse only shows the toast. Its agree hides it and brings back the
        // first dialog without saving consent.
        second.findViewById<View>(R.id.tv_refuse).performClick()
        assertEquals(" 我们无法为您提供服务", ShadowToast.getTextOfLatestToast())
        second.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(protocol.isShowing)
        assertFalse(second.isShowing)
        assertFalse(app.getSharedPreferences("name", 0).getBoolean("isAgree", false))
    }

    @Test
    fun backOnTheProtocolDialogLeavesTheStartScreen() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().onBackPressed()
        // Idling runs any work queued by the back press before the finishing check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loading.isFinishing)
    }

    @Test
    fun protocolLinksOpenTheWebPageWhichShowsTitleAndLoadsUrl() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_protocol_content)
        val text = content.text as Spanned
        // Picks the clickable span that begins where the privacy title 《隐私政策》 sits in the protocol
        // text.
        val privacy = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.getSpanStart(it) == text.indexOf("《隐私政策》") }
        privacy.onClick(content)
        val intent = loading.started()
        assertEquals(WebActivity::class.java.name, intent.component!!.className)

        // The web screen is built from the intent the link started, and must show the link's title
        // and load its privacy address.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        assertEquals("https://agreement.example/privacy", shadowOf(web.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
    }
}
