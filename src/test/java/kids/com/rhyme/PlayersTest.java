/*
 * Robolectric tests for the player screens: local clip player, YouTube player, story screen and
 * in-app browser. Most screens are reached through open(), which runs an ActivitySwitchHelper call
 * from a plain activity, checks the intent it started, and builds the target activity from that
 * intent. list() lays out the related-items list at a fixed size so its tiles get view holders.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.*;
import kids.com.rhyme.fragments.OfflineFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Used both to build intents and to read started activities from its shadow.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Feeds.start();
    }

    /** Runs opener from a plain screen and starts the activity of type it asked for. */
    <T extends Activity> T open(Class<T> type, Runnable opener) {
        ActivitySwitchHelper.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        opener.run();
        // If opener started nothing, i is null and the next line throws NullPointerException.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The target is built with the exact intent opener produced, so its extras reach the
        // screen as they would in the app.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.relative_recyclerview);
        // An exact 2000 by 800 px layout gives the tiles the tests read their view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 800);
        return rv;
    }

    @Test
    public void job08_playsClipThenNextOnceAndWrapsToFirst() {
        // pos 4 selects clip video_4.
        Activity a = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("pos", 4)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.video_view));
        // The player's URI ends with the raw resource id, so only the suffix is compared.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.video_4));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Each completion advances one clip: from video_4 to video_5, then wraps to video_1, then
        // video_2.
        for (int clip : new int[]{R.raw.video_5, R.raw.video_1, R.raw.video_2}) {
            video.getOnCompletionListener().onCompletion(null);
            assertTrue(video.getVideoURIString().endsWith("/" + clip));
        }
        RecyclerView related = a.findViewById(R.id.start_rv);
        // The related list fills with 4 items once loaded.
        Feeds.await(() -> related.getAdapter().getItemCount() == 4);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void job09_playerLoadsVideoAndRelatedTileSwitchesInPlace() throws Exception {
        // The playlist stub's content becomes the items array of a JSON object, the form
        // openVideoActivity is given as its list.
        String json = "{\"items\":" + new String(Files.readAllBytes(
                Paths.get("stubs/feeds/youtube/v3/playlists/PLkidsRhymes.json"))) + "}";
        YoutubeActivity a = open(YoutubeActivity.class,
                () -> ActivitySwitchHelper.openVideoActivity("kidsRhyme01", "Twinkle", json, 0));
        // The player view's first child is a TextView whose text is the current video id.
        TextView player = (TextView) ((ViewGroup) a.findViewById(R.id.youtube_player)).getChildAt(0);
        assertEquals("kidsRhyme01", player.getText().toString());
        RecyclerView rv = list(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        View tile = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Johny Johny Yes Papa",
                ((TextView) tile.findViewById(R.id.video_name)).getText().toString());
        // Tapping a related tile switches the video within the same activity.
        tile.findViewById(R.id.video_layout).performClick();
        // 500 ms of main-looper time lets the tasks posted by the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("kidsRhyme02", player.getText().toString());
        // No new activity is started for the switch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void job09_offlineShowsToast() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open(YoutubeActivity.class,
                () -> ActivitySwitchHelper.openVideoActivity("kidsRhyme01", "Twinkle", null, 0));
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job10_storyShowsTitleDescriptionFontAndRelated() {
        StoryActivity a = open(StoryActivity.class, () -> ActivitySwitchHelper
                .openStoryActivity(null, "The Thirsty Crow", "Pebbles", 0, null));
        assertEquals("The Thirsty Crow", ((TextView) a.findViewById(R.id.story_title)).getText().toString());
        TextView des = a.findViewById(R.id.des_textView);
        assertEquals("Pebbles", des.getText().toString());
        // Robolectric records the asset path as the font family, so the description must use the
        // PTC55F asset font.
        assertEquals("fonts/PTC55F.ttf",
                shadowOf(des.getTypeface()).getFontDescription().getFamilyName());
        RecyclerView rv = a.findViewById(R.id.relative_recyclerview);
        // Related stories load into 3 tiles.
        Feeds.await(() -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void job16_browserLoadsUrlAndShowsName() {
        BrowserActivity a = open(BrowserActivity.class, () -> ActivitySwitchHelper
                .openInAppBrowser("https://k.example/page", "Kids Page", false));
        // The WebView shadow records the last URL loaded.
        assertEquals("https://k.example/page",
                shadowOf((WebView) a.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
        assertEquals("Kids Page", ((TextView) a.findViewById(R.id.browser_title)).getText().toString());
    }
}
