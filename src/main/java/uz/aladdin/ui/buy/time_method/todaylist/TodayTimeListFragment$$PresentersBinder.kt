/*
 * Tells Moxy how to fill the presenterToday field of TodayTimeListFragment. Its single
 * PresenterField creates a new TodayTimeListPresenter and assigns it to that field.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TodayTimeListFragment$$PresentersBinder` : PresenterBinder<TodayTimeListFragment>() {

    inner class PresenterTodayBinder : PresenterField<TodayTimeListFragment>(
        "presenterToday",
        null,
        TodayTimeListPresenter::class.java
    ) {

        override fun bind(target: TodayTimeListFragment, presenter: MvpPresenter<*>?) {
            // The cast relies on Moxy passing back the presenter that providePresenter created.
            target.presenterToday = presenter as TodayTimeListPresenter
        }

        override fun providePresenter(delegated: TodayTimeListFragment): MvpPresenter<*> =
            TodayTimeListPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in TodayTimeListFragment>> {
        val list = arrayListOf<PresenterField<in TodayTimeListFragment>>()
        list.add(PresenterTodayBinder())
        return list
    }
}
