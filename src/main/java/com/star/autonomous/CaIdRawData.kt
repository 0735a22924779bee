package com.star.autonomous

/**
 * Profile compared as JSON to detect changes. Country, timeZone, language and simOperator are not
 * sent by the post or the refresh in Island.
 */
data class CaIdRawData(
    var coresCount: String? = null,      // CPU核心数
    var cpuProcessor: String? = null,    // CPU型号名称
    var cpuFrequency: String? = null,    // CPU频率
    var totalStorage: String? = null,    // 总存储空间
    var totalMemory: String? = null,     // 总内存
    var display: String? = null,         // 屏幕分辨率
    var phoneBrand: String? = null,      // 手机品牌
    var phoneModel: String? = null,      // 手机型号
    var phoneSysVersion: String? = null, // 系统版本
    var kernelVersion: String? = null,   // Linux内核版本
    var screenInches: String? = null,    // 屏幕尺寸（英寸）
    var sysUpdateTime: String? = null,   // 系统更新时间
    var country: String? = null,         // 国家/地区
    var timeZone: String? = null,        // 时区
    var language: String? = null,        // 语言
    var simOperator: String? = null,     // 运营商名称
    var bootTime: String? = null,        // 开机时间
    var phoneUserName: String? = null    // 设备名
)
