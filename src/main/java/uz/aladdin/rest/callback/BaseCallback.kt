package uz.aladdin.rest.callback

/**
 * Services call onLoading first, then exactly one result method per request.
 */
interface BaseCallback<T> {
    fun onSuccess(elem: T)
    fun onError(throwable: Throwable)
    fun onLoading()
}
