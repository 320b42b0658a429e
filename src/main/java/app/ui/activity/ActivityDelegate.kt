/*
 * Turns the ActivityConfig answers of the activity it wraps into window flags, status-bar styling,
 * action-bar setup and Up/back handling; BaseActivity builds one in onCreate and forwards its
 * callbacks here.
 */
package app.ui.activity

import android.app.Activity
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import app.resources2.IdRes

/**
 * Delegate class for handling common Activity behaviors
 */
class ActivityDelegate(
    private val activity: Activity
) {
    /**
     * The unchecked cast throws ClassCastException at construction unless the activity implements
     * ActivityConfig.
     */
    private val config = activity as ActivityConfig

    init {
        if (config.getStatusBarMode() == 2) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Apply common window styles
     */
    fun applyWindowStyle() {
        StatusBarUtils.applyStatusBarStyle(activity, config.getStatusBarMode())
    }

    /**
     * Setup ActionBar with common settings
     */
    fun setupActionBar(delegate: AppCompatDelegate) {
        delegate.supportActionBar?.setDisplayHomeAsUpEnabled(config.isHomeAsUpEnabled())

        if (config.shouldUpdateTitle()) {
            TitleDelegate.setActivityTitle(activity)
        }
    }

    /**
     * Handle options menu selection
     */
    fun onMenuItemSelected(item: MenuItem) {
        val itemId = item.getItemId()
        // Either id finishes the activity; the caller still decides what to return for the menu
        // event.
        if ((itemId == android.R.id.home) || (itemId == IdRes.actionBack)) {
            activity.finish()
        }
    }
}
