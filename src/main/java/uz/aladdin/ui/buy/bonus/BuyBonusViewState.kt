/*
 * Stands between the presenter and the activity. Each BuyBonusView call is wrapped in a command
 * and handed to viewCommands.beforeApply, so the strategy can queue it. With no view attached, the
 * method returns there, and the queued command's apply later repeats the same call on the view.
 * With views attached, the call is forwarded to each one, and afterApply lets the strategy drop
 * the command once delivered.
 */
package uz.aladdin.ui.buy.bonus

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BuyBonusView$$State` : MvpViewState<BuyBonusView>(), BuyBonusView {

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)

        // Returning here leaves the command queued, so it is not lost while no view is attached.
        if(hasNotView()) return

        views.forEach { it.onLoadingProfile() }

        viewCommands.afterApply(command)
    }


    inner class OnLoadingProfileCommand : ViewCommand<BuyBonusView>("onLoadingProfile",
        OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: BuyBonusView) {
            mvpView.onLoadingProfile()
        }

    }


    override fun onErrorProfile(throwable: Throwable) {
        // The throwable is stored in the command, so a delayed delivery passes the view the same
        // error.
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if(hasNotView()) return

        views.forEach { it.onErrorProfile(throwable) }

        viewCommands.afterApply(command)
    }


    inner class OnErrorProfileCommand(val throwable: Throwable) : ViewCommand<BuyBonusView>("onErrorProfile",
        OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: BuyBonusView) {
            mvpView.onErrorProfile(throwable)
        }

    }


    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)

        if(hasNotView()) return

        // Every attached view gets the call before afterApply runs.
        views.forEach { it.onSuccessProfile() }

        viewCommands.afterApply(command)
    }


    inner class OnSuccessProfileCommand : ViewCommand<BuyBonusView>("onSuccessProfile",
        OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: BuyBonusView) {
            mvpView.onSuccessProfile()
        }

    }


}
