/*
 * Turns a link-source number into its analytics name by indexing a fixed table: nameOf(4) gives
 * "intent".
 */
package deeplink

/**
 * Names of DeepLinkManager's link sources (OPEN_SOURCE_* 1..6) as the analytics events send them.
 */
object DeeplinkSource {
    private val NAMES = arrayOf(
        "", "clipboard", "launch_open_api", "facebook_sdk", "intent", "google_referrer", "facebook_referrer"
    )

    @JvmStatic
    fun nameOf(source: Int): String = NAMES.getOrNull(source) ?: ""
}
