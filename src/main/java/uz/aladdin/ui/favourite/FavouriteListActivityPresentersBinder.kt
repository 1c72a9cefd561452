/*
 * Tells Moxy how to fill the activity's presenter field. It declares one field named "presenter"
 * whose presenter is always a new FavouriteListPresenter, and bind stores that instance back into
 * the activity.
 */
package uz.aladdin.ui.favourite

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name, so the name must stay as is.
class `FavouriteListActivity$$PresentersBinder` : PresenterBinder<FavouriteListActivity>() {

    /**
     * The getter builds a new PresenterField object on every access.
     */
    val presenterField: PresenterField<FavouriteListActivity>
        get() {
            return object : PresenterField<FavouriteListActivity>(
                "presenter",
                null,
                FavouriteListPresenter::class.java
            ) {
                override fun bind(target: FavouriteListActivity, presenter: MvpPresenter<*>) {
                    // The cast holds because providePresenter below only ever returns a
                    // FavouriteListPresenter.
                    target.presenter = presenter as FavouriteListPresenter
                }

                override fun providePresenter(delegated: FavouriteListActivity): MvpPresenter<*> {
                    return FavouriteListPresenter()
                }
            }
        }

    override fun getPresenterFields(): MutableList<PresenterField<in FavouriteListActivity>> {
        return mutableListOf(this.presenterField)
    }

}
