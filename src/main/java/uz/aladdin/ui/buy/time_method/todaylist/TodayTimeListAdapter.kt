/*
 * Lists the TimeMethod slots in a RecyclerView, showing each slot's value and price, and reports
 * taps on slots that can be chosen. TimeViewHolder.bind checks each element's block flag to choose
 * the row's state. An unblocked element shows the check area, and that area calls
 * onViewClickListener. A blocked element shows only the not-available label. The listener is read
 * when the tap happens, so the owner can assign it after the adapter is created.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.models.buy.TimeMethod
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class TodayTimeListAdapter(
    recyclerView: RecyclerView,

    ) : BaseRecyclerViewAdapter<TimeMethod, TodayTimeListAdapter.TimeViewHolder>(
    recyclerView = recyclerView
) {

    /**
     * Implemented by the owner of the adapter, which receives the holder's position and the
     * element bound to that row.
     */
    interface OnViewClickListener {
        fun onViewClicked(position: Int, elem: TimeMethod)
    }

    var onViewClickListener: OnViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder =
        TimeViewHolder(parent)

    inner class TimeViewHolder(
        parent: ViewGroup
    ) : BaseRecyclerViewHolder<TimeMethod>(parent, R.layout.item_time_method) {

        override fun bind(elem: TimeMethod) {
            timeTextView.text = elem.value
            priceTextView.text = elem.price
            // Each branch sets both views' visibility because holders are recycled, so a row
            // reused after a blocked element must not keep the old state. A blocked row may keep a
            // click listener from earlier binding, but its check area is GONE and gets no taps.
            if (!elem.block) {
                notAvailableTextView.visibility = View.GONE
                checkRelativeLayout.visibility = View.VISIBLE
                checkRelativeLayout.setOnClickListener {
                    onViewClickListener?.onViewClicked(
                        position = position,
                        elem = elem
                    )
                }
            } else {
                notAvailableTextView.visibility = View.VISIBLE
                checkRelativeLayout.visibility = View.GONE
            }
        }

        // These views are looked up once for each holder, when the holder is built, and bind
        // reuses them.
        val timeTextView: AppCompatTextView = itemView.findViewById(R.id.text_view_time)
        val priceTextView: AppCompatTextView = itemView.findViewById(R.id.text_view_price)
        val checkRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_check)
        val notAvailableTextView: AppCompatTextView =
            itemView.findViewById(R.id.text_view_not_available)
    }
}
