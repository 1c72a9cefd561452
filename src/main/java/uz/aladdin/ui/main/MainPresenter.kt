/*
 * Moxy presenter for MainView with no behaviour beyond BasePresenter.
 */
package uz.aladdin.ui.main

import moxy.InjectViewState
import uz.simple.base.ui.BasePresenter

@InjectViewState
class MainPresenter : BasePresenter<MainView>()
