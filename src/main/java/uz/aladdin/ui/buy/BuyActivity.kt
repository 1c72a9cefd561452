/*
 * Runs a four-page checkout wizard on a ViewPager2 that the user cannot swipe: a time page, then
 * address, delivery and payment pages. Page 0 moves on through the time fragment's onNextStep
 * callback. The Next button leaves pages 1 and 2 only when that page's fragment returns no error
 * from getNextError. On page 3 it checks all collected fields and, once the presenter holds a
 * profile, packs them with the launch intent's coupon into an OrderAddingModel for the confirm
 * screen. Four label-and-bar pairs above the pager mark the current step in yellow. Three rows
 * also open separate address, delivery and payment screens, and each OK result unlocks the next
 * row in that order.
 */
package uz.aladdin.ui.buy

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.openBuyAddressActivity
import uz.aladdin.extensions.openBuyConfirmActivity
import uz.aladdin.extensions.openBuyPaymentMethodActivity
import uz.aladdin.extensions.openDeliveryListActivity
import uz.aladdin.extensions.openMainActivity
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.models.order.OrderAddingModel
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.address.BuyAddressActivity
import uz.aladdin.ui.buy.delivery_method.DeliveryListActivity
import uz.aladdin.ui.buy.payment_method.BuyPaymentMethodActivity
import uz.aladdin.ui.buy.time_method.OnViewChangedListener

/**
 * Acts as its own click listener for the three rows and the Next button, as the BuyView for its
 * Moxy presenter, and as the time fragment's listener.
 */
