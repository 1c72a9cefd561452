/*
 * Keeps the slot chosen in TodayTimeListFragment. It issues no view commands and only stores
 * timeMethod.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import moxy.InjectViewState
import uz.aladdin.models.buy.TimeMethod
import uz.simple.base.ui.BasePresenter

@InjectViewState
class TodayTimeListPresenter : BasePresenter<TodayTimeListView>() {

    var timeMethod: TimeMethod? = null
}
