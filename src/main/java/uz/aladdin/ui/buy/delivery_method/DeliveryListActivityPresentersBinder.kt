/*
 * Lets Moxy supply DeliveryListActivity with its presenter. getPresenterFields returns a single
 * field binder. Its providePresenter builds a new DeliveryListPresenter, and bind assigns it to
 * the activity's presenter property.
 */
package uz.aladdin.ui.buy.delivery_method

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `DeliveryListActivity$$PresentersBinder` : moxy.PresenterBinder<DeliveryListActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryListActivity>> {
        return mutableListOf<PresenterField<in DeliveryListActivity>>(
            PresenterBinder()
        )
    }

    inner class PresenterBinder : PresenterField<DeliveryListActivity>(
        "presenter", null, DeliveryListPresenter::class.java
    ) {
        override fun bind(target: DeliveryListActivity, presenter: MvpPresenter<*>) {
            // The cast succeeds because this binder's providePresenter only ever creates a
            // DeliveryListPresenter.
            target.presenter = presenter as DeliveryListPresenter
        }

        override fun providePresenter(delegated: DeliveryListActivity): MvpPresenter<*> {
            return        DeliveryListPresenter()
        }
    }
}
