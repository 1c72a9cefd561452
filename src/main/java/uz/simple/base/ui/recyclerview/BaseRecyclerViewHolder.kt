/*
 * Inflates the given layout for each holder without attaching it, leaving that to RecyclerView.
 * Both bind overloads do nothing unless a subclass overrides one.
 */
package uz.simple.base.ui.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewHolder<T>(parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    open fun bind(elem: T) {}

    open fun bind(elem: T, position: Int) {}
}
