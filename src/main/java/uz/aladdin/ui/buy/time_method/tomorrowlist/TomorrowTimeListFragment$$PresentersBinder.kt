/*
 * Lets Moxy create a TomorrowTimeListPresenter for TomorrowTimeListFragment and put it into the
 * fragment's presenterTomorrow field. getPresenterFields lists the single field binder,
 * providePresenter builds the instance and bind stores it.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TomorrowTimeListFragment$$PresentersBinder` : PresenterBinder<TomorrowTimeListFragment>() {

    inner class PresenterTomorrowBinder : PresenterField<TomorrowTimeListFragment>(
        "presenterTomorrow",
        null,
        TomorrowTimeListPresenter::class.java
    ) {

        override fun bind(target: TomorrowTimeListFragment, presenter: MvpPresenter<*>?) {
            // The cast expects Moxy to pass a presenter of the class named in the constructor
            // above.
            target.presenterTomorrow = presenter as TomorrowTimeListPresenter
        }

        override fun providePresenter(delegated: TomorrowTimeListFragment): MvpPresenter<*> =
            TomorrowTimeListPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in TomorrowTimeListFragment>> {
        val list = arrayListOf<PresenterField<in TomorrowTimeListFragment>>()
        list.add(PresenterTomorrowBinder())
        return list
    }
}
