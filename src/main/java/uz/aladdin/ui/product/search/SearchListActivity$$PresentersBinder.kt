/*
 * Gives Moxy one presenter field for SearchListActivity. It makes a new SearchListPresenter when
 * asked and puts the presenter it gets back into the activity's presenter property.
 */
package uz.aladdin.ui.product.search

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its generated class name.
class `SearchListActivity$$PresentersBinder` : moxy.PresenterBinder<SearchListActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SearchListActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<SearchListActivity>(
        "presenter",
        null,
        SearchListPresenter::class.java
    ) {
        override fun bind(target: SearchListActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field is registered with SearchListPresenter as its
            // class.
            target.presenter = presenter as SearchListPresenter
        }

        override fun providePresenter(delegated: SearchListActivity): MvpPresenter<*> {
            return SearchListPresenter()
        }

    }
}
