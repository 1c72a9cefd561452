/*
 * Shows the time methods passed in at creation using the today-list adapter, and records the one
 * the user taps. newInstance packs the list into arguments, and onCreatedView reads it back into
 * the adapter.
 */
package uz.aladdin.ui.buy.time_method.lastlist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.buy.time_method.todaylist.TodayTimeListAdapter

class LastTimeListFragment : BaseFragment(), LastTimeListView {

    companion object {
        const val BUNDLE_TIME_LIST = "bundle_time_list"

        fun newInstance(list: List<TimeMethod>): LastTimeListFragment {
            val fragment =
                LastTimeListFragment()
            val bundle = Bundle()
            // Stored as an array because Bundle needs a Serializable value; timeList casts it back
            // to Array<TimeMethod>.
            bundle.putSerializable(BUNDLE_TIME_LIST, list.toTypedArray())
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until a row is tapped, then holds the last tapped element.
     */
    val timeMethod: TimeMethod? get() = presenterLast.timeMethod

    /**
     * Deserializes the arguments on every read and throws if the fragment was built without
     * arguments.
     */
    val timeList: List<TimeMethod> get() = (arguments!!.getSerializable(BUNDLE_TIME_LIST) as Array<TimeMethod>).toList()

    @InjectPresenter
    lateinit var presenterLast: LastTimeListPresenter

    lateinit var recyclerView: RecyclerView
    lateinit var todayTimeListAdapter: TodayTimeListAdapter


    override fun onCreatedView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        todayTimeListAdapter = TodayTimeListAdapter(recyclerView)
        recyclerView.adapter = todayTimeListAdapter
        todayTimeListAdapter.onViewClickListener = object :
            TodayTimeListAdapter.OnViewClickListener {
            override fun onViewClicked(position: Int, elem: TimeMethod) {
                // Stored before notifying, so a listener that reads timeMethod already sees the
                // tapped element. The position passed on is always 2, not the tapped index.
                presenterLast.timeMethod = elem
                onViewChangedListener?.onTimeMethodChanged(2)
            }
        }
        todayTimeListAdapter.onSuccess(timeList)
    }

    override fun getLayoutId(): Int = R.layout.fragment_time_list

    override fun onClick(v: View) {}
}
