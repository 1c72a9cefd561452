/*
 * Shows a time picker with three tabs, today, tomorrow and a third "last" tab, each backed by one
 * page of a ViewPager2 whose swiping is turned off, so only tab clicks change the page. The
 * presenter fetches the times when the view is first attached and calls onSuccessTimeMethods,
 * which labels the tabs, builds the pager adapter and registers this fragment as the listener of
 * all three list fragments. When a list reports a change, onTimeMethodChanged copies that page's
 * choice into presenter.timeMethod, where getTimeMethod reads it, and then passes onNextStep to
 * onViewChangedListener. Tabs and pages share the index order 0, 1, 2.
 */
package uz.aladdin.ui.buy.time_method

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.base.BaseFragment

class BuyTimeFragment : BaseFragment(), BuyTimeView, OnViewChangedListener {

    /**
     * Assigned by the presenters binder; as a lateinit field it throws if read before that
     * binding.
     */
    @InjectPresenter
    lateinit var presenter: BuyTimePresenter
    private lateinit var viewPager: ViewPager2

    /**
     * Set only in onSuccessTimeMethods, and onTimeMethodChanged reads it, so list callbacks depend
     * on a successful load having happened first.
     */
    private lateinit var pagerAdapter: BuyTimePagerAdapter
    private lateinit var todayTextView: AppCompatTextView
    private lateinit var tomorrowTextView: AppCompatTextView
    private lateinit var lastTextView: AppCompatTextView

    override fun getLayoutId(): Int =
        R.layout.fragment_buy_time

    override fun onCreatedView(view: View) {
        todayTextView = view.findViewById(R.id.text_view_today)
        tomorrowTextView = view.findViewById(R.id.text_view_yesterday)
        lastTextView = view.findViewById(R.id.text_view_other)
        todayTextView.setOnClickListener(this)
        tomorrowTextView.setOnClickListener(this)
        lastTextView.setOnClickListener(this)
        // Today starts selected to match page 0, which is set below.
        todayTextView.isSelected = true
        viewPager = view.findViewById(R.id.view_pager)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // Pages are switched only through the tab bar
        viewPager.isUserInputEnabled = false
        viewPager.setCurrentItem(0)
    }

    /**
     * Clears all three tabs so that onClick can then mark exactly one.
     */
    fun unSelectedTabBar() {
        todayTextView.isSelected = false
        tomorrowTextView.isSelected = false
        lastTextView.isSelected = false
    }

    /**
     * Matches the clicked view by identity against the three tabs and ignores any other view; each
     * branch keeps the tab and the page in step: today is 0, tomorrow is 1, last is 2.
     */
    override fun onClick(v: View?) {
        if (v === todayTextView) {
            unSelectedTabBar()
            todayTextView.isSelected = true
            viewPager.setCurrentItem(0)
        } else if (v === tomorrowTextView) {
            unSelectedTabBar()
            tomorrowTextView.isSelected = true
            viewPager.setCurrentItem(1)
        } else if (v === lastTextView) {
            unSelectedTabBar()
            lastTextView.isSelected = true
            viewPager.setCurrentItem(2)
        }
    }

    override fun onLoadingTimeMethods() {

    }

    override fun onErrorTimeMethods(throwable: Throwable) {

    }

    /**
     * A tab's label changes only when its day is present; a missing day keeps its layout text, and
     * the adapter still gives it an empty page.
     */
    override fun onSuccessTimeMethods(elem: TimeMethod.DetailsResponse) {
        if (elem != null) {
            if (elem.today != null) {
                todayTextView.text = elem.today.name
            }
            if (elem.tomorrow != null) {
                tomorrowTextView.text = elem.tomorrow.name
            }
            if (elem.last != null) {
                lastTextView.text = elem.last.name
            }
            // The cast throws ClassCastException if the host activity is not a BaseActivity.
            pagerAdapter = BuyTimePagerAdapter(
                elem,
                (activity as BaseActivity)
            )
            // These are the same instances the adapter returns from createFragment, so callbacks
            // from the visible pages reach onTimeMethodChanged.
            pagerAdapter.lastTimeListFragment.onViewChangedListener = this
            pagerAdapter.todayTimeListFragment.onViewChangedListener = this
            pagerAdapter.tomorrowTimeListFragment.onViewChangedListener = this
            viewPager.adapter = pagerAdapter

        }
    }

    /**
     * The position is the page index; for example, 1 takes the choice from the tomorrow list, and
     * any value outside 0 to 2 falls back to today.
     */
    override fun onTimeMethodChanged(position: Int) {
        when (position) {
            0 -> presenter.timeMethod = pagerAdapter.todayTimeListFragment.getTimeMethod()
            1 -> presenter.timeMethod = pagerAdapter.tomorrowTimeListFragment.getTimeMethod()
            2 -> presenter.timeMethod = pagerAdapter.lastTimeListFragment.timeMethod
            else -> presenter.timeMethod = pagerAdapter.todayTimeListFragment.getTimeMethod()
        }
        onViewChangedListener?.onNextStep()
    }

    override fun onNextStep() {
        println()
    }

    /**
     * Returns null until a list has reported a change.
     */
    fun getTimeMethod(): TimeMethod? {
        return presenter.timeMethod
    }


    companion object {
        fun newInstance(): BuyTimeFragment {
            return BuyTimeFragment()
        }
    }
}
