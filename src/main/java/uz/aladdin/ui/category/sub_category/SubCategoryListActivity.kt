/*
 * Shows the children of a category, passed in the intent under KEY_CATEGORY, as expandable groups
 * in a RecyclerView. setupViews builds the adapter from those children and keeps at most one group
 * expanded. Clicking a group with no children opens its product list. Clicking a child either
 * opens another SubCategoryListActivity or opens a product list, depending on whether that child
 * has children of its own.
 */
package uz.aladdin.ui.category.sub_category

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import uz.aladdin.R
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.extensions.openSubCategoryListActivity
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.CategoryGroup
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.category.CategoryListAdapter
import uz.simple.base.ui.recyclerview.OnItemClickListener

class SubCategoryListActivity : BaseActivity(),
    SubCategoryListView, OnItemClickListener<Category>, CategoryListAdapter.OnChildClickListener {

    /**
     * The title comes from the category stored in the intent extra.
     */
    override fun getToolbarTitle(): String =
        parentCategory.name

    companion object {

        val KEY_CATEGORY = "category"
    }

    lateinit var recyclerView: RecyclerView
    lateinit var categoryListAdapter: CategoryListAdapter

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_subcategory_list
    }

    override fun setupViews() {
        recyclerView = findViewById(R.id.recycler_view)
        // Each child category becomes one expandable group; parentCategory re-reads the intent
        // extra on every access.
        categoryListAdapter = CategoryListAdapter(parentCategory.childs.map {
            CategoryGroup(it)
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = categoryListAdapter

        categoryListAdapter.onChildClickListener = this



        categoryListAdapter.setOnGroupExpandCollapseListener(object : GroupExpandCollapseListener {
            // Keep only one group expanded at a time
            override fun onGroupExpanded(expandedGroup: ExpandableGroup<*>?) {
                // indexOf gives -1 when the expanded group is not in the adapter's groups.
                val position = categoryListAdapter.groups.indexOf(expandedGroup)
                categoryListAdapter.groups.filter { it != expandedGroup }.filter {
                    categoryListAdapter.isGroupExpanded(it)
                }.forEach {
                    categoryListAdapter.toggleGroup(it)
                }
                // This is assigned after the other groups are toggled, so the final value is the
                // newly expanded group's index.
                categoryListAdapter.currentGroupIndex = position
            }

            override fun onGroupCollapsed(group: ExpandableGroup<*>?) {
                // The value -1 marks that no group is current.
                categoryListAdapter.currentGroupIndex = -1
            }
        })

        categoryListAdapter.setOnGroupClickListener { flatPos ->
            // Map the flat position to the group index, counting an expanded group's own row and
            // its children
            var index = 0
            var position = 0
            // For example, take groups A (expanded, 2 children), B and C with flatPos 3. A covers
            // 3 rows, so position reaches 3 with index 1, which selects B. The loop assumes
            // flatPos is a group's own row.
            while (position < flatPos) {
                val previous = categoryListAdapter.groups[index++]
                position += if (categoryListAdapter.isGroupExpanded(previous)) previous.itemCount + 1 else 1
            }
            val group = categoryListAdapter.groups[index]
            // Only a childless group opens products; the safe cast skips any group that is not a
            // CategoryGroup.
            if (group != null && group.itemCount == 0) {
                (group as? CategoryGroup)?.let {
                    openProductListActivity(it.category)
                }
            }
            true
        }
    }

    override fun setupToolbar() {
    }

    override fun onClick(v: View?) {
    }

    /**
     * The cast fails with an exception if the extra is missing or is not a Category.
     */
    val parentCategory: Category
        get() {
            return intent.getSerializableExtra(KEY_CATEGORY) as Category
        }

    /**
     * Categories with children open another sub-category list; those without children open their
     * products.
     */
    override fun onItemClick(recyclerView: RecyclerView, item: Category, position: Int) {
        if (item.childs.isNotEmpty()) {
            openSubCategoryListActivity(item)
        } else {
            openProductListActivity(item)
        }
    }

    override fun onChildClicked(
        groupPosition: Int,
        childPosition: Int,
        parentCategory: Category,
        category: Category
    ) {
        if (category.childs.isNotEmpty()) {
            openSubCategoryListActivity(category)
        } else {
            // The chosen leaf's sibling categories are passed to the product list along with it.
            openProductListActivity(category, parentCategory.childs)
        }
    }
}
