// Stand-in for Google Maps (play-services-maps needs Google Play services on the device to draw
// or call back): only the members this app calls (ChooseLocationActivity).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {

    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
