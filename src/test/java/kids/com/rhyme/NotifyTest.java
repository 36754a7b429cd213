/*
 * Robolectric tests for the two notification paths: push messages handled by
 * OurFirebaseMessagingService and JSON payloads posted by NotificationUtils. Each test posts
 * through the real NotificationManager and reads the result from its shadow. It checks title,
 * text, the activity the content PendingIntent opens and the extras that intent carries.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Notification.*;
import kids.com.rhyme.activity.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
  /**
   * Instance fields are rebuilt for each test, so posted sees only that test's notifications.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager manager = app.getSystemService(NotificationManager.class);
  private final ShadowNotificationManager posted = shadowOf(manager);

  private static void assertShows(Notification n, String title, String text, Class<?> opens) {
    assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The content intent's saved Intent names the activity a tap opens.
    assertEquals(opens.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void job18_pushMessagePostsNotificationOpeningDeeplinkActivity() {
    OurFirebaseMessagingService service = Robolectric.setupService(OurFirebaseMessagingService.class);
    // A message with no data posts nothing.
    service.onMessageReceived(new RemoteMessage(Map.of()));
    assertTrue(posted.getAllNotifications().isEmpty());
    service.onMessageReceived(new RemoteMessage(Map.of("title", "New rhyme", "text", "Sing", "deep_link", "https://k.x/x")));
    Notification n = posted.getAllNotifications().get(0);
    assertShows(n, "New rhyme", "Sing", DeeplinkActivity.class);
    // The notification's channel, "default_channel", must exist on the manager.
    assertNotNull(manager.getNotificationChannel(n.getChannelId()));
    assertEquals("default_channel", n.getChannelId());
    assertEquals(R.drawable.logo, n.getSmallIcon().getResId());
    Intent opens = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals("https://k.x/x", opens.getStringExtra("deep_link"));
  }

  @Test
  public void job19_notificationFromJsonWithoutImageOpensSplashWithTagAndMessage() throws Exception {
    new NotificationUtils(app).showNotificationMessage(new JSONObject()
        .put("title", "Rhyme time").put("text", "New").put("tag", "web").put("message", "https://k.x"));
    // NotificationUtils posts under id 100 with no tag, so getNotification(100) finds it.
    assertShows(posted.getNotification(100), "Rhyme time", "New", SplashScreenActivity.class);
    // The text is also set as big text, so the expanded notification shows it.
    assertEquals("New", posted.getNotification(100).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    Intent opens = shadowOf(posted.getNotification(100).contentIntent).getSavedIntent();
    // The tag and message extras reach SplashScreenActivity unchanged.
    assertEquals("web", opens.getStringExtra("tag"));
    assertEquals("https://k.x", opens.getStringExtra("message"));
  }

  @Test
  public void job19_imageThatFailsToDownloadStillPostsTextNotification() throws Exception {
    // Started only in this test of the class, since only it makes a network request.
    Feeds.start();
    // The image address is built from the feed.server system property, and the test expects its
    // download to fail.
    new NotificationUtils(app).showNotificationMessage(new JSONObject().put("title", "T").put("text", "X")
        .put("image", System.getProperty("feed.server") + "/missing.png"));
    // The notification is posted only after the download attempt, so the test waits for it.
    Feeds.await(() -> posted.getNotification(100) != null);
    // Without an image no large icon is set, but title, text and target activity stay the same.
    assertNull(posted.getNotification(100).getLargeIcon());
    assertShows(posted.getNotification(100), "T", "X", SplashScreenActivity.class);
  }
}
