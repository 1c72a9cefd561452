/*
 * Screen that lists delivery methods, lets the user pick one and returns it to the calling
 * activity. setupViews builds the adapter and button, then asks the presenter to load the list.
 * onSuccessDeliveryMethods fills the adapter from the presenter. The chosen method lives in the
 * presenter and is mirrored into the adapter for highlighting. The action button reads the
 * presenter's choice and either shows an error toast or finishes with RESULT_OK.
 */
package uz.aladdin.ui.buy.delivery_method

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.ui.base.BaseActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class DeliveryListActivity : BaseActivity(), DeliveryListView {

    companion object {
        /**
         * Intent extra key under which the chosen delivery method is returned to the caller.
         */
        val RESPONSE_DELIVERY = "response_delivery"
    }

    @InjectPresenter
    lateinit var presenter: DeliveryListPresenter

    lateinit var recyclerView: RecyclerView
    lateinit var deliveryMethodsAdapter: DeliveryMethodsAdapter
    lateinit var progressBar: ProgressBar
    lateinit var actionButton: Button

    override fun getLayoutResourcesId(): Int {
        return R.layout.fragment_delivery_list
    }

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.delivery_method)
    }

    override fun setupViews() {
        progressBar = findViewById(R.id.prrogress_bar)
        recyclerView = findViewById(R.id.recycler_view)

        deliveryMethodsAdapter = DeliveryMethodsAdapter(recyclerView)

        deliveryMethodsAdapter.onItemClickListener = object : OnItemClickListener<DeliveryMethod> {
            override fun onItemClick(recyclerView: RecyclerView, item: DeliveryMethod, position: Int) {
                // The presenter copy is what the action button and later list reloads read; the
                // adapter copy only drives row highlighting.
                presenter.selectedDeliveryMethod = item
                deliveryMethodsAdapter.selectedDeliveryMethod = item
                // The whole list is rebound so the previously selected row is redrawn as
                // unselected.
                deliveryMethodsAdapter.notifyDataSetChanged()
            }
        }

        actionButton = findViewById(R.id.button_action)
        // The activity itself is the click listener; onClick reacts only when the clicked view is
        // this button.
        actionButton.setOnClickListener(this)

        // The load starts last because its success callback writes into the adapter created above.
        presenter.getDeliveryMethodList()
    }

    override fun onClick(v: View?) {
        if (v == actionButton) {
            if (presenter.selectedDeliveryMethod == null) {
                makeErrorToast(resources.getString(R.string.choose_delivery_method ), Toast.LENGTH_SHORT)
            } else {

              val intent = Intent()
                // The selection is put under RESPONSE_DELIVERY, and RESULT_OK plus finish hand it
                // back to the caller.
                intent.putExtra(RESPONSE_DELIVERY, selectedDeliveryMethod as Serializable? )
                setResult(RESULT_OK,intent)
                makeSuccessToast(R.string.save, Toast.LENGTH_SHORT)
                finish()
            }
        }
    }

    override fun onLoadingDeliveryMethods() {
    }

    override fun onErrorDeliveryMethods(throwable: Throwable) {
        progressBar.visibility = View.INVISIBLE
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    override fun onSuccessDeliveryMethods() {
        progressBar.visibility = View.INVISIBLE
        // The selection is set before the data so the rows bind with the current choice already
        // highlighted.
        deliveryMethodsAdapter.selectedDeliveryMethod = presenter.selectedDeliveryMethod
        deliveryMethodsAdapter.onSuccess(presenter.deliveryMethodList)
    }

    val selectedDeliveryMethod: DeliveryMethod?
        get() = presenter.selectedDeliveryMethod

    /**
     * String resource id for the "choose a delivery method" message while nothing is selected,
     * otherwise null.
     */
    val nextError: Int?
        get() = if (presenter.selectedDeliveryMethod == null) R.string.choose_delivery_method else null
}
