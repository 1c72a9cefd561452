package uz.aladdin.ui.buy.confirm

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddResponse

/**
 * Commands go only to views attached at the moment of the call and are not replayed to a view that
 * attaches later.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyConfirmView : MvpView {

    /**
     * Adding order start loading
     */
    fun onLoadingAddOrder()

    /**
     * Adding order get error
     */
    fun onErrorAddOrder(throwable: Throwable)

    /**
     * Adding order get success response
     */
    fun onSuccessAddOrder(elem: OrderAddResponse)

    /**
     * Order detail loading
     */
    fun onLoadingOrderDetail()

    /**
     * Order detail get error
     */
    fun onErrorOrderDetail()

    /**
     * Order detail get success response
     */
    fun onSuccessOrderDetail(elem: Order)

}
