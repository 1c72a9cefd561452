/*
 * Builds the home screen: a column of sections (banners, popular categories, recipe categories,
 * brands, several product rails and comments), each backed by a RecyclerView and its own adapter.
 * onCreatedView wires every view and adapter first and only then asks the presenter for data. The
 * presenter answers through HomeView callbacks: a loading callback hides a section, and a success
 * callback fills its adapter and shows the section when the data is non-empty. Product adapters
 * report cart taps back to this fragment, which forwards them to the presenter. When a cart call
 * fails, the product lists are rebound.
 */
package uz.aladdin.ui.home

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeWarningToast
import uz.aladdin.extensions.openBrandListActivity
import uz.aladdin.extensions.openCommentSiteListActivity
import uz.aladdin.extensions.openProductActivity
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.extensions.openRecipeCategoryListActivity
import uz.aladdin.extensions.openRecipeListActivity
import uz.aladdin.extensions.openSubCategoryListActivity
import uz.aladdin.extensions.widthProcent
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.banner.Banner
import uz.aladdin.models.categoryList
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.Product
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.services.ProductRestService
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.home.adapters.HomeBannerAdapter
import uz.aladdin.ui.home.adapters.HomeBrandListAdapter
import uz.aladdin.ui.home.adapters.HomeCommentListAdapter
import uz.aladdin.ui.home.adapters.HomeDayProductListAdapter
import uz.aladdin.ui.home.adapters.HomeMiniBannerAdapter
import uz.aladdin.ui.home.adapters.HomeProductListAdapter
import uz.aladdin.ui.home.adapters.HomeRecipeCategoryListAdapter
import uz.aladdin.ui.home.adapters.PopularCategoryListAdapter
import uz.aladdin.util.listeners.OnCartListener
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.OnItemClickListener

/**
 * Acts as the HomeView that the presenter drives, as the OnCartListener for every product adapter,
 * and as the click listener for the "show all" images, so one instance handles all three roles.
 */
class HomeFragment : BaseFragment(), HomeView, OnCartListener {
    /**
     * Position counter for autoScroll; it only grows, one step per tick, and is reset to 0 each
     * time autoScroll starts.
     */
    var scrollCount = 0

    override fun getLayoutId(): Int =
        R.layout.fragment_home

    /**
     * Injected by Moxy before use; this fragment owns no presenter state of its own and reads the
     * product, banner, recipe and comment lists back from it.
     */
    @InjectPresenter
    lateinit var presenter: HomePresenter

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var bannerRecyclerView: RecyclerView
    lateinit var miniBannerRecyclerView: RecyclerView
    lateinit var bottomMiniBannerRecyclerView: RecyclerView
    lateinit var recipeRecyclerView: RecyclerView
    lateinit var brandsRecyclerView: RecyclerView
    lateinit var popularRecyclerView: RecyclerView
    lateinit var topRecyclerView: RecyclerView
    lateinit var dayRecyclerView: RecyclerView
    lateinit var saleRecyclerView: RecyclerView
    lateinit var newProductsRecyclerView: RecyclerView
    lateinit var recommendedRecyclerView: RecyclerView
    lateinit var commentsRecyclerView: RecyclerView

    /**
     * Section containers whose visibility the presenter callbacks switch between GONE while
     * loading and VISIBLE once data arrives.
     */
    lateinit var popularLinearLayout: LinearLayout
    lateinit var recipeLinearLayout: LinearLayout
    lateinit var recommendedLinearLayout: LinearLayout
    lateinit var newLinearLayout: LinearLayout
    lateinit var saleLinearLayout: LinearLayout
    lateinit var dayProductsLinearLayout: LinearLayout
    lateinit var topProductsLinearLayout: LinearLayout
    lateinit var brandsLinearLayout: LinearLayout
    lateinit var commentsLinearLayout: LinearLayout

