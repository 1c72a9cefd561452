/*
 * Hooks a request calls: loading first, then success or error.
 */
package uz.aladdin.rest.callback

abstract class BaseCallback<T> {
    abstract fun onSuccess(elem: T)
    abstract fun onError(throwable: Throwable)
    abstract fun onLoading()
}
