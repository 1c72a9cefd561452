/*
 * A product bar that switches between an expanded layout (productLinearLayout) and a collapsed
 * cart icon with a count badge, and can open a minus/plus counter for changing the quantity. setup
 * fills it from a Product. hideAnimation and showAnimation switch between the two states with a
 * circular reveal while the price block slides and fades, guarded by status and isAnimating.
 * Tapping the cart icon opens the counter, and each change restarts a 1.5 s timer. When the timer
 * runs out, the counter closes and the difference between the shown count and
 * product.quantityInCart goes to onCartActionListener. setup must run before any tap or timer,
 * since they read product with !!.
 */
package uz.aladdin.ui.product.detail.views

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewAnimationUtils
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import java.math.BigDecimal

import kotlin.math.max
import kotlin.math.min

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product
import uz.simple.base.extensions.dp

class ProductBottomCartView : RelativeLayout {
    var product: Product? = null
    var unit = BigDecimal(1.0)

    /**
     * True while productLinearLayout is expanded, false while collapsed to the cart icon. It
     * starts true, and setup turns it false for products already in the cart.
     */
    private var status: Boolean = true

    lateinit var actionRelativeLayout: RelativeLayout
    lateinit var productLinearLayout: LinearLayout
    lateinit var priceLinearLayout: LinearLayout
    lateinit var actionLinearLayout: LinearLayout
    lateinit var cartImageView: ImageView
    lateinit var littleCountTextView: TextView
    lateinit var countTextView: TextView
    lateinit var cartPlusImageView: ImageView
    lateinit var minusImageView: ImageView
    lateinit var productImageView: ImageView
    lateinit var oldPriceTextView: TextView
    lateinit var priceTextView: TextView
    lateinit var measureTextView: TextView

    /**
     * Wall-clock time of the latest counter change. A pending timer check acts only if no newer
     * change has moved this forward.
     */
    private var startTime: Long = 0
    /**
     * Milliseconds used by the reveal and the price slide/fade. The counter slides use their own
     * 150 ms.
     */
    private val duration = 200L

    /**
     * Set for the length of every reveal and counter slide. hideAnimation and showAnimation return
     * early while it is set, so a second animation cannot start on top of a running one.
     */
    var isAnimating = false

    /**
     * Receives quantity differences, not totals, when the counter closes.
     */
    var onCartActionListener: OnCartActionListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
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
     * Each constructor calls this once, and it must run before any field is read. That is because
     * the inflated children are bound into the lateinit fields here.
     */
    fun initView() {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.view_add_button, this)

        actionRelativeLayout = view.findViewById(R.id.relative_layout_old_price)
        productLinearLayout = view.findViewById(R.id.linear_layout_1)
        priceLinearLayout = view.findViewById(R.id.linear_layout_2)
        actionLinearLayout = view.findViewById(R.id.linear_layout_action)
        cartImageView = view.findViewById(R.id.image_view_cart)
        littleCountTextView = view.findViewById(R.id.text_view_count)
        countTextView = view.findViewById(R.id.text_view_counter)
        cartPlusImageView = view.findViewById(R.id.image_view_cart_plus)
        minusImageView = view.findViewById(R.id.image_view_minus)
        productImageView = view.findViewById(R.id.image_view_product)
        oldPriceTextView = view.findViewById(R.id.text_view_price_old)
        priceTextView = view.findViewById(R.id.text_view_price)
        measureTextView = view.findViewById(R.id.text_view_measure)

        cartImageView.setOnClickListener {
            cartImageView.visibility = INVISIBLE
            littleCountTextView.visibility = INVISIBLE

            // Show counter
            showActions()
        }

