/*
 * Turns dp into pixels by system density: 10 at 2.75 gives 28.
 */
package uz.simple.base.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
