/*
 * Shows the recipes of one category, passed in the intent under KEY_CATEGORY, as a grid.
 * setupViews asks the presenter for the list. The presenter's view callbacks then stop the refresh
 * spinner and hand presenter.recipeList to the adapter. A swipe clears the grid and loads the list
 * again.
 */
package uz.aladdin.ui.recipe.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.extensions.openRecipeActivity
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class RecipeListActivity : BaseActivity(), RecipeListView, OnItemClickListener<Recipe> {

    @InjectPresenter
    lateinit var presenter: RecipeListPresenter

    @ProvidePresenter
    fun providerPresenter(): RecipeListPresenter {
        // The category is set here, before the presenter's first request, because
        // getRecipeList reads its lateinit category.
        return RecipeListPresenter().apply {
            this.category = this@RecipeListActivity.category
        }
    }

    /**
     * Read from the intent on every access rather than cached; if the extra is absent, casting
     * null to this non-null type throws.
     */
    val category:RecipeCategory get() = intent.getSerializableExtra(KEY_CATEGORY) as RecipeCategory

    override fun getLayoutResourcesId(): Int = R.layout.activity_recipe_category_list

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var recipeListAdapter: RecipeListAdapter

    override fun setupToolbar() {
        this.toolbarTitleTextView.text = this.category.name
    }

    override fun setupViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)

        recipeListAdapter = RecipeListAdapter(recyclerView).apply {
            onItemClickListener = this@RecipeListActivity
        }

        // A swipe goes through presenter.refresh, which empties its own list and calls onRefresh
        // before it requests again.
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }

        // Starts the first load; the result arrives later through onSuccessRecipeList or
        // onErrorRecipeList.
        presenter.getRecipeList()

    }

    override fun onClick(v: View) {
    }

    override fun onRefresh() {
        // Shows an empty grid at once while the reload runs, matching the presenter's already
        // cleared list.
        recipeListAdapter.onSuccess(emptyList())
    }

    override fun onLoadingRecipeList() {
    }

    override fun onErrorRecipeList(throwable: Throwable) {
        // Only the spinner is stopped; the error is not shown and the grid keeps whatever items it
        // had.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onSuccessRecipeList() {
        swipeRefreshLayout.isRefreshing = false
        // The adapter is given the presenter's whole list, which holds every item appended since
        // the last refresh.
        recipeListAdapter.onSuccess(presenter.recipeList)
    }

    override fun onItemClick(recyclerView: RecyclerView, item: Recipe, position: Int) {
        openRecipeActivity(category , item.id)
    }

    companion object{
        val KEY_CATEGORY = "category"
    }
}
