/*
 * Declares the three load-state callbacks the category presenter sends; each uses
 * OneExecutionStateStrategy.
 */
package uz.aladdin.ui.category

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CategoryListView : MvpView {


    fun onSuccessCategoryList()
    fun onLoadingCategoryList()
    fun onErrorCategoryList()
}
