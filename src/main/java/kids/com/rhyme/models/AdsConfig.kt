/*
 * Holds ad settings as a data class; native ads stay enabled unless set otherwise.
 */
package kids.com.rhyme.models

import androidx.annotation.Keep

@Keep
data class AdsConfig(
    val isCustom:Boolean,
    val webview_before_ad: String?,
    val thank_you_ad: String?,
    val splash_home_screen_ad: String?,
    val nativeAdId: String?,
    val nativeEnabled: Boolean = true
)
