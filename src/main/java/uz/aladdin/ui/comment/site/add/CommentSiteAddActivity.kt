/*
 * Collects a review of the shop and sends it through CommentSiteAddPresenter. Clicks on the five
 * stars, the send button and the image button all come through onClick. The image path arrives
 * later, through the permission check, the gallery picker and onActivityResult, and is kept in
 * presenter.imagePath. Sending checks the fields in order and hands them to presenter.addComment,
 * whose loading, error and success signals drive the progress dialog and the success dialog.
 */
package uz.aladdin.ui.comment.site.add

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.io.File
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.ui.base.BaseActivity

/**
 * Review of the shop: stars, name, phone, text and an optional image. Name and phone start from
 * the profile when it loads.
 */
class CommentSiteAddActivity : BaseActivity(), CommentSiteAddView {

    companion object {

        /**
         * These request codes tie onRequestPermissionsResult and onActivityResult back to the
         * requests made here.
         */
        val REQUEST_CODE_PERMISSION = 100
        val REQUEST_CODE_GALLERY = 102
    }

    @InjectPresenter
    lateinit var presenter: CommentSiteAddPresenter

    /**
     * Moxy's binder calls this through providePresenter to build the presenter.
     */
    @ProvidePresenter
    fun providerPresenter(): CommentSiteAddPresenter {
        return CommentSiteAddPresenter()
    }

    lateinit var starImageView1: ImageView
    lateinit var starImageView2: ImageView
    lateinit var starImageView3: ImageView
    lateinit var starImageView4: ImageView
    lateinit var starImageView5: ImageView
    lateinit var nameEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var commentTextEditText: EditText
    lateinit var sendButton: Button
    lateinit var imageButton: Button

