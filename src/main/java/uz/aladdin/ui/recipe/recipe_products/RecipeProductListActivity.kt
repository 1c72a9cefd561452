/*
 * Shows the products of a recipe passed in the intent, lets the user change each quantity and
 * keeps a running total. setupViews seeds the presenter's productList from the recipe. Every count
 * change edits that list, pushes it to the adapter and recomputes the total. The presenter runs
 * the add-to-cart step and reports back through the loading, error and success callbacks, which
 * refresh the toolbar cart badge from ProductDatabase.
 */
package uz.aladdin.ui.recipe.recipe_products

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal
import java.math.RoundingMode

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.makeWarningToast
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.models.product.ProductCount
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.ui.base.BaseActivity

class RecipeProductListActivity : BaseActivity(), RecipeProductListView,
    RecipeProductListAdapter.OnRecipeProductActionListener {

    companion object {
        /**
         * Intent extra key under which the recipe property reads the Recipe.
         */
        val BUNDLE_KEY_RECIPE = "recipe"
    }

    @InjectPresenter
    lateinit var presenter: RecipeProductListPresenter

    /**
     * Factory that the presenters binder calls to create the presenter.
     */
    @ProvidePresenter
    fun providerPresenter() = RecipeProductListPresenter()

    lateinit var recyclerView: RecyclerView
    lateinit var productListAdapter: RecipeProductListAdapter
    lateinit var addCartLinearLayout: LinearLayout
    lateinit var totalAmountTextView: TextView

    override fun getLayoutResourcesId(): Int = R.layout.activity_recipe_product_list

    override fun setupToolbar() {
        toolbarCartImageView.visibility = View.VISIBLE
        toolbarLogoImageView.visibility = View.VISIBLE
    }

    override fun setupViews() {
        addCartLinearLayout = findViewById(R.id.linear_layout_add_cart)
        totalAmountTextView = findViewById(R.id.text_view_total_amount)

        recyclerView = findViewById(R.id.recycler_view)
        productListAdapter = RecipeProductListAdapter(recyclerView)
        productListAdapter.onRecipeProductActionListener = this

        // Each product starts with its own unit as the second ProductCount argument; null goods or
        // products give an empty list.
        presenter.productList =
            recipe.goods?.products?.map { ProductCount(it, it.unit) }?.toMutableList()
                ?: mutableListOf()

        productListAdapter.onSuccess(presenter.productList)
        addCartLinearLayout.setOnClickListener(this)

        calculateTotalAmount()
    }

    override fun onClick(v: View) {
        when (v) {
            addCartLinearLayout -> presenter.addToCart()
            toolbarCartImageView -> openCartListActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        updateCart()
    }

    fun updateCart() {
        // The badge shows the number of entries in the cart list and is hidden when that number is
        // zero.
        when (val count = ProductDatabase.cartProductList.size) {
            0 -> toolbarCartCountTextView.visibility = View.INVISIBLE
            else -> {
                toolbarCartCountTextView.text = count.toString()
                toolbarCartCountTextView.visibility = View.VISIBLE
            }
        }
    }

    fun calculateTotalAmount() {
        var totalAmount = BigDecimal(0.0)
        presenter.productList.forEach {
            // Quantity over unit gives the number of units, rounded HALF_EVEN to the quantity's
            // scale: quantity 3 with unit 2 gives 1.5, which rounds to 2.
            val amountCount = it.quantity.divide(it.product.unit, RoundingMode.HALF_EVEN)
            totalAmount += amountCount.multiply(it.product.price.bigDecimal)
        }
        // toLong() drops any fractional part of the total before formatting.
        totalAmountTextView.text =
            String.format(
                getString(R.string.amount_template),
                totalAmount.toLong().amountStyle
            )
    }

    override fun onAddCount(product: ProductCount) {
        // The tapped item is found by product id in the presenter's list, which must contain it,
        // and its quantity grows by one unit.
        val productIndex = presenter.productList.indexOfFirst { it.product.id == product.product.id }
        presenter.productList[productIndex].quantity =
            presenter.productList[productIndex].quantity.add(presenter.productList[productIndex].product.unit)
        productListAdapter.onSuccess(presenter.productList)
        calculateTotalAmount()
    }

    override fun onRemoveCount(product: ProductCount) {
        val productIndex = presenter.productList.indexOfFirst { it.product.id == product.product.id }
        presenter.productList[productIndex].quantity =
            presenter.productList[productIndex].quantity.subtract(presenter.productList[productIndex].product.unit)
        // Items whose quantity falls to zero or below are dropped: unit 0.5 and quantity 0.5 leave
        // 0, which removes the row.
        if (presenter.productList[productIndex].quantity <= BigDecimal(0)) {
            presenter.productList.removeAt(productIndex)
        }
        productListAdapter.onSuccess(presenter.productList)
        calculateTotalAmount()
    }

    override fun onAddToCartLoading() {
        showProgressDialog()
    }

    /**
     * Both error and success refresh the badge and close the progress dialog before showing the
     * toast.
     */
    override fun onAddToCartError() {
        updateCart()
        cancelProgressDialog()
        makeWarningToast(R.string.there_are_not_products, Toast.LENGTH_SHORT)
    }

    override fun onAddToCartSuccess() {
        updateCart()
        cancelProgressDialog()
        finish()
        makeSuccessToast(R.string.added_to_cart, Toast.LENGTH_SHORT)
    }

    /**
     * Read from the launching intent and cast on every access.
     */
    val recipe: Recipe
        get() = intent.getSerializableExtra(BUNDLE_KEY_RECIPE) as Recipe
}
