/*
 * Callbacks for the stages of the category and cart requests. OneExecutionStateStrategy means each
 * one reaches a view once and is not replayed later.
 */
package uz.aladdin.ui.splash

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SplashView: MvpView {

    fun onLoadingCartList()

    fun onErrorCartList()

    fun onSuccessCartList()

    fun onLoadingCategoryList()

    fun onErrorCategoryList()

    fun onSuccessCategoryList()
}
