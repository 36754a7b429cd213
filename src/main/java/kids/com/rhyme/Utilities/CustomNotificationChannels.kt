/*
 * Registers the app's single high-importance notification channel. The push service posts to it
 * through the DEFAULT id on Android O and later.
 */
package kids.com.rhyme.Utilities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi

object CustomNotificationChannels {

    const val DEFAULT = "default_channel"

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {

        val defaultChannel = NotificationChannel(DEFAULT, "Default", NotificationManager.IMPORTANCE_HIGH)
        val manager = ActivitySwitchHelper.getContext().getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(defaultChannel)

    }


    /**
     * Call this before posting notifications on O and later. Older versions have no channels, so
     * there it does nothing.
     */
    fun createNotificationChannelsCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
    }

}
