/*
 * Holds the chosen time option; it stays null until a list item is clicked.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import moxy.InjectViewState

import uz.aladdin.models.buy.TimeMethod
import uz.simple.base.ui.BasePresenter

@InjectViewState
class TomorrowTimeListPresenter : BasePresenter<TomorrowTimeListView>() {
    var timeMethod: TimeMethod? = null
}
