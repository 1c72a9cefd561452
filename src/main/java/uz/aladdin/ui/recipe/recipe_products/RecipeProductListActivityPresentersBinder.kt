/*
 * Connects RecipeProductListActivity to Moxy by declaring one presenter field named "presenter" of
 * type RecipeProductListPresenter. The field binder creates the presenter through the activity's
 * providerPresenter and writes the instance it receives back into the activity.
 */
package uz.aladdin.ui.recipe.recipe_products

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RecipeProductListActivity$$PresentersBinder` : moxy.PresenterBinder<RecipeProductListActivity>() {
    override fun getPresenterFields(): List<PresenterField<in RecipeProductListActivity>> {
        val presenters = ArrayList<PresenterField<in RecipeProductListActivity>>(1)
        val presenterField = PresenterBinder()
        presenters.add(presenterField)
        return presenters
    }

    /**
     * Store and restore presenter
     */
    inner class PresenterBinder : PresenterField<RecipeProductListActivity>("presenter", null, RecipeProductListPresenter::class.java) {
        override fun bind(target: RecipeProductListActivity, presenter: MvpPresenter<*>) {
            // The cast is needed because the framework passes an untyped MvpPresenter.
            target.presenter = presenter as RecipeProductListPresenter
        }

        override fun providePresenter(delegated: RecipeProductListActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }
}
