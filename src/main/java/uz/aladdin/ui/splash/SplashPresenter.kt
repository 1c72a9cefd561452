/*
 * Fetches the data the splash screen waits for and reports each request's stage to SplashView
 * through viewState. getCategoryList runs first. The view calls getCartProductList only after the
 * category step succeeds and the user is logged in. Each REST callback maps onLoading, onError and
 * onSuccess to the matching view method, and the cart response body is not read.
 */
package uz.aladdin.ui.splash

import moxy.InjectViewState
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.product.Category
import uz.aladdin.models.setCategoryList
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.aladdin.rest.services.CategoryRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class SplashPresenter:BasePresenter<SplashView>() {

    fun getCategoryList(){
        CategoryRestService.getCategoryList(object : BaseCallback<Category.ListModel>(){
            override fun onLoading() {
                viewState.onLoadingCategoryList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorCategoryList()
            }

            override fun onSuccess(elem: Category.ListModel) {
                (elem.data ?: emptyList()).setCategoryList()
                viewState.onSuccessCategoryList()
            }
        })
    }

    fun getCartProductList() {
        CartRestService.getCartProductList(object : BaseCallback<CartProduct.ListResponse>(){
            override fun onLoading() {
                viewState.onLoadingCartList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorCartList()
            }

            override fun onSuccess(elem: CartProduct.ListResponse) {
                viewState.onSuccessCartList()
            }
        })
    }
}
