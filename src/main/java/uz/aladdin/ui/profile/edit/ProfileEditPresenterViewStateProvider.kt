/*
 * Gives ProfileEditPresenter a new ProfileEditView$$State whenever a view state is requested.
 */
package uz.aladdin.ui.profile.edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ProfileEditView$$State`()
}
