/*
 * Base activity that applies the stored language and night-mode setting while it is being
 * constructed. On create it runs a fixed sequence: transparent status bar, layout inflation, the
 * two init hooks, then the two setup hooks. Subclasses supply the layout id and all four hooks. It
 * keeps one lazily built progress dialog that is reused across calls. It also offers a helper that
 * wraps a context in the stored locale.
 */
package uz.simple.base.ui

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.ContextThemeWrapper
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.annotation.LayoutRes

import java.util.Locale

import moxy.MvpAppCompatActivity

import uz.simple.base.database.LanguageDatabase
import uz.simple.base.database.SettingsDatabase

abstract class BaseActivity : MvpAppCompatActivity() {
    /**
     * applyOverrideConfiguration has to be called before the activity's resources are first used,
     * so it runs here in the constructor. It reads LanguageDatabase, so BaseDatabase.context must
     * already be set.
     */
    init {
        forceLocale(this)
    }

    abstract fun getToolbarTitle(): String
    @LayoutRes
    abstract fun getLayoutResourcesId(): Int
    protected abstract fun initToolbar()
    protected abstract fun initViews()
    abstract fun setupToolbar()
    abstract fun setupViews()

    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the default status
        // bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Views exist only after setContentView, and the setup hooks rely on what the init hooks
        // found, so this order must hold.
        setContentView(getLayoutResourcesId())
        initToolbar()
        initViews()
        setupToolbar()
        setupViews()
    }

    /**
     * The dialog is created on the first call, and later calls reshow the same instance.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Dialog(this)
            // requestFeature must run before setContentView on the dialog.
            progressDialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            progressDialog?.setContentView(ProgressBar(this))
            // Because the dialog is not cancelable, the back key does not close it;
            // cancelProgressDialog does.
            progressDialog?.setCancelable(false)
        }
        progressDialog?.show()
    }

    /**
     * Does nothing if the dialog was never created.
     */
    fun cancelProgressDialog() {
        progressDialog?.cancel()
    }

    fun setLanguage(context: Context): ContextWrapper {
        val language: ArrayList<String> = object : ArrayList<String>() {
            init {
                add(LanguageDatabase.language)
            }
        }

        // The list always holds exactly one entry, so the language-only branch is taken; for
        // example, a stored "uz" gives Locale("uz").
        val locale: Locale = if (language.size > 1) {
            Locale(language[0], language[1])
        } else {
            Locale(language[0])
        }

        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        val localizedContext: Context

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            // Besides building the context, this also changes the process-wide default LocaleList.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            localizedContext = context.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
            localizedContext = context.createConfigurationContext(configuration)
        }

        return ContextWrapper(localizedContext)
    }

    companion object {
        fun forceLocale(contextThemeWrapper: ContextThemeWrapper) {
            // Only the locale and the night bits of uiMode are set; the UI mode type bits stay
            // zero.
            val configuration: Configuration = Configuration()
            configuration.locale = Locale(LanguageDatabase.language)
            configuration.uiMode = if (SettingsDatabase.isNightMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            contextThemeWrapper.applyOverrideConfiguration(configuration)
        }
    }
}
