package uz.aladdin

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.shop.ShopServer
import uz.aladdin.database.AuthDatabase
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.callback.LoginCallback
import uz.aladdin.rest.callback.RegistrationCallback
import uz.aladdin.rest.services.AuthRestService
import uz.aladdin.rest.services.CartRestService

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

    /** Calls a rest service and runs the main looper until its callback answers; an error fails the test. */
    fun <T> await(call: (BaseCallback<T>) -> Unit): T {
        var result: Result<T>? = null
        call(object : BaseCallback<T>() {
            override fun onLoading() {}
            override fun onError(throwable: Throwable) { result = Result.failure(throwable) }
            override fun onSuccess(elem: T) { result = Result.success(elem) }
        })
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    /** Signs in through the app's AuthRestService and stores the token as the login screen does. */
    fun logIn(phone: String, password: String) {
        var token: LoginResponse? = null
        AuthRestService.login(phone, password, "test-device", object : LoginCallback() {
            override fun onLoading() {}
            override fun onError(throwable: Throwable) = throw throwable
            override fun onErrorUser() = error("sign-in refused for $phone")
            override fun onSuccess(elem: LoginResponse) { token = elem }
        })
        waitUntil { token != null }
        AuthDatabase.loginData = token
    }

    /** Empties the signed-in user's basket through CartRestService, which also refreshes ProductDatabase.cartProductList. */
    fun emptyCart() {
        await<CartProduct.ListResponse> { CartRestService.getCartProductList(callback = it) }
        for (line in ProductDatabase.cartProductList) {
            await<CartAddResponse> { CartRestService.removeFromCart(line.id, it) }
        }
        check(ProductDatabase.cartProductList.isEmpty())
    }

    /** Puts the quantity of the product into the signed-in user's basket through CartRestService, as a product row does. */
    fun addToCart(productId: String, quantity: String) {
        await<CartAddResponse> { CartRestService.addToCart(productId, BigDecimal(quantity), it) }
    }

    /** The view of a list's row, after laying the list out as the screen would. */
    fun row(list: RecyclerView, position: Int): View {
        layOutInWindow(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lays the view out at 1080×1920, a phone's window. */
    private fun layOutInWindow(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Lays the root out in the window and fails unless each view is drawn with a width and height,
     * all inside the window.
     */
    fun assertShownInWindow(root: ViewGroup, vararg views: View) {
        layOutInWindow(root)
        for (view in views) {
            val bounds = Rect(0, 0, view.width, view.height).also { root.offsetDescendantRectToMyCoords(view, it) }
            assertTrue("${root.resources.getResourceEntryName(view.id)} at $bounds", !bounds.isEmpty && Rect(0, 0, 1080, 1920).contains(bounds))
        }
    }

    /**
     * Where a browser lands on following the link with this id on the page: the address the link
     * redirects to, else the link. The payment screen's WebView loads no pages under Robolectric.
     */
    fun linkTarget(pageUrl: String, linkId: String): String {
        val href = Regex("id=\"$linkId\" href=\"([^\"]+)\"").find(URL(pageUrl).readText())!!.groupValues[1]
        val connection = URL(href).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location") ?: href
    }

    /** Taps the view and sets up the activity it starts, which must be an A. */
    inline fun <reified A : Activity> follow(from: Activity, view: View): A {
        view.performClick()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Registers a user with an unused phone number through AuthRestService, signs in with the SMS code and returns the phone. */
    fun logInNewUser(name: String): String {
        val phone = "99899" + (1_000_000..9_999_999).random()
        var registered = false
        AuthRestService.registration(phone, name, "test-device", object : RegistrationCallback() {
            override fun onLoading() {}
            override fun onError(throwable: Throwable) = throw throwable
            override fun onUserError(list: List<String>) = error(list[0])
            override fun onSuccess(elem: RegistrationResponse) { registered = true }
        })
        waitUntil { registered }
        logIn(phone, server!!.lastSmsCode(phone))
        return phone
    }
}
