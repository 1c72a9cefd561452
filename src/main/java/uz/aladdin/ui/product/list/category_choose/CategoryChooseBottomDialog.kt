/*
 * Shows a bottom sheet that lists categories and reports the one the user taps. newInstance stores
 * the list as a serialized array in the fragment arguments, keeps the listener in a field and
 * shows the dialog itself. onCreateView reads the list back through getCategoryList, hands it to
 * CategoryChooseListAdapter and registers this fragment as its click listener. A one-shot layout
 * listener then expands the sheet to the window height, and a tap reports the category and cancels
 * the dialog after a 200 ms delay.
 */
package uz.aladdin.ui.product.list.category_choose

import android.annotation.SuppressLint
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
import uz.aladdin.models.product.Category
import uz.simple.base.ui.recyclerview.OnItemClickListener

class CategoryChooseBottomDialog : BottomSheetDialogFragment(), OnItemClickListener<Category> {

    lateinit var recyclerView: RecyclerView
    lateinit var categoryChooseListAdapter: CategoryChooseListAdapter

    /**
     * Set only by newInstance and not kept in the arguments; while it is null a tap still cancels
     * the dialog but reports nothing.
     */
    var onSelectedCategoryListener: OnSelectedCategoryListener? = null

    companion object {
        val BUNDLE_KEY_CATEGORY_LIST = "category_list"

        fun newInstance(
            fragmentManager: FragmentManager,
            onSelectedCategoryListener: OnSelectedCategoryListener,
            categoryList: List<Category>
        ) {
            val bottomDialog = CategoryChooseBottomDialog()
            bottomDialog.onSelectedCategoryListener = onSelectedCategoryListener
            bottomDialog.arguments = Bundle().apply {
                // Stored as an Array, which is Serializable, so getCategoryList must cast back to
                // Array<Category>.
                putSerializable(BUNDLE_KEY_CATEGORY_LIST, categoryList.toTypedArray())
            }
            // Returns nothing to the caller; the class simple name serves as the fragment tag.
            bottomDialog.show(fragmentManager, CategoryChooseBottomDialog::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.bottom_dialog_category_choose, null, false)

        view.findViewById<ImageView>(R.id.image_view_exit).setOnClickListener {
            dismiss()
        }

        recyclerView = view.findViewById(R.id.recycler_view)
        categoryChooseListAdapter = CategoryChooseListAdapter(recyclerView)
        categoryChooseListAdapter.onItemClickListener = this
        categoryChooseListAdapter.onSuccess(list = getCategoryList())


        // ===== Yuqorisiga ochiq holatda ochilishi uchun ===== //
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the resizing below runs on the first layout pass only.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // retrieve cached dialog and the bottom sheet behavior
                val dialog = this@CategoryChooseBottomDialog.dialog as BottomSheetDialog
                val bottomSheet: FrameLayout? =
                    dialog.findViewById(R.id.design_bottom_sheet)
                val bottomSheetBehavior: BottomSheetBehavior<*> =
                    BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)

                // change the state of the bottom sheet
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                // set the desired height of the bottom sheet
                val layoutParams = bottomSheet.layoutParams
                // Falls back to 0 when the fragment has no activity, which gives the sheet zero
                // height.
                val windowHeight: Int = activity?.window?.decorView?.measuredHeight ?: 0
                layoutParams.height = windowHeight
                bottomSheet.layoutParams = layoutParams
            }
        })
        // ===== Yuqorisiga ochiq holatda ochilishi uchun ===== //

        return view
    }

    override fun onItemClick(
        recyclerView: RecyclerView,
        item: Category,
        position: Int
    ) {
        // The callback and the cancel run together 200 ms after the tap, on the main thread, in
        // that order.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                onSelectedCategoryListener?.onSelectedCategory(item)
                dialog?.cancel()
            },
            200
        )
    }

    fun getCategoryList(): List<Category> {
        // The !! throws when the dialog was created without arguments, and the cast fails if the
        // key holds anything other than a Category array.
        return arguments!!.getSerializable(BUNDLE_KEY_CATEGORY_LIST).let {
            it as Array<Category>
        }.toList()
    }

    interface OnSelectedCategoryListener {
        fun onSelectedCategory(category: Category)
    }
}
