/*
 * Hosts a payment page in a JavaScript-enabled WebView and closes with a result code once the page
 * navigates to one of two URLs given in the intent. setupViews installs a WebViewClient that
 * compares each URL the page navigates to with the success and error extras. An exact match sets
 * RESPONSE_PAY_SUCCESS or RESPONSE_PAY_ERROR and finishes the activity.
 */
package uz.aladdin.ui.payment

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity

class PaymentWebActivity : BaseActivity() {

    companion object {
        val BUNDLE_KEY_URL = "url"
        val BUNDLE_KEY_URL_SUCCESS = "url_success"
        val BUNDLE_KEY_URL_ERROR = "url_error"
        /**
         * These custom codes differ from the platform's RESULT_OK (-1) and RESULT_CANCELED (0), so
         * a caller can tell them apart from a plain back press.
         */
        val RESPONSE_PAY_SUCCESS = 100
        val RESPONSE_PAY_ERROR = 101
    }

    lateinit var webView: WebView

    override fun getLayoutResourcesId() = R.layout.activity_payment_web
    override fun onClick(v: View) {}
    override fun setupToolbar() {}
    override fun setupViews() {
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url ?: return false
                // The match is exact string equality, so a success URL with an extra query
                // parameter is not recognised and simply loads.
                if (url == successUrl) {
                    setResult(RESPONSE_PAY_SUCCESS)
                    finish()
                } else if (url == errorUrl) {
                    setResult(RESPONSE_PAY_ERROR)
                    finish()
                }
                // Returning false lets the WebView load every URL itself, including the matched
                // one while the activity is finishing.
                return false
            }
        }
        // Reading the extras up front fails early when any of them is missing
        url
        successUrl
        errorUrl
        webView.loadUrl(url)
    }

    /**
     * The getter reads the intent again on each access, and !! throws when the extra is absent.
     */
    val url: String
        get() = intent.getStringExtra(BUNDLE_KEY_URL)!!

    val successUrl: String
        get() = intent.getStringExtra(BUNDLE_KEY_URL_SUCCESS)!!

    val errorUrl: String
        get() = intent.getStringExtra(BUNDLE_KEY_URL_ERROR)!!

}
