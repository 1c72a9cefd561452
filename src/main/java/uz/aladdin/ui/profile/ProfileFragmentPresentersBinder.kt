/*
 * Gives Moxy the single presenter field of ProfileFragment, named "presenter". providePresenter
 * creates a fresh ProfilePresenter, and bind casts whatever presenter Moxy hands back and assigns
 * it to the fragment's lateinit field.
 */
package uz.aladdin.ui.profile

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ProfileFragment$$PresentersBinder` : moxy.PresenterBinder<ProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ProfileFragment>> {
        val presenters = ArrayList<PresenterField<in ProfileFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<ProfileFragment>(
            "presenter",
            null,
            ProfilePresenter::class.java) {
        override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if Moxy passes a presenter of another type.
            target.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegated: ProfileFragment): MvpPresenter<*> {
            return ProfilePresenter()
        }
    }
}
