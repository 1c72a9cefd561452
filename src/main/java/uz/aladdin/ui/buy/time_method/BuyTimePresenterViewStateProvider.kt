/*
 * Gives Moxy a `BuyTimeView$$State` as the view state behind BuyTimePresenter's viewState.
 */
package uz.aladdin.ui.buy.time_method

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyTimePresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyTimeView$$State`()
    }
}
