/*
 * Serializable price range whose bounds default to 0 and 100000.
 */
package uz.aladdin.models.filter

import java.io.Serializable

class FilterPrices : Serializable {
    val min: Long = 0
    val max: Long = 100000
}
