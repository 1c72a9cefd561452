/*
 * Recycler adapter for the cart products on the order confirmation screen. The adapter only
 * creates holders. Each holder finds its views once when it is built, and bind fills them for each
 * CartProduct with the photo, name, discounted price and quantity. When a sale applies, bind also
 * shows a percent badge and the old price.
 */
package uz.aladdin.ui.buy.confirm

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.cart.CartProduct
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class BuyConfirmProductsAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<CartProduct, BuyConfirmProductsAdapter.CartProductViewHolder>(recyclerView) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartProductViewHolder {
        return CartProductViewHolder(parent)
    }

    inner class CartProductViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<CartProduct>(parent, R.layout.item_buy_confirm_product) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val saleTextView: TextView = itemView.findViewById(R.id.text_view_sale)
        val oldPriceTextView: TextView = itemView.findViewById(R.id.text_view_old_price)
        val oldRelativeLayout: RelativeLayout = itemView.findViewById(R.id.relative_layout_old)
        val countTextView: TextView = itemView.findViewById(R.id.text_view_count)

        override fun bind(elem: CartProduct) {
            // The price after the sale is the main figure; the original price appears only in the
            // sale block below.
            priceTextView.text = elem.priceWithSale.amountStyle
            nameTextView.text = elem.name
            Glide.with(itemView.context).load(elem.resizePhoto).into(imageView)
            // For example, a quantityNormal of 3 shows "x3".
            countTextView.text = "x${elem.quantityNormal}"

            // The !! calls assume that hasSale being true means sale and its percent are non-null;
            // if either is null, bind throws NullPointerException.
            if (elem.hasSale) {
                saleTextView.text = "${elem.sale!!.percent!!.toIntOrDouble}%"
                saleTextView.visibility = View.VISIBLE
                oldRelativeLayout.visibility = View.VISIBLE
                // The amount_template string resource wraps the formatted original price.
                oldPriceTextView.text =
                    String.format(itemView.resources.getString(R.string.amount_template), elem.price.amountStyle)
            } else {
                // Both branches set visibility because holders are reused, so a row that showed a
                // sale must hide it for the next item. INVISIBLE keeps the badge's space in the
                // layout, while GONE removes the old-price block entirely.
                saleTextView.visibility = View.INVISIBLE
                oldRelativeLayout.visibility = View.GONE
            }
        }

    }
}
