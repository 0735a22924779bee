/*
 * Turns sensor readings into shake callbacks. Each event's three axis values are divided by
 * standard gravity and combined into a magnitude in g. The listener fires whenever that magnitude
 * exceeds 2.3. With no listener set, events are ignored. Every entry point first checks CrashGuard
 * and hands any thrown error to it instead of propagating it.
 */
package app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    private var listener: ShakeListener? = null

    fun setListener(shakeListener: ShakeListener?) {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            listener = shakeListener
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            listener?.let {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                val gX = (x / 9.80665f).toDouble()
                val gY = (y / 9.80665f).toDouble()
                val gZ = (z / 9.80665f).toDouble()
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                // Readings (20, 15, 10) give sqrt(725) ≈ 26.9, which is about 2.75 g and fires; a
                // resting reading of (0, 0, 9.81) gives 1 g and does not.
                if (gForce > 2.3) {
                    it.onShake()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }

        try {
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    interface ShakeListener {
        fun onShake()
    }

    companion object
}
