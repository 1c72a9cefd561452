/*
 * Binds each Product in the search results to one row: its name, unit, price, photo, availability,
 * sale badge, star rating, favourite icon and cart counter. SearchViewHolder.bind writes every
 * view state on each call. Both branches of each condition are set because recycled rows would
 * otherwise keep the previous product's visibility and text. Clicks go to two optional listeners
 * that the owner assigns. Favourite clicks go to productActionListener and cart-control clicks go
 * to onCartListener. While a listener is null, its clicks do nothing.
 */
package uz.aladdin.ui.product.search

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product
import uz.aladdin.util.listeners.OnCartListener
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class SearchListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<Product, SearchListAdapter.SearchViewHolder>(recyclerView) {

    /**
     * Receives favourite add and remove clicks from every bound row. It is read when the click
     * happens, so assigning it after binding still takes effect.
     */
    var productActionListener: ProductActionListener? = null
    /**
     * Receives the plus, minus, cart-icon and delete clicks. Quantities passed to it are the
     * product's unit step as a Double.
     */
    var onCartListener: OnCartListener? = null

    /**
     * viewType is ignored, so every row uses the same item_recyclerview_search layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchViewHolder(parent)

    inner class SearchViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Product>(parent, R.layout.item_recyclerview_search) {

        // Views are looked up once when the holder is created and then reused by every later bind.
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)
        val favouriteImageView = itemView.findViewById<ImageView>(R.id.image_view_favourite)
        val titleTextView = itemView.findViewById<TextView>(R.id.text_view_title)
        val priceTextView = itemView.findViewById<TextView>(R.id.text_view_price)
        val measureTextView = itemView.findViewById<TextView>(R.id.text_view_measure)
        val cartRelativeLayout = itemView.findViewById<RelativeLayout>(R.id.relative_layout_cart)
        val cartLinearLayout = itemView.findViewById<LinearLayout>(R.id.linear_layout_cart)
        val cartImageView = itemView.findViewById<ImageView>(R.id.image_view_cart)
        val plusImageView = itemView.findViewById<ImageView>(R.id.image_view_plus)
        val minusImageView = itemView.findViewById<ImageView>(R.id.image_view_minus)
        val deleteImageView = itemView.findViewById<ImageView>(R.id.image_view_delete)
        val countTextView = itemView.findViewById<TextView>(R.id.text_view_count)
        val saleTextView = itemView.findViewById<TextView>(R.id.text_view_sale)
        val starImageView1 = itemView.findViewById<ImageView>(R.id.image_view_star_1)
        val starImageView2 = itemView.findViewById<ImageView>(R.id.image_view_star_2)
        val starImageView3 = itemView.findViewById<ImageView>(R.id.image_view_star_3)
        val starImageView4 = itemView.findViewById<ImageView>(R.id.image_view_star_4)
        val starImageView5 = itemView.findViewById<ImageView>(R.id.image_view_star_5)
        val noAvailableTextView = itemView.findViewById<TextView>(R.id.text_view_no_available)
        val oldPriceTextView = itemView.findViewById<TextView>(R.id.text_view_old_price)
        val oldRelativeLayout = itemView.findViewById<RelativeLayout>(R.id.relative_layout_old)
        override fun bind(elem: Product) {

            titleTextView.text = elem.normalName
            // The unit name is shown as a suffix after the price, for example a measureName of kg
            // gives /kg.
            measureTextView.text = "/${elem.measureName}"
            // The shown price is priceWithSale, formatted with amountStyle and inserted into the
            // amount_template string.
            priceTextView.text = itemView.resources.getString(R.string.amount_template).format(elem.priceWithSale.amountStyle)

            Glide.with(itemView.context)
                .load(elem.resizePhoto)
                .into(imageView)

            // An unavailable product hides the whole cart block and shows the no-available label
            // in its place.
            if (!elem.available) {
                cartRelativeLayout.visibility = View.GONE
                noAvailableTextView.visibility = View.VISIBLE
            } else {
                cartRelativeLayout.visibility = View.VISIBLE
                noAvailableTextView.visibility = View.GONE
            }

            // When hasSale is true, sale and its percent must be non-null, or the !! operators
            // throw. The old price row shows the undiscounted price. Without a sale, the badge is
            // INVISIBLE, so it keeps its space, while the old-price row is GONE.
            if (elem.hasSale) {
                saleTextView.text = "${elem.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldRelativeLayout.visibility = View.VISIBLE
                oldPriceTextView.text = itemView.resources.getString(R.string.amount_template).format(elem.price.amountStyle)
            } else {
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.GONE
            }

            // Star n turns yellow when rating is at least n. For example, a rating of 3 colours
            // stars 1 to 3 yellow and stars 4 and 5 gray.
            starImageView1.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rating >= 1) R.color.colorYellow else R.color.colorGray
                )
            )
            starImageView2.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rating >= 2) R.color.colorYellow else R.color.colorGray
                )
            )
            starImageView3.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rating >= 3) R.color.colorYellow else R.color.colorGray
                )
            )
            starImageView4.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rating >= 4) R.color.colorYellow else R.color.colorGray
                )
            )
            starImageView5.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rating >= 5) R.color.colorYellow else R.color.colorGray
                )
            )

            // A favourite gets the filled icon tinted yellow. Otherwise the outline icon gets a
            // fixed light gray tint.
            if (elem.isFavourite()) {
                favouriteImageView.setImageResource(R.drawable.icon_favourite_full)
                favouriteImageView.setColorFilter(itemView.resources.getColor(R.color.colorYellow))
            } else {
                favouriteImageView.setImageResource(R.drawable.icon_favourite)
                favouriteImageView.setColorFilter(Color.parseColor("#D0D1D2"))
            }

            favouriteImageView.setOnClickListener {
                // isFavourite is checked at click time, not at bind time, so the action follows
                // the product's state when tapped.
                if (elem.isFavourite()) {
                    productActionListener?.onRemoveFromFavourite(elem)
                } else {
                    productActionListener?.onAddToFavourite(elem)
                }
            }

            cartImageView.setOnClickListener {
                productActionListener?.onAddToCart(elem)
            }

            // In the cart, the counter shows quantityInCartString and the cart icon is hidden but
            // keeps its space. Otherwise the counter text is preset to one unit step while the
            // counter is hidden.
            if (elem.isInCart()) {
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = elem.quantityInCartString
            } else {
                countTextView.text = elem.unit.toIntOrDouble
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
            }

            plusImageView.setOnClickListener {
                // Plus adds one unit step to the cart, and minus below removes one unit step.
                onCartListener?.onCartAdd(elem, elem.unit.toDouble())
            }

            minusImageView.setOnClickListener {
                onCartListener?.onCartRemoveQuantity(elem, elem.unit.toDouble())
            }

            // Replaces the product action click listener set above
            cartImageView.setOnClickListener {
                onCartListener?.onCartAdd(elem, elem.unit.toDouble())
            }

            // Delete passes no quantity, unlike plus and minus.
            deleteImageView.setOnClickListener {
                onCartListener?.onCartRemove(elem)
            }
        }
    }

    /**
     * Implemented by the owner and assigned to productActionListener.
     */
    interface ProductActionListener {
        fun onAddToFavourite(product: Product)
        fun onRemoveFromFavourite(product: Product)
        fun onAddToCart(product: Product)
    }
}
