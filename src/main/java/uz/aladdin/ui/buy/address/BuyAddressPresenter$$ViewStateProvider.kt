/*
 * Gives Moxy a new BuyAddressView$$State whenever BuyAddressPresenter needs a view state holder.
 */
package uz.aladdin.ui.buy.address

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyAddressView$$State`()
    }
}
