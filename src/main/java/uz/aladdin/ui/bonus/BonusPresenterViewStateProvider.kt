/*
 * Supplies Moxy with BonusPresenter's view state, building a new BonusView$$State on every call.
 */
package uz.aladdin.ui.bonus

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BonusPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BonusView$$State`()
    }
}
