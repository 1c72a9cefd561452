/*
 * Rotates a bitmap by the given degrees into a new, filtered Bitmap; the output grows for angles
 * that are not right angles.
 */
package uz.aladdin.extensions

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotate(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
