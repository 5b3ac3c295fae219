/*
 * Switches the device flashlight on and off through the camera service, always using camera id
 * "0", and records the state in torchOn so that a repeated call in the same direction returns at
 * once. The camera manager is fetched once, from the application instance, when the object is
 * first used.
 */
package app.torch

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import com.example.flashlight.App

@SuppressLint("StaticFieldLeak")
object TorchController {
    var torchOn: Boolean = false
    lateinit var cameraManager: CameraManager

    init {
        this.cameraManager = (App.instance
            .getSystemService(Context.CAMERA_SERVICE) as CameraManager)
    }

    fun turnOff() {
        if (!this.torchOn) {
            return
        }
        try {
            // Only CameraAccessException is caught here; after it, torchOn is still cleared, while
            // any other exception propagates and leaves torchOn true.
            cameraManager.setTorchMode("0", false)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        this.torchOn = false
    }

    fun turnOn() {
        // Any exception from setTorchMode is caught; torchOn becomes true only when the call
        // succeeds, so a later call tries again.
        if (this.torchOn) {
            return
        }
        try {
            cameraManager.setTorchMode("0", true)
            this.torchOn = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
