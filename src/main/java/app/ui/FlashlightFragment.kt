/*
 * Provides the main torch screen, with a torch switch, an SOS toggle and buttons that open other
 * activities. Tapping the switch or SOS flips its selected state at once. The torch only follows
 * that state when enableFlash runs from the interstitial ad callback. SOS blinking is a
 * main-looper Handler that keeps reposting message 0 for as long as ivSos stays selected. The
 * selection states, TorchController.torchOn and blinkCount are shared by the click handlers, the
 * blink loop and enableFlash.
 */
package app.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.InterstitialRegistry
import ui.base.ViewBindingFragment
import com.flashlight.bright.rl.ever.databinding.FragmentFlashlightBinding
import app.torch.TorchController
import com.example.flashlight.App
import com.example.flashlight.ui.bulb.BulbActivity
import com.example.flashlight.ui.compass.CompassActivity
import com.example.flashlight.ui.setting.SettingActivity
import com.example.flashlight.ui.show.ShowActivity
import prefs.AppPrefs

internal class FlashlightFragment : ViewBindingFragment<FragmentFlashlightBinding>() {

    /**
     * Created in initView, so it is null until the view has been set up.
     */
    private var handler: Handler? = null
    private var blinkCount: Int = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFlashlightBinding =
        FragmentFlashlightBinding.inflate(layoutInflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // SOS blinking: toggles the torch, pausing longer after every third flash
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Returning without reposting ends the loop, so deselecting SOS stops the blinking
                // at the next tick.
                if (!binding.ivSos.isSelected) return
                if (TorchController.torchOn) {
                    TorchController.turnOff()
                } else {
                    TorchController.turnOn()
                }
                if (TorchController.torchOn) {
                    blinkCount++
                    binding.ivLight.visibility = View.VISIBLE
                } else {
                    binding.ivLight.visibility = View.INVISIBLE
                }
                // blinkCount only rises when a tick turns the torch on. The third on-tick resets
                // it to 0 and waits 1000 ms before the next toggle, so that flash stays lit for a
                // second while the others last 100 ms.
                if (blinkCount == 3) {
                    blinkCount = 0
                    handler?.sendEmptyMessageDelayed(0, 1000)
                } else {
                    handler?.sendEmptyMessageDelayed(0, 100)
                }
            }
        }
        // With "isOpenAtStart" set, "isOpenFlash" turns the torch on at once without an ad.
        // Otherwise ShowActivity type 1 is opened after the ad, and enableFlash then finds the
        // switch unselected and turns the torch off.
        if (AppPrefs.getInstance().preferences.getBoolean("isOpenAtStart", false)) {
            if (AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false)) {
                binding.ivSwitch.isSelected = true
                enableFlash()
            } else {
                showAdThenApply(1)
            }
        }

        binding.ivSetting.setOnClickListener {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }

        binding.ivBulb.setOnClickListener {
            startActivity(Intent(requireActivity(), BulbActivity::class.java))
        }

        binding.ivCompass.setOnClickListener {
            startActivity(Intent(requireActivity(), CompassActivity::class.java))
        }

        binding.ivTorch.setOnClickListener {
            // The "type" extra selects the ShowActivity mode: 0 for torch, 1 for screen light and
            // 2 for screen color.
            startActivity(Intent(requireActivity(), ShowActivity::class.java).putExtra("type", 0))
        }

        binding.ivScreenLight.setOnClickListener {
            startActivity(Intent(requireActivity(), ShowActivity::class.java).putExtra("type", 1))
        }

        binding.ivScreenColor.setOnClickListener {
            startActivity(Intent(requireActivity(), ShowActivity::class.java).putExtra("type", 2))
        }
        binding.ivSwitch.setOnClickListener {
            // The selection is flipped before the ad is shown; the torch itself changes only in
            // the ad callback.
            binding.ivSwitch.isSelected = !binding.ivSwitch.isSelected
            showAdThenApply(0)
        }

        binding.ivSos.setOnClickListener {
            binding.ivSos.isSelected = !binding.ivSos.isSelected
            showAdThenApply(0)
        }
    }

    fun showAdThenApply(code: Int) {
        // The torch is changed only when InterstitialRegistry.show calls this callback; code 1 is
        // the screen-light start mode.
        InterstitialRegistry.show(requireActivity()) {
            if (code == 1) {
                startActivity(Intent(requireActivity(), ShowActivity::class.java).putExtra("type", 1))
            }
            enableFlash()
        }
    }

    /**
     * Applies the current ivSwitch and ivSos selections to the torch. The result handler is
     * invoked directly with true.
     */
    fun enableFlash() {
        val onResult: (Boolean) -> Unit = { granted ->
            if (granted) {
                if (binding.ivSwitch.isSelected) {
                    // On a device without a camera flash, both toggles are cleared so the UI does
                    // not show a lit torch.
                    if (App.instance.packageManager
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                    ) {
                        TorchController.turnOn()
                        binding.ivLight.visibility = View.VISIBLE
                        if (binding.ivSos.isSelected) {
                            // The first tick toggles the torch that was just turned on, so
                            // blinking starts by going dark. A tick still queued by an earlier
                            // loop is dropped, so only one loop runs.
                            handler?.removeMessages(0)
                            handler?.sendEmptyMessage(0)
                        }
                    } else {
                        binding.ivSwitch.isSelected = false
                        binding.ivSos.isSelected = false
                    }
                } else {
                    // Turning the switch off also deselects SOS, so a running blink loop exits at
                    // its next tick.
                    TorchController.turnOff()
                    binding.ivSos.isSelected = false
                    binding.ivLight.visibility = View.INVISIBLE
                }
            } else {
                binding.ivSwitch.isSelected = false
                binding.ivSos.isSelected = false
            }
        }
        onResult(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping queued ticks stops the blink loop from touching the binding after the fragment
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }
}
