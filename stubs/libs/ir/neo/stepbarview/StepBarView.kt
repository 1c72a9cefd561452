// Stand-in for stepbarview (ir.neo.stepbarview), which no registry serves: only the members this
// app calls (OrderStatusView).
package ir.neo.stepbarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * A row of numbered steps joined by lines, each with its title below. Steps are numbered from 1;
 * steps up to reachedStep are coloured. While enabled, a tap on a step makes it the reached one.
 */
class StepBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Gives the title of a step, by its number from 1.
     */
    fun interface StepsTitleSetter {
        fun getStepTitle(step: Int): String
    }

    private var stepCount = 0
    private var titleSetter: StepsTitleSetter? = null

    var reachedStep = 0
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val radius = 8 * density
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F57C00")
        strokeWidth = 3 * density
    }
    private val pendingPaint = Paint(reachedPaint).apply { color = Color.LTGRAY }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setMaxCount(maxCount: Int) {
        stepCount = maxCount
        invalidate()
    }

    fun setStepsTitleSetter(setter: StepsTitleSetter) {
        titleSetter = setter
        invalidate()
    }

    /** The centre x of a step, by its number from 1: the steps share the width evenly. */
    private fun xOf(step: Int): Float {
        val cell = (width - paddingLeft - paddingRight) / stepCount.toFloat()
        return paddingLeft + cell * (step - 0.5f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = 2 * radius + 6 * density + titlePaint.fontSpacing + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height.toInt() + 1, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (stepCount <= 0) return
        val y = paddingTop + radius
        for (step in 1 until stepCount) {
            canvas.drawLine(xOf(step), y, xOf(step + 1), y, if (step < reachedStep) reachedPaint else pendingPaint)
        }
        val titleY = y + radius + 6 * density - titlePaint.ascent()
        for (step in 1..stepCount) {
            canvas.drawCircle(xOf(step), y, radius, if (step <= reachedStep) reachedPaint else pendingPaint)
            titleSetter?.let { canvas.drawText(it.getStepTitle(step), xOf(step), titleY, titlePaint) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || stepCount <= 0) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val cell = (width - paddingLeft - paddingRight) / stepCount.toFloat()
            reachedStep = ((event.x - paddingLeft) / cell).toInt().coerceIn(0, stepCount - 1) + 1
        }
        return true
    }
}
