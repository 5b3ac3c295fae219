package callbacks

/** Events of the VAST video's skip control. */
interface ControllerEvents {
    /** Told about the skip control; app.dialog.ControllerListener is the VAST controller's. */
    interface ControllerCallback
}