class BuyActivity : BaseActivity(), BuyView, OnViewChangedListener {
    /**
     * Set by BuyActivity$$PresentersBinder, which creates a BuyPresenter with no arguments.
     */
    @InjectPresenter
    lateinit var presenter: BuyPresenter
    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_buy
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.add_order)
        toolbarBackImageView.setOnClickListener { finish() }
    }

    /**
     * Each step has a label and a bar: page 0 is time, 1 address, 2 delivery and 3 payment.
     * checkedView colours one pair yellow and unCheckedViews greys all four.
     */
    lateinit var nextButton: Button
    lateinit var buyTimeTextView: AppCompatTextView
    lateinit var addressTextView: AppCompatTextView
    lateinit var deliveryTextView: AppCompatTextView
    lateinit var paymentTextView: AppCompatTextView

    lateinit var buyTimeView: View
    lateinit var addressView: View
    lateinit var deliveryView: View
    lateinit var paymentView: View

    lateinit var viewPager: ViewPager2
    lateinit var pagerAdapter: BuyPagerAdapter

    override fun setupViews() {
        nextButton = findViewById(R.id.button_next)
        buyTimeTextView = findViewById(R.id.text_view_buy_time)
        addressTextView = findViewById(R.id.text_view_address)
        deliveryTextView = findViewById(R.id.text_view_delivery)
        paymentTextView = findViewById(R.id.text_view_payment)

        buyTimeView = findViewById(R.id.view_buy_time)
        addressView = findViewById(R.id.view_address)
        deliveryView = findViewById(R.id.view_delivery)
        paymentView = findViewById(R.id.view_payment)

        // The wizard opens on page 0, so the time step starts highlighted.
        checkedView(buyTimeTextView, buyTimeView)

        viewPager = findViewById(R.id.view_pager)
        pagerAdapter = BuyPagerAdapter(this)
        // Only the time fragment reports back through a listener; the other pages are queried
        // directly when Next is pressed.
        pagerAdapter.buyTimeFragment.onViewChangedListener = this
        viewPager.adapter = pagerAdapter
        // All four pages stay with the pager, so the choices that openConfirm reads from them
        // outlive moving on and a recreation.
        viewPager.offscreenPageLimit = 3
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Also after the pager restores its page when the activity is recreated, where
                // setupViews saw page 0.
                nextButton.visibility = if (position == 0) View.GONE else View.VISIBLE
            }
        })
        // With swiping off, pages change only through the setCurrentItem calls in onClick and
        // onNextStep, so no page is left without its own check.
        viewPager.isUserInputEnabled = false
        viewPager.currentItem = 0

        deliveryAddressRelativeLayout = findViewById(R.id.relative_layout_delivery_address)
        // The activity itself handles these clicks, and onClick tells the views apart by identity.
        deliveryAddressRelativeLayout.setOnClickListener(this)
        deliveryMethodRelativeLayout = findViewById(R.id.relative_layout_delivery_method)
        deliveryMethodRelativeLayout.setOnClickListener(this)
        paymentMethodsRelativeLayout = findViewById(R.id.relative_layout_payment_methods)
        paymentMethodsRelativeLayout.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        // Applies onPageSelected's rule to the starting page: page 0 hides Next, because that page
        // is left through onNextStep.
        nextButton.visibility = View.VISIBLE
        if (viewPager.currentItem == 0) {
            nextButton.visibility = View.GONE
        }

        // The profile matters at the last step, where openConfirm runs only while
        // presenter.profile is non-null.
        presenter.getProfile()
    }

    override fun onClick(v: View) {
        when (v) {
            // The address row always opens. The delivery row needs an OK address result and the
            // payment row needs an OK delivery result, per the flags set in onActivityResult.
            deliveryAddressRelativeLayout -> {
                openBuyAddressActivity(REQUEST_CODE_BUY_ADDRESS)
            }
            deliveryMethodRelativeLayout -> {
                if (isAddressChecked) {
                    openDeliveryListActivity(REQUEST_CODE_DELIVERY)
                } else {
                    makeErrorToast(resources.getString(R.string.enter_address_delivery), Toast.LENGTH_SHORT)
                }
            }
            paymentMethodsRelativeLayout -> {
                if (isDeliveryListChecked) {
                    openBuyPaymentMethodActivity(REQUEST_CODE_PAYMENT_METHOD)
                } else {
                    makeErrorToast(resources.getString(R.string.choose_delivery_method), Toast.LENGTH_SHORT)
                }
            }
            nextButton -> {
                // All highlights are cleared first, so at most one step is highlighted after a
                // successful move; a refused step highlights itself again.
                unCheckedViews()
                // Next is hidden on page 0, so the else branch handles the payment page, 3.
                when (viewPager.currentItem) {
                    1 -> {
                        val error = pagerAdapter.buyAddressFragment.getNextError()
                        if (error != null) {
                            makeErrorToast(error, Toast.LENGTH_SHORT)
                            checkedView(addressTextView, addressView)
                        } else {
                            // Page 1 passes only when the address fragment reports no error; the
                            // delivery highlight replaces the one cleared above.
                            viewPager.setCurrentItem(2, true)
                            checkedView(deliveryTextView, deliveryView)
                        }
                    }

                    2 -> {
                        val error = pagerAdapter.deliveryListFragment.getNextError()
                        if (error != null) {
                            makeErrorToast(error, Toast.LENGTH_SHORT)
                            checkedView(deliveryTextView, deliveryView)
                        } else {
                            checkedView(paymentTextView, paymentView)
                            viewPager.setCurrentItem(3, true)
                        }
                    }
                    else -> {
                        val error = pagerAdapter.buyPaymentMethodFragment.getNextError()
                        // Payment stays highlighted on both outcomes, since this branch never
                        // moves the pager.
                        checkedView(paymentTextView, paymentView)
                        if (error != null) {
                            makeErrorToast(error, Toast.LENGTH_SHORT)
                        } else {
                            // Re-checks data from the other pages, because the payment fragment's
                            // getNextError covers only its own page. The first failure wins, so a
                            // name of three spaces trims to empty and reports enter_fullname even
                            // when the phone is empty too.
                            val paymentMethod =
                                pagerAdapter.buyPaymentMethodFragment.getSelectedPaymentMethod()
                            val deliveryMethod =
                                pagerAdapter.deliveryListFragment.getSelectedDeliveryMethod()
                            val address = pagerAdapter.buyAddressFragment.getAddress()
                            val name = pagerAdapter.buyAddressFragment.getName().trim()
                            val phone = pagerAdapter.buyAddressFragment.getPhone().trim()
                            if (name.isEmpty()) {
                                makeErrorToast(R.string.enter_fullname, Toast.LENGTH_SHORT)
                                return
                            } else if (phone.isEmpty()) {
                                makeErrorToast(R.string.enter_your_phone, Toast.LENGTH_SHORT)
                                return
                            } else if (address.isEmpty()) {
                                makeErrorToast(R.string.enter_address, Toast.LENGTH_SHORT)
                                return
                            } else if (paymentMethod == null) {
                                makeErrorToast(R.string.choose_payment_method, Toast.LENGTH_SHORT)
                                return
                            } else if (deliveryMethod == null) {
                                makeErrorToast(R.string.choose_delivery_method, Toast.LENGTH_SHORT)
                                return
                            }
                            // With no profile loaded yet, the press ends here without a message.
                            if (presenter.profile != null) {
                                openConfirm()
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Resets all four steps to the plain text colour and a grey bar before one is highlighted
     * again.
     */
    fun unCheckedViews() {
        buyTimeTextView.setTextColor(resources.getColor(R.color.colorText))
        buyTimeView.setBackgroundColor(resources.getColor(R.color.colorGray))
        addressTextView.setTextColor(resources.getColor(R.color.colorText))
        addressView.setBackgroundColor(resources.getColor(R.color.colorGray))
        deliveryTextView.setTextColor(resources.getColor(R.color.colorText))
        deliveryView.setBackgroundColor(resources.getColor(R.color.colorGray))
        paymentTextView.setTextColor(resources.getColor(R.color.colorText))
        paymentView.setBackgroundColor(resources.getColor(R.color.colorGray))
    }

    fun checkedView(textView: AppCompatTextView, view: View) {
        textView.setTextColor(resources.getColor(R.color.colorYellow))
        view.setBackgroundColor(resources.getColor(R.color.colorYellow))
    }

    /**
     * Reads every choice straight from the pager's fragments; the presenter's result fields are
     * not used here.
     */
    fun openConfirm() {
        // On the Next path, null payment and delivery methods are rejected before this is called,
        // so those two assertions hold there.
        val timeMethod = pagerAdapter.buyTimeFragment.getTimeMethod()!!
        val paymentMethod = pagerAdapter.buyPaymentMethodFragment.getSelectedPaymentMethod()!!
        val bonusAmount = pagerAdapter.buyPaymentMethodFragment.getBonusAmount()
        val deliveryMethod = pagerAdapter.deliveryListFragment.getSelectedDeliveryMethod()!!
        val address = pagerAdapter.buyAddressFragment.getAddress()
        val comment = pagerAdapter.buyAddressFragment.getComment()
        // Trimmed the same way as in onClick, so the name and phone sent are the ones that passed
        // the empty checks.
        val name = pagerAdapter.buyAddressFragment.getName().trim()
        val phone = pagerAdapter.buyAddressFragment.getPhone().trim()

        val latitude = pagerAdapter.buyAddressFragment.getLatitude()
        val longitude = pagerAdapter.buyAddressFragment.getLongitude()

        // Arguments are positional and must follow OrderAddingModel's constructor order. The
        // coupon is null when the activity was launched without one.
        openBuyConfirmActivity(
            OrderAddingModel(
                name,
                phone,
                address,
                comment,
                paymentMethod,
                timeMethod,
                deliveryMethod,
                bonusAmount,
                getCoupon(),
                latitude,
                longitude
            )
        )
    }

    /**
     * Titles the dialog with the response's message; OK leaves for the main screen through
     * openMainActivity.
     */
    fun showSuccessDialog(orderAddResponse: OrderAddResponse) {
        AlertDialog.Builder(this)
            .setTitle(orderAddResponse.message)
            .setMessage("")
            .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    this@BuyActivity.openMainActivity()
                }
            })
            .show()
    }

    private lateinit var deliveryAddressRelativeLayout: RelativeLayout
    private lateinit var deliveryMethodRelativeLayout: RelativeLayout
    private lateinit var paymentMethodsRelativeLayout: RelativeLayout
    /**
     * Unlock flags for the row screens: isAddressChecked gates the delivery row and
     * isDeliveryListChecked gates the payment row. They are set in onActivityResult, and nothing
     * here resets them.
     */
    var isAddressChecked = false
    var isDeliveryListChecked = false
    var isBuyPaymentChecked = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK fall through, leaving presenter values and flags unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_BUY_ADDRESS -> {
                        if (data != null) {
                            presenter.name = data.getStringExtra(BuyAddressActivity.RESPONSE_NAME)
                            presenter.phone = data.getStringExtra(BuyAddressActivity.RESPONSE_PHONE)
                            presenter.address = data.getStringExtra(BuyAddressActivity.RESPONSE_ADDRESS)
                            presenter.comment = data.getStringExtra(BuyAddressActivity.RESPONSE_COMMENT)
                            // Missing coordinates default to 0.0, just as a missing bonus amount
                            // defaults to 0.
                            presenter.latitude =
                                data.getDoubleExtra(
                                    BuyAddressActivity.RESPONSE_LATITUDE,
                                    0.0
                                )
                            presenter.longitude =
                                data.getDoubleExtra(
                                    BuyAddressActivity.RESPONSE_LONGITUDE,
                                    0.0
                                )
                            // Set only when data arrived, whereas the delivery and payment flags
                            // below are set on any OK result, even one with no data.
                            isAddressChecked = true
                        }
                    }
                    REQUEST_CODE_DELIVERY -> {
                        if (data != null) {
                            // The cast accepts null, so an OK result without the extra stores
                            // null.
                            presenter.deliveryMethod =
                                data.getSerializableExtra(
                                    DeliveryListActivity.RESPONSE_DELIVERY
                                ) as DeliveryMethod?
                        }
                        isDeliveryListChecked = true
                    }
                    REQUEST_CODE_PAYMENT_METHOD -> {
                        if (data != null) {
                            presenter.paymentMethod =
                                data.getSerializableExtra(
                                    BuyPaymentMethodActivity.RESPONSE_PAYMENT_METHOD
                                ) as PaymentMethod?
                            presenter.bonusAmount =
                                data.getLongExtra(
                                    BuyPaymentMethodActivity.RESPONSE_BONUS_AMOUNT,
                                    0L
                                )
                        }
                        isBuyPaymentChecked = true
                    }
                }
            }
        }
    }

    /**
     * The distinct request codes let onActivityResult route each row's result. The coupon key
     * names the launch-intent extra that getCoupon reads.
     */
    companion object {
        val REQUEST_CODE_BUY_ADDRESS = 1012
        val REQUEST_CODE_DELIVERY = 1013
        val REQUEST_CODE_PAYMENT_METHOD = 1014

        val BUNDLE_KEY_COUPON = "coupon"
    }

    /**
     * Reads the launching intent on each call and returns null when the extra is absent.
     */
    fun getCoupon(): String? {
        return intent.getStringExtra(BUNDLE_KEY_COUPON)
    }

    /**
     * Profile loading is not shown on screen; only the presenter's profile field matters, and only
     * at the last step.
     */
    override fun onLoadingProfile() {}

    override fun onSuccessProfile() {}

    override fun onErrorProfile(throwable: Throwable?) {}

    /**
     * A changed time choice needs no reaction here, because openConfirm reads the time fragment
     * directly.
     */
    override fun onTimeMethodChanged(position: Int) {}

    /**
     * Called by the time fragment through the listener set in setupViews. Showing Next here
     * matches what onPageSelected does for page 1, and the address step is highlighted as the
     * pager moves.
     */
    override fun onNextStep() {
        unCheckedViews()
        nextButton.visibility = View.VISIBLE
        viewPager.setCurrentItem(1, true)
        checkedView(addressTextView, addressView)
    }
}
