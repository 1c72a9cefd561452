/*
 * Gives Moxy a new FilterView$$State whenever the presenter needs a view state for FilterView.
 */
package uz.aladdin.ui.product.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FilterView$$State`()
    }
}
