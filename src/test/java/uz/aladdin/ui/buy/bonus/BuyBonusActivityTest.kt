/*
 * Opens the bonus payment screen for a user whose balance the shop reports as 15 000. It checks
 * that an amount above the balance is refused with a toast and leaves the screen open, while an
 * amount within it closes the screen with RESULT_OK and the amount as a long extra.
 */
package uz.aladdin.ui.buy.bonus

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop

@RunWith(RobolectricTestRunner::class)
class BuyBonusActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998901234567", "secret12")
    }

    @Test
    fun bonusPaymentIsKeptWithinTheBalance() {
        val bonus = Robolectric.buildActivity(BuyBonusActivity::class.java).setup().get()
        TestShop.waitUntil { bonus.presenter.profile != null }
        assertEquals(bonus.getString(R.string.amount_template, "15 000"), bonus.totalAmountTextView.text.toString())

        // 20 000 is more than the 15 000 balance, so the screen must stay open.
        bonus.amountEditText.setText("20 000")
        bonus.nextButton.performClick()
        assertEquals(bonus.getString(R.string.bonuses_error), ShadowToast.getTextOfLatestToast())
        assertFalse(bonus.isFinishing)

        bonus.amountEditText.setText("5 000")
        bonus.nextButton.performClick()
        assertTrue(bonus.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bonus).resultCode)
        // The spaced text 5 000 comes back as the number 5000.
        assertEquals(5000L, shadowOf(bonus).resultIntent.getLongExtra(BuyBonusActivity.RESPONSE_AMOUNT, 0))
    }
}
