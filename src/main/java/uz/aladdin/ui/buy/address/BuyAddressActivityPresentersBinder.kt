/*
 * Gives Moxy the one presenter field of BuyAddressActivity: providePresenter makes a new
 * BuyAddressPresenter, and bind writes it into the activity's presenter property.
 */
package uz.aladdin.ui.buy.address

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy looks this binder up by its generated class name
class `BuyAddressActivity$$PresentersBinder` : moxy.PresenterBinder<BuyAddressActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BuyAddressActivity>> {
        val presenters = ArrayList<PresenterField<in BuyAddressActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * The tag "presenter" matches the name of the activity's property.
     */
    inner class PresenterBinder : PresenterField<BuyAddressActivity>("presenter", null, BuyAddressPresenter::class.java) {
        override fun bind(target: BuyAddressActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as BuyAddressPresenter
        }

        override fun providePresenter(delegated: BuyAddressActivity): MvpPresenter<*> {
            return BuyAddressPresenter()
        }
    }
}
