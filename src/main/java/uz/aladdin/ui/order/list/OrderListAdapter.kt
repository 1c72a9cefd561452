/*
 * Binds each Order to a row built from the item_order layout. The base adapter, given the
 * RecyclerView, holds the rows passed to onSuccess and the onItemClickListener. This class only
 * creates an OrderViewHolder and fills its four text fields.
 */
package uz.aladdin.ui.order.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.order.Order
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class OrderListAdapter(recyclerView: RecyclerView): BaseRecyclerViewAdapter<Order, OrderListAdapter.OrderViewHolder>(recyclerView) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(parent)
    }

    inner class OrderViewHolder(parent: ViewGroup): BaseRecyclerViewHolder<Order>(parent, R.layout.item_order) {

        /**
         * These views are looked up once, when the holder is created, not on every bind.
         */
        val numberTextView = itemView.findViewById<TextView>(R.id.text_view_order_number)
        val amountTextView = itemView.findViewById<TextView>(R.id.text_view_total_amount)
        val dateTextView = itemView.findViewById<TextView>(R.id.text_view_date)
        val statusTextView = itemView.findViewById<TextView>(R.id.text_view_status)

        override fun bind(elem: Order) {
            // The string template turns the id into text. Assigning an Int to text would not
            // compile, and setText with an Int would treat it as a resource id.
            numberTextView.text = "${elem.id}"
            amountTextView.text = elem.price.amountStyle
            dateTextView.text = elem.formattedDate
            // Shows the status label from its string resource.
            statusTextView.setText(elem.status.getName())
        }
    }
}
