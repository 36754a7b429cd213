/*
 * Fills a list row with one of three native ad views, chosen by the block's type string: a
 * gradient view for "grad", a standard view for "common" and a large variant for "big". The
 * block's tag is stored on the row, so rebinding the same block keeps the existing ad. Each new
 * bind empties mainContent before adding a fresh view.
 */
package kids.com.rhyme.holders

import all.messenger.video.views.CustomNativeAdView

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.rhymes.neeraj.gridviewreycycle.R

import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.LoadNativeAds
import kids.com.rhyme.views.GradientNativeAdView

import org.json.JSONObject

class GradientCardNativeHolder(val view: View): RecyclerView.ViewHolder(view) {

    fun fill(block: JSONObject) {
        // Skip rebinding when this block is already shown
        if(view.tag != null && view.tag == block.optString("tag"))
            return;

        // Set before the type check, so a block without "type" still marks the row and later binds
        // of it return early.
        view.tag = block.optString("tag")
        if(block.has("type")) {
            // A type that matches no branch adds nothing and leaves whatever view mainContent
            // already held.
            when (block.optString("type", "grad")) {
                "grad" -> {
                    // Without an adId in the block, the native_key string resource is used;
                    // CommonUtils.isNotNull then decides whether setAdUnitId is called.
                    val adId: String = block.optString("adId",
                            view.context.getString(kids.com.naniteremorni.R.string.native_key))
                    val adView: GradientNativeAdView = GradientNativeAdView(ActivitySwitchHelper.context,
                            LoadNativeAds.getRandomAd())
                    if(CommonUtils.isNotNull(adId)) {
                        adView.setAdUnitId(adId)
                    }
                    val startColor: String = block.optString("startColor")
                    val endColor: String = block.optString("endColor")
                    // The gradient is applied only when both colors are present; one alone is
                    // ignored.
                    if (CommonUtils.isNotNull(startColor) && CommonUtils.isNotNull(endColor)) {
                        adView.setGradient(startColor, endColor)
                    }

                    mainContent.removeAllViews();
                    mainContent.addView(adView)
                }
                "common" -> {
                    val adId: String = block.optString("adId",
                            view.context.getString(kids.com.naniteremorni.R.string.native_key));
                    val adView: CustomNativeAdView = CustomNativeAdView(ActivitySwitchHelper.context,
                            LoadNativeAds.getRandomAd())
                    if(CommonUtils.isNotNull(adId)) {
                        adView.setAdUnitId(adId)
                    }
                    mainContent.removeAllViews();
                    mainContent.addView(adView)

                }
                "big" -> {
                    val adId: String = block.optString("adId",
                        view.context.getString(kids.com.naniteremorni.R.string.native_key));
                    val adView: CustomNativeAdView = CustomNativeAdView(ActivitySwitchHelper.context,
                        true, LoadNativeAds.getRandomAd())
                    if(CommonUtils.isNotNull(adId)) {
                        adView.setAdUnitId(adId)
                    }
                    mainContent.removeAllViews();
                    mainContent.addView(adView)

                }
            }
        }

    }

    /**
     * Initialized at construction despite its place after fill, so it is ready before any fill
     * call.
     */
    private val mainContent: FrameLayout = view.findViewById(R.id.main_content);
}
