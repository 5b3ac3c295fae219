/*
 * Shared fixtures for the Robolectric tests. flashDevice registers camera "0" with a flash on the
 * shadow CameraManager and PackageManager and resets the torch flag. The two extensions reach the
 * FlashlightFragment of a launched MainActivity and its typed view binding.
 */
package com.example.flashlight

import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import app.torch.TorchController
import app.ui.FlashlightFragment
import com.example.flashlight.ui.main.MainActivity
import com.flashlight.bright.rl.ever.databinding.FragmentFlashlightBinding
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** A device with camera "0" and a flash, the torch off. */
fun flashDevice() {
    val app = RuntimeEnvironment.getApplication()
    // torchOn is set directly, so a value left by an earlier test cannot carry into this one.
    TorchController.torchOn = false
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
}

/**
 * first throws if no FlashlightFragment is attached, so call this only after the activity is set
 * up.
 */
internal fun MainActivity.flashlight() = supportFragmentManager.fragments.first { it is FlashlightFragment } as FlashlightFragment
internal val FlashlightFragment.views get() = binding as FragmentFlashlightBinding
