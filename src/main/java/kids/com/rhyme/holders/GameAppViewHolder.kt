/*
 * Binds one game entry from JSON to a list row. It parses the object into AppResponse and shows
 * the image, the name and a random player count, toggles an ad label, and passes the url to
 * mayLaunchUrl. A tap on the play button or on the row shows a loaded interstitial first and opens
 * the game when it closes. If no interstitial is loaded, the game opens at once.
 */
package kids.com.rhyme.holders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.util.Random

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.CustomTapClientHelper
import kids.com.rhyme.ads.AdvertiseUtil
import kids.com.rhyme.ads.InterstitialAdInterface
import kids.com.rhyme.models.AppResponse

import org.json.JSONObject

class GameAppViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    var appImage: ImageView = itemView.findViewById(R.id.unit_app)
    var appName: TextView = itemView.findViewById(R.id.unit_app_name)
    var unitPlayed: TextView = itemView.findViewById(R.id.unit_played)
    var playButton: Button = itemView.findViewById(R.id.play_button)


    fun fill(jsonObject: JSONObject, pos: Int){
        val response: AppResponse = Gson().fromJson(jsonObject.toString(), AppResponse::class.java)
        // The image URL is read from the raw JSON, not from the parsed response.
        val url = jsonObject.optString("image")
        // nextInt(500) yields 0 to 499, so the count runs 100 to 599 and changes on every rebind,
        // e.g. 237 + 100 gives "337 playing online".
        val playingCount = Random().nextInt(500) + 100
        unitPlayed.text = playingCount.toString() + " playing online"
        Glide.with(ActivitySwitchHelper.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .into(appImage)
        val adAttribution = view.findViewById<TextView>(R.id.ad_attribution)
        // GONE removes the label from layout, not just from sight, so rows without isAdd take no
        // space for it.
        if (response.isAdd) {
            adAttribution.visibility = View.VISIBLE
        } else {
            adAttribution.visibility = View.GONE
        }
        CustomTapClientHelper.mayLaunchUrl(ActivitySwitchHelper.getContext(), response.url)
        appName.text = response.name

        playButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The !! throws if getInterstitial returns null; the same call is made again to
                // show the ad.
                if (AdvertiseUtil.getInterstitial(false)!!.isAdLoaded) {
                    AdvertiseUtil.getInterstitial(false)!!.showAd(object: InterstitialAdInterface {
                        // Returns null because the holder checks loading through the interstitial
                        // itself, not through this callback.
                        override fun isAdLoaded(): Boolean? {
                            return null
                        }

                        override fun onAdLoaded() {

                        }

                        override fun adOpened() {
                            ActivitySwitchHelper.trackEvent("Ads", "InInterstitialAd Clicked")
                        }

                        override fun adShown() {

                        }

                        // The game opens only once the ad is dismissed; CommonUtils.onClick gets
                        // the parsed response, a null second argument and the "Game" label.
                        override fun adClosed() {
                            CommonUtils.onClick(response, null, "Game")
                        }

                    })
                } else {
                    CommonUtils.onClick(response, null, "Game")
                }

            }
        })

        // The whole row repeats the play button's logic, so both taps lead to the same
        // ad-then-open flow.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AdvertiseUtil.getInterstitial(false)!!.isAdLoaded) {
                    AdvertiseUtil.getInterstitial(false)!!.showAd(object: InterstitialAdInterface {
                        override fun isAdLoaded(): Boolean? {
                            return null
                        }

                        override fun onAdLoaded() {

                        }

                        override fun adOpened() {
                            ActivitySwitchHelper.trackEvent("Ads", "InInterstitialAd Clicked")
                        }

                        override fun adShown() {

                        }

                        override fun adClosed() {
                            CommonUtils.onClick(response, null, "Game")
                        }

                    })
                } else {
                    CommonUtils.onClick(response, null, "Game")
                }
            }
        })
    }

}
