/*
 * Lets the user pick a point on a map and returns the map's centre coordinates to the activity
 * that started it. setupViews loads the map asynchronously; once it is ready, a listener centres
 * the camera on the first location fix, and the my-location layer is turned on if fine location is
 * already granted. The permission is requested during setup, and onRequestPermissionsResult turns
 * on the layer if it is granted later. Pressing the button reads the camera target and finishes
 * with RESULT_OK, carrying latitude and longitude extras.
 */
package uz.aladdin.ui.buy.choose_location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity

class ChooseLocationActivity : BaseActivity() {
    companion object {
        /**
         * Extra keys under which onClick stores the chosen coordinates as doubles; the caller
         * reads its result with these keys.
         */
        val RESPONSE_LATITUDE = "latitude"
        val RESPONSE_LONGITUDE = "longitude"
    }

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_choose_location
    }

    override fun setupToolbar() {

    }

    lateinit var chooseButton: Button
    lateinit var mapFragment: SupportMapFragment
    /**
     * Null until onMapReady runs, so onClick and onRequestPermissionsResult use safe calls and do
     * nothing before the map exists.
     */
    var googleMap: GoogleMap? = null


    override fun setupViews() {
        chooseButton = findViewById(R.id.button_choose)
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                googleMap?.setOnMyLocationChangeListener(object : GoogleMap.OnMyLocationChangeListener {
                    override fun onMyLocationChange(location: Location) {
                        // The camera moves only on the first fix, so later fixes don't pull the
                        // map away from where the user has dragged it.
                        if (isFirst) {
                            isFirst = !isFirst
                            googleMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(location.latitude, location.longitude),
                                    15f
                                )
                            )
                        }
                    }
                })
                // This check is needed here as well because the permission result can arrive while
                // googleMap is still null, in which case onRequestPermissionsResult has no map to
                // enable.
                if (ContextCompat.checkSelfPermission(
                        this@ChooseLocationActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    googleMap?.isMyLocationEnabled = true
                }


            }
        })
        // Clicks go to this activity's onClick.
        chooseButton.setOnClickListener(this)
        checkLocationPermission()

    }

    var isFirst = true


    override fun onClick(v: View) {
        when (v) {
            chooseButton -> {
                // The chosen point is the camera target, meaning the map centre, not the device's
                // own location.
                val latitude = googleMap?.cameraPosition?.target?.latitude
                val longitude = googleMap?.cameraPosition?.target?.longitude
                // Before the map is ready both values are null, so the click is ignored and the
                // activity stays open.
                if (latitude != null && longitude != null) {
                    val intent = Intent()
                    intent.putExtra(RESPONSE_LATITUDE, latitude)
                    intent.putExtra(RESPONSE_LONGITUDE, longitude)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        }
    }

    fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is sent only when the system reports that no rationale is needed;
            // otherwise the method returns without asking.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Request code 100 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                // An empty results array is treated as not granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    googleMap?.isMyLocationEnabled = true
                }
            }
        }

    }

}
