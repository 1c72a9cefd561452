/*
 * Supplies the fragment's presenter to Moxy through one field entry. That entry creates a new
 * BuyAddressPresenter and assigns it to the fragment's presenter property.
 */
package uz.aladdin.ui.buy.address

class `BuyAddressFragment$$PresentersBinder` : moxy.PresenterBinder<BuyAddressFragment>() {
    override fun getPresenterFields(): kotlin.collections.MutableList<moxy.presenter.PresenterField<in BuyAddressFragment>> {
        val presenterBinders = kotlin.collections.ArrayList<moxy.presenter.PresenterField<in BuyAddressFragment>>(1)
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    inner class PresenterBinder : moxy.presenter.PresenterField<BuyAddressFragment>("presenter", null, BuyAddressPresenter::class.java) {
        override fun bind(target: BuyAddressFragment, presenter: moxy.MvpPresenter<*>?) {
            // The cast assumes the presenter passed in is the one providePresenter created.
            target.presenter = presenter as BuyAddressPresenter
        }

        override fun providePresenter(delegated: BuyAddressFragment): moxy.MvpPresenter<*> {
            return BuyAddressPresenter()
        }
    }
}
