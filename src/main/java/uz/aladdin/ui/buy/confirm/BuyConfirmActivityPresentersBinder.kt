/*
 * Links the activity's presenter field to Moxy through one PresenterField, named "presenter" with
 * a null tag and of type BuyConfirmPresenter. bind assigns the instance Moxy holds, and
 * providePresenter asks the activity's providerPresenter to create it with the order model.
 */
package uz.aladdin.ui.buy.confirm

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its generated class name
class `BuyConfirmActivity$$PresentersBinder` : moxy.PresenterBinder<BuyConfirmActivity>() {

    inner class PresenterBinder : PresenterField<BuyConfirmActivity>(
        "presenter",
        null,
        BuyConfirmPresenter::class.java
    ) {
        override fun bind(target: BuyConfirmActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BuyConfirmPresenter
        }

        override fun providePresenter(delegated: BuyConfirmActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in BuyConfirmActivity>> =
        arrayListOf<PresenterField<in BuyConfirmActivity>>(PresenterBinder())

}
