package uz.aladdin.ui.recipe.recipe_products

import moxy.InjectViewState

import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.product.ProductCount
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RecipeProductListPresenter : BasePresenter<RecipeProductListView>() {

    var productList: MutableList<ProductCount> = mutableListOf()

    /**
     * Sends items one at a time in list order. Each request starts only after the previous one
     * succeeds. Loading is shown only at index 0. An empty list shows loading, then success at
     * once.
     */
    fun addToCart(index: Int = 0) {
        if (index == 0) {
            viewState.onAddToCartLoading()
        }
        if (index == productList.size) {
            viewState.onAddToCartSuccess()
        } else {
            addToCartProduct(index)
        }
    }

    private fun addToCartProduct(index: Int) {
        val count = productList[index]
        CartRestService.addToCart(count.product.id, count.quantity, object :
            BaseCallback<CartAddResponse>() {
            override fun onLoading() {}

            // A failed item stops the sending and is reported; success follows only the last item.
            override fun onError(throwable: Throwable) {
                viewState.onAddToCartError()
            }

            override fun onSuccess(elem: CartAddResponse) {
                addToCart(index + 1)
            }
        })
    }
}
