/*
 * Lets the user pick a price range and a brand, then returns them to the caller as an activity
 * result. It reads the category id and any earlier choices from its launching intent, then asks
 * the presenter for filter elements. When they arrive, it fits the seekbar to the presenter's
 * bounds and restores the earlier choices. Brand picks come back from a bottom dialog through
 * onSelectedBrand.
 */
package uz.aladdin.ui.product.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.filter.FilterElement
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.product.filter.brand.BrandListBottomDialog

class FilterActivity : BaseActivity(), FilterView, BrandListBottomDialog.OnSelectBrandListener {

    /**
     * Keys shared by the launching intent and the result intent, so a caller can pass the last
     * result back in to restore the same filter.
     */
    companion object {
        val BUNDLE_KEY_CATEGORY_ID = "category_id"
        val KEY_MIN_PRICE = "min_price"
        val KEY_MAX_PRICE = "max_price"
        val KEY_BRAND_ID = "brand"
    }

    @InjectPresenter
    lateinit var presenter: FilterPresenter

    @ProvidePresenter
    fun providerPresenter() = FilterPresenter().apply {
        categoryId = this@FilterActivity.categoryId
    }

    lateinit var priceRangeSeekbar: CrystalRangeSeekbar
    lateinit var minAmountTextView: TextView
    lateinit var maxAmountTextView: TextView
    lateinit var brandsLinearLayout: LinearLayout
    lateinit var applyButton: Button
    lateinit var linearLayout: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var brandTextView: TextView

    /**
     * Brand sent back on apply; it starts as the incoming brandId (-1 when none was passed) and is
     * replaced by each dialog pick.
     */
    var selectedBrandId: Int? = null

    override fun getLayoutResourcesId() = R.layout.activity_filter

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.filter)
    }

    override fun setupViews() {
        priceRangeSeekbar = findViewById(R.id.range_seekbar)
        minAmountTextView = findViewById(R.id.text_view_min_amount)
        maxAmountTextView = findViewById(R.id.text_view_max_amount)
        brandsLinearLayout = findViewById(R.id.linear_layout_brands)
        applyButton = findViewById(R.id.button_apply)
        linearLayout = findViewById(R.id.linear_layout)
        progressBar = findViewById(R.id.progress_bar)
        brandTextView = findViewById(R.id.text_view_brand)

        // Provisional 0 to 100000 range, used until onSuccessFilterElements sets the presenter's
        // bounds.
        priceRangeSeekbar.setMinValue(0f)
        priceRangeSeekbar.setMaxValue(100000f)
        // Keeps both labels in step with the thumbs while dragging; float values are truncated to
        // whole amounts.
        priceRangeSeekbar.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            minAmountTextView.text = minValue.toLong().amountStyle
            maxAmountTextView.text = maxValue.toLong().amountStyle
        }

        selectedBrandId = brandId

        brandsLinearLayout.setOnClickListener(this)
        applyButton.setOnClickListener(this)
        // Called after every lateinit view is assigned, because the callbacks below use those
        // views.
        presenter.getFilterElements()
    }

    override fun onClick(v: View) {
        when (v) {
            brandsLinearLayout -> BrandListBottomDialog.newInstance(supportFragmentManager, this, presenter.brands)
            applyButton -> {
                // Thumb values are truncated to Long, so 1499.7 becomes 1499.
                val minPrice = priceRangeSeekbar.selectedMinValue.toLong()
                val maxPrice = priceRangeSeekbar.selectedMaxValue.toLong()
                val intent = Intent().apply {
                    putExtra(KEY_MAX_PRICE, maxPrice)
                    putExtra(KEY_MIN_PRICE, minPrice)
                    putExtra(KEY_BRAND_ID, selectedBrandId)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onLoadingFilterElements() {
        progressBar.visibility = View.VISIBLE
        // INVISIBLE keeps the form's space while loading; the error callback leaves the form
        // hidden.
        linearLayout.visibility = View.INVISIBLE
    }

    override fun onErrorFilterElements() {
        progressBar.visibility = View.INVISIBLE
    }

    override fun onSuccessFilterElements() {
        priceRangeSeekbar.setMinValue(presenter.minPrice.toFloat())
        priceRangeSeekbar.setMaxValue(presenter.maxPrice.toFloat())
        minAmountTextView.text = presenter.minPrice.amountStyle
        maxAmountTextView.text = presenter.maxPrice.amountStyle

        // An incoming -1 means no earlier price, so each start value is set only when the caller
        // passed one, and apply() commits it. For example, min 5000 with no max moves only the
        // left thumb.
        if (minPrice >= 0) {
            priceRangeSeekbar.setMinStartValue(minPrice.toFloat())
            if (maxPrice >= 0) priceRangeSeekbar.setMaxStartValue(maxPrice.toFloat())
            priceRangeSeekbar.apply()
        }
        if (maxPrice >= 0) {
            priceRangeSeekbar.setMaxStartValue(maxPrice.toFloat())
            if (minPrice >= 0) priceRangeSeekbar.setMinStartValue(minPrice.toFloat())
            priceRangeSeekbar.apply()
        }

        // Hides the brand row when the presenter has no brands, so the dialog is never opened with
        // an empty list.
        if (presenter.brands.isEmpty()) brandsLinearLayout.visibility = View.GONE
        // Shows the incoming brand's name if it is among the loaded brands; with -1 nothing
        // matches and the label keeps its layout text.
        presenter.brands.find { it.id == brandId }?.let {
            brandTextView.text = it.name
        }

        progressBar.visibility = View.INVISIBLE
        linearLayout.visibility = View.VISIBLE
    }

    override fun onSelectedBrand(filterElement: FilterElement) {
        brandTextView.text = filterElement.name
        selectedBrandId = filterElement.id
    }

    /**
     * These getters read the intent on each access. Missing prices or a missing brand give -1, and
     * a missing category throws.
     */
    val categoryId: String
        get() = intent.getStringExtra(BUNDLE_KEY_CATEGORY_ID)!!
    val minPrice: Long
        get() = intent.getLongExtra(KEY_MIN_PRICE, -1L)
    val maxPrice: Long
        get() = intent.getLongExtra(KEY_MAX_PRICE, -1L)
    val brandId: Int
        get() = intent.getIntExtra(KEY_BRAND_ID, -1)
}
