/*
 * Binds DeliveryMethod rows showing name, price and description, and shows an indicator on the row
 * whose id equals selectedDeliveryMethod. The adapter never changes the selection itself. The
 * fragment sets the field and then asks for a refresh so that bind runs again.
 */
package uz.aladdin.ui.buy.delivery_method

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.buy.DeliveryMethod
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class DeliveryMethodsAdapter(recyclerView: RecyclerView)
    : BaseRecyclerViewAdapter<DeliveryMethod, DeliveryMethodsAdapter.DeliveryMethodViewHolder>(recyclerView) {
    /**
     * Null means no row shows the indicator.
     */
    var selectedDeliveryMethod: DeliveryMethod? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryMethodViewHolder
            = DeliveryMethodViewHolder(parent)

    /**
     * An inner class, so that bind can read the adapter's selectedDeliveryMethod.
     */
    inner class DeliveryMethodViewHolder(parent: ViewGroup)
        : BaseRecyclerViewHolder<DeliveryMethod>(parent, R.layout.item_delivery_method){

        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val descriptionTextView: TextView = itemView.findViewById(R.id.text_view_description)
        val indicatorImageView: ImageView = itemView.findViewById(R.id.image_view_indicator)

        override fun bind(elem: DeliveryMethod) {
            nameTextView.text = elem.name

            // A price of exactly 0L shows the "free" string. Any other value, including a negative
            // one, is formatted with amountStyle and inserted into amount_template.
            val price = if (elem.price == 0L) itemView.context.resources.getString(R.string.free)
            else {
                val amountTemplate = itemView.context.resources.getString(R.string.amount_template)
                String.format(amountTemplate, elem.price.amountStyle)
            }

            priceTextView.text = price
            descriptionTextView.text = elem.description

            val id = elem.id
            // Rows are matched by id rather than by object, so a new object from a reload still
            // matches. The else branch resets views reused from another row, and INVISIBLE keeps
            // the indicator's space in the layout.
            if (selectedDeliveryMethod != null && id == selectedDeliveryMethod!!.id) {
                indicatorImageView.visibility = View.VISIBLE
            } else {
                indicatorImageView.visibility = View.INVISIBLE
            }
        }

    }
}
