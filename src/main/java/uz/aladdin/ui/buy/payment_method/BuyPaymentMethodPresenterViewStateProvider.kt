/*
 * Gives Moxy the BuyPaymentMethodView$$State instance that the presenter uses as its viewState.
 */
package uz.aladdin.ui.buy.payment_method

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyPaymentMethodPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyPaymentMethodView$$State`()
    }
}
