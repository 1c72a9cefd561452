/*
 * Binds Brand items to a grid of image cells, three per row. The base adapter takes the recycler
 * view. This class sets the grid layout, creates identical view holders and loads each brand
 * picture into its cell.
 */
package uz.aladdin.ui.brand

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.models.brand.Brand
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class BrandListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Brand, BrandListAdapter.BrandViewHolder>(recyclerView) {

    init {
        // The layout manager is set here, so the activity only has to pass the recycler view in.
        // The 3 is the number of columns per row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        // All rows share one layout, so viewType is not used.
        return BrandViewHolder(parent)
    }

    class BrandViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<Brand>(parent, R.layout.item_brand_grid_list) {

        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        override fun bind(elem: Brand) {
            // Glide loads the brand picture asynchronously. If loading fails, the gray color
            // resource fills the image view instead.
            Glide.with(itemView.context).load(elem.picture).error(R.color.colorGray).into(imageView)
        }
    }
}
