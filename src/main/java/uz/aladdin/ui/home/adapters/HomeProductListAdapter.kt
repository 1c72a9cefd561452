/*
 * Shows Product items as cards in a horizontally scrolling list, each with name, price, unit,
 * image, availability, sale badge, star rating and cart controls. The adapter sets up the
 * RecyclerView's layout at construction, and each ProductViewHolder fills one card in bind. Taps
 * on the cart buttons first change the count text and button visibility on the card, then report
 * the product to onCartListener. The card never edits the Product itself, so the count in
 * countTextView is the state that the plus and minus handlers read back. showCartLinearLayout and
 * hideCartImageView are separate fade animations for the cart views.
 */
package uz.aladdin.ui.home.adapters

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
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

class HomeProductListAdapter(recyclerView: RecyclerView): BaseRecyclerViewAdapter<Product, HomeProductListAdapter.ProductViewHolder>(recyclerView) {
    /**
     * When this is null, taps still update the card, but nothing outside the adapter learns of
     * them.
     */
    var onCartListener: OnCartListener? = null

    init {
        // Any layout manager already on the passed RecyclerView is replaced, so every list built
        // with this adapter scrolls horizontally.
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // viewType is ignored, so every row inflates the same item_product layout through the base
        // holder.
        return ProductViewHolder(parent)
    }

    /**
     * The holder is inner so its click handlers can read the adapter's current onCartListener.
     */
    inner class ProductViewHolder(parent: ViewGroup): BaseRecyclerViewHolder<Product>(parent, R.layout.item_product) {
        /**
         * Views are looked up once per holder and reused as rows are recycled, so bind must reset
         * every state it sets.
         */
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val measureTextView: TextView = itemView.findViewById(R.id.text_view_measure)
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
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
        val oldRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_old)
        val oldTextView: TextView = itemView.findViewById(R.id.text_view_old_price)

        override fun bind(elem: Product) {
            nameTextView.text = elem.normalName
            // measureName gets a leading slash so it reads as a suffix to the price.
            measureTextView.text = "/${elem.measureName}"
            // priceWithSale is the headline price, and the undiscounted price appears separately
            // only in the sale branch.
            priceTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.priceWithSale.amountStyle)

            Glide.with(itemView.context).load(elem.resizePhoto).into(imageView)

            // Unavailable products lose the whole cart area and show the not-available label
            // instead.
            if (!elem.available) {
                cartRelativeLayout.visibility = View.GONE
                noAvailableTextView.visibility = View.VISIBLE
            } else {
                cartRelativeLayout.visibility = View.VISIBLE
                noAvailableTextView.visibility = View.GONE
            }

            if (elem.isInCart()) {
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE

                countTextView.text = elem.quantityInCartString
            } else {
                // Outside the cart, the count is preset to one unit of the product rather than to
                // zero.
                countTextView.text = elem.unit.toDouble().toIntOrDouble
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
            }

            // This compares text forms. When the cart quantity equals one unit, delete takes the
            // place of minus, so the next tap removes the item instead of lowering it further.
            if (elem.quantityInCartString == elem.unit.toString()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }

