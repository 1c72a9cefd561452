/*
 * Binds a list of banners to a horizontal RecyclerView that scrolls without end. The init block
 * installs its own horizontal LinearLayoutManager on the given list, so callers need not set one.
 * getItemCount reports a huge count, onBindViewHolder maps each adapter position back into the
 * items list, and BannerViewHolder loads the picture with Glide. The row layout is a constructor
 * parameter, so subclasses can reuse the binding with another layout.
 */
package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uz.aladdin.R
import uz.aladdin.models.banner.Banner
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

/**
 * Endless horizontal banner strip: row n shows banner n % size, so the strip can start far from
 * both ends and scroll either way. Clicks report the banner and its index in the list.
 */
open class HomeBannerAdapter(
    recyclerView: RecyclerView,
    @LayoutRes private val itemLayoutId: Int = R.layout.item_home_banner
) : BaseRecyclerViewAdapter<Banner, HomeBannerAdapter.BannerViewHolder>(recyclerView) {

    init {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

    /**
     * An empty list yields zero rows, so onBindViewHolder's modulo never runs with items.size of
     * zero.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With three banners, position 7 gives index 1.
        val index = position % items.size
        holder.bind(items[index])
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(recyclerView, items[index], index)
        }
    }

    open inner class BannerViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<Banner>(parent, itemLayoutId) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        override fun bind(elem: Banner) {
            Glide.with(itemView.context).load(elem.picture).into(imageView)
        }
    }
}
