/*
 * Robolectric test that a pull-to-refresh on the recipe list reloads it once, without doubling the
 * rows, and turns the spinner off.
 */
package uz.aladdin.ui.recipe.list

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.aladdin.TestShop
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.services.RecipeRestService

@RunWith(RobolectricTestRunner::class)
class RecipeListActivityTest {

    @Before
    fun startShop() {
        TestShop.server
    }

    @Test
    fun aPullReloadsTheListOnceAndStopsTheSpinner() {
        // Index 1 is the second category in the server's list.
        val mainDishes = TestShop.await<RecipeCategory.ListModel> { RecipeRestService.getRecipeCategoryList(it) }.data!![1]
        val intent = Intent(RuntimeEnvironment.getApplication(), RecipeListActivity::class.java)
            .putExtra(RecipeListActivity.KEY_CATEGORY, mainDishes)
        val activity = Robolectric.buildActivity(RecipeListActivity::class.java, intent).setup().get()
        TestShop.waitUntil { activity.recipeListAdapter.itemCount == 2 }

        // What the layout does on a pull: the spinner shows, then its listener runs.
        activity.swipeRefreshLayout.isRefreshing = true
        // The listener is a private field of SwipeRefreshLayout, read by reflection so the test
        // can call the same listener a real pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Polled above zero rather than at 2, so a reload that appended would reach 4 and fail the
        // exact list below.
        TestShop.waitUntil { activity.recipeListAdapter.itemCount > 0 }

        assertEquals(listOf("Plov", "Omelette with cheese"), activity.recipeListAdapter.items.map { it.name })
        // The screen itself must clear the spinner the test turned on.
        assertFalse(activity.swipeRefreshLayout.isRefreshing)
    }
}
