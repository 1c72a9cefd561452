// Stand-in for the Play services Task that Firebase remote config returns (not served in a form
// that resolves here): only the members this app calls (ProfileFragment).
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
