/*
 * Formats a Long as amount text.
 */
package uz.aladdin.extensions

import kotlin.math.min

// Groups the digits in threes separated by spaces.
val Long.amountStyle: String
    get() {
        var result = ""
        // Reversing first lets the groups be cut from the right: 1234567 becomes "7654321", is cut
        // into "765 432 1", and reads "1 234 567" once reversed back.
        val data = toString().reversed()
        var i = 0
        while (i < data.length) {
            val toIndex = min(i + 3, data.length)
            result += if (result.isEmpty()) {
                data.substring(startIndex = i, endIndex = toIndex)
            } else {
                " " + data.substring(startIndex = i, endIndex = toIndex)
            }
            i += 3
        }
        return result.reversed()
    }
