/*
 * Shows a three-page horizontal onboarding carousel and finishes it by clearing
 * AppDatabase.isFirstOpen and opening the splash screen. setupViews wires up the adapter, the snap
 * helper, the dot indicator and the button listeners. onClick then moves forward one page per tap
 * of the next button; on the last page the login button takes its place.
 */
package uz.aladdin.ui.welcome

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import me.relex.circleindicator.CircleIndicator2
import uz.aladdin.R
import uz.aladdin.database.AppDatabase
import uz.aladdin.extensions.openSplashActivity
import uz.aladdin.ui.base.BaseActivity

class WelcomeActivity : BaseActivity() {

    lateinit var indicator: CircleIndicator2

    lateinit var recyclerView: RecyclerView

    lateinit var welcomeAdapter: WelcomeAdapter

    lateinit var skipButton: Button

    lateinit var loginButton: Button

    lateinit var nextImageView: AppCompatImageButton

    /**
     * One instance is shared by the list and the indicator so the dots follow the snapped page.
     */
    val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper()


    override fun getLayoutResourcesId(): Int =
        R.layout.activity_welcome

    override fun setupViews() {
        recyclerView = findViewById(R.id.recycler_view)
        // The values 0, 1 and 2 are the page indices that bind maps to an image and a text.
        // Creating the adapter also sets the LinearLayoutManager that onClick casts.
        welcomeAdapter = WelcomeAdapter(recyclerView).apply { onSuccess(listOf(0, 1, 2)) }
        pagerSnapHelper.attachToRecyclerView(recyclerView)

        indicator = findViewById(R.id.indicator)
        indicator.attachToRecyclerView(recyclerView, pagerSnapHelper)
        skipButton = findViewById(R.id.button_skip)
        nextImageView = findViewById(R.id.image_button_next)
        loginButton = findViewById(R.id.button_login)
        loginButton.setOnClickListener(this)
        skipButton.setOnClickListener(this)
        nextImageView.setOnClickListener(this)
    }

    /**
     * The clicked view is matched by equality against the fields assigned in setupViews.
     */
    override fun onClick(v: View) {
        when (v) {
            skipButton -> {
                AppDatabase.isFirstOpen = false
                openSplashActivity()
            }
            nextImageView -> {
                // Example: on page 0 the first visible item is 0, so the list smooth-scrolls to
                // page 1.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val currentPosition = lm.findFirstVisibleItemPosition()
                if (currentPosition == 2) {
                    loginButton.visibility = View.VISIBLE
                    nextImageView.visibility = View.INVISIBLE
                } else recyclerView.smoothScrollToPosition(currentPosition + 1)
                // Scrolling onto the last page reveals the login button
                if (currentPosition == 1) {
                    loginButton.visibility = View.VISIBLE
                    nextImageView.visibility = View.INVISIBLE
                }
            }
            loginButton -> {
                AppDatabase.isFirstOpen = false
                openSplashActivity()
            }
        }
    }

    override fun setupToolbar() {
    }


}
