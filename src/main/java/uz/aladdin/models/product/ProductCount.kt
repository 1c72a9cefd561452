/*
 * Pairs a Product with a BigDecimal quantity, so amounts may be fractional.
 */
package uz.aladdin.models.product

import java.io.Serializable
import java.math.BigDecimal

class ProductCount(
    var product: Product,
    var quantity: BigDecimal
) : Serializable
