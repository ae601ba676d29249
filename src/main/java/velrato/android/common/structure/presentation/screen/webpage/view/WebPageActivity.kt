package velrato.android.common.structure.presentation.screen.webpage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import velrato.android.common.structure.presentation.base.BaseActivity

/**
 * Shows a web page of the app's site in the app.
 */
class WebPageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("extra_title")
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("extra_url")!!)
    }

    companion object {
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, WebPageActivity::class.java)
                    .putExtra("extra_url", url)
                    .putExtra("extra_title", title)
        }
    }
}
