/*
 * Shows the user's bonus balance and hides the amount entry field and its title. setupViews binds
 * the widgets and then asks the presenter to load the profile. When the presenter reports success,
 * the balance is read from the presenter's profile, formatted and written into the total text
 * view. The next button only closes the screen, and the loading and error callbacks leave it
 * unchanged.
 */
package uz.aladdin.ui.bonus

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.ui.base.BaseActivity

class BonusActivity : BaseActivity(), BonusView {

    lateinit var amountEditText: EditText
    lateinit var totalAmountTextView: TextView
    lateinit var amountTitleTextView: TextView
    lateinit var nextButton: Button

    @InjectPresenter
    lateinit var presenter: BonusPresenter

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.pay_with_bonus)
    }

    override fun setupViews() {
        amountEditText = findViewById(R.id.edit_text_amount)
        amountEditText.visibility = View.GONE

        totalAmountTextView = findViewById(R.id.text_view_total_amount)
        amountTitleTextView = findViewById(R.id.text_view_amount_title)
        amountTitleTextView.visibility = View.GONE

        nextButton = findViewById(R.id.button_next)
        nextButton.setOnClickListener(this)

        // The request comes after the views are bound because onSuccessProfile writes into
        // totalAmountTextView.
        presenter.getProfile()
    }

    override fun onClick(v: View?) {
        when (v) {
            nextButton -> onBackPressed()
        }
    }

    override fun onLoadingProfile() {
    }

    override fun onErrorProfile(throwable: Throwable) {
    }

    override fun onSuccessProfile() {
        // BonusPresenter stores profile before it sends this callback, so the non-null assertion
        // holds here. bonusPrice is converted to Long before amountStyle formats it into the
        // template.
        totalAmountTextView.text =
            String.format(getString(R.string.amount_template), presenter.profile!!.bonusPrice.toLong().amountStyle)
    }

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_buy_bonus
    }

}
