package callbacks

/** Events of the VAST video's skip control (issue 8). */
interface ControllerEvents {
    /** Told about the skip control; app.dialog.ControllerListener is the VAST controller's. */
    interface ControllerCallback
}
