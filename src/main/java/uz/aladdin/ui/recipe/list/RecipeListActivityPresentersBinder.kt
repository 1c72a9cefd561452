/*
 * Lets Moxy create and attach the presenter of RecipeListActivity. getPresenterFields reports one
 * field, named "presenter" with no tag. That field's binder gets the instance from the activity's
 * providerPresenter and writes it into the activity's lateinit presenter property.
 */
package uz.aladdin.ui.recipe.list

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RecipeListActivity$$PresentersBinder`() : moxy.PresenterBinder<RecipeListActivity>() {

    override fun getPresenterFields(): List<PresenterField<in RecipeListActivity>> {
        val fields = ArrayList<PresenterField<in RecipeListActivity>>(1)
        fields.add(PresenterBinder())
        return fields
    }

    inner class PresenterBinder: PresenterField<RecipeListActivity>("presenter", null, RecipeListPresenter::class.java) {

        override fun bind(target: RecipeListActivity, presenter: MvpPresenter<*>) {
            with(target) {
                // The cast throws if Moxy hands over a presenter of any other type.
                this@with.presenter = presenter as RecipeListPresenter
            }
        }

        override fun providePresenter(delegated: RecipeListActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }
}
