/*
 * Lists payment methods in a RecyclerView whose last position is always treated as the bonus row,
 * whatever item it holds. getItemViewType gives the bonus type only to position itemCount - 1, and
 * onCreateViewHolder maps that type to the bonus holder. Every other position is bound as a
 * PaymentMethod. The selected method and bonus amount are plain fields that the fragment sets
 * before calling notifyDataSetChanged, and the holders read them at bind time.
 */
package uz.aladdin.ui.buy.payment_method

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.buy.PaymentMethod
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class PaymentMethodsAdapter(recyclerView: androidx.recyclerview.widget.RecyclerView) : BaseRecyclerViewAdapter<Any, BaseRecyclerViewHolder<Any>>(recyclerView) {

    companion object {

        private const val VIEW_TYPE_DEFAULT = 100
        private const val VIEW_TYPE_BONUS = VIEW_TYPE_DEFAULT + 1

    }

    var selectedPaymentMethod: PaymentMethod? = null
    var bonusAmount = 0L

    override fun getItemViewType(position: Int): Int {
        // Example: three methods plus the bonus element give itemCount 4, so only position 3 gets
        // VIEW_TYPE_BONUS.
        if (position == itemCount - 1) {
            return VIEW_TYPE_BONUS
        }

        return VIEW_TYPE_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<Any> {

        return if (viewType == VIEW_TYPE_BONUS) {
            PaymentMethodBonusViewHolder(parent)
        } else {
            PaymentMethodViewHolder(parent)
        }
    }

    inner class PaymentMethodViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Any>(parent, R.layout.item_payment_method) {

        val textView: TextView = itemView.findViewById(R.id.text_view)
        val indicatorImageView: ImageView = itemView.findViewById(R.id.image_view_indicator)

        override fun bind(elem: Any) {
            // The cast requires a PaymentMethod here, so only the last position may hold any other
            // kind of item.
            elem as PaymentMethod
            textView.text = elem.name

            val id = elem.id
            // Matching by id rather than by reference lets a selection kept from an earlier load
            // still mark the reloaded method with the same id.
            if (selectedPaymentMethod != null && id == selectedPaymentMethod?.id) {
                indicatorImageView.visibility = View.VISIBLE
            } else {
                indicatorImageView.visibility = View.INVISIBLE
            }
        }
    }

    inner class PaymentMethodBonusViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Any>(parent, R.layout.item_payment_method_bonus) {

        val bonusAmountTextView: TextView = itemView.findViewById(R.id.text_view_bonus_amount)

        override fun bind(elem: Any) {
            // A zero or negative amount hides the text with GONE so that it takes no space. The
            // bound element itself is never read.
            if (bonusAmount > 0) {
                bonusAmountTextView.text = String.format(itemView.resources.getString(R.string.amount_template), bonusAmount.amountStyle)
                bonusAmountTextView.visibility = View.VISIBLE
            } else {
                bonusAmountTextView.visibility = View.GONE
            }
        }
    }


}
