/*
 * Profile screen that shows the logged-in user's name and phone and routes taps to other screens.
 * Tappable layouts and rows of a list adapter both lead to the same activity openers and the
 * logout dialog. When the view is created, the screen asks Firebase Remote Config for the support
 * phone number and the minimum payment amount, and stores them in AppDatabase. onResume picks
 * between the content and a login prompt. When logged in, it asks the presenter for the profile,
 * and the presenter answers through onSuccessProfile.
 */
package uz.aladdin.ui.profile

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.database.AppDatabase
import uz.aladdin.database.AuthDatabase
import uz.aladdin.extensions.phoneStyle
import uz.aladdin.extensions.openAboutActivity
import uz.aladdin.extensions.openAddressActivity
import uz.aladdin.extensions.openBonusesActivity
import uz.aladdin.extensions.openCommentSiteAddActivity
import uz.aladdin.extensions.openCurrentOrderListActivity
import uz.aladdin.extensions.openFavouriteListActivity
import uz.aladdin.extensions.openLoginActivity
import uz.aladdin.extensions.openOrderListActivity
import uz.aladdin.extensions.openProfileEditActivity
import uz.aladdin.extensions.openSplashActivity
import uz.aladdin.extensions.openSupportCall
import uz.aladdin.ui.base.BaseFragment
import uz.simple.base.ui.recyclerview.OnItemClickListener

class ProfileFragment : BaseFragment(), ProfileView, OnItemClickListener<Int> {

    /**
     * Set by ProfileFragment$$PresentersBinder, which builds a new ProfilePresenter and assigns it
     * here.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter
    lateinit var scrollView: ScrollView
    lateinit var favouriteLinearLayout: LinearLayout
    lateinit var orderListLinearLayout: LinearLayout
    lateinit var supportLinearLayout: LinearLayout
    lateinit var commentLinearLayout: LinearLayout
    lateinit var aboutLinearLayout: LinearLayout
    lateinit var currentOrderListLinearLayout: LinearLayout
    lateinit var logoutLinearLayout: LinearLayout
    lateinit var loginTextView: TextView
    lateinit var editImageView: ImageView
    lateinit var nameTextView: TextView
    lateinit var phoneTextView: TextView
    lateinit var recyclerView: RecyclerView
    /**
     * Shows one row per string resource in list, and reports row taps to onItemClick.
     */
    lateinit var profileAdapter: ProfileAdapter

    override fun getLayoutId() = R.layout.fragment_profile

