/*
 * Binds the presenter field of CommentProductListActivity for Moxy: getPresenterFields returns a
 * single PresenterField, which creates the presenter through the activity's providerPresenter and
 * assigns it back to the lateinit presenter property.
 */
package uz.aladdin.ui.comment.product.list

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CommentProductListActivity$$PresentersBinder` : moxy.PresenterBinder<CommentProductListActivity>() {
    override fun getPresenterFields(): List<PresenterField<in CommentProductListActivity>> {
        val list = ArrayList<PresenterField<in CommentProductListActivity>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder :
        PresenterField<CommentProductListActivity>(
            "presenter",
            null,
            CommentProductListPresenter::class.java)
        {
        override fun bind(
            target: CommentProductListActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because the field is declared with CommentProductListPresenter as its
            // presenter class.
            target.presenter = presenter as CommentProductListPresenter
        }

        override fun providePresenter(delegated: CommentProductListActivity): MvpPresenter<*> {
            return delegated.providerPresenter()
        }
    }
}
