/*
 * Gives Moxy the BuyBonusView$$State instance that serves as the presenter's viewState.
 */
package uz.aladdin.ui.buy.bonus

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyBonusPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BuyBonusView$$State`()
}
