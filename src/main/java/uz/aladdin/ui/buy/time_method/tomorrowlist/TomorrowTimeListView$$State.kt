/*
 * Overrides nothing, so it records and replays no commands.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import moxy.viewstate.MvpViewState

class `TomorrowTimeListView$$State` : MvpViewState<TomorrowTimeListView>(), TomorrowTimeListView {
}
