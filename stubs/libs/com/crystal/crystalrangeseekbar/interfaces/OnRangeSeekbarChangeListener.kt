// Stand-in for crystalrangeseekbar, which no registry serves: only the members this app calls
// (FilterActivity).
package com.crystal.crystalrangeseekbar.interfaces

/**
 * Told the selected range each time it changes.
 */
fun interface OnRangeSeekbarChangeListener {
    fun valueChanged(minValue: Float, maxValue: Float)
}
