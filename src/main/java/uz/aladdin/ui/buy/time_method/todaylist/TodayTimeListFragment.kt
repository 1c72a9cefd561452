/*
 * Shows the time slots passed in its arguments and records the one the user taps. newInstance
 * stores the list in the bundle as a serialized array. onCreatedView reads it back, fills the
 * adapter and sets the click listener. The listener saves the tapped slot in the presenter and
 * notifies onViewChangedListener. The choice lives in the presenter, so getTimeMethod returns null
 * until a row is tapped.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.ui.base.BaseFragment

class TodayTimeListFragment : BaseFragment(), TodayTimeListView {

    companion object {

        const val BUNDLE_TIME_LIST = "bundle_time_list"

        fun newInstance(
            list: List<TimeMethod>
        ): TodayTimeListFragment {

            val fragment = TodayTimeListFragment()

            val bundle = Bundle()

            // The list is stored as a typed array because the List interface is not Serializable.
            // getTimeList casts it back to Array<TimeMethod>.
            bundle.putSerializable(
                BUNDLE_TIME_LIST, list.toTypedArray()
            )

            fragment.arguments = bundle

            return fragment

        }

    }

    override fun getLayoutId() = R.layout.fragment_time_list

    lateinit var recyclerView: RecyclerView
    lateinit var todayTimeListAdapter: TodayTimeListAdapter

    @InjectPresenter
    lateinit var presenterToday: TodayTimeListPresenter

    override fun onCreatedView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)

        todayTimeListAdapter = TodayTimeListAdapter(recyclerView = recyclerView)
        recyclerView.adapter = todayTimeListAdapter

        todayTimeListAdapter.onViewClickListener =
            object : TodayTimeListAdapter.OnViewClickListener {
                override fun onViewClicked(position: Int, elem: TimeMethod) {
                    presenterToday.timeMethod = elem
                    onViewChangedListener?.onTimeMethodChanged(0)
                }
            }

        todayTimeListAdapter.onSuccess(list = getTimeList())

    }

    override fun onClick(v: View?) {

    }

    /**
     * This throws if arguments are missing, so the fragment must be created through newInstance.
     */
    fun getTimeList(): List<TimeMethod> =
        (arguments!!.getSerializable(BUNDLE_TIME_LIST) as Array<TimeMethod>).toList()

    fun getTimeMethod() = presenterToday.timeMethod
}
