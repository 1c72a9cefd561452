/*
 * Runs the app's five-slot bottom navigation. setupViews finds the tab bar views and the four
 * fragments already placed in the layout, makes this activity the click listener for each slot,
 * builds the TabHost tabs and opens slot 1. Each click goes through onClick to changeTab, which
 * first resets every slot and then styles the toolbar and status bar for the chosen slot; the
 * search slot opens its own activity instead of switching tabs. The cart badge follows the size of
 * ProductDatabase.cartProductList and is refreshed on every resume. The companion's instance field
 * lets other code reach this activity.
 */
package uz.aladdin.ui.main

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.openSearchListActivity
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.cart.fragment.CartListFragment
import uz.aladdin.ui.category.CategoryListFragment
import uz.aladdin.ui.home.HomeFragment
import uz.aladdin.ui.profile.ProfileFragment

class MainActivity : BaseActivity(), MainView {

    /**
     * Content switcher whose tab indices 0 to 4 match slot numbers 1 to 5 minus one, as changeTab
     * computes them.
     */
    lateinit var tabHost: TabHost
    lateinit var homeLinearLayout: LinearLayout
    lateinit var catalogLinearLayout: LinearLayout
    lateinit var searchLinearLayout: LinearLayout
    lateinit var cartLinearLayout: LinearLayout
    lateinit var profileLinearLayout: LinearLayout
    lateinit var homeImageView: ImageView
    lateinit var catalogImageView: ImageView
    lateinit var searchImageView: ImageView
    lateinit var cartImageView: ImageView
    lateinit var profileImageView: ImageView
    /**
     * Badge over the cart slot, hidden while the cart list is empty.
     */
    lateinit var cartCountTextView: TextView

    /**
     * These fragments are looked up from the layout, not created here, so the non-null casts in
     * setupViews throw unless the layout holds these exact types under those ids.
     */
    lateinit var homeFragment: HomeFragment
    lateinit var categoryListFragment: CategoryListFragment
    lateinit var cartListFragment: CartListFragment
    lateinit var profileFragment: ProfileFragment

    /**
     * Assigned by the binder's bind method rather than constructed in this class.
     */
    @InjectPresenter
    lateinit var presenter: MainPresenter

    override fun getLayoutResourcesId(): Int {
        return R.layout.activity_main
    }

    override fun setupToolbar() {
        toolbarLogoImageView.visibility = View.VISIBLE
        toolbarBackImageView.visibility = View.INVISIBLE
    }

    override fun setupViews() {
        // Exposes this activity through the companion's instance field.
        instance = this

        tabHost = findViewById(android.R.id.tabhost)
        homeLinearLayout = findViewById(R.id.linear_layout_home)
        catalogLinearLayout = findViewById(R.id.linear_layout_catalog)
        searchLinearLayout = findViewById(R.id.linear_layout_search)
        cartLinearLayout = findViewById(R.id.linear_layout_cart)
        profileLinearLayout = findViewById(R.id.linear_layout_profile)
        homeImageView = findViewById(R.id.image_view_home)
        catalogImageView = findViewById(R.id.image_view_catalog)
        searchImageView = findViewById(R.id.image_view_search)
        cartImageView = findViewById(R.id.image_view_cart)
        profileImageView = findViewById(R.id.image_view_profile)
        cartCountTextView = findViewById(R.id.text_view_cart_count)
        homeFragment = supportFragmentManager.findFragmentById(R.id.fragment_1) as HomeFragment
        categoryListFragment = supportFragmentManager.findFragmentById(R.id.fragment_2) as CategoryListFragment
        cartListFragment = supportFragmentManager.findFragmentById(R.id.fragment_4) as CartListFragment
        profileFragment = supportFragmentManager.findFragmentById(R.id.fragment_5) as ProfileFragment

        // All five slots share this activity's onClick, which tells them apart by comparing the
        // clicked view.
        homeLinearLayout.setOnClickListener(this)
        catalogLinearLayout.setOnClickListener(this)
        searchLinearLayout.setOnClickListener(this)
        cartLinearLayout.setOnClickListener(this)
        profileLinearLayout.setOnClickListener(this)

        // The tabs must exist before changeTab sets currentTab, so initTabHost runs first and slot
        // 1 becomes the starting screen.
        initTabHost()
        changeTab(1)
    }

    override fun onResume() {
        super.onResume()

        // Reads the cart size again on each resume, so changes made on other screens appear on the
        // badge.
        updateCart()
    }

