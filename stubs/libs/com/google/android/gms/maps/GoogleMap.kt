// Stand-in for Google Maps (play-services-maps needs Google Play services on the device to draw
// or call back): only the members this app calls (ChooseLocationActivity).
package com.google.android.gms.maps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.pow

/**
 * The camera over a map that is not drawn: it starts at 0, 0 and moves by moveCamera or by
 * dragging SupportMapFragment's view. With my-location enabled, the device's fixes from Android's
 * LocationManager (every enabled provider but the passive one; the newest last known fix first)
 * go to the my-location listener on the main thread.
 */
class GoogleMap internal constructor(private val context: Context) {

    interface OnMyLocationChangeListener {
        fun onMyLocationChange(location: Location)
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0))
        private set

    private var zoom = 2f
    internal var onCameraMove: (() -> Unit)? = null
    private var myLocationChangeListener: OnMyLocationChangeListener? = null
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            myLocationChangeListener?.onMyLocationChange(location)
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }

    fun setOnMyLocationChangeListener(listener: OnMyLocationChangeListener?) {
        myLocationChangeListener = listener
    }

    /**
     * Enabling it without a location permission granted throws SecurityException.
     */
    var isMyLocationEnabled = false
        set(value) {
            if (value == field) return
            if (value) {
                if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    throw SecurityException("my-location needs a location permission")
                }
                val providers = locationManager.getProviders(true) - LocationManager.PASSIVE_PROVIDER
                providers.forEach {
                    locationManager.requestLocationUpdates(it, 0L, 0f, locationListener, Looper.getMainLooper())
                }
                providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let {
                    Handler(Looper.getMainLooper()).post { locationListener.onLocationChanged(it) }
                }
            } else {
                locationManager.removeUpdates(locationListener)
            }
            field = value
        }

    fun moveCamera(update: CameraUpdate) {
        zoom = update.zoom
        moveTo(update.target.latitude, update.target.longitude)
    }

    /**
     * Moves the target by a drag of dx, dy pixels: the world is 256 dp wide at zoom 0 and twice as
     * wide at each zoom level up.
     */
    internal fun dragBy(dx: Float, dy: Float) {
        val degreesPerPixel = 360.0 / (256 * context.resources.displayMetrics.density * 2.0.pow(zoom.toDouble()))
        val target = cameraPosition.target
        moveTo(
            target.latitude + dy * degreesPerPixel * cos(Math.toRadians(target.latitude)),
            target.longitude - dx * degreesPerPixel
        )
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        val wrapped = if (longitude in -180.0..180.0) longitude else (longitude % 360 + 540) % 360 - 180
        cameraPosition = CameraPosition(LatLng(latitude.coerceIn(-85.0, 85.0), wrapped))
        onCameraMove?.invoke()
    }

    private fun hasPermission(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
