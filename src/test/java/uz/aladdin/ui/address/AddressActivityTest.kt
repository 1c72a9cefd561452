/*
 * Runs the address screen against the local shop server as a newly registered user. The test picks
 * a map location through a faked activity result, types an address and saves. It then reads the
 * profile back from the server to check what was stored.
 */
package uz.aladdin.ui.address

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.services.ProfileRestService
import uz.aladdin.ui.buy.choose_location.ChooseLocationActivity

@RunWith(RobolectricTestRunner::class)
class AddressActivityTest {

    @Test
    fun savesTheAddressWithTheLocationFromTheMap() {
        TestShop.server
        TestShop.logInNewUser("Jasur")
        val address = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        // Waits for the presenter to load the profile before editing, so the save works on a
        // loaded profile.
        TestShop.waitUntil { address.addressPresenter.profile != null }

        address.locationLinearLayout.performClick()
        val map = shadowOf(address).nextStartedActivityForResult
        assertEquals(ChooseLocationActivity::class.java.name, map.intent.component!!.className)
        // Feeds back the coordinates the map screen would return, without running that screen.
        shadowOf(address).receiveResult(map.intent, Activity.RESULT_OK, Intent()
            .putExtra(ChooseLocationActivity.RESPONSE_LATITUDE, 41.3111)
            .putExtra(ChooseLocationActivity.RESPONSE_LONGITUDE, 69.2797))
        // The trailing space is expected to be trimmed before saving.
        address.addressEditText.setText("Tashkent, Yunusabad 4, 17 ")
        address.saveButton.performClick()
        TestShop.waitUntil { address.isFinishing }

        val saved = TestShop.await<Profile> { ProfileRestService.getProfile(it) }
        assertEquals("Tashkent, Yunusabad 4, 17", saved.address)
        assertEquals(41.3111, saved.latitude, 0.0)
        assertEquals(69.2797, saved.longitude, 0.0)
        // Saving the address must leave the name and phone from registration unchanged.
        assertEquals("Jasur", saved.firstName)
        assertTrue(saved.personalPhone.isNotEmpty())
    }
}
