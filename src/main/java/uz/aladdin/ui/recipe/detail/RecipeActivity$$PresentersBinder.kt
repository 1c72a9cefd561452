/*
 * Tells Moxy how to fill RecipeActivity's single presenter field: the one field descriptor asks
 * the activity's providerPresenter for a new RecipePresenter, and bind then stores the presenter
 * in target.presenter.
 */
package uz.aladdin.ui.recipe.detail

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RecipeActivity$$PresentersBinder` : moxy.PresenterBinder<RecipeActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RecipeActivity>> {
        // A capacity of 1 matches the one presenter field the activity declares.
        val allFields = ArrayList<PresenterField<in RecipeActivity>>(1)

        allFields.add(PresenterBinder())

        return allFields
    }

    inner class PresenterBinder : PresenterField<RecipeActivity>(
        "presenter",
        null, RecipePresenter::class.java
    ) {
        override fun bind(target: RecipeActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RecipePresenter
        }

        override fun providePresenter(delegated: RecipeActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }
}
