/*
 * Shows the category list layout with a titled toolbar and adds no views or click handling of its
 * own.
 */
package uz.aladdin.ui.category

import android.view.View
import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity

class CategoryListActivity : BaseActivity() {


    override fun getLayoutResourcesId(): Int = R.layout.activity_category_list

    override fun setupToolbar() {

        toolbarTitleTextView.setText(R.string.category_list)
    }

    override fun setupViews() {

    }

    override fun onClick(v: View) {
    }
}
