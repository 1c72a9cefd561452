package uz.aladdin.ui.product.list

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its generated class name.
class `ProductListActivity$$PresentersBinder` : moxy.PresenterBinder<ProductListActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ProductListActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<ProductListActivity>(
        "presenter",
        null,
        ProductListPresenter::class.java
    ) {
        override fun bind(target: ProductListActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProductListPresenter
        }

        /**
         * Goes through providerPresenter() so the new presenter gets the intent's category, brand
         * and type.
         */
        override fun providePresenter(delegated: ProductListActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }
}
