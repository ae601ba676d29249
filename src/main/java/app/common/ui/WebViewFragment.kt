package app.common.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A page of the club's website in a web view: the layout (getLayoutId) holds the `web_view`, which
 * loads getUrl once the view is made. With useJavascriptInterface the page can hand a class name
 * to `window.INTERFACE.getClassName`, shown as the screen's title.
 */
abstract class WebViewFragment : Fragment() {

    var useJavascriptInterface = false
    lateinit var webView: WebView

    abstract fun getLayoutId(): Int

    abstract fun getUrl(): String

    open fun onPageFinished(view: WebView, url: String) {
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        webView = view.findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                this@WebViewFragment.onPageFinished(view, url)
            }
        }
        if (useJavascriptInterface) {
            webView.addJavascriptInterface(PageInterface(), "INTERFACE")
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = getUrl()
        if (url.isNotEmpty()) {
            webView.loadUrl(url)
        }
    }

    inner class PageInterface {
        @JavascriptInterface
        fun getClassName(name: String?) {
            activity?.runOnUiThread { (activity as? AppCompatActivity)?.supportActionBar?.title = name }
        }
    }
}
