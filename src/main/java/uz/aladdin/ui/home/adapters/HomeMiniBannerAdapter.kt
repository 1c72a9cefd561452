package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.extensions.widthProcent
import uz.aladdin.models.banner.Banner
import uz.simple.base.extensions.dp
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

/**
 * Endless horizontal strip of small banners, two to a screen, on HomeBannerAdapter's pattern.
 */
class HomeMiniBannerAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<Banner, HomeMiniBannerAdapter.MiniBannerViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniBannerViewHolder {
        return MiniBannerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MiniBannerViewHolder, position: Int) {
        val index = position % items.size
        holder.bind(items[index])
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(recyclerView, items[index], index)
        }
    }

    inner class MiniBannerViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Banner>(parent, R.layout.item_home_mini_banner) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        init {
            // Half the screen less the margins, in the 160:102 shape the strip's height is made
            // for in HomeFragment.
            imageView.layoutParams.width = (1.0.widthProcent - 60.dp) / 2
            imageView.layoutParams.height = imageView.layoutParams.width * 102 / 160
            imageView.layoutParams = imageView.layoutParams
        }

        override fun bind(elem: Banner) {
            Glide.with(itemView.context).load(elem.picture).into(imageView)
        }
    }
}
