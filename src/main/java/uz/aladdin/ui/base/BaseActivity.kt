/*
 * Binds the views of the shared toolbar for the activities built on this class and wires their
 * taps. initToolbar finds each view by id, shows the title from getToolbarTitle, makes the back
 * icon close the activity, and routes favourite, cart, scan and clear taps to this activity's
 * onClick. Every toolbar field is lateinit, so reading one before initToolbar has run throws.
 */
package uz.aladdin.ui.base

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import uz.aladdin.R

abstract class BaseActivity : uz.simple.base.ui.BaseActivity(),
    View.OnClickListener {

    lateinit var toolbar: Toolbar
    lateinit var toolbarLogoImageView: ImageView
    lateinit var toolbarBackImageView: ImageView
    lateinit var toolbarFavouriteImageView: ImageView
    lateinit var toolbarCartImageView: ImageView
    lateinit var toolbarSearchRelativeLayout: RelativeLayout
    lateinit var toolbarSearchEditText: EditText
    lateinit var toolbarTitleTextView: TextView
    lateinit var toolbarCartCountTextView: TextView

    lateinit var toolbarScanImageView: ImageView
    lateinit var toolbarArrowImageView: ImageView
    lateinit var toolbarClearTextView: TextView

    /**
     * The default is empty, so the title stays blank unless a subclass overrides this.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    override fun initToolbar() {
        // The current layout must contain each of these ids.
        toolbar = findViewById(R.id.tool_bar)
        toolbarLogoImageView = findViewById(R.id.image_view_toolbar_logo)
        toolbarBackImageView = findViewById(R.id.image_view_toolbar_back)
        toolbarFavouriteImageView = findViewById(R.id.image_view_toolbar_favourite)
        toolbarCartImageView = findViewById(R.id.image_view_toolbar_cart)
        toolbarTitleTextView = findViewById(R.id.text_view_toolbar_title)
        toolbarSearchEditText = findViewById(R.id.edit_text_toolbar_search)
        toolbarCartCountTextView = findViewById(R.id.text_view_toolbar_cart_count)
        toolbarSearchRelativeLayout = findViewById(R.id.relative_layout_toolbar_search)
        toolbarScanImageView = findViewById(R.id.image_view_toolbar_scan)
        toolbarClearTextView = findViewById(R.id.text_view_toolbar_clear)
        toolbarArrowImageView = findViewById(R.id.image_view_toolbar_arrow)

        // The title is set only after the text view has been bound above.
        toolbarTitleTextView.text = getToolbarTitle()

        // Back is handled here directly rather than through onClick.
        toolbarBackImageView.setOnClickListener {
            finish()
        }

        // These taps reach onClick, where a subclass tells them apart by view id.
        toolbarFavouriteImageView.setOnClickListener(this)
        toolbarCartImageView.setOnClickListener(this)
        toolbarScanImageView.setOnClickListener(this)
        toolbarClearTextView.setOnClickListener(this)
    }

    /**
     * There is nothing to do by default; subclasses override this when they have views of their
     * own.
     */
    override fun initViews() {}
}
