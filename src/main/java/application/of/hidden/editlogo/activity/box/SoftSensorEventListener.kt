/*
 * Registers one shared instance for accelerometer readings while it is started. A reading with any
 * axis at 17 m/s² or more finishes every activity that ActivityStack returns, then opens the
 * phone's home screen. startListening unregisters any earlier registration first, so calling it
 * twice still leaves a single registration.
 */
package application.of.hidden.editlogo.activity.box

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.blankj.utilcode.util.Utils
import kotlin.math.abs
import unnamed.ActivityStack

/** Shake to exit: a shake closes the app's screens and sends the user to the phone's home screen. */
class SoftSensorEventListener private constructor() : SensorEventListener {
    private var sensorManager: SensorManager? = null

    fun startListening() {
        stopListening()
        val manager = Utils.getApp().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        sensorManager = manager
    }

    fun stopListening() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Gravity alone gives about 9.8 on one axis, so only a sharp jolt passes; readings of 3,
        // 18 and 9 trigger on the second axis.
        if (abs(event.values[0]) < 17 && abs(event.values[1]) < 17 && abs(event.values[2]) < 17) return
        ActivityStack.getActivities()?.toList()?.forEach { it.finish() }
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the home screen from it.
        Utils.getApp().startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        @get:JvmName("instance")
        val lazyInstance by lazy { SoftSensorEventListener() }

        fun getLazyInstance(): SoftSensorEventListener? = lazyInstance
    }
}
