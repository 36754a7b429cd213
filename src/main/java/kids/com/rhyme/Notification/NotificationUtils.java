/*
 * Builds and posts a status-bar notification from a JSON payload, fetching a remote picture first
 * when the payload names one. showNotificationMessage reads the text fields, wraps them in a
 * pending intent that opens SplashScreenActivity, and prepares a callback that builds and posts
 * the notification. When an image URL is present, getBitmapFromURL downloads and decodes it on the
 * AsyncTask thread pool and passes the result to that callback on the main thread. Otherwise the
 * callback runs at once with a null result. Every notification uses the same id, so a new one
 * replaces the one before it.
 */
package kids.com.rhyme.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CustomNotificationChannels;
import kids.com.rhyme.activity.SplashScreenActivity;

import org.json.JSONObject;

public class NotificationUtils {

    private static String TAG = "NotificationUtils";

    /**
     * Used to build the intent, the pending intent and the builder, and to look up
     * NotificationManager, so it must stay valid until the asynchronous download finishes.
     */
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The result is a Bitmap, or null when the URL is malformed, the connection fails or the bytes
     * don't decode. The callback may be null, and it is called from onPostExecute on the main
     * thread.
     */
    public   void getBitmapFromURL(final String url, final BasicCallBack basicCallBack) {

        // A raw AsyncTask typed with Object; the three nulls passed to executeOnExecutor become
        // the ignored objects array.
        new AsyncTask()  {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    URL imageUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // Stream and connection are released on success and failure alike.
                    try (InputStream input = connection.getInputStream()) {
                        // decodeStream returns null rather than throwing when the data is not an
                        // image, so a reachable non-image URL also yields null.
                        return BitmapFactory.decodeStream(input);
                    } finally {
                        connection.disconnect();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only after one of the caught exceptions, so the callback sees null for
                // every failure.
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (basicCallBack != null) {
                    // Status is 1 whether or not a bitmap was produced, so receivers must test the
                    // result itself, as postNotification does.
                    basicCallBack.callBack(1,o);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null,null,null);
    }

    /**
     * A payload with an "image" key waits for the picture; without it the text notification is
     * posted at once.
     */
    public void showNotificationMessage( JSONObject response) {
        // optString without a fallback returns an empty string for a missing key, so title, text,
        // tag and message are never null.
        String title = response.optString("title");
        final String text = response.optString("text");
        final String tag = response.optString("tag");
        final String message = response.optString("message");
        // The explicit null fallback is what lets a missing "image" key select the immediate,
        // text-only path below.
        String image = response.optString("image",null);

        Intent intent = new Intent(mContext, SplashScreenActivity.class);
        intent.putExtra("tag",tag);
        intent.putExtra("message",message);
        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier pending intent for the same
        // activity and request code is cancelled, so only the newest tag and message extras reach
        // the splash screen.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final NotificationCompat.Builder  builder = new NotificationCompat.Builder(mContext, CustomNotificationChannels.DEFAULT);
        // A one-element array lets the anonymous callback store the built notification, because
        // captured locals must be effectively final.
        final Notification[] notifications = new Notification[1];
        BasicCallBack postNotification = new BasicCallBack()  {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void callBack(int status, Object result) {
                    // The picture branch sets a large icon but neither the big-text style nor the
                    // default sound used in the text branch.
                    if (result != null && result instanceof Bitmap) {
                        notifications[0]  = builder
                                .setSmallIcon(R.drawable.logo)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setContentIntent(pendingIntent)
                                .setSmallIcon(R.drawable.logo)
                                .setLargeIcon((Bitmap) result)
                                .setContentText(text).build();
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 100 makes each notification replace the previous one
                        // instead of stacking.
                        notificationManager.notify(100, notifications[0]);
                    }
                    else {
                        // Also taken when a download failed and delivered null, so a broken image
                        // URL still produces a text notification.
                        notifications[0]  = builder
                                .setSmallIcon(R.drawable.logo)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setContentIntent(pendingIntent)
                                .setSmallIcon(R.drawable.logo)
                                .setContentText(text)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                                .setDefaults(Notification.DEFAULT_SOUND).build();
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(100, notifications[0]);

                    }

                }
            };
        // Any non-null image value goes through the download, and on failure the callback falls
        // back to the text layout.
        if (image != null) {
            getBitmapFromURL(image, postNotification);
        } else {
            postNotification.callBack(1, null);
        }

    }
}
