/*
 * Shows the URL and title passed as intent extras, as built by createIntent, in a WebView with
 * JavaScript and geolocation turned on. A loader shows from loadUrl until the WebViewClient
 * reports that the page has finished. Location requests from the page go through
 * GeolocationChromeClient, and permission results are passed on to the PermissionRequester made in
 * onCreate.
 */
package velrato.android.common.structure.presentation.screen.webpage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_web_page.*
import permission.PermissionRequester
import velrato.android.virtuagym.pro.zonazero.R
import webpage.geolocation.GeolocationChromeClient
import webpage.geolocation.WebPageView

/**
 * Shows a web page with its title; the page may ask for the device location, which asks the user
 * for the location permission.
 */
class WebPageActivity : AppCompatActivity(), WebPageView {

    lateinit var permissionRequester: PermissionRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        // This is created first in onCreate, since onRequestPermissionsResult uses it.
        permissionRequester = PermissionRequester(this)
        // A missing extra becomes an empty string, both here and for the URL below.
        setTitle(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        web_view.settings.javaScriptEnabled = true
        enableGeoLocationSupport()
        web_view.webViewClient = object : WebViewClient() {
            // Hides the loader for any finished page, including pages reached through links,
            // although only loadUrl shows it.
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }
        }
        loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    private fun enableGeoLocationSupport() {
        web_view.settings.setGeolocationEnabled(true)
        web_view.webChromeClient = GeolocationChromeClient(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun showLoading() {
        loader.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loader.visibility = View.GONE
    }

    override fun loadUrl(url: String) {
        showLoading()
        web_view.loadUrl(url)
    }

    override fun reload() {
        web_view.reload()
    }

    /**
     * This is empty when WebView has no URL yet and returns null.
     */
    override fun getUrl(): String = web_view.url.orEmpty()

    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"

        /**
         * Builds the intent that onCreate reads back through EXTRA_URL and EXTRA_TITLE.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, WebPageActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
        }
    }
}
