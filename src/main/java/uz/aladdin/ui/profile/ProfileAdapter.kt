/*
 * Shows profile menu entries in a three-column grid, each entry an Int string resource id. The
 * adapter puts its own grid layout manager on the RecyclerView it is given, and creates holders
 * that take their label from the id and their icon from the item's position.
 */
package uz.aladdin.ui.profile

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class ProfileAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Int, ProfileAdapter.ProfileViewHolder>(recyclerView) {

    init {
        // This replaces any layout manager already set; with span count 3, positions 0 to 2 fill
        // the first row, 3 to 5 the second and 6 to 8 the third.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileViewHolder(parent)

    class ProfileViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Int>(parent, R.layout.item_profile) {

        val imageView: AppCompatImageView = itemView.findViewById(R.id.image_view)
        val textView: AppCompatTextView = itemView.findViewById(R.id.text_view)

        // elem must be a real string resource id, because getString throws
        // Resources.NotFoundException otherwise. The icon depends on position and not on elem, so
        // reordering the list moves the labels but leaves the icons where they are. Position 9 or
        // higher falls to the else branch and gets the favourite icon.
        override fun bind(elem: Int, position: Int) {
            itemView.context.run {
                textView.text = resources.getString(elem)

                // Icon is chosen by the item's position in the menu
                when (position) {
                    0 -> imageView.setImageResource(R.drawable.icon_delivery_address)
                    1 -> imageView.setImageResource(R.drawable.icon_bonus)
                    2 -> imageView.setImageResource(R.drawable.icon_favourite)
                    3 -> imageView.setImageResource(R.drawable.icon_catalog)
                    4 -> imageView.setImageResource(R.drawable.icon_catalog)
                    5 -> imageView.setImageResource(R.drawable.icon_about)
                    6 -> imageView.setImageResource(R.drawable.icon_support)
                    7 -> imageView.setImageResource(R.drawable.icon_add_comment)
                    8 -> imageView.setImageResource(R.drawable.icon_logout)
                    else -> imageView.setImageResource(R.drawable.icon_favourite)
                }
            }
        }

        override fun bind(elem: Int) {}
    }
}
