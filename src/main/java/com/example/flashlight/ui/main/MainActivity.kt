/*
 * Hosts two tabs chosen through a RadioGroup and swaps fragments inside a FrameLayout. init
 * registers a TabSwitchListener on the group and then checks the flashlight button, which notifies
 * that listener of the first selection. switchFragment builds each tab's fragment once and caches
 * it by its button. Later calls hide and show cached fragments instead of adding them again, and
 * currentFragment tracks the one on screen.
 */
package com.example.flashlight.ui.main

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import ui.base.ViewBindingActivity
import androidx.viewbinding.ViewBindings
import com.flashlight.bright.rl.ever.R
import databinding.MainBinding
import app.ui.FlashlightFragment
import app.ui.GuidesFragment
import home.TabSwitchListener

/**
 * Main screen: switches between the flashlight and the guides tab.
 */
class MainActivity : ViewBindingActivity<MainBinding>() {

    override fun init() = with(binding) {
        rg.setOnCheckedChangeListener(TabSwitchListener(this@MainActivity))
        rbFl.isChecked = true
    }

    // Binds the layout's views and reports the first required one that is missing.
    override fun createBinding(): MainBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each lookup first records its ID in missingId, so a null result leads to an exception
        // naming that view.
        var missingId = R.id.fl_content
        val flContent = ViewBindings.findChildViewById<View>(view, R.id.fl_content) as FrameLayout?
        if (flContent != null) {
            missingId = R.id.rb_fl
            val rbFl = ViewBindings.findChildViewById<View>(view, R.id.rb_fl) as RadioButton?
            if (rbFl != null) {
                missingId = R.id.rb_guides
                val rbGuides = ViewBindings.findChildViewById<View>(view, R.id.rb_guides) as RadioButton?
                if (rbGuides != null) {
                    missingId = R.id.rg
                    val rg = ViewBindings.findChildViewById<View>(view, R.id.rg) as RadioGroup?
                    if (rg != null) {
                        return MainBinding(view as ConstraintLayout, flContent, rbFl, rbGuides, rg)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val defaultTab = 0
    }

    var currentFragment: Fragment? = null
    // Fragments already created, keyed by the tab button that shows them
    var fragmentsByView: MutableMap<View, Fragment> = HashMap()

    /**
     * Example: tapping rbFl first creates and adds a FlashlightFragment. Tapping rbGuides then
     * hides it and adds a GuidesFragment. Tapping rbFl again finds the cached, already added
     * FlashlightFragment, so it only hides the guides fragment and shows the flashlight one.
     */
    fun switchFragment(view: View) {
        // Any view other than the two tab buttons yields null. The current fragment is hidden,
        // nothing is added, currentFragment becomes null and nothing is cached.
        val targetFragment = when (view) {
            binding.rbFl -> fragmentsByView[view] ?: FlashlightFragment()
            binding.rbGuides -> fragmentsByView[view] ?: GuidesFragment()
            else -> null
        }

        supportFragmentManager.commit {
            if (targetFragment?.isAdded == true) {
                // Re-selecting the visible tab hides and shows the same fragment, leaving it on
                // screen.
                hide(currentFragment!!)
                show(targetFragment)
            } else {
                currentFragment?.let { hide(it) }
                targetFragment?.let { add(R.id.fl_content, it, null) }
            }
            currentFragment = targetFragment
        }
        if (targetFragment != null) {
            fragmentsByView[view] = targetFragment
        }
    }
}
