/*
 * Supplies the view state for SearchListPresenter, creating a new SearchListView$$State on each
 * call.
 */
package uz.aladdin.ui.product.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SearchListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SearchListView$$State`()
}
