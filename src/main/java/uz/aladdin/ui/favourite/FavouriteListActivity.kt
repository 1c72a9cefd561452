/*
 * Shows the favourite products kept in ProductDatabase and lets the user add one to the cart,
 * remove it from favourites or open its product screen. The list is re-read from the database
 * every time the screen resumes and after each removal, so changes made on other screens appear on
 * return. Adding to the cart goes through the presenter, which reports back through the three
 * onAddToCart callbacks that open and close a progress dialog. Removal acts directly on the
 * product, without the presenter.
 */
package uz.aladdin.ui.favourite

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.openProductActivity
import uz.aladdin.models.product.FavouriteProduct
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class FavouriteListActivity : BaseActivity(), FavouriteListView, FavouriteProductListAdapter.OnFavouriteActionListener, OnItemClickListener<FavouriteProduct> {

    override fun getLayoutResourcesId() = R.layout.activity_favourite_list
    override fun getToolbarTitle() = getString(R.string.favourites)
    override fun setupToolbar() = Unit
    @InjectPresenter lateinit var presenter: FavouriteListPresenter

    lateinit var emptyLinearLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var favouriteProductListAdapter: FavouriteProductListAdapter

    /**
     * updateFavourite reads the lateinit fields set here, so this must run before the first
     * onResume or it throws.
     */
    override fun setupViews() {
        emptyLinearLayout = findViewById(R.id.linear_layout_empty)

        recyclerView = findViewById(R.id.recycler_view)
        favouriteProductListAdapter = FavouriteProductListAdapter(recyclerView)

        favouriteProductListAdapter.onFavouriteActionListener = this
        favouriteProductListAdapter.onItemClickListener = this
    }

    override fun onClick(v: View) = Unit

    override fun onResume() {
        super.onResume()

        updateFavourite()
    }

    fun updateFavourite() {
        favouriteProductListAdapter.onSuccess(ProductDatabase.favouriteProductList)
        // With zero favourites the empty layout is shown; otherwise INVISIBLE hides it but keeps
        // its layout space.
        emptyLinearLayout.visibility = if (ProductDatabase.favouriteProductList.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    override fun onAddToCart(favouriteProduct: FavouriteProduct) {
        presenter.addToCart(favouriteProduct.product)
    }

    override fun onRemoveFromFavourite(favouriteProduct: FavouriteProduct) {
        // Re-reading afterwards drops the item from the list and re-checks the empty state, so
        // removing the last favourite shows the empty layout.
        favouriteProduct.product.removeFromFavourite()
        updateFavourite()
        makeErrorToast(R.string.remove_success, Toast.LENGTH_SHORT)
    }

    override fun onAddToCartLoading() {
        showProgressDialog()
    }

    /**
     * Only the dialog opened by onAddToCartLoading is closed; the throwable is not used here.
     */
    override fun onAddToCartError(throwable: Throwable) {
        cancelProgressDialog()
    }

    override fun onAddToCartSuccess() {
        cancelProgressDialog()
        makeSuccessToast(R.string.added_to_cart, Toast.LENGTH_SHORT)
    }

    override fun onItemClick(recyclerView: RecyclerView, item: FavouriteProduct, position: Int) {
        openProductActivity(item.product.id)
    }
}
