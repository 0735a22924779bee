package com.star.autonomous

/**
 * 设备ID回调接口
 */
fun interface DeviceIdCallback {
    /**
     * 当设备ID获取成功时调用
     *
     * @param deviceId 设备唯一标识
     */
    fun onDeviceIdReady(deviceId: String)
}
