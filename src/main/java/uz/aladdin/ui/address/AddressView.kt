/*
 * Callbacks the address presenter sends for the profile load and the profile edit; each one
 * reaches a view once and is then dropped.
 */
package uz.aladdin.ui.address

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddressView : MvpView {

    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable)

    fun onSuccessProfile()

    fun onLoadingEditProfile()

    fun onErrorEditProfile(throwable: Throwable)

    fun onSuccessEditProfile()

}
