package uz.aladdin

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubs.shop.ShopServer

/**
 * Starts the shop server replacement in this JVM on a free port, once, and points the app's base
 * URL at it before any rest service is built. A base URL given with -Dshop.base.url (a server
 * started by hand) is used as it is.
 */
object TestShop {
    val server: ShopServer? by lazy {
        if (System.getProperty("shop.base.url") != null) null
        else ShopServer.start(0).also { System.setProperty("shop.base.url", "http://127.0.0.1:${it.port()}/api/") }
    }

    /**
     * Runs the main looper, moving its clock on by 50 ms a round, until the condition holds, as
     * the app's callbacks arrive there from OkHttp's threads.
     */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
