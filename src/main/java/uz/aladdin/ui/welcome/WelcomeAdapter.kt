/*
 * Supplies the welcome carousel pages. Each item is an Int page index, and its view holder
 * inflates item_welcome and fills in the image and text for that index. Creating the adapter also
 * gives the passed RecyclerView a horizontal LinearLayoutManager, which the activity's paging
 * relies on.
 */
package uz.aladdin.ui.welcome

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class WelcomeAdapter(recyclerView: RecyclerView) :
        BaseRecyclerViewAdapter<Int, WelcomeAdapter.WelcomViewHolder>(recyclerView) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomViewHolder {
        return WelcomViewHolder(parent)
    }

    class WelcomViewHolder(parent: ViewGroup) :
            BaseRecyclerViewHolder<Int>(parent, R.layout.item_welcome) {

        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        val textView: TextView = itemView.findViewById(R.id.text_view)

        /**
         * Indices 0 to 2 pick the matching drawable and string. Any other value matches no branch
         * and leaves the views as they were.
         */
        override fun bind(elem: Int) {
            when(elem) {
                0 -> {
                    imageView.setImageResource(R.drawable.welcome_1)
                    textView.setText(R.string.welcome_1)
                }
                1 -> {
                    imageView.setImageResource(R.drawable.welcome_2)
                    textView.setText(R.string.welcome_2)
                }
                2 -> {
                    imageView.setImageResource(R.drawable.welcome_3)
                    textView.setText(R.string.welcome_3)
                }
            }
        }

    }

    init {
        // Horizontal orientation lets the PagerSnapHelper page sideways one item at a time.
        val linearLayoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        recyclerView.layoutManager = linearLayoutManager
    }
}
