/*
 * Supplies Moxy with a fresh ProductListView$$State that holds commands for ProductListPresenter's
 * view.
 */
package uz.aladdin.ui.product.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProductListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProductListView$$State`()

}
