/*
 * Looks up the checked button inside the group and passes that view, not its id, to
 * MainActivity.switchFragment. The activity then decides which fragment matches it.
 */
package home

import android.view.View
import android.widget.RadioGroup
import com.example.flashlight.ui.main.MainActivity

/**
 * Tab bar listener: the checked radio button picks the fragment MainActivity shows.
 */
class TabSwitchListener(val activity: MainActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // -1 comes from clearCheck(); it names no tab, so nothing is switched.
        group.findViewById<View>(checkedId)?.let { activity.switchFragment(it) }
    }
}
