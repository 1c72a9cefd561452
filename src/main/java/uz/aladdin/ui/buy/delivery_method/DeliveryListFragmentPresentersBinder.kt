/*
 * Ties the fragment's presenter field to Moxy through one PresenterField named "presenter".
 * providePresenter builds a new DeliveryListPresenter, and bind assigns the instance Moxy passes
 * in to the fragment.
 */
package uz.aladdin.ui.buy.delivery_method

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy locates this binder by its class name
class `DeliveryListFragment$$PresentersBinder` : moxy.PresenterBinder<DeliveryListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in DeliveryListFragment>>
            = mutableListOf<PresenterField<in DeliveryListFragment>>().apply {
        add(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<DeliveryListFragment>("presenter", null,
            DeliveryListPresenter::class.java) {
        override fun bind(target: DeliveryListFragment,
                          presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns only DeliveryListPresenter
            // instances.
            target.presenter = presenter as DeliveryListPresenter
        }

        override fun providePresenter(delegated: DeliveryListFragment): MvpPresenter<*>
                = DeliveryListPresenter()
    }
}
