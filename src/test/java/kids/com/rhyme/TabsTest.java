/*
 * Builds HomeScreenTabActivity from different intents and checks its tab pager, the offline and
 * online tab lists, the cached online feed and deep-link routing. list() finds a tab's fragment
 * and lays out its start_rv so holders exist. open() passes a link to DeepLinkHandleProvider and
 * reports either the started intent's target class or its data. Intents are read from the
 * application's shadow, so ones started from any activity in a test are seen.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.*;
import kids.com.rhyme.activity.*;
import kids.com.rhyme.fragments.*;
import kids.com.rhyme.holders.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Feeds.start();
    }

    HomeScreenTabActivity tabs(Intent i) {
        return Robolectric.buildActivity(HomeScreenTabActivity.class, i).setup().get();
    }

    /**
     * The tab index travels as the "tab_position" extra.
     */
    HomeScreenTabActivity tabs(int pos) {
        return tabs(new Intent(app, HomeScreenTabActivity.class).putExtra("tab_position", pos));
    }

    static RecyclerView list(HomeScreenTabActivity a, Class<?> type) {
        // Only the first fragment of the requested type is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) {
                RecyclerView rv = f.requireView().findViewById(R.id.start_rv);
                // Exact 480 by 4000 px, so every row of these tabs gets a holder.
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 4000);
                return rv;
            }
        // Fails with the type in the message when no fragment of that type was added.
        throw new AssertionError("no " + type);
    }

    @Test
    public void job05_tabsFromConfigOpenAtTabPosition() {
        ViewPager pager = tabs(1).findViewById(R.id.view_pager);
        // tab_position 1 selects the second of the two tabs.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Offline", pager.getAdapter().getPageTitle(0));
        assertEquals("Online", pager.getAdapter().getPageTitle(1));
        // a position past the tabs keeps the first
        assertEquals(0, ((ViewPager) tabs(5).findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void job06_offlineTilesWithAdRowOpenPlayerAtPosition() {
        RecyclerView rv = list(tabs(0), OfflineFragment.class);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Position 1 holds the gradient native ad, and the other five are offline video tiles.
        for (int i = 0; i < 6; i++)
            assertTrue((i == 1 ? GradientCardNativeHolder.class : OfflineVideoViewHolder.class)
                    .isInstance(rv.findViewHolderForAdapterPosition(i)));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        // The tapped adapter position is passed unchanged as "pos", so the ad row at 1 is counted.
        assertEquals(3, next.getIntExtra("pos", -1));
    }

    @Test
    public void job07_onlineTabRowsCachedAndShownFromCacheNextTime() {
        RecyclerView rv = list(tabs(1), MainFragment.class);
        // The condition holds once the online tab shows seven rows.
        Feeds.await(() -> rv.getAdapter().getItemCount() == 7);
        // The loaded response is stored under "game_response".
        assertTrue(SharedPrefHelper.getResponse(app, "game_response").contains("Crayon Box"));
        // Points the feed server property away from the test feeds, so the seven rows of the next
        // activity come from the stored response.
        System.setProperty(BaseCustomAsyncClass.FEED_SERVER, "http://127.0.0.1:1");
        assertEquals(7, list(tabs(1), MainFragment.class).getAdapter().getItemCount());
        Feeds.start();
    }

    String open(String link) {
        DeepLinkHandleProvider.INSTANCE.openThisUrl(link);
        Intent i = shadowOf(app).getNextStartedActivity();
        // Throws NullPointerException when nothing was started; otherwise an explicit component is
        // reported in preference to the data string.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void job17_deepLinkPrecedence() {
        // setContext hands the helper this tab activity before any link is opened.
        ActivitySwitchHelper.setContext(tabs(0));
        Installed.app("com.android.vending");
        Installed.browser();

        String q = "https://k.example/rateus/x?";
        // in_web_view takes precedence over in_chrome and opens the in-app browser.
        assertEquals(BrowserActivity.class.getName(), open(q + "in_web_view=true&in_chrome=true"));
        // in_chrome with a package that is not installed sends the link itself out.
        assertEquals(q + "in_chrome=true&packageId=p", open(q + "in_chrome=true&packageId=p"));
        // With an installed packageId, in_chrome launches that package instead.
        assertEquals("com.android.vending.Main", open(q + "in_chrome=true&packageId=com.android.vending"));
        DeepLinkHandleProvider.INSTANCE.openThisUrl(q + "packageId=p");
        // packageId without in_chrome, for a package that is not installed, starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("market://details?id=com.kid", open("https://k.example/promo/com.kid"));
        assertEquals("http://instagram.com/_u/kids", open("https://k.example/insta/kids"));
        assertEquals("vnd.youtube:abc", open("https://k.example/youtube/abc"));
        // A rateus link with no query opens this app's own store page, and a path the handler does
        // not know goes out unchanged.
        assertEquals("market://details?id=" + app.getPackageName(), open(q));
        assertEquals("https://k.example/other/x", open("https://k.example/other/x"));
    }

    @Test
    public void job17_deeplinkActivityOpensLinkInWebView() {
        String link = "https://k.example/page/1?in_web_view=true&name=Hi";
        Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(app, DeeplinkActivity.class).setData(Uri.parse(link))).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        // The link from the intent data is forwarded as the "deep_link" extra.
        assertEquals(link, home.getStringExtra("deep_link"));
        // the deep_link extra stands in for missing data
        Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(app, DeeplinkActivity.class).putExtra("deep_link", link)).setup();
        assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("deep_link"));
        // Opening the tabs with that extra sends the in_web_view link to BrowserActivity, which
        // loads it in its web view.
        tabs(home);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        assertEquals(link, shadowOf((android.webkit.WebView) b.findViewById(R.id.browser_web_view))
                .getLastLoadedUrl());
    }
}
