/*
 * Robolectric tests for the main rhymes screen and for the notification payloads it handles. The
 * main screen is checked for its section list, each section's nested list, native ad rows,
 * category back-stack navigation and the offline retry. Payload tests build a MainRhymeActivity
 * intent with tag, message and title extras, launch it with main(), and read the intent it starts
 * through LaunchersTest.next. They run first with apps installed through Installed, then without
 * them.
 */
package kids.com.rhyme;

import static kids.com.rhyme.LaunchersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.SplashScreenActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.holders.ArticleUnitVH;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RhymesTest {
    /**
     * A watch address for video id kidsRhyme01; the handlers take that id from it.
     */
    static final String VIDEO = "https://www.youtube.com/watch?v=kidsRhyme01";

    @Before
    public void setUp() {
        Feeds.start();
    }

    static MainRhymeActivity main(Intent intent) {
        // A null intent makes Robolectric launch with its default intent, carrying no payload.
        return Robolectric.buildActivity(MainRhymeActivity.class, intent).setup().get();
    }

    static Intent push(String tag, String message) {
        // The extras mirror a notification payload: tag picks the action, message its argument,
        // and title the name passed on.
        return new Intent(RuntimeEnvironment.getApplication(), MainRhymeActivity.class)
                .putExtra("tag", tag).putExtra("message", message).putExtra("title", "Rhymes");
    }

    /** The intent the payload's handling starts. */
    static Intent opened(String tag, String message) {
        // Returns null when handling starts nothing, as in the fallback cases.
        return next(main(push(tag, message)));
    }


    /** Lays the list out and returns section i's nested list once it is bound. */
    static RecyclerView section(RecyclerView rv, int i) {
        // Laid out 20000 px tall so every section row gets a holder; row i must be a
        // RecyclerViewHolder or the cast fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return ((RecyclerViewHolder<?>) rv.findViewHolderForAdapterPosition(i)).getUniversalRecyclerView();
    }

    static boolean loaded(RecyclerView rv) {
        // Loaded means 5 top rows and sections 0, 1 and 2 holding 3, 7 and 5 items. Each section()
        // call lays the list out again.
        return rv.getAdapter().getItemCount() == 5 && section(rv, 0).getAdapter().getItemCount() == 3
                && section(rv, 1).getAdapter().getItemCount() == 7 && section(rv, 2).getAdapter().getItemCount() == 5;
    }

    @Test
    public void job03_mainScreenLoadsSectionsAndNativeRows() {
        MainRhymeActivity a = main(null);
        RecyclerView rv = a.findViewById(R.id.rhyme_rv);
        Feeds.await(() -> loaded(rv));
        // one (MEMA: video tiles), first (tips page: articles), second (Gx5q: categories)
        assertTrue(section(rv, 0).findViewHolderForAdapterPosition(0) instanceof VideoViewHolder);
        assertTrue(section(rv, 1).findViewHolderForAdapterPosition(0) instanceof ArticleUnitVH);
        assertTrue(section(rv, 2).findViewHolderForAdapterPosition(0) instanceof CategoryViewHolder);
        // native_ad.json rows at the end: an "ads" card, then an "ad" row
        assertEquals(4, rv.getAdapter().getItemViewType(3));
        assertEquals(5, rv.getAdapter().getItemViewType(4));

        // a category tile's feed sits on the support back stack: back closes it, not the app
        section(rv, 2).findViewHolderForAdapterPosition(4).itemView.performClick();
        // One second of main-looper time lets the fragment transaction and its posted work finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        // The feed fragment is found by the tag "fragment-tag-"; its back_button pops the back
        // stack.
        a.getSupportFragmentManager().findFragmentByTag("fragment-tag-").getView().findViewById(R.id.back_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        // Closing the fragment must not open the exit dialog.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

        // With the back stack empty, back now shows the exit dialog, and next_button finishes the
        // activity.
        backAndTap(a, R.id.next_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void job03_offlineShowsNoConnectionAndTapRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline at launch, the no-connection view shows in place of the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainRhymeActivity a = main(null);
        RecyclerView rv = a.findViewById(R.id.rhyme_rv);
        View noConnection = a.findViewById(R.id.no_connection);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping no_connection after the network returns retries: the list shows again and loads
        // fully.
        noConnection.performClick();
        assertEquals(View.GONE, noConnection.getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());
        Feeds.await(() -> loaded(rv));
    }

    @Test
    public void job04_pushTagsOpenWhatHandleNotificationSays() {
        Installed.app("com.google.android.youtube");
        Installed.app("com.android.vending");
        Installed.app("com.instagram.android");
        Installed.browser();
        // The video tag opens the vnd.youtube scheme with the id taken from the watch address.
        assertEquals("vnd.youtube:kidsRhyme01", opened("video", VIDEO).getDataString());
        // videoinapp instead opens YoutubeActivity with the id as videoId and the payload title as
        // name.
        Intent player = opened("videoinapp", VIDEO);
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("kidsRhyme01", player.getStringExtra("videoId"));
        assertEquals("Rhymes", player.getStringExtra("name"));
        // rate opens this app's own store page; promo opens the store page of the package named in
        // message.
        assertEquals("market://details?id=kids.com.naniteremorni", opened("rate", null).getDataString());
        Intent insta = opened("instagram", "https://instagram.com/kids");
        assertEquals("https://instagram.com/kids", insta.getDataString());
        // The instagram tag opens message pinned to that installed package.
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("market://details?id=com.example.app", opened("promo", "com.example.app").getDataString());
        Intent web = opened("web", "https://example.com/news");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/news", web.getDataString());
    }

    @Test
    public void job04_pushWithoutTheAppsFallsBack() {
        // Without the apps, videoinapp falls back to the vnd.youtube link, rate and promo restart
        // MainRhymeActivity, and instagram and web start nothing.
        assertEquals("vnd.youtube:kidsRhyme01", opened("videoinapp", VIDEO).getDataString());
        String self = MainRhymeActivity.class.getName();
        assertEquals(self, opened("rate", null).getComponent().getClassName());
        assertEquals(self, opened("promo", "com.example.app").getComponent().getClassName());
        assertNull(opened("instagram", "https://instagram.com/kids"));
        assertNull(opened("web", "https://example.com/news"));
    }

    @Test
    public void job04_webPayloadOnSplashEndsInBrowser() {
        Installed.browser();
        // The splash forwards the payload to MainRhymeActivity rather than opening the browser
        // itself.
        Intent toMain = next(Robolectric.buildActivity(SplashScreenActivity.class,
                push("web", "https://example.com/news")).setup().get());
        assertEquals(MainRhymeActivity.class.getName(), toMain.getComponent().getClassName());
        // The payload is handled once the forwarded intent reaches the main screen.
        Intent web = next(main(toMain));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/news", web.getDataString());
    }
}
