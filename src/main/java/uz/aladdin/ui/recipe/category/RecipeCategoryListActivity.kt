/*
 * Screen that shows recipe categories in a grid; tapping one opens the recipe list for that
 * category. setupViews builds the adapter and starts the request, the presenter keeps the loaded
 * items, and the success callback passes them to the adapter. The loading and error callbacks do
 * nothing.
 */
package uz.aladdin.ui.recipe.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openRecipeListActivity
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class RecipeCategoryListActivity : BaseActivity(), RecipeCategoryListView,
    OnItemClickListener<RecipeCategory> {

    override fun getLayoutResourcesId() = R.layout.activity_subcategory_list

    @InjectPresenter
    lateinit var presenter: RecipeCategoryListPresenter
    /**
     * Both are assigned in setupViews; reading either before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recipeCategoryListAdapter: RecipeCategoryListAdapter
    lateinit var recyclerView: RecyclerView

    override fun onClick(v: View) {}

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.recipe_list)
    }

    override fun setupViews() {
        recyclerView = findViewById(R.id.recycler_view)
        recipeCategoryListAdapter = RecipeCategoryListAdapter(recyclerView)
        recipeCategoryListAdapter.onItemClickListener = this
        // The request starts only after the adapter exists, because onSuccessRecipeCategoryList
        // reads it.
        presenter.getRecipeCategoryList()
    }

    override fun onSuccessRecipeCategoryList() {
        // Reads the presenter's list instead of a parameter, so the presenter must fill the list
        // before it signals success.
        recipeCategoryListAdapter.onSuccess(presenter.recipeCategoryList)
    }

    override fun onErrorRecipeCategoryList(throwable: Throwable) {

    }

    override fun onLoadingRecipeCategoryList() {

    }

    override fun onItemClick(recyclerView: RecyclerView, item: RecipeCategory, position: Int) {
        openRecipeListActivity(item)
    }
}
