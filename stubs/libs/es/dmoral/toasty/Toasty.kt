// Stand-in for the Toasty library (es.dmoral.toasty), which no registry serves: only the members
// this app calls (extensions/ToastyKt.kt and App).
package es.dmoral.toasty

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * Builds coloured toasts. Each returns a real Toast made by Toast.makeText, so it carries the
 * message as its text, with a coloured view in the font and size set through Config. The caller
 * shows it.
 */
object Toasty {

    private var toastTypeface: Typeface? = null
    private var toastTextSizeSp = 16

    fun warning(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.parseColor("#FFA900"), android.R.drawable.ic_dialog_alert)

    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.parseColor("#D50000"), android.R.drawable.ic_delete)

    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.parseColor("#388E3C"), android.R.drawable.checkbox_on_background)

    @Suppress("DEPRECATION")
    private fun make(context: Context, message: CharSequence, duration: Int, withIcon: Boolean, color: Int, icon: Int): Toast {
        val toast = Toast.makeText(context, message, duration)
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val textView = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, toastTextSizeSp.toFloat())
            toastTypeface?.let { setTypeface(it) }
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            if (withIcon) setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = 24 * density
            }
        }
        toast.view = textView
        return toast
    }

    /**
     * Settings for every toast made after apply(). getInstance() starts from the defaults.
     */
    class Config private constructor() {

        private var typeface: Typeface? = null
        private var textSizeSp = 16

        companion object {
            fun getInstance() = Config()
        }

        fun setToastTypeface(typeface: Typeface): Config {
            this.typeface = typeface
            return this
        }

        fun setTextSize(sizeInSp: Int): Config {
            textSizeSp = sizeInSp
            return this
        }

        fun apply() {
            toastTypeface = typeface
            toastTextSizeSp = textSizeSp
        }
    }
}
