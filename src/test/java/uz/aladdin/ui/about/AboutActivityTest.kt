/*
 * Checks that opening the about screen points its WebView at the shop's about page. Robolectric
 * records the URL without loading it.
 */
package uz.aladdin.ui.about

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun loadsTheAboutPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("https://shop.example/about_app/", shadowOf(about.webView).lastLoadedUrl)
    }
}
