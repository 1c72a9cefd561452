/*
 * Shows the delivery methods in a RecyclerView, asks the presenter to load them once the view is
 * created, and copies the presenter's selection into the adapter. The presenter owns the list and
 * the selected method. The adapter keeps only a copy of the selection, which it uses to draw the
 * indicator. Load results come back through the DeliveryListView callbacks: an error hides the
 * progress bar and shows a toast, and success hands the selection and then the list to the
 * adapter. Callers use getSelectedDeliveryMethod and getNextError to decide whether the user may
 * continue.
 */
package uz.aladdin.ui.buy.delivery_method

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.ui.base.BaseFragment
import uz.simple.base.ui.recyclerview.OnItemClickListener

class DeliveryListFragment : BaseFragment(), DeliveryListView {

    companion object {
        fun newInstance() = DeliveryListFragment()
    }

    @InjectPresenter
    lateinit var presenter: DeliveryListPresenter

    lateinit var deliveryMethodsAdapter: DeliveryMethodsAdapter

    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar

    override fun getLayoutId() = R.layout.fragment_delivery_list

    override fun onCreatedView(view: View) {
        progressBar = view.findViewById(R.id.prrogress_bar)
        recyclerView = view.findViewById(R.id.recycler_view)

        // The adapter and its listener are set up before the load request, because
        // onSuccessDeliveryMethods reads the lateinit adapter.
        deliveryMethodsAdapter = DeliveryMethodsAdapter(recyclerView)
        deliveryMethodsAdapter.onItemClickListener = object : OnItemClickListener<DeliveryMethod> {
            override fun onItemClick(recyclerView: RecyclerView, item: DeliveryMethod, position: Int) {
                // The presenter keeps the choice so that a reload can match it again by id. The
                // adapter copy drives the indicator, and a full refresh redraws both the old and
                // the new selected row.
                presenter.selectedDeliveryMethod = item
                deliveryMethodsAdapter.selectedDeliveryMethod = item
                deliveryMethodsAdapter.notifyDataSetChanged()
            }
        }

        presenter.getDeliveryMethodList()
    }

    override fun onClick(v: View?) {
    }

    override fun onLoadingDeliveryMethods() {
    }

    override fun onErrorDeliveryMethods(throwable: Throwable) {
        progressBar.visibility = View.INVISIBLE
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    override fun onSuccessDeliveryMethods() {
        progressBar.visibility = View.INVISIBLE

        // The selection is set before the list is handed over, so rows bound from the new list can
        // already see it.
        deliveryMethodsAdapter.selectedDeliveryMethod = presenter.selectedDeliveryMethod
        deliveryMethodsAdapter.onSuccess(presenter.deliveryMethodList)
    }

    fun getSelectedDeliveryMethod() = presenter.selectedDeliveryMethod

    /**
     * Returns a string resource explaining why the user cannot continue, or null once a method is
     * selected. For example, after an empty response the selection stays null and this returns
     * choose_delivery_method.
     */
    fun getNextError(): Int? {
        if (presenter.selectedDeliveryMethod == null) {
            return R.string.choose_delivery_method
        }

        return null
    }
}
