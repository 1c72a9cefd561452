/*
 * Shows order products in a RecyclerView. Each row inflates item_order_product, and bind fills in
 * the name, the formatted price and a preview image.
 */
package uz.aladdin.ui.order.detail

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.product.Product
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class OrderProductListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Product, OrderProductListAdapter.ProductViewHolder>(
        recyclerView
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(parent)
    }

    /**
     * The three views are looked up once, when the holder is created, and are reused on every
     * bind.
     */
    inner class ProductViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<Product>(parent, R.layout.item_order_product) {

        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val titleTextView: TextView = itemView.findViewById(R.id.text_view_title)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)

        override fun bind(elem: Product) {
            titleTextView.text = elem.normalName
            // The price is formatted by amountStyle first and then inserted into the
            // amount_template string with String.format.
            priceTextView.text =
                itemView.resources
                    .getString(R.string.amount_template)
                    .format(elem.price.amountStyle)
            // Glide loads previewPicture into the image asynchronously and shows a transparent
            // placeholder until the image arrives.
            Glide.with(itemView.context)
                .load(elem.previewPicture)
                .placeholder(R.color.colorTransparent)
                .into(imageView)
        }
    }
}