    /**
     * One helper per banner list, because a SnapHelper serves one RecyclerView at a time;
     * attaching one helper to a second list would move it off the first.
     */
    val bannerPagerSnapHelper = PagerSnapHelper()
    val bannerMiniPagerSnapHelper = PagerSnapHelper()
    val bannerBottomMiniPagerSnapHelper = PagerSnapHelper()

    lateinit var bannersRelativeLayout: RelativeLayout
    lateinit var miniBannersRelativeLayout: RelativeLayout
    lateinit var bottomMiniBannersRelativeLayout: RelativeLayout

    lateinit var bannerListAdapter: HomeBannerAdapter
    lateinit var miniBannerListAdapter: HomeMiniBannerAdapter
    lateinit var bottomMiniBannerListAdapter: HomeMiniBannerAdapter

    lateinit var popularCategoryListAdapter: PopularCategoryListAdapter
    lateinit var recipeCategoryListAdapter: HomeRecipeCategoryListAdapter
    lateinit var homeBrandListAdapter: HomeBrandListAdapter

    /**
     * All five product adapters share this fragment as their cart listener, so cart taps from any
     * rail end in the same three presenter calls.
     */
    lateinit var newProductListAdapter: HomeProductListAdapter
    lateinit var saleProductListAdapter: HomeProductListAdapter
    lateinit var dayProductListAdapter: HomeDayProductListAdapter
    lateinit var topProductListAdapter: HomeProductListAdapter
    lateinit var recommendedProductListAdapter: HomeProductListAdapter

    lateinit var commentsListAdapter: HomeCommentListAdapter

    /**
     * "Show all" icons, one per section; onClick tells them apart by reference.
     */
    lateinit var showRecipeImageView: AppCompatImageView
    lateinit var showSaleImageView: AppCompatImageView
    lateinit var showPopularImageView: AppCompatImageView
    lateinit var showNewImageView: AppCompatImageView
    lateinit var showRecomendedImageView: AppCompatImageView
    lateinit var showTopImageView: AppCompatImageView
    lateinit var showCommentsImageView: AppCompatImageView
    lateinit var showBrandsImageView: AppCompatImageView

