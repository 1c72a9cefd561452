/*
 * Robolectric test of the shop reviews. It reads the oldest review, posts a new one through the
 * add screen, and checks a freshly opened list. The list is checked both before and after
 * recreation, and it must show the new review once, at the top, under the name the form filled in.
 */
package uz.aladdin.ui.comment.site.list

import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.ui.comment.site.add.CommentSiteAddActivity

@RunWith(RobolectricTestRunner::class)
class CommentSiteListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        // The test signs in so the add form has a profile to fill the name and phone from.
        TestShop.logIn("998901234567", "secret12")
    }

    @Test
    fun shopReviewsAreReadAndOneIsAdded() {
        val list = Robolectric.buildActivity(CommentSiteListActivity::class.java).setup().get()
        TestShop.waitUntil { list.commentSiteListAdapter.itemCount > 0 }
        val count = list.commentSiteListAdapter.itemCount
        // The list shows the newest review first, so the last row holds the oldest one.
        val oldest = TestShop.row(list.recyclerView, count - 1)
        assertEquals("Aziza", oldest.findViewById<TextView>(R.id.text_view_name).text.toString())
        assertEquals("Fast delivery and fresh vegetables.", oldest.findViewById<TextView>(R.id.text_view_description).text.toString())

        // Name and phone come from the profile.
        val add = Robolectric.buildActivity(CommentSiteAddActivity::class.java).setup().get()
        TestShop.waitUntil { add.nameEditText.text.isNotEmpty() && add.phoneEditText.text.isNotEmpty() }
        // The name the form filled in is kept so it can be matched against the new row later.
        val name = add.nameEditText.text.toString()
        add.starImageView4.performClick()
        add.commentTextEditText.setText("Ordered at night, came in the morning.")
        add.sendButton.performClick()
        TestShop.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.button_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_ok).performClick()
        // The form is expected to finish once the success dialog's OK button is tapped.
        TestShop.waitUntil { add.isFinishing }

        val controller = Robolectric.buildActivity(CommentSiteListActivity::class.java).setup()
        // Waiting on this first list shows that the server now returns one more review.
        TestShop.waitUntil { controller.get().commentSiteListAdapter.itemCount == count + 1 }
        // Turned, the screen loads the reviews again and shows each once.
        val again = controller.recreate().get()
        TestShop.waitUntil { again.commentSiteListAdapter.itemCount > 0 }
        // The check is an exact equality, so reloaded rows appended on top of the old ones would
        // make it fail.
        assertEquals(count + 1, again.commentSiteListAdapter.itemCount)
        val newest = TestShop.row(again.recyclerView, 0)
        assertEquals(name, newest.findViewById<TextView>(R.id.text_view_name).text.toString())
        assertEquals("Ordered at night, came in the morning.", newest.findViewById<TextView>(R.id.text_view_description).text.toString())
    }
}
