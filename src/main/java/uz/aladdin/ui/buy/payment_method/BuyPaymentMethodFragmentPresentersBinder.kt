/*
 * Links the fragment's presenter field to Moxy with one PresenterField named "presenter". It
 * creates a new BuyPaymentMethodPresenter when one is needed and assigns it to the fragment's
 * lateinit field, which must happen before onCreatedView uses it.
 */
package uz.aladdin.ui.buy.payment_method

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BuyPaymentMethodFragment$$PresentersBinder`: moxy.PresenterBinder<BuyPaymentMethodFragment>() {
    inner class PresenterBinder : PresenterField<BuyPaymentMethodFragment>("presenter", null, BuyPaymentMethodPresenter::class.java) {
        override fun bind(target: BuyPaymentMethodFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BuyPaymentMethodPresenter
        }

        override fun providePresenter(delegated: BuyPaymentMethodFragment): MvpPresenter<*> {
            return BuyPaymentMethodPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in BuyPaymentMethodFragment>> {
        return mutableListOf(PresenterBinder())
    }

}
