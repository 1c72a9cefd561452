/*
 * Shows products in a horizontal list. Each row gets its name, price, optional sale badge and old
 * price, photo, and inline cart controls. bind fills a holder from one Product and reads the
 * product's current cart quantity. Cart taps first change the row's own count and buttons, then
 * report the product to onCartListener. When no listener is set, only the row changes.
 */
package uz.aladdin.ui.home.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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

class HomeDayProductListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<Product, HomeDayProductListAdapter.ProductViewHolder>(recyclerView) {
    /**
     * When this is null, taps still update the on-screen controls but nothing is reported.
     */
    var onCartListener: OnCartListener? = null

    init {
        // The horizontal layout manager is installed on the passed RecyclerView during
        // construction, so assigning another layoutManager later would replace it.
        val manager = LinearLayoutManager(recyclerView.context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
    }

    /**
     * viewType is ignored, so every row uses the item_product_day layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(parent)
    }

    inner class ProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Product>(parent, R.layout.item_product_day) {

        lateinit var nameTextView: TextView
        lateinit var priceTextView: TextView
        lateinit var measureTextView: TextView
        lateinit var imageView: ImageView
        lateinit var cartLinearLayout: LinearLayout
        lateinit var cartImageView: ImageView
        lateinit var plusImageView: ImageView
        lateinit var minusImageView: ImageView
        lateinit var deleteImageView: ImageView
        lateinit var countTextView: TextView
        lateinit var saleTextView: TextView
        lateinit var oldRelativeLayout: RelativeLayout
        lateinit var oldTextView: TextView

        /**
         * Each id must exist in item_product_day: the findViewById results are assigned to
         * non-null properties, so a missing view fails when the holder is created.
         */
        init {
            nameTextView = itemView.findViewById(R.id.text_view_name_product_of_day)
            priceTextView = itemView.findViewById(R.id.text_view_price_product_of_day)
            measureTextView = itemView.findViewById(R.id.text_view_measure)
            imageView = itemView.findViewById(R.id.image_view_product_of_day)
            cartLinearLayout = itemView.findViewById(R.id.linear_layout_cart_product_of_day)
            cartImageView = itemView.findViewById(R.id.image_view_cart_product_of_day)
            plusImageView = itemView.findViewById(R.id.image_view_plus_product_of_day)
            minusImageView = itemView.findViewById(R.id.image_view_minus_product_of_day)
            deleteImageView = itemView.findViewById(R.id.image_view_delete_product_of_day)
            countTextView = itemView.findViewById(R.id.text_view_count_product_of_day)
            saleTextView = itemView.findViewById(R.id.text_view_sale_product_of_day)
            oldRelativeLayout = itemView.findViewById(R.id.relative_layout_old_product_of_day)
            oldTextView = itemView.findViewById(R.id.text_view_old_price_product_of_day)
        }

        override fun bind(elem: Product) {
            nameTextView.text = elem.normalName
            measureTextView.text = "/${elem.measureName}"
            // The main price uses priceWithSale, while the struck-out old price uses the plain
            // price.
            priceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.priceWithSale.amountStyle)

            Glide
                    .with(itemView.context)
                    .load(elem.resizePhoto)
                    .into(imageView)

            // Both branches set colors and visibility because a recycled holder may still show the
            // sale styling of a previous product.
            if (elem.hasSale) {
                // hasSale requires sale and its percent to be non-null, otherwise this throws. A
                // percent of 15.0 shows as "15%" via toIntOrDouble.
                saleTextView.text = "${elem.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.price.amountStyle)
                oldRelativeLayout.visibility = View.VISIBLE
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else {
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                // INVISIBLE rather than GONE keeps the space reserved, so rows with and without a
                // sale keep the same layout.
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.INVISIBLE
            }

            // Holders are recycled, so the count and cart controls follow this product's cart line.
            // Each of these scans the cart, so each is read once.
            val inCart = elem.isInCart()
            val quantity = elem.quantityInCartString
            // The match is on text, so it holds only when quantityInCartString and unit.toString()
            // format the same value identically.
            val oneUnit = quantity == elem.unit.toString()
            countTextView.text = quantity
            cartLinearLayout.visibility = if (inCart) View.VISIBLE else View.INVISIBLE
            cartImageView.visibility = if (inCart) View.INVISIBLE else View.VISIBLE
            // At exactly one unit, delete replaces minus, so these controls never step the count
            // below one unit.
            minusImageView.visibility = if (oneUnit) View.INVISIBLE else View.VISIBLE
            deleteImageView.visibility = if (oneUnit) View.VISIBLE else View.INVISIBLE

            // Listeners are reassigned on every bind and capture this elem, so a recycled holder
            // reports the product it currently shows.
            plusImageView.setOnClickListener {
                // The count is read back from the text view, not the model. Empty or unparsable
                // text counts as 0.0, so one plus tap then shows "1".
                val count = countTextView.text.toString().toDoubleOrNull() ?: 0.0
                // The step is added through bigDecimal and converted back to Double, so a
                // fractional count such as 0.5 becomes 1.5.
                val newCount = count.bigDecimal.plus(1.0.bigDecimal).toDouble()
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = newCount.toIntOrDouble
                // For example, with unit 1 and a shown count of 0, newCount is 1.0 and equals 1.0,
                // so delete appears instead of minus.
                if (newCount == elem.unit.toDouble()) {
                    minusImageView.visibility = View.INVISIBLE
                    deleteImageView.visibility = View.VISIBLE
                } else {
                    minusImageView.visibility = View.VISIBLE
                    deleteImageView.visibility = View.INVISIBLE
                }
                onCartListener?.onCartAdd(elem)
            }

            minusImageView.setOnClickListener {
                val count = countTextView.text.toString().toDoubleOrNull() ?: 0.0
                // For example, a count of 3 becomes 2 and is shown as "2". A count of 1 becomes 0,
                // which falls into the else branch below.
                val newCount = count.bigDecimal.minus(1.0.bigDecimal).toDouble()
                if (newCount > 0) {
                    cartLinearLayout.visibility = View.VISIBLE
                    cartImageView.visibility = View.INVISIBLE
                    countTextView.text = newCount.toIntOrDouble
                } else {
                    cartLinearLayout.visibility = View.INVISIBLE
                    cartImageView.visibility = View.VISIBLE
                }
                if (newCount == elem.unit.toDouble()) {
                    minusImageView.visibility = View.INVISIBLE
                    deleteImageView.visibility = View.VISIBLE
                } else {
                    minusImageView.visibility = View.VISIBLE
                    deleteImageView.visibility = View.INVISIBLE
                }
                // The listener is told on every minus tap, including the one that empties the row.
                onCartListener?.onCartRemoveQuantity(elem)
            }

            cartImageView.setOnClickListener {
                // The shown count starts at one regardless of elem.unit, and toIntOrDouble renders
                // 1.0 as "1".
                val unit = 1.0.bigDecimal.toDouble()
                val size = unit.toIntOrDouble
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = size
                onCartListener?.onCartAdd(elem)
            }

            // Delete only hides the controls and reports removal. The count text is left as it was
            // until the next bind refreshes it.
            deleteImageView.setOnClickListener {
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
                onCartListener?.onCartRemove(elem)
            }
        }
    }
}
