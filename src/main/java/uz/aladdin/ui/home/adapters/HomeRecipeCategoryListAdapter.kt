/*
 * Shows recipe categories in a horizontal row, each with its name and a picture cropped to fill
 * its view with rounded corners. init installs a horizontal LinearLayoutManager on the list.
 * RecipeCategoryViewHolder sets the name directly and hands the picture to Glide with both
 * transforms.
 */
package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import uz.aladdin.R
import uz.aladdin.models.recipe.RecipeCategory
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class HomeRecipeCategoryListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<RecipeCategory, HomeRecipeCategoryListAdapter.RecipeCategoryViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeCategoryViewHolder {
        return RecipeCategoryViewHolder(parent)
    }

    inner class RecipeCategoryViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<RecipeCategory>(parent, R.layout.item_home_recipe_category) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val textView: TextView = itemView.findViewById(R.id.text_view)

        override fun bind(elem: RecipeCategory) {
            textView.text = elem.name
            // The transforms run in order. CenterCrop first fills and crops the image to the
            // view's size, then RoundedCorners rounds that cropped bitmap. 10.dp is in pixels, so
            // at density 2.0 the radius is 20 px.
            Glide.with(itemView.context)
                .load(elem.picture)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10.dp)))
                .into(imageView)
        }
    }
}
