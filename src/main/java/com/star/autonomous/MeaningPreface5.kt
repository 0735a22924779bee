/*
 * Derives a device identifier by trying sources in a fixed order and returning the first non-empty
 * one, with a random UUID as the last resort. Each source getter stores its result in a
 * per-instance field so repeated reads skip the lookup, and deviceId fills those same fields. Only
 * the advertising id is also persisted, under ga_id. AdvertisingIdClient.getAdvertisingIdInfo must
 * not run on the main thread, and Island calls deviceId on an io thread.
 */
package com.star.autonomous

import android.content.Context
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.baidu.baselibrary.util.DeviceUtils
import com.tencent.common.util.PreferencesUtil
import com.baidu.baselibrary.util.digest
import com.baidu.baselibrary.util.safeRun
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import log.Logger
import java.io.IOException
import java.util.UUID

class MeaningPreface5(private val context: Context) {
    /**
     * Null means "not yet looked up" or "failed"; an empty string counts as looked up, so deviceId
     * moves on without retrying that source.
     */
    private var cachedUtilId: String? = null
    private var cachedGsfId: String? = null
    private var cachedDrmId: String? = null
    private var cachedGaId: String? = null

    /**
     * 校验ID是否合理
     */
    private fun isValidId(id: String?): Boolean {
        if (id.isNullOrEmpty()) return false
        // 检查常见的无效值
        if (id == "00000000-0000-0000-0000-000000000000") return false
        // Dashes are removed so that an id made only of zeros is rejected whatever its grouping:
        // 0000-0000 becomes 00000000, which fails the check.
        val stripped = id.replace("-", "")
        if (stripped.isNotEmpty() && stripped.all { it == '0' }) return false
        return true
    }

    /**
     * 获取设备唯一标识
     * 优先级：gaid > utilId > gsfAndroidId > drmId > UUID
     *
     * @return 设备唯一标识
     */
    val deviceId: String
        get() {
            // 1. 优先用 gaid
            if (cachedGaId == null) {
                // When the advertising id was invalid, the getter returns an empty string, which
                // is stored here, so later reads go straight to utilId.
                cachedGaId = gaid
            }
            if (!TextUtils.isEmpty(cachedGaId)) {
                // Island sends this saved value with every upload.
                PreferencesUtil.put("ga_id", cachedGaId)
                return cachedGaId!!
            }

            // 2. 再用原有ID
            if (cachedUtilId == null) {
                cachedUtilId = utilId
            }
            if (!TextUtils.isEmpty(cachedUtilId)) {
                return cachedUtilId!!
            }

            if (cachedGsfId == null) {
                cachedGsfId = gsfAndroidId
            }
            if (!TextUtils.isEmpty(cachedGsfId)) {
                return cachedGsfId!!
            }

            if (cachedDrmId == null) {
                cachedDrmId = drmId
            }
            if (!TextUtils.isEmpty(cachedDrmId)) {
                return cachedDrmId!!
            }

            // Not cached, so when every source is empty each read returns a different value.
            return UUID.randomUUID().toString()
        }

    /**
     * 获取Google Advertising ID (GAID)
     *
     * @return Google Advertising ID，获取失败返回null
     */
    val gaid: String?
        get() {
            if (cachedGaId != null) {
                return cachedGaId
            }

            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                cachedGaId = adInfo.id
                Logger.info("getGAID", "gaid:$cachedGaId")
                // An invalid id is not kept in the cache; this call reports it as empty.
                if (!isValidId(cachedGaId)) {
                    cachedGaId = null
                    // 如果 GAID 无效，返回空
                    return ""
                }
            } catch (e: IOException) {
                // Every failure is logged and falls through, returning cachedGaId, which is still
                // null here because the lookup threw before assigning it.
                Logger.debug("getGAID", "IOException")
            } catch (e: GooglePlayServicesNotAvailableException) {
                Logger.debug("getGAID", "GooglePlayServicesNotAvailableException")
            } catch (e: Exception) {
                Logger.debug("getGAID", "Exception:$e")
            }
            return cachedGaId
        }


    /**
     * 获取GSF Android ID
     *
     * @return GSF Android ID，获取失败返回null
     */
    val gsfAndroidId: String?
        get() {
            if (cachedGsfId != null) {
                return cachedGsfId
            }

            safeRun {
                val uri = Uri.parse("content://com.google.android.gsf.gservices")
                // The value is read from column index 1; if there is no row, or fewer than two
                // columns, the cache stays null.
                val cursor = context.contentResolver.query(uri, null, null, arrayOf<String>("android_id"), null)
                if (cursor == null) {
                    return@safeRun
                }

                if (!cursor.moveToFirst() || cursor.columnCount < 2) {
                    cursor.close()
                    return@safeRun
                }

                // Each branch closes the cursor before leaving the block.
                try {
                    cachedGsfId = cursor.getString(1)
                    cursor.close()
                } catch (e: Throwable) {
                    cursor.close()
                }
            }

            return cachedGsfId
        }

    /**
     * 获取DRM设备唯一标识
     * 注意：Widevine UUID为固定值 edef8ba9-79d6-4ace-a3c8-27dcd51d21ed
     *
     * @return DRM设备唯一标识，获取失败返回null
     */
    val drmId: String?
        get() {
            if (cachedDrmId != null) {
                return cachedDrmId
            }

            var mediaDrm: MediaDrm? = null
            try {
                val uuid = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
                mediaDrm = MediaDrm(uuid)
                val propertyByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId")
                // The raw property bytes are hashed with SHA-256, so the stored id is a digest of
                // the device value, not the value itself.
                cachedDrmId = digest(propertyByteArray, "SHA-256")
            } catch (e: Throwable) {
                // 获取失败时返回当前缓存值
            } finally {
                if (mediaDrm != null) {
                    // MediaDrm.close exists from API 28; older versions free the object with
                    // release instead.
                    if (Build.VERSION.SDK_INT >= 28) {
                        mediaDrm.close()
                    } else {
                        mediaDrm.release()
                    }
                }
            }

            return cachedDrmId
        }

    /**
     * 获取UtilId
     *
     * @return UtilId
     */
    val utilId: String?
        get() = DeviceUtils.getUniqueId()
}
