/*
 * Sits between the presenter and the attached views. Each DeliveryListView call is wrapped in a
 * command, registered with viewCommands, and forwarded to every attached view.
 */
package uz.aladdin.ui.buy.delivery_method

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `DeliveryListView$$State` : MvpViewState<DeliveryListView>(), DeliveryListView {
    override fun onLoadingDeliveryMethods() {
        val command = OnLoadingDeliveryMethodsCommand()
        // The command is registered before the view check, so a call made while no view is
        // attached is still queued.
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the queued command is
        // kept for the next view.
        if (hasNotView()) return

        for (view in views) view.onLoadingDeliveryMethods()
        // Runs only after every attached view has received the call, letting the one-execution
        // strategy drop the command.
        viewCommands.afterApply(command)
    }

    override fun onErrorDeliveryMethods(throwable: Throwable) {
        val command = OnErrorDeliveryMethodsCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onErrorDeliveryMethods(throwable)
        viewCommands.afterApply(command)
    }

    override fun onSuccessDeliveryMethods() {
        val command = OnSuccessDeliveryMethodsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onSuccessDeliveryMethods()
        viewCommands.afterApply(command)
    }

    inner class OnLoadingDeliveryMethodsCommand : ViewCommand<DeliveryListView>("onLoadingDeliveryMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeliveryListView) = mvpView.onLoadingDeliveryMethods()
    }

    /**
     * Keeps the throwable so that a delivery made later passes the same error to the view.
     */
    inner class OnErrorDeliveryMethodsCommand(val throwable: Throwable) : ViewCommand<DeliveryListView>("onErrorDeliveryMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeliveryListView) = mvpView.onErrorDeliveryMethods(throwable)
    }

    inner class OnSuccessDeliveryMethodsCommand : ViewCommand<DeliveryListView>("onSuccessDeliveryMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeliveryListView) = mvpView.onSuccessDeliveryMethods()
    }
}
