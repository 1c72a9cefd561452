/*
 * Shows a horizontally scrolling strip of product images from a list of URL strings. The init
 * block replaces the RecyclerView's layout manager with a horizontal, non-reversed
 * LinearLayoutManager, so building this adapter changes the list's scroll direction. Each row
 * inflates item_gallery, and bind has Glide load the string into its ImageView.
 */
package uz.aladdin.ui.product.detail

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.aladdin.R
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class ProductGalleryAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<String, ProductGalleryAdapter.ProductGalleryViewHolder>(recyclerView) {

    init {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGalleryViewHolder {
        return ProductGalleryViewHolder(parent)
    }

    class ProductGalleryViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<String>(parent, R.layout.item_gallery) {
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)!!
        override fun bind(elem: String) {
            // Glide ties the request to the context's lifecycle, and into() clears any earlier
            // load on the same ImageView, so a recycled row does not flash its old image. The
            // transparent placeholder shows until the new image arrives.
            Glide.with(itemView.context)
                .load(elem)
                .placeholder(R.color.colorTransparent)
                .into(imageView)
        }

    }

}
