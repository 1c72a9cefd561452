/*
 * Lets a list screen request the next step or report a selected position.
 */
package uz.aladdin.ui.buy.time_method

interface OnViewChangedListener {
    fun onNextStep()
    fun onTimeMethodChanged(position: Int)
}
