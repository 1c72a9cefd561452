/*
 * Tells Moxy that BrandListActivity has a single presenter field, named "presenter". When none
 * exists, Moxy gets a new BrandListPresenter from this binder, and the binder casts the instance
 * Moxy hands back and stores it on the activity.
 */
package uz.aladdin.ui.brand

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BrandListActivity$$PresentersBinder` : moxy.PresenterBinder<BrandListActivity>() {

    override fun getPresenterFields(): List<PresenterField<in BrandListActivity>> {
        // The capacity of 1 matches the single injected field.
        val presenters = ArrayList<PresenterField<in BrandListActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<BrandListActivity>("presenter", null, BrandListPresenter::class.java) {
        override fun bind(target: BrandListActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BrandListPresenter
        }

        override fun providePresenter(delegated: BrandListActivity): MvpPresenter<*> {
            return BrandListPresenter()
        }
    }
}
