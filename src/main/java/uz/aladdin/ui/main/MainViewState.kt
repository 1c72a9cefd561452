/*
 * Holds the view state for MainView, with no commands of its own.
 */
package uz.aladdin.ui.main

import moxy.viewstate.MvpViewState

class `MainView$$State` : MvpViewState<MainView>(), MainView
