/*
 * Checks BaseRecyclerViewAdapter through a minimal holder that writes "position:item" into the
 * platform's one-line list row. Rows bind from the list given to onSuccess. A row click reaches
 * onItemClickListener with the item and its position. Calls to onBottomScrollListener are counted.
 */
package uz.simple.base.ui.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerViewAdapterTest {

    class Holder(parent: ViewGroup) : BaseRecyclerViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
        override fun bind(elem: String, position: Int) {
            (itemView as TextView).text = "$position:$elem"
        }
    }

    class Adapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<String, Holder>(recyclerView) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)
    }

    @Test
    fun bindsRowsReportsClicksAndTheBottom() {
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        val adapter = Adapter(recyclerView)
        val clicks = mutableListOf<String>()
        var bottoms = 0
        adapter.onItemClickListener = object : OnItemClickListener<String> {
            override fun onItemClick(recyclerView: RecyclerView, item: String, position: Int) {
                clicks.add("$position:$item")
            }
        }
        adapter.onBottomScrollListener = object : OnBottomScrollListener {
            override fun onBottomScrolled(recyclerView: RecyclerView) {
                bottoms++
            }
        }
        adapter.onSuccess(listOf("a", "b"))
        // RecyclerView binds rows only during layout, so it is measured and laid out at 1080 x
        // 1920, tall enough for both rows to bind.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 1920)

        assertEquals("0:a", (recyclerView.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        // Only the last row's bind reports the bottom.
        assertEquals(1, bottoms)
        recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The click on the second row arrives as position 1 with item "b".
        assertEquals(listOf("1:b"), clicks)
    }
}