    /**
     * Shows the number of cart entries. For example, 3 items set the text to "3" and show the
     * badge, while 0 hides it with INVISIBLE, which keeps its space in the layout.
     */
    fun updateCart() {
        val count = ProductDatabase.cartProductList.size
        if (count == 0)
            cartCountTextView.visibility = View.INVISIBLE
        else {
            cartCountTextView.text = count.toString()
            cartCountTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Slot numbers passed to changeTab are 1-based. Search opens a separate screen, so this method
     * never calls changeTab(3). A click on the toolbar clear text empties the cart through the
     * cart fragment.
     */
    override fun onClick(v: View) {
        if (v == homeLinearLayout)
            changeTab(1)
        else if (v == catalogLinearLayout)
            changeTab(2)
        else if (v == searchLinearLayout)
            openSearchListActivity()
        else if (v == cartLinearLayout)
            changeTab(4)
        else if (v == profileLinearLayout)
            changeTab(5)
        else if (v == toolbarClearTextView)
            cartListFragment.clear()
    }

    /**
     * Adds five tabs tagged "1" to "5" with empty indicators, so only the custom slot layouts
     * drive the switching; the order of addTab fixes indices 0 to 4. Tab 3 points at a plain view
     * because search runs in another activity.
     */
    fun initTabHost() {
        tabHost.setup()
        var spec = tabHost.newTabSpec("1")
        spec.setIndicator("")
        spec.setContent(R.id.fragment_1)
        tabHost.addTab(spec)

        spec = tabHost.newTabSpec("2")
        spec.setIndicator("")
        spec.setContent(R.id.fragment_2)
        tabHost.addTab(spec)

        spec = tabHost.newTabSpec("3")
        spec.setIndicator("")
        spec.setContent(R.id.view_3)
        tabHost.addTab(spec)

        spec = tabHost.newTabSpec("4")
        spec.setIndicator("")
        spec.setContent(R.id.fragment_4)
        tabHost.addTab(spec)

        spec = tabHost.newTabSpec("5")
        spec.setIndicator("")
        spec.setContent(R.id.fragment_5)
        tabHost.addTab(spec)
    }

    /**
     * Resets every slot to unselected with a fixed tint, shows tab index tabPosition - 1, then
     * restyles only the chosen slot. For example, changeTab(4) shows index 3, makes the clear
     * action visible and refreshes the cart list.
     */
    fun changeTab(tabPosition: Int) {
        homeLinearLayout.isSelected = false
        catalogLinearLayout.isSelected = false
        searchLinearLayout.isSelected = false
        cartLinearLayout.isSelected = false
        profileLinearLayout.isSelected = false
        homeImageView.setColorFilter(Color.parseColor("#DADADA"))
        catalogImageView.setColorFilter(Color.parseColor("#DADADA"))
        searchImageView.setColorFilter(Color.parseColor("#DADADA"))
        cartImageView.setColorFilter(Color.parseColor("#DADADA"))
        profileImageView.setColorFilter(Color.parseColor("#DADADA"))

        // Hidden here and shown again only in the cart branch, so the clear action is visible on
        // the cart tab alone.
        toolbarClearTextView.visibility = View.INVISIBLE

        tabHost.currentTab = tabPosition - 1

        when (tabPosition) {
            1 -> {
                toolbarLogoImageView.visibility = View.VISIBLE
                toolbarTitleTextView.visibility = View.GONE
                homeLinearLayout.isSelected = true
                // Removing the filter shows the icon in its own colors, which marks it as the
                // active slot.
                homeImageView.setColorFilter(null)
                toolbar.elevation = 1f
                toolbar.setBackgroundColor(resources.getColor(R.color.colorWhite))
                // Status bar color needs API 21. The light flag asks for dark status icons to suit
                // the white bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.colorWhite)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            2 -> {
                toolbarLogoImageView.visibility = View.VISIBLE
                toolbarTitleTextView.visibility = View.GONE
                catalogLinearLayout.isSelected = true
                catalogImageView.setColorFilter(null)
                toolbar.elevation = 0f
                toolbar.setBackgroundColor(resources.getColor(R.color.colorWhite))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.colorWhite)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            // Only marks the slot as selected; the toolbar and status bar keep whatever the
            // previous tab set.
            3 -> {
                searchLinearLayout.isSelected = true
                searchImageView.setColorFilter(null)
            }
            4 -> {
                toolbarLogoImageView.visibility = View.VISIBLE
                toolbarTitleTextView.visibility = View.GONE
                toolbarClearTextView.visibility = View.VISIBLE
                cartLinearLayout.isSelected = true
                // The cart slot is tinted with a color instead of having its filter removed like
                // the other active slots.
                cartImageView.setColorFilter(resources.getColor(R.color.colorLogo))
                // Reloads the cart list each time its tab is opened.
                cartListFragment.refresh()
                toolbar.elevation = 0f
                toolbar.setBackgroundColor(resources.getColor(R.color.colorWhite))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.colorWhite)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            // Profile is the one dark variant: the logo is replaced by a white title on a black
            // toolbar and status bar.
            5 -> {
                toolbarLogoImageView.visibility = View.GONE
                toolbarTitleTextView.visibility = View.VISIBLE
                toolbarTitleTextView.setText(R.string.profile)
                toolbarTitleTextView.setTextColor(resources.getColor(R.color.colorWhite))
                profileLinearLayout.isSelected = true
                profileImageView.setColorFilter(null)
                toolbar.elevation = 0f
                toolbar.setBackgroundColor(resources.getColor(R.color.colorBlack))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.colorBlack)
                    // Light icons on the black bar.
                    window.decorView.systemUiVisibility = 0
                }
            }
        }
    }

    companion object {
        /**
         * Set in setupViews and null until then.
         */
        var instance: MainActivity? = null
    }
}
