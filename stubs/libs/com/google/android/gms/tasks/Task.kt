// Stand-in for the Play services Task that Firebase remote config returns (not served in a form
// that resolves here): only the members this app calls (ProfileFragment).
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/**
 * A piece of work that completes once, on the main thread, successfully or not. Listeners added
 * before it completes are called then; listeners added later are posted to the main thread.
 */
class Task<T> internal constructor() {

    private val listeners = mutableListOf<OnCompleteListener<T>>()
    private var complete = false

    var isSuccessful = false
        private set

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        if (complete) {
            Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        } else {
            listeners += listener
        }
        return this
    }

    /**
     * Must be called on the main thread.
     */
    internal fun complete(successful: Boolean) {
        isSuccessful = successful
        complete = true
        listeners.forEach { it.onComplete(this) }
        listeners.clear()
    }
}
