/*
 * Callbacks the presenter fires while loading payment methods. With OneExecutionStateStrategy,
 * each command reaches a view once and is not replayed afterwards.
 */
package uz.aladdin.ui.buy.payment_method

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyPaymentMethodView : MvpView {

    fun onLoadingPaymentMethods()

    fun onErrorPaymentMethods(throwable: Throwable)

    fun onSuccessPaymentMethods()

}
