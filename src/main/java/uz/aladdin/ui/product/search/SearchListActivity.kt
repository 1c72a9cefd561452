/*
 * Searches products by the text typed in the toolbar or by a scanned barcode, leaving all loading
 * to SearchListPresenter and reacting to its callbacks. Each edit stores the text on the presenter
 * and calls refresh. The presenter then reports back through the onLoading, onSuccess and onError
 * methods, and onSuccessProductList reads presenter.productList and searchText to choose among the
 * placeholder, the not-found text and the category link. A scan goes through ZXing's
 * IntentIntegrator, whose result returns in onActivityResult and is handed to getProductByBarcode.
 * Cart actions call the presenter, favourite actions change the product directly, and each success
 * callback redraws the whole list.
 */
package uz.aladdin.ui.product.search

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import moxy.presenter.InjectPresenter

import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.openCategoryListActivity
import uz.aladdin.extensions.openProductActivity
import uz.aladdin.models.product.BarcodeResponse
import uz.aladdin.models.product.Product
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.util.listeners.OnCartListener
import uz.simple.base.ui.recyclerview.OnBottomScrollListener
import uz.simple.base.ui.recyclerview.OnItemClickListener

class SearchListActivity : BaseActivity(), SearchListView, TextWatcher, OnItemClickListener<Product>,
    SearchListAdapter.ProductActionListener, OnCartListener, OnBottomScrollListener {

    /**
     * Assigned by the generated binder, which builds a SearchListPresenter with no arguments.
     */
    @InjectPresenter
    lateinit var presenter: SearchListPresenter

    lateinit var searchListAdapter: SearchListAdapter

    lateinit var categoryLinearLayout: LinearLayout
    lateinit var placeholderLinearLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var notFoundTextView: TextView

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_search
    }

    override fun setupToolbar() {
        toolbarSearchRelativeLayout.visibility = View.VISIBLE
        // With this activity as the watcher, afterTextChanged starts a new search on every edit.
        toolbarSearchEditText.addTextChangedListener(this)

        toolbarScanImageView.visibility = View.VISIBLE
    }

    override fun setupViews() {
        categoryLinearLayout = findViewById(R.id.linear_layout_category)
        placeholderLinearLayout = findViewById(R.id.linear_layout_placeholder)
        recyclerView = findViewById(R.id.recycler_view)
        notFoundTextView = findViewById(R.id.text_view_not_found)

        // The adapter gets the RecyclerView itself. Every adapter callback is routed back to this
        // activity, including the bottom-scroll hook that calls presenter.getProductList.
        searchListAdapter = SearchListAdapter(recyclerView)
        searchListAdapter.apply {
            onItemClickListener = this@SearchListActivity
            productActionListener = this@SearchListActivity
            onCartListener = this@SearchListActivity
            onBottomScrollListener = this@SearchListActivity
        }

        categoryLinearLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Matches the clicked view against the stored references, so any other view is ignored.
        when (v) {
            categoryLinearLayout -> openCategoryListActivity()
            toolbarScanImageView -> {
                // The scan result comes back through onActivityResult. Unlocking orientation lets
                // the scanner screen rotate.
                val scanIntegrator = IntentIntegrator(this)
                scanIntegrator.apply {
                    setOrientationLocked(false)
                    initiateScan()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Runs on every edit, including one that clears the field, so refresh also runs with an empty
     * searchText.
     */
    override fun afterTextChanged(s: Editable) {
        presenter.apply {
            searchText = s.toString()
            refresh()
        }
    }

    /**
     * Hides all three state views while loading, and onSuccessProductList shows the right one
     * again.
     */
    override fun onLoadingProductList() {
        notFoundTextView.visibility = View.INVISIBLE
        placeholderLinearLayout.visibility = View.INVISIBLE
        categoryLinearLayout.visibility = View.GONE
    }

    override fun onSuccessProductList() {
        searchListAdapter.onSuccess(presenter.productList)
        // An empty list with empty searchText shows the start placeholder. An empty list with text
        // such as "abc" shows the not-found text plus the category link. Any results hide all
        // three.
        if (presenter.productList.isEmpty()) {
            if (presenter.searchText.isEmpty()) {
                placeholderLinearLayout.visibility = View.VISIBLE
            } else {
                notFoundTextView.visibility = View.VISIBLE
                categoryLinearLayout.visibility = View.VISIBLE
            }
        } else {
            categoryLinearLayout.visibility = View.GONE
            notFoundTextView.visibility = View.INVISIBLE
            placeholderLinearLayout.visibility = View.INVISIBLE
        }
    }

    override fun onErrorProductList(throwable: Throwable) {

    }

    override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
        openProductActivity(item.id)
    }

    override fun onAddToFavourite(product: Product) {
        // The product is changed in place, then every row is redrawn rather than just this one.
        product.addToFavourite()
        makeSuccessToast(R.string.added_to_favourite, Toast.LENGTH_SHORT)
        searchListAdapter.notifyDataSetChanged()
    }

    override fun onRemoveFromFavourite(product: Product) {
        product.removeFromFavourite()
        makeErrorToast(R.string.removed_from_favourite, Toast.LENGTH_SHORT)
        searchListAdapter.notifyDataSetChanged()
    }

    override fun onLoadingBarcode() {
        showProgressDialog()
    }

    override fun onErrorBarcode() {
        cancelProgressDialog()
    }

    override fun onSuccessBarcode(elem: BarcodeResponse.DataResponse) {
        cancelProgressDialog()

        // A missing data or id shows the not-found toast instead of opening a product.
        elem.data?.id?.let {
            openProductActivity(it)
        } ?: makeErrorToast(R.string.search_not_found, Toast.LENGTH_SHORT)
    }

    /**
     * The quantity argument is dropped, and the presenter gets only the product.
     */
    override fun onCartAdd(product: Product, quantity: Double?) {
        presenter.addCartProduct(product)
    }

    override fun onAddToCart(product: Product) {

    }

    override fun onCartRemoveQuantity(product: Product, quantity: Double?) {
        presenter.removeQuantityCartProduct(product)
    }

    override fun onCartRemove(product: Product) {
        presenter.removeCartProduct(product)
    }

    override fun onLoadingAddProduct() {
        showProgressDialog()
    }

    override fun onErrorAddProduct() {
        cancelProgressDialog()
    }

    /**
     * Redraws every row so the cart state of the changed product appears.
     */
    override fun onSuccessAddProduct() {
        searchListAdapter.notifyDataSetChanged()
        cancelProgressDialog()
        makeSuccessToast(R.string.added_to_cart, Toast.LENGTH_SHORT)
    }

    override fun onLoadingRemoveProduct() {
        showProgressDialog()
    }

    override fun onErrorRemoveProduct() {
        cancelProgressDialog()
    }

    override fun onSuccessRemoveProduct() {
        // Posts the redraw and toast 300 ms later on the main thread, and the progress dialog
        // stays open until then.
        Handler(Looper.getMainLooper()).postDelayed({
            searchListAdapter.notifyDataSetChanged()
            cancelProgressDialog()
            makeErrorToast(R.string.remove_success, Toast.LENGTH_SHORT)
        }, 300)
    }

    override fun onLoadingRemoveCountProduct() {
        showProgressDialog()
    }

    override fun onErrorRemoveCountProduct() {
        cancelProgressDialog()
    }

    override fun onSuccessRemoveCountProduct() {
        // Takes the same 300 ms delayed path as onSuccessRemoveProduct, here after a quantity
        // decrease.
        Handler(Looper.getMainLooper()).postDelayed({
            searchListAdapter.notifyDataSetChanged()
            cancelProgressDialog()
            makeErrorToast(R.string.remove_success, Toast.LENGTH_SHORT)
        }, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // A non-null result with null contents means no code was read, for example a cancelled
            // scan, which shows the not-found toast.
            if (result.contents != null)
                result.contents.run {
                    presenter.getProductByBarcode(this)
                }
            else {
                makeErrorToast(R.string.search_not_found, Toast.LENGTH_SHORT)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The adapter calls this when scrolling reaches the end of the list. No argument is passed, so
     * what loads depends only on presenter state.
     */
    override fun onBottomScrolled(recyclerView: RecyclerView) {
        presenter.getProductList()
    }
}
