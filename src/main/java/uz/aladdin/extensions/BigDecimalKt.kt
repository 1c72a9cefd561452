/*
 * Formats a BigDecimal rounded up to two decimals, as a whole number when it has no fraction.
 */
package uz.aladdin.extensions

import java.math.BigDecimal
import java.math.RoundingMode

val BigDecimal.toIntOrDouble: String
    get() {
        val value = setScale(2, RoundingMode.CEILING).toDouble()
        return if (value == value.toInt() * 1.0) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }
