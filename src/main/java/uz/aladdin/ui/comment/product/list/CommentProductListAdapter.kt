/*
 * RecyclerView adapter that shows ProductComment items as item_comment_app rows, one per comment.
 * Each row shows the commenter's login as the name and the comment text rendered from HTML.
 */
package uz.aladdin.ui.comment.product.list

import android.text.Html
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import uz.aladdin.R
import uz.aladdin.models.product.ProductComment
import uz.simple.base.ui.recyclerview.BaseRecyclerViewAdapter
import uz.simple.base.ui.recyclerview.BaseRecyclerViewHolder

class CommentProductListAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<ProductComment, CommentProductListAdapter.ProductViewHolder>(recyclerView) {

    /**
     * Every row uses the same holder type; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(parent)


    inner class ProductViewHolder(parent: ViewGroup) : BaseRecyclerViewHolder<ProductComment>(
        parent,
        R.layout.item_comment_app
    ){
        val nameTextView: TextView = itemView.findViewById(R.id.text_view_name)
        val descriptionTextView: TextView= itemView.findViewById(R.id.text_view_description)

        override fun bind(elem: ProductComment) {
            nameTextView.text= elem.userLogin
          // Html.fromHtml turns markup in the comment text into styled text, so tags appear as
          // formatting rather than as literal characters.
          descriptionTextView.text = Html.fromHtml(elem.text)

        }


    }
}
