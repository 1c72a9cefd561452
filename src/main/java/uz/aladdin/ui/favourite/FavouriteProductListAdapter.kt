/*
 * Shows favourite products as rows of a RecyclerView list: name, unit, price, photo, sale badge,
 * old price and a five-star rating. The adapter creates one view holder per row. Each holder finds
 * its views once, when it is built, and fills them in bind each time it is reused for another
 * product. Clicking the favourite icon reports the row's product through the optional listener on
 * the adapter.
 */
package uz.aladdin.ui.favourite

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.FavouriteProduct
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class FavouriteProductListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<FavouriteProduct, FavouriteProductListAdapter.FavouriteProductViewHolder>(recyclerView) {

    /**
     * Read at click time rather than captured in bind, so setting or clearing it later also
     * affects rows already on screen; while it is null, clicks on the favourite icon do nothing.
     */
    var onFavouriteActionListener: OnFavouriteActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteProductViewHolder {
        return FavouriteProductViewHolder(parent)
    }

    interface OnFavouriteActionListener {
        fun onAddToCart(favouriteProduct: FavouriteProduct)
        fun onRemoveFromFavourite(favouriteProduct: FavouriteProduct)
    }

    inner class FavouriteProductViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<FavouriteProduct>(parent, R.layout.item_favourite_product) {

        val cartImageView: ImageView = itemView.findViewById(R.id.image_view_cart)
        val favouriteImageView: ImageView = itemView.findViewById(R.id.image_view_favourite)
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val measureTextView: TextView = itemView.findViewById(R.id.text_view_measure)
        val oldRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_old)
        val oldTextView: TextView = itemView.findViewById(R.id.text_view_old_price)
        val saleTextView: TextView = itemView.findViewById(R.id.text_view_sale)
        val starImageView1: ImageView = itemView.findViewById(R.id.image_view_star_1)
        val starImageView2: ImageView = itemView.findViewById(R.id.image_view_star_2)
        val starImageView3: ImageView = itemView.findViewById(R.id.image_view_star_3)
        val starImageView4: ImageView = itemView.findViewById(R.id.image_view_star_4)
        val starImageView5: ImageView = itemView.findViewById(R.id.image_view_star_5)

        /**
         * Set once per holder, and bind never changes it, so the cart icon stays hidden but keeps
         * its space in the row layout.
         */
        init {
            cartImageView.visibility = View.INVISIBLE
        }

        override fun bind(elem: FavouriteProduct) {
            nameTextView.text = elem.product.normalName
            measureTextView.text = "/${elem.product.measureName}"
            priceTextView.text = itemView.resources.getString(R.string.amount_template)
                .format(elem.product.priceWithSale.amountStyle)

            // Glide loads the photo asynchronously; reusing the same ImageView when a holder is
            // rebound lets Glide drop the earlier row's pending request.
            Glide.with(itemView.context)
                .load(elem.product.resizePhoto)
                .into(imageView)

            // Each view that the sale branch changes is reset or hidden in the else branch,
            // because holders are recycled; without it a product with no sale could show a red
            // price or an old price left over from an earlier row.
            if (elem.product.hasSale) {
                // A product with hasSale true must have a sale with a non-null percent, or these
                // non-null assertions throw while the row is bound.
                saleTextView.text = "${elem.product.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldTextView.text = itemView.resources.getString(R.string.amount_template)
                    .format(elem.product.price.amountStyle)
                oldRelativeLayout.visibility = View.VISIBLE
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else {
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.INVISIBLE
            }

            // Star n turns yellow when the rating is at least n, otherwise gray; for example, a
            // rating of 3 colors stars 1 to 3 yellow and stars 4 and 5 gray, and a rating of 0
            // leaves all five gray.
            starImageView1.setColorFilter(itemView.context.resources.getColor(if (elem.product.rating >= 1) R.color.colorYellow else R.color.colorGray))
            starImageView2.setColorFilter(itemView.context.resources.getColor(if (elem.product.rating >= 2) R.color.colorYellow else R.color.colorGray))
            starImageView3.setColorFilter(itemView.context.resources.getColor(if (elem.product.rating >= 3) R.color.colorYellow else R.color.colorGray))
            starImageView4.setColorFilter(itemView.context.resources.getColor(if (elem.product.rating >= 4) R.color.colorYellow else R.color.colorGray))
            starImageView5.setColorFilter(itemView.context.resources.getColor(if (elem.product.rating >= 5) R.color.colorYellow else R.color.colorGray))

            // Replaced on every bind, so a click reports the product now bound to this recycled
            // row, not one it showed before.
            favouriteImageView.setOnClickListener {
                onFavouriteActionListener?.onRemoveFromFavourite(elem)
            }
        }

    }

}
