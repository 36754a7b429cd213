/*
 * Keeps an in-memory pool of native ads that loadAds fills in batches and getRandomAd draws from.
 * loadAds builds an AdLoader whose ad and failure callbacks both check whether the loader has
 * stopped; only then do they clear the shared isLoading flag and call the caller's callback. A
 * batch is requested only while the pool holds fewer than five ads and none is in flight, so other
 * calls build a loader and return without calling back.
 */
package kids.com.rhyme.Utilities

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.util.Random

class LoadNativeAds {

    companion object {

        /**
         * Shared flag stops a second batch from starting while one is in flight; it is reset, and
         * the callback fired, once the loader finishes, whether its last ad arrived or failed.
         */
        var isLoading = false

        /**
         * Pool shared by all callers; each loaded ad is appended and nothing here removes one.
         */
        val adsObj = ArrayList<UnifiedNativeAd>()
        @JvmStatic
        fun loadAds (context: Context, nativeAdId:String , size:Int, adsCallback: (Unit) -> Unit) {
            // lateinit lets the callbacks refer to the loader built in this same expression; they
            // run only after build has assigned it.
            lateinit var adLoader: AdLoader
            adLoader = AdLoader.Builder(context, nativeAdId)
                .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                    adsObj.add(ad)
                    // The loader still reports loading while more ads of the batch are
                    // outstanding, so the callback fires once, for the last result.
                    if (!adLoader.isLoading) {
                        isLoading = false
                        adsCallback(Unit)
                    }

                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        super.onAdFailedToLoad(error)
                        Log.e("Native Ads", "onAdFailedToLoad")
                        if (!adLoader.isLoading) {
                            isLoading = false
                            adsCallback(Unit)
                        }
                    }
                }).build()

            // With 4 ads pooled and size 3, a batch still starts and the pool can reach 7.
            if (adsObj.size<5 && !isLoading) {
                isLoading = true
                adLoader.loadAds(AdRequest.Builder().build(), size)
            }

        }


        @JvmStatic
        fun getRandomAd() : UnifiedNativeAd? {
            if (adsObj.size > 0) {
                // Index runs from 0 to size minus 1; the ad stays pooled, so repeats are possible.
                val randomIndex = Random().nextInt(adsObj.size)
                return adsObj[randomIndex]
            }
            return null
        }
    }

}
