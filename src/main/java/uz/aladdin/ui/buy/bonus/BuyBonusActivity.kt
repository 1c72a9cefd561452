/*
 * Collects an amount typed by the user, checks it against the bonus balance the presenter loads,
 * and returns it to the calling activity as a result. setupViews finds the views and then starts
 * the profile load. onSuccessProfile shows the balance from presenter.profile. onClick reads that
 * same profile to reject amounts above the balance. An accepted amount goes back as a Long extra
 * with RESULT_OK, and the activity finishes.
 */
package uz.aladdin.ui.buy.bonus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.ui.base.BaseActivity

class BuyBonusActivity : BaseActivity(), BuyBonusView {

    @InjectPresenter
    lateinit var presenter: BuyBonusPresenter

    lateinit var totalAmountTextView: TextView
    lateinit var amountEditText: EditText
    lateinit var nextButton: Button

    override fun getLayoutResourcesId() = R.layout.activity_buy_bonus

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.pay_with_bonus)
    }

    override fun setupViews() {
        amountEditText = findViewById(R.id.edit_text_amount)
        totalAmountTextView = findViewById(R.id.text_view_total_amount)

        nextButton = findViewById(R.id.button_next)
        // Clicks arrive in onClick below, which matches the clicked view by identity.
        nextButton.setOnClickListener(this)

        // This call must come after the findViewById calls, because onSuccessProfile writes to
        // totalAmountTextView.
        presenter.loadProfile()
    }

    override fun onClick(v: View) {
        when (v) {
            nextButton -> {
                // Spaces are stripped before parsing, so "12 500" becomes 12500. Empty or
                // non-numeric text falls back to 0.
                val amount = amountEditText.text.toString().replace(" ",
                    "").toLongOrNull() ?: 0L

                // Until the profile has loaded, the balance counts as 0, so any positive amount is
                // rejected while 0 still passes.
                val bonuses = presenter.profile?.bonusPrice?.toLong() ?: 0L

                // The requested amount cannot exceed the available bonuses
                if (amount > bonuses) {
                    makeErrorToast(R.string.bonuses_error, Toast.LENGTH_SHORT)
                    return
                }

                val data = Intent()
                // The caller reads the amount back as a Long under RESPONSE_AMOUNT.
                data.putExtra(RESPONSE_AMOUNT, amount)

                setResult(Activity.RESULT_OK, data)

                finish()
            }
        }
    }

    override fun onLoadingProfile() {

    }

    override fun onErrorProfile(throwable: Throwable) {
    }

    override fun onSuccessProfile() {
        // The !! depends on the presenter assigning profile before it calls onSuccessProfile.
        totalAmountTextView.text = String.format(getString(R.string.amount_template),
            presenter.profile!!.bonusPrice.toLong().amountStyle)
    }

    companion object {
        val RESPONSE_AMOUNT = "response_amount"
    }

}
