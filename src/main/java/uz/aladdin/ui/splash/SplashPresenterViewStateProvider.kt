/*
 * Supplies SplashPresenter's viewState as a new SplashView$$State, through which all its view
 * calls pass.
 */
package uz.aladdin.ui.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider`:ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}
