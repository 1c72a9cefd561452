/*
 * Walks from the home tab of the main screen to two lists: the see-all list of top products, and
 * the brand list, whose rows open each brand's products. Every list fills asynchronously, so each
 * check waits for items first and then compares ids, in order, against the shop's test data.
 */
package uz.aladdin.ui.brand

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uz.aladdin.TestShop
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.product.list.ProductListActivity

@RunWith(RobolectricTestRunner::class)
class BrandListActivityTest {

    @Before
    fun startShop() {
        TestShop.server
    }

    @Test
    fun homeSeeAllListsByMarkAndBrandsOpenTheirProducts() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.homeFragment

        val top = TestShop.follow<ProductListActivity>(main, home.showTopImageView)
        TestShop.waitUntil { top.productListAdapter.itemCount > 0 }
        assertEquals(listOf("101", "102", "106", "112", "117", "122", "130", "139"), top.productListAdapter.items.map { it.id })

        val brands = TestShop.follow<BrandListActivity>(main, home.showBrandsImageView)
        TestShop.waitUntil { brands.brandListAdapter.itemCount > 0 }
        assertEquals(listOf(1, 2, 3, 4, 5), brands.brandListAdapter.items.map { it.id })

        // Row indexes count from zero, so this is the fourth brand. The product screen it opens
        // carries the brand name as its toolbar title.
        val sweetHome = TestShop.follow<ProductListActivity>(brands, TestShop.row(brands.recyclerView, 3))
        assertEquals("Sweet Home", sweetHome.toolbarTitleTextView.text.toString())
        TestShop.waitUntil { sweetHome.productListAdapter.itemCount > 0 }
        assertEquals(listOf("122", "123", "124", "125"), sweetHome.productListAdapter.items.map { it.id })
    }
}
