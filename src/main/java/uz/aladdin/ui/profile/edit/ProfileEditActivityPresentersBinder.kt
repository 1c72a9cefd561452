/*
 * Tells moxy that ProfileEditActivity has one presenter field, named "presenter". providePresenter
 * builds a new ProfileEditPresenter and bind stores it in the activity's lateinit field, which
 * setupViews uses.
 */
package uz.aladdin.ui.profile.edit

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ProfileEditActivity$$PresentersBinder` : moxy.PresenterBinder<ProfileEditActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProfileEditActivity>> {
        return ArrayList<PresenterField<in ProfileEditActivity>>(1).also { it.add(PresenterBinder()) }
    }

    inner class PresenterBinder : PresenterField<ProfileEditActivity>(
        "presenter", null, ProfileEditPresenter::class.java
    ) {
        override fun bind(
            target: ProfileEditActivity,
            presenter: MvpPresenter<*>?
        ) {
            // The cast succeeds as long as the presenter passed in is the one providePresenter
            // built.
            target.presenter = presenter as ProfileEditPresenter
        }

        override fun providePresenter(delegated: ProfileEditActivity): MvpPresenter<*> {
            return ProfileEditPresenter()
        }
    }
}
