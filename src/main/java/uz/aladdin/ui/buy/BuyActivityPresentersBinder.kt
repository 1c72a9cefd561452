/*
 * Binds BuyActivity's Moxy presenter: declares its one presenter field, makes a new BuyPresenter
 * on request, and stores it in the activity's presenter property.
 */
package uz.aladdin.ui.buy

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BuyActivity$$PresentersBinder` : moxy.PresenterBinder<BuyActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BuyActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<BuyActivity>(
        "presenter",
        null,
        BuyPresenter::class.java
    ) {
        override fun bind(target: BuyActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns a BuyPresenter.
            target.presenter = presenter as BuyPresenter
        }

        override fun providePresenter(delegated: BuyActivity): MvpPresenter<*> {
            return BuyPresenter()
        }
    }
}
