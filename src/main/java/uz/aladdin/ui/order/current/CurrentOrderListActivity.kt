/*
 * Shows the list of current orders with pull-to-refresh and an empty-state layout, driven by
 * CurrentOrderListPresenter. setupViews binds the views, wires the adapter and the refresh
 * gesture, then starts the first load; the presenter answers through the view callbacks below. On
 * success the rows come from the presenter's own orderList, so the activity keeps no copy of the
 * data.
 */
package uz.aladdin.ui.order.current

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openOrderDetailActivity
import uz.aladdin.models.order.Order
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class CurrentOrderListActivity : BaseActivity(), CurrentOrderListView, OnItemClickListener<Order> {

    @InjectPresenter lateinit var presenter: CurrentOrderListPresenter

    lateinit var emptyLinearLayout: LinearLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var currentOrderListAdapter: CurrentOrderListAdapter

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_current_order_list
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.current_order_list)
    }

    override fun setupViews() {
        emptyLinearLayout = findViewById(R.id.linear_layout_empty)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        currentOrderListAdapter = CurrentOrderListAdapter(recyclerView)
        currentOrderListAdapter.onItemClickListener = this
        // The gesture goes through the presenter so it can clear its list before reloading.
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        presenter.getCurrentOrderList()
    }

    override fun onRefresh() {
        // Empties the rows at once so stale orders are not shown while the reload runs.
        currentOrderListAdapter.onSuccess(emptyList())
    }

    override fun onLoadingOrderList() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onErrorOrderList(throwable: Throwable) {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onSuccessOrderList() {
        swipeRefreshLayout.isRefreshing = false
        currentOrderListAdapter.onSuccess(presenter.orderList)
        // INVISIBLE rather than GONE keeps the empty layout's space in the layout.
        emptyLinearLayout.visibility = (if (presenter.orderList.isEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        })
    }

    override fun onClick(v: View) {

    }

    override fun onItemClick(recyclerView: RecyclerView, item: Order, position: Int) {
        // Only the order id is passed on to the detail screen.
        openOrderDetailActivity(item.id)
    }
}
