/*
 * Tells Moxy which field of AddressActivity receives a presenter. The single entry names
 * addressPresenter with no tag and creates a fresh AddressPresenter when one is needed. Its bind
 * method casts the presenter and assigns it into the activity.
 */
package uz.aladdin.ui.address

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AddressActivity$$PresentersBinder` : PresenterBinder<AddressActivity>() {

    override fun getPresenterFields(): List<PresenterField<in AddressActivity>> {
        return mutableListOf<PresenterField<in AddressActivity>>().also {
            it.add(AddressPresenterBinder())
        }
    }

    inner class AddressPresenterBinder : PresenterField<AddressActivity>(
        "addressPresenter",
        null,
        AddressPresenter::class.java
    ) {
        override fun bind(target: AddressActivity, presenter: MvpPresenter<*>) {
            target.addressPresenter = presenter as AddressPresenter
        }

        override fun providePresenter(delegateView: AddressActivity): MvpPresenter<*> {
            return AddressPresenter()
        }
    }
}
