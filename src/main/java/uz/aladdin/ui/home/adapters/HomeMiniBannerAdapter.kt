package uz.aladdin.ui.home.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.aladdin.R
import uz.aladdin.extensions.widthProcent
import uz.simple.base.extensions.dp

/**
 * Endless horizontal strip of small banners, two to a screen, on HomeBannerAdapter's pattern.
 */
class HomeMiniBannerAdapter(recyclerView: RecyclerView) : HomeBannerAdapter(recyclerView, R.layout.item_home_mini_banner) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return MiniBannerViewHolder(parent)
    }

    inner class MiniBannerViewHolder(parent: ViewGroup) : BannerViewHolder(parent) {
        init {
            // Half the screen less the margins, in the 160:102 shape the strip's height is made
            // for in HomeFragment.
            imageView.layoutParams.width = (1.0.widthProcent - 60.dp) / 2
            imageView.layoutParams.height = imageView.layoutParams.width * 102 / 160
            imageView.layoutParams = imageView.layoutParams
        }
    }
}
