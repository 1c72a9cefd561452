/*
 * Shows one product in an inflated layout: name, sale price, image, an optional sale badge with
 * the old price, and a cart counter with plus, minus, delete and cart buttons. Every constructor
 * calls initView to bind the child views. setup must run next; it stores the product and wires the
 * click handlers. updateCart reads that stored product, so calling it before setup throws, because
 * the lateinit property is still unset. The handlers read the current count back from
 * countTextView, change the visibility and text locally, and then report the change through
 * onCartListener.
 */
package uz.aladdin.ui.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product
import uz.aladdin.util.listeners.OnCartListener

class ProductOfDayView : RelativeLayout {

    /**
     * When this is null, clicks still update the counter on screen but nothing is reported.
     */
    var onCartListener: OnCartListener? = null

    /**
     * Assigned only in setup, and read by updateCart and by every click handler.
     */
    lateinit var product: Product
    lateinit var nameTextView: TextView
    lateinit var priceTextView: TextView
    lateinit var oldTextView: TextView
    lateinit var imageView: ImageView

    lateinit var countTextView: TextView
    lateinit var cartImageView: ImageView

    lateinit var plusImageView: ImageView
    lateinit var minusImageView: ImageView
    lateinit var deleteImageView: ImageView

    lateinit var cartLinearLayout: LinearLayout
    lateinit var saleTextView: TextView
    lateinit var oldRelativeLayout: RelativeLayout

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Inflates the layout with this view as its parent, so findViewById on this view finds the
     * children. It assigns every view field, but not product.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_product_of_day, this)
        nameTextView = findViewById(R.id.text_view_name_product_of_day)
        priceTextView = findViewById(R.id.text_view_price_product_of_day)
        imageView = findViewById(R.id.image_view_product_of_day)
        cartLinearLayout = findViewById(R.id.linear_layout_cart_product_of_day)
        cartImageView = findViewById(R.id.image_view_cart_product_of_day)
        plusImageView = findViewById(R.id.image_view_plus_product_of_day)
        minusImageView = findViewById(R.id.image_view_minus_product_of_day)
        deleteImageView = findViewById(R.id.image_view_delete_product_of_day)
        countTextView = findViewById(R.id.text_view_count_product_of_day)
        saleTextView = findViewById(R.id.text_view_sale_product_of_day)
        oldRelativeLayout = findViewById(R.id.relative_layout_old_product_of_day)
        oldTextView = findViewById(R.id.text_view_old_price_product_of_day)
    }

    /**
     * Brings the counter in line with the product's cart state. If the product is in the cart, the
     * counter shows quantityInCartString. Otherwise the counter is hidden behind the cart icon and
     * its text is set to one unit, so a later plus click counts up from one unit.
     */
    fun updateCart() {
        if (product.isInCart()) {
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = product.quantityInCartString
        } else {
            countTextView.text = product.unit.toIntOrDouble
            cartLinearLayout.visibility = View.INVISIBLE
            cartImageView.visibility = View.VISIBLE
        }
        // When the quantity equals a single unit, the delete button replaces the minus button. The
        // next decrement then removes the item instead of lowering the count.
        if (product.quantityInCartString == product.unit.toString()) {
            minusImageView.visibility = View.INVISIBLE
            deleteImageView.visibility = View.VISIBLE
        } else {
            minusImageView.visibility = View.VISIBLE
            deleteImageView.visibility = View.INVISIBLE
        }
    }

    fun setup(product: Product) {
        this.product = product
        nameTextView.text = product.normalName
        priceTextView.text =
            String.format(resources.getString(R.string.amount_template), product.priceWithSale.amountStyle)
        Glide.with(context).load(product.resizePhoto).into(imageView)

        // Relies on sale and its percent being non-null whenever hasSale is true; otherwise the !!
        // throws a NullPointerException.
        if (product.hasSale) {
            val percent: Double = product.sale!!.percent!!
            saleTextView.text = percent.toIntOrDouble + "%"
            saleTextView.visibility = View.VISIBLE
            oldTextView.text = String.format(resources.getString(R.string.amount_template), product.price.amountStyle)
            oldRelativeLayout.visibility = View.VISIBLE
        } else {
            saleTextView.visibility = View.INVISIBLE
            oldRelativeLayout.visibility = View.INVISIBLE
        }

        plusImageView.setOnClickListener {
            // The displayed text is the only count state the handlers have. Text that cannot be
            // parsed counts as 0.
            val count = countTextView.text.toString().toDoubleOrNull() ?: 0.0
            // BigDecimal keeps fractional units exact, for example 2.5 plus 1 gives 3.5.
            val plusOne = count.bigDecimal.plus(1.0.bigDecimal)
            val text = plusOne.toDouble()
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = text.toIntOrDouble
            // For example, with unit 1.0, a plus click from 0 gives 1.0, so delete is shown in
            // place of minus.
            if (text == product.unit.toDouble()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }
            onCartListener?.onCartAdd(product)
        }
        minusImageView.setOnClickListener {
            val count = countTextView.text.toString().toDoubleOrNull() ?: 0.0
            val result = count.bigDecimal.minus(1.0.bigDecimal)
            val text = result.toDouble()
            // At zero or below, the counter is hidden and its text keeps the previous value. For
            // example, a minus click from 1 leaves "1" showing under the hidden counter.
            if (text > 0) {
                cartLinearLayout.visibility = View.VISIBLE
                cartImageView.visibility = View.INVISIBLE
                countTextView.text = text.toIntOrDouble
            } else {
                cartLinearLayout.visibility = View.INVISIBLE
                cartImageView.visibility = View.VISIBLE
            }
            if (text == product.unit.toDouble()) {
                minusImageView.visibility = View.INVISIBLE
                deleteImageView.visibility = View.VISIBLE
            } else {
                minusImageView.visibility = View.VISIBLE
                deleteImageView.visibility = View.INVISIBLE
            }
            onCartListener?.onCartRemoveQuantity(product)
        }
        // Starts the counter at 1 whatever the product's unit is, and does not change the minus
        // and delete buttons.
        cartImageView.setOnClickListener {
            val plusOne = 1.0.bigDecimal
            val text = plusOne.toDouble().toIntOrDouble
            cartLinearLayout.visibility = View.VISIBLE
            cartImageView.visibility = View.INVISIBLE
            countTextView.text = text
            onCartListener?.onCartAdd(product)
        }
        // Hides the counter without resetting its text, then asks the listener to remove the
        // product completely.
        deleteImageView.setOnClickListener {
            cartLinearLayout.visibility = View.INVISIBLE
            cartImageView.visibility = View.VISIBLE
            onCartListener?.onCartRemove(product)
        }
    }

}
