/*
 * Renders a product's sale block: a countdown to the sale end, the available quantity and the
 * discount percent. Every constructor calls initView, which inflates the layout into this view and
 * caches its text views in the lateinit fields. setup must come after that, because it only writes
 * into those cached views.
 */
package uz.aladdin.ui.product.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import uz.aladdin.R
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product

class SaleView : RelativeLayout {
    /**
     * Each of these is assigned only in initView, so reading one before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var procentTextView: TextView
    lateinit var dayTextView: TextView
    lateinit var hoursTextView: TextView
    lateinit var minuteTextView: TextView
    lateinit var quantityTextView: TextView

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

    fun initView() {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_sale, this)

        procentTextView = findViewById(R.id.text_view_procent)
        dayTextView = findViewById(R.id.text_view_day)
        hoursTextView = findViewById(R.id.text_view_hours)
        minuteTextView = findViewById(R.id.text_view_minute)
        quantityTextView = findViewById(R.id.text_view_quantity)
    }

    fun setup(sale: Product.Sale, product: Product) {
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale("RU"))
        // activeTo is read as dd.MM.yyyy HH:mm:ss in the device's default time zone; a missing or
        // other date gives null and leaves the countdown as it is.
        formatter.parse(sale.activeTo ?: "", ParsePosition(0))?.let {
            // Remaining time until the sale ends, split into days, hours and minutes
            val milliseconds = maxOf(it.time - System.currentTimeMillis(), 0L)
            // Example: 90,061,000 ms left gives 1 day (86,400,000), then 1 hour (3,600,000), then
            // 1 minute (60,000), with 1,000 ms left over. An end time already passed is clamped to
            // 0, so the view shows 0, 0 and 0.
            val day = milliseconds / (24 * 60 * 60 * 1000)
            var restTime = milliseconds % (24 * 60 * 60 * 1000)
            val hours = restTime / (60 * 60 * 1000)
            restTime %= (60 * 60 * 1000)
            val minutes = restTime / (60 * 1000)
            restTime %= (60 * 1000)

            dayTextView.text = day.toString()
            hoursTextView.text = hours.toString()
            minuteTextView.text = minutes.toString()
        }

        quantityTextView.text = product.availableQuantity.toIntOrDouble
        // A null percent is shown as "0%".
        procentTextView.text = "${sale.percent?.toIntOrDouble ?: "0"}%"

    }

}
