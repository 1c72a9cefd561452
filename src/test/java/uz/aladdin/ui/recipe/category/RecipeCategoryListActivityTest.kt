/*
 * Robolectric tests that put a recipe's products into the cart, as a logged-in user. The first
 * test walks from recipe categories through a recipe to its product list, then checks the cart.
 * The second opens the product list directly with a recipe fetched from the server and raises one
 * product past the stock left.
 */
package uz.aladdin.ui.recipe.category

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.rest.services.RecipeRestService
import uz.aladdin.ui.recipe.detail.RecipeActivity
import uz.aladdin.ui.recipe.list.RecipeListActivity
import uz.aladdin.ui.recipe.recipe_products.RecipeProductListActivity

@RunWith(RobolectricTestRunner::class)
class RecipeCategoryListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        // Each test starts from an empty cart, so its assertions cover exactly what it added.
        TestShop.emptyCart()
    }

    @Test
    fun aRecipesProductsGoIntoTheCart() {
        val controller = Robolectric.buildActivity(RecipeCategoryListActivity::class.java).setup()
        TestShop.waitUntil { controller.get().recipeCategoryListAdapter.itemCount == 2 }
        // Turned, the screen loads the categories again and shows each once.
        val categories = controller.recreate().get()
        TestShop.waitUntil { categories.recipeCategoryListAdapter.itemCount > 0 }
        // The count is polled above zero, then asserted exactly, so a list doubled to 4 fails.
        assertEquals(2, categories.recipeCategoryListAdapter.itemCount)

        val recipes = TestShop.follow<RecipeListActivity>(categories, TestShop.row(categories.recyclerView, 0))
        assertEquals("Salads", recipes.toolbarTitleTextView.text.toString())
        TestShop.waitUntil { recipes.recipeListAdapter.itemCount == 2 }

        val recipe = TestShop.follow<RecipeActivity>(recipes, TestShop.row(recipes.recyclerView, 0))
        TestShop.waitUntil { recipe.buyLinearLayout.visibility == View.VISIBLE }
        assertEquals("Achichuk", recipe.titleTextView.text.toString())

        val products = TestShop.follow<RecipeProductListActivity>(recipe, recipe.buyLinearLayout)
        assertEquals(3, products.productListAdapter.itemCount)
        products.addCartLinearLayout.performClick()
        // The product screen finishes itself once the add succeeds.
        TestShop.waitUntil { products.isFinishing }

        // Each recipe product lands in the cart once, at quantity 1, in list order.
        assertEquals(
            listOf("106" to 1.0, "110" to 1.0, "111" to 1.0),
            ProductDatabase.cartProductList.map { it.productId to it.quantity.toDouble() }
        )
        assertEquals("Товар добавлен в корзину", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aProductTheShopCantSupplyStopsTheAddAndIsTold() {
        // Omelette: eggs, milk, then Gouda, raised to 26 kg where 25 kg are left.
        val omelette = TestShop.await<Recipe.DetailModel> { RecipeRestService.getRecipe("2", "4", it) }.data!!
        val intent = Intent(RuntimeEnvironment.getApplication(), RecipeProductListActivity::class.java)
            .putExtra(RecipeProductListActivity.BUNDLE_KEY_RECIPE, omelette)
        val products = Robolectric.buildActivity(RecipeProductListActivity::class.java, intent).setup().get()
        // Row 2 is Gouda, the third product; each tap on its plus raises its quantity.
        repeat(51) { TestShop.row(products.recyclerView, 2).findViewById<View>(R.id.image_view_plus).performClick() }
        products.addCartLinearLayout.performClick()
        TestShop.waitUntil { ShadowToast.getLatestToast() != null }

        assertEquals(products.getString(R.string.there_are_not_products), ShadowToast.getTextOfLatestToast())
        assertFalse(products.isFinishing)
        // The two products before Gouda stay in the cart: adding stops at the first product the
        // shop cannot supply, and the screen stays open.
        assertEquals(listOf("117", "112"), ProductDatabase.cartProductList.map { it.productId })
    }
}
