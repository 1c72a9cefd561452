/*
 * Connects RegistrationActivity to Moxy. It lists one presenter field, creates that presenter
 * through the activity's providePresenter, and writes the result into the activity's presenter
 * property.
 */
package uz.aladdin.ui.auth.registration

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RegistrationActivity$$PresentersBinder` : moxy.PresenterBinder<RegistrationActivity>() {

    inner class PresenterBinder : PresenterField<RegistrationActivity>(
        "presenter", null,
        RegistrationPresenter::class.java
    ) {

        override fun bind(target: RegistrationActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes anything other than a
            // RegistrationPresenter.
            target.presenter = presenter as RegistrationPresenter
        }

        override fun providePresenter(delegated: RegistrationActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationActivity>> =
        arrayListOf(PresenterBinder())
}