        // Reads the current count back from countTextView, so that text must always parse as a
        // number. setup puts quantityInCartString there first.
        minusImageView.setOnClickListener {
            val old = countTextView.text.toString().toDouble()

            // Clamped at zero. With unit 0.5 and old 0.3 the result is 0.0, not -0.2. Decimal
            // steps keep 0.3 - 0.1 at 0.2.
            val quantity = max(0.0, old.toBigDecimal().subtract(product!!.unit).toDouble())

            countTextView.text = quantity.toIntOrDouble.toString()
            littleCountTextView.text = quantity.toIntOrDouble.toString()

            if (quantity == 0.0) {
                littleCountTextView.visibility = INVISIBLE
            }

            // A tap at zero leaves the count at zero and does not restart the timer, so the
            // counter still closes on schedule.
            if (old != 0.0) {
                updateActionTimer()
            }
        }

        cartPlusImageView.setOnClickListener {
            val old = countTextView.text.toString().toDouble()

            // Capped at 10. With unit 0.5 and old 9.8 the result is 10.0. Decimal steps keep
            // 0.1 + 0.2 at 0.3.
            val quantity = min(10.0, old.toBigDecimal().add(product!!.unit).toDouble())

            countTextView.text = quantity.toIntOrDouble.toString()
            littleCountTextView.text = quantity.toIntOrDouble.toString()

            // Plus never lowers the count, so this holds only if a product's unit is zero or
            // negative with the count already at zero.
            if (quantity == 0.0) {
                littleCountTextView.visibility = INVISIBLE
            }

            // Any plus tap, from zero too, gives the counter its full open time again.
            updateActionTimer()
        }

        productLinearLayout.setOnClickListener {
            hideAnimation()
        }

