/*
 * Connects CommentSiteAddActivity to its presenter for Moxy. The single field binder gets the
 * instance from the activity's own providerPresenter method and stores it in the presenter field.
 */
package uz.aladdin.ui.comment.site.add

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this class by name, so it keeps the generated naming scheme
class `CommentSiteAddActivity$$PresentersBinder` : moxy.PresenterBinder<CommentSiteAddActivity>() {

    inner class PresenterBinder : PresenterField<CommentSiteAddActivity>("presenter", null, CommentSiteAddPresenter::class.java) {

        override fun providePresenter(delegated: CommentSiteAddActivity): MvpPresenter<*> = delegated.providerPresenter()

        override fun bind(target: CommentSiteAddActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CommentSiteAddPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in CommentSiteAddActivity>> {
        return mutableListOf<PresenterField<in CommentSiteAddActivity>>().apply {
            add(PresenterBinder())
        }
    }
}
