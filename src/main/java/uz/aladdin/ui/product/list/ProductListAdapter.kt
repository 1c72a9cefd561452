/*
 * Binds Product items into RecyclerView rows that show title, price, sale badge, star rating,
 * favourite mark and an in-row cart counter. Each bind fills the views from the product and then
 * attaches click handlers that capture that product. The favourite and cart-icon taps are
 * forwarded to productActionListener. The plus, minus, cart and delete taps first change the row's
 * own views and count text, then report to onCartListener. The count shown in the row is the state
 * the plus and minus handlers read back, so it must hold a parseable number.
 */
package uz.aladdin.ui.product.list

import android.annotation.SuppressLint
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
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product
import uz.aladdin.util.listeners.OnCartListener
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

/**
 * Hands the RecyclerView to BaseRecyclerViewAdapter and creates a ProductViewHolder for every view
 * type.
 */
class ProductListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Product, ProductListAdapter.ProductViewHolder>(recyclerView) {

    /**
     * Callbacks for row actions; the adapter only reports the tapped product and does not change
     * favourite state itself.
     */
    interface ProductActionListener {
        fun onAddToFavourite(product: Product)
        fun onRemoveFromFavourite(product: Product)
        fun onAddToCart(product: Product)
    }

    /**
     * Nullable, so cart taps still update the row's views with no listener set, but the change is
     * not reported anywhere.
     */
    var onCartListener: OnCartListener? = null
    /**
     * Receives favourite and add-to-cart events; when it is null those taps do nothing.
     */
    var productActionListener: ProductActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(parent)

    /**
     * Declared inner so its click handlers can read the adapter's two listener fields at tap time,
     * which means listeners set after binding are still used.
     */
    inner class ProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Product>(parent, R.layout.item_recyclerview_search) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val favouriteImageView: ImageView = itemView.findViewById(R.id.image_view_favourite)
        val titleTextView: TextView = itemView.findViewById(R.id.text_view_title)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val measureTextView: TextView = itemView.findViewById(R.id.text_view_measure)

