/*
 * Binds the presenter into CommentSiteListActivity for Moxy: its single PresenterField creates a
 * CommentSiteListPresenter and assigns it to the activity's presenter property.
 */
package uz.aladdin.ui.comment.site.list

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this class by name, so it keeps the generated naming scheme
class `CommentSiteListActivity$$PresentersBinder` : moxy.PresenterBinder<CommentSiteListActivity>() {

    /**
     * The tag "presenter" matches the activity field that bind fills.
     */
    inner class PresenterBinder : PresenterField<CommentSiteListActivity>("presenter", null, CommentSiteListPresenter::class.java) {

        override fun providePresenter(delegated: CommentSiteListActivity): MvpPresenter<*> = CommentSiteListPresenter()

        override fun bind(target: CommentSiteListActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter coming from providePresenter above, which creates
            // only CommentSiteListPresenter.
            target.presenter = presenter as CommentSiteListPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in CommentSiteListActivity>> {
        return mutableListOf<PresenterField<in CommentSiteListActivity>>().apply {
            add(PresenterBinder())
        }
    }
}
