/*
 * Passes each view call on to every attached view and records it in Moxy's command queue. Each
 * method wraps the call in a ViewCommand, hands it to beforeApply, and returns early if no view is
 * attached. Otherwise it calls the method on each view and then hands the command to afterApply.
 * The inner command classes repeat the call through apply when the queue replays it to a view that
 * attaches later. Under OneExecutionStateStrategy, beforeApply queues the command and afterApply
 * drops it, so a command stays queued only until a view has received it.
 */
package uz.aladdin.ui.buy.payment_method

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BuyPaymentMethodView$$State` : MvpViewState<BuyPaymentMethodView>(), BuyPaymentMethodView {

    override fun onLoadingPaymentMethods() {
        val viewCommand: OnLoadingPaymentMethodsCommand = OnLoadingPaymentMethodsCommand()
        viewCommands.beforeApply(viewCommand)

        // Returning before afterApply leaves the command queued, so a view that attaches later
        // still receives it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingPaymentMethods()
        }

        viewCommands.afterApply(viewCommand)
    }
    
    override fun onErrorPaymentMethods(throwable: Throwable) {
        val viewCommand: OnErrorPaymentMethodsCommand = OnErrorPaymentMethodsCommand(throwable)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorPaymentMethods(throwable)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun onSuccessPaymentMethods() {
        val viewCommand: OnSuccessPaymentMethodsCommand = OnSuccessPaymentMethodsCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessPaymentMethods()
        }

        viewCommands.afterApply(viewCommand)
    }


    inner class OnLoadingPaymentMethodsCommand :
            ViewCommand<BuyPaymentMethodView>("onLoadingPaymentMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyPaymentMethodView) {
            mvpView.onLoadingPaymentMethods()
        }
    }

    /**
     * The throwable is kept in the command so that a later replay passes the same error.
     */
    inner class OnErrorPaymentMethodsCommand(val throwable: Throwable) : ViewCommand<BuyPaymentMethodView>("onErrorPaymentMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyPaymentMethodView) {
            mvpView.onErrorPaymentMethods(throwable)
        }
    }

    inner class OnSuccessPaymentMethodsCommand :
            ViewCommand<BuyPaymentMethodView>("onSuccessPaymentMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyPaymentMethodView) {
            mvpView.onSuccessPaymentMethods()
        }
    }

}
