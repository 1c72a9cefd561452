/*
 * Shows a screen whose toolbar carries the about-app title and whose WebView loads a fixed web
 * page once the views are set up; clicks are ignored.
 */
package uz.aladdin.ui.about

import android.view.View
import android.webkit.WebView
import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity

class AboutActivity : BaseActivity() {

    lateinit var webView: WebView

    override fun getLayoutResourcesId() = R.layout.activity_about_app

    override fun onClick(v: View) {

    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.about_app)
    }

    override fun setupViews() {
        webView = findViewById(R.id.web_view)
        webView.loadUrl("https://shop.example/about_app/")
    }

}
