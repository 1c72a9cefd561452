/*
 * Shows one recipe: the activity reads a category and a recipe id from its intent, hands them to
 * the RecipePresenter it builds, and starts the load once its views are found. The presenter
 * reports back through the RecipeView callbacks, and onSuccessRecipe reads presenter.recipe to
 * fill the title, ingredients, method text and picture. The buy row appears when the recipe lists
 * products. Two tabs switch between the ingredients and method texts, and the toolbar cart badge
 * is refreshed from ProductDatabase on each resume.
 */
package uz.aladdin.ui.recipe.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.widthProcent
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.extensions.openRecipeProductsActivity
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.ui.base.BaseActivity

class RecipeActivity : BaseActivity(), RecipeView {
    lateinit var imageView: ImageView
    lateinit var titleTextView: TextView
    lateinit var tabLayout: TabLayout
    lateinit var ingredientsTextView: TextView
    lateinit var methodTextView: TextView
    lateinit var buyLinearLayout: LinearLayout

    @InjectPresenter
    lateinit var presenter: RecipePresenter

    /**
     * Moxy calls this through the presenter binder; both lateinit inputs are set here so that
     * getRecipe can read them.
     */
    @ProvidePresenter
    fun providerPresenter(): RecipePresenter {
        val presenter = RecipePresenter()
        presenter.category = getCategory()
        presenter.recipeId = getRecipeId()
        return presenter
    }

    override fun setupToolbar() {
        toolbarCartImageView.visibility = View.VISIBLE
        toolbarLogoImageView.visibility = View.VISIBLE
    }

    override fun getLayoutResourcesId(): Int
        = (R.layout.activity_recipe)

    /**
     * Views are looked up first because setupTabLayout and the success callback write into these
     * fields.
     */
    override fun setupViews() {
        imageView = findViewById(R.id.image_view)
        titleTextView = findViewById(R.id.text_view_title)
        tabLayout = findViewById(R.id.tablayout)
        ingredientsTextView = findViewById(R.id.text_view_ingredients)
        methodTextView = findViewById(R.id.text_view_method)
        buyLinearLayout = findViewById(R.id.linear_layout_buy)

        val params = imageView.layoutParams
        // Sets the image height from the widthProcent extension applied to 0.5555555555555556
        // (5/9), so the height follows that extension's width instead of a fixed size.
        params.height = (0.5555555555555556).widthProcent
        imageView.layoutParams = params

        setupTabLayout()

        // The activity is the listener, and onClick tells the cart icon and the buy row apart by
        // comparing views.
        buyLinearLayout.setOnClickListener(this)

        presenter.getRecipe()
    }

    override fun onClick(v: View) {
        if (v == toolbarCartImageView) {
            openCartListActivity()
        } else if (v == buyLinearLayout) {
            // Passes the loaded recipe; the buy row is made visible only from onSuccessRecipe.
            openRecipeProductsActivity(presenter.recipe)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge reflects cart changes made while this activity was in
        // the background.
        updateCart()
    }

    fun updateCart() {
        val size = ProductDatabase.cartProductList.size
        // An empty cart hides the badge with INVISIBLE, which keeps its layout space; a cart with
        // 3 items shows "3".
        if (size == 0) {
            toolbarCartCountTextView.visibility = View.INVISIBLE
        } else {
            toolbarCartCountTextView.text = size.toString()
            toolbarCartCountTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Tabs are added in this order, so position 0 is ingredients and 1 is method, and the listener
     * depends on that.
     */
    fun setupTabLayout() {
        generateTabItem(R.string.ingredients)
        generateTabItem(R.string.method_of_preparation)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // Exactly one text view is visible for the selected tab; reselecting the current
                // tab changes nothing.
                ingredientsTextView.visibility =
                    if (position == 0) View.VISIBLE else View.GONE
                methodTextView.visibility = if (position == 1) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun generateTabItem(title: Int) {
        val tab = tabLayout.newTab()
        // Inflated without a parent because the tab takes the view as its custom view.
        val view =
            LayoutInflater.from(this).inflate(R.layout.product_tab_item, null, false)
        val textView = view.findViewById<TextView>(R.id.text_view)
        textView.setText(title)
        tab.customView = view

        tabLayout.addTab(tab)
    }

    override fun onLoadingRecipe() {

    }

    override fun onErrorRecipe(throwable: Throwable) {

    }

    override fun onSuccessRecipe() {
        val recipe: Recipe = presenter.recipe

        titleTextView.text = recipe.name
        // Ingredients are separated by a blank line, and a null list leaves the view empty.
        ingredientsTextView.text = recipe.ingredients?.joinToString("\n\n")
        methodTextView.text = recipe.text

        Glide.with(this).load(recipe.picture).into(imageView)

        val products = recipe.goods?.products
        // Nothing here hides the row again; null goods or an empty product list leave it as the
        // layout set it.
        if (products != null && !products.isEmpty()) {
            buyLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The intent must carry KEY_CATEGORY, because the non-null cast throws when the extra is
     * absent.
     */
    fun getCategory(): RecipeCategory {
        return intent.getSerializableExtra(KEY_CATEGORY) as RecipeCategory
    }

    fun getRecipeId(): String {
        return intent.getStringExtra(KEY_RECIPE)
    }

    /**
     * Intent extra keys read by getCategory and getRecipeId; whoever starts this activity must use
     * the same keys.
     */
    companion object {
        val KEY_CATEGORY: String = "category"
        val KEY_RECIPE: String = "recipe"
    }
}
