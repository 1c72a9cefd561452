/*
 * Callbacks fired when a product is added to or removed from favourites.
 */
package uz.aladdin.util.listeners

import uz.aladdin.models.product.Product

interface OnFavouriteListener {
    fun onFavouriteAdd(product: Product)
    fun onFavouriteRemove(product: Product)
}
