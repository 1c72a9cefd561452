/*
 * Grid adapter for recipe categories: two columns are set on the given RecyclerView when the
 * adapter is built, and each cell shows the category name and its picture. Each holder sets its
 * image height once, to 0.35.widthProcent. Glide then loads the picture center-cropped with
 * rounded corners.
 */
package uz.aladdin.ui.recipe.category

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
import uz.aladdin.models.recipe.RecipeCategory
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class RecipeCategoryListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<RecipeCategory, RecipeCategoryListAdapter.RecipeCategoryViewHolder>(
        recyclerView
    ) {

    init {
        // The layout manager is set here, so it replaces any manager already on this RecyclerView
        // as soon as the adapter is constructed.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
    }

    class RecipeCategoryViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<RecipeCategory>(parent, R.layout.item_recipe_category) {

        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val textView: TextView = itemView.findViewById(R.id.text_view)

        init {
            imageView.layoutParams.height = 0.35.widthProcent
            // Assigning the same params back makes the view request a new layout, so the changed
            // height takes effect.
            imageView.layoutParams = imageView.layoutParams
        }

        override fun bind(elem: RecipeCategory) {
            textView.text = elem.name

            // Glide ties the load to the item's context, and when a recycled holder is bound
            // again, any earlier request into this ImageView is replaced.
            Glide.with(itemView.context)
                .load(elem.picture)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10.dp)))
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecipeCategoryViewHolder {
        return RecipeCategoryViewHolder(parent)
    }
}
