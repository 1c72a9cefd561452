/*
 * Shows a list of time options handed in at creation, lets the user pick one and keeps that pick
 * in the Moxy presenter. newInstance stores the list in the fragment arguments, and onCreatedView
 * reads it back through getTimeList and gives it to the shared today-list adapter. A click stores
 * the element in the presenter and then notifies onViewChangedListener; getTimeMethod reads the
 * stored pick back.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import uz.aladdin.R
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.buy.time_method.todaylist.TodayTimeListAdapter

class TomorrowTimeListFragment : BaseFragment(), TomorrowTimeListView {

    companion object {
        const val BUNDLE_TIME_LIST = "bundle_time_list"

        fun newInstance(list: List<TimeMethod>): TomorrowTimeListFragment {
            val fragment = TomorrowTimeListFragment()

            val bundle = Bundle()
            // Stored as an array so that getTimeList can cast it back to Array<TimeMethod>.
            bundle.putSerializable(BUNDLE_TIME_LIST, list.toTypedArray())
            fragment.arguments = bundle

            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenterTomorrow: TomorrowTimeListPresenter

    lateinit var recyclerView: RecyclerView
    lateinit var todayTimeListAdapter: TodayTimeListAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_time_list
    }

    override fun onCreatedView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        todayTimeListAdapter = TodayTimeListAdapter(recyclerView)
        recyclerView.adapter = todayTimeListAdapter
        todayTimeListAdapter.onViewClickListener = object : TodayTimeListAdapter.OnViewClickListener {
            override fun onViewClicked(position: Int, elem: TimeMethod) {
                // The pick is stored before the listener runs, so a listener that calls
                // getTimeMethod already sees the new element.
                presenterTomorrow.timeMethod = elem
                onViewChangedListener?.onTimeMethodChanged(1)
            }

        }

        todayTimeListAdapter.onSuccess(getTimeList())
    }

    fun getTimeMethod(): TimeMethod? {
        return presenterTomorrow.timeMethod
    }

    fun getTimeList(): List<TimeMethod> {
        // arguments!! throws when the fragment was built without newInstance.
        return (arguments!!.getSerializable(BUNDLE_TIME_LIST) as Array<TimeMethod>).toList()
    }


    override fun onClick(v: View?) {

    }
}
