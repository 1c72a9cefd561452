/*
 * Moxy binder for CategoryListFragment. It declares one presenter field, named presenter with no
 * tag, that creates a new CategoryListPresenter when asked. It assigns whatever instance Moxy
 * hands back to the fragment's presenter property.
 */
package uz.aladdin.ui.category

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CategoryListFragment$$PresentersBinder`: moxy.PresenterBinder<CategoryListFragment>() {

    inner class PresenterBinder : PresenterField<CategoryListFragment>(
        "presenter",
        null,
        CategoryListPresenter::class.java) {

        override fun bind(target: CategoryListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CategoryListPresenter
        }

        override fun providePresenter(delegated: CategoryListFragment): MvpPresenter<*> {
            return CategoryListPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in CategoryListFragment>> {
        return arrayListOf<PresenterField<in CategoryListFragment>>(PresenterBinder())
    }
}
