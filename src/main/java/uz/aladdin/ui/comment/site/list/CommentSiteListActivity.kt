/*
 * Shows the site's comments in a list: setupViews wires the layout views and adapter, then asks
 * the presenter to load comments. onSuccessCommentList hands the loaded list to the adapter. The
 * loading and error callbacks have empty bodies, and the toolbar's cart icon is the only click
 * acted on.
 */
package uz.aladdin.ui.comment.site.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.models.product.Product
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnBottomScrollListener
import uz.simple.base.ui.recyclerview.OnItemClickListener

class CommentSiteListActivity : BaseActivity(),
    CommentSiteListView,
    OnItemClickListener<Product>,
    OnBottomScrollListener {

    @InjectPresenter
    lateinit var presenter: CommentSiteListPresenter

    lateinit var commentSiteListAdapter: CommentSiteListAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var emptyTextView: TextView

    override fun getLayoutResourcesId(): Int = R.layout.activity_comment_list

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.comments)
    }

    override fun setupViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.isEnabled = false
        recyclerView = findViewById(R.id.recycler_view)
        emptyTextView = findViewById(R.id.text_view_empty)

        // The adapter must exist before the request below, because onSuccessCommentList uses this
        // lateinit property and would throw if it ran first.
        commentSiteListAdapter = CommentSiteListAdapter(recyclerView)
        commentSiteListAdapter.onBottomScrollListener = this@CommentSiteListActivity

        // Pull-to-refresh is disabled, so the listener does nothing
        swipeRefreshLayout.setOnRefreshListener {
        }
        // Each run of setupViews starts a new request; results arrive through the view-state
        // callbacks.
        presenter.getCommentList()
    }

    override fun onClick(view: View) {
        // Compares by reference against the toolbar cart view; any other clicked view is ignored.
        if (view == toolbarCartImageView) {
            openCartListActivity()
        }
    }

    override fun onLoadingCommentList() {
    }

    override fun onErrorCommentList() {
    }

    override fun onSuccessCommentList() {
        // Passes the presenter's whole list, as last received.
        commentSiteListAdapter.onSuccess(presenter.commentList)
    }

    override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {
    }

    override fun onBottomScrolled(recyclerView: RecyclerView) {
    }
}
