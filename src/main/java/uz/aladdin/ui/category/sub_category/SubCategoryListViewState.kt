/*
 * This empty Moxy view state has no view methods, so it records no commands.
 */
package uz.aladdin.ui.category.sub_category

import moxy.viewstate.MvpViewState

class `SubCategoryListView$$State` : MvpViewState<SubCategoryListView>(), SubCategoryListView {

}
