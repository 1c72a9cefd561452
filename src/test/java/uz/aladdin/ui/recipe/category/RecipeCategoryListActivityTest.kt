package uz.aladdin.ui.recipe.category

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.ui.recipe.detail.RecipeActivity
import uz.aladdin.ui.recipe.list.RecipeListActivity
import uz.aladdin.ui.recipe.recipe_products.RecipeProductListActivity

@RunWith(RobolectricTestRunner::class)
class RecipeCategoryListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
    }

    @Test
    fun aRecipesProductsGoIntoTheCart() {
        val categories = Robolectric.buildActivity(RecipeCategoryListActivity::class.java).setup().get()
        TestShop.waitUntil { categories.recipeCategoryListAdapter.itemCount == 2 }

        val recipes = TestShop.follow<RecipeListActivity>(categories, TestShop.row(categories.recyclerView, 0))
        assertEquals("Salads", recipes.toolbarTitleTextView.text.toString())
        TestShop.waitUntil { recipes.recipeListAdapter.itemCount == 2 }

        val recipe = TestShop.follow<RecipeActivity>(recipes, TestShop.row(recipes.recyclerView, 0))
        TestShop.waitUntil { recipe.buyLinearLayout.visibility == View.VISIBLE }
        assertEquals("Achichuk", recipe.titleTextView.text.toString())

        val products = TestShop.follow<RecipeProductListActivity>(recipe, recipe.buyLinearLayout)
        assertEquals(3, products.productListAdapter.itemCount)
        products.addCartLinearLayout.performClick()
        TestShop.waitUntil { products.isFinishing }

        assertEquals(
            listOf("106" to 1.0, "110" to 1.0, "111" to 1.0),
            ProductDatabase.cartProductList.map { it.productId to it.quantity.toDouble() }
        )
        assertEquals("Товар добавлен в корзину", ShadowToast.getTextOfLatestToast())
    }
}