    /**
     * Order matters here: every lateinit adapter and view is assigned before presenter.getData()
     * at the end, since any HomeView callback that arrives earlier would touch an unset lateinit
     * field and throw.
     */
    override fun onCreatedView(view: View) {

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        popularLinearLayout = view.findViewById(R.id.linear_layout_popular)
        recipeLinearLayout = view.findViewById(R.id.linear_layout_recipe)

        saleLinearLayout = view.findViewById(R.id.linear_layout_sale)
        recommendedLinearLayout = view.findViewById(R.id.linear_layout_recomended)
        topProductsLinearLayout = view.findViewById(R.id.linear_layout_top_products)
        newLinearLayout = view.findViewById(R.id.linear_layout_new)
        dayProductsLinearLayout = view.findViewById(R.id.linear_layout_day_products)
        brandsLinearLayout = view.findViewById(R.id.linear_layout_brands)

        bannersRelativeLayout = view.findViewById(R.id.relative_layout_banner)
        miniBannersRelativeLayout = view.findViewById(R.id.relative_layout_banner_mini)
        commentsLinearLayout = view.findViewById(R.id.linear_layout_comments)
        bottomMiniBannersRelativeLayout = view.findViewById(R.id.relative_layout_banner_mini_bottom)

        //Banners

        bannerRecyclerView = view.findViewById(R.id.recycler_view_banner)
        // The snap helper makes the list stop on one banner per fling, which gives pager-like
        // paging.
        bannerPagerSnapHelper.attachToRecyclerView(bannerRecyclerView)
        bannerListAdapter = HomeBannerAdapter(bannerRecyclerView)
        // Only product banners react to taps. productId is force-unwrapped, so isProductBanner()
        // must imply a non-null productId or the tap throws. If the fragment has no activity, the
        // tap is ignored.
        bannerListAdapter.onItemClickListener = object : OnItemClickListener<Banner> {
            override fun onItemClick(recyclerView: RecyclerView, item: Banner, position: Int) {
                if (item.isProductBanner()) {
                    activity?.let { it.openProductActivity(item.productId!!) }
                }
            }
        }

        //Mini Banners

        miniBannerRecyclerView = view.findViewById(R.id.recycler_view_banner_mini)
        bannerMiniPagerSnapHelper.attachToRecyclerView(miniBannerRecyclerView)
        miniBannerListAdapter = HomeMiniBannerAdapter(miniBannerRecyclerView)
        miniBannerListAdapter.onItemClickListener = object : OnItemClickListener<Banner> {
            override fun onItemClick(recyclerView: RecyclerView, item: Banner, position: Int) {
                if (item.isProductBanner()) {
                    activity?.let { it.openProductActivity(item.productId!!) }
                }
            }
        }

        //Bottom Mini Banners

        bottomMiniBannerRecyclerView = view.findViewById(R.id.recycler_view_banner_mini_bottom)
        bannerBottomMiniPagerSnapHelper.attachToRecyclerView(bottomMiniBannerRecyclerView)
        bottomMiniBannerListAdapter = HomeMiniBannerAdapter(bottomMiniBannerRecyclerView)
        bottomMiniBannerListAdapter.onItemClickListener = object : OnItemClickListener<Banner> {
            override fun onItemClick(recyclerView: RecyclerView, item: Banner, position: Int) {
                if (item.isProductBanner()) {
                    activity?.let { it.openProductActivity(item.productId!!) }
                }
            }
        }


        //Popular Category

        popularRecyclerView = view.findViewById(R.id.recycler_view_popular)
        // Tapped items are looked up again in the shared categoryList, so navigation uses that
        // list's copy of the category, with its childs, and not the item the adapter holds.
        popularCategoryListAdapter = PopularCategoryListAdapter(popularRecyclerView)
        popularCategoryListAdapter.onItemClickListener = object : OnItemClickListener<Category> {
            override fun onItemClick(recyclerView: RecyclerView, item: Category, position: Int) {
                // The first pass matches by id among top-level categories only.
                var category = categoryList.firstOrNull { it.id == item.id }
                if (category == null) {
                    // The fallback searches one level of children and keeps the first match.
                    // Deeper levels are never searched, so an id found only two levels down leaves
                    // category null.
                    for (c in categoryList) {
                        if (category == null) {
                            category =
                                c.childs.firstOrNull { it.id == item.id }
                        }
                    }
                }
                // An unmatched id does nothing. A match that has children opens the subcategory
                // list, and a leaf opens its product list. For example, an id found under parent 5
                // with no childs of its own goes to openProductListActivity.
                if (category != null) {
                    if (category.childs.isNotEmpty()) {
                        activity?.let { it.openSubCategoryListActivity(category) }
                    } else {
                        activity?.let {
                            it.openProductListActivity(
                                category
                            )
                        }
                    }
                }
            }
        }

        //Products

        newProductsRecyclerView = view.findViewById(R.id.recycler_view_new_products)
        newProductListAdapter = HomeProductListAdapter(newProductsRecyclerView)
        // Cart taps in this rail reach onCartAdd, onCartRemoveQuantity and onCartRemove below.
        newProductListAdapter.onCartListener = this
        // Every product rail opens the product screen by item.id. The same handler is repeated for
        // the sale, day, top and recommended rails.
        newProductListAdapter.onItemClickListener = object : OnItemClickListener<Product> {
            override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
                activity?.let { it.openProductActivity(item.id) }
            }
        }

