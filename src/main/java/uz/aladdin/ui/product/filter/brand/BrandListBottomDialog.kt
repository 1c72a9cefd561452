/*
 * Shows a list of brands in a bottom sheet and reports the tapped one to a listener. newInstance
 * stores the list as a serialized array in the fragment arguments and shows the dialog.
 * onCreateView reads the list back through brandList and fills the adapter. After the first layout
 * pass it expands the sheet to the window's height. A tap waits 200 ms, calls the listener and
 * cancels the dialog.
 */
package uz.aladdin.ui.product.filter.brand

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.aladdin.R
import uz.aladdin.models.filter.FilterElement
import uz.simple.base.ui.recyclerview.OnItemClickListener

class BrandListBottomDialog : BottomSheetDialogFragment(),
    OnItemClickListener<FilterElement> {

    /**
     * Set only in newInstance and not kept in the arguments, so a dialog the system recreates has
     * no listener, and taps on it only close it.
     */
    var onSelectBrandListener: OnSelectBrandListener? = null
    lateinit var recyclerView: RecyclerView
    lateinit var brandBottomListAdapter: BrandBottomListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.bottom_dialog_brand_choose, null, false)

        rootView.findViewById<ImageView>(R.id.image_view_exit)
            .setOnClickListener { dismiss() }

        recyclerView = rootView.findViewById(R.id.recycler_view)
        brandBottomListAdapter = BrandBottomListAdapter(recyclerView)
        brandBottomListAdapter.onItemClickListener = this
        // brandList throws if the fragment has no arguments, which happens when it is created
        // other than through newInstance.
        brandBottomListAdapter.onSuccess(brandList)

        // Once laid out, expand the sheet and stretch it to the window's height
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the sheet is resized once, not on every later layout pass.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bottomSheetDialog = dialog as BottomSheetDialog
                val frameLayout =
                    bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // design_bottom_sheet is the Material container around the content; the !! throws
                // if it is not found.
                val bottomSheetBehavior = BottomSheetBehavior.from(frameLayout!!)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Falls back to 0 when there is no activity, window or decor view, which leaves
                // the sheet with zero height.
                val height: Int = activity?.window?.decorView?.measuredHeight ?: 0
                val layoutParams = frameLayout.layoutParams
                layoutParams.height = height
                frameLayout.layoutParams = layoutParams
            }
        })

        return rootView
    }

    override fun onItemClick(recyclerView: RecyclerView, item: FilterElement, position: Int) {
        // The listener call and cancel run on the main thread 200 ms after the tap. The posted
        // action still runs if the dialog closes sooner.
        Handler(Looper.getMainLooper()).postDelayed({
            onSelectBrandListener?.onSelectedBrand(item)
            dialog?.cancel()
        }, 200)
    }

    val brandList: List<FilterElement>
        get() {
            // The unchecked cast expects the Array that newInstance wrote. Each read builds a new
            // List from it.
            val list = arguments!!.getSerializable(BUNDLE_KEY_BRAND_LIST) as Array<FilterElement>
            return list.toList()
        }

    interface OnSelectBrandListener {

        fun onSelectedBrand(filterElement: FilterElement)

    }

    companion object {

        val BUNDLE_KEY_BRAND_LIST = "category_list"

        fun newInstance(
            fragmentManager: FragmentManager,
            onSelectBrandListener: OnSelectBrandListener,
            brandList: List<FilterElement>
        ) {
            val brandListBottomDialog = BrandListBottomDialog()
            brandListBottomDialog.onSelectBrandListener = onSelectBrandListener
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_BRAND_LIST, brandList.toTypedArray())
            brandListBottomDialog.arguments = bundle
            brandListBottomDialog.show(fragmentManager, BrandListBottomDialog::class.simpleName)
        }
    }
}
