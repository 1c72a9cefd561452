/*
 * Shows each FilterElement as one item_category_choose row that displays its name. The list
 * arrives through the base adapter's onSuccess and clicks go to its onItemClickListener. This
 * class only creates holders and binds the text.
 */
package uz.aladdin.ui.product.filter.brand

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.filter.FilterElement
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class BrandBottomListAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<FilterElement, BrandBottomListAdapter.CategoryViewHolder>(
    recyclerView
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent)
    }

    inner class CategoryViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<FilterElement>(parent, R.layout.item_category_choose) {

        /**
         * Found once when the holder is built, so bind only sets text on each reused row.
         */
        val textView: TextView = itemView.findViewById(R.id.text_view)

        override fun bind(elem: FilterElement) {
            textView.text = elem.name
        }
    }
}
