/*
 * Shared Moxy presenter base that adds nothing to MvpPresenter itself.
 */
package uz.simple.base.ui

import moxy.MvpPresenter
import moxy.MvpView

open class BasePresenter<V : MvpView> : MvpPresenter<V>()
