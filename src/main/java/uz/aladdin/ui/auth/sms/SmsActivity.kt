/*
 * Collects a six-digit SMS code for the phone number passed in the intent, sends it through
 * SmsPresenter, and reacts to the presenter's SmsView callbacks. Clicks reach onClick, which calls
 * presenter.login or presenter.restorePassword. Each request shows a progress dialog while loading
 * and dismisses it on error or success. On success, the main screen opens after a short delay.
 */
package uz.aladdin.ui.auth.sms

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.konaire.numerickeyboard.NumericKeyboard

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.aladdin.R
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.openMainActivity
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.ui.base.BaseActivity

class SmsActivity : BaseActivity(), SmsView {

    companion object{
        /**
         * Intent extra key for the phone number; getPhoneNumber reads it.
         */
        val BUNDLE_KEY_PHONE_NUMBER = "phone_number"
    }

    @InjectPresenter
    lateinit var presenter: SmsPresenter

    /**
     * Moxy creates the presenter only through this method, so deviceId is set here before any
     * login call can send it.
     */
    @ProvidePresenter
    fun providerPresenter(): SmsPresenter {
        val presenter = SmsPresenter()
        presenter.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return presenter
    }

    lateinit var confirmationButton: AppCompatTextView
    lateinit var phoneNumberTextView: AppCompatTextView
    lateinit var smsCodeEditText: EditText
    lateinit var againSmsCodeTextView: AppCompatTextView
    lateinit var numericKeyboard: NumericKeyboard

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_sms
    }

    override fun setupToolbar() {
        toolbar.setBackgroundResource(R.color.colorTransparent)
        toolbarBackImageView.visibility = View.VISIBLE
    }

    override fun setupViews() {
        numericKeyboard = findViewById(R.id.numeric_keyboard)
        phoneNumberTextView = findViewById(R.id.text_view_phone_number)
        // getPhoneNumber throws if the extra is absent, so the activity must be started with it.
        phoneNumberTextView.text = getPhoneNumber().phoneStyle

        smsCodeEditText = findViewById(R.id.edit_text_sms_code)

        againSmsCodeTextView = findViewById(R.id.text_view_sms_code_again)
        // The activity itself is the listener; onClick tells the views apart by comparing
        // references.
        againSmsCodeTextView.setOnClickListener(this)

        confirmationButton = findViewById(R.id.text_view_confirmation)
        confirmationButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == confirmationButton) {
            // Only the length is checked, not the characters: "12345" gives the error toast, while
            // "123456" or any six characters goes to login.
            if (smsCodeEditText.text.toString().length == 6){
                presenter.login(phoneNumber = getPhoneNumber(), smsCode = smsCodeEditText.text.toString())
            } else {
                makeErrorToast("Sms kod noto'g'ri kiritildi", Toast.LENGTH_SHORT)
            }
        } else  if (v == againSmsCodeTextView) {
            // Resending the code uses the same number and needs no code entered.
            presenter.restorePassword(getPhoneNumber())
        }
    }

    /**
     * The empty positive-button listener lets OK just close the dialog.
     */
    fun showErrorUserDialog(errorText: String) {
        val builder = AlertDialog.Builder(this@SmsActivity)
            .setTitle("Error")
            .setMessage(errorText)
            .setPositiveButton("OK") { _, _ -> }
        builder.create().show()
    }


    override fun onLoadingLogin() {
        showProgressDialog()
    }

    /**
     * A failed request dismisses the progress dialog and tells the error, which onErrorUser tells
     * as a wrong code.
     */
    override fun onErrorLogin() {
        cancelProgressDialog()
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    override fun onErrorUser() {
        cancelProgressDialog()
        showErrorUserDialog(resources.getString(R.string.error_login_or_password))
    }

    override fun onSuccessLogin(loginResponse: LoginResponse) {
        cancelProgressDialog()

        // Posts to the main looper and opens the main screen 200 ms after the progress dialog is
        // dismissed.
        Handler(Looper.getMainLooper()).postDelayed({
            openMainActivity()
        }, 200)
    }

    override fun onLoadingRestore() {
        showProgressDialog()
    }

    /**
     * A failed resend only hides the progress dialog; nothing is shown to the user.
     */
    override fun onErrorRestore() {
        cancelProgressDialog()
    }

    override fun onSuccessRestore() {
        cancelProgressDialog()
    }


    /**
     * The !! makes a missing extra throw a NullPointerException instead of returning null.
     */
    fun getPhoneNumber(): String = intent.getStringExtra(BUNDLE_KEY_PHONE_NUMBER)!!
}
