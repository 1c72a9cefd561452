/*
 * Moxy binder that connects LoginActivity's annotated presenter field to its presenter.
 * getPresenterFields returns a single PresenterField. Its providePresenter uses the activity's
 * factory method, and its bind stores the resulting instance in the activity's field.
 */
package uz.aladdin.ui.auth.login

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LoginActivity$$PresentersBinder` : moxy.PresenterBinder<LoginActivity>() {
    inner class PresenterBinder :
        PresenterField<LoginActivity>("presenter", null, LoginPresenter::class.java) {

        override fun bind(target: LoginActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the activity's factory always returns a LoginPresenter.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegated: LoginActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in LoginActivity>> {
        val list = ArrayList<PresenterField<in LoginActivity>>(1)
        list.add(PresenterBinder())
        return list
    }
}
