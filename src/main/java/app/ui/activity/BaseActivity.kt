/*
 * Gives every subclass a styled window: onCreate wires an ActivityDelegate, pads the decor view by
 * the left, right and bottom system-bar insets, and records the toolbar's status-bar padding.
 * Screen state from ScreenStateDetector is stored on create and on each configuration change, then
 * passed to onScreenStatusChanged, which moves the toolbar below the status bar or flush to the
 * top. Subclasses must assign toolbar for that padding to apply.
 */
package app.ui.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceDimensions
import colorutil.ContextColors
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Base activity providing common functionality for all app activities.
 */
abstract class BaseActivity : AppCompatActivity(), ActivityConfig {
    /**
     * Set only in onCreate; before that, createStatusBarView gets no height and leaves its layout
     * params null.
     */
    private var mActivity: Activity? = null
    /**
     * Toolbar top padding in pixels, read from the toolbarPaddingTop dimension in onCreate.
     */
    private var statusBarHeight = 0
    /**
     * Bit flags from ScreenStateDetector.detectScreenState; lastScreenStatus is -1 until the first
     * configuration change.
     */
    var screenStatus = 0
    var lastScreenStatus = 0
    var toolbar: Toolbar? = null
    private lateinit var mActivityDelegate: ActivityDelegate

    fun createStatusBarView(): View {
        val statusHeight = mActivity?.let { WindowInsetsHelper.getStatusBarHeight(it) }
        OplusLog.d("BaseActivity", "statusHeight : $statusHeight")
        val statusView = ImageView(baseContext)
        statusView.background = getDrawable(DrawableIds.secondDrawableId.toInt())
        statusView.scaleType = ImageView.ScaleType.FIT_XY
        val layoutParams = statusHeight?.let {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                it
            )
        }
        statusView.layoutParams = layoutParams
        return statusView
    }

    /**
     * 根据横竖屏调整 toolbar 的顶部内边距
     */
    open fun onScreenStatusChanged(lastScreenStatus: Int, newScreenStatus: Int): Boolean {
        // Reads the screenStatus field, not the parameters. getScreenOrientation maps 0 to 2,
        // states 1, 5 and 15 to 0 and all others to 1, so only those three get zero top padding;
        // for example state 1 (landscape) clears it, while state 3 (landscape in multi-window)
        // keeps statusBarHeight.
        val isPortrait = ScreenStateDetector.getScreenOrientation(screenStatus) != 0
        OplusLog.d("TestScreen", "BaseActivity onScreenStatusChanged isPortrait:$isPortrait")
        if (isPortrait) {
            toolbar?.let {
                it.setPadding(
                    it.paddingStart,
                    statusBarHeight,
                    it.paddingEnd,
                    it.paddingBottom
                )
            }
        } else {
            toolbar?.let {
                it.setPadding(
                    it.paddingStart,
                    0,
                    it.paddingEnd,
                    it.paddingBottom
                )
            }
        }
        // Always false in this class; callers here ignore the result.
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lastScreenStatus = screenStatus
        screenStatus = ScreenStateDetector.detectScreenState(this)

        // 屏幕状态切换接口处理
        onScreenStatusChanged(lastScreenStatus, screenStatus)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Runs after each setContentView; mActivityDelegate is lateinit, so content must only be
        // set after this onCreate has created the delegate.
        mActivityDelegate.applyWindowStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityDelegate = ActivityDelegate(this)
        mActivityDelegate.setupActionBar(delegate)
        com.garberex.appcompat.theme.a_2.h().a(this)
        this.window.decorView.setBackgroundColor(ContextColors.resolveAttrColor(this, LayoutIds.layoutId))

        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
            val systemInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            OplusLog.d(
                "BaseActivity", "LeftInset " + systemInsets.left + "  " +
                        "RightInset " + systemInsets.right
                        + " TopInset " + systemInsets.top + "  " +
                        "BottomInset " + systemInsets.bottom
            )
            // Top stays 0 so content can sit under the status bar, where the toolbar's top padding
            // makes room; the insets are returned unconsumed so children still receive them.
            view.setPadding(
                systemInsets.left,
                0,
                systemInsets.right,
                systemInsets.bottom
            )
            insets
        }
        mActivity = this
        statusBarHeight =
            this.resources.getDimensionPixelOffset(ResourceDimensions.toolbarPaddingTop)
        // -1 marks that no earlier state exists for the initial onScreenStatusChanged call.
        lastScreenStatus = -1
        screenStatus = ScreenStateDetector.detectScreenState(this)
        // 屏幕状态初始化接口
        onScreenStatusChanged(lastScreenStatus, screenStatus)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mActivityDelegate.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    override fun getStatusBarMode(): Int {
        return 1
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun shouldUpdateTitle(): Boolean = true
}
