/*
 * Shows cart products as rows in a RecyclerView, one row per CartProduct, and passes quantity and
 * removal taps to an outside listener. The adapter builds CartProductViewHolder rows from
 * item_cart_product. bind fills each row with price, sale, rating stars and count, and sets its
 * click handlers. The holder is an inner class, so its handlers read the adapter's
 * onCartActionListener when tapped rather than when bound. Plus and minus taps change the shown
 * count at once, then report the bound CartProduct to the listener, which is left to update the
 * cart data.
 */
package uz.aladdin.ui.cart

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.cart.CartProduct
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class CartListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<CartProduct, CartListAdapter.CartProductViewHolder>(recyclerView) {
    /**
     * Nullable, and every call goes through a safe call, so taps made before a listener is set do
     * nothing.
     */
    var onCartActionListener: OnCartActionListener? = null

    /**
     * Only one row type exists, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartProductViewHolder = CartProductViewHolder(parent)

    inner class CartProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<CartProduct>(parent, R.layout.item_cart_product) {
        val removeImageView: ImageView = itemView.findViewById(R.id.image_view_remove)
        val plusImageView: ImageView = itemView.findViewById(R.id.image_view_plus)
        val minusImageView: ImageView = itemView.findViewById(R.id.image_view_minus)
        val deleteImageView: ImageView = itemView.findViewById(R.id.image_view_delete)
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val countTextView: TextView = itemView.findViewById(R.id.text_view_count)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val saleTextView: TextView = itemView.findViewById(R.id.text_view_sale)
        val measureTextView: TextView = itemView.findViewById(R.id.text_view_measure)
        val starImageView1: ImageView = itemView.findViewById(R.id.image_view_star_1)
        val starImageView2: ImageView = itemView.findViewById(R.id.image_view_star_2)
        val starImageView3: ImageView = itemView.findViewById(R.id.image_view_star_3)
        val starImageView4: ImageView = itemView.findViewById(R.id.image_view_star_4)
        val starImageView5: ImageView = itemView.findViewById(R.id.image_view_star_5)
        val oldPriceTextView: TextView = itemView.findViewById(R.id.text_view_old_price)
        val oldRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_old)

        override fun bind(elem: CartProduct) {
            priceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.priceWithSale.amountStyle)
            measureTextView.text = "/${elem.measureName}"
            nameTextView.text = elem.name
            countTextView.text = elem.quantityNormal
            Glide.with(itemView.context).load(elem.resizePhoto).into(imageView)

            if (elem.hasSale) {
                saleTextView.text = "${elem.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldRelativeLayout.visibility = View.VISIBLE
                oldPriceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.price.amountStyle)
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else {
                // Rows are recycled, so the non-sale branch must reset colours and visibility that
                // a sale row may have set.
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                // INVISIBLE keeps the sale badge's space in the layout, while GONE removes the
                // old-price block and lets the row collapse.
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.GONE
            }

            // Each star turns yellow once rating reaches its position, so a rating of 3 colours
            // stars 1–3 yellow and leaves 4–5 gray.
            starImageView1.setColorFilter(itemView.context.resources.getColor(if (elem.rating >= 1) R.color.colorYellow else R.color.colorGray))
            starImageView2.setColorFilter(itemView.context.resources.getColor(if (elem.rating >= 2) R.color.colorYellow else R.color.colorGray))
            starImageView3.setColorFilter(itemView.context.resources.getColor(if (elem.rating >= 3) R.color.colorYellow else R.color.colorGray))
            starImageView4.setColorFilter(itemView.context.resources.getColor(if (elem.rating >= 4) R.color.colorYellow else R.color.colorGray))
            starImageView5.setColorFilter(itemView.context.resources.getColor(if (elem.rating >= 5) R.color.colorYellow else R.color.colorGray))

            // At exactly one unit, the minus button is hidden and the delete button shows in its
            // place. INVISIBLE keeps both buttons' space, so the swap does not shift the layout.
            if (elem.quantity == elem.unit) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }

            removeImageView.setOnClickListener {
                onCartActionListener?.onRemoveFromCart(elem)
            }

            plusImageView.setOnClickListener {
                onCartActionListener?.onAddCountToCart(elem)
            }

            minusImageView.setOnClickListener {
                onCartActionListener?.onRemoveCountFromCart(elem)
            }

            deleteImageView.setOnClickListener {
                onCartActionListener?.onRemoveFromCart(elem)
            }

            // Reads the count currently shown, not elem.quantity, so repeated taps build on one
            // another before the data is reloaded. Text that does not parse counts as 0.0. For
            // example, "1.5" with a unit of 0.5 becomes 2.0, which differs from the unit, so minus
            // stays visible.
            plusImageView.setOnClickListener {
                val number = countTextView.text.toString().toDoubleOrNull() ?: 0.0
                val value = number.bigDecimal.add(elem.unit).toDouble()
                countTextView.text = value.toIntOrDouble
                // Applies the same one-unit rule as the bind-time check, but against the freshly
                // computed value.
                if (value == elem.unit.toDouble()) {
                    minusImageView.visibility = View.INVISIBLE
                    deleteImageView.visibility = View.VISIBLE
                } else {
                    minusImageView.visibility = View.VISIBLE
                    deleteImageView.visibility = View.INVISIBLE
                }

                // The listener gets the originally bound elem, not the new count, which exists
                // only on screen.
                onCartActionListener?.onAddCountToCart(elem)
            }

            // Subtracts one unit from the shown count. For example, "1" with a unit of 0.5 becomes
            // 0.5, which equals the unit, so minus hides and delete appears. Unparseable text
            // counts as 0.0, so the value goes negative.
            minusImageView.setOnClickListener {
                val number = countTextView.text.toString().toDoubleOrNull() ?: 0.0
                val value = number.bigDecimal.subtract(elem.unit).toDouble()
                countTextView.text = value.toIntOrDouble

                if (value == elem.unit.toDouble()) {
                    minusImageView.visibility = View.INVISIBLE
                    deleteImageView.visibility = View.VISIBLE
                } else {
                    minusImageView.visibility = View.VISIBLE
                    deleteImageView.visibility = View.INVISIBLE
                }

                onCartActionListener?.onRemoveCountFromCart(elem)
            }

            deleteImageView.setOnClickListener {
                onCartActionListener?.onRemoveFromCart(elem)
            }

            removeImageView.setOnClickListener {
                onCartActionListener?.onRemoveFromCart(elem)
            }
        }
    }

    /**
     * Callbacks for the three row actions: add one unit, take away one unit, and drop the product
     * from the cart.
     */
    interface OnCartActionListener {
        fun onAddCountToCart(cartProduct: CartProduct)
        fun onRemoveCountFromCart(cartProduct: CartProduct)
        fun onRemoveFromCart(cartProduct: CartProduct)
    }
}
