/*
 * Shows Toasty warning, error and success toasts from any code, using App.instance as the context,
 * so App.instance must be set before any call. Each toast is shown with its icon, placed at the
 * top centre, and moved down by 50.dp. The Int overloads take a string resource id and resolve it
 * before showing.
 */
package uz.aladdin.extensions

import android.view.Gravity
import es.dmoral.toasty.Toasty
import uz.aladdin.ui.App
import uz.simple.base.extensions.dp

/**
 * duration is passed straight to Toasty, so it takes a Toast length such as Toast.LENGTH_SHORT.
 */
fun makeWarningToast(message: Int, duration: Int) {
    val toasty = Toasty.warning(App.instance, App.instance.resources.getString(message), duration, true)
    // The gravity flags are combined with or, and the y offset counts down from the top edge.
    toasty.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp)
    toasty.show()
}

fun makeErrorToast(message: Int, duration: Int) {
    val toasty = Toasty.error(App.instance, App.instance.resources.getString(message), duration, true)
    toasty.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp)
    toasty.show()
}

fun makeErrorToast(message: String, duration: Int) {
    val toasty = Toasty.error(App.instance, message, duration, true)
    toasty.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp)
    toasty.show()
}

fun makeSuccessToast(message: Int, duration: Int) {
    val toasty = Toasty.success(App.instance, App.instance.resources.getString(message), duration, true)
    toasty.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp)
    toasty.show()
}

fun makeSuccessToast(message: String, duration: Int) {
    val toasty = Toasty.success(App.instance, message, duration, true)
    toasty.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.dp)
    toasty.show()
}
