/*
 * Supplies Moxy with the activity's single presenter field. getPresenterFields returns one entry,
 * which creates a new MainPresenter and stores it in MainActivity.presenter through bind.
 */
package uz.aladdin.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    inner class PresenterBinder : PresenterField<MainActivity>("presenter", null, MainPresenter::class.java) {

        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            // The cast holds as long as the presenter passed in is the one made by
            // providePresenter.
            target.presenter = presenter as MainPresenter
        }

        override fun providePresenter(delegated: MainActivity): MvpPresenter<*> {
            return MainPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in MainActivity>> {
        val presenterFields = ArrayList<PresenterField<in MainActivity>>(1)
        presenterFields.add(PresenterBinder())

        return presenterFields
    }
}
