/*
 * Follows the address step of checkout into the map screen and back. Fine location is granted and
 * the GPS provider is switched on through Robolectric's shadows, then the map picks up a simulated
 * fix. Each screen is built from the intent its caller started for a result. Each result is passed
 * back by hand, from map to address and from address to checkout, where the coordinates end up on
 * the presenter.
 */
package uz.aladdin.ui.buy.choose_location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.ui.buy.BuyActivity
import uz.aladdin.ui.buy.address.BuyAddressActivity

@RunWith(RobolectricTestRunner::class)
class ChooseLocationActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
    }

    @Test
    fun deviceLocationIsChosenAndReachesCheckout() {
        val application = RuntimeEnvironment.getApplication()
        // The permission and the GPS provider are set before any screen opens, so the map screen
        // finds them when it starts.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val buy = Robolectric.buildActivity(BuyActivity::class.java).setup().get()
        buy.findViewById<View>(R.id.relative_layout_delivery_address).performClick()
        val addressRequest = shadowOf(buy).nextStartedActivityForResult
        val address = Robolectric.buildActivity(BuyAddressActivity::class.java, addressRequest.intent).setup().get()
        TestShop.waitUntil { address.name.isNotEmpty() }
        address.addressEditText.setText("Tashkent, Amir Temur 1")

        address.locationLinearLayout.performClick()
        val mapRequest = shadowOf(address).nextStartedActivityForResult
        assertEquals(ChooseLocationActivity::class.java.name, mapRequest.intent.component!!.className)
        val map = Robolectric.buildActivity(ChooseLocationActivity::class.java, mapRequest.intent).setup().get()
        // The map loads asynchronously, so the location is simulated only once googleMap is set.
        TestShop.waitUntil { map.googleMap != null }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.311
            longitude = 69.279
            // A current time gives the fix a fresh timestamp.
            time = System.currentTimeMillis()
        })
        // A camera target latitude other than 0.0 shows the map has moved to the fix.
        TestShop.waitUntil { map.googleMap!!.cameraPosition.target.latitude != 0.0 }
        map.chooseButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        // Robolectric does not deliver results on its own here; receiveResult passes the map's
        // result intent to the address screen.
        shadowOf(address).receiveResult(mapRequest.intent, Activity.RESULT_OK, shadowOf(map).resultIntent)

        address.findViewById<View>(R.id.button_action).performClick()
        shadowOf(buy).receiveResult(addressRequest.intent, Activity.RESULT_OK, shadowOf(address).resultIntent)
        // The tolerance of 1e-9 shows the coordinates pass through both results without rounding.
        assertEquals(41.311, buy.presenter.latitude, 1e-9)
        assertEquals(69.279, buy.presenter.longitude, 1e-9)
    }
}
