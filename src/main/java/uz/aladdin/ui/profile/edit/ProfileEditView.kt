/*
 * Declares the profile screen's callbacks as loading, error and success triples, one for fetching
 * and one for editing the profile, each delivered once rather than replayed.
 */
package uz.aladdin.ui.profile.edit

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import uz.simple.base.ui.BaseView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ProfileEditView : BaseView {
    fun onLoadingProfile()
    fun onErrorProfile(throwable: Throwable)
    fun onSuccessProfile()

    fun onLoadingEditProfile()
    fun onErrorEditProfile(throwable: Throwable)
    fun onSuccessEditProfile()
}
