/*
 * Callbacks for interstitial ad events (load, open, show and close) plus a nullable loaded query.
 */
package kids.com.rhyme.ads

interface InterstitialAdInterface {
    fun onAdLoaded()
    fun adOpened()
    fun adClosed()
    fun isAdLoaded():Boolean?
    fun adShown()
}
