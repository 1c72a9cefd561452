/*
 * Sends a product's id to the cart service. It turns the callback's loading, error and success
 * events into calls on viewState, which passes them on to the attached activity.
 */
package uz.aladdin.ui.favourite

import moxy.InjectViewState
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.product.Product
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class FavouriteListPresenter : BasePresenter<FavouriteListView>() {

    fun addToCart(product: Product) {
        CartRestService.addToCart(product.id, callback = object : BaseCallback<CartAddResponse>() {

            override fun onLoading() {
                viewState.onAddToCartLoading()
            }

            override fun onError(throwable: Throwable) {
                viewState.onAddToCartError(throwable)
            }

            // The response body is not read; only the fact of success reaches the view.
            override fun onSuccess(elem: CartAddResponse) {
                viewState.onAddToCartSuccess()
            }
        })
    }
}
