package all.messenger.video.views

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.gms.ads.formats.UnifiedNativeAd

import kids.com.naniteremorni.R
import kids.com.rhyme.views.GradientNativeAdView

/**
 * GradientNativeAdView on a plain card (layout custom_native_ad_card, no gradient): shows the given
 * ad, else LoadNativeAds.getRandomAd(); setAdUnitId requests another. The big form stacks a wide
 * image above the headline instead of a small icon beside it.
 */
class CustomNativeAdView : GradientNativeAdView {

    constructor(context: Context, unifiedNativeAd: UnifiedNativeAd?) : super(context, unifiedNativeAd)

    constructor(context: Context, big: Boolean, unifiedNativeAd: UnifiedNativeAd?) : super(context, unifiedNativeAd) {
        if (big) {
            view?.findViewById<LinearLayout>(R.id.custom_ad_content)?.orientation = LinearLayout.VERTICAL
            view?.findViewById<ImageView>(R.id.ad_icon)?.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = (160 * resources.displayMetrics.density).toInt()
            }
        }
    }

    override fun layoutId(): Int = R.layout.custom_native_ad_card
}
