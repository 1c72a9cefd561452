/*
 * Runs the sign-up screen. It reads a phone number and a name, passes them to a Moxy presenter,
 * and reacts to the presenter's loading, error and success callbacks. Moxy fills the presenter
 * field through providePresenter, which also gives the presenter the device's ANDROID_ID. A text
 * watcher reformats the phone field as the user types, and both the submit path and the success
 * path strip plus signs and spaces back out. After a short delay, a successful registration opens
 * the SMS screen and a successful login opens the splash screen.
 */
package uz.aladdin.ui.auth.registration

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.extensions.openLoginActivityWithoutBack
import uz.aladdin.extensions.openSmsActivity
import uz.aladdin.extensions.openSplashActivity
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse
import uz.aladdin.ui.base.BaseActivity

class RegistrationActivity : BaseActivity(), RegistrationView {
    /**
     * Moxy assigns this through the presenter binder, so it cannot be used before that binding has
     * run.
     */
    @InjectPresenter
    lateinit var presenter: RegistrationPresenter

    @ProvidePresenter
    fun providePresenter(): RegistrationPresenter {
        return RegistrationPresenter().apply {
            // deviceId is set on the new presenter before it is returned, so the presenter has it
            // from the moment it is created.
            deviceId = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            )
        }
    }

    /**
     * These are bound in setupViews; reading any of these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumberEditText: EditText
    lateinit var nameEditText: EditText
    lateinit var registrationTextView: TextView
    lateinit var loginTextView: TextView

    lateinit var emailEditText: EditText
    lateinit var loginEditText: EditText
    lateinit var passwordEditText: EditText
    lateinit var confirmPasswordEditText: EditText

    override fun getLayoutResourcesId(): Int = R.layout.activity_registration

    override fun setupViews() {
        phoneNumberEditText = findViewById(R.id.edit_text_phone)
        nameEditText = findViewById(R.id.edit_text_name)
        registrationTextView = findViewById(R.id.text_view_registration)
        loginTextView = findViewById(R.id.text_view_login)

        // The activity is the click listener for both text views, and onClick tells them apart by
        // reference.
        registrationTextView.setOnClickListener(this)
        loginTextView.setOnClickListener(this)

        phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val termNotFormatted = s.toString()
                val formatted = termNotFormatted.phoneStyle
                // setText calls afterTextChanged again, so the text is rewritten only when
                // phoneStyle changes it; the nested call then finds no difference and stops.
                if (termNotFormatted != formatted) {
                    phoneNumberEditText.setText(formatted)
                    // setText resets the cursor, so it is moved back to the end of the formatted
                    // text.
                    phoneNumberEditText.setSelection(formatted.length)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })


    }

    override fun setupToolbar() {
        // don't need anything
    }

    override fun onClick(v: View?) {
        if (v == registrationTextView) {
            // Display formatting is removed before sending; for example, "+12 345 67" becomes
            // "1234567".
            val phoneNumber = phoneNumberEditText.text.toString()
                .replace("+", "")
                .replace(" ", "")
            val name = nameEditText.text.toString()
            // Both inputs are assigned on the presenter before registration() is called.
            presenter.apply {
                this.phoneNumber = phoneNumber
                this.name = name
                registration()
            }
        } else if (v == loginTextView) {
            openLoginActivityWithoutBack()
        }
    }

    fun showErrorUserDialog(errorText: String) {
        val alert = AlertDialog.Builder(this)
        alert.setTitle("Error")
        alert.setMessage(errorText)
        alert.setPositiveButton(
            "OK"
        ) { _, _ -> }
        alert.create().show()
    }

    override fun onLoadingRegistration() {
        showProgressDialog()
    }

    override fun onErrorRegistration(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onErrorUserRegistration(list: List<String>) {
        cancelProgressDialog()
        // Only the first message is shown, so the presenter must pass a non-empty list.
        showErrorUserDialog(list[0])
    }

    override fun onSuccessRegistration(registrationResponse: RegistrationResponse) {
        cancelProgressDialog()

        // The progress dialog is dismissed at once. 200 ms later, on the main thread, the phone
        // field is read again and cleaned the same way as in onClick before the SMS screen opens.
        Handler(Looper.getMainLooper()).postDelayed({
            val numberPhone = phoneNumberEditText.text.toString()
                .replace(" ", "").replace("+", "")
            openSmsActivity(numberPhone)
        }, 200)
    }

    override fun onLoadingLogin() {
        showProgressDialog()
    }

    override fun onErrorLogin(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onSuccessLogin(loginResponse: LoginResponse) {

        // Unlike registration success, the progress dialog stays up during the 200 ms delay and is
        // dismissed just before the splash screen opens.
        Handler(Looper.getMainLooper()).postDelayed({
            cancelProgressDialog()
            openSplashActivity()
        }, 200)

    }
}
