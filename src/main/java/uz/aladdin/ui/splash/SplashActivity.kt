/*
 * Shows the splash screen and decides where to go once startup data arrives. On setup it asks
 * SplashPresenter for the category list. When that succeeds it resets AppDatabase.appData and
 * opens the welcome screen on first open, or the login screen when AuthDatabase reports no login.
 * Otherwise it requests the cart and opens the main screen 300 ms after the cart succeeds. The
 * loading and error callbacks are empty, so only the success callbacks move the app on.
 */
package uz.aladdin.ui.splash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.database.AppDatabase
import uz.aladdin.database.AuthDatabase
import uz.aladdin.extensions.openLoginActivity
import uz.aladdin.extensions.openMainActivity
import uz.aladdin.extensions.openWelcomeActivity
import uz.aladdin.models.AppData
import uz.aladdin.ui.base.BaseActivity

class SplashActivity:BaseActivity(), SplashView {

    @InjectPresenter
    lateinit var presenter:SplashPresenter

    override fun getLayoutResourcesId(): Int = R.layout.activity_splash

    override fun onClick(v: View?) {

    }

    override fun setupToolbar() {
        // Applies from LOLLIPOP on. The flag makes the window draw its own status bar, which
        // statusBarColor needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.colorYellow)
        }
    }

    override fun setupViews() {
        presenter.getCategoryList()
    }

    /**
     * Posting through a Handler on the main looper runs the navigation on the UI thread after
     * delay milliseconds. onSuccessCartList uses 300 here.
     */
    fun openMain(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ this@SplashActivity.openMainActivity() },
            delay)
    }

    override fun onLoadingCartList() {

    }

    override fun onErrorCartList() {

    }

    override fun onSuccessCartList() {
        openMain(300)
    }

    override fun onLoadingCategoryList() {
    }

    override fun onErrorCategoryList() {
    }

    override fun onSuccessCategoryList() {
        AppDatabase.appData = AppData()

        if(AppDatabase.isFirstOpen){
            openWelcomeActivity()
        } else if(!AuthDatabase.isLogined()){
            openLoginActivity()
        } else if(AuthDatabase.isLogined()){
            presenter.getCartProductList()
        } else {
            openLoginActivity()
        }
    }
}
