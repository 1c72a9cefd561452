/*
 * Hands Moxy a new ProductView$$State instance on every call to getViewState for ProductPresenter.
 */
package uz.aladdin.ui.product.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProductPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductView$$State`()
    }
}
