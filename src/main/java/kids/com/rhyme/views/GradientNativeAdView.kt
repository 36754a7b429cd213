/*
 * Every constructor runs init, which reads the ad unit id from XML attributes, inflates the layout
 * into this frame, binds the headline and icon views and then calls loadNativeAd. loadNativeAd
 * requests a new ad only when an id is set and no ad was passed in. It then shows the passed-in ad
 * or a shared random one straight away. A finished request hands its ad to setAdView, which
 * replaces what is shown.
 */
package kids.com.rhyme.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.LoadNativeAds

/**
 * Shows one native ad inside a gradient card, taken from a passed-in ad, a fresh load or the
 * shared LoadNativeAds.getRandomAd().
 */
open class GradientNativeAdView : FrameLayout {

    var view: View? = null

    private var nativeAdId: String? = "ca-app-pub-0000000000000000/0000000000"
    private var adLoader: AdLoader? = null
    private lateinit var adView: UnifiedNativeAdView
    var gradientCardView: GradientCardView? = null
    protected var adLoaded = true
    /**
     * When set before init runs, loadNativeAd skips the network request and binds this ad
     * directly.
     */
    var unifiedNativeAd: UnifiedNativeAd? = null


    constructor(context: Context): super(context) {
        init(null, 0)
    }

    constructor(context: Context, unifiedNativeAd: UnifiedNativeAd?): super(context) {
        // Assigned before init so that the loadNativeAd call inside init already sees the ad.
        this.unifiedNativeAd = unifiedNativeAd
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {

        val array = context.obtainStyledAttributes(
            attrs, R.styleable.NativeAds, defStyle, 0
        )

        try {
            // native_adUnitId supplies the ad unit; with no attrs the default id is overwritten,
            // often with null, so no request is made.
            nativeAdId = array.getString(R.styleable.NativeAds_native_adUnitId)
        } finally {
            array.recycle()
        }

        view = LayoutInflater.from(context).inflate(layoutId(), this)
        gradientCardView = view?.findViewById(R.id.setup_container)
        // Throws if the layout has no ad_view, because the nullable lookup is cast to a non-null
        // type.
        adView = view?.findViewById<UnifiedNativeAdView>(R.id.ad_view) as UnifiedNativeAdView
        // Registering the asset views lets setAdView reach them through headlineView and iconView.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        loadNativeAd()
    }

    /**
     * The layout inflated into this view; it needs ad_view, ad_headline and ad_icon.
     */
    protected open fun layoutId(): Int = R.layout.ads_gradient_app_item

    private fun loadNativeAd() {
        if(CommonUtils.isNotNull(nativeAdId) && unifiedNativeAd == null) {
            val builder = AdLoader.Builder(context, nativeAdId)

            builder.forUnifiedNativeAd { unifiedNativeAd ->
                // OnUnifiedNativeAdLoadedListener implementation.
                if (adLoader!=null && !adLoader!!.isLoading) {
                    if (unifiedNativeAd != null) {
                        adLoaded = true;
                        setAdView(unifiedNativeAd)
                    }
                }
            }
            adLoader = builder.build()
            adLoader?.loadAd(AdRequest.Builder().build())
        }

        // Runs without waiting for the request, so a random shared ad can show until a requested
        // one arrives and replaces it.
        if(unifiedNativeAd != null) {
            setAdView(unifiedNativeAd!!)
        }else {
            val randomAd = LoadNativeAds.getRandomAd()
            if(randomAd != null) {
                setAdView(randomAd)
            }
        }
    }

    private fun setAdView(nativeAd: UnifiedNativeAd) {
        (adView.headlineView as TextView).text = nativeAd.headline

        val icon = nativeAd.icon

        // Icon choice: no icon but a first image with a drawable uses that image, no icon
        // otherwise hides the view, and an icon is shown as is.
        if (icon == null && nativeAd.images != null && nativeAd.images!!.size > 0 &&
            nativeAd.images!![0].drawable != null
        ) {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.images!![0].drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }else if (icon == null) {
            // INVISIBLE keeps the icon's space, so the headline does not shift.
            adView.iconView!!.visibility = View.INVISIBLE
        }else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Called after the assets are filled, so the ad is linked to views that already show its
        // content.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    }

    fun setAdUnitId(id: String) {
        nativeAdId = id
        invalidate()

        // With an ad passed in, no request is made and that ad is only bound again.
        loadNativeAd()
    }

    fun setGradient(startColor: String, endColor: String) {
        if(gradientCardView != null) {
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, while a
            // value such as "#FF8800" works.
            gradientCardView!!.setGradientColor(
                GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor(startColor), Color.parseColor(endColor), 4f
            )
        }
    }
}
