/*
 * Start screen with three tiles that open HomeScreenTabActivity at tabs 0, 1 and 2, plus rate and
 * share buttons, a custom heading font and a native ad request. Back does not leave directly: it
 * opens an exit dialog with a banner ad. Confirming shows the interstitial fetched in onCreate and
 * finishes once that ad closes. If no interstitial is loaded, confirming falls through to the
 * default back handling instead.
 */
package kids.com.rhyme.activity

import all.messenger.video.ads.LocalInterstitialAd
import all.messenger.video.firebaseConfig.RemoteConfig

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.LoadNativeAds
import kids.com.rhyme.ads.AdvertiseUtil
import kids.com.rhyme.ads.InterstitialAdInterface

class StartActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * These three tiles use this activity as their click listener, and onClick maps each view id
     * to a tab index.
     */
    var top1 : ImageView? = null
    var top2 : ImageView? = null
    var top3 : ImageView? = null
            
    /**
     * Fetched once in onCreate. Both dialog buttons check isAdLoaded before calling showAd.
     */
    var backInterstitialAd : LocalInterstitialAd? = null    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        ActivitySwitchHelper.setContext(this@StartActivity)
        top1 = findViewById(R.id.top_1) 
        top2 = findViewById(R.id.top_2)
        top3 = findViewById(R.id.top_3)
        top1?.setOnClickListener(this)
        top2?.setOnClickListener(this)
        top3?.setOnClickListener(this)

        val rateUs = findViewById<ImageView>(R.id.rate_us)
        // The rate and share views are optional in the layout and are wired only when found. The
        // heading below is not null-checked, so the layout must contain it.
        if(rateUs!=null)
            rateUs.setOnClickListener {
                ActivitySwitchHelper.rateApp()
            }
        val shareApp = findViewById<ImageView>(R.id.share_app)
        if(shareApp!=null)
            shareApp.setOnClickListener {
                ActivitySwitchHelper.shareApp()
            }
                                                            
        val  heading = findViewById<TextView>(R.id.heading)
        // createFromAsset throws if fonts/KGTheLastTime.ttf is missing from assets.
        heading.typeface = Typeface.createFromAsset(assets,"fonts/KGTheLastTime.ttf")

        backInterstitialAd= AdvertiseUtil.getInterstitial(true)
        loadAds()
    }

    private fun loadAds() {
        // Native ads load only when remote config enables them. The ad id falls back to
        // R.string.native_ad when CommonUtils.isNull reports the configured id as null.
        if (RemoteConfig.getAdsConfig(this).nativeEnabled) {
            var nativeId: String? = RemoteConfig.getAdsConfig(this).nativeAdId
            if (CommonUtils.isNull(nativeId))
                nativeId = this.getString(R.string.native_ad)

            LoadNativeAds.loadAds(
                this, nativeId!!, 5
            ) {
            }
        }
    }               
    private fun openExitDialogBox(mainContent: ViewGroup) {
        // Inflated with mainContent only for layout params and not attached to it. The cast
        // requires custom_dialog's root to be a LinearLayout.
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.custom_dialog, mainContent, false)

        val dialogContent = dialogView as LinearLayout

        val dialog = Dialog(this)

        dialog.setContentView(dialogContent)

        // Copying the current window attributes and then widening them makes the dialog span the
        // screen width. This step is skipped when the dialog has no window.
        val lWindowParams = WindowManager.LayoutParams()
        val window: Window? = dialog.window
        if (window != null) {
            lWindowParams.copyFrom(window.attributes)
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lWindowParams
        }

        dialog.show()

        val adLayout: LinearLayout = dialogContent.findViewById(R.id.unit_ad_linear_layout)

        val mAdView = AdView(this)
        mAdView.setAdSize(AdSize.FULL_BANNER)
        mAdView.adUnitId = getString(R.string.banner)

        // The banner AdView is built in code and replaces anything already in the placeholder.
        adLayout.removeAllViews()
        adLayout.addView(mAdView)

        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        val dialogTitle: TextView = dialogContent.findViewById(R.id.textView_title)
        dialogTitle.setText(R.string.exit_confiramtion)

        val yesButton: TextView = dialogContent.findViewById(R.id.next_button)
        val noButton: TextView = dialogContent.findViewById(R.id.cancel_button)


        yesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the ad is shown, finishing waits for adClosed. Without a loaded ad,
                // super.onBackPressed() calls the default back handling directly, since this
                // class's override would only reopen the dialog.
                dialog.dismiss()
                if (backInterstitialAd != null && backInterstitialAd!!.isAdLoaded) {
                    backInterstitialAd?.showAd(object : InterstitialAdInterface {
                        override fun isAdLoaded(): Boolean? {
                            return null
                        }

                        override fun adShown() {

                        }

                        override fun onAdLoaded() {

                        }

                        override fun adClosed() {
                            finish()
                        }

                        override fun adOpened() {
                        }


                    })
                } else {
                    super@StartActivity.onBackPressed()
                }
            }
        })
        noButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Declining only dismisses the dialog. It still shows a loaded interstitial, with
                // a null callback, so the activity stays open.
                dialog.dismiss()
                if (backInterstitialAd != null && backInterstitialAd!!.isAdLoaded) {
                    backInterstitialAd?.showAd(null)
                }
            }
        })
    }

    override fun onBackPressed() {
        val mainContent = findViewById<LinearLayout>(R.id.main_content)
        openExitDialogBox(mainContent)
    }

    override fun onClick(view: View) {
        // All extras from the launching intent, such as a "deep_link", are carried over.
        // replaceExtras overwrites rather than merges, and TAB_POSITION is set afterwards. For
        // example, tapping top_2 starts the tab screen with TAB_POSITION 1.
        val intent = Intent(this,HomeScreenTabActivity::class.java)
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.replaceExtras(getIntent().getExtras()!!)

        }
        // Any other view id leaves TAB_POSITION unset.
        when(view.id){
            R.id.top_1 -> {
                intent.putExtra(TAB_POSITION, 0);                
            }
            R.id.top_2 -> {
                intent.putExtra(TAB_POSITION, 1);                
            }
            R.id.top_3 -> {
                intent.putExtra(TAB_POSITION, 2);                
            }
        }
        startActivity(intent)
    }                                                                                   
}
