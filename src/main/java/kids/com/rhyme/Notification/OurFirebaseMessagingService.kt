/*
 * Turns incoming push data messages into system notifications that open DeeplinkActivity.
 * onMessageReceived copies the data map into a Bundle. buildNotification reads title, text,
 * deep_link and image from it, downloads the image on the calling thread and posts the result.
 * Each post reuses notification id 1 and PendingIntent request code 0, so the newest message
 * replaces the earlier notification and its intent extras.
 */
package kids.com.rhyme.Notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.HttpURLConnection
import java.net.URL

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.AnalyticsUtil
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.CustomNotificationChannels
import kids.com.rhyme.activity.DeeplinkActivity

class OurFirebaseMessagingService : FirebaseMessagingService() {

    private fun buildNotification(messageObject: Bundle) {

        // A missing key falls back to an empty string for title, text and deep link. A missing
        // image stays null, so no download is tried.
        val title = messageObject.getString("title", "")
        val text = messageObject.getString("text", "")
        val deepLink = messageObject.getString("deep_link", "")

        val image = messageObject.getString("image", null)
        // This blocks until the download ends; a null result leaves the notification without a
        // picture.
        val imageBitmap = getBitmapFromUrl(image)

        val intent = Intent(this, DeeplinkActivity::class.java)
        intent.putExtra("deep_link", deepLink)
        intent.putExtra("title", title)
        intent.putExtra("text", text)
        intent.putExtra("image", image)
        // FLAG_UPDATE_CURRENT with the fixed request code 0 makes all notifications share one
        // PendingIntent, whose extras are overwritten by the latest message.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // From O onward the builder must name a channel; below O channels do not exist, so the
        // plain constructor is used.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, CustomNotificationChannels.DEFAULT)
                    .setContentTitle(title)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(text)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true).setContentIntent(pendingIntent)
        } else {
            Notification.Builder(this)
                    .setContentTitle(title)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(text)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true).setContentIntent(pendingIntent)
        }

        if (imageBitmap != null) {
            notificationBuilder.setLargeIcon(imageBitmap)
            notificationBuilder.setStyle(Notification.BigPictureStyle().bigPicture(imageBitmap))
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1 replaces any notification this service posted before.
        notificationManager.notify(1, notificationBuilder.build())
    }

    /**
     * Each entry is copied as a string. A null map gives an empty Bundle, which onMessageReceived
     * treats as nothing to show.
     */
    private fun getBundleFromMap(map: Map<String, String>?): Bundle {
        val bundle = Bundle()
        if (map != null) {
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                bundle.putString(key, map[key])
            }
        }
        return bundle
    }

    /**
     * Returns null in three cases: a null or empty URL, an exception while connecting or reading
     * (that exception goes to AnalyticsUtil.logException), or a stream BitmapFactory cannot
     * decode.
     */
    fun getBitmapFromUrl(imageUrl: String?): Bitmap? {
        if (CommonUtils.isNotNull(imageUrl)) {
            try {
                val url = URL(imageUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                try {
                    // use closes the stream and finally disconnects, whether decoding succeeds or
                    // throws.
                    return connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                AnalyticsUtil.logException(e)
            }
        }
        return null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only the data payload is read, so a message without data keys posts nothing.
        val messageObject = getBundleFromMap(remoteMessage.data)
        if (!messageObject.isEmpty) {
            Log.e("save", messageObject.toString())
            buildNotification(messageObject)
        } else {
            Log.e("save", "empty")
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The refreshed token is only written to the log.
        Log.d("token", token)
    }
}
