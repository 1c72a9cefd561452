/*
 * Hands Moxy the single presenter field of CurrentOrderListActivity: how to create a
 * CurrentOrderListPresenter and how to store it in the activity's presenter property.
 */
package uz.aladdin.ui.order.current

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CurrentOrderListActivity$$PresentersBinder` :
    moxy.PresenterBinder<CurrentOrderListActivity>() {
    override fun getPresenterFields(): List<PresenterField<in CurrentOrderListActivity>> {
        val presenters: MutableList<PresenterField<in CurrentOrderListActivity>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<CurrentOrderListActivity?>(
        "presenter",
        null,
        CurrentOrderListPresenter::class.java
    ) {
        override fun bind(target: CurrentOrderListActivity?, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter here only creates CurrentOrderListPresenter;
            // a null target throws at the !!.
            target!!.presenter = presenter as CurrentOrderListPresenter
        }

        override fun providePresenter(delegated: CurrentOrderListActivity?): MvpPresenter<*> {
            return CurrentOrderListPresenter()
        }
    }
}
