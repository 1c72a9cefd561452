/*
 * Single-method callback that is handed the RecyclerView on a bottom scroll.
 */
package uz.simple.base.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface OnBottomScrollListener {
    fun onBottomScrolled(recyclerView: RecyclerView)
}
