/*
 * Shows brands as a grid and opens the product list for the brand that was tapped. setupViews
 * creates the adapter, registers the activity as its item click listener and asks the presenter to
 * load brands. On success, the adapter receives the presenter's current brandList. The loading,
 * error and view click callbacks do nothing.
 */
package uz.aladdin.ui.brand

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.models.brand.Brand
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class BrandListActivity : BaseActivity(), BrandListView, OnItemClickListener<Brand> {

    lateinit var recyclerView: RecyclerView
    lateinit var brandListAdapter: BrandListAdapter

    @InjectPresenter
    lateinit var presenter: BrandListPresenter

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.brands)
    }

    override fun setupViews() {
        recyclerView = findViewById(R.id.recycler_view)
        // The adapter's constructor also puts a three-column grid layout manager on this recycler
        // view.
        brandListAdapter = BrandListAdapter(recyclerView)
        brandListAdapter.onItemClickListener = this

        presenter.getBrandList()
    }

    override fun onLoadingBrandList() {
    }

    override fun onErrorBrandList(throwable: Throwable) {
    }
    override fun onItemClick(recyclerView: RecyclerView, item: Brand, position: Int) {
        // The whole Brand item is passed on as the brand argument.
        openProductListActivity(brand = item)
    }

    override fun onSuccessBrandList() {
        brandListAdapter.onSuccess(presenter.brandList)
    }
    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_brand_list
    }

    override fun onClick(v: View) {
    }

}
