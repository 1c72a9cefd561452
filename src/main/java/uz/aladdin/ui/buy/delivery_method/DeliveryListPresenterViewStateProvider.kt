package uz.aladdin.ui.buy.delivery_method

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its class name
class `DeliveryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each presenter gets its own state object, which records view calls.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `DeliveryListView$$State`()
}
