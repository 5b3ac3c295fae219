/*
 * Runs the settings screen and its start-mode sub page, which is an included layout toggled by
 * visibility. createBinding resolves every view of the main layout and of the sub page into a
 * SettingBinding with a nested PageModeBinding. init fills the views from stored preferences and
 * attaches click and back handlers. Clicks are handled by listener classes that receive this
 * activity. closeSubPage either hides a visible sub page and re-reads the preferences or finishes
 * the activity.
 */
package com.example.flashlight.ui.setting

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ViewBindingActivity
import androidx.viewbinding.ViewBindings
import com.flashlight.bright.rl.ever.R
import androidx.core.os.BuildCompat
import databinding.PageModeBinding
import databinding.SettingBinding
import prefs.AppPrefs
import app.settings.BackInvokedListener
import app.settings.BackPressCallback
import app.settings.BackgroundProcessListener
import app.settings.FlashToggleListener
import app.settings.SettingClickListener
import app.settings.SoundAndStartupListener

/**
 * Settings screen with a start-mode sub page.
 */
class SettingActivity : ViewBindingActivity<SettingBinding>() {

    override fun init() = with(binding) {
        // Runs before any listener is attached so the mode text and sound switch start out
        // matching the stored values.
        refreshSettingViews()

        // Four listener classes are each reused for several views and told apart only by the
        // integer passed with the activity (0, 1 or 2). Which action each index maps to is decided
        // inside those classes.
        ivBack.setOnClickListener(SoundAndStartupListener(this@SettingActivity, 0))
        pageMode.ivBack.setOnClickListener(FlashToggleListener(this@SettingActivity, 0))
        tvShortcut.setOnClickListener(SettingClickListener(this@SettingActivity, 0))
        tvMode.setOnClickListener(BackgroundProcessListener(this@SettingActivity, 0))

        swSound.setOnClickListener(SoundAndStartupListener(this@SettingActivity, 1))
        pageMode.rbFlash.setOnClickListener(FlashToggleListener(this@SettingActivity, 1))
        pageMode.rbScreen.setOnClickListener(SettingClickListener(this@SettingActivity, 1))
        pageMode.swBg.setOnClickListener(BackgroundProcessListener(this@SettingActivity, 1))

        pageMode.swStart.setOnClickListener(SoundAndStartupListener(this@SettingActivity, 2))

        // From API 33 the platform back dispatcher is used. On older versions the AndroidX
        // dispatcher takes the callback, and passing the activity as lifecycle owner ties the
        // callback to its lifecycle.
        if (BuildCompat.isAtLeastT()) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                BackInvokedListener(this@SettingActivity)
            )
        } else {
            onBackPressedDispatcher.addCallback(this@SettingActivity, BackPressCallback(this@SettingActivity))
        }
    }

    // Binds the layout and the included mode page, reporting the first required view that is missing.
    override fun createBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // missingId tracks failures among the first views checked and among the sub page's views.
        // rootMissingId tracks the main layout's views looked up after the sub page is built. The
        // latter starts at space_top because that is the first root view checked there.
        var missingId = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
        var rootMissingId = R.id.space_top
        // The labelled run block lets a failed root-view lookup jump out with return@findRootViews
        // and reach the shared throw at the end of the method.
        run findRootViews@{
            if (ivBack != null) {
                val pageModeView = ViewBindings.findChildViewById<View>(view, R.id.page_mode)
                if (pageModeView != null) {
                    // Sub-page views are searched within pageModeView, not the whole layout. If
                    // its back button is missing, missingId still holds iv_back from the start.
                    val pageModeBack = ViewBindings.findChildViewById<View>(pageModeView, R.id.iv_back) as ImageView?
                    if (pageModeBack != null) {
                        missingId = R.id.rb_flash
                        val rbFlash = ViewBindings.findChildViewById<View>(pageModeView, R.id.rb_flash) as RadioButton?
                        if (rbFlash != null) {
                            missingId = R.id.rb_screen
                            val rbScreen = ViewBindings.findChildViewById<View>(pageModeView, R.id.rb_screen) as RadioButton?
                            if (rbScreen != null) {
                                missingId = R.id.rg_start
                                val rgStart = ViewBindings.findChildViewById<View>(pageModeView, R.id.rg_start) as RadioGroup?
                                if (rgStart != null) {
                                    // A missing sub-page space_top has no ID recorded beforehand,
                                    // so the else branch below sets it.
                                    val pageSpaceTop = ViewBindings.findChildViewById<View>(pageModeView, R.id.space_top)
                                    if (pageSpaceTop != null) {
                                        missingId = R.id.sw_bg
                                        val swBg = ViewBindings.findChildViewById<View>(pageModeView, R.id.sw_bg) as Switch?
                                        if (swBg != null) {
                                            missingId = R.id.sw_start
                                            val swStart = ViewBindings.findChildViewById<View>(pageModeView, R.id.sw_start) as Switch?
                                            if (swStart != null) {
                                                missingId = R.id.tv_bg
                                                val tvBg = ViewBindings.findChildViewById<View>(pageModeView, R.id.tv_bg) as TextView?
                                                if (tvBg != null) {
                                                    missingId = R.id.tv_open
                                                    val tvOpen = ViewBindings.findChildViewById<View>(pageModeView, R.id.tv_open) as TextView?
                                                    if (tvOpen != null) {
                                                        // The sub-page binding is built before the remaining
                                                        // main-layout views are checked, so it is discarded
                                                        // if one of them is missing.
                                                        val pageMode = PageModeBinding(
                                                            pageModeView as ConstraintLayout, pageModeBack, rbFlash,
                                                            rbScreen, rgStart, pageSpaceTop, swBg, swStart, tvBg, tvOpen
                                                        )
                                                        val spaceTop = ViewBindings.findChildViewById<View>(view, R.id.space_top)
                                                        if (spaceTop != null) {
                                                            rootMissingId = R.id.sw_sound
                                                            val swSound = ViewBindings.findChildViewById<View>(view, R.id.sw_sound) as Switch?
                                                            if (swSound != null) {
                                                                rootMissingId = R.id.tv_current_mode
                                                                val tvCurrentMode = ViewBindings.findChildViewById<View>(
                                                                    view, R.id.tv_current_mode
                                                                ) as TextView?
                                                                if (tvCurrentMode != null) {
                                                                    rootMissingId = R.id.tv_mode
                                                                    val tvMode = ViewBindings.findChildViewById<View>(
                                                                        view, R.id.tv_mode
                                                                    ) as TextView?
                                                                    if (tvMode != null) {
                                                                        rootMissingId = R.id.tv_shortcut
                                                                        val tvShortcut = ViewBindings.findChildViewById<View>(
                                                                            view, R.id.tv_shortcut
                                                                        ) as TextView?
                                                                        if (tvShortcut != null) {
                                                                            rootMissingId = R.id.tv_sound
                                                                            val tvSound = ViewBindings.findChildViewById<View>(
                                                                                view, R.id.tv_sound
                                                                            ) as TextView?
                                                                            if (tvSound != null) {
                                                                                return SettingBinding(
                                                                                    view as ConstraintLayout, ivBack,
                                                                                    pageMode, spaceTop, swSound,
                                                                                    tvCurrentMode, tvMode, tvShortcut,
                                                                                    tvSound
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Reached when a main-layout view is missing.
                                                        // Copying rootMissingId makes the throw after the
                                                        // run block name that view, e.g. a missing tv_mode
                                                        // reports tv_mode rather than tv_open.
                                                        missingId = rootMissingId
                                                        return@findRootViews
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        missingId = R.id.space_top
                                    }
                                }
                            }
                        }
                    }
                    // Any missing sub-page view ends here, named by missingId.
                    val resourceName = pageModeView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Only reached when the included page itself is absent, because every path inside
                // the branch above returns, jumps out of the block or throws.
                missingId = R.id.page_mode
            }
        }
        // Failures in the first checks end here. The message names iv_back when the root back
        // button is missing, page_mode when the include is missing, or the root view copied from
        // rootMissingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Goes back one level. The sub page is closed first, and only when it is already hidden does
     * the activity finish.
     */
    fun closeSubPage() {
        if (binding.pageMode.root.visibility == View.VISIBLE) {
            binding.pageMode.root.visibility = View.GONE
            // Reloads the main screen's views from the stored preferences when returning from the
            // sub page.
            refreshSettingViews()
        } else {
            finish()
        }
    }

    /**
     * Reads three boolean preferences, each defaulting to false when absent. Example: with
     * isOpenAtStart true and isOpenFlash false, the screen-light label is shown. With
     * isOpenAtStart false the label is cleared whatever isOpenFlash holds.
     */
    fun refreshSettingViews() {
        val openAtStart = AppPrefs.getInstance().preferences.getBoolean("isOpenAtStart", false)

        binding.tvCurrentMode.text = if (openAtStart) {
            if (AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false)) {
                getString(R.string.flashlight)
            } else {
                getString(R.string.screen_light)
            }
        } else {
            ""
        }

        // The switch mirrors isOpenSound, and setting isChecked here does not invoke the click
        // listener set in init.
        binding.swSound.isChecked =
            AppPrefs.getInstance().preferences.getBoolean("isOpenSound", false)
    }

    companion object {
        const val defaultValue = 0
    }
}
