/*
 * Runs the screen where a user rates a product with one to five stars, writes virtues, limitations
 * and a comment, optionally attaches a gallery image, and submits it through
 * CommentProductAddPresenter. Star taps store the rating and recolour the stars. The send button
 * checks that a rating is chosen and the comment is non-empty before passing everything to the
 * presenter, together with the review id read from the launching intent. The image button checks
 * storage permissions, then opens the gallery; the picked image's file path is stored on the
 * presenter. Presenter callbacks open and close a progress dialog, and success shows a dialog that
 * finishes the activity.
 */
package uz.aladdin.ui.comment.product.add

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
import uz.aladdin.ui.base.BaseActivity

class CommentProductAddActivity : BaseActivity(), CommentProductAddView {

    companion object {

        /**
         * Intent extra key whose value becomes the presenter's productId and the first argument of
         * addComment.
         */
        val BUNDLE_KEY_PRODUCT_REVIEW_ID = "product_review_id"
        /**
         * Request codes tell the permission callback and each picker result apart in
         * onRequestPermissionsResult and onActivityResult.
         */
        val REQUEST_CODE_PERMISSION = 100
        val REQUEST_CODE_CAMERA = 101
        val REQUEST_CODE_GALLERY = 102
    }

    /**
     * The getter reads the intent extra again on every access instead of caching it.
     */
    val productReviewId: String get() = intent.getStringExtra(BUNDLE_KEY_PRODUCT_REVIEW_ID)

    @InjectPresenter
    lateinit var presenter: CommentProductAddPresenter

    /**
     * Moxy calls this to create the presenter, so productId is set before the presenter is first
     * used.
     */
    @ProvidePresenter
    fun providerPresenter(): CommentProductAddPresenter {
        return CommentProductAddPresenter().apply {
            productId = productReviewId
        }
    }

    lateinit var starImageView1: ImageView
    lateinit var starImageView2: ImageView
    lateinit var starImageView3: ImageView
    lateinit var starImageView4: ImageView
    lateinit var starImageView5: ImageView
    lateinit var virtuesEditText: EditText
    lateinit var limitationsEditText: EditText
    lateinit var commentTextEditText: EditText
    lateinit var sendButton: Button
    lateinit var imageButton: Button

    /**
     * -1 means no star is chosen yet, and sending is refused while it stays negative; changeRate
     * sets it to a value from 1 to 5.
     */
    var rate: Int = -1

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_add_comment_product
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.add_comment)
    }

    /**
     * The activity is the click listener for all five stars and both buttons, and onClick routes
     * each tap by which view was clicked.
     */
    override fun setupViews() {
        starImageView1 = findViewById(R.id.image_view_star_1)
        starImageView2 = findViewById(R.id.image_view_star_2)
        starImageView3 = findViewById(R.id.image_view_star_3)
        starImageView4 = findViewById(R.id.image_view_star_4)
        starImageView5 = findViewById(R.id.image_view_star_5)
        virtuesEditText = findViewById(R.id.edit_text_virtues)
        limitationsEditText = findViewById(R.id.edit_text_limitations)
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
    }

    override fun onClick(v: View) {
        when (v) {
            starImageView1 -> changeRate(1)
            starImageView2 -> changeRate(2)
            starImageView3 -> changeRate(3)
            starImageView4 -> changeRate(4)
            starImageView5 -> changeRate(5)
            sendButton -> {
                val virtues = virtuesEditText.text.toString()
                val limitations = limitationsEditText.text.toString()
                val comment = commentTextEditText.text.toString()

                // The rating is checked first, so with no stars and an empty comment only the
                // put_rating message appears; virtues and limitations may be left empty.
                val messageRes = when {
                    rate < 0 -> {
                        R.string.put_rating
                    }

                    comment.isEmpty() -> {
                        R.string.fill_comment
                    }

                    else -> null
                }

                if (messageRes != null) {
                    makeErrorToast(messageRes, Toast.LENGTH_SHORT)
                } else {
                    presenter.addComment(productReviewId, rate, virtues, limitations, comment)
                }
            }

            imageButton -> {
                checkPermission()
            }
        }
    }

    /**
     * Below API 23, permissions are granted at install, so the picker opens directly. Otherwise
     * both storage permissions must already be granted, or both are requested and the flow resumes
     * in onRequestPermissionsResult.
     */
    fun checkPermission() {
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
                showChooseDialog()
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    REQUEST_CODE_PERMISSION
                )
            }
        } else {
            showChooseDialog()
        }
    }

    /**
     * Shows no dialog of its own and goes straight to the gallery picker.
     */
    fun showChooseDialog() {
        openGalleryPicker()
    }

    /**
     * The picked image comes back in onActivityResult under REQUEST_CODE_GALLERY.
     */
    fun openGalleryPicker() {
        Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).also { startActivityForResult(it, REQUEST_CODE_GALLERY) }
    }

    /**
     * Each call repaints all five stars, so lowering the rating also clears stars; for example,
     * rate 3 turns stars 1–3 yellow and stars 4–5 gray.
     */
    fun changeRate(rate: Int) {
        this.rate = rate
        starImageView1.setColorFilter(resources.getColor(if (rate >= 1) R.color.colorYellow else R.color.colorGray))
        starImageView2.setColorFilter(resources.getColor(if (rate >= 2) R.color.colorYellow else R.color.colorGray))
        starImageView3.setColorFilter(resources.getColor(if (rate >= 3) R.color.colorYellow else R.color.colorGray))
        starImageView4.setColorFilter(resources.getColor(if (rate >= 4) R.color.colorYellow else R.color.colorGray))
        starImageView5.setColorFilter(resources.getColor(if (rate >= 5) R.color.colorYellow else R.color.colorGray))
    }

    /**
     * The progress dialog opens on loading and closes on error or success, and only success goes
     * on to the success dialog.
     */
    override fun onLoadingAddComment() {
        showProgressDialog()
    }

    override fun onErrorAddComment() {
        cancelProgressDialog()
    }

    override fun onSuccessAddComment() {
        cancelProgressDialog()
        showSuccessDialog()
    }

    override fun onLoadingProfile() {

    }

    override fun onErrorProfile(throwable: Throwable) {

    }

    override fun onSuccessProfile() {
        presenter.getProfile()
    }

    /**
     * The transparent window background lets the layout's own shape show. OK cancels the dialog
     * and then finishes the activity 300 ms later on the main looper.
     */
    fun showSuccessDialog() {
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_comment_success)
        dialog.findViewById<Button>(R.id.button_ok).setOnClickListener {
            dialog.cancel()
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
            showChooseDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns here, so the earlier imagePath and button label stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_CAMERA -> {

            }
            REQUEST_CODE_GALLERY -> {
                if (data != null) {
                    val contentUri: Uri? = data.data
                    // The MediaStore DATA column gives a filesystem path for the content URI the
                    // picker returned.
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = contentResolver.query(contentUri!!, proj, null, null, null)
                    // If the cursor is empty or the column is absent, imagePath is left unchanged.
                    if (cursor != null && cursor.count >= 1) {
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(proj[0])
                        if (columnIndex >= 0) {
                            val path = cursor.getString(columnIndex)
                            // The presenter keeps the full path, while the button shows only the
                            // file name, so /a/b/IMG_1.jpg shows as IMG_1.jpg.
                            presenter.imagePath = path
                            val file = File(path)
                            imageButton.text = file.name
                        }

                    }
                    // The cursor is closed whether or not a row was read.
                    cursor?.close()
                }
            }
        }


    }
}
