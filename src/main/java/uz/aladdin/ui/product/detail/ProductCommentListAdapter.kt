/*
 * Shows product comments in a RecyclerView, one row per ProductComment, with the commenter's
 * login, the comment text rendered from HTML and a five-star rating. The base adapter holds the
 * list, onCreateViewHolder inflates item_comment for each row, and bind fills the row for one
 * element. The stars are not swapped for other images but tinted: star n is yellow when rate is at
 * least n and gray otherwise.
 */
package uz.aladdin.ui.product.detail

import android.text.Html
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uz.aladdin.R
import uz.aladdin.models.product.ProductComment
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class ProductCommentListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ProductComment, ProductCommentListAdapter.CommentViewHolder>(
        recyclerView
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(parent)
    }

    class CommentViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<ProductComment>(parent, R.layout.item_comment) {

        /**
         * The !! makes row creation fail at once if item_comment lacks one of these views.
         */
        val textTextView = itemView.findViewById<TextView>(R.id.text_view_text)!!
        val nameTextView = itemView.findViewById<TextView>(R.id.text_view_name)!!

        val starImageView1 = itemView.findViewById<ImageView>(R.id.image_view_star_1)!!
        val starImageView2 = itemView.findViewById<ImageView>(R.id.image_view_star_2)!!
        val starImageView3 = itemView.findViewById<ImageView>(R.id.image_view_star_3)!!
        val starImageView4 = itemView.findViewById<ImageView>(R.id.image_view_star_4)!!
        val starImageView5 = itemView.findViewById<ImageView>(R.id.image_view_star_5)!!

        override fun bind(elem: ProductComment) {
            nameTextView.text = elem.userLogin
            // Html.fromHtml turns the markup into styled text so tags are not shown literally;
            // this single-argument form is deprecated from API 24.
            textTextView.text = Html.fromHtml(elem.text)

            // Every star is tinted explicitly on every bind, so a recycled row keeps no stale
            // colour. For example, rate 3 gives stars 1 to 3 yellow and stars 4 and 5 gray. A rate
            // of 0 or less leaves all five gray, and a rate of 5 or more makes all five yellow.
            starImageView1.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rate >= 1) R.color.colorYellow else R.color.colorGray
                )
            )

            starImageView2.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rate >= 2) R.color.colorYellow else R.color.colorGray
                )
            )

            starImageView3.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rate >= 3) R.color.colorYellow else R.color.colorGray
                )
            )

            starImageView4.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rate >= 4) R.color.colorYellow else R.color.colorGray
                )
            )

            starImageView5.setColorFilter(
                itemView.context.resources.getColor(
                    if (elem.rate >= 5) R.color.colorYellow else R.color.colorGray
                )
            )
        }

    }

}
