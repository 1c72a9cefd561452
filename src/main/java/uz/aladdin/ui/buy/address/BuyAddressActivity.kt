/*
 * Collects delivery details (name, phone, address, comment, map point) and hands them back to the
 * calling activity as result extras. At setup it asks the presenter for the profile, and
 * onSuccessProfile then pre-fills name and phone from it. Tapping the location row opens
 * ChooseLocationActivity for a result, and the coordinates that come back are kept on the
 * presenter, where the latitude and longitude getters read them. The action button checks the
 * fields in a fixed order, shows a toast for the first one that is too short, and otherwise
 * finishes with RESULT_OK.
 */
package uz.aladdin.ui.buy.address

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.choose_location.ChooseLocationActivity

class BuyAddressActivity : BaseActivity(), BuyAddressView {

    companion object {
        /**
         * onActivityResult matches on this code to tell the map result apart from other results.
         */
        val REQUEST_CODE_MAP = 100

        /**
         * Keys under which the caller reads the returned delivery details from the result intent.
         */
        val RESPONSE_NAME = "response_name"
        val RESPONSE_PHONE = "response_phone"
        val RESPONSE_ADDRESS = "response_address"
        val RESPONSE_COMMENT = "response_comment"
        val RESPONSE_LATITUDE = "response_latitude"
        val RESPONSE_LONGITUDE = "response_longitude"
    }

    override fun getLayoutResourcesId(): Int {
        return R.layout.fragment_buy_address
    }

    /**
     * Set through the binder's bind, so it must be in place before setupViews calls getProfile.
     */
    @InjectPresenter
    lateinit var presenter: BuyAddressPresenter

    lateinit var nameEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var addressEditText: EditText
    lateinit var commentEditText: EditText

    lateinit var locationImageView: ImageView
    lateinit var locationLinearLayout: LinearLayout

    private lateinit var actionButton: Button

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.delivery_address)
    }

    override fun setupViews() {
        nameEditText = findViewById(R.id.edit_text_name)
        phoneEditText = findViewById(R.id.edit_text_phone)
        addressEditText = findViewById(R.id.edit_text_address)
        commentEditText = findViewById(R.id.edit_text_comment)

        locationImageView = findViewById(R.id.image_view_location)
        locationLinearLayout = findViewById<LinearLayout>(R.id.linear_layout_location).apply {
            setOnClickListener(this@BuyAddressActivity)
        }

        actionButton = findViewById(R.id.button_action)
        actionButton.setOnClickListener(this)

        // The answer comes back through onSuccessProfile or onErrorProfile.
        presenter.getProfile()
    }

    override fun onClick(view: View) {
        // Matches the clicked view against the two stored views, so clicks from any other view do
        // nothing here.
        when (view) {
            locationLinearLayout -> {
                val intent = Intent(this, ChooseLocationActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_MAP)
            }
            actionButton -> {
                // Only the first failing check shows a toast; later fields are not checked until
                // it passes.
                if (name.length < 3) {
                    makeErrorToast(R.string.enter_fullname, Toast.LENGTH_SHORT)
                } else if (phone.length < 12) {
                    makeErrorToast(R.string.enter_your_phone, Toast.LENGTH_SHORT)
                } else if (address.length < 4) {
                    makeErrorToast(R.string.enter_address, Toast.LENGTH_SHORT)
                } else {
                    val intent = Intent()
                    intent.putExtra(RESPONSE_NAME, name)
                    intent.putExtra(RESPONSE_PHONE, phone)
                    intent.putExtra(RESPONSE_ADDRESS, address)
                    intent.putExtra(RESPONSE_COMMENT, comment)
                    // These are null when the presenter holds no point, for example when no
                    // location was picked.
                    intent.putExtra(RESPONSE_LATITUDE, latitude)
                    intent.putExtra(RESPONSE_LONGITUDE, longitude)
                    setResult(Activity.RESULT_OK, intent)
                    makeSuccessToast(R.string.save, Toast.LENGTH_SHORT)
                    finish()
                }
            }
        }
    }

    val name: String get() = nameEditText.text.toString().trim()
    /**
     * Spaces and "+" are stripped so that only the digits are returned and counted.
     */
    val phone: String get() = phoneEditText.text.toString().trim().replace(" ", "").replace("+", "")
    val address: String get() = addressEditText.text.toString().trim()
    val comment: String get() = commentEditText.text.toString().trim()
    val latitude: Double? get() = presenter.latitude
    val longitude: Double? get() = presenter.longitude

    override fun onLoadingProfile() {

    }

    override fun onSuccessProfile() {
        // If the presenter has no profile, the fields are left as they are.
        presenter.profile?.let {
            nameEditText.setText(it.fullName)
            // The "+" added here is removed again by the phone getter.
            phoneEditText.setText(("+" + it.personalPhone).phoneStyle)
        }
    }

    override fun onErrorProfile(throwable: Throwable) {

    }

    /**
     * Unlike the click checks, this does not trim and keeps "+", so "+12 345 678 901" is counted
     * as 12 characters and passes the phone check. It returns the string resource of the first
     * failing field, or null when all pass.
     */
    fun getNextError(): Int? {
        val name = nameEditText.text.toString()
        val mobile = phoneEditText.text.toString().replace(" ", "")
        val address = addressEditText.text.toString()

        return when {
            name.length < 3 -> R.string.fill_name
            mobile.length < 12 -> R.string.fill_phone
            address.length < 4 -> R.string.fill_address
            else -> {
                null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results for other request codes are ignored, so any earlier point
        // is kept.
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK) {
            // An extra that is missing is read as 0.0.
            val latitude = data!!.getDoubleExtra(ChooseLocationActivity.RESPONSE_LATITUDE, 0.0)
            val longitude = data.getDoubleExtra(ChooseLocationActivity.RESPONSE_LONGITUDE, 0.0)
            presenter.latitude = latitude
            presenter.longitude = longitude
        }
    }
}
