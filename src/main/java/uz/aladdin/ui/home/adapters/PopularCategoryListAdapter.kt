/*
 * Shows popular product categories in a horizontal row of pictures with names. init installs a
 * horizontal LinearLayoutManager on the given list, and CategoryViewHolder fills
 * item_popular_category with the category's name and its Glide-loaded picture.
 */
package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.models.product.Category
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class PopularCategoryListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<Category, PopularCategoryListAdapter.CategoryViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent)
    }

    inner class CategoryViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Category>(parent, R.layout.item_popular_category) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val textView: TextView = itemView.findViewById(R.id.text_view)

        override fun bind(elem: Category) {
            // Leading and trailing whitespace is stripped before display, so " Milk " shows as
            // "Milk".
            textView.text = elem.name.trim()
            Glide.with(itemView.context).load(elem.picture).into(imageView)
        }
    }
}
