/*
 * Login screen that takes a phone number and password, formats the number as it is typed, and
 * passes login or password-restore requests to LoginPresenter. Taps reach onClick, which strips
 * '+' and spaces from the number before calling the presenter. The presenter answers through the
 * LoginView callbacks, which show or cancel the progress dialog and, on success, move to another
 * screen after a 200 ms delay. The device's ANDROID_ID is put on the presenter when it is created
 * and read back from it on each login.
 */
package uz.aladdin.ui.auth.login

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.openMainActivity
import uz.aladdin.extensions.openRegistrationActivity
import uz.aladdin.extensions.openSmsActivity
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.ui.base.BaseActivity

class LoginActivity : BaseActivity(), LoginView {
    companion object {
        /**
         * Intent extra key for a phone number to prefill. The value is expected without a leading
         * '+', because setupViews adds one.
         */
        val BUNDLE_KEY_PHONE_NUMBER = "phone_number"
    }

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    lateinit var loginTextView: TextView
    lateinit var phoneNumberEditText: EditText
    lateinit var passwordEditText: EditText
    lateinit var registrationTextView: TextView
    lateinit var forgotButton: Button

    /**
     * Moxy calls this through the presenter binder when it needs a new presenter, so deviceId is
     * set before any login call reads it.
     */
    @ProvidePresenter
    fun providePresenter(): LoginPresenter {
        val presenter = LoginPresenter()
        presenter.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return presenter
    }

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_login
    }

    override fun setupToolbar() {
        //empty
    }

    override fun setupViews() {
        phoneNumberEditText = findViewById(R.id.edit_text_phone_number)
        passwordEditText = findViewById(R.id.edit_text_password)
        registrationTextView = findViewById(R.id.text_view_registration)
        loginTextView = findViewById(R.id.text_view_login)
        forgotButton = findViewById(R.id.button_forgot)

        // Runs phoneStyle after each edit. Calling setText re-enters this watcher, so the
        // inequality check is what stops the loop once formatting leaves the text unchanged.
        // setSelection then keeps the cursor at the end.
        phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val origin = s.toString()
                val phoneNumber = origin
                    .phoneStyle
                if (origin != phoneNumber) {
                    phoneNumberEditText.run {
                        setText(phoneNumber)
                        setSelection(phoneNumber.length)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                //empty
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                //empty
            }

        })

        registrationTextView.setOnClickListener(this)
        loginTextView.setOnClickListener(this)
        forgotButton.setOnClickListener(this)

        //Set phone number
        getPhoneNumber()?.let { phoneNumber ->
            phoneNumberEditText.setText("+$phoneNumber")
        }
    }

    /**
     * Finds the tapped view by comparing references with the three views registered in setupViews.
     * Any other view matches no branch and does nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            registrationTextView -> {
                openRegistrationActivity()
            }

            loginTextView -> {
                // Only digits are sent: '+12 345 678 9012' becomes '123456789012'. This branch
                // makes no length check, unlike the restore branch below.
                val phone = phoneNumberEditText.text.toString()
                    .replace("+", "")
                    .replace(" ", "")
                val password = passwordEditText.text.toString()
                val deviceId = presenter.deviceId
                presenter.login(phone, password, deviceId)
            }

            forgotButton -> {
                val phone = phoneNumberEditText.text.toString()
                    .replace("+", "")
                    .replace(" ", "")
                // Restore needs exactly 12 characters after stripping, like the 12-digit example
                // above. A shorter or longer value only shows a toast and makes no presenter call.
                if (phone.length == 12) {
                    presenter.restorePassword(phone)
                } else {
                    makeErrorToast(R.string.enter_your_phone, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Modal error dialog whose OK button only closes it.
     */
    fun showErrorUserDialog(errorText: String) {
        val builder = AlertDialog.Builder(this)
        val dialog = builder
            .setTitle("Error")
            .setMessage(errorText)
            .setPositiveButton("OK") { _, _ ->
                //Empty
            }
            .create()
        dialog.show()
    }

    override fun onLoadingLogin() {
        showProgressDialog()
    }

    /**
     * Only the progress dialog is cancelled; the throwable is not shown to the user.
     */
    override fun onErrorLogin(throwable: Throwable) {
        cancelProgressDialog()
    }

    /**
     * Handles the case of wrong credentials, as opposed to a failed request: it closes the
     * progress dialog and shows the localized error text in a dialog.
     */
    override fun onErrorUser() {
        cancelProgressDialog()
        val errorText = resources.getString(R.string.error_login_or_password)
        showErrorUserDialog(errorText)
    }

    fun getPhoneNumber(): String? {
        return intent.getStringExtra(BUNDLE_KEY_PHONE_NUMBER)
    }

    /**
     * The main screen opens 200 ms after the dialog is cancelled, through a post on the main
     * looper. loginResponse is not read here.
     */
    override fun onSuccessLogin(loginResponse: LoginResponse) {
        cancelProgressDialog()
        Handler(Looper.getMainLooper()).postDelayed({
            openMainActivity()
        }, 200)
    }

    override fun onLoadingRestore() {
        showProgressDialog()
    }

    override fun onErrorRestore() {
        cancelProgressDialog()
    }

    /**
     * Reads and strips the phone field again when success arrives, so the number passed on is
     * whatever the field holds at that moment. The progress dialog stays open during the 200 ms
     * delay and is cancelled just before the SMS screen opens.
     */
    override fun onSuccessRestore() {
        val phone = phoneNumberEditText.text.toString()
            .replace("+", "")
            .replace(" ", "")
        Handler(Looper.getMainLooper()).postDelayed({
            cancelProgressDialog()
            openSmsActivity(phone)
        }, 200)
    }
}
