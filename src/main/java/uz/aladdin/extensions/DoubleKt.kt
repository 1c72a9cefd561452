/*
 * Turns Double values into pixel sizes and display text. The amount and rounding helpers go
 * through BigDecimal.valueOf, so they work on the number's decimal text.
 */
package uz.aladdin.extensions

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Multiplies the full screen width by this fraction, so 0.5 on a 1080-pixel screen gives 540.
 */
val Double.widthProcent: Int
    get() = (Resources.getSystem().displayMetrics.widthPixels * this).roundToInt()

val Double.amountStyle: String
    get() {
        val big = toLong()
        val bigStyle = big.amountStyle
        // The fraction's digits are those of the Double's decimal text, so 12.3 gives ".3" and
        // 12.05 gives ".05".
        val little = BigDecimal.valueOf(this).subtract(BigDecimal.valueOf(big)).stripTrailingZeros()
        return bigStyle + if (little.signum() == 0) "" else "." + little.toPlainString().substringAfter('.')
    }

val Double.toIntOrDouble: String
    get() {
        // CEILING rounds toward positive infinity, so 1.001 becomes "1.01" and 3.0 becomes "3".
        val value = BigDecimal.valueOf(this).setScale(2, RoundingMode.CEILING).toDouble()
        return if (value == value.toInt() * 1.0) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }

val Double.bigDecimal: BigDecimal
    get() {
        // The BigDecimal(double) constructor keeps the exact binary value, so 0.1 gives
        // 0.1000000000000000055…, unlike valueOf.
        return BigDecimal(this)
    }
