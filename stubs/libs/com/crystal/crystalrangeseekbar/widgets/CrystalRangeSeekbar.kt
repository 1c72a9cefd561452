// Stand-in for crystalrangeseekbar, which no registry serves: only the members this app calls
// (FilterActivity).
package com.crystal.crystalrangeseekbar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import kotlin.math.abs

/**
 * A bar between a minimum and a maximum with two thumbs that select a range. Setting a bound
 * selects the whole new range; start values set the selection when apply() is called. Dragging
 * a thumb moves that end of the selection. The listener hears every change of the selection.
 */
class CrystalRangeSeekbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var absoluteMin = 0f
    private var absoluteMax = 100f
    private var minStartValue: Float? = null
    private var maxStartValue: Float? = null
    private var listener: OnRangeSeekbarChangeListener? = null

    var selectedMinValue = absoluteMin
        private set
    var selectedMaxValue = absoluteMax
        private set

    /** The thumb being dragged: true for the minimum, false for the maximum, null for none. */
    private var draggingMin: Boolean? = null

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val rangePaint = Paint(trackPaint).apply { color = Color.parseColor("#F57C00") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F57C00") }

    /**
     * In the library, setMinValue and setMaxValue return the bar so that calls can be chained
     * before apply(); here they return nothing.
     */
    fun setMinValue(minValue: Float) {
        absoluteMin = minValue
        select(absoluteMin, absoluteMax)
    }

    fun setMaxValue(maxValue: Float) {
        absoluteMax = maxValue
        select(absoluteMin, absoluteMax)
    }

    fun setMinStartValue(minStartValue: Float) {
        this.minStartValue = minStartValue
    }

    fun setMaxStartValue(maxStartValue: Float) {
        this.maxStartValue = maxStartValue
    }

    /**
     * Selects from the start values, each kept inside the bounds; an unset one stands for its
     * bound.
     */
    fun apply() {
        select(minStartValue ?: absoluteMin, maxStartValue ?: absoluteMax)
    }

    fun setOnRangeSeekbarChangeListener(listener: OnRangeSeekbarChangeListener) {
        this.listener = listener
    }

    private fun select(min: Float, max: Float) {
        val low = minOf(absoluteMin, absoluteMax)
        val high = maxOf(absoluteMin, absoluteMax)
        selectedMinValue = min.coerceIn(low, high)
        selectedMaxValue = max.coerceIn(selectedMinValue, high)
        invalidate()
        listener?.valueChanged(selectedMinValue, selectedMaxValue)
    }

    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun xOf(value: Float): Float {
        val span = absoluteMax - absoluteMin
        val fraction = if (span == 0f) 0f else (value - absoluteMin) / span
        return trackStart + fraction * (trackEnd - trackStart)
    }

    private fun valueAt(x: Float): Float {
        val length = trackEnd - trackStart
        val fraction = if (length <= 0f) 0f else ((x - trackStart) / length).coerceIn(0f, 1f)
        return absoluteMin + fraction * (absoluteMax - absoluteMin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (2 * thumbRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val minX = xOf(selectedMinValue)
        val maxX = xOf(selectedMaxValue)
        canvas.drawLine(trackStart, y, trackEnd, y, trackPaint)
        canvas.drawLine(minX, y, maxX, y, rangePaint)
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint)
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggingMin = abs(event.x - xOf(selectedMinValue)) <= abs(event.x - xOf(selectedMaxValue))
                parent?.requestDisallowInterceptTouchEvent(true)
                drag(event.x)
            }
            MotionEvent.ACTION_MOVE -> drag(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP) drag(event.x)
                draggingMin = null
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun drag(x: Float) {
        val value = valueAt(x)
        when (draggingMin) {
            true -> select(minOf(value, selectedMaxValue), selectedMaxValue)
            false -> select(selectedMinValue, maxOf(value, selectedMinValue))
            null -> {}
        }
    }
}
