/*
 * Tells Moxy how to create and inject this fragment's single presenter field.
 */
package uz.aladdin.ui.buy.time_method.lastlist

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LastTimeListFragment$$PresentersBinder`() : PresenterBinder<LastTimeListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in LastTimeListFragment>> {
        val presenters = ArrayList<PresenterField<in LastTimeListFragment>>(1)
        presenters.add(PresenterLastBinder())
        return presenters
    }

    /**
     * Uses a null tag. bind writes into the lateinit field, so presenterLast is unusable until
     * Moxy binds it.
     */
    inner class PresenterLastBinder : PresenterField<LastTimeListFragment>("presenterLast", null, LastTimeListPresenter::class.java) {
        override fun bind(target: LastTimeListFragment, presenter: MvpPresenter<*>) {
            target.presenterLast = presenter as LastTimeListPresenter
        }

        override fun providePresenter(delegated: LastTimeListFragment): MvpPresenter<*> {
            // Creates a fresh presenter with no arguments whenever Moxy needs one for this
            // fragment.
            return LastTimeListPresenter()
        }
    }
}
