/*
 * Connects BuyTimeFragment's presenter field to Moxy. getPresenterFields returns one
 * PresenterField named "presenter", whose providePresenter creates a new BuyTimePresenter and
 * whose bind casts the instance Moxy supplies and stores it in target.presenter.
 */
package uz.aladdin.ui.buy.time_method

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `BuyTimeFragment$$PresentersBinder` : moxy.PresenterBinder<BuyTimeFragment>() {

    inner class PresenterBinder : PresenterField<BuyTimeFragment>("presenter", null, BuyTimePresenter::class.java) {

        override fun bind(target: BuyTimeFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as BuyTimePresenter
        }

        override fun providePresenter(delegated: BuyTimeFragment): MvpPresenter<*> {
            return BuyTimePresenter()
        }
    }

    public override fun getPresenterFields(): MutableList<PresenterField<in BuyTimeFragment>> {
        val presenterFields: MutableList<PresenterField<in BuyTimeFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }
}
