/*
 * Keeps one LocalInterstitialAd in a static field and creates it on the first call. Every call
 * returns that same instance, and when load is true it also asks the ad to load.
 */
package kids.com.rhyme.ads;

import all.messenger.video.ads.LocalInterstitialAd;

public class AdvertiseUtil {

  private static final String TAG = "AdvertiseUtil";
  private static LocalInterstitialAd localInterstitialAd;

  public static LocalInterstitialAd getInterstitial(boolean load) {
    if (localInterstitialAd != null) {
      requestNewInterstitial(load);
      return localInterstitialAd;
    }

    localInterstitialAd = new LocalInterstitialAd();
    requestNewInterstitial(load);
    return localInterstitialAd;
  }

  private static void requestNewInterstitial(boolean isReq) {
    if (isReq) {
      localInterstitialAd.loadAd();
    }
  }
}
