/*
 * Tells Moxy how to fill the activity's single presenter field: the field is named "presenter",
 * its presenter comes from the activity's providerPresenter, and bind assigns it back onto the
 * activity.
 */
package uz.aladdin.ui.comment.product.add

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CommentProductAddActivity$$PresentersBinder` : moxy.PresenterBinder<CommentProductAddActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CommentProductAddActivity>> {
        return mutableListOf<PresenterField<in CommentProductAddActivity>>().apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder :
        PresenterField<CommentProductAddActivity>("presenter", null,
            CommentProductAddPresenter::class.java) {
        override fun bind(target: CommentProductAddActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter having come from providePresenter below, which
            // always builds a CommentProductAddPresenter.
            target.presenter = presenter as CommentProductAddPresenter
        }

        override fun providePresenter(delegated: CommentProductAddActivity): MvpPresenter<*> =
            delegated.providerPresenter()
    }
}
