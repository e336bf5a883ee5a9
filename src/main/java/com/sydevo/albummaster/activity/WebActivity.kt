/*
 * Opens a URL in a full-screen WebView: start packs the URL and title into intent extras, and
 * onCreate reads them back, setting the title before loading the page.
 */
package com.sydevo.albummaster.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows a page in a WebView, with its title in the action bar. */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        // Requires the url extra, which start always sets; an intent without it throws here.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }
}
