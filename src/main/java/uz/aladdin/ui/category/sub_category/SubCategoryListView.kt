/*
 * The sub-category view interface declares no commands, so its strategy annotation applies to
 * nothing.
 */
package uz.aladdin.ui.category.sub_category

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SubCategoryListView : MvpView {


}
