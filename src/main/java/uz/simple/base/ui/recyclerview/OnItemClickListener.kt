/*
 * Row click callback. HomeBannerAdapter passes the item's index in its list.
 */
package uz.simple.base.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface OnItemClickListener<T> {
    fun onItemClick(recyclerView: RecyclerView, item: T, position: Int)
}
