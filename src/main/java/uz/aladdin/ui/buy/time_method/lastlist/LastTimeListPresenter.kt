package uz.aladdin.ui.buy.time_method.lastlist

import moxy.InjectViewState
import uz.aladdin.models.buy.TimeMethod
import uz.simple.base.ui.BasePresenter

@InjectViewState
class LastTimeListPresenter: BasePresenter<LastTimeListView>() {
    /**
     * Null until the user taps a row in the list.
     */
    var timeMethod: TimeMethod? = null //for dynamic saving to provide outside fragment
}
