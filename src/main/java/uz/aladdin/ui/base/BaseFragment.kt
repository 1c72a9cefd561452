/*
 * Inflates each fragment's layout from getLayoutId and passes the view to onCreatedView before
 * returning it.
 */
package uz.aladdin.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import moxy.MvpAppCompatFragment

import uz.aladdin.ui.buy.time_method.OnViewChangedListener

abstract class BaseFragment : MvpAppCompatFragment(),
    View.OnClickListener {
    var onViewChangedListener: OnViewChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment manager.
        val view = inflater.inflate(getLayoutId(), container, false)
        onCreatedView(view)
        return view
    }

    abstract fun getLayoutId(): Int
    abstract fun onCreatedView(view: View)

    fun showProgressDialog() {
        // Does nothing when the fragment is detached or its host is another activity type.
        val activity = activity
        if (activity is uz.simple.base.ui.BaseActivity) {
            activity.showProgressDialog()
        }
    }

    fun cancelProgressDialog() {
        val activity = activity
        if (activity is uz.simple.base.ui.BaseActivity) {
            activity.cancelProgressDialog()
        }
    }
}
