package uz.aladdin.ui.splash

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Tells Moxy how to fill SplashActivity's presenter field. Its single PresenterField has the key
 * "presenter" and a null tag. It creates a new SplashPresenter and casts the supplied presenter
 * back when binding it.
 */
class `SplashActivity$$PresentersBinder`:moxy.PresenterBinder<SplashActivity>() {

    inner class PresenterBinder: PresenterField<SplashActivity>(
        "presenter",
        null,
        SplashPresenter::class.java
    ) {

        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegated: SplashActivity) = SplashPresenter()
    }

    override fun getPresenterFields()= arrayListOf(PresenterBinder())
}
