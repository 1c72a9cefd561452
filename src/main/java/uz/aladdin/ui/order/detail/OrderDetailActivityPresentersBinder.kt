/*
 * Connects OrderDetailActivity's presenter field to Moxy by listing one PresenterField named
 * "presenter". New instances come from the activity's providerPresenter, and the bound instance is
 * cast and written back into that field.
 */
package uz.aladdin.ui.order.detail

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderDetailActivity$$PresentersBinder` : moxy.PresenterBinder<OrderDetailActivity>() {
    inner class PresenterBinder : PresenterField<OrderDetailActivity>("presenter", null, OrderDetailPresenter::class.java) {
        override fun bind(target: OrderDetailActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as OrderDetailPresenter
        }

        /**
         * Delegating here is what lets the activity copy orderId into each new presenter.
         */
        override fun providePresenter(delegated: OrderDetailActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in OrderDetailActivity>> {
        val list: MutableList<PresenterField<in OrderDetailActivity>> = ArrayList<PresenterField<in OrderDetailActivity>>(1)
        list.add(PresenterBinder())
        return list
    }
}
