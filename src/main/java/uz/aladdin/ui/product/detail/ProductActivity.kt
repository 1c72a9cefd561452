/*
 * Shows one product's detail screen. A Moxy presenter loads the product by the id from the intent,
 * and the scroll view stays hidden until onSuccessProduct fills in the name, prices, gallery, sale
 * block, rating stars, tabs and cart controls. Cart changes come from the inline
 * plus/minus/cart/delete icons, from ProductCartView and from the bottom ProductBottomCartView,
 * and all of them go to the presenter. The presenter's result callbacks refresh the toolbar badge
 * from ProductDatabase.cartProductList and set up the bottom view again. Tab positions index
 * tabTypeList, and while a sale exists a one-second Timer redraws the sale view until onDestroy.
 */
package uz.aladdin.ui.product.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.tabs.TabLayout
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import me.relex.circleindicator.CircleIndicator2
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.extensions.openCommentProductAddActivity
import uz.aladdin.extensions.openCommentProductListActivity
import uz.aladdin.extensions.openProductActivity
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.categoryList
import uz.aladdin.models.product.Product
import uz.aladdin.rest.services.ProductRestService
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.home.adapters.HomeProductListAdapter
import uz.aladdin.ui.product.detail.views.ProductBottomCartView
import uz.aladdin.ui.product.detail.views.SaleView
import uz.aladdin.ui.product.view.ProductCartView
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.OnItemClickListener

/**
 * Acts as the presenter's view and as the listener for both cart views and the latest-products
 * list; onClick compares the clicked view against the fields below to pick an action.
 */
