/*
 * Logs a test user in, opens the bonus screen and waits until the balance from the shop appears as
 * 15 000 in the amount template; the wait itself is the assertion.
 */
package uz.aladdin.ui.bonus

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uz.aladdin.R
import uz.aladdin.TestShop

@RunWith(RobolectricTestRunner::class)
class BonusActivityTest {

    @Test
    fun showsTheBonusBalance() {
        TestShop.server
        TestShop.logIn("998901234567", "secret12")
        val bonus = Robolectric.buildActivity(BonusActivity::class.java).setup().get()
        TestShop.waitUntil { bonus.totalAmountTextView.text.toString() == bonus.getString(R.string.amount_template, "15 000") }
    }
}
