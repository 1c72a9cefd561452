/*
 * Screen that lists the comments of one product review. The presenter is built with the review id
 * read from the launching intent, setupViews finds the views, creates the adapter and starts the
 * first load, and onSuccessCommentList hands presenter.commentList to the adapter. Data moves from
 * the intent extra to the presenter, then through CommentRestService into presenter.commentList
 * and on to the adapter, while the activity only reacts to presenter callbacks. Swipe-to-refresh
 * is disabled, so loads come only from setupViews.
 */
package uz.aladdin.ui.comment.product.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.aladdin.R
import uz.aladdin.extensions.openCartListActivity
import uz.aladdin.models.product.Product
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnBottomScrollListener
import uz.simple.base.ui.recyclerview.OnItemClickListener

class CommentProductListActivity : BaseActivity(), CommentProductListView,
    OnItemClickListener<Product>, OnBottomScrollListener {

    companion object {
        /**
         * Intent extra key under which callers must put the product review id; getProductReviewsId
         * fails without it.
         */
        val BUNDLE_KEY_PRODUCT_REVIEWS_ID: String = "productReviewsId"

    }

    @InjectPresenter
    lateinit var presenter: CommentProductListPresenter

    /**
     * Moxy calls this only when it creates the presenter, so the id taken from the intent stays
     * fixed for that presenter.
     */
    @ProvidePresenter
    fun providerPresenter(): CommentProductListPresenter =
        CommentProductListPresenter().apply {
            productReviewsId=getProductReviewsId()

        }

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var emptyTextView: TextView
    lateinit var commentProductListAdapter: CommentProductListAdapter

    override fun getLayoutResourcesId(): Int = R.layout.activity_comment_list

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.comments)
    }

    override fun setupViews() {

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.isEnabled = false
        recyclerView = findViewById(R.id.recycler_view)
        emptyTextView = findViewById(R.id.text_view_empty)
        commentProductListAdapter = CommentProductListAdapter(recyclerView)
        commentProductListAdapter.onBottomScrollListener = this
        swipeRefreshLayout.apply {
            setOnRefreshListener {

            }
        }

        presenter.getCommentList()
    }

    override fun onClick(v: View) {
        when (v) {
            toolbarCartImageView -> {
                openCartListActivity()
            }
        }
    }

    /**
     * The !! throws NullPointerException when the extra is absent, so the screen cannot start
     * without a review id.
     */
    fun getProductReviewsId(): String =
        intent.getStringExtra(BUNDLE_KEY_PRODUCT_REVIEWS_ID)!!


    override fun onBottomScrolled(recyclerView: RecyclerView) {
    }

    override fun onErrorCommentList() {
    }

    override fun onLoadingCommentList() {
    }

    override fun onSuccessCommentList() {
        commentProductListAdapter.onSuccess(presenter.commentList)
    }

    override fun onItemClick(recyclerView: RecyclerView, item: Product, position: Int) {

    }
}
