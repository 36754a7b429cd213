/*
 * Static helpers used across screens: string and date checks, Glide image loading, JSON array
 * conversion, routing of a tapped app or link entry, an exit dialog that can show an interstitial
 * first, email sending and toolbar back navigation. onClick and the dialog get the current
 * context, toasts, analytics events and banner loading from ActivitySwitchHelper. Most helpers
 * carry @JvmStatic so Java code can call them without going through Companion.
 */
package kids.com.rhyme.Utilities

import all.messenger.video.ads.LocalInterstitialAd

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kids.com.naniteremorni.R
import kids.com.rhyme.New.CheckNetwork
import kids.com.rhyme.ads.InterstitialAdInterface
import kids.com.rhyme.models.AppResponse
import kids.com.rhyme.universalRecycler.UniversalRecyclerAdapter

import org.json.JSONArray
import org.json.JSONObject

class CommonUtils {
    companion object {
        /**
         * Returns the first character; an empty word throws.
         */
        @JvmStatic
        fun getInitialText(word: String): Char {
            return word[0]
        }

        /**
         * time is milliseconds since the epoch, formatted in the device's default time zone.
         * Locale.ENGLISH keeps month and day names in English whatever the device language.
         */
        @JvmStatic
        fun getStringFromDate(time: Long, outputFormat: String): String? {
            val date = Date(time)
            val sdf = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            return sdf.format(date)
        }

        /**
         * Empty counts like null: isNotNull("") and isNotNull(null) are both false, and isNull is
         * the exact opposite.
         */
        @JvmStatic
        fun isNotNull(value: String?): Boolean {
            return !(value == null || value.isEmpty())
        }

        @JvmStatic
        fun isNull(value: String?): Boolean {
            return value == null || value.isEmpty()
        }

        /**
         * With showPlaceHolder set, Glide first shows the image at 30% of the target size and then
         * swaps in the full image.
         */
        @JvmStatic
        fun loadImageWithGlide(context: Context, url: String?, imageView: ImageView, showPlaceHolder: Boolean) {
            val builder = Glide.with(context)
            if (showPlaceHolder) {
                builder.load(url).thumbnail(0.3f).into(imageView)
            } else {
                builder.load(url).into(imageView)
            }

        }

        /**
         * A null argument fails the cast and throws, so callers must pass an array. For length 3
         * the loop reads indices 0, 1 and 2. An element that is not an object throws
         * JSONException.
         */
        @JvmStatic
        fun makeArrayList(jsonArray: JSONArray?): ArrayList<JSONObject> {
            val list = ArrayList<JSONObject>()
            val size = (jsonArray as JSONArray).length()
            for (i in 0..size - 1) {
                list.add(jsonArray.getJSONObject(i))
            }
            return list
        }


        /**
         * Picks one action in priority order. With no internet it shows a toast, logs an event and
         * returns before anything else. Otherwise an appId wins over a deeplink, which wins over a
         * url. For an appId, isForce goes to the Play Store listing; if not forced, an installed
         * app is launched; failing that, url opens in a custom tab; failing that, the store
         * listing opens.
         */
        @JvmStatic
        fun onClick(appResponse: AppResponse, universalRecyclerAdapter: UniversalRecyclerAdapter?, trackName: String) {
            if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
                ActivitySwitchHelper.showToast("No internet connection found!")
                ActivitySwitchHelper.trackEvent("Internet", "Not found")
                return
            } else if (CommonUtils.isNotNull(appResponse.appId)) {
                // isForce shows the optional message and sends the user to the store even when the
                // app is already installed.
                if (appResponse.isForce) {
                    if (CommonUtils.isNotNull(appResponse.message)) {
                        ActivitySwitchHelper.showToast(appResponse.message)
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=" + appResponse.appId)
                        ActivitySwitchHelper.context.startActivity(intent)
                    } catch (e: Exception) {
                        ActivitySwitchHelper.showToast(ActivitySwitchHelper.getContext().getString(R.string.something_went_wrong))
                    }

                } else if (ActivitySwitchHelper.isAppInstalled(appResponse.appId)) {
                    val launch = ActivitySwitchHelper.getContext().packageManager.getLaunchIntentForPackage(appResponse.appId!!)
                    ActivitySwitchHelper.context.startActivity(launch)
                } else if (CommonUtils.isNotNull(appResponse.url)) {
                    Utils.openCustomTab(appResponse.url)
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=" + appResponse.appId)
                        ActivitySwitchHelper.context.startActivity(intent)
                    } catch (e: Exception) {
                        ActivitySwitchHelper.showToast(ActivitySwitchHelper.getContext().getString(R.string.something_went_wrong))
                    }

                }
            } else if (CommonUtils.isNotNull(appResponse.deeplink)) {
                DeepLinkHandleProvider.openThisUrl(appResponse.deeplink)
            } else if (CommonUtils.isNotNull(appResponse.url)) {
                // For a plain URL, is_web_view chooses the in-app browser instead of a custom tab.
                if (appResponse.is_web_view) {
                    ActivitySwitchHelper.openInAppBrowser(appResponse.url, appResponse.name, true)
                } else {
                    Utils.openCustomTab(appResponse.url)
                }

            }
            // Runs on every path except the no-internet return, including when no branch matched.
            if (universalRecyclerAdapter != null) {
                universalRecyclerAdapter.notifyDataSetChanged()
            }

