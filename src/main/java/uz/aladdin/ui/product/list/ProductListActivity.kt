/*
 * Shows a paged, refreshable product list for a category, brand, product type or recommendation
 * passed in the launching Intent, and lets the user filter, sort, switch category, mark favourites
 * and change cart quantities. Intent extras are copied into the presenter once, when it is
 * created, and from then on the presenter holds the live query state. The presenter loads pages
 * and reports back through the view callbacks, which toggle the refresh spinner and empty text and
 * push its productList into the adapter. Each filter, sort or category change sets presenter state
 * and then calls presenter.refresh().
 */
package uz.aladdin.ui.product.list

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.extensions.openFilterActivity
import uz.aladdin.extensions.openProductActivity
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.Product
import uz.aladdin.models.product.SortType
import uz.aladdin.rest.services.ProductRestService
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.product.filter.FilterActivity
import uz.aladdin.ui.product.list.category_choose.CategoryChooseBottomDialog
import uz.aladdin.ui.product.sort.SortBottomDialogFragment
import uz.aladdin.util.listeners.OnCartListener
import uz.simple.base.ui.recyclerview.OnBottomScrollListener
import uz.simple.base.ui.recyclerview.OnItemClickListener

/**
 * Receives adapter clicks, bottom-scroll, cart and favourite events, plus results from the sort
 * and category bottom dialogs, and forwards most of them to the presenter.
 */
