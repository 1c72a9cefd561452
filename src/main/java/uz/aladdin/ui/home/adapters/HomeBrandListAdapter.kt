/*
 * Shows brand logos in a horizontal row. init replaces the list's layout manager with a horizontal
 * LinearLayoutManager, and each BrandViewHolder inflates item_home_brand and loads the brand
 * picture with Glide.
 */
package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.models.brand.Brand
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class HomeBrandListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<Brand, HomeBrandListAdapter.BrandViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        return BrandViewHolder(parent)
    }

    inner class BrandViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Brand>(parent, R.layout.item_home_brand) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        override fun bind(elem: Brand) {
            // When the picture fails to load, Glide shows the gray colour resource in its place,
            // so a broken logo appears as a gray slot rather than an empty view.
            Glide.with(itemView.context).load(elem.picture).error(R.color.colorGray).into(imageView)
        }
    }
}
