/*
 * Logs in with login(8, null) once a device id is ready; the id itself is not used.
 */
package com.star.saganovel.successfulImprovement.energy

import com.star.autonomous.DeviceIdCallback
import login.LoginManager2

internal class SplashDeviceIdListener : DeviceIdCallback {
    override fun onDeviceIdReady(deviceId: String) {
        LoginManager2.getInstance().login(8, null)
    }
}
