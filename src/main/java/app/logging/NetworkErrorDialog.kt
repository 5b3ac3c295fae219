/*
 * Lets ad screens show the dialog over an activity, dismiss it, and ask whether it is up.
 */
package app.logging

import androidx.appcompat.app.AppCompatActivity

/** The ad screens' network-error dialog: shown over an activity with one OK action. */
interface NetworkErrorDialog {
    fun showNetworkErrorDialog(activity: AppCompatActivity, host: () -> Unit)

    fun dismissDialog()

    fun isDialogShowing(): Boolean
}
