package uz.aladdin.ui.buy

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.address.BuyAddressFragment
import uz.aladdin.ui.buy.delivery_method.DeliveryListFragment
import uz.aladdin.ui.buy.payment_method.BuyPaymentMethodFragment
import uz.aladdin.ui.buy.time_method.BuyTimeFragment

class BuyPagerAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {

    /**
     * All four pages are built once, with the adapter, so createFragment always hands back these
     * same instances. A page that the activity's fragments restored after it was recreated is
     * taken from them, since the pager shows that one.
     */
    private val restored = activity.supportFragmentManager.fragments
    val buyTimeFragment = restored.filterIsInstance<BuyTimeFragment>().firstOrNull() ?: BuyTimeFragment.newInstance()
    val buyAddressFragment = restored.filterIsInstance<BuyAddressFragment>().firstOrNull() ?: BuyAddressFragment.newInstance()
    val deliveryListFragment = restored.filterIsInstance<DeliveryListFragment>().firstOrNull() ?: DeliveryListFragment.newInstance()
    val buyPaymentMethodFragment = restored.filterIsInstance<BuyPaymentMethodFragment>().firstOrNull() ?: BuyPaymentMethodFragment.newInstance()

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        // Any position past 2 returns the payment page.
        return when (position) {
            0 -> buyTimeFragment
            1 -> buyAddressFragment
            2 -> deliveryListFragment
            else -> buyPaymentMethodFragment
        }
    }
}
