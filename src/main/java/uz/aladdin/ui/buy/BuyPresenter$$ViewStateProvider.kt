/*
 * Supplies Moxy with a fresh BuyView$$State whenever BuyPresenter's view state is needed.
 */
package uz.aladdin.ui.buy

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BuyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyView$$State`()
    }

}
