/*
 * Stores the running application in a companion field and, at process start, sets Toasty's shared
 * configuration to the Montserrat medium font and text size 15.
 */
package uz.aladdin.ui

import androidx.core.content.res.ResourcesCompat
import es.dmoral.toasty.Toasty
import uz.aladdin.R
import uz.simple.base.ui.BaseApp

class App : BaseApp() {

    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        val font = ResourcesCompat.getFont(this, R.font.montserrat_medium)
        Toasty.Config.getInstance()
            .setToastTypeface(font!!)
            .setTextSize(15)
            .apply()

    }

}
