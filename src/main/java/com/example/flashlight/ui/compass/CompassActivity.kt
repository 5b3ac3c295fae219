/*
 * Compass screen that turns accelerometer and magnetometer readings into a heading. init gets the
 * sensor manager and both default sensors. onResume registers one listener for both sensors and
 * onPause removes it, so readings arrive only while the screen is resumed. The listener keeps the
 * latest vector of each kind and derives the azimuth from the rotation matrix. When the azimuth
 * moves by a degree or more, the listener updates the direction name, the angle text and the
 * dial's rotation. createBinding looks up each required view and throws, naming the first one
 * missing.
 */
package com.example.flashlight.ui.compass

import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ViewBindingActivity
import com.flashlight.bright.rl.ever.R
import compasslisteners.CloseClickListener
import databinding.ActivityCompassBinding
import kotlin.math.abs
import androidx.viewbinding.ViewBindings

class CompassActivity : ViewBindingActivity<ActivityCompassBinding>() {
    companion object {
        const val DEFAULT_LEVEL = 0
    }

    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null

    /**
     * Latest accelerometer and magnetic vectors; both start as zeros, and each event replaces only
     * the one matching its sensor type.
     */
    var gravity = FloatArray(3)
    var geomagnetic = FloatArray(3)
    /**
     * Starting value outside the -180..180 degree range that getOrientation gives, so the first
     * valid reading always differs by at least 820 and is shown.
     */
    var azimuth = -1000f

    private val sensorListener: SensorEventListener =
        object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                var newAzimuth = 0f
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity =  event.values
                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) geomagnetic = event.values
                val rotationMatrix = FloatArray(9)
                // While either vector is still all zeros, this returns false and nothing is
                // updated.
                val success = SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)
                if (success) {
                    val orientation = FloatArray(3)
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    // Azimuth in degrees, from -180 to 180.
                    newAzimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                    // Moves under one degree are dropped and azimuth keeps the last shown value,
                    // so a slow drift is applied once it reaches a degree from that value.
                    if (abs(azimuth - newAzimuth) < 1) return

                    azimuth = newAzimuth
                    // toInt truncates toward zero, so -90.7 becomes -90.
                    val angle = newAzimuth.toInt()
                    // heading in degrees, 0 to 360
                    val heading = (angle + 360) % 360
                    // Example: azimuth 30 gives heading = 30, "Northeast"; azimuth -90 gives 270,
                    // "West". Ranges are tested in order, so a bound shared by two ranges, such as
                    // 15, goes to the earlier one.
                    if (heading >= 0 && heading < 16) {
                        binding.tvDirection.text = "North"
                    } else {
                        if (15 <= heading && heading < 76) {
                            binding.tvDirection.text =  "Northeast"
                        } else if (75 <= heading && heading < 106) {
                            binding.tvDirection.text = "East"
                        } else if (105 <= heading && heading < 166) {
                            binding.tvDirection.text = "Southeast"
                        } else if (165 <= heading && heading < 196) {
                            binding.tvDirection.text = "South"
                        } else if (195 <= heading && heading < 256) {
                            binding.tvDirection.text = "Southwest"
                        } else if (255 <= heading && heading < 286) {
                            binding.tvDirection.text = "West"
                        }  else if (285 <= heading && heading < 346) {
                            binding.tvDirection.text = "Northwest"
                        }
                        else if (345 <= heading && heading < 361) {
                            // Covers 346 to 359, because the modulo keeps heading below 360.
                            binding.tvDirection.text = "North"
                        }
                    }
                    val matrix = Matrix()
                    // The image matrix is only used for drawing when the scale type is MATRIX.
                    binding.ivCompass.scaleType = ImageView.ScaleType.MATRIX
                    // Turns the north-up dial against the heading, about the centre of the drawable.
                    matrix.postRotate(
                        -angle.toFloat(),
                        binding.ivCompass.drawable.bounds.width() * 0.5f,
                        binding.ivCompass.drawable.bounds.height() * 0.5f
                    )
                    // A new matrix is built on each update, so the rotation replaces the previous
                    // one rather than adding to it.
                    binding.ivCompass.imageMatrix = matrix
                    // For example, azimuth -90 shows "270°".
                    binding.tvAngle.text = heading.toString() + "°"
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }

    override fun init() {
        binding.ivBack.setOnClickListener(CloseClickListener(this, 0))
        // The sensors are only looked up here; they are registered in onResume.
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    override fun createBinding(): ActivityCompassBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_compass, null, false)
        // id of the view that is looked up, reported when it is missing
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
        if (ivBack != null) {
            // As in the other lookups, id is set before each search so the exception can name the
            // missing view.
            id = R.id.iv_compass
            val ivCompass = ViewBindings.findChildViewById<View>(view, R.id.iv_compass) as AppCompatImageView?
            if (ivCompass != null) {
                id = R.id.space_top
                val spaceTop = ViewBindings.findChildViewById<View>(view, R.id.space_top)
                if (spaceTop != null) {
                    id = R.id.tv_angle
                    val tvAngle = ViewBindings.findChildViewById<View>(view, R.id.tv_angle) as AppCompatTextView?
                    if (tvAngle != null) {
                        id = R.id.tv_direction
                        val tvDirection = ViewBindings.findChildViewById<View>(view, R.id.tv_direction) as AppCompatTextView?
                        if (tvDirection != null) {
                            // Reached only when all five children exist and the root is a
                            // ConstraintLayout.
                            return ActivityCompassBinding(view as ConstraintLayout, ivBack, ivCompass, spaceTop,
                                tvAngle, tvDirection)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering removes the listener from both sensors until the next onResume.
        sensorManager?.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        // Both sensors feed the same listener, which tells their events apart by sensor type.
        sensorManager?.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME)
    }
}
