/*
 * Gives Moxy a new RegistrationView$$State whenever RegistrationPresenter needs its view state
 * holder.
 */
package uz.aladdin.ui.auth.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationView$$State`()
    }
}
