/*
 * Turns sort options into rows that use the item_sort_type layout, and writes each option's title
 * into the row's text view.
 */
package uz.aladdin.ui.product.sort

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.product.SortType
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class SortTypeListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<SortType, SortTypeListAdapter.SortTypeViewHolder>(recyclerView) {

    inner class SortTypeViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<SortType>(parent, R.layout.item_sort_type) {
        val textView: TextView = itemView.findViewById(R.id.text_view)
        override fun bind(elem: SortType) {
            textView.setText(elem.title)
        }

    }

    /**
     * There is only one holder type, so viewType is ignored and every row gets a
     * SortTypeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortTypeViewHolder =
        SortTypeViewHolder(parent)

}