    /**
     * Every lateinit view field is assigned here, so this must run before onResume reads
     * scrollView and loginTextView. The fragment is the single click listener for all of them.
     */
    override fun onCreatedView(view: View) {
        scrollView = view.findViewById(R.id.scroll_view)
        favouriteLinearLayout = view.findViewById(R.id.linear_layout_favourite)
        logoutLinearLayout = view.findViewById(R.id.linear_layout_logout)
        editImageView = view.findViewById(R.id.image_view_edit)
        orderListLinearLayout = view.findViewById(R.id.linear_layout_order_list)
        currentOrderListLinearLayout = view.findViewById(R.id.linear_layout_current_order_list)
        supportLinearLayout = view.findViewById(R.id.linear_layout_support)
        aboutLinearLayout = view.findViewById(R.id.linear_layout_about)
        commentLinearLayout = view.findViewById(R.id.linear_layout_comment)
        loginTextView = view.findViewById(R.id.text_view_login)
        nameTextView = view.findViewById(R.id.text_view_name)
        phoneTextView = view.findViewById(R.id.text_view_phone_number)
        favouriteLinearLayout.setOnClickListener(this)
        logoutLinearLayout.setOnClickListener(this)
        editImageView.setOnClickListener(this)
        orderListLinearLayout.setOnClickListener(this)
        currentOrderListLinearLayout.setOnClickListener(this)
        supportLinearLayout.setOnClickListener(this)
        aboutLinearLayout.setOnClickListener(this)
        commentLinearLayout.setOnClickListener(this)
        loginTextView.setOnClickListener(this)
        recyclerView = view.findViewById(R.id.recycler_view)
        profileAdapter = ProfileAdapter(recyclerView)
        profileAdapter.onItemClickListener = this
        // The row order given here is the position numbering that onItemClick switches on.
        profileAdapter.onSuccess(list)

        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Fetches are throttled to at most one per 3600 seconds, which is one hour. Calls
            // inside that window get cached values.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = remoteConfig.getString("support_phone_number")
                    println("SUPPORT_PHONE_" + updated)
                    val updatedMinPaymentAmount = remoteConfig.getString("min_payment_amount")
                    // Spaces are stripped before parsing, so "1 000" becomes 1000.0. A value that
                    // still fails to parse leaves minPaymentAmount unchanged.
                    updatedMinPaymentAmount.replace(" ", "").toFloatOrNull()?.let {
                        AppDatabase.minPaymentAmount = it
                    }
                    // Stored only when the fetch task succeeds. On failure the previous value
                    // stays.
                    AppDatabase.supportPhoneNumber = updated
                }
            }
    }

    /**
     * Runs on every return to this screen, so edits made elsewhere and a login made since show up.
     * When logged out, the content stays INVISIBLE and keeps its layout space.
     */
    override fun onResume() {
        super.onResume()
        if (AuthDatabase.isLogined()) {
            scrollView.visibility = View.VISIBLE
            loginTextView.visibility = View.GONE
            presenter.getProfile()
        } else {
            scrollView.visibility = View.INVISIBLE
            loginTextView.visibility = View.VISIBLE
        }
    }

    override fun onLoadingProfile() {

    }

    /**
     * Reads the profile the presenter holds. If it is null, the name and phone views keep whatever
     * they showed before.
     */
    override fun onSuccessProfile() {
        val profile = presenter.profile
        if (profile != null) {
            nameTextView.text = profile.fullName
            // personalPhone is stored without a leading plus, so one is prepended before
            // formatting.
            phoneTextView.text = "+${profile.personalPhone}".phoneStyle
        }
    }

    override fun onErrorProfile(throwable: Throwable) {

    }

    /**
     * Matches the clicked view by identity against the fields assigned in onCreatedView. A click
     * from any other view does nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            favouriteLinearLayout -> {
                activity?.openFavouriteListActivity()
            }
            loginTextView -> {
                activity?.openLoginActivity()
            }
            logoutLinearLayout -> {
                showLogoutDialog()
            }
            editImageView -> {
                activity?.openProfileEditActivity()
            }
            orderListLinearLayout -> {
                activity?.openOrderListActivity()
            }
            currentOrderListLinearLayout -> {
                activity?.openCurrentOrderListActivity()
            }
            supportLinearLayout -> {
                // Removes spaces, parentheses and hyphens before dialing, for example "+1 (23)
                // 456-78" becomes "+12345678".
                val phoneNumber = AppDatabase.supportPhoneNumber?.replace(" ","")
                    ?.replace("(","")?.replace(")","")?.replace("-","")
                // Null when no support number has been stored yet. Tapping support then does
                // nothing.
                if (phoneNumber != null) {
                    activity?.openSupportCall(phoneNumber)
                }
            }
            aboutLinearLayout -> {
                activity?.openAboutActivity()
            }
            commentLinearLayout -> {
                activity?.openCommentSiteAddActivity()
            }
        }
    }

    /**
     * Initialized at construction, before onCreatedView hands it to the adapter. Index i here must
     * match case i in onItemClick, so reordering one requires reordering the other.
     */
    val list = listOf(
        R.string.delivery_address,
        R.string.bonuses,
        R.string.favourites,
        R.string.current_order_list,
        R.string.my_order_list,
        R.string.about_app,
        R.string.call_to_support,
        R.string.add_comment,
        R.string.logout
    )

    /**
     * Dispatches on position alone; the string resource in item is ignored.
     */
    override fun onItemClick(recyclerView: RecyclerView, item: Int, position: Int) {
        when (position) {
            0 -> {
                activity?.openAddressActivity()
            }
            1 -> {
                activity?.openBonusesActivity()
            }
            2 -> {
                activity?.openFavouriteListActivity()
            }
            3 -> {
                activity?.openCurrentOrderListActivity()
            }
            4 -> {
                activity?.openOrderListActivity()
            }

            5 -> {
                activity?.openAboutActivity()
            }
            6 -> {
                // Same number cleanup as the support layout in onClick, so both paths dial the
                // same digits.
                val phoneNumber = AppDatabase.supportPhoneNumber?.replace(" ","")
                    ?.replace("(","")?.replace(")","")?.replace("-","")
                if (phoneNumber != null) {
                    activity?.openSupportCall(phoneNumber)
                }
            }
            7 -> {
                activity?.openCommentSiteAddActivity()
            }
            8 -> {
                showLogoutDialog()
            }
            else -> {
                // Reached only for positions outside 0 to 8, which list does not produce.
                Toast.makeText(context, "Other position", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Needs an attached activity, because activity!! throws when the fragment is detached.
     */
    fun showLogoutDialog() {
        AlertDialog.Builder(
            activity!!
        ).setTitle(R.string.do_you_want_logout)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                AuthDatabase.logout()
                // The Splash screen opens 100 ms after AuthDatabase.logout() has run. The
                // activity?. call skips navigation if the fragment detached in the meantime.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        activity?.openSplashActivity()
                    }, 100)
            }
            .create()
            .show()
    }
}
