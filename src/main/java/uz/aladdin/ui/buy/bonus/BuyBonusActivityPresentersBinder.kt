/*
 * Connects Moxy to BuyBonusActivity.presenter. providePresenter creates a fresh BuyBonusPresenter,
 * and bind stores the presenter Moxy hands over into the activity's field.
 */
package uz.aladdin.ui.buy.bonus

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BuyBonusActivity$$PresentersBinder` : moxy.PresenterBinder<BuyBonusActivity>() {

    inner class PresenterBinder : PresenterField<BuyBonusActivity>("presenter",
        null,
        BuyBonusPresenter::class.java) {

        override fun bind(target: BuyBonusActivity, presenter: MvpPresenter<*>?) {
            // The cast holds as long as this field's presenter comes from providePresenter below.
            target.presenter = (presenter as BuyBonusPresenter)
        }

        override fun providePresenter(delegated: BuyBonusActivity) = BuyBonusPresenter()

    }

    override fun getPresenterFields(): List<PresenterField<in BuyBonusActivity>> {
        // The list has one entry because the activity has a single injected presenter.
        return arrayListOf<PresenterField<in BuyBonusActivity>>(PresenterBinder())
    }

}