            if (elem.hasSale) {
                // Relies on sale and its percent being non-null whenever hasSale is true;
                // otherwise the !! throws while binding.
                saleTextView.text = "${elem.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE

                oldTextView.text = String.format(itemView.resources.getString(R.string.amount_template), elem.price.amountStyle)
                oldRelativeLayout.visibility = View.VISIBLE

                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else {
                // Both branches set colours and visibility, so a recycled holder that last showed
                // a sale card does not keep red text or the old price.
                priceTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                measureTextView.setTextColor(itemView.context.resources.getColor(R.color.colorText))
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.INVISIBLE
            }

            // Star n turns yellow when rating is at least n. For example, a rating of 3 gives
            // stars 1 to 3 yellow and stars 4 and 5 gray.
            starImageView1.setColorFilter(itemView.context.resources.getColor(if(elem.rating >= 1) R.color.colorYellow else R.color.colorGray))
            starImageView2.setColorFilter(itemView.context.resources.getColor(if(elem.rating >= 2) R.color.colorYellow else R.color.colorGray))
            starImageView3.setColorFilter(itemView.context.resources.getColor(if(elem.rating >= 3) R.color.colorYellow else R.color.colorGray))
            starImageView4.setColorFilter(itemView.context.resources.getColor(if(elem.rating >= 4) R.color.colorYellow else R.color.colorGray))
            starImageView5.setColorFilter(itemView.context.resources.getColor(if(elem.rating >= 5) R.color.colorYellow else R.color.colorGray))

            // The listeners are reassigned on every bind, so they act on the product currently
            // shown and replace those from the holder's previous product.
            plusImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads the shown count back from the view and adds 1 with BigDecimal
                    // arithmetic. For example, "2" gives 3.0, and text that does not parse counts
                    // as 0, giving 1.0.
                    val result = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal.add(1.0.bigDecimal).toDouble()

                    cartLinearLayout.visibility = View.VISIBLE
                    cartImageView.visibility = View.INVISIBLE
                    countTextView.text = result.toIntOrDouble

                    // This is an exact double comparison. With unit 1, going from 0 to 1 shows
                    // delete, and going from 1 to 2 shows minus.
                    if (result == elem.unit.toDouble()) {
                        minusImageView.visibility = View.INVISIBLE
                        deleteImageView.visibility = View.VISIBLE
                    } else {
                        minusImageView.visibility = View.VISIBLE
                        deleteImageView.visibility = View.INVISIBLE
                    }

                    // Only the product is passed, not the new count, so the listener must track
                    // quantities on its own side.
                    onCartListener?.onCartAdd(elem)
                }
            })

            minusImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Same read-back as plus, minus 1. For example, "3" gives 2.0.
                    val result = (countTextView.text.toString().toDoubleOrNull() ?: 0.0).bigDecimal.subtract(1.0.bigDecimal).toDouble()

                    // At zero or below, the count text is left as it was and the plain cart button
                    // returns.
                    if (result > 0) {
                        cartLinearLayout.visibility = View.VISIBLE
                        cartImageView.visibility = View.INVISIBLE
                        countTextView.text = result.toIntOrDouble
                    } else {
                        cartLinearLayout.visibility = View.INVISIBLE
                        cartImageView.visibility = View.VISIBLE
                    }

                    if (result == elem.unit.toDouble()) {
                        minusImageView.visibility = View.INVISIBLE
                        deleteImageView.visibility = View.VISIBLE
                    } else {
                        minusImageView.visibility = View.VISIBLE
                        deleteImageView.visibility = View.INVISIBLE
                    }

                    // This is reported even when the count reaches zero, and onCartRemove is not
                    // called on that path.
                    onCartListener?.onCartRemoveQuantity(elem)
                }
            })

            cartImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // A first tap always sets the count to 1, whatever the product's unit, and
                    // leaves the minus and delete buttons as bind left them.
                    val result = 1.0.bigDecimal.toDouble().toIntOrDouble

                    cartLinearLayout.visibility = View.VISIBLE
                    cartImageView.visibility = View.INVISIBLE
                    countTextView.text = result

                    onCartListener?.onCartAdd(elem)
                }
            })

            // Delete hides the controls without touching the count text, then reports a full
            // removal rather than a one-step decrease.
            deleteImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    cartLinearLayout.visibility = View.INVISIBLE
                    cartImageView.visibility = View.VISIBLE

                    onCartListener?.onCartRemove(elem)
                }
            })
        }

        /**
         * Fades the cart controls in over 200 ms with a bouncing curve. fillAfter keeps the final
         * alpha, and the view is set to VISIBLE only once the animation ends.
         */
        fun showCartLinearLayout() {
            val alpha = AlphaAnimation(0f, 1f)
            alpha.interpolator = BounceInterpolator()
            alpha.duration = 200
            alpha.fillAfter = true
            alpha.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    cartLinearLayout.visibility = View.VISIBLE
                }
            })

            cartLinearLayout.startAnimation(alpha)
        }

        /**
         * Fades the cart button out over 200 ms, then sets it GONE. Unlike the INVISIBLE used in
         * bind, GONE frees its space in the layout.
         */
        fun hideCartImageView() {
            val alpha = AlphaAnimation(1f, 0f)
            alpha.interpolator = DecelerateInterpolator()
            alpha.duration = 200
            alpha.fillAfter = true
            alpha.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    cartImageView.visibility = View.GONE
                }
            })

            cartImageView.startAnimation(alpha)
        }
    }
}
