package app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import com.oplus.elvivia.internal.api.utils.OplusLog

object ScreenStateDetector {
    /**
     * 得到当前的界面状态： first bit: 0: 竖屏 1 横屏
     * second bit: 0: 全屏 2 多窗
     * third bit: 0: 不支持折叠 1: 支持折叠
     * fourth bit: 折叠状态，0: 折叠 1：展开
     */
    private var screenState = 0
    /**
     * Shared object-level state; every detectScreenState call resets all flags first.
     */
    private var orientationFlag = 0
    private var multiWindowFlag = 0
    private var foldingFlag = 0
    private var openFlag = 0

    /**
     * 得到屏幕状态
     * @param context context
     * @return 屏幕状态
     */
    fun detectScreenState(context: Context): Int {
        screenState = 0
        orientationFlag = 0
        multiWindowFlag = 0
        foldingFlag = 0
        openFlag = 0

        // Bit 0 is set for any orientation other than portrait, including undefined.
        orientationFlag = if (((context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT))) 1 shl 0 else 0
        // Bit 1 is set only for an Activity in multi-window mode; a plain Context gives 0.
        multiWindowFlag = if (context is Activity && (context.isInMultiWindowMode)) 1 shl 1 else 0
        val foldingStatus = Settings.Global.getInt(
            context.getContentResolver(),
            "oplus_system_folding_mode", -1
        )
        // A missing setting (-1) means not foldable; any other value sets bit 2.
        foldingFlag = if ((foldingStatus != -1)) 1 shl (2) else 0
        // Bit 3 is set only when the value is 1, e.g. foldable, open, landscape, full screen =
        // 0b1101 = 13.
        openFlag = if ((foldingStatus == 1)) 1 shl 3 else 0
        screenState = openFlag or foldingFlag or orientationFlag or multiWindowFlag
        OplusLog.d(
            "TestScreen",
            "isPortrait:" + isPortrait(screenState) + " isInMultiWindow:" + isInMultiWindow(screenState)
                    + " isFoldable:" + isFoldable(screenState) + " isFoldableOpen:" + isFoldableOpen(screenState)
                    + " foldableStatus:" + foldingStatus
        )
        return screenState
    }

    /**
     * 判断是否是折叠屏幕
     * @param screenState 屏幕状态
     * @return 是か否
     */
    fun isFoldable(screenState: Int): Boolean {
        return (screenState and (1 shl 2)) == 1 shl 2
    }

    /**
     * 竖屏还是横屏
     * @param screenState 屏幕状态
     * @return 竖屏返回true，横屏返回false
     */
    fun isPortrait(screenState: Int): Boolean {
        // True when bit 0 is clear.
        return (screenState and (1 shl 0)) != 1 shl 0
    }

    /**
     * 是否是多窗化模式
     * @param screenState 屏幕状态
     * @return 是则返回ture
     */
    fun isInMultiWindow(screenState: Int): Boolean {
        return (screenState and (1 shl 1)) == (1 shl 1)
    }

    /**
     * 是否是折叠展开模式
     * @param screenState 屏幕状态
     * @return 是否折叠屏展开
     */
    fun isFoldableOpen(screenState: Int): Boolean {
        return (screenState and (1 shl 3)) == 1 shl 3
    }

    /**
     * 得到屏幕的方向
     * @param screenState 屏幕状态
     * @return 返回屏幕的方向，0 为横屏
     */
    fun getScreenOrientation(screenState: Int): Int {
        // Matches the whole value: 0 gives 2; 1, 5 and 15 give 0 (landscape); all others give 1,
        // so 13 gives 1.
        return when (screenState) {
            0 -> 2
            1, 0b101, 0b1111 -> 0
            else -> 1
        }
    }
}
