/*
 * Callbacks for cart changes on a product, where quantity is optional and defaults to null.
 */
package uz.aladdin.util.listeners

import uz.aladdin.models.product.Product

interface OnCartListener {
    fun onCartAdd(product: Product, quantity: Double? = null)
    fun onCartRemoveQuantity(product: Product, quantity: Double? = null)
    fun onCartRemove(product: Product)
}
