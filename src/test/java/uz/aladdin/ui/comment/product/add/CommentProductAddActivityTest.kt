/*
 * Robolectric test of the product review form: it taps send once with the rating missing and once
 * with the comment missing, checks the toast raised each time, and checks that no progress dialog
 * appeared.
 */
package uz.aladdin.ui.comment.product.add

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uz.aladdin.TestShop

@RunWith(RobolectricTestRunner::class)
class CommentProductAddActivityTest {

    @Before
    fun startShop() {
        // The value read here is discarded; the line only makes sure TestShop.server is evaluated
        // before the screen starts.
        TestShop.server
    }

    @Test
    fun aReviewWithoutRatingOrCommentIsNotSent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentProductAddActivity::class.java)
            .putExtra(CommentProductAddActivity.BUNDLE_KEY_PRODUCT_REVIEW_ID, "112")
        val activity = Robolectric.buildActivity(CommentProductAddActivity::class.java, intent).setup().get()

        activity.commentTextEditText.setText("No stars given.")
        activity.sendButton.performClick()
        // There is text but no star yet, so the rating check is the one that fails first.
        assertEquals("Поставьте оценку", ShadowToast.getTextOfLatestToast())

        activity.starImageView3.performClick()
        // A star is now set and the text is cleared, so only the comment check can fail.
        activity.commentTextEditText.setText("")
        activity.sendButton.performClick()
        assertEquals("Напишите отзыв", ShadowToast.getTextOfLatestToast())

        // Sending would have shown the progress dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
