// Stand-in for Google Maps (play-services-maps needs Google Play services on the device to draw
// or call back): only the members this app calls (ChooseLocationActivity).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/**
 * A camera move, made by CameraUpdateFactory and done by GoogleMap.moveCamera.
 */
class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float)