        val cartRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_cart)
        val cartLinearLayout: LinearLayout = itemView.findViewById(R.id.linear_layout_cart)
        val cartImageView: ImageView = itemView.findViewById(R.id.image_view_cart)
        val plusImageView: ImageView = itemView.findViewById(R.id.image_view_plus)
        val minusImageView: ImageView = itemView.findViewById(R.id.image_view_minus)
        val deleteImageView: ImageView = itemView.findViewById(R.id.image_view_delete)
        val countTextView: TextView = itemView.findViewById(R.id.text_view_count)

        val saleTextView: TextView = itemView.findViewById(R.id.text_view_sale)

        val starImageView1: ImageView = itemView.findViewById(R.id.image_view_star_1)
        val starImageView2: ImageView = itemView.findViewById(R.id.image_view_star_2)
        val starImageView3: ImageView = itemView.findViewById(R.id.image_view_star_3)
        val starImageView4: ImageView = itemView.findViewById(R.id.image_view_star_4)
        val starImageView5: ImageView = itemView.findViewById(R.id.image_view_star_5)

        val noAvailableTextView: TextView = itemView.findViewById(R.id.text_view_no_available)

        val oldPriceTextView: TextView = itemView.findViewById(R.id.text_view_old_price)
        val oldRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_old)

        // Runs on every (re)bind of a reused holder, so every view state and listener is set in
        // both branches to clear values left from the previous product.
        @SuppressLint("SetTextI18n")
        override fun bind(elem: Product) = with(elem) {
            titleTextView.text = normalName

            measureTextView.text = "/$measureName"

            // The main price is the discounted one; the undiscounted price goes into the old-price
            // line only when hasSale is true.
            priceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), priceWithSale.amountStyle)
            Glide.with(itemView.context).load(resizePhoto).into(imageView)

            // cart
            if (available) {
                cartRelativeLayout.visibility = View.VISIBLE
                noAvailableTextView.visibility = View.GONE
            } else {
                cartRelativeLayout.visibility = View.GONE
                noAvailableTextView.visibility = View.VISIBLE
            }

            // sale
            if (hasSale) {
                // hasSale must imply that sale and its percent are non-null, otherwise the
                // double-bang throws during bind.
                saleTextView.text = "${sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldRelativeLayout.visibility = View.VISIBLE

                oldPriceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), price.amountStyle)

                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else {
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                // INVISIBLE rather than GONE keeps the badge's space, while the old-price block is
                // removed from layout.
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.GONE
            }


            // rating
            starImageView1.setColorFilter(itemView.context.resources.getColor(if (rating >= 1) R.color.colorYellow else R.color.colorGray))
            // Each star is lit when rating reaches its position, e.g. rating 3 lights stars 1 to 3
            // and greys 4 and 5; a rating of 3.5 also lights only three.
            starImageView2.setColorFilter(itemView.context.resources.getColor(if (rating >= 2) R.color.colorYellow else R.color.colorGray))
            starImageView3.setColorFilter(itemView.context.resources.getColor(if (rating >= 3) R.color.colorYellow else R.color.colorGray))
            starImageView4.setColorFilter(itemView.context.resources.getColor(if (rating >= 4) R.color.colorYellow else R.color.colorGray))
            starImageView5.setColorFilter(itemView.context.resources.getColor(if (rating >= 5) R.color.colorYellow else R.color.colorGray))


            // set marked
            if (elem.isFavourite()) {
                favouriteImageView.setImageResource(R.drawable.icon_favourite_full)
                favouriteImageView.setColorFilter(itemView.resources.getColor(R.color.colorYellow))
            } else {
                favouriteImageView.setImageResource(R.drawable.icon_favourite)
                favouriteImageView.setColorFilter(Color.parseColor("#D0D1D2"))
            }

            // Favourite state is read from the product at tap time, so the tap toggles to
            // whichever action is the opposite of its current state.
            favouriteImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    if (elem.isFavourite()) {
                        productActionListener?.onRemoveFromFavourite(elem)
                    } else {
                        productActionListener?.onAddToFavourite(elem)
                    }
                }
            })

            cartImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    productActionListener?.onAddToCart(elem)
                }
            })

            // is in cart before
            if (elem.isInCart()) {
                // Shows the stored quantity, and the plus and minus handlers later parse this text
                // as the current count.
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = elem.quantityInCartString
            } else {
                // Outside the cart the count text is preset to one unit, the amount the cart
                // button adds.
                countTextView.text = elem.unit.toDouble().toIntOrDouble

                // hide view
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
            }

            // Compares strings, so the delete-instead-of-minus state applies only when both sides
            // format the quantity identically.
            if (elem.quantityInCartString == elem.unit.toString()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }

            plusImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    // New count is the shown text plus one unit, e.g. text "2" with unit 1 gives
                    // 3.0; unparseable text counts as 0, so the result is one unit.
                    val count = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal.add(elem.unit).toDouble()

                    // is in cart
                    cartLinearLayout.visibility = View.VISIBLE
                    cartImageView.visibility = View.INVISIBLE

                    countTextView.text = count.toIntOrDouble

                    // Reaching exactly one unit shows delete in place of minus, matching the
                    // layout used in bind.
                    if (count == elem.unit.toDouble()) {
                        minusImageView.visibility = View.INVISIBLE
                        deleteImageView.visibility = View.VISIBLE
                    } else {
                        minusImageView.visibility = View.VISIBLE
                        deleteImageView.visibility = View.INVISIBLE
                    }

                    onCartListener?.onCartAdd(elem)
                }
            })

            minusImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    // Subtracts one unit from the shown count, e.g. "3" with unit 1 gives 2.0 and
                    // "1" gives 0.0.
                    val count = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal.subtract(elem.unit).toDouble()

                    // At zero or below the counter is hidden, but its text keeps the previous
                    // value.
                    if (count > 0) { // is in cart
                        cartLinearLayout.visibility = View.VISIBLE
                        cartImageView.visibility = View.INVISIBLE

                        countTextView.text = count.toIntOrDouble
                    } else {
                        cartLinearLayout.visibility = View.INVISIBLE
                        cartImageView.visibility = View.VISIBLE
                    }

                    if (count == elem.unit.toDouble()) {
                        minusImageView.visibility = View.INVISIBLE
                        deleteImageView.visibility = View.VISIBLE
                    } else {
                        minusImageView.visibility = View.VISIBLE
                        deleteImageView.visibility = View.INVISIBLE
                    }

                    // The listener is told about the removal even when the count reached zero and
                    // the counter was hidden.
                    onCartListener?.onCartRemoveQuantity(elem)
                }
            })

            cartImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    // A cart tap always starts the counter at one unit, whatever the text held
                    // before.
                    val count = elem.unit.toDouble().toIntOrDouble

                    // is in cart
                    cartLinearLayout.visibility = View.VISIBLE
                    cartImageView.visibility = View.INVISIBLE

                    countTextView.text = count
                    // One unit in the cart: delete stands in for minus, as in bind.
                    minusImageView.visibility = View.INVISIBLE
                    deleteImageView.visibility = View.VISIBLE
                    onCartListener?.onCartAdd(elem)
                }
            })

            // Hides the counter and shows the cart button again without resetting the count text;
            // the removal is left to onCartListener.
            deleteImageView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View?) {
                    // hide view
                    cartLinearLayout.visibility = View.INVISIBLE
                    cartImageView.visibility = View.VISIBLE

                    onCartListener?.onCartRemove(elem)
                }
            })
        }
    }
}
