/*
 * Renders each Order as one row of the current-order list. Each holder looks up its four text
 * views once, when it is created, and every bind only rewrites their text, so a recycled holder
 * shows the new order's number, amount, date and status without stale values.
 */
package uz.aladdin.ui.order.current

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.order.Order
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class CurrentOrderListAdapter(recyclerView: RecyclerView)
    : BaseRecyclerViewAdapter<Order, CurrentOrderListAdapter.OrderViewHolder>(recyclerView) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // viewType is ignored, so every row uses the same item_order holder.
        return OrderViewHolder(parent)
    }

    inner class OrderViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Order>(parent, R.layout.item_order) {

        val numberTextView: TextView = itemView.findViewById(R.id.text_view_order_number)
        val amountTextView: TextView = itemView.findViewById(R.id.text_view_total_amount)
        val dateTextView: TextView = itemView.findViewById(R.id.text_view_date)
        val statusTextView: TextView = itemView.findViewById(R.id.text_view_status)

        override fun bind(elem: Order) {
            // The order number shown is the raw numeric id.
            numberTextView.text = elem.id.toString()
            // The price is shown through the amountStyle extension rather than as a plain number.
            amountTextView.text = elem.price.amountStyle
            dateTextView.text = elem.formattedDate
            // Shows the status label from its string resource.
            statusTextView.setText(elem.status.getName())
        }
    }
}
