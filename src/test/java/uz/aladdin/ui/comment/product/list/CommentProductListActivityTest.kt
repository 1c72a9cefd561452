/*
 * Robolectric test that goes from a signed-in product detail to its review list and review form.
 * It opens product 112 and reads the oldest review from the list. It then posts a new review
 * through the form, confirms the success dialog and reopens the list to find the new review on
 * top. The product screen stays open throughout, and every follow step starts the next screen from
 * it.
 */
package uz.aladdin.ui.comment.product.list

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.ui.comment.product.add.CommentProductAddActivity
import uz.aladdin.ui.product.detail.ProductActivity

@RunWith(RobolectricTestRunner::class)
class CommentProductListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        // Adding a review is done as a signed-in user, so the test logs in first.
        TestShop.logIn("998901234567", "secret12")
    }

    @Test
    fun aProductsReviewsAreReadAndOneIsAdded() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductActivity::class.java)
            .putExtra(ProductActivity.BUNDLE_KEY_PRODUCT_ID, "112")
        val product = Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get()
        // The test treats the visible scroll view as the sign that the product has loaded, before
        // tapping anything on it.
        TestShop.waitUntil { product.scrollView.visibility == View.VISIBLE }

        val reviews = TestShop.follow<CommentProductListActivity>(product, product.showCommentsImageView)
        TestShop.waitUntil { reviews.commentProductListAdapter.itemCount > 0 }
        // The count is kept so the test can check later that exactly one review was added.
        val count = reviews.commentProductListAdapter.itemCount
        // Newest first, so the review of the data file is the last one.
        val oldest = TestShop.row(reviews.recyclerView, count - 1)
        assertEquals("Nodira", oldest.findViewById<TextView>(R.id.text_view_name).text.toString())
        assertEquals(
            "Virtues: Tastes like farm milk\nThe best milk.",
            oldest.findViewById<TextView>(R.id.text_view_description).text.toString()
        )

        // Selects the last tab, which ProductActivityTest shows is the comments tab, before
        // tapping the add-review layout.
        product.tabLayout.getTabAt(product.tabLayout.tabCount - 1)!!.select()
        val add = TestShop.follow<CommentProductAddActivity>(product, product.addCommentLinearLayout)
        add.starImageView5.performClick()
        add.virtuesEditText.setText("Keeps a week")
        add.commentTextEditText.setText("Good for porridge.")
        add.sendButton.performClick()
        // Waits for a dialog that has an OK button, then taps that button; the form is expected to
        // close afterwards.
        TestShop.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.button_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_ok).performClick()
        TestShop.waitUntil { add.isFinishing }

        val again = TestShop.follow<CommentProductListActivity>(product, product.showCommentsImageView)
        // The reopened list must hold exactly one more row. Because the newest review comes first,
        // the new one is row 0, and its description joins the virtues line and the text with a
        // newline.
        TestShop.waitUntil { again.commentProductListAdapter.itemCount == count + 1 }
        assertEquals(
            "Virtues: Keeps a week\nGood for porridge.",
            TestShop.row(again.recyclerView, 0).findViewById<TextView>(R.id.text_view_description).text.toString()
        )
    }
}