class ProductListActivity : BaseActivity(),
    ProductListView,
    ProductListAdapter.ProductActionListener,
    OnItemClickListener<Product>,
    OnBottomScrollListener,
    SortBottomDialogFragment.OnSortTypeListener,
    OnCartListener,
    CategoryChooseBottomDialog.OnSelectedCategoryListener {

    /**
     * Moxy builds this through providerPresenter rather than a no-argument constructor, so the
     * Intent values are in place before the first load.
     */
    @InjectPresenter
    lateinit var presenter: ProductListPresenter

    /**
     * Kept as a field so updateCartStatus can cancel a redraw that has not yet run before posting
     * a new one.
     */
    var handler: Handler? = null

    /**
     * Read from the Intent on every access; a missing extra, or one that is not an
     * Array<Category>, gives null because of the safe cast.
     */
    val categoryList: List<Category>?
        get() = (intent.getSerializableExtra(KEY_CATEGORY_LIST) as? Array<Category>)?.toList()
    /**
     * A null category hides the filter, sort and top bars in setupViews and stops onClick from
     * opening the filter screen.
     */
    val category: Category?
        get() = intent.getSerializableExtra(KEY_CATEGORY) as Category?
    val brand: Brand?
        get() = intent.getSerializableExtra(KEY_BRAND) as Brand?
    val productType: ProductRestService.ProductType?
        get() = intent.getSerializableExtra(KEY_PRODUCT_TYPE) as? ProductRestService.ProductType
    val relatedProductId: String?
        get() = intent.getStringExtra(KEY_RELATED_PRODUCT_ID)
    val recommendedCategoryId: String?
        get() = intent.getStringExtra(KEY_RECOMMENDED_CATEGORY_ID)
    val recommendedProductId: String?
        get() = intent.getStringExtra(KEY_RECOMMENDED_PRODUCT_ID)

    /**
     * Returns the layout that setupViews searches for its views.
     */
    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_product_list
    }

    /**
     * Values are copied only here, so a later category picked in onSelectedCategory lives on
     * presenter.category while this activity's category getter still returns the Intent value.
     */
    @ProvidePresenter
    fun providerPresenter(): ProductListPresenter {
        return ProductListPresenter().apply {
            category = this@ProductListActivity.category
            brand = this@ProductListActivity.brand
            productType = this@ProductListActivity.productType
            relatedProductId = this@ProductListActivity.relatedProductId
            recommendedCategoryId = this@ProductListActivity.recommendedCategoryId
            recommendedProductId = this@ProductListActivity.recommendedProductId
        }
    }

    override fun setupToolbar() {
        // The arrow appears only when there are categories to switch between, and tapping it acts
        // like tapping the title.
        toolbarArrowImageView.isVisible = !categoryList.isNullOrEmpty()
        toolbarArrowImageView.setOnClickListener {
            toolbarTitleTextView.callOnClick()
        }
        toolbarTitleTextView.text = category?.name ?: brand?.name
        toolbarCartImageView.isVisible = true
        // Without a category list the title gets no click listener, so the arrow's callOnClick
        // does nothing.
        if (!categoryList.isNullOrEmpty()) {
            toolbarTitleTextView.setOnClickListener {
                CategoryChooseBottomDialog.newInstance(
                    supportFragmentManager,
                    this,
                    categoryList ?: emptyList()
                )
            }
        }
        // The else branch covers a null or other product type, leaving the category or brand name
        // set just above as the title.
        var titleResId: Int? = when (productType) {
            ProductRestService.ProductType.NEW -> R.string.new_products
            ProductRestService.ProductType.RECOMMENED -> R.string.we_recommended
            ProductRestService.ProductType.SALE -> R.string.sales
            else -> null
        }
        // A recommended category title takes precedence over the product type title
        if (recommendedCategoryId != null) {
            titleResId = R.string.recommended
        }
        // For example, productType SALE together with a recommendedCategoryId shows
        // R.string.recommended, because that check runs after the when.
        if (titleResId != null) {
            toolbarTitleTextView.setText(titleResId)
        }
    }

    /**
     * Re-reads the shared cart each time the screen returns to the foreground, so the badge
     * follows changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        updateCart()
    }

    fun updateCart() {
        val count = ProductDatabase.cartProductList.size
        // isInvisible hides the badge but keeps its layout space, so the toolbar does not shift
        // when the count returns.
        if (count == 0) {
            toolbarCartCountTextView.isInvisible = true
        } else {
            toolbarCartCountTextView.text = count.toString()
            toolbarCartCountTextView.isVisible = true
        }
    }

    /**
     * Cancels only callbacks queued on the previous handler, then posts the redraw with zero delay
     * so it runs after the current main-thread message finishes.
     */
    fun updateCartStatus() {
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed({
            productListAdapter.notifyDataSetChanged()
        }, 0L)
    }

    /**
     * All the lateinit views and the adapter are assigned here, so nothing may touch them before
     * this runs; the first page load starts only after the listeners are attached.
     */
    override fun setupViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        filterLinearLayout = findViewById(R.id.linear_layout_filter)
        sortLinearLayout = findViewById(R.id.linear_layout_sort)
        sortTextView = findViewById(R.id.text_view_sort)
        emptyTextView = findViewById(R.id.text_view_empty)
        topLinearLayout = findViewById(R.id.linear_layout_top)
        productListAdapter = ProductListAdapter(recyclerView)
        productListAdapter.productActionListener = this
        productListAdapter.onItemClickListener = this
        productListAdapter.onBottomScrollListener = this
        productListAdapter.onCartListener = this
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
        if (category == null) {
            filterLinearLayout.isVisible = false
            sortLinearLayout.isVisible = false
            topLinearLayout.isVisible = false
        }
        // Both bars route their clicks to onClick below.
        filterLinearLayout.setOnClickListener(this)
        sortLinearLayout.setOnClickListener(this)
        presenter.getProductList()
    }

    /**
     * Dispatches by comparing the clicked view against the stored view references.
     */
    override fun onClick(v: View) {
        if (v == toolbarCartImageView) {
            openCartListActivity()
        } else if (v == filterLinearLayout) {
            // The elvis return leaves onClick without opening anything when the presenter's
            // category has no id.
            if (category != null) {
                openFilterActivity(
                    categoryId = presenter.category?.id ?: return,
                    minPrice = presenter.minPrice,
                    maxPrice = presenter.maxPrice,
                    brandId = presenter.brandId,
                    requestCode = REQUEST_CODE_FILTER
                )
            }
        } else if (v == sortLinearLayout) {
            SortBottomDialogFragment.newInstance(
                supportFragmentManager,
                this
            )
        }
    }

    /**
     * Empties the adapter so stale rows are not shown while the refreshed first page loads.
     */
    override fun onRefreshList() {
        productListAdapter.onSuccess(listOf())
    }

    override fun onLoadingProductList() {
        swipeRefreshLayout.isRefreshing = true
        emptyTextView.isInvisible = true
    }

    /**
     * The spinner stops and the empty text stays hidden; no error message is shown.
     */
    override fun onErrorProductList(throwable: Throwable) {
        swipeRefreshLayout.isRefreshing = false
        emptyTextView.isInvisible = true
    }

    /**
     * The empty text becomes visible only when the loaded list is empty; onLoadingProductList
     * hides it again before the next load.
     */
    override fun onSuccessProductList() {
        swipeRefreshLayout.isRefreshing = false
        productListAdapter.onSuccess(presenter.productList)
        if (presenter.productList.isEmpty()) {
            emptyTextView.isVisible = true
        }
    }

    override fun onAddToCartLoading() = Unit

    /**
     * A failed add redraws the whole list instead of updating the badge.
     */
    override fun onAddToCartError(throwable: Throwable) {
        updateCartStatus()
    }

    /**
     * Only the badge count is refreshed here, read from ProductDatabase.
     */
    override fun onAddToCartSuccess() {
        updateCart()
    }

    override fun onAddToCart(product: Product) {
        presenter.addProductToCart(product)
    }

    /**
     * The product object is changed in place and the whole list is redrawn so its favourite icon
     * updates.
     */
    override fun onAddToFavourite(product: Product) {
        product.addToFavourite()
        makeSuccessToast(R.string.added_to_favourite, Toast.LENGTH_SHORT)
        productListAdapter.notifyDataSetChanged()
    }

    override fun onRemoveFromFavourite(product: Product) {
        product.removeFromFavourite()
        makeErrorToast(R.string.removed_from_favourite, Toast.LENGTH_SHORT)
        productListAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
        openProductActivity(item.id)
    }

    /**
     * Reaching the bottom asks the presenter for the next page through the same call used for the
     * first load.
     */
    override fun onBottomScrolled(recyclerView: RecyclerView) {
        presenter.getProductList()
    }

    /**
     * The label, the presenter's sort type and a reload from the first page all change together.
     */
    override fun onSelectedSortType(sortType: SortType) {
        sortTextView.setText(sortType.title)
        presenter.selectedSortType = sortType
        presenter.refresh()
    }

    override fun onLoadingRemoveProduct() {
    }

    /**
     * Like the add-to-cart error, a failed removal redraws the list through updateCartStatus.
     */
    override fun onErrorRemoveProduct() {
        updateCartStatus()
    }

    override fun onSuccessRemoveProduct() {
        updateCart()
    }

    override fun onLoadingRemoveCountProduct() {
    }

    override fun onErrorRemoveCountProduct() {
        updateCartStatus()
    }

    override fun onSuccessRemoveCountProduct() {
        updateCart()
    }

    /**
     * The quantity argument is ignored; the presenter receives only the product.
     */
    override fun onCartAdd(product: Product, quantity: Double?) {
        presenter.addProductToCart(product)
    }

    override fun onCartRemove(product: Product) {
        presenter.removeCartProduct(product)
    }

    /**
     * Here too the quantity is ignored, and only the product goes to the presenter.
     */
    override fun onCartRemoveQuantity(product: Product, quantity: Double?) {
        presenter.removeQuantityCartProduct(product)
    }

    /**
     * Updates the title and the presenter's category, then reloads; the Intent keeps its original
     * category.
     */
    override fun onSelectedCategory(category: Category) {
        toolbarTitleTextView.text = category.name
        presenter.category = category
        presenter.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the current filters unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_FILTER -> {
                    // -1 is the default when an extra is absent, and any negative value becomes
                    // null, meaning no limit; for example, min 1000 with no max gives minPrice
                    // 1000 and maxPrice null.
                    val minPrice = data?.getLongExtra(FilterActivity.KEY_MIN_PRICE, -1L) ?: -1L
                    val maxPrice = data?.getLongExtra(FilterActivity.KEY_MAX_PRICE, -1L) ?: -1L
                    val brandId = data?.getIntExtra(FilterActivity.KEY_BRAND_ID, -1) ?: -1
                    presenter.minPrice = if (minPrice >= 0L) minPrice else null
                    presenter.maxPrice = if (maxPrice >= 0L) maxPrice else null
                    presenter.brandId = if (brandId >= 0) brandId else null
                    presenter.refresh()
                }
            }
        }
    }

    /**
     * Accessing any of these before setupViews runs throws UninitializedPropertyAccessException.
     */
    lateinit var productListAdapter: ProductListAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var filterLinearLayout: LinearLayout
    lateinit var sortLinearLayout: LinearLayout
    lateinit var sortTextView: TextView
    lateinit var emptyTextView: TextView
    lateinit var topLinearLayout: LinearLayout

    /**
     * These keys name the Intent extras read by the getters above, and REQUEST_CODE_FILTER is the
     * code onActivityResult matches.
     */
    companion object {
        val KEY_CATEGORY_LIST = "category_list"
        val KEY_CATEGORY = "category"
        val KEY_BRAND = "brand"
        val KEY_PRODUCT_TYPE = "product_type"
        val KEY_RELATED_PRODUCT_ID = "related_product_id"
        val KEY_RECOMMENDED_CATEGORY_ID = "recommended_category_id"
        val KEY_RECOMMENDED_PRODUCT_ID = "recommended_product_id"
        val REQUEST_CODE_FILTER = 100
    }
}