        saleRecyclerView = view.findViewById(R.id.recycler_view_sale)
        saleProductListAdapter = HomeProductListAdapter(saleRecyclerView)
        saleProductListAdapter.onCartListener = this
        saleProductListAdapter.onItemClickListener = object : OnItemClickListener<Product> {
            override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
                activity?.let { it.openProductActivity(item.id) }
            }
        }

        dayRecyclerView = view.findViewById(R.id.recycler_view_day)
        dayProductListAdapter = HomeDayProductListAdapter(dayRecyclerView)
        dayProductListAdapter.onCartListener = this
        dayProductListAdapter.onItemClickListener = object : OnItemClickListener<Product> {
            override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
                activity?.let { it.openProductActivity(item.id) }
            }
        }

        topRecyclerView = view.findViewById(R.id.recycler_view_top)
        topProductListAdapter = HomeProductListAdapter(topRecyclerView)
        topProductListAdapter.onCartListener = this
        topProductListAdapter.onItemClickListener = object : OnItemClickListener<Product> {
            override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
                activity?.let { it.openProductActivity(item.id) }
            }
        }

        recommendedRecyclerView = view.findViewById(R.id.recycler_view_recommended)
        recommendedProductListAdapter = HomeProductListAdapter(recommendedRecyclerView)
        recommendedProductListAdapter.onCartListener = this
        recommendedProductListAdapter.onItemClickListener = object : OnItemClickListener<Product> {
            override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
                activity?.let { it.openProductActivity(item.id) }
            }
        }


        //Recipe Category

        recipeRecyclerView = view.findViewById(R.id.recycler_view_recipe)
        recipeCategoryListAdapter = HomeRecipeCategoryListAdapter(recipeRecyclerView)
        // Tapping a recipe category opens that category's recipe list directly, with no lookup in
        // a shared list.
        recipeCategoryListAdapter.onItemClickListener = object : OnItemClickListener<RecipeCategory> {
            override fun onItemClick(recyclerView: RecyclerView, item: RecipeCategory, position: Int) {
                activity?.let { it.openRecipeListActivity(item) }
            }
        }


        //Brands

        brandsRecyclerView = view.findViewById(R.id.recycler_view_brands)
        homeBrandListAdapter = HomeBrandListAdapter(brandsRecyclerView)
        // The brand is passed as the named brand argument, so openProductListActivity shows
        // products filtered by that brand and not by category or product type.
        homeBrandListAdapter.onItemClickListener = object : OnItemClickListener<Brand> {
            override fun onItemClick(recyclerView: RecyclerView, item: Brand, position: Int) {
                activity?.let { it.openProductListActivity(brand = item) }
            }
        }

        // Derives the mini-banner height from 1.0.widthProcent and 60.dp. Half of what remains is
        // scaled by 102/160, and 30.dp is added afterwards. For example, if those yield 1080 and
        // 180, then (1080 − 180) / 2 = 450, 450 × 102 / 160.0 = 286.875, and the height is 30.dp +
        // 286.875, truncated by toInt().
        val ratio = (1.0.widthProcent - 60.dp) / 2 * 102 / 160.0
        // Both mini-banner lists get the same height from the same ratio. Changing one without the
        // other makes the top and bottom strips differ.
        miniBannerRecyclerView.updateLayoutParams {
            height = (30.dp + ratio).toInt()
        }
        bottomMiniBannerRecyclerView.updateLayoutParams {
            height = (ratio + 30.dp).toInt()
        }
        //Comments
        commentsRecyclerView = view.findViewById(R.id.recycler_view_comments)
        // Comments have no click listener; the only way into comments is the "show all" icon.
        commentsListAdapter = HomeCommentListAdapter(commentsRecyclerView)


        //Show Image
        showRecipeImageView = view.findViewById(R.id.image_view_show_recipe)
        showSaleImageView = view.findViewById(R.id.image_view_show_sale)
        showPopularImageView = view.findViewById(R.id.image_view_show_popular)
        showNewImageView = view.findViewById(R.id.image_view_show_new)
        showRecomendedImageView = view.findViewById(R.id.image_view_show_recomended)
        showTopImageView = view.findViewById(R.id.image_view_show_top)
        showCommentsImageView = view.findViewById(R.id.image_view_show_comments)
        showBrandsImageView = view.findViewById(R.id.image_view_show_brands)

        // A pull-to-refresh hands off to the presenter. The spinner is stopped later, in
        // onRefresh, not here.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.refresh()
            }
        })

        // All eight icons route to onClick, which this fragment provides as a
        // View.OnClickListener.
        showRecipeImageView.setOnClickListener(this)
        showSaleImageView.setOnClickListener(this)
        showPopularImageView.setOnClickListener(this)
        showNewImageView.setOnClickListener(this)
        showRecomendedImageView.setOnClickListener(this)
        showTopImageView.setOnClickListener(this)
        showCommentsImageView.setOnClickListener(this)
        showBrandsImageView.setOnClickListener(this)

        // Starts the loads last, after all adapters exist, because the HomeView callbacks write
        // into them.
        presenter.getData()

    }

    /**
     * Pushes the presenter's current product lists into their adapters each time the fragment
     * resumes, so the rails match the presenter after returning from another screen. This relies
     * on onCreatedView having run first, or the lateinit adapters throw.
     */
    override fun onResume() {
        super.onResume()
        topProductListAdapter.onSuccess(presenter.topProductList)
        saleProductListAdapter.onSuccess(presenter.saleProductList)
        recommendedProductListAdapter.onSuccess(presenter.recommendedProductList)
        newProductListAdapter.onSuccess(presenter.newProductList)
        dayProductListAdapter.onSuccess(presenter.dayProductList)
    }


    /**
     * Matches the clicked view by identity against the icons. showPopularImageView and
     * showBrandsImageView both have listeners, but only brands has a branch, so a tap on the
     * popular icon does nothing.
     */
    override fun onClick(v: View) {

        when (v) {
            showRecipeImageView -> {
                activity?.let { it.openRecipeCategoryListActivity() }
            }
            showSaleImageView -> {
                activity?.let { it.openProductListActivity(productType = ProductRestService.ProductType.SALE) }
            }
            showNewImageView -> {
                activity?.let { it.openProductListActivity(productType = ProductRestService.ProductType.NEW) }
            }
            showRecomendedImageView -> {
                activity?.let { it.openProductListActivity(productType = ProductRestService.ProductType.RECOMMENED) }
            }
            showTopImageView -> {
                activity?.let { it.openProductListActivity(productType = ProductRestService.ProductType.TOP) }
            }
            showCommentsImageView -> {
                activity?.let { it.openCommentSiteListActivity() }
            }
            showBrandsImageView -> {
                activity?.let { it.openBrandListActivity() }
            }
        }
    }


    /**
     * Starts a loop on the shared handler: 1000 ms after the call it smooth-scrolls to scrollCount
     * and then increments it. It reposts itself every 1000 ms, so the targets run 0, 1, 2 and so
     * on with no stop condition inside the loop.
     */
    private fun autoScroll(recyclerView: RecyclerView, list: List<Brand>) {
        scrollCount = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                recyclerView.smoothScrollToPosition(scrollCount++)
                handler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper.
     */
    internal val handler = Handler()

    /**
     * Empties the category, product, recipe, brand and comment adapters and stops the refresh
     * spinner. The three banner adapters and the day-product adapter keep their items here.
     */
    override fun onRefresh() {
        popularCategoryListAdapter.onSuccess(emptyList())
        newProductListAdapter.onSuccess(emptyList())
        saleProductListAdapter.onSuccess(emptyList())
        topProductListAdapter.onSuccess(emptyList())
        recommendedProductListAdapter.onSuccess(emptyList())
        recipeCategoryListAdapter.onSuccess(emptyList())
        homeBrandListAdapter.onSuccess(emptyList())
        commentsListAdapter.onSuccess(emptyList())
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Loading hides the section, so a section shows only after a later success with items.
     */
    override fun onLoadingPopularCategory() {
        popularLinearLayout.visibility = View.GONE
    }

    /**
     * On error the popular section stays hidden.
     */
    override fun onErrorPopularCategory(throwable: Throwable) {
        popularLinearLayout.visibility = View.GONE
    }

    /**
     * The adapter always gets the list, even an empty one, but the section is shown only for a
     * non-empty list; an empty result leaves it as loading set it.
     */
    override fun onSuccessPopularCategory(categoryList: List<Category>) {
        if (categoryList.isNotEmpty()) {
            popularLinearLayout.visibility = View.VISIBLE
        }
        popularCategoryListAdapter.onSuccess(categoryList)
    }

    override fun onLoadingBrandList() {
        brandsLinearLayout.visibility = View.GONE
    }

    /**
     * The brands section stays hidden from its loading call.
     */
    override fun onErrorBrandList(throwable: Throwable) {

    }

    /**
     * Unlike the other sections, brands become visible even when brandList is empty.
     */
    override fun onSuccessBrandList(brandList: List<Brand>) {
        brandsLinearLayout.visibility = View.VISIBLE
        homeBrandListAdapter.onSuccess(brandList)
    }

    /**
     * Stock callbacks change no view.
     */
    override fun onErrorStockProductList(throwable: Throwable) {

    }

    override fun onLoadingSaleProductList() {
        saleLinearLayout.visibility = View.GONE
    }

    override fun onErrorSaleProductList(throwable: Throwable) {

    }

    /**
     * Takes data from presenter.saleProductList, not from an argument, so the presenter must store
     * the list before calling this. The same holds for the recommended, new, day, top and recipe
     * sections below.
     */
    override fun onSuccessSaleProductList() {
        saleProductListAdapter.onSuccess(presenter.saleProductList)
        if (presenter.saleProductList.isNotEmpty()) {
            saleLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingRecommendedProductList() {
        recommendedLinearLayout.visibility = View.GONE
    }

    override fun onErrorRecommendedProductList(throwable: Throwable) {

    }

    override fun onSuccessRecommendedProductList() {
        recommendedProductListAdapter.onSuccess(presenter.recommendedProductList)
        if (presenter.recommendedProductList.isNotEmpty()) {
            recommendedLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingNewProductList() {
        newLinearLayout.visibility = View.GONE
    }

    override fun onErrorNewProductList(throwable: Throwable) {

    }

    override fun onSuccessNewProductList() {
        newProductListAdapter.onSuccess(presenter.newProductList)
        if (presenter.newProductList.isNotEmpty()) {
            newLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingDayProductList() {
        dayProductsLinearLayout.visibility = View.GONE
    }

    /**
     * The day section is hidden again on error; most other error callbacks leave visibility as
     * loading set it.
     */
    override fun onErrorDayProductList(throwable: Throwable) {
        dayProductsLinearLayout.visibility = View.GONE
    }

    override fun onSuccessDayProductList() {
        dayProductListAdapter.onSuccess(presenter.dayProductList)
        if (presenter.dayProductList.isNotEmpty()) {
            dayProductsLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingTopProductList() {
        topProductsLinearLayout.visibility = View.GONE
    }

    override fun onErrorTopProductList(throwable: Throwable) {

    }

    override fun onSuccessTopProductList() {
        topProductListAdapter.onSuccess(presenter.topProductList)
        if (presenter.topProductList.isNotEmpty()) {
            topProductsLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingRecipeCategoryList() {
        recipeLinearLayout.visibility = View.GONE
    }

    override fun onErrorRecipeCategoryList(throwable: Throwable) {

    }

    override fun onSuccessRecipeCategoryList() {
        recipeCategoryListAdapter.onSuccess(presenter.recipeCategoryList)
        if (presenter.recipeCategoryList.isNotEmpty()) {
            recipeLinearLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingBannerList() {
        bannersRelativeLayout.visibility = View.GONE
    }

    override fun onErrorBannerList(throwable: Throwable) {

    }

    /**
     * The adapter is filled from the bannerList argument, but the scroll target and visibility
     * read presenter.bannerList. The two must be the same list for the jump and the visibility
     * check to match what is shown.
     */
    override fun onSuccessBannerList(bannerList: List<Banner>) {
        bannerListAdapter.onSuccess(bannerList)
        // Jumps to size × 5000. With 3 banners that is 15000, a multiple of the list size. With an
        // empty list it is position 0.
        bannerRecyclerView.scrollToPosition(presenter.bannerList.size * 5000)
        if (presenter.bannerList.isNotEmpty()) {
            bannersRelativeLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingMiniBannerList() {
        miniBannersRelativeLayout.visibility = View.GONE
    }

    override fun onErrorMiniBannerList(throwable: Throwable) {

    }

    /**
     * Same pattern as the top banner, but the size and the emptiness check come from
     * presenter.topMiniBannerList.
     */
    override fun onSuccessMiniBannerList(bannerList: List<Banner>) {
        miniBannerListAdapter.onSuccess(bannerList)
        miniBannerRecyclerView.scrollToPosition(presenter.topMiniBannerList.size * 5000)
        if (presenter.topMiniBannerList.isNotEmpty()) {
            miniBannersRelativeLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingMiniBottomBannerList() {
        bottomMiniBannersRelativeLayout.visibility = View.GONE
    }

    override fun onErrorMiniBottomBannerList(throwable: Throwable) {

    }

    /**
     * Size and emptiness come from presenter.bottomMiniBannerList, while the adapter gets the
     * argument.
     */
    override fun onSuccessMiniBottomBannerList(bannerList: List<Banner>) {
        bottomMiniBannerListAdapter.onSuccess(bannerList)
        bottomMiniBannerRecyclerView.scrollToPosition(presenter.bottomMiniBannerList.size * 5000)
        if (presenter.bottomMiniBannerList.isNotEmpty()) {
            bottomMiniBannersRelativeLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadingCommentList() {
        commentsLinearLayout.visibility = View.GONE
    }

    override fun onErrorCommentList() {
    }

    /**
     * Shows comments only when the presenter's commentList has items.
     */
    override fun onSuccessCommentList() {
        commentsListAdapter.onSuccess(presenter.commentList)
        if (presenter.commentList.isNotEmpty()) {
            commentsLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Loading and success of cart calls change no view; only the error callbacks act.
     */
    override fun onLoadingAddProduct() {

    }

    override fun onSuccessAddProduct() {

    }

    /**
     * Shows a short warning built from R.string.there_are_not_products, then rebinds every product
     * rail from its current data.
     */
    override fun onErrorAddProduct() {
        makeWarningToast(R.string.there_are_not_products, Toast.LENGTH_SHORT)
        updateCart()
    }

    override fun onLoadingRemoveProduct() {

    }

    override fun onSuccessRemoveProduct() {

    }

    /**
     * A failed removal only rebinds the rails, with no message.
     */
    override fun onErrorRemoveProduct() {
        updateCart()
    }

    override fun onLoadingRemoveCountProduct() {

    }

    override fun onSuccessRemoveCountProduct() {

    }

    override fun onErrorRemoveCountProduct() {
        updateCart()
    }

    override fun onLoadingStockProductList() {

    }

    override fun onSuccessStockProductList() {

    }

    /**
     * The quantity argument is ignored; the presenter decides how much to add for this product.
     */
    override fun onCartAdd(product: Product, quantity: Double?) {
        presenter.addCartProduct(product)
    }

    /**
     * Quantity is ignored here too; the presenter decides how much to remove.
     */
    override fun onCartRemoveQuantity(product: Product, quantity: Double?) {
        presenter.removeQuantityCartProduct(product)
    }

    /**
     * Removes the product from the cart through the presenter; any failure comes back as
     * onErrorRemoveProduct.
     */
    override fun onCartRemove(product: Product) {
        presenter.removeCartProduct(product)
    }

    /**
     * Rebinds all five product adapters with notifyDataSetChanged, so each visible row is redrawn
     * from its current data. Banner, category, recipe, brand and comment lists are not touched.
     */
    fun updateCart() {
        newProductListAdapter.notifyDataSetChanged()
        saleProductListAdapter.notifyDataSetChanged()
        recommendedProductListAdapter.notifyDataSetChanged()
        topProductListAdapter.notifyDataSetChanged()
        dayProductListAdapter.notifyDataSetChanged()
    }
}
