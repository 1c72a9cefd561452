/*
 * Binds the presenter of CartListFragment for Moxy. It declares one presenter field named
 * "presenter" with no tag, creates a new CartListPresenter whenever one is needed, and assigns the
 * bound instance to the fragment's field.
 */
package uz.aladdin.ui.cart.fragment

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import uz.aladdin.ui.cart.CartListPresenter

class `CartListFragment$$PresentersBinder` : moxy.PresenterBinder<CartListFragment>() {

    inner class PresenterBinder : PresenterField<CartListFragment>(
        "presenter", null, CartListPresenter::class.java) {

        override fun bind(target: CartListFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if a presenter of another type is passed.
            target.presenter = presenter as CartListPresenter
        }

        override fun providePresenter(delegated: CartListFragment): MvpPresenter<*> {
            return CartListPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in CartListFragment>> {
        val presenterFields: MutableList<PresenterField<in CartListFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }
}
