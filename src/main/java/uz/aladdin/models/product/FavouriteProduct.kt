/*
 * Serializable wrapper around a single, replaceable Product reference.
 */
package uz.aladdin.models.product

import java.io.Serializable

class FavouriteProduct(
    var product: Product
) : Serializable
