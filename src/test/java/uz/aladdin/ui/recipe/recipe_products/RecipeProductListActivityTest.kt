/*
 * Opens the product list for a recipe fetched from the test shop and checks that the total follows
 * the plus and minus buttons one measure step per click, and that minus on a row at its last step
 * drops that row.
 */
package uz.aladdin.ui.recipe.recipe_products

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.rest.services.RecipeRestService

@RunWith(RobolectricTestRunner::class)
class RecipeProductListActivityTest {

    @Before
    fun startShop() {
        // Reading the property is the whole setup; its value is not used.
        TestShop.server
    }

    @Test
    fun theTotalCountsEachProductInMeasureSteps() {
        // Eggs at 16 000 and milk at 11 000 a piece, Gouda at 85 000 for each 0.5 kg.
        val omelette = TestShop.await<Recipe.DetailModel> { RecipeRestService.getRecipe("2", "4", it) }.data!!
        val intent = Intent(RuntimeEnvironment.getApplication(), RecipeProductListActivity::class.java)
            .putExtra(RecipeProductListActivity.BUNDLE_KEY_RECIPE, omelette)
        val activity = Robolectric.buildActivity(RecipeProductListActivity::class.java, intent).setup().get()
        // Each product starts at one step: 16 000 + 11 000 + 85 000 = 112 000.
        assertEquals("112 000 сум", activity.totalAmountTextView.text.toString())

        TestShop.row(activity.recyclerView, 2).findViewById<View>(R.id.image_view_plus).performClick()
        assertEquals("1.0", TestShop.row(activity.recyclerView, 2).findViewById<TextView>(R.id.text_view_count).text.toString())
        // One plus on the cheese row adds a 0.5 kg step, so its count reads 1.0 and the total 112
        // 000 + 85 000 = 197 000.
        assertEquals("197 000 сум", activity.totalAmountTextView.text.toString())

        TestShop.row(activity.recyclerView, 0).findViewById<View>(R.id.image_view_minus).performClick()
        // Minus on the eggs row at its single step removes the row, so milk and cheese move up and
        // the total falls by 16 000 to 181 000.
        assertEquals(listOf("Milk 3.2% 1 l", "Cheese Gouda"), activity.productListAdapter.items.map { it.product.name })
        assertEquals("181 000 сум", activity.totalAmountTextView.text.toString())
    }
}
