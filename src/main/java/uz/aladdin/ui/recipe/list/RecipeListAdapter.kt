/*
 * Shows recipes as a two-column grid of cards, each with a name and a preview picture. The
 * constructor puts its own GridLayoutManager on the RecyclerView it is given, so a layout manager
 * the caller set earlier is replaced. Items come in through the base adapter's onSuccess, and each
 * holder loads its picture with Glide.
 */
package uz.aladdin.ui.recipe.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import uz.aladdin.R
import uz.aladdin.extensions.widthProcent
import uz.aladdin.models.recipe.Recipe
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class RecipeListAdapter(recyclerView:RecyclerView) : BaseRecyclerViewAdapter<Recipe, RecipeListAdapter.RecipeViewHolder>(recyclerView) {

    init {
        // The 2 is the span count, so each row holds two cards.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
    }

    /**
     * viewType is ignored because every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder  = RecipeViewHolder(parent)

    class RecipeViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Recipe>(parent, R.layout.item_recipe_category) {

        val imageView  = itemView.findViewById<ImageView>(R.id.image_view)
        val textView  = itemView.findViewById<TextView>(R.id.text_view)

        init {
            with(imageView){
                layoutParams = layoutParams.apply {
                    // The height comes from (0.35).widthProcent. It is set once when the holder
                    // is built, not on each bind.
                    height = (0.35).widthProcent
                }
            }
        }

        override fun bind(elem: Recipe) {
            with(textView) {
                text = elem.name
            }

            // Center-crops the picture into the fixed-height image view and rounds its corners by
            // 10 dp, which the dp extension converts to pixels. Glide loads asynchronously into
            // this image view, and a new request on a recycled holder replaces its earlier one.
            Glide.with(itemView.context)
                    .load(elem.previewPicture)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners((10).dp)))
                    .into(imageView)

        }
    }
}
