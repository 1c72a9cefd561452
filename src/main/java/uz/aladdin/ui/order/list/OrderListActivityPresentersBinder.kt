/*
 * Tells Moxy how to build an OrderListPresenter and assign it to OrderListActivity.presenter, the
 * only presenter field that getPresenterFields lists.
 */
package uz.aladdin.ui.order.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 *
 * Presenters binder for OrderListActivity
 */
class `OrderListActivity$$PresentersBinder`: PresenterBinder<OrderListActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OrderListActivity>> {
        return mutableListOf(PresenterBinder())
    }

    /**
     *
     * Build and Bind presenter to OrderListActivity
     */
    inner class PresenterBinder: PresenterField<OrderListActivity>("presenter", null, OrderListPresenter::class.java) {

        /**
         *
         * Bind presenter to target view
         */
        override fun bind(target: OrderListActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below returns nothing but an
            // OrderListPresenter.
            target.presenter = presenter as OrderListPresenter
        }

        /**
         *
         * Build new presenter instance
         */
        override fun providePresenter(delegated: OrderListActivity?): MvpPresenter<*> {
            // The delegated activity is ignored, and each call builds a new presenter with no
            // arguments.
            return OrderListPresenter()
        }
    }
}
