/*
 * Builds the confirm screen straight from an OrderAddingModel in the intent, skipping the checkout
 * pager, with two basket lines on the shop. The one test checks how the screen sums the goods, the
 * sale saving, a bonus and a pickup delivery that costs nothing.
 */
package uz.aladdin.ui.buy.confirm

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.order.OrderAddingModel

@RunWith(RobolectricTestRunner::class)
class BuyConfirmActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
    }

    @Test
    fun sumsCountSaleStepsBonusAndFreeDelivery() {
        TestShop.addToCart("101", "2") // apples: 2 kg at 12600, 14000 before the sale
        TestShop.addToCart("103", "1") // pomegranate: two 0.5 kg steps at 26000
        // Payment, time and delivery are fixed values here; the last argument, 5000, shows up as
        // the bonus amount.
        val model = OrderAddingModel(
            "Dilnoza", "998907654321", "Tashkent", "", PaymentMethod("Cash to the courier", 1),
            TimeMethod(false, "01.01.2030 09:00-12:00", "0"), DeliveryMethod(0, "Pickup", "At the shop", "sum", 3), 5000L
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), BuyConfirmActivity::class.java)
            .putExtra(BuyConfirmActivity.BUNDLE_KEY_ADDING_MODEL, model)
        val confirm = Robolectric.buildActivity(BuyConfirmActivity::class.java, intent).setup().get()

        // Goods are 2 x 12600 + 2 x 26000 = 25200 + 52000 = 77200, and the saving is 2 x (14000 -
        // 12600) = 2800.
        assertEquals(confirm.getString(R.string.amount_template, "77 200"), confirm.productsAmountTextView.text.toString())
        assertEquals(View.VISIBLE, confirm.economAmountLinearLayout.visibility)
        assertEquals(confirm.getString(R.string.amount_template, "2 800"), confirm.economAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "5 000"), confirm.bonusAmountTextView.text.toString())
        // Pickup is shown as free, so the total is 77200 - 5000 bonus = 72200, shown both in the
        // summary and in the bottom bar.
        assertEquals(confirm.getString(R.string.free), confirm.deliveryAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "72 200"), confirm.totalAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "72 200"), confirm.bottomTotalAmountTextView.text.toString())
    }
}
