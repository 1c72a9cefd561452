/*
 * Declares the main screen's view contract, adding nothing beyond BaseView.
 */
package uz.aladdin.ui.main

import uz.simple.base.ui.BaseView

interface MainView : BaseView
