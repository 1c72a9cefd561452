/*
 * Draws order statuses as a vertical timeline. Each row has a dot with connector lines above and
 * below it. Its look depends on its position in the list, on the status's selected flag, and on
 * the adapter's selectedPosition. The selected flag sets the dot's size, and selectedPosition sets
 * whether an unselected row is green or gray.
 */
package uz.aladdin.ui.order.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uz.aladdin.R
import uz.aladdin.models.order.Order
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class OrderStatusListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Order.Status, OrderStatusListAdapter.OrderStatusViewHolder>(
        recyclerView
    ) {

    /**
     * Index of the current status, starting at the first row. Unselected rows after it are drawn
     * gray, and rows at or before it are drawn green.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderStatusViewHolder {
        return OrderStatusViewHolder(parent)
    }

    inner class OrderStatusViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<Order.Status>(parent, R.layout.item_order_status) {

        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val dateTextView: TextView = itemView.findViewById(R.id.text_view_date)
        val topView: View = itemView.findViewById(R.id.view_top)
        val bottomView: View = itemView.findViewById(R.id.view_bottom)
        val circleView: View = itemView.findViewById(R.id.view_circle)

        /**
         * Left empty because rows are drawn by the overload below, which also needs the position.
         */
        override fun bind(elem: Order.Status) {
        }

        override fun bind(elem: Order.Status, position: Int) {

            // The first row hides its top line and the last row hides its bottom line, so the
            // timeline starts and ends at a dot; a one-item list hides both. INVISIBLE keeps the
            // space, so the dots stay aligned.
            if (position == 0) {
                topView.visibility = View.INVISIBLE
            } else {
                topView.visibility = View.VISIBLE
            }

            if (position == items.size - 1) {
                bottomView.visibility = View.INVISIBLE
            } else {
                bottomView.visibility = View.VISIBLE
            }

            nameTextView.text = elem.name
            dateTextView.text = elem.date

            // Example: with selectedPosition 2, an unselected row 3 gets a 6dp gray dot and gray
            // lines, and row 1 gets green. The selected row gets a 10dp green dot with a green
            // line above and a gray line below.
            val params = circleView.layoutParams
            if (elem.selected) {
                params.height = 10.dp
                params.width = 10.dp
                topView.setBackgroundResource(R.color.colorPrimary)
                bottomView.setBackgroundResource(R.color.colorGray)
                circleView.setBackgroundResource(R.drawable.circle_green)
            } else {
                params.height = 6.dp
                params.width = 6.dp
                if (position > selectedPosition) {
                    topView.setBackgroundResource(R.color.colorGray)
                    bottomView.setBackgroundResource(R.color.colorGray)
                    circleView.setBackgroundResource(R.drawable.circle_gray)
                } else {
                    topView.setBackgroundResource(R.color.colorPrimary)
                    bottomView.setBackgroundResource(R.color.colorPrimary)
                    circleView.setBackgroundResource(R.drawable.circle_green)
                }
            }

            // The params are assigned back so the changed dot size is laid out.
            circleView.layoutParams = params
        }
    }
}
