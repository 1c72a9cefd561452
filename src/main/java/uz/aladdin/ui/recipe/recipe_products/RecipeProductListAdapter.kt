/*
 * Shows each ProductCount as a row with its photo, name, formatted price and quantity. Taps on the
 * plus, minus and delete icons go to an optional listener that the caller sets on the adapter.
 */
package uz.aladdin.ui.recipe.recipe_products

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.product.ProductCount
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class RecipeProductListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ProductCount, RecipeProductListAdapter.ProductViewHolder>(recyclerView) {

    /**
     * The lambdas read this property when a tap happens, not when the row is bound. So the
     * listener can be set or swapped after rows are bound, and while it is null, taps do nothing.
     */
    var onRecipeProductActionListener: OnRecipeProductActionListener? = null

    /**
     * Callbacks receive the ProductCount as bound. The adapter never changes the quantity itself,
     * so a row shows a new count only when bind runs again.
     */
    interface OnRecipeProductActionListener {
        fun onAddCount(product: ProductCount)
        fun onRemoveCount(product: ProductCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(parent)
    }

    inner class ProductViewHolder(
        parent: ViewGroup
    ) : BaseRecyclerViewHolder<ProductCount>(parent, R.layout.item_recipe_product) {

        /**
         * Views are looked up once per holder and reused by every later bind of the recycled row.
         */
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val titleTextView: TextView = itemView.findViewById(R.id.text_view_title)
        val priceTextView: TextView = itemView.findViewById(R.id.text_view_price)
        val countTextView: TextView = itemView.findViewById(R.id.text_view_count)
        val plusImageView: ImageView = itemView.findViewById(R.id.image_view_plus)
        val minusImageView: ImageView = itemView.findViewById(R.id.image_view_minus)
        val deleteImageView: ImageView = itemView.findViewById(R.id.image_view_delete)

        override fun bind(elem: ProductCount) {
            titleTextView.text = elem.product.normalName
            // amountStyle first turns the price into text, which is then placed into the
            // amount_template string resource.
            priceTextView.text =
                String.format(
                    itemView.resources.getString(R.string.amount_template),
                    elem.product.price.amountStyle
                )
            countTextView.text = "${elem.quantity}"
            Glide
                .with(itemView.context)
                .load(elem.product.resizePhoto)
                .into(imageView)
            // Listeners are replaced on each bind, so a tap always reports the item this holder
            // bound last, not one from before recycling.
            plusImageView.setOnClickListener {
                onRecipeProductActionListener?.onAddCount(elem)
            }
            minusImageView.setOnClickListener {
                onRecipeProductActionListener?.onRemoveCount(elem)
            }
            deleteImageView.setOnClickListener {
                onRecipeProductActionListener?.onRemoveCount(elem)
            }
        }
    }
}
