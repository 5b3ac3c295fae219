/*
 * Both fields start null and are plain Java-visible fields; presenter is typed Any, so readers
 * must cast it.
 */
package viewcontrol

import android.app.Dialog

/**
 * Holds the ad-requested native dialog on screen and the presenter its button and dismiss
 * listeners reach (a viewcontrol.ViewPresenter, set by ViewPresenterImpl).
 */
class DialogHolder {
    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var presenter: Any? = null
}
