// Stand-in for Google Maps (play-services-maps needs Google Play services on the device to draw
// or call back): only the members this app calls (ChooseLocationActivity).
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * Shows no map tiles: its view marks the centre with a cross and prints the camera target, and
 * dragging it moves the camera. my-location stops when the view goes.
 */
class SupportMapFragment : Fragment() {

    private var map: GoogleMap? = null
    private var surface: Surface? = null

    /**
     * Hands the map to the callback on the main thread, once this fragment has a context.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post {
            val context = context ?: return@post
            val map = map ?: GoogleMap(context.applicationContext).also {
                map = it
                it.onCameraMove = { surface?.invalidate() }
            }
            callback.onMapReady(map)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Surface(inflater.context).also { surface = it }

    override fun onDestroyView() {
        super.onDestroyView()
        surface = null
        map?.isMyLocationEnabled = false
    }

    private inner class Surface(context: Context) : View(context) {

        private val density = resources.displayMetrics.density
        private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            strokeWidth = 2 * density
        }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            textAlign = Paint.Align.CENTER
            textSize = 14 * density
        }
        private var lastX = 0f
        private var lastY = 0f

        init {
            setBackgroundColor(Color.parseColor("#E8EAED"))
        }

        override fun onDraw(canvas: Canvas) {
            val x = width / 2f
            val y = height / 2f
            val arm = 12 * density
            canvas.drawLine(x - arm, y, x + arm, y, crossPaint)
            canvas.drawLine(x, y - arm, x, y + arm, crossPaint)
            val target = map?.cameraPosition?.target ?: return
            val text = String.format(Locale.US, "%.6f, %.6f", target.latitude, target.longitude)
            canvas.drawText(text, x, y + arm + textPaint.fontSpacing, textPaint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val map = map ?: return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_MOVE -> map.dragBy(event.x - lastX, event.y - lastY)
            }
            lastX = event.x
            lastY = event.y
            return true
        }
    }
}
