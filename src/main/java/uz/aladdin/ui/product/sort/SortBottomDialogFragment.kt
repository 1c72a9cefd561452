/*
 * Shows a bottom sheet that lists six fixed sort orders and reports the one the user taps.
 * newInstance creates the sheet, stores the caller's listener and shows it at once. onCreateView
 * builds the list. The adapter sends row taps to onItemClick, which passes the choice to the
 * listener and closes the sheet.
 */
package uz.aladdin.ui.product.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.aladdin.R
import uz.aladdin.models.product.SortType
import uz.simple.base.ui.recyclerview.OnItemClickListener

class SortBottomDialogFragment : BottomSheetDialogFragment(), OnItemClickListener<SortType> {

    lateinit var recyclerView: RecyclerView
    lateinit var sortTypeListAdapter: SortTypeListAdapter
    var onSortTypeListener: OnSortTypeListener? = null

    companion object {
        /**
         * Returns nothing, because it shows the sheet itself under the class's simple name as its
         * tag.
         */
        fun newInstance(fragmentManager: FragmentManager, onSortTypeListener: OnSortTypeListener) {
            val sortBottomDialogFragment = SortBottomDialogFragment()
            sortBottomDialogFragment.onSortTypeListener = onSortTypeListener
            sortBottomDialogFragment.show(fragmentManager, SortBottomDialogFragment::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottom_dialog_sort_type, null, false)

        recyclerView = root.findViewById(R.id.recycler_view)
        sortTypeListAdapter = SortTypeListAdapter(recyclerView)
        // Setting this fragment as the click listener is what sends row taps to onItemClick.
        sortTypeListAdapter.onItemClickListener = this

        // Each pair lists the descending option before the ascending one.
        val items = listOf(
            SortType.BY_POPULAR_DESC,
            SortType.BY_POPULAR_ASC,
            SortType.BY_ALPHABETIC_DESC,
            SortType.BY_ALPHABETIC_ASC,
            SortType.BY_PRICE_DESC,
            SortType.BY_PRICE_ASC,
        )
        sortTypeListAdapter.onSuccess(items)


        return root
    }


    override fun onItemClick(recyclerView: RecyclerView, item: SortType, position: Int) {
        // The listener is optional, so with none set a tap only closes the sheet.
        onSortTypeListener?.onSelectedSortType(item)
        dialog?.cancel()
    }

    interface OnSortTypeListener {
        fun onSelectedSortType(sortType: SortType)
    }
}
