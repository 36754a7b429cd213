package all.messenger.video.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.ads.InterstitialAdInterface;

/**
 * One interstitial on ActivitySwitchHelper's context. Events go to the listener given to the
 * last showAd call, if any.
 */
public class LocalInterstitialAd {

    private InterstitialAd ad;
    private InterstitialAdInterface listener;

    /**
     * Requests a new ad; the previous one, if any, is dropped.
     */
    public void loadAd() {
        Context context = ActivitySwitchHelper.context;
        ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.adOpened();
                    listener.adShown();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null)
                    listener.adClosed();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdLoaded() {
        return ad != null && ad.isLoaded();
    }

    /**
     * Shows the ad only when it is loaded; otherwise nothing happens and no event is reported.
     */
    public void showAd(InterstitialAdInterface listener) {
        if (!isAdLoaded())
            return;
        this.listener = listener;
        ad.show();
    }
}