            // With trackName "Games" the event is named "Games Open"; an empty or null trackName
            // logs App_Open instead.
            if (isNotNull(trackName))
                ActivitySwitchHelper.trackEvent("" + trackName + " Open", appResponse.name)
            else
                ActivitySwitchHelper.trackEvent("App_Open", appResponse.name)

        }

        /**
         * Shows a dialog built from custom_dialog with the given message and button labels, and
         * loads a banner into unit_adview. Both buttons dismiss the dialog before running their
         * callback.
         */
        @JvmStatic
        fun openExitDialogBox(container: ViewGroup, context: Activity, backInterstitialAd: LocalInterstitialAd?, message: String, primaryButton: String, secondaryButton: String, doneClicked: () -> Unit, cancelClicked: () -> Unit) {

            // Passing container with attachToRoot false lets the layout parameters resolve without
            // adding the view to container.
            val view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, container, false) as LinearLayout
            val dialog = Dialog(context)
            dialog.setContentView(view)
            val layoutParams = WindowManager.LayoutParams()
            // MATCH_PARENT widens the dialog window to full width, and the height follows the
            // content.
            if (dialog.window != null) {
                layoutParams.copyFrom(dialog.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = layoutParams
            }
            dialog.show()
            val textView_title: TextView = view.findViewById(R.id.textView_title)
            textView_title.text = message
            val next_button: TextView = view.findViewById(R.id.next_button)
            next_button.text = primaryButton
            val cancel_button: TextView = view.findViewById(R.id.cancel_button)
            cancel_button.text = secondaryButton
            val unit_adview = view.findViewById<View>(R.id.unit_adview) as AdView
            ActivitySwitchHelper.openAdviewAd(unit_adview)
            next_button.setOnClickListener {
                dialog.dismiss()
                // Show the interstitial first when one is ready; continue once it is closed
                if (backInterstitialAd != null && backInterstitialAd.isAdLoaded()) {
                    backInterstitialAd.showAd(object : InterstitialAdInterface {
                        override fun adClosed() {
                            doneClicked()
                        }

                        override fun adOpened() {
                        }

                        override fun adShown() {

                        }

                        override fun onAdLoaded() {

                        }

                        override fun isAdLoaded(): Boolean? {
                            return null
                        }
                    })
                } else {
                    doneClicked()
                }
            }
            cancel_button.setOnClickListener {
                dialog.dismiss()
                cancelClicked()
            }
        }


        fun sendEmail(context: Activity, recipient: String, subject: String, message: String) {

            val intent = Intent(Intent.ACTION_SEND)
            intent.data = Uri.parse("mailto:")
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(recipient))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, message)

            try {
                context.startActivity(Intent.createChooser(intent, "Choose Email..."))
            } catch (e: Exception) {
                ActivitySwitchHelper.showToast("Something went wrong!")
            }
        }

        @JvmStatic
        fun setBackNavigationToolbar(context: Activity, toolbar: Toolbar) {
            toolbar.navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_left_white_24dp)
            // The arrow acts the same as the system back button.
            toolbar.setNavigationOnClickListener { context.onBackPressed() }
        }

    }
}
