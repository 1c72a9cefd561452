/*
 * Generic list adapter that attaches itself to the given RecyclerView with a vertical
 * LinearLayoutManager. It binds each item to its holder, forwards row taps to an optional
 * listener, and notifies another listener when the last row is bound. onSuccess replaces the list
 * and redraws every row.
 */
package uz.simple.base.ui.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T : Any, VH : BaseRecyclerViewHolder<T>>(
    val recyclerView: RecyclerView
) : RecyclerView.Adapter<VH>() {
    var items: List<T>
    var onItemClickListener: OnItemClickListener<T>? = null
    var onBottomScrollListener: OnBottomScrollListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
        items = emptyList()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Both bind overloads run on every bind, so a holder may override either one.
        holder.bind(items[position])
        holder.bind(items[position], position)
        holder.itemView.setOnClickListener {
            // Uses the row's position at the tap, as rows may have moved since this bind.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION)
                onItemClickListener?.onItemClick(recyclerView, items[current], current)
        }
        // This fires on every bind of the last row; with 20 items that is position 19, so
        // rebinding that row fires it again.
        if (position == items.size - 1)
            onBottomScrollListener?.onBottomScrolled(recyclerView)
    }

    fun onSuccess(list: List<T>) {
        this.items = list
        notifyDataSetChanged()
    }
}
