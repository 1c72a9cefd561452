/*
 * Shows a quantity stepper for one product, with a running total price and an add-to-cart control.
 * setup should run first: it stores the product and its unit, and shows one unit with its sale
 * price as the starting total. Each plus or minus tap rewrites the count text and then recomputes
 * the total from that text. The cart tap sends the same text, as a Double, to the listener.
 */
package uz.aladdin.ui.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product

class ProductCartView : RelativeLayout {
    lateinit var plusTextView: TextView
    lateinit var minusTextView: TextView
    lateinit var quantityTextView: TextView
    lateinit var totalAmountTextView: TextView
    lateinit var cartTextView: TextView
    var onCartActionListener: OnCartAddActionListener? = null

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
     * Every constructor calls this, so the child views exist before any lateinit field is read.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_product_cart, this)

        totalAmountTextView = findViewById(R.id.text_view_total_amount)
        quantityTextView = findViewById(R.id.text_view_count)
        cartTextView = findViewById(R.id.text_view_cart)
        plusTextView = findViewById(R.id.text_view_plus)
        minusTextView = findViewById(R.id.text_view_minus)


        plusTextView.setOnClickListener {
            // The count is read back from the text view, which is the only place the quantity is
            // kept. For example, with a unit of 0.5, a count of 1.5 becomes 2.0, cut to two
            // decimals with rounding down.
            val quantity = BigDecimal(quantityTextView.text.toString()).add(unit)
            quantityTextView.text =
                quantity.setScale(2, RoundingMode.DOWN).toDouble().toIntOrDouble
            calculateTotalAmount()
        }
        minusTextView.setOnClickListener {
            // For example, with a unit of 0.5 and a count of 0.5, the result is 0 and max returns
            // 0.5.
            val quantity = BigDecimal(quantityTextView.text.toString()).subtract(unit)
            // The quantity never drops below one unit
            quantityTextView.text =
                unit.max(quantity).toDouble().toIntOrDouble
            calculateTotalAmount()
        }
        cartTextView.setOnClickListener {
            val quantity = quantityTextView.text.toString().toDouble()
            onCartActionListener?.onAddCountToCart(quantity)
        }
    }

    /**
     * Stays at one until setup replaces it. Property initializers run before the constructor
     * bodies, so it is already set when initView attaches the click listeners.
     */
    var unit = BigDecimal(1.0)
    var product: Product? = null

    fun calculateTotalAmount() {
        // If no product is set, the total text is left unchanged.
        val product = this.product ?: return
        // Text that cannot be parsed counts as zero, so the total becomes zero.
        val quantity = quantityTextView.text.toString().toDoubleOrNull() ?: 0.0
        val price = product.priceWithSale.bigDecimal
        // total = price × (quantity ÷ unit), e.g. 26000 × (1.5 ÷ 0.5) = 78000. It is then cut to a
        // whole number.
        val totalAmount =
            price.multiply(BigDecimal(quantity).divide(product.unit, RoundingMode.HALF_EVEN))
        totalAmountTextView.text =
            String.format(context.getString(R.string.amount_template), totalAmount.setScale(2, RoundingMode.DOWN).toLong().amountStyle)
    }

    /**
     * Starts the count at one unit and shows its price, with any sale, as the first total.
     */
    fun setup(product: Product) {
        this.product = product
        this.unit = product.unit
        this.quantityTextView.text =
            unit.toDouble().toIntOrDouble
        this.totalAmountTextView.text =
            String.format(context.getString(R.string.amount_template), product.priceWithSale.toLong().amountStyle)
    }

    interface OnCartAddActionListener {
        fun onAddCountToCart(count: Double)
    }

}
