/*
 * Screen for editing the user's first name, last name and phone number. setupViews finds the
 * fields and asks the presenter for the current profile. The presenter's callbacks show or hide a
 * progress dialog and fill the fields once the profile arrives. Tapping save checks the inputs and
 * passes them to the presenter, and a success toast follows a saved edit.
 */
package uz.aladdin.ui.profile.edit

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.ui.base.BaseActivity

class ProfileEditActivity : BaseActivity(), ProfileEditView {

    @InjectPresenter
    lateinit var presenter: ProfileEditPresenter

    /**
     * Filled from the profile, but save does not read it, so its text is not sent.
     */
    lateinit var loginEditText: EditText
    lateinit var firstNameEditText: EditText
    lateinit var lastNameEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var saveButton: Button

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.edit_profile)
    }

    override fun setupViews() {
        loginEditText = findViewById(R.id.edit_text_login)
        firstNameEditText = findViewById(R.id.edit_text_first_name)
        lastNameEditText = findViewById(R.id.edit_text_last_name)
        phoneEditText = findViewById(R.id.edit_text_phone_number)
        saveButton = findViewById(R.id.button_save)

        // The activity is the click listener, and onClick sends only saveButton taps to save.
        saveButton.setOnClickListener(this)

        // Runs after the fields are found, because onSuccessProfile writes into them.
        presenter.getProfile()
    }

    override fun onClick(v: View) {
        if (v == saveButton) save()
    }

    fun save() {
        val firstName = firstNameEditText.text.toString().trim()
        val lastName = lastNameEditText.text.toString().trim()
        val phone = phoneEditText.text.toString().trim()

        // Input that fails any check is dropped without a message. For example, "123456789012" (12
        // characters) passes, while a 13-character phone does nothing.
        if (firstName.isNotEmpty() && lastName.isNotEmpty() && phone.length == 12) {
            presenter.editProfile(firstName, lastName, phone)
        }
    }

    override fun onLoadingProfile() {
        showProgressDialog()
    }

    override fun onErrorProfile(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onSuccessProfile() {
        cancelProgressDialog()

        val profile = presenter.profile

        // profile is null only if no load has succeeded, and then the fields keep whatever they
        // hold.
        if (profile != null) {
            loginEditText.setText(profile.login)
            firstNameEditText.setText(profile.firstName)
            lastNameEditText.setText(profile.lastName)
            phoneEditText.setText(profile.personalPhone)
        }
    }

    override fun onLoadingEditProfile() {
        showProgressDialog()
    }

    override fun onErrorEditProfile(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onSuccessEditProfile() {
        cancelProgressDialog()
        makeSuccessToast(R.string.profile_saved, Toast.LENGTH_SHORT)
    }

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_profile_edit
    }
}
