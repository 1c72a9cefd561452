/*
 * Shared view contract for screens, adding nothing to Moxy's MvpView.
 */
package uz.simple.base.ui

import moxy.MvpView

interface BaseView : MvpView
