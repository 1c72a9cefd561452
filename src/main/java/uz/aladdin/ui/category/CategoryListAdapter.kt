/*
 * Drives an expandable category list. Each CategoryGroup is a parent row with an image and a
 * trimmed name, and its CategoryItem children are plain text rows. A tap on a child is reported to
 * onChildClickListener with both the parent and child categories. Group taps are left to the
 * library and to listeners the owner sets. currentGroupIndex is set from outside and decides which
 * group row is drawn selected.
 */
package uz.aladdin.ui.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import uz.aladdin.R
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.CategoryGroup
import uz.simple.base.extensions.dp

class CategoryListAdapter(groups: List<CategoryGroup>) : ExpandableRecyclerViewAdapter<CategoryListAdapter.ParentCategoryProductViewHolder, CategoryListAdapter.ChildCategoryProductViewHolder>(groups) {

    var onChildClickListener: OnChildClickListener? = null

    interface OnChildClickListener {
        fun onChildClicked(groupPosition: Int, childPosition: Int, parentCategory: Category, category: Category)
    }

    /**
     * -1 means no group is marked selected. Any other value is compared with a group row's flat
     * position when that row is bound.
     */
    var currentGroupIndex = -1

    public override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentCategoryProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return ParentCategoryProductViewHolder(v)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildCategoryProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_child_category, parent, false)
        return ChildCategoryProductViewHolder(v)
    }

    override fun onBindChildViewHolder(holder: ChildCategoryProductViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {

        // group is forced non-null here. isFirst and isLast add margins to the edges of the
        // children block. With a single child both are true, so that row gets both margins.
        holder?.bind(group!!.items[childIndex] as CategoryGroup.CategoryItem, childIndex == 0, childIndex == group.itemCount - 1)
        // A new listener is set on every bind because holders are recycled. It captures this
        // bind's flatPosition and childIndex.
        holder?.itemView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The first argument is the child's flat adapter position, not a group index, even
                // though the interface calls it groupPosition.
                onChildClickListener?.onChildClicked(flatPosition, childIndex, (group as CategoryGroup).category, (group.items[childIndex] as CategoryGroup.CategoryItem).category)
            }
        })
    }

    public override fun onBindGroupViewHolder(holder: ParentCategoryProductViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {

        holder?.bind(group as CategoryGroup)

        // Selection is applied only here, so a change to currentGroupIndex shows only once the row
        // is bound again.
        holder?.itemView?.isSelected = (currentGroupIndex == flatPosition)

        println()
    }

    public inner class ParentCategoryProductViewHolder(v: View) : GroupViewHolder(v) {

        val imageView: ImageView = v.findViewById(R.id.image_view)

        val textView: TextView = v.findViewById(R.id.text_view)

        fun bind(group: CategoryGroup) {
            textView.text = group.category.name.trim()
            Glide.with(itemView.context)
                    .load(group.category.picture)
                    .into(imageView)
        }
    }

    public inner class ChildCategoryProductViewHolder(v: View) : ChildViewHolder(v) {

        val lineView: View = v.findViewById(R.id.line_view)
        val textView: TextView = v.findViewById(R.id.text_view)

        fun bind(categoryItem: CategoryGroup.CategoryItem, isFirst: Boolean, isLast: Boolean) {
            textView.text = categoryItem.category.name
            // The cast assumes the line view sits in a LinearLayout. Reassigning the params makes
            // the view lay out again. For example, in a three-child group child 0 gets a 10dp top
            // margin, child 2 a 10dp bottom margin and child 1 neither.
            lineView.layoutParams = (lineView.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = if (isFirst) 10.dp else 0
                bottomMargin = if (isLast) 10.dp else 0
            }
        }
    }
}
