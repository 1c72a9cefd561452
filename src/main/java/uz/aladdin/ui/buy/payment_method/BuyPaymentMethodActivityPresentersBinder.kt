/*
 * Tells Moxy how to fill the activity's presenter property. getPresenterFields returns one field
 * descriptor. Moxy calls providePresenter to create a fresh BuyPaymentMethodPresenter and bind to
 * assign it to the target.
 */
package uz.aladdin.ui.buy.payment_method

import java.util.ArrayList
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `BuyPaymentMethodActivity$$PresentersBinder` : moxy.PresenterBinder<BuyPaymentMethodActivity>() {
    public override fun getPresenterFields(): List<PresenterField<in BuyPaymentMethodActivity>> {
        val presenters: MutableList<PresenterField<in BuyPaymentMethodActivity>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }


    /**
     * The descriptor names the "presenter" property, passes a null tag and gives the presenter
     * class.
     */
    public inner class PresenterBinder : PresenterField<BuyPaymentMethodActivity>("presenter", null, BuyPaymentMethodPresenter::class.java) {
        public override fun bind(target: BuyPaymentMethodActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BuyPaymentMethodPresenter
        }

        public override fun providePresenter(delegated: BuyPaymentMethodActivity): MvpPresenter<*> {
            return BuyPaymentMethodPresenter()
        }
    }
}
