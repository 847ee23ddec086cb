/*
 * Shows one page in a WebView under a title bar. The caller passes both the page address and the
 * title as intent extras through startActivity, and initLogic reads them back.
 */
package com.norvilor.artcall.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.happy.dailyshow.app.R

class WebActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web)
        // If the title extra is missing, the title text is left empty.
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.wv_web)
        // Links open inside this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        // If the url extra is missing, an empty string is passed to loadUrl instead of null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /**
     * Bus events are ignored on this screen.
     */
    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }
}
