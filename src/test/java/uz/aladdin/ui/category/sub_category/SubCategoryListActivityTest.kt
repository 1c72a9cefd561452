/*
 * Robolectric test of the subcategory screen: it fetches the category list from the test shop,
 * opens the screen on the Grocery category, expands one group and checks that tapping a leaf row
 * below it starts the product list for that leaf.
 */
package uz.aladdin.ui.category.sub_category

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.models.product.Category
import uz.aladdin.rest.services.CategoryRestService
import uz.aladdin.ui.product.list.ProductListActivity

@RunWith(RobolectricTestRunner::class)
class SubCategoryListActivityTest {

    @Before
    fun startShop() {
        // The value read here is discarded; the line is there only so TestShop.server is evaluated
        // before the test sends any request.
        TestShop.server
    }

    @Test
    fun aLeafGroupBelowAnOpenGroupOpensItsOwnProducts() {
        // Grocery, as a popular category on the home page opens it: Pasta and cereals, Sweets (two children), Drinks.
        val grocery = TestShop.await<Category.ListModel> { CategoryRestService.getCategoryList(it) }.data!!.first { it.id == "3" }
        val intent = Intent(RuntimeEnvironment.getApplication(), SubCategoryListActivity::class.java)
            .putExtra(SubCategoryListActivity.KEY_CATEGORY, grocery)
        val screen = Robolectric.buildActivity(SubCategoryListActivity::class.java, intent).setup().get()
        assertEquals("Grocery", screen.toolbarTitleTextView.text.toString())

        TestShop.row(screen.recyclerView, 1).performClick()
        // Rows start as Pasta and cereals (0), Sweets (1) and Drinks (2); tapping Sweets inserts
        // its two children after it, giving 3 + 2 = 5 rows, with Drinks moved to position 4.
        assertEquals(5, screen.categoryListAdapter.itemCount)

        TestShop.row(screen.recyclerView, 4).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, next.component!!.className)
        assertEquals("Drinks", (next.getSerializableExtra(ProductListActivity.KEY_CATEGORY) as Category).name)
    }
}
