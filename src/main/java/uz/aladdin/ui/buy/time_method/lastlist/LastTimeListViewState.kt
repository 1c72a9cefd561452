/*
 * View state with no commands, matching the empty LastTimeListView interface.
 */
package uz.aladdin.ui.buy.time_method.lastlist

import moxy.viewstate.MvpViewState

class `LastTimeListView$$State`: MvpViewState<LastTimeListView>(), LastTimeListView
