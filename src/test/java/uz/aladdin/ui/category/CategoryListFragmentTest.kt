/*
 * Checks the catalog as an expandable list in CategoryListActivity. Tapping a top category opens
 * its children in place. A child without children starts ProductListActivity with the category and
 * its siblings, while a child with children starts SubCategoryListActivity. The second test shows
 * that opening one group closes the one already open. The helper catalog finds the fragment and
 * waits until its categories have loaded.
 */
package uz.aladdin.ui.category

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.models.product.Category
import uz.aladdin.ui.category.sub_category.SubCategoryListActivity
import uz.aladdin.ui.product.list.ProductListActivity

@RunWith(RobolectricTestRunner::class)
class CategoryListFragmentTest {

    @Before
    fun startShop() {
        TestShop.server
    }

    @Test
    fun aLeafOpensItsProductsAndACategoryWithChildrenItsSubcategories() {
        val activity = Robolectric.buildActivity(CategoryListActivity::class.java).setup().get()
        val catalog = catalog(activity)
        assertEquals(listOf("Fruits and vegetables", "Dairy and eggs", "Grocery"), catalog.presenter.categoryList.map { it.name })

        // Grocery opens into Pasta and cereals, Sweets (Chocolate, Cookies) and Drinks.
        TestShop.row(catalog.recyclerView, 2).performClick()
        // Three groups plus Grocery's three children make six rows: Pasta and cereals at 3, Sweets
        // at 4 and Drinks at 5.
        assertEquals(6, catalog.categoryListAdapter.itemCount)

        TestShop.row(catalog.recyclerView, 5).performClick()
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, intent.component!!.className)
        // Row 5, Drinks, has no children, so it opens products with id 33, and its siblings arrive
        // as 31, 32 and 33.
        assertEquals("33", (intent.getSerializableExtra(ProductListActivity.KEY_CATEGORY) as Category).id)
        @Suppress("UNCHECKED_CAST")
        val siblings = intent.getSerializableExtra(ProductListActivity.KEY_CATEGORY_LIST) as Array<Category>
        assertEquals(listOf("31", "32", "33"), siblings.map { it.id })

        // Sweets at row 4 has children, so it opens a list of its own, titled Sweets, holding
        // Chocolate and Cookies.
        val sweets = TestShop.follow<SubCategoryListActivity>(activity, TestShop.row(catalog.recyclerView, 4))
        assertEquals("Sweets", sweets.toolbarTitleTextView.text.toString())
        assertEquals(2, sweets.categoryListAdapter.itemCount)

        TestShop.row(sweets.recyclerView, 1).performClick()
        intent = shadowOf(sweets).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, intent.component!!.className)
        // Row 1 on that list is Cookies.
        assertEquals("Cookies", (intent.getSerializableExtra(ProductListActivity.KEY_CATEGORY) as Category).name)
    }

    @Test
    fun aGroupBelowAnOpenOneOpensAndClosesTheOther() {
        val catalog = catalog(Robolectric.buildActivity(CategoryListActivity::class.java).setup().get())
        val groups = catalog.categoryListAdapter.groups

        // Fruits and vegetables opens onto its three children, which pushes Grocery down to row 5.
        TestShop.row(catalog.recyclerView, 0).performClick()
        assertTrue(catalog.categoryListAdapter.isGroupExpanded(groups[0]))

        // Grocery's row sits below Fruits and vegetables' three children and Dairy and eggs.
        TestShop.row(catalog.recyclerView, 5).performClick()
        assertFalse(catalog.categoryListAdapter.isGroupExpanded(groups[0]))
        assertTrue(catalog.categoryListAdapter.isGroupExpanded(groups[2]))
        // Opening Grocery closes the first group, leaving three groups and Grocery's three
        // children.
        assertEquals(6, catalog.categoryListAdapter.itemCount)
    }

    private fun catalog(activity: CategoryListActivity): CategoryListFragment {
        // The fragment sits in the activity's layout under fragment_2, so it is found by id rather
        // than created here.
        val catalog = activity.supportFragmentManager.findFragmentById(R.id.fragment_2) as CategoryListFragment
        TestShop.waitUntil { catalog.presenter.categoryList.isNotEmpty() }
        return catalog
    }
}
