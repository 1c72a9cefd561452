/*
 * Stands between SplashPresenter and the attached SplashView instances by turning each call into a
 * ViewCommand. Every method queues its command with beforeApply, forwards the call to all attached
 * views, then calls afterApply. With OneExecutionStateStrategy, afterApply drops the command from
 * the queue. If no view is attached, the method returns before afterApply, so the command stays
 * queued and runs when a view attaches. The inner command classes carry the method name and
 * strategy and replay the call through apply.
 */
package uz.aladdin.ui.splash

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SplashView$$State`:MvpViewState<SplashView>(), SplashView {


    override fun onLoadingCartList() {
        val command: ViewCommand<SplashView> = OnLoadingCartListCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a result that arrives while no view is attached is
        // kept. For example, an onSuccessCategoryList received during a rotation still navigates
        // once the new activity attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingCartList()
        }
        // This runs only after every attached view has received the call. With this strategy it
        // removes the command, so a later attach does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun onErrorCartList() {
        val command: ViewCommand<SplashView> = OnErrorCartListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorCartList()
        }
        viewCommands.afterApply(command)
    }

    override fun onSuccessCartList() {
        val command: ViewCommand<SplashView> = OnSuccessCartListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessCartList()
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadingCategoryList() {
        val command: ViewCommand<SplashView> = OnLoadingCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingCategoryList()
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorCategoryList() {
        val command: ViewCommand<SplashView> = OnErrorCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorCategoryList()
        }
        viewCommands.afterApply(command)
    }

    override fun onSuccessCategoryList() {
        val command: ViewCommand<SplashView> = OnSuccessCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessCategoryList()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Used when a queued onSuccessCartList is delivered to a view that attaches later. The other
     * five command classes follow the same pattern for their own methods.
     */
    inner class OnSuccessCartListCommand:ViewCommand<SplashView>(
        "onSuccessCartList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onSuccessCartList()
        }
    }

    inner class OnErrorCartListCommand:ViewCommand<SplashView>(
        "onErrorCartList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onErrorCartList()
        }
    }

    inner class OnLoadingCartListCommand:ViewCommand<SplashView>(
        "onLoadingCartList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onLoadingCartList()
        }
    }

    inner class OnLoadingCategoryListCommand:ViewCommand<SplashView>(
        "onLoadingCategoryList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onLoadingCategoryList()
        }
    }

    inner class OnErrorCategoryListCommand:ViewCommand<SplashView>(
        "onErrorCategoryList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onErrorCategoryList()
        }
    }

    inner class OnSuccessCategoryListCommand:ViewCommand<SplashView>(
        "onSuccessCategoryList",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: SplashView) {
            mvpView.onSuccessCategoryList()
        }
    }
}
