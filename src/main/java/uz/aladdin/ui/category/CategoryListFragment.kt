/*
 * Category screen fragment. When its view is created it asks the presenter to load categories, and
 * on success it builds a CategoryListAdapter with one group per category. When a group expands,
 * every other expanded group is collapsed, so at most one stays open, and the open group's index
 * is stored for highlighting. Tapping a childless group or a leaf child opens a product list. A
 * child that has children of its own opens a sub-category list instead. The loading and error
 * callbacks do nothing.
 */
package uz.aladdin.ui.category

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.extensions.openSubCategoryListActivity
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.CategoryGroup
import uz.aladdin.ui.base.BaseFragment
import uz.simple.base.ui.recyclerview.OnItemClickListener

class CategoryListFragment : BaseFragment(), CategoryListView, OnItemClickListener<Category>, CategoryListAdapter.OnChildClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_category_list

    @InjectPresenter
    lateinit var presenter: CategoryListPresenter

    lateinit var categoryListAdapter: CategoryListAdapter

    lateinit var recyclerView: RecyclerView

    override fun onCreatedView(view: View) {

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The adapter is not built here but in onSuccessCategoryList.
        presenter.loadCategoryList()
    }

    override fun onClick(v: View) {
    }

    override fun onLoadingCategoryList() {

    }

    override fun onSuccessCategoryList() {

        setupAdapter()
    }

    override fun onErrorCategoryList() {

    }

    /**
     * Each call rebuilds the adapter, so the expansion state is lost. It must run only after
     * presenter.categoryList is filled, since it maps that list.
     */
    fun setupAdapter() {

        categoryListAdapter = CategoryListAdapter(presenter.categoryList.map { CategoryGroup(it) })
        categoryListAdapter.onChildClickListener = this
        recyclerView.adapter = categoryListAdapter
        categoryListAdapter.notifyDataSetChanged()

        categoryListAdapter.setOnGroupExpandCollapseListener(object : GroupExpandCollapseListener {

            override fun onGroupExpanded(expandedGroup: ExpandableGroup<*>) {

                val groups = categoryListAdapter.groups
                // This is the index in the groups list, not the flat row position.
                val indexOfExpandedGroup = groups.indexOf(expandedGroup)
                // Collapsing a group fires onGroupCollapsed, which resets currentGroupIndex to -1.
                // That is why the index is assigned only after this loop.
                groups.filter { it != expandedGroup }.filter { categoryListAdapter.isGroupExpanded(it) }.forEach { categoryListAdapter.toggleGroup(it) }
                categoryListAdapter.currentGroupIndex = indexOfExpandedGroup
            }

            override fun onGroupCollapsed(group: ExpandableGroup<*>) {
                categoryListAdapter.currentGroupIndex = -1
            }
        })

        categoryListAdapter.setOnGroupClickListener(object : OnGroupClickListener {
            override fun onGroupClick(flatPos: Int): Boolean {

                var position = 0
                var k = 0
                var currentGroup: ExpandableGroup<*>? = null
                val groups = categoryListAdapter.groups
                // Map the flat position to the group index, counting an open group's own row and children
                while (position < flatPos) {
                    // Example: A is expanded with 2 children, and B and C are collapsed, so C is
                    // flat row 4. The first pass gives position 3 and k 1, the second gives
                    // position 4 and k 2, so C is picked.
                    if (categoryListAdapter.isGroupExpanded(groups[k])) {
                        position += groups[k].itemCount + 1
                    } else {
                        position++
                    }
                    k++
                }
                currentGroup = categoryListAdapter.groups[k]
                // A group without children has nothing to expand, so the tap goes straight to its
                // products.
                if (currentGroup?.itemCount == 0) {

                    (currentGroup as? CategoryGroup)?.let { categoryGroup ->

                        activity?.let {

                            it.openProductListActivity(category = categoryGroup.category)
                        }
                    }
                }

                // For the last group only, this scrolls to row k + 1, which is just past the
                // group's own row when no group above it is open.
                if (k == groups.size - 1) {
                    recyclerView.scrollToPosition(k + 1)
                }

                return false
            }
        })
    }

    /**
     * Routes the same way as a child tap, but the product list gets only the category itself.
     */
    override fun onItemClick(recyclerView: RecyclerView, item: Category, position: Int) {

        if (item.childs.isNotEmpty()) {

            activity?.let {
                it.openSubCategoryListActivity(item)
            }
        } else {

            activity?.let {
                it.openProductListActivity(item)
            }
        }
    }

    override fun onChildClicked(groupPosition: Int, childPosition: Int, parentCategory: Category, category: Category) {

        if (category.childs.isNotEmpty()) {

            activity?.let {
                it.openSubCategoryListActivity(category)
            }
        } else {

            activity?.let {
                // The parent's children are passed along, so the product list also receives the
                // tapped category's siblings.
                it.openProductListActivity(category, parentCategory.childs)
            }
        }
    }
}
