/*
 * Turns each Category into a row inflated from item_category_choose and shows its name. The
 * adapter only creates holders; the dialog supplies the list and the click listener through
 * members inherited from BaseRecyclerViewAdapter.
 */
package uz.aladdin.ui.product.list.category_choose

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.product.Category
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class CategoryChooseListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Category, CategoryChooseListAdapter.CategoryViewHolder>(recyclerView) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        return CategoryViewHolder(parent)
    }

    inner class CategoryViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<Category>(parent, R.layout.item_category_choose) {
        /**
         * Looked up once per holder, so bind only sets the text when a row is reused.
         */
        val textView: TextView = itemView.findViewById(R.id.text_view)

        override fun bind(elem: Category) {
            textView.text = elem.name
        }
    }
}
