/*
 * Moxy binder for FilterActivity that declares its one presenter field. It builds the presenter
 * through the activity's providerPresenter, so the category id is set, and assigns the instance to
 * the activity's presenter property.
 */
package uz.aladdin.ui.product.filter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `FilterActivity$$PresentersBinder` : moxy.PresenterBinder<FilterActivity>() {
    inner class PresenterBinder : PresenterField<FilterActivity>(
            "presenter",
            null,
            FilterPresenter::class.java
    ) {
        override fun bind(target: FilterActivity, presenter: MvpPresenter<*>) {
            target.presenter =
                    presenter as FilterPresenter
        }

        override fun providePresenter(delegated: FilterActivity) = delegated.providerPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in FilterActivity>> = mutableListOf(
            PresenterBinder()
    )
}
