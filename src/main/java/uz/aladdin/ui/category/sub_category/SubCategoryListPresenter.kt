/*
 * Presenter for SubCategoryListView; it declares no state or methods.
 */
package uz.aladdin.ui.category.sub_category

import moxy.InjectViewState
import uz.simple.base.ui.BasePresenter

@InjectViewState
class SubCategoryListPresenter : BasePresenter<SubCategoryListView>() {
}
