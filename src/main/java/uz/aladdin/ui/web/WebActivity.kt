/*
 * Shows a web page whose URL comes from the intent extra stored under BUNDLE_KEY_URL, and keeps
 * link navigation inside its WebView. Back, whether from the system button or the toolbar arrow,
 * steps back through the WebView's history. The activity closes only when no earlier page remains.
 */
package uz.aladdin.ui.web

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity

class WebActivity:BaseActivity() {

    lateinit var webView:WebView

    override fun setupViews() {
        webView = findViewById(R.id.web_view)
        webView.setWebViewClient(object : WebViewClient() {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        })
        webView.loadUrl(getUrl())
    }

    override fun onBackPressed() {
        toolbarBackImageView.callOnClick()
    }

    override fun setupToolbar() {
        toolbarBackImageView.setOnClickListener {
            if(webView.canGoBack()){
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    fun getUrl() = intent.getStringExtra(BUNDLE_KEY_URL)

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_web
    }

    override fun onClick(v: View) {

    }

    companion object {
        val BUNDLE_KEY_URL = "url"
    }
}
