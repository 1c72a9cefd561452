/*
 * Supplies HomeFragment with a HomePresenter. The one field binder builds a new presenter in
 * providePresenter, and bind casts it and assigns it to the fragment.
 */
package uz.aladdin.ui.home

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Moxy finds this binder by its Class$$PresentersBinder name and uses it to fill
 * HomeFragment.presenter.
 */
class `HomeFragment$$PresentersBinder` : moxy.PresenterBinder<HomeFragment>() {

    inner class PresenterBinder : PresenterField<HomeFragment>(
        "presenter",
        null,
        HomePresenter::class.java) {

        override fun bind(target: HomeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HomePresenter
        }

        override fun providePresenter(delegated: HomeFragment): MvpPresenter<*> {
            return HomePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in HomeFragment>> {
        // The list has one entry, so this binder handles only the presenter field.
        return arrayListOf<PresenterField<in HomeFragment>>(PresenterBinder())
    }
}
