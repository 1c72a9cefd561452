/*
 * Loads the time methods for the buy flow and holds the user's current choice. onFirstViewAttach
 * starts one fetch through BuyRestService. Its callback sends loading and error to the view. On
 * success it appends each day that is present to its matching list and then passes the whole
 * response to onSuccessTimeMethods. timeMethod is written by the fragment and read back through
 * its getTimeMethod.
 */
package uz.aladdin.ui.buy.time_method

import moxy.InjectViewState
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BuyRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyTimePresenter : BasePresenter<BuyTimeView>() {

    var timeMethod: TimeMethod? = null
    var todayTimeMethodList = mutableListOf<TimeMethod>()
    var tomorrowTimeMethodList = mutableListOf<TimeMethod>()
    var lastTimeMethodList = mutableListOf<TimeMethod>()

    override fun onFirstViewAttach() {
        getBuyTimeMethod()
    }

    fun getBuyTimeMethod() {
        BuyRestService.getTimeMethodList(object : BaseCallback<TimeMethod.DetailsResponse>() {
            override fun onLoading() {
                viewState.onLoadingTimeMethods()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorTimeMethods(throwable)
            }

            // The lists are never cleared here, so each successful fetch adds its times after
            // those stored by earlier fetches.
            override fun onSuccess(elem: TimeMethod.DetailsResponse) {
                elem.today?.let {
                    todayTimeMethodList.addAll(it.times)
                }
                elem.tomorrow?.let {
                    tomorrowTimeMethodList.addAll(it.times)
                }
                elem.last?.let {
                    lastTimeMethodList.addAll(it.times)
                }
                viewState.onSuccessTimeMethods(elem)
            }
        })
    }

}