        // Hidden until setup decides from product.available whether the bar shows.
        visibility = INVISIBLE
    }

    fun setup(product: Product) {
        this.product = product

        countTextView.text = product.quantityInCartString
        littleCountTextView.text = product.quantityInCartString

        // On sale, the base price is shown in oldPriceTextView and the price turns red. Otherwise
        // actionRelativeLayout is removed from layout.
        if (product.hasSale) {
            val amountTemplate = resources.getString(R.string.amount_template)

            val text =
                String.format(amountTemplate, product.price.amountStyle)

            oldPriceTextView.text = text

            priceTextView.setTextColor(
                resources.getColor(R.color.colorRed)
            )

            measureTextView.setTextColor(
                resources.getColor(R.color.colorRed)
            )
        } else {
            priceTextView.setTextColor(
                resources.getColor(R.color.colorText)
            )

            measureTextView.setTextColor(
                resources.getColor(R.color.colorText)
            )

            actionRelativeLayout.visibility = GONE
        }

        val amountTemplate = resources.getString(R.string.amount_template)

        val text =
            String.format(amountTemplate, product.priceWithSale.amountStyle)

        // The shown price is always priceWithSale, with or without a sale.
        priceTextView.text = text

        measureTextView.text = product.measureName

        Glide.with(context).load(product.resizePhoto).into(productImageView)

        // Products already in the cart start collapsed: the cart icon and count badge show in
        // place of productLinearLayout.
        if (product.quantityInCart > 0) {
            productLinearLayout.visibility = INVISIBLE
            cartImageView.visibility = VISIBLE
            littleCountTextView.visibility = VISIBLE
            status = false
        }

        // A product that is not available keeps the bar hidden.
        visibility = if (product.available == false) GONE else VISIBLE
    }

    fun hideAnimation() {
        if (product == null || isAnimating) {
            return
        }

        // Uses quantityInCart from the Product, not the counter text. A count changed on screen
        // but not yet reported by the timer does not count here.
        val orderQuantity = product!!.quantityInCart

        // status is true while productLinearLayout is expanded. The view collapses only when
        // nothing is in the cart.
        if (status && orderQuantity == 0.0) {
            status = false
            isAnimating = true
            hideText()
            hideProductLinearLayout()
        }
    }

    fun hideProductLinearLayout() {
        // The circle is centred 18 dp right of and below the cart icon's left and top edges, using
        // its current x and y inside this layout.
        val x = cartImageView.x.toInt() + 18.dp
        val y = cartImageView.y.toInt() + 18.dp

        // The diagonal of productLinearLayout, used as the starting radius. A circle this large
        // covers the whole layout from any centre inside it, e.g. 300 × 56 px gives about 305 px.
        val diameter = Math.hypot(
            productLinearLayout.width.toDouble(),
            productLinearLayout.height.toDouble()
        ).toInt()
        // The circle shrinks from the full diagonal down to 18 dp over duration ms. The view must
        // already be laid out, or width and height are 0.
        val animator = ViewAnimationUtils.createCircularReveal(
            productLinearLayout,
            x,
            y,
            diameter.toFloat(),
            18.dp.toFloat()
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Without this, the final 18 dp circle of productLinearLayout would stay drawn.
                productLinearLayout.visibility = INVISIBLE

                // The cart icon appears only after the circle has shrunk, so the two are not drawn
                // over each other.
                showCartImageView()

                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        animator.duration = duration
        animator.start()
    }

    fun showCartImageView() {
        cartImageView.visibility = VISIBLE
    }

    private fun hideText() {
        // false lets each child keep its own interpolator. The slide and the fade both run over
        // the same 200 ms, together.
        val set = AnimationSet(false)

        // Moves priceLinearLayout 300 dp to the right while it fades from opaque to transparent.
        val animation = TranslateAnimation(
            0.0f,
            300.dp.toFloat(),
            0.0f,
            0.0f
        )
        animation.duration = duration
        set.addAnimation(animation)

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = duration
        set.addAnimation(alphaAnimation)

        set.duration = duration
        // View animations do not move the view itself. fillAfter keeps priceLinearLayout shifted
        // and transparent after the set ends.
        set.fillAfter = true

        priceLinearLayout.startAnimation(set)
    }

    fun showAnimation() {
        // Also refuses while the counter is open, so the expanded layout does not come back over
        // the minus/plus controls.
        if (product == null || isAnimating || actionLinearLayout.visibility == VISIBLE) {
            return
        }

        val orderQuantity = product!!.quantityInCart

        // Expands only from the collapsed state and only while the product has nothing in the
        // cart.
        if (!status && orderQuantity == 0.0) {
            status = true
            isAnimating = true
            showText()
            // Hides the cart icon and badge before the reveal, so only the growing circle shows at
            // that spot.
            hideCartImageView()
            showProductLinearLayout()
        }
    }

    fun showProductLinearLayout() {
        val x = cartImageView.x.toInt() + 18.dp
        val y = cartImageView.y.toInt() + 18.dp

        val diameter = Math.hypot(
            productLinearLayout.width.toDouble(),
            productLinearLayout.height.toDouble()
        ).toInt()

        // Made visible before the reveal starts, because a reveal on an invisible view would draw
        // nothing.
        productLinearLayout.visibility = VISIBLE

        val animator = ViewAnimationUtils.createCircularReveal(
            productLinearLayout,
            x,
            y,
            18.dp.toFloat(),
            diameter.toFloat()
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        animator.duration = duration
        animator.start()
    }

    fun hideCartImageView() {
        cartImageView.visibility = INVISIBLE
        littleCountTextView.visibility = INVISIBLE
    }

    private fun showText() {
        val set = AnimationSet(false)

        // The reverse of hideText: slides priceLinearLayout back from 300 dp while fading it in.
        // fillAfter keeps it at its resting place afterwards.
        val animation = TranslateAnimation(
            300.dp.toFloat(),
            0.0f,
            0.0f,
            0.0f
        )
        animation.duration = duration
        set.addAnimation(animation)

        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = duration
        set.addAnimation(alphaAnimation)

        set.duration = duration
        set.fillAfter = true

        priceLinearLayout.startAnimation(set)
    }

    fun showActions() {
        // Blocks hideAnimation and showAnimation during the 150 ms slide. The delayed post below
        // clears it after the same 150 ms.
        isAnimating = true

        actionLinearLayout.visibility = VISIBLE

        // The minus button slides in from 100 dp and the count from 50 dp, so the two arrive at
        // different speeds but finish together.
        val transition = TranslateAnimation(
            100.dp.toFloat(),
            0.0f,
            0.0f,
            0.0f
        )

        transition.duration = 150
        transition.interpolator = DecelerateInterpolator()

        minusImageView.startAnimation(transition)

        val countTransition = TranslateAnimation(
            50.dp.toFloat(),
            0.0f,
            0.0f,
            0.0f
        )

        countTransition.duration = 150
        countTransition.interpolator = DecelerateInterpolator()

        countTextView.startAnimation(countTransition)

        // Opening the counter starts the first 1.5 s timer, so it closes by itself if nothing is
        // tapped.
        updateActionTimer()

        Handler(Looper.getMainLooper()).postDelayed({
            isAnimating = false
        }, 150)
    }

    fun hideActions() {
        isAnimating = true

        val transition = TranslateAnimation(
            0.0f,
            100.dp.toFloat(),
            0.0f,
            0.0f
        )

        transition.duration = 150
        transition.interpolator = DecelerateInterpolator()

        // This slide has no fillAfter, so the minus button snaps back to its place.
        // actionLinearLayout becomes invisible at the same 150 ms mark.
        minusImageView.startAnimation(transition)

        val countTransition = TranslateAnimation(
            0.0f,
            50.dp.toFloat(),
            0.0f,
            0.0f
        )

        countTransition.duration = 150
        countTransition.interpolator = DecelerateInterpolator()
        // Keeps countTextView shifted 50 dp after the slide. The next showActions starts a new
        // slide from 50 dp to 0, which replaces it.
        countTransition.fillAfter = true
        countTransition.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                cartImageView.visibility = VISIBLE

                // The badge comes back only for a positive count. Text that does not parse counts
                // as 0 and keeps the badge hidden.
                if ((littleCountTextView.text.toString().toDoubleOrNull()
                        ?: 0.0) > 0
                ) {
                    littleCountTextView.visibility = VISIBLE
                }

                actionLinearLayout.visibility = INVISIBLE

                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

        countTextView.startAnimation(countTransition)
    }

    /**
     * Each call records a new start time and posts its own check for 1500 ms later.
     */
    fun updateActionTimer() {
        startTime = System.currentTimeMillis()

        Handler(Looper.getMainLooper()).postDelayed({
            // Only the check from the latest change passes. For taps at 0 ms and 1000 ms, the
            // check at 1500 ms sees 500 ms and does nothing. The check at 2500 ms sees 1500 ms,
            // which is over 1450, so it closes the counter.
            if (System.currentTimeMillis() - startTime > 1450) {
                hideActions()

                val orderQuantity = product!!.quantityInCart
                val quantity = countTextView.text.toString().toDoubleOrNull() ?: 0.0
                // The shown count is compared with quantityInCart. For example, 3.5 against 2.0
                // reports onAddToCart(1.5), and 1.0 against 2.0 reports
                // onRemoveQuantityFromCart(1.0). Equal values report nothing, and a count of 0
                // always reports onRemoveFromCart. BigDecimal keeps the subtraction from adding
                // binary fractions.
                when {
                    quantity == 0.0 -> {
                        onCartActionListener?.onRemoveFromCart()
                    }
                    quantity > orderQuantity -> {
                        onCartActionListener?.onAddToCart(quantity.toBigDecimal().subtract(orderQuantity.toBigDecimal()).toDouble())
                    }
                    quantity < orderQuantity -> {
                        onCartActionListener?.onRemoveQuantityFromCart(orderQuantity.toBigDecimal().subtract(quantity.toBigDecimal()).toDouble())
                    }
                }
            }
        }, 1500)
    }

    /**
     * Called from updateActionTimer when the counter closes. Add and partial-remove calls carry
     * the change, not the new total.
     */
    interface OnCartActionListener {
        fun onAddToCart(quantity: Double)
        fun onRemoveQuantityFromCart(quantity: Double)
        fun onRemoveFromCart()
    }
}