class ProductActivity
    :
    BaseActivity(),
    ProductView,
    ProductCartView.OnCartAddActionListener,
    OnItemClickListener<Product>,
    ProductBottomCartView.OnCartActionListener {

    // The bottom add-to-cart bar: it hides once the page is scrolled 100dp or more, and it is set
    // up again from presenter.product after every cart result.
    lateinit var productBottomAddButtonView: ProductBottomCartView
    lateinit var productCartView: ProductCartView
    lateinit var nameTextView: TextView
    lateinit var priceTextView: TextView
    lateinit var galleryRecyclerView: RecyclerView
    lateinit var latestAdapter: HomeProductListAdapter
    lateinit var galleryAdapter: ProductGalleryAdapter
    lateinit var descriptionTextView: TextView
    lateinit var oldPriceTextView: TextView
    lateinit var latestLinearLayout: LinearLayout
    lateinit var latestRecyclerView: RecyclerView
    lateinit var tabLayout: TabLayout
    lateinit var scrollView: ScrollView
    lateinit var relatedLinearLayout: LinearLayout
    lateinit var categoryLinearLayout: LinearLayout
    lateinit var commentsRecyclerView: RecyclerView
    lateinit var commentListAdapter: ProductCommentListAdapter
    lateinit var addCommentLinearLayout: LinearLayout
    lateinit var saleRelativeLayout: RelativeLayout
    lateinit var parametersTextView: TextView
    lateinit var emptyCommentTextView: TextView
    lateinit var saleView: SaleView
    lateinit var economyLinearLayout: LinearLayout
    lateinit var economyTextView: TextView
    lateinit var ratingCountTextView: TextView
    lateinit var commentsLinearLayout: LinearLayout
    lateinit var showCommentsImageView: ImageView
    lateinit var measureTextView: TextView
    lateinit var starImageView1: ImageView
    lateinit var starImageView2: ImageView
    lateinit var starImageView3: ImageView
    lateinit var starImageView4: ImageView
    lateinit var starImageView5: ImageView
    lateinit var indicator: CircleIndicator2
    lateinit var cartRelativeLayout: RelativeLayout
    lateinit var cartLinearLayout: LinearLayout
    lateinit var cartImageView: ImageView
    lateinit var plusImageView: ImageView
    lateinit var minusImageView: ImageView
    lateinit var deleteImageView: ImageView
    lateinit var countTextView: TextView

    // Kept so onDestroy can cancel the per-second sale refresh started in startSaleTimer, and its
    // timer's thread.
    var saleTimerTask: TimerTask? = null
    var saleTimer: Timer? = null

    // One snap helper shared by the gallery list and the page indicator, so the indicator follows
    // the snapped image; the indicator is attached only after the gallery gets data in
    // onSuccessProduct.
    val snapHelper: SnapHelper = LinearSnapHelper()

    // Read from the intent on every access; the !! throws if the activity was started without
    // BUNDLE_KEY_PRODUCT_ID, so every caller must put that extra.
    val productId: String
        get() {
            return intent.getStringExtra(BUNDLE_KEY_PRODUCT_ID)!!
        }

    // Parallel to the tabs in tabLayout: generateTabItem appends here in the same order it adds
    // tabs, so a tab's position is its index in this list.
    val tabTypeList = mutableListOf<TabType>()

    @InjectPresenter
    lateinit var presenter: ProductPresenter

    // Moxy builds the presenter through this; productId is set before returning, so the presenter
    // has it before setupViews calls getProduct.
    @ProvidePresenter
    fun providerPresenter(): ProductPresenter {
        val presenter = ProductPresenter()
        presenter.productId = productId
        return presenter
    }

    override fun getLayoutResourcesId(): Int = R.layout.activity_product

    // Both toolbar icons are shown here; their look and the badge are set later by
    // updateFavouriteImageView and updateCart.
    override fun setupToolbar() {
        toolbarFavouriteImageView.visibility = View.VISIBLE
        toolbarCartImageView.visibility = View.VISIBLE
    }

    // Binds every view and wires its listeners, then asks the presenter for the product and the
    // cart; the page content stays invisible until the product arrives.
    override fun setupViews() {
        productBottomAddButtonView = findViewById(R.id.product_add_button_view)
        productCartView = findViewById(R.id.product_cart_view)
        scrollView = findViewById(R.id.scroll_view)
        nameTextView = findViewById(R.id.text_view_name)
        priceTextView = findViewById(R.id.text_view_price)
        galleryRecyclerView = findViewById(R.id.recycler_view_gallery)
        tabLayout = findViewById(R.id.tablayout)
        descriptionTextView = findViewById(R.id.text_view_description)
        oldPriceTextView = findViewById(R.id.text_view_old_price)
        latestLinearLayout = findViewById(R.id.linear_layout_latest)
        latestRecyclerView = findViewById(R.id.recycler_view_latest)
        addCommentLinearLayout = findViewById(R.id.linear_layout_add_comment)
        commentsRecyclerView = findViewById(R.id.recycler_view_comments)
        saleRelativeLayout = findViewById(R.id.relative_layout_sale)
        parametersTextView = findViewById(R.id.text_view_parameters)
        relatedLinearLayout = findViewById(R.id.linear_layout_related)
        categoryLinearLayout = findViewById(R.id.linear_layout_category)
        emptyCommentTextView = findViewById(R.id.text_view_comment_empty)
        saleView = findViewById(R.id.sale_view)
        economyLinearLayout = findViewById(R.id.linear_layout_economy)
        economyTextView = findViewById(R.id.text_view_economy)
        ratingCountTextView = findViewById(R.id.text_view_rating_count)
        commentsLinearLayout = findViewById(R.id.linear_layout_comments)
        showCommentsImageView = findViewById(R.id.image_view_show_comments)
        measureTextView = findViewById(R.id.text_view_measure)
        starImageView1 = findViewById(R.id.image_view_star_1)
        starImageView2 = findViewById(R.id.image_view_star_2)
        starImageView3 = findViewById(R.id.image_view_star_3)
        starImageView4 = findViewById(R.id.image_view_star_4)
        starImageView5 = findViewById(R.id.image_view_star_5)
        cartRelativeLayout = findViewById(R.id.relative_layout_cart)
        cartLinearLayout = findViewById(R.id.linear_layout_cart)
        cartImageView = findViewById(R.id.image_view_cart)
        plusImageView = findViewById(R.id.image_view_plus)
        minusImageView = findViewById(R.id.image_view_minus)
        deleteImageView = findViewById(R.id.image_view_delete)

        cartImageView.setOnClickListener(this)
        plusImageView.setOnClickListener(this)
        minusImageView.setOnClickListener(this)
        deleteImageView.setOnClickListener(this)
        countTextView = findViewById(R.id.text_view_count)

        snapHelper.attachToRecyclerView(galleryRecyclerView)

        indicator = findViewById(R.id.indicator)
        galleryAdapter = ProductGalleryAdapter(galleryRecyclerView)

        latestAdapter = HomeProductListAdapter(latestRecyclerView)
        // The latest-viewed list is filled from ProductDatabase as it stands now, before this
        // product is added to it in onSuccessProduct; an empty list hides the whole section.
        latestAdapter.onSuccess(ProductDatabase.latestProductList)
        latestAdapter.onItemClickListener = this
        if (ProductDatabase.latestProductList.isEmpty()) {
            latestLinearLayout.visibility = View.GONE
        }

        commentListAdapter = ProductCommentListAdapter(commentsRecyclerView)

        productCartView.onCartActionListener = this

        addCommentLinearLayout.setOnClickListener(this)
        relatedLinearLayout.setOnClickListener(this)

        categoryLinearLayout.setOnClickListener(this)
        showCommentsImageView.setOnClickListener(this)

        // On every scroll change, a position at or past 100dp hides the bottom bar and anything
        // above that shows it again.
        scrollView.viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                if (scrollView.scrollY >= 100.dp) {
                    productBottomAddButtonView.hideAnimation()
                } else {
                    productBottomAddButtonView.showAnimation()
                }
            }
        })

        productBottomAddButtonView.onCartActionListener = this

        // Hidden until onSuccessProduct so that empty fields are not shown while loading; if
        // loading fails, onErrorProduct only closes the dialog and the page stays hidden.
        scrollView.visibility = View.INVISIBLE

        // Results come back through the product and cart callbacks below.
        presenter.getProduct(productId = productId)
        presenter.loadCartProduct()
    }

    // Refreshes the badge on each return to this screen, because the cart may have changed in the
    // cart list or another product screen.
    override fun onResume() {
        super.onResume()
        updateCart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the sale ticks and their thread once the activity is gone.
        saleTimerTask?.cancel()
        saleTimer?.cancel()
    }

    // Parameters get a tab only when there are any, and description only when its text is not
    // blank; comments always get one, so there is at least one tab and position 0 is valid. For
    // example, a product with no parameters but with a description gets [DESCRIPTION, COMMENT].
    fun setupTabLayout() {
        if (presenter.product.parameters.isNotEmpty()) {
            generateTabItem(R.string.parameters, TabType.PARAMS)
        }

        if (presenter.product.detailText.isNotBlank()) {
            generateTabItem(R.string.description, TabType.DESCRIPTION)
        }
        generateTabItem(R.string.comments, TabType.COMMENT)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabWasChanged(tab.position)
            }
        })

        // TabLayout selects the first tab it is given before this listener exists, so the first
        // section is applied here by hand.
        tabWasChanged(0)
    }

    // Shows only the section that matches the tab. On the comments tab, the choice between the
    // empty-text label and the list is made from presenter.commentList as it is at this moment.
    fun tabWasChanged(position: Int) {
        val type = tabTypeList[position]
        parametersTextView.visibility = if (type == TabType.PARAMS) View.VISIBLE else View.GONE
        descriptionTextView.visibility =
            if (type == TabType.DESCRIPTION) View.VISIBLE else View.GONE
        addCommentLinearLayout.visibility = if (type == TabType.COMMENT) View.VISIBLE else View.GONE

        if (type == TabType.COMMENT) {
            if (presenter.commentList.isEmpty()) {
                emptyCommentTextView.visibility = View.VISIBLE
                commentsLinearLayout.visibility = View.GONE
            } else {
                emptyCommentTextView.visibility = View.GONE
                commentsLinearLayout.visibility = View.VISIBLE
            }
        } else {
            emptyCommentTextView.visibility = View.GONE
            commentsLinearLayout.visibility = View.GONE
        }
    }

    // The type is recorded before the tab is added, which keeps tabTypeList aligned with tab
    // positions; the custom view is inflated without a parent and handed to the tab.
    fun generateTabItem(title: Int, tabType: TabType) {
        tabTypeList.add(tabType)
        val tabItem = tabLayout.newTab()
        val view = LayoutInflater.from(this).inflate(R.layout.product_tab_item, null, false)
        val textView: TextView = view.findViewById(R.id.text_view)
        textView.setText(title)
        tabItem.customView = view
        tabLayout.addTab(tabItem)
    }

    override fun onClick(v: View) {
        // Toggles the favourite flag on the product first, then redraws the icon from the new
        // state.
        if (v == toolbarFavouriteImageView) {
            if (presenter.product.isFavourite()) {
                presenter.product.removeFromFavourite()
            } else {
                presenter.product.addToFavourite()
            }
            updateFavouriteImageView()
        } else if (v == toolbarCartImageView) {
            openCartListActivity()
        } else if (v == addCommentLinearLayout) {
            // A product without reviewsId still opens the add-comment screen, with an empty string
            // as the id.
            openCommentProductAddActivity(presenter.product.reviewsId ?: "")
        } else if (v == relatedLinearLayout) {
            openProductListActivity(
                productType = ProductRestService.ProductType.RECOMMENED
            )
        } else if (v == categoryLinearLayout) {
            // Top-level category first, otherwise the first matching child category
            val category = categoryList.find { it.id == presenter.product.categoryId }
                ?: categoryList.firstNotNullOfOrNull { parent ->
                    parent.childs.find { category ->
                        category.id == presenter.product.categoryId
                    }
                }
            // Nothing opens when the product's categoryId matches neither a top-level category nor
            // any child category.
            category?.let {
                openProductListActivity(category = it)
            }
        } else if (v == showCommentsImageView) {
            // The comment list opens only when the product has a reviewsId.
            presenter.product.reviewsId?.let {
                openCommentProductListActivity(it)
            }
        } else if (v == plusImageView) {
            // The new count is the shown count plus one, and text that does not parse counts as 0;
            // for example, "2" becomes 3.0, shown as "3" through toIntOrDouble.
            val count = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal
                .add(1.0.bigDecimal).toDouble()
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = count.toIntOrDouble
            // When the count equals the product unit, the delete icon takes the place of minus, so
            // a further decrease removes the product instead of stepping below one unit.
            if (count == presenter.product.unit.toDouble()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }

            // The presenter always receives +1, whatever number is shown.
            val quantityCount = 1.0.bigDecimal
            presenter.addToCart(quantityCount.toDouble())
        } else if (v == minusImageView) {
            // The count is the shown value minus one; at 0 or below the quantity controls give way
            // to the plain cart icon. For example, "2" becomes 1.0, and with a unit of 1 delete
            // then replaces minus.
            val count = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal
                .subtract(1.0.bigDecimal).toDouble()
            if (count > 0) {
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = count.toIntOrDouble
            } else {
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
            }
            if (count == presenter.product.unit.toDouble()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }
            val quantityCount = 1.0.bigDecimal
            // The presenter is asked to remove exactly one, matching the step shown.
            presenter.removeQuantityCartProduct(quantityCount.toDouble())


        } else if (v == cartImageView) {
            // The first add shows a count of 1 and sends 1 to the presenter; minus and delete keep
            // whatever visibility they already had.
            val quantityCount = 1.0.bigDecimal
            val count = quantityCount.toDouble()
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = count.toIntOrDouble

            //ADD TO CART
            presenter.addToCart(count)
        } else if (v == deleteImageView) {
            // Hides the quantity controls and asks the presenter to drop the product from the cart
            // entirely.
            cartLinearLayout.visibility = View.INVISIBLE
            cartImageView.visibility = View.VISIBLE

            presenter.removeCartProduct()
        }
    }

    // A favourite gets the filled icon tinted red, and any other product gets the outline icon in
    // the text color.
    fun updateFavouriteImageView() {
        if (presenter.product.isFavourite()) {
            toolbarFavouriteImageView.setImageResource(R.drawable.icon_favourite_full)
            toolbarFavouriteImageView.setColorFilter(Color.parseColor("#F14942"))
        } else {
            toolbarFavouriteImageView.setImageResource(R.drawable.icon_favourite)
            toolbarFavouriteImageView.setColorFilter(resources.getColor(R.color.colorText))
        }
    }

    // The badge shows how many entries cartProductList holds, not the sum of their quantities, and
    // it is hidden when that is 0.
    fun updateCart() {
        val count = ProductDatabase.cartProductList.size
        toolbarCartCountTextView.text = count.toString()
        toolbarCartCountTextView.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun onLoadingProduct() {
        showProgressDialog()
    }

    override fun onErrorProduct() {
        cancelProgressDialog()
    }

    // Fills the whole page from presenter.product; it is the only place that makes the content
    // visible and builds the tabs.
    override fun onSuccessProduct() {
        cancelProgressDialog()

        scrollView.visibility = View.VISIBLE

        updateFavouriteImageView()
        val product = presenter.product
        productBottomAddButtonView.setup(product)
        nameTextView.text = product.normalName
        val price = String.format(resources.getString(R.string.amount_template), product.priceWithSale.amountStyle)
        priceTextView.text = price
        measureTextView.text = "/" + product.measureName
        descriptionTextView.text = product.detailText
        // The preview picture, when present, comes first, followed by the gallery images; with
        // neither, the gallery gets an empty list.
        val imageList =
            if (product.previewPicture != null) listOf(product.previewPicture) else emptyList()
        val galleryList = product.properties?.gallery ?: emptyList()
        val list = imageList + galleryList
        galleryAdapter.onSuccess(list)

        indicator.attachToRecyclerView(galleryRecyclerView, snapHelper)

        // A sale shows the old price and the saving, turns the current price red and starts the
        // once-a-second sale refresh.
        if (product.hasSale) {
            saleRelativeLayout.visibility = View.VISIBLE
            oldPriceTextView.text =  String.format(resources.getString(R.string.amount_template), product.price.amountStyle)
            economyLinearLayout.visibility = View.VISIBLE
            // economyPrice is cut to a Long before formatting, so any fractional part is dropped.
            economyTextView.text = String.format(resources.getString(R.string.amount_template), product.economyPrice.toLong().amountStyle)

            startSaleTimer()

            priceTextView.setTextColor(resources.getColor(R.color.colorRed))
            measureTextView.setTextColor(resources.getColor(R.color.colorRed))
            saleView.visibility = View.VISIBLE
        } else {
            priceTextView.setTextColor(resources.getColor(R.color.colorText))
            measureTextView.setTextColor(resources.getColor(R.color.colorText))
        }

        // A positive count fills the quantity template; 0 shows the no-comments string instead.
        if (product.commentCount > 0) {
            ratingCountTextView.text =
                String.format(resources.getString(R.string.comment_quantity_template), product.commentCount)
        } else {
            ratingCountTextView.setText(R.string.no_comments)
        }

        // Each parameter becomes one "name - value" line.
        val parameters = product.parameters.map { it.name + " - " + it.value }
        parametersTextView.text = parameters.joinToString("\n")

        productCartView.setup(product)

        // Records this product among the latest-viewed products that the list above reads from
        // ProductDatabase.
        product.addToLatestProduct()

        // Runs after the parameters and description are set, because it decides which tabs exist
        // from those same product fields.
        setupTabLayout()

        // Star n is yellow when rating is at least n, otherwise gray; a rating of 3 lights the
        // first three stars.
        val colorYellow = R.color.colorYellow

        starImageView1.setColorFilter(
            resources.getColor(
                if (product.rating >= 1) colorYellow else R.color.colorGray
            )
        )
        starImageView2.setColorFilter(
            resources.getColor(
                if (product.rating >= 2) colorYellow else R.color.colorGray
            )
        )
        starImageView3.setColorFilter(
            resources.getColor(
                if (product.rating >= 3) colorYellow else R.color.colorGray
            )
        )
        starImageView4.setColorFilter(
            resources.getColor(
                if (product.rating >= 4) colorYellow else R.color.colorGray
            )
        )
        starImageView5.setColorFilter(
            resources.getColor(
                if (product.rating >= 5) colorYellow else R.color.colorGray
            )
        )

        //QuantityUIUpdate
        if (product.isInCart()){
            // A product already in the cart shows its cart quantity; otherwise the unit is shown
            // as the starting count behind the cart icon.
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = product.quantityInCartString
        } else {
            countTextView.text = product.unit.toDouble().toIntOrDouble
            cartLinearLayout.visibility = View.INVISIBLE
            cartImageView.visibility = View.VISIBLE
        }
        // The same minus-or-delete rule as in onClick, compared here as the string forms of the
        // cart quantity and the unit.
        if (product.quantityInCartString == product.unit.toString()) {
            minusImageView.visibility = View.INVISIBLE
            deleteImageView.visibility = View.VISIBLE
        } else {
            minusImageView.visibility = View.VISIBLE
            deleteImageView.visibility = View.INVISIBLE
        }
    }

    override fun onLoadingRemoveProduct() {
    }

    // After a failed or finished cart change, the bottom bar is set up again from
    // presenter.product so it matches the presenter's state.
    override fun onErrorRemoveProduct() {
        productBottomAddButtonView.setup(presenter.product)
    }

    override fun onSuccessRemoveProduct() {
        updateCart()
        productBottomAddButtonView.setup(presenter.product)
    }

    override fun onLoadingRemoveCountProduct() {
    }

    override fun onErrorRemoveCountProduct() {
        productBottomAddButtonView.setup(presenter.product)
    }

    override fun onSuccessRemoveCountProduct() {
        updateCart()
        productBottomAddButtonView.setup(presenter.product)
    }

    override fun onAddCountToCart(count: Double) {
        presenter.addToCart(count)
    }

    override fun onAddToCartLoading() {
    }

    override fun onAddToCartError(throwable: Throwable) {
        productBottomAddButtonView.setup(presenter.product)
    }

    // A successful add shows a toast and reloads the cart; onSuccessCart will refresh the badge
    // and the bottom bar again once that load completes.
    override fun onAddToCartSuccess() {
        productBottomAddButtonView.setup(presenter.product)
        makeSuccessToast(R.string.added_to_cart, Toast.LENGTH_SHORT)
        presenter.loadCartProduct()
        updateCart()
    }

    // Opens a new product screen for the tapped item from the latest-products list.
    override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
        openProductActivity(item.id)
    }

    override fun onLoadingCommentList() {
    }

    // A failed load clears the list rather than keeping old comments.
    override fun onErrorCommentList() {
        commentListAdapter.onSuccess(emptyList())
    }

    override fun onSuccessCommentList() {
        commentListAdapter.onSuccess(presenter.commentList)
    }

    override fun onLoadingCart() {
    }

    override fun onErrorCart(throwable: Throwable) {
    }

    // A loaded cart refreshes the badge and, once the product is shown, the bottom cart view.
    override fun onSuccessCart() {
       updateCart()
       productBottomAddButtonView.product?.let { productBottomAddButtonView.setup(it) }
    }

    // Adds and removes from ProductCartView and the bottom bar go straight to the presenter, the
    // same as the inline icons.
    override fun onAddToCart(quantity: Double) {
        presenter.addToCart(quantity)
    }

    override fun onRemoveFromCart() {
        presenter.removeCartProduct()
    }

    override fun onRemoveQuantityFromCart(quantity: Double) {
        presenter.removeQuantityCartProduct(quantity)
    }

    // The task runs at once and then every 1000 ms on the Timer's own thread; it reads the sale
    // there and posts saleView.setup to the UI thread, because views may only be touched on the
    // main thread. A tick with no sale does nothing.
    fun startSaleTimer() {
        saleTimerTask = object : TimerTask() {
            override fun run() {
                presenter.product.sale?.let {
                    runOnUiThread { saleView.setup(it, presenter.product) }
                }
            }
        }
        saleTimer = Timer().apply { schedule(saleTimerTask, Date(), 1000) }
    }

    // The sections a tab can show; tabTypeList maps each tab position to one of these.
    enum class TabType {
        PARAMS, DESCRIPTION, COMMENT
    }

    companion object {
        /**
         * Extra key the launcher must set to the product id, which productId reads.
         */
        val BUNDLE_KEY_PRODUCT_ID = "product_id"
    }
}
