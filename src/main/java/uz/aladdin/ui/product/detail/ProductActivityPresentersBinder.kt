/*
 * Connects ProductActivity to ProductPresenter for Moxy. getPresenterFields returns a single field
 * binder named "presenter". That binder gets an instance from the activity's providerPresenter and
 * later assigns it back into the activity's presenter property.
 */
package uz.aladdin.ui.product.detail

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ProductActivity$$PresentersBinder` : moxy.PresenterBinder<ProductActivity>() {
    override fun getPresenterFields(): List<PresenterField<in ProductActivity?>> {
        val fields = ArrayList<PresenterField<in ProductActivity?>>(1)
        fields.add(PresenterBinder())
        return fields
    }

    inner class PresenterBinder : PresenterField<ProductActivity?>("presenter", null,
        ProductPresenter::class.java) {
        override fun bind(target: ProductActivity?, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy hands over a presenter of any other type.
            target!!.presenter = presenter as ProductPresenter
        }

        override fun providePresenter(delegated: ProductActivity?): MvpPresenter<*> {
            return delegated!!.providerPresenter()
        }
    }
}