    /**
     * -1 means no star has been chosen yet, and sending is refused while rate stays negative.
     */
    var rate: Int = -1

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_comment_site_add
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.add_comment)
    }

    /**
     * Binds the views and makes this activity their click listener, so every click lands in
     * onClick. It then asks for the profile so that onSuccessProfile can prefill name and phone.
     */
    override fun setupViews() {
        starImageView1 = findViewById(R.id.image_view_star_1)
        starImageView2 = findViewById(R.id.image_view_star_2)
        starImageView3 = findViewById(R.id.image_view_star_3)
        starImageView4 = findViewById(R.id.image_view_star_4)
        starImageView5 = findViewById(R.id.image_view_star_5)
        nameEditText = findViewById(R.id.edit_text_name)
        phoneEditText = findViewById(R.id.edit_text_phone)
        commentTextEditText = findViewById(R.id.edit_text_comment)
        sendButton = findViewById(R.id.button_send)
        imageButton = findViewById(R.id.button_image)
        starImageView1.setOnClickListener(this)
        starImageView2.setOnClickListener(this)
        starImageView3.setOnClickListener(this)
        starImageView4.setOnClickListener(this)
        starImageView5.setOnClickListener(this)
        sendButton.setOnClickListener(this)
        imageButton.setOnClickListener(this)

        presenter.getProfile()
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with the views bound in setupViews, so a click
        // fires only the branch for its own view.
        when (v) {
            starImageView1 -> changeRate(1)
            starImageView2 -> changeRate(2)
            starImageView3 -> changeRate(3)
            starImageView4 -> changeRate(4)
            starImageView5 -> changeRate(5)
            sendButton -> {
                // The name is trimmed but the comment is not, so a comment made only of spaces
                // passes the empty check.
                val name = nameEditText.text.toString().trim()
                // The phone goes out as digits, without the spaces and plus shown in the field.
                val phone = phoneEditText.text.toString().trim().replace(" ", "").replace("+", "")
                val comment = commentTextEditText.text.toString()

                // Only the first missing item is reported.
                val messageRes = when {
                    // For example, rate 3 with an empty name shows fill_name; with no star chosen,
                    // put_rating is shown whatever else is missing.
                    rate < 0 -> {
                        R.string.put_rating
                    }

                    name.isEmpty() -> {
                        R.string.fill_name
                    }

                    phone.isEmpty() -> {
                        R.string.fill_phone
                    }

                    comment.isEmpty() -> {
                        R.string.fill_comment
                    }

                    else -> null
                }

                if (messageRes != null) {
                    makeErrorToast(messageRes, Toast.LENGTH_SHORT)
                } else {
                    // The image is not an argument here; onActivityResult stores its path in
                    // presenter.imagePath.
                    presenter.addComment(rate, name, phone, comment)
                }
            }

            imageButton -> {
                checkPermission()
            }
        }
    }

    /**
     * Opens the gallery only when both storage permissions are held. Otherwise it asks for them,
     * and the picker then opens from onRequestPermissionsResult.
     */
    fun checkPermission() {
        // Below API 23, storage permissions are granted at install time, so the picker opens at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openGalleryPicker()
            } else {
                // This is the Activity's own requestPermissions, which needs API 23, and the check
                // above guarantees that level.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    REQUEST_CODE_PERMISSION
                )
            }
        } else {
            openGalleryPicker()
        }
    }

    /**
     * Starts ACTION_PICK on the external image collection; the picked item comes back in
     * onActivityResult under REQUEST_CODE_GALLERY.
     */
    fun openGalleryPicker() {
        Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).also { startActivityForResult(it, REQUEST_CODE_GALLERY) }
    }

    /**
     * Stars up to rate turn yellow and the rest turn gray.
     */
    fun changeRate(rate: Int) {
        this.rate = rate
        // For example, changeRate(3) colors stars 1 to 3 yellow and stars 4 and 5 gray; a later
        // changeRate(2) turns star 3 gray again.
        starImageView1.setColorFilter(resources.getColor(if (rate >= 1) R.color.colorYellow else R.color.colorGray))
        starImageView2.setColorFilter(resources.getColor(if (rate >= 2) R.color.colorYellow else R.color.colorGray))
        starImageView3.setColorFilter(resources.getColor(if (rate >= 3) R.color.colorYellow else R.color.colorGray))
        starImageView4.setColorFilter(resources.getColor(if (rate >= 4) R.color.colorYellow else R.color.colorGray))
        starImageView5.setColorFilter(resources.getColor(if (rate >= 5) R.color.colorYellow else R.color.colorGray))
    }

    /**
     * Only a progress dialog is shown while sending; the error path closes it without showing a
     * message here.
     */
    override fun onLoadingAddComment() {
        showProgressDialog()
    }

    override fun onErrorAddComment() {
        cancelProgressDialog()
    }

    override fun onSuccessAddComment() {
        // The progress dialog closes before the success dialog opens, and the screen stays open
        // until OK is tapped.
        cancelProgressDialog()
        showSuccessDialog()
    }

    /**
     * Profile loading and profile failure show nothing, so the form stays usable and the fields
     * stay as typed.
     */
    override fun onLoadingProfile() {

    }

    override fun onErrorProfile(throwable: Throwable?) {

    }

    /**
     * Fills only the fields the user has left empty, so typed values are kept.
     */
    override fun onSuccessProfile() {
        presenter.profile?.let {
            if (nameEditText.text.isEmpty()) {
                nameEditText.setText(it.fullName.trim())
            }
            if (phoneEditText.text.isEmpty() && it.personalPhone.isNotEmpty()) {
                // A plus is added before phoneStyle formats the number; on send, the spaces and
                // the plus are stripped again.
                phoneEditText.setText(("+" + it.personalPhone).phoneStyle)
            }
        }
    }

    fun showSuccessDialog() {
        val dialog = Dialog(this)
        // With a transparent window background, only what the layout itself draws is visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_comment_success)
        dialog.findViewById<Button>(R.id.button_ok).setOnClickListener {
            dialog.cancel()
            // finish() runs 300 ms after the dialog is cancelled, so the dismissal can play out
            // before the activity closes.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 300L)
        }
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers empty results
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryPicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves any earlier image path and button text unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_GALLERY) {
            return
        }

        // A result with no Uri ends the handling and leaves the earlier image in place.
        val contentUri: Uri = data?.data ?: return
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        // The picked content Uri is resolved to a file path through the DATA column.
        contentResolver.query(contentUri, proj, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(proj[0])
                // getColumnIndex returns -1 when the provider does not expose DATA, and then no
                // path is set.
                if (columnIndex >= 0) {
                    val path = cursor.getString(columnIndex)
                    // The path is stored on the presenter rather than on the activity, so it lasts
                    // as long as the presenter does.
                    presenter.imagePath = path
                    // The button shows the chosen file's name.
                    imageButton.text = File(path).name
                }
            }
        }
    }
}
