/*
 * Gives Moxy a new AddressView$$State to serve as AddressPresenter's view state.
 */
package uz.aladdin.ui.address

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddressPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AddressView$$State`()

}
