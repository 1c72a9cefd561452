/*
 * Gives Moxy the generated BuyConfirmView$$State as the view state for BuyConfirmPresenter.
 */
package uz.aladdin.ui.buy.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name
open class `BuyConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyConfirmView$$State`()
    }
}
