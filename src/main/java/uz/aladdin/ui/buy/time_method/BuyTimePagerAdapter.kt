/*
 * Supplies the three day pages to the fragment's ViewPager2. Each list fragment is created once,
 * when the adapter is built, from its day's times in the response. createFragment returns those
 * same instances, so the hosting fragment can reach each page's selection through these
 * properties.
 */
package uz.aladdin.ui.buy.time_method

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.time_method.lastlist.LastTimeListFragment
import uz.aladdin.ui.buy.time_method.todaylist.TodayTimeListFragment
import uz.aladdin.ui.buy.time_method.tomorrowlist.TomorrowTimeListFragment

/**
 * A day missing from the response gets an empty page.
 */
class BuyTimePagerAdapter(
    val timeMethod: TimeMethod.DetailsResponse,
    activity: BaseActivity
) : FragmentStateAdapter(activity) {


    /**
     * Fixed at three to match the three tabs, so createFragment only sees positions 0 to 2.
     */
    override fun getItemCount(): Int = 3
    val todayTimeListFragment = TodayTimeListFragment.newInstance(timeMethod.today?.times.orEmpty())
    val tomorrowTimeListFragment =
        TomorrowTimeListFragment.newInstance(timeMethod.tomorrow?.times.orEmpty())
    val lastTimeListFragment = LastTimeListFragment.newInstance(timeMethod.last?.times.orEmpty())

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> todayTimeListFragment
            1 -> tomorrowTimeListFragment
            2 -> lastTimeListFragment
            else -> {
                // Positions outside 0 to 2 fall back to the today page.
                todayTimeListFragment
            }
        }
    }

}
