/*
 * Supplies Moxy with BrandListPresenter's view state, building a new BrandListView$$State on every
 * call.
 */
package uz.aladdin.ui.brand

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BrandListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BrandListView$$State`()
    }
}
