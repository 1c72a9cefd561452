/*
 * Collects the buyer's name, phone, address and comment, plus a map coordinate pair, and lets the
 * caller read and validate them. On view creation it asks the presenter for the profile, and
 * onSuccessProfile prefills the fields from presenter.profile. Coordinates are kept in the
 * presenter and come from either the profile or the location picker activity, whichever sets them
 * last.
 */
package uz.aladdin.ui.buy.address

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.buy.choose_location.ChooseLocationActivity

class BuyAddressFragment : BaseFragment(), BuyAddressView {

    companion object {
        /**
         * Sent with startActivityForResult and checked in onActivityResult to recognise the
         * location picker's reply.
         */
        val REQUEST_CODE_MAP = 100
        fun newInstance(): BuyAddressFragment {
            return BuyAddressFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_buy_address

    @InjectPresenter
    lateinit var presenter: BuyAddressPresenter

    lateinit var nameEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var addressEditText: EditText
    lateinit var commentEditText: EditText
    lateinit var locationImageView: ImageView


    override fun onCreatedView(view: View) {
        nameEditText = view.findViewById(R.id.edit_text_name)
        phoneEditText = view.findViewById(R.id.edit_text_phone)
        addressEditText = view.findViewById(R.id.edit_text_address)
        commentEditText = view.findViewById(R.id.edit_text_comment)
        locationImageView = view.findViewById(R.id.image_view_location)
        // The fragment itself handles the click, in onClick below.
        locationImageView.setOnClickListener(this)
        // The result comes back through onLoadingProfile, onErrorProfile or onSuccessProfile.
        presenter.getProfile()
    }

    override fun onClick(v: View) {
        if (v == locationImageView) {
            startActivityForResult(Intent(activity, ChooseLocationActivity::class.java), REQUEST_CODE_MAP)
        }
    }


    fun getName(): String {
        return nameEditText.text.toString().trim()
    }

    fun getPhone(): String {
        return phoneEditText.text.toString().trim()
    }

    fun getAddress(): String {
        return addressEditText.text.toString().trim()
    }

    fun getComment(): String {
        return commentEditText.text.toString().trim()
    }

    /**
     * Reads the presenter rather than a view, so the value survives the picker round trip.
     */
    fun getLatitude() = presenter.latitude

    fun getLongitude() = presenter.longitude

    override fun onLoadingProfile() {

    }

    override fun onErrorProfile(throwable: Throwable) {

    }

    override fun onSuccessProfile() {
        presenter.profile?.let {
            nameEditText.setText(it.fullName)
            phoneEditText.setText(("+" + it.personalPhone).phoneStyle)
            // An empty address or a zero coordinate counts as unset, so it leaves the existing
            // field or presenter value in place.
            if (it.address.isNotEmpty())
                addressEditText.setText(it.address)
            if (it.latitude!=0.0)
                presenter.latitude = it.latitude
            if (it.longitude!=0.0)
                presenter.longitude = it.longitude
        }
    }


    // Returns the message of the first field that fails validation, or null if all pass
    fun getNextError(): Int? {
        val name = nameEditText.text.toString()
        // Spaces are removed before counting, so "+12 345 678 90" becomes 11 characters and fails
        // the 12 minimum. The checks run in the order name, phone, address and return the string
        // resource id of the first failure. Unlike the getters, this text is not trimmed.
        val phone = phoneEditText.text.toString().replace(" ", "")
        val address = addressEditText.text.toString()
        return when {
            name.length < 3 -> {
                R.string.fill_name
            }
            phone.length < 12 -> {
                R.string.fill_phone
            }
            address.length < 4 -> {
                R.string.fill_address
            }
            else -> null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the stored coordinates unchanged, and a missing extra yields
        // 0.0 for that coordinate.
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK) {
            val latitude = data!!.getDoubleExtra(ChooseLocationActivity.RESPONSE_LATITUDE, 0.0)
            val longitude = data.getDoubleExtra(ChooseLocationActivity.RESPONSE_LONGITUDE, 0.0)

            presenter.latitude = latitude
            presenter.longitude = longitude
        }
    }


}
