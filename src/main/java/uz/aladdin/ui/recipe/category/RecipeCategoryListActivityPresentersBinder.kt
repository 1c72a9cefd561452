/*
 * Moxy binder for the activity's presenter field. It returns a single field binding, which creates
 * a new RecipeCategoryListPresenter when Moxy asks for one and stores the presenter Moxy supplies
 * in the activity's presenter property.
 */
package uz.aladdin.ui.recipe.category

import moxy.MvpPresenter

// Moxy locates this class by its generated name
class `RecipeCategoryListActivity$$PresentersBinder` :
    moxy.PresenterBinder<RecipeCategoryListActivity>() {
    override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in RecipeCategoryListActivity>> {
        val bindings = ArrayList<moxy.presenter.PresenterField<in RecipeCategoryListActivity>>(1)
        bindings.add(
            PresenterBinder()
        )
        return bindings
    }

    inner class PresenterBinder : moxy.presenter.PresenterField<RecipeCategoryListActivity>(
        "presenter", null,
        RecipeCategoryListPresenter::class.java
    ) {
        override fun bind(target: RecipeCategoryListActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always creates this type.
            target.presenter = presenter as RecipeCategoryListPresenter
        }

        override fun providePresenter(delegated: RecipeCategoryListActivity): MvpPresenter<*> {
            return RecipeCategoryListPresenter()
        }
    }
}
