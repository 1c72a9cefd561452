/*
 * Opens the in-app browser on a payment URL and checks that Back steps through the WebView's
 * history first and closes the screen only when there is nothing left to go back to.
 */
package uz.aladdin.ui.web

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun loadsTheUrlAndBackWalksItsHistory() {
        val first = "http://127.0.0.1/pay/1002/"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra(WebActivity.BUNDLE_KEY_URL, first)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(first, shadowOf(web.webView).lastLoadedUrl)

        // The page's link is followed inside the WebView, which records both pages.
        shadowOf(web.webView).pushEntryToHistory(first)
        shadowOf(web.webView).pushEntryToHistory("http://127.0.0.1/pay/1002/cancel")
        // With two entries, Back returns to the first page and the activity stays open.
        web.onBackPressed()
        assertEquals(first, web.webView.url)
        assertFalse(web.isFinishing)
        // Only one entry is left, so this Back finishes the activity.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
