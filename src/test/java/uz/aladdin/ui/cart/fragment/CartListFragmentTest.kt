/*
 * Runs the basket as a tab of the main screen after adding apples and half a kilo of pomegranate.
 * It checks the total as lines are raised, lowered and deleted, and checks that ProductDatabase
 * keeps in step with each change.
 */
package uz.aladdin.ui.cart.fragment

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class CartListFragmentTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
    }

    @Test
    fun cartTabShowsTheBasketAndChangesItsLines() {
        TestShop.addToCart("101", "2")   // apples: 14000 a kg, 10% off, so 12600
        TestShop.addToCart("103", "0.5") // pomegranate: 26000 a 0.5 kg step
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cart = main.cartListFragment
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 2 }

        // After the cart tab is opened, the line count is awaited again before the total is read.
        main.findViewById<View>(R.id.linear_layout_cart).performClick()
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 2 }
        // 2 kg of apples at 12600 is 25200, and one 0.5 kg step of pomegranate is 26000, so the
        // total is 51200.
        assertEquals(main.getString(R.string.amount_template, "51 200"), cart.totalAmountTextView.text.toString())
        assertEquals(View.VISIBLE, cart.applyButton.visibility)

        // Plus on apples gives 3 x 12600 + 26000 = 37800 + 26000 = 63800.
        TestShop.row(cart.recyclerView, 0).findViewById<View>(R.id.image_view_plus).performClick()
        TestShop.waitUntil { cart.totalAmountTextView.text.toString() == main.getString(R.string.amount_template, "63 800") }
        assertEquals("3", ProductDatabase.cartProductList.single { it.productId == "101" }.quantityNormal)

        TestShop.row(cart.recyclerView, 0).findViewById<View>(R.id.image_view_minus).performClick()
        // The row counts down at the tap, before the basket comes back.
        assertEquals("2", TestShop.row(cart.recyclerView, 0).findViewById<TextView>(R.id.text_view_count).text.toString())
        // Back to 2 x 12600 + 26000 = 51200.
        TestShop.waitUntil { cart.totalAmountTextView.text.toString() == main.getString(R.string.amount_template, "51 200") }
        assertEquals("2", ProductDatabase.cartProductList.single { it.productId == "101" }.quantityNormal)

        val pomegranate = TestShop.row(cart.recyclerView, 1)
        assertEquals(View.VISIBLE, pomegranate.findViewById<View>(R.id.image_view_delete).visibility)
        // Deleting the pomegranate leaves only product 101, at 2 x 12600 = 25200.
        pomegranate.findViewById<View>(R.id.image_view_delete).performClick()
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 1 }
        assertEquals(main.getString(R.string.amount_template, "25 200"), cart.totalAmountTextView.text.toString())
        assertEquals(listOf("101"), ProductDatabase.cartProductList.map { it.productId })
    }
}
