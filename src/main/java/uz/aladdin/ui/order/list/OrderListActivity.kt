/*
 * Shows the user's orders in a pull-to-refresh list and opens an order's detail screen when a row
 * is tapped. setupViews finds the views, builds the adapter and asks the presenter for orders. The
 * presenter answers through the OrderListView callbacks, which toggle the refresh spinner and, on
 * success, hand presenter.orderList to the adapter. A pull-down calls presenter.refresh, which
 * triggers onRefresh to empty the list before reloading.
 */
package uz.aladdin.ui.order.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.openOrderDetailActivity
import uz.aladdin.models.order.Order
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class OrderListActivity : BaseActivity(), OrderListView, OnItemClickListener<Order> {

    @InjectPresenter
    lateinit var presenter: OrderListPresenter

    override fun getLayoutResourcesId(): Int = R.layout.activity_order_list
    override fun onClick(view: View) {
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.my_order_list)
    }

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    lateinit var orderListAdapter: OrderListAdapter

    override fun setupViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)

        // This must run after the findViewById calls above, because the lateinit recyclerView is
        // passed in here.
        orderListAdapter = OrderListAdapter(recyclerView)
        orderListAdapter.onItemClickListener = this

        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        presenter.getOrderList()
    }

    override fun onRefresh() {
        // This clears the shown rows while the presenter empties its list and fetches it again.
        orderListAdapter.onSuccess(emptyList())
    }

    override fun onLoadingOrderList() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onErrorOrderList(throwable: Throwable) {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onSuccessOrderList() {
        swipeRefreshLayout.isRefreshing = false
        // This passes the presenter's whole accumulated list, not only the latest response.
        orderListAdapter.onSuccess(presenter.orderList)
    }

    override fun onItemClick(recyclerView: RecyclerView, item: Order, position: Int) {
        openOrderDetailActivity(item.id)
    }
}
