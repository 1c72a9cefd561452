/*
 * Lets the user edit the delivery address stored in their profile. On setup the presenter loads
 * the profile, and the text field is filled from it. Tapping the location row opens a map picker,
 * and its result stores coordinates on the presenter. Saving checks the text and the coordinates,
 * then sends the profile back with the new address. A progress dialog covers each request, and a
 * successful save closes the screen.
 */
package uz.aladdin.ui.address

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
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.choose_location.ChooseLocationActivity

class AddressActivity : BaseActivity(), AddressView {

    companion object {

        /**
         * Request code that onActivityResult matches to recognise the map picker's reply.
         */
        const val REQUEST_CODE_MAP = 199

    }

    @InjectPresenter
    lateinit var addressPresenter: AddressPresenter

    lateinit var addressEditText: EditText
    lateinit var locationImageView: ImageView
    lateinit var locationLinearLayout: LinearLayout
    private var actionButton: Button? = null
    lateinit var saveButton: Button

    override fun getLayoutResourcesId(): Int = R.layout.activity_address

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.delivery_address)
    }

    override fun setupViews() {
        addressEditText = findViewById(R.id.edit_text_address)
        locationImageView = findViewById(R.id.image_view_location)
        locationLinearLayout = findViewById(R.id.linear_layout_location)
        locationLinearLayout.setOnClickListener(this)
        saveButton = findViewById(R.id.button_action)
        saveButton.setOnClickListener(this)

        // Starts the profile load only after the views exist, because onSuccessProfile writes into
        // addressEditText.
        addressPresenter.getProfile()
    }

    override fun onClick(v: View?) {
        // Views are compared by reference; any other clicked view is ignored.
        if (v == locationLinearLayout) {
            val intent = Intent(this, ChooseLocationActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_MAP)
        } else if (v == saveButton) {
            this.add()
        }
    }

    /**
     * Validates in order and reports only the first problem: blank text after trimming, then a
     * missing latitude, then a missing longitude. Coordinates come only from the map picker, never
     * from the loaded profile, so a location must be picked on each visit before saving. If the
     * profile has not loaded yet, the save does nothing.
     */
    fun add() {
        val address = addressEditText.text.toString()
        val trimmedAddress = address.trim()

        val latitude = addressPresenter.latitude
        val longitude = addressPresenter.longitude
        if (trimmedAddress.isEmpty()) {
            makeErrorToast(R.string.fill_address, Toast.LENGTH_SHORT)
        } else if (latitude == null) {
            makeErrorToast("введите место", Toast.LENGTH_SHORT)
        } else if (longitude == null) {
            makeErrorToast("введите место", Toast.LENGTH_SHORT)
        } else {
            // Name and phone are copied unchanged from the loaded profile, so only the address and
            // the coordinates change.
            val profile = addressPresenter.profile
            if (profile != null) {
                addressPresenter.editProfile(
                    profile.firstName, profile.lastName, profile.personalPhone,
                    trimmedAddress, latitude, longitude
                )
            }
        }
    }

    override fun onLoadingProfile() {
        showProgressDialog()
    }

    override fun onErrorProfile(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onSuccessProfile() {
        val profile = addressPresenter.profile
        if (profile != null) {
            addressEditText.setText(profile.address)
        }

        cancelProgressDialog()
    }

    override fun onLoadingEditProfile() {
        showProgressDialog()
    }

    override fun onErrorEditProfile(throwable: Throwable) {
        cancelProgressDialog()
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    override fun onSuccessEditProfile() {
        cancelProgressDialog()
        makeSuccessToast(R.string.address_saved, Toast.LENGTH_SHORT)

        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to 0.0, so a reply without coordinates still passes the
            // null checks in add().
            val latitude = data!!.getDoubleExtra(ChooseLocationActivity.RESPONSE_LATITUDE, 0.0)
            val longitude = data.getDoubleExtra(ChooseLocationActivity.RESPONSE_LONGITUDE, 0.0)
            addressPresenter.latitude = latitude
            addressPresenter.longitude = longitude

        }
    }

}
