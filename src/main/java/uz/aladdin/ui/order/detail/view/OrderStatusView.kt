/*
 * A RelativeLayout that shows an order's progress on a StepBarView. Every constructor inflates
 * view_status_view and runs initView, which sets up the helper view and the bar. setStatus turns
 * an OrderStatusType into a step count, a list of step titles and a reached step, then passes them
 * to the bar.
 */
package uz.aladdin.ui.order.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import ir.neo.stepbarview.StepBarView

import uz.aladdin.R
import uz.aladdin.models.order.OrderStatusType

class OrderStatusView : RelativeLayout {

    /**
     * Assigned in initView, which every constructor calls, so both are set once construction
     * finishes.
     */
    lateinit var helperView: View
    lateinit var stepBarView: StepBarView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_status_view, this)

        helperView = findViewById(R.id.view)
        // Takes clicks without doing anything with them
        helperView.setOnClickListener {
        }
        stepBarView = findViewById(R.id.stepbarview)
        stepBarView.isEnabled = false
    }

    fun setStatus(status: OrderStatusType) {

        // Default titles in order: index i names zero-based step i.
        var stepStatuses = listOf(
            context.resources.getString(R.string.new_),
            context.resources.getString(R.string.confirmed),
            context.resources.getString(R.string.collected),
            context.resources.getString(R.string.in_the_way),
            context.resources.getString(R.string.delivered),
            context.resources.getString(R.string.finished)
        )
        var maxCount = 6

        // Zero-based here and turned into the bar's one-based step at the end; for example,
        // DELIVERED gives 4, so 5 of 6 steps are reached.
        var step = 0
        when (status) {
            OrderStatusType.NEW -> {
                step = 0
            }
            OrderStatusType.COMFIRMED -> {
                step = 1
            }
            OrderStatusType.COLLECTED -> {
                step = 2
            }
            OrderStatusType.IN_THE_WAY -> {
                step = 3
            }
            OrderStatusType.DELIVERED -> {
                step = 4
            }
            OrderStatusType.FINISHED -> {
                step = 5
            }
            // A cancelled order shrinks the bar to two steps, new and cancelled. Step 1 becomes
            // reachedStep 2, so both are shown as reached.
            OrderStatusType.CANCELED -> {
                maxCount = 2
                step = 1
                stepStatuses = listOf(
                    context.resources.getString(R.string.new_),
                    context.resources.getString(R.string.cancaled)
                )
            }
            // Keeps six steps but replaces the last title. Step 5 marks all six as reached.
            OrderStatusType.REVERSED -> {
                step = 5
                stepStatuses = listOf(
                    context.resources.getString(R.string.new_),
                    context.resources.getString(R.string.confirmed),
                    context.resources.getString(R.string.collected),
                    context.resources.getString(R.string.in_the_way),
                    context.resources.getString(R.string.delivered),
                    context.resources.getString(R.string.reversed)
                )
            }
            else -> {
                // Any other status shows only the first step as reached.
                step = 0
            }
        }

        stepBarView.setMaxCount(maxCount)
        // The setter receives one-based step numbers, hence it - 1. maxCount matches the title
        // list's size in every branch (6, 2 or 6), so the index stays in range.
        stepBarView.setStepsTitleSetter {
            stepStatuses[it - 1]
        }
        // Adds one to turn the zero-based step into the bar's one-based numbering.
        stepBarView.reachedStep = step + 1
    }
}
