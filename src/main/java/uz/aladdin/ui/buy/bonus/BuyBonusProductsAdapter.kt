/*
 * Shows a list of CartProduct items, one row per item using the item_buy_confirm_product layout.
 * Each holder looks up its image, name and price views once. bind then fills them for whichever
 * item the row currently displays. The price goes through the same amountStyle formatting as the
 * bonus total, and the photo is loaded from resizePhoto with Glide.
 */
package uz.aladdin.ui.buy.bonus

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.cart.CartProduct
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class BuyBonusProductsAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<CartProduct, BuyBonusProductsAdapter.CartProductViewHolder>(recyclerView) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartProductViewHolder {
        // Every view type gets the same holder and layout.
        return CartProductViewHolder(parent)
    }

    inner class CartProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<CartProduct>(parent, R.layout.item_buy_confirm_product) {

        /**
         * These views are looked up once per holder and reused each time a recycled row is bound.
         */
        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)

        override fun bind(elem: CartProduct) {
            // Price uses the same amountStyle formatting as the bonus total.
            priceTextView.text = elem.price.amountStyle
            nameTextView.text = elem.name

            // Loading into the same ImageView replaces any earlier Glide request for it, so a
            // recycled row does not keep the previous item's photo.
            Glide
                    .with(itemView.context)
                    .load(elem.resizePhoto)
                    .into(imageView)

        }

    }

}
