/*
 * Hosts the cart list: the layout supplies a CartListFragment, and tapping the toolbar's clear
 * text calls that fragment's clear().
 */
package uz.aladdin.ui.cart.activity

import android.view.View
import uz.aladdin.R
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.cart.fragment.CartListFragment

class CartListActivity : BaseActivity() {


    lateinit var cartListFragment: CartListFragment

    override fun getLayoutResourcesId(): Int = R.layout.activity_cart_list

    override fun setupToolbar() {

        toolbarTitleTextView.setText(R.string.cart)
        toolbarBackImageView.visibility = View.VISIBLE
        toolbarClearTextView.visibility = View.VISIBLE
    }

    override fun setupViews() {
        // The cast fails if fragment_1 holds another fragment type. This must run before any
        // click, because the lateinit field is unset until then.
        cartListFragment = supportFragmentManager.findFragmentById(R.id.fragment_1) as CartListFragment
    }

    override fun onClick(v: View) {

        when (v) {

            toolbarClearTextView -> cartListFragment.clear()
        }
    }
}
