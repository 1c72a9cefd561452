/*
 * Tells Moxy that BonusActivity has a single presenter field, named "presenter". When no presenter
 * exists, Moxy gets a new BonusPresenter from this binder, and the binder then casts the instance
 * Moxy passes back and assigns it to the activity.
 */
package uz.aladdin.ui.bonus

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BonusActivity$$PresentersBinder` : moxy.PresenterBinder<BonusActivity>() {

    override fun getPresenterFields(): List<PresenterField<in BonusActivity>> {
        // The list capacity of 1 matches the single injected field.
        val presenters = ArrayList<PresenterField<in BonusActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<BonusActivity>(
        "presenter",
        null,
        BonusPresenter::class.java
    ) {
        override fun bind(target: BonusActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BonusPresenter
        }

        override fun providePresenter(delegated: BonusActivity): MvpPresenter<*> {
            return BonusPresenter()
        }
    }
}
