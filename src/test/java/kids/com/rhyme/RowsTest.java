/*
 * Runs each row kind of the app's universal list inside a RecyclerActivity that starts empty, then
 * checks what each bound row shows and which activity, chooser or fragment a tap starts. show()
 * parses a feed file or an inline JSON array, fills the shared list with it, lays the list out and
 * returns the row views in adapter order. rebind() reuses one of those holders for another row, to
 * check that binding resets what the previous row set. Taps advance the main looper by half a
 * second so delayed actions run before next() pops the recorded intent, and each next() call
 * consumes one intent, so a test reads intents in the order they were started.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import all.messenger.video.views.CustomNativeAdView;
import com.google.android.gms.ads.AdView;

import java.nio.file.*;
import java.time.Duration;
import java.util.Arrays;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.*;
import kids.com.rhyme.activity.*;
import kids.com.rhyme.fragments.*;
import kids.com.rhyme.universalRecycler.*;
import kids.com.rhyme.views.GradientNativeAdView;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Row kinds of the universal list (jobs 20-31), shown in RecyclerActivity. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    /**
     * The activity under test; every intent a tap starts is read back from its shadow.
     */
    private RecyclerActivity a;
    /**
     * The activity's start_rv list, which show() refills for each group of rows.
     */
    private UniversalRecyclerView rv;

    @Before
    public void setUp() {
        Feeds.start();
        // An empty data array opens the activity with no rows, so each list assertion sees only
        // what show() fills in.
        Intent i = new Intent().putExtra("data", "{\"header\":\"H\",\"data\":[]}");
        // setup() runs create, start and resume, so the views exist before findViewById.
        a = Robolectric.buildActivity(RecyclerActivity.class, i).setup().get();
        rv = a.findViewById(R.id.start_rv);
    }

    /** Rows of a document under stubs/feeds, or inline (' for "); returns their views. */
    private View[] show(String src) throws Exception {
        // A leading '[' marks inline rows, and every single quote becomes a double quote, so
        // inline rows cannot hold a literal apostrophe. Any other text is a path under
        // stubs/feeds, read as UTF-8.
        String t = src.startsWith("[") ? src.replace('\'', '"')
                : new String(Files.readAllBytes(Paths.get("stubs/feeds", src)), "UTF-8");
        // nextValue returns a JSONArray or a JSONObject depending on the first token, and that
        // decides where the rows are taken from.
        Object o = new JSONTokener(t).nextValue();
        // A bare array is itself the row list; an object gives its "data" array.
        JSONArray rows = o instanceof JSONArray ? (JSONArray) o : ((JSONObject) o).optJSONArray("data");
        // An object without "data" falls back to "items"; if neither exists, getJSONArray throws
        // and the test fails.
        rows = rows != null ? rows : ((JSONObject) o).getJSONArray("items");
        rv.fill(CommonUtils.makeArrayList(rows));
        // Without measure and layout the list creates no holders, and the lookups below would
        // return null.
        lay(rv);
        View[] v = new View[rows.length()];
        // A row that falls outside the laid-out height has no holder and throws
        // NullPointerException here, so every row of a document must fit in 9000 px.
        for (int i = 0; i < v.length; i++)
            v[i] = rv.findViewHolderForAdapterPosition(i).itemView;
        return v;
    }

    /** Binds the holder showing v[from] to row "to", as the list does when it recycles a row. */
    private void rebind(View[] v, int from, int to) {
        ((UniversalRecyclerAdapter) rv.getAdapter()).onBindViewHolder(rv.getChildViewHolder(v[from]), to);
    }

    /**
     * Returns the nested list that a section row hosts.
     */
    private static RecyclerView inner(View section) {
        return section.findViewById(R.id.unit_rv);
    }

    /**
     * Exact 480 by 9000 px, measured before layout, so the list lays out every row these tests
     * show and not just the first screen.
     */
    private static void lay(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(480, EXACTLY), MeasureSpec.makeMeasureSpec(9000, EXACTLY));
        v.layout(0, 0, 480, 9000);
    }

    /**
     * An id of 0 clicks the row view itself instead of a child.
     */
    private void tap(View v, int id) {
        (id == 0 ? v : v.findViewById(id)).performClick();
        // Half a second of looper time lets work the click posts with a delay, such as the tile
        // shake, run before the intent is checked.
        idle();
    }

    private static void idle() {
        // Moves the main looper clock forward by 500 ms and runs each task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Intent next() {
        // Returns null when nothing more was started, which tests use to assert that a tap opened
        // nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fails with NullPointerException if no activity was started; otherwise compares the explicit
     * component class and one extra.
     */
    private void assertOpens(Class<?> c, String key, Object value) {
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getExtras().get(key));
    }

    private void assertView(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    /**
     * Asserts that a chooser was started and returns the intent it wraps, so callers can inspect
     * the share or mail request inside.
     */
    private Intent chosen() {
        Intent i = next();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        return i.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private <T> T fragment(Class<T> c) {
        T found = null;
        // Keeps the last match in the manager's list, not the first.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f))
                found = c.cast(f);
        // The class's simple name is the failure message when no fragment of that type was added.
        assertNotNull(c.getSimpleName(), found);
        return found;
    }


    @Test
    public void job20_sectionLayoutLimitHeaderAndShowAll() throws Exception {
        // Row 1 of this feed is a section whose inner list lays out horizontally with two tiles.
        View s = show("1og1e/raw")[1];
        RecyclerView inner = s.findViewById(R.id.unit_rv);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) inner.getLayoutManager()).getOrientation());
        assertEquals(2, inner.getAdapter().getItemCount());
        assertEquals("Games", text(s, R.id.header_rv));
        assertEquals("View all", text(s, R.id.view_all));
        // View all opens another RecyclerActivity, and the section's tag travels inside its data
        // JSON.
        tap(s, R.id.view_all);
        Intent i = next();
        assertEquals(RecyclerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("rv_games", new JSONObject(i.getStringExtra("data")).getString("tag"));
        s = show("[{'ty':'rv','load':'https://www.jasonbase.com/things/missing.json'}]")[0]; // still loading
        // With only a load URL and no rows yet, the header and view-all link stay hidden; this URL
        // serves no feed, so they never appear.
        assertEquals(View.GONE, s.findViewById(R.id.header_rv).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.view_all).getVisibility());

        Installed.browser();
        // Section "g" asks for a 3-span grid capped by limit 1; section "v" has no type and a
        // plain show-all link.
        View[] v = show("[{'ty':'rv','tag':'g','type':'g','spanCount':3,'limit':1,'showAllDeepLink':'https://kids.example/p/x?in_web_view=true','data':[{'ty':'vv'},{'ty':'vv'}]},"
                + "{'ty':'rv','tag':'v','showAllLink':'https://kids.example/all','data':[{'ty':'vv'},{'ty':'vv'}]}]");
        inner = v[0].findViewById(R.id.unit_rv);
        // spanCount is used as given, and limit 1 cuts the two data rows down to one.
        assertEquals(3, ((GridLayoutManager) inner.getLayoutManager()).getSpanCount());
        assertEquals(1, inner.getAdapter().getItemCount());
        // This row has no header text, and its header is hidden.
        assertEquals(View.GONE, v[0].findViewById(R.id.header_rv).getVisibility());
        tap(v[0], R.id.view_all);
        // A show-all deep link that carries in_web_view=true opens the in-app BrowserActivity with
        // the whole link as "url".
        assertOpens(BrowserActivity.class, "url", "https://kids.example/p/x?in_web_view=true");
        inner = v[1].findViewById(R.id.unit_rv);
        // Without a type the section falls back to a one-span grid, and with no limit both rows
        // show.
        assertEquals(1, ((GridLayoutManager) inner.getLayoutManager()).getSpanCount());
        assertEquals(2, inner.getAdapter().getItemCount());
        // The view-all link is hidden, yet performClick still runs its listener, which sends the
        // show-all link out as an ACTION_VIEW intent.
        assertEquals(View.GONE, v[1].findViewById(R.id.view_all).getVisibility());
        tap(v[1], R.id.view_all);
        assertView("https://kids.example/all");
        // Three cases: a string where the data array should be, staggered type "s", and the
        // unknown type "x".
        v = show("[{'ty':'rv','data':'none'},{'ty':'rv','type':'s','data':[{'ty':'vv'}]},{'ty':'rv','type':'x','data':[]}]");
        // Data that is not an array leaves the inner list empty instead of failing the bind.
        assertEquals(0, inner(v[0]).getAdapter().getItemCount());
        // Type "s" and an unrecognised type both get four spans, the first staggered and the
        // second as a grid.
        assertEquals(4, ((StaggeredGridLayoutManager) inner(v[1]).getLayoutManager()).getSpanCount());
        assertEquals(4, ((GridLayoutManager) inner(v[2]).getLayoutManager()).getSpanCount());
        rebind(v, 0, 1); // another untagged section
        // Binding this holder to the one-tile section replaces its inner list's contents instead
        // of keeping the empty adapter's count.
        assertEquals(1, inner(v[0]).getAdapter().getItemCount());
    }

    @Test
    public void job20_loadSectionsFillFromTheirUrlsOnMainScreen() {
        // The main screen fills its sections from their own URLs.
        MainRhymeActivity m = Robolectric.buildActivity(MainRhymeActivity.class).setup().get();
        UniversalRecyclerView main = m.findViewById(R.id.rhyme_rv);
        // Expected tile counts of the first three sections, in adapter order.
        int[] sizes = {3, 7, 5};
        Feeds.await(() -> {
            // Rows arrive asynchronously, so each check lays the list out again to create holders
            // for rows added since the last one.
            lay(main);
            for (int i = 0; i < 3; i++) {
                RecyclerView.ViewHolder h = main.findViewHolderForAdapterPosition(i);
                // A missing holder or a count not yet reached returns false, meaning the screen is
                // not ready yet.
                if (h == null || ((RecyclerView) h.itemView.findViewById(R.id.unit_rv)).getAdapter().getItemCount() != sizes[i])
                    return false;
            }
            return main.getAdapter().getItemCount() == 5; // native_ad.json appended
        });
    }

    @Test
    public void job20_fillCallsBackOnLoadOrFailureAndLimitCaps() throws Exception {
        // st[0] starts at 9 and the lambda overwrites it with the status, so any other value shows
        // that the callback has run.
        int[] st = {9};
        BasicCallBack cb = (status, data) -> st[0] = status;
        rv.fill("https://www.jasonbase.com/things/MEMA.json", Arrays.asList(new JSONObject("{\"ty\":\"vv\"}")), cb);
        // The rows passed in show at once, before the URL has loaded.
        assertEquals(1, rv.getAdapter().getItemCount());
        Feeds.await(() -> st[0] != 9);
        assertEquals(ActivitySwitchHelper.STATUS_SUCCESS, st[0]);
        // After a successful load the adapter holds four rows.
        assertEquals(4, rv.getAdapter().getItemCount());
        UniversalRecyclerAdapter ad = (UniversalRecyclerAdapter) rv.getAdapter();
        // setLimit caps getItemCount at 2 without dropping rows; -1 lifts the cap, so the count is
        // back to 4 for the checks that follow.
        ad.setLimit(2);
        assertEquals(2, ad.getItemCount());
        ad.setLimit(-1);
        st[0] = 9;
        rv.fill("https://www.jasonbase.com/things/missing.json", null, cb);
        Feeds.await(() -> st[0] != 9);
        assertEquals(ActivitySwitchHelper.STATUS_FAIL, st[0]);
        // A failed load reports STATUS_FAIL and keeps the four existing rows, even though the
        // initial list passed here is null.
        assertEquals(4, ad.getItemCount());
        rv.fill("https://www.jasonbase.com/things/mXkd.json");
        // The URL-only fill ends with three rows, so it replaces the four earlier rows instead of
        // appending to them.
        Feeds.await(() -> ad.getItemCount() == 3);
    }

    @Test
    public void job21_videoTileShakesThenOpensPlayerOrStory() throws Exception {
        // Row 1 of this feed is a video tile.
        View v = show("things/MEMA.json")[1];
        assertEquals("Johny Johny Yes Papa", text(v, R.id.video_name));
        v.findViewById(R.id.video_layout).performClick();
        assertNull(next()); // shaking first
        // Once the shake delay has passed, the player opens with the row's video id.
        idle();
        assertOpens(YoutubeActivity.class, "videoId", "kidsRhyme02");
        v = show("things/mXkd.json")[0];
        // A story tile hides its play icon, and a tap opens StoryActivity with the story name
        // instead of the player.
        assertEquals(View.GONE, v.findViewById(R.id.play_img).getVisibility());
        tap(v, R.id.video_layout);
        assertOpens(StoryActivity.class, "name", "The Thirsty Crow");
        View[] m = show("[{'ty':'yy','tag':'story'},{'ty':'yy','videoId':'kidsRhyme01'}]");
        // Reusing the story tile's holder for the video row must show the play icon again, so
        // binding sets this visibility both ways.
        rebind(m, 0, 1);
        assertEquals(View.VISIBLE, m[0].findViewById(R.id.play_img).getVisibility());
    }

    @Test
    public void job22_offlineTileShowsItsClipAndOpensThePlayer() throws Exception {
        // Row 2 of this offline feed.
        View v = show("1ppac/raw")[2];
        ImageView image = v.findViewById(R.id.header);
        // The tile image is the resource at index 2 of OfflineFragment.images, the same index that
        // the tap sends as "pos".
        assertEquals(OfflineFragment.images[2], shadowOf(image.getDrawable()).getCreatedFromResId());
        tap(v, 0);
        assertOpens(VideoViewActivity.class, "pos", 2);
    }

    @Test
    public void job23_promoTags() throws Exception {
        // Only com.ex.a counts as installed; com.ex.b does not.
        Installed.app("com.ex.a");
        View[] v = show("[{'ty':'pv','tag':'store','app_id':'com.ex.a'},{'ty':'pv','tag':'store','app_id':'com.ex.b','message':'Hi'},"
                + "{'ty':'pv','tag':'product','url':'https://shop.example/b','webview':true},{'ty':'pv','tag':'custom','url':'https://kids.example/f','name':'Tips'},"
                + "{'ty':'pv','tag':'contact','mail':'m@kids.example'},{'ty':'pv','tag':'shareapp'},{'ty':'pv','tag':'facts'},"
                + "{'ty':'pv','visible':false,'app_id':'com.ex.a'},{'ty':'pv','tag':'product','webview':true,'visible':false,'app_id':'com.ex.b'}]");
        int img = R.id.promo_image;
        tap(v[0], img);
        // An installed app_id opens that package directly.
        assertEquals("com.ex.a", next().getComponent().getPackageName());
        tap(v[1], img); // no Play Store: back to the main screen
        assertEquals(MainRhymeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(a.getString(R.string.rate_play), ShadowToast.getTextOfLatestToast());
        tap(v[2], img);
        // A product row with webview true opens its url in the in-app browser.
        assertOpens(BrowserActivity.class, "url", "https://shop.example/b");
        tap(v[3], img);
        // A custom row adds a CustomFragment that carries the row's url.
        assertEquals("https://kids.example/f", fragment(CustomFragment.class).getArguments().getString("url"));
        tap(v[4], img);
        // contact wraps a mailto for the row's address in a chooser, and shareapp wraps an
        // ACTION_SEND.
        assertEquals("mailto:m@kids.example", chosen().getDataString());
        tap(v[5], img);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        tap(v[6], img);
        // facts adds BabyFactsFragment through the framework fragment manager at
        // android.R.id.content, not through the support manager that fragment() searches.
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof BabyFactsFragment);
        // Of the two rows with visible false, the one whose app is installed is hidden, while the
        // product row stays visible.
        assertEquals(View.GONE, v[7].getVisibility());
        assertEquals(View.VISIBLE, v[8].getVisibility());
        rebind(v, 7, 5);
        // Binding the hidden holder to the shareapp row shows it again, so visibility is set on
        // every bind.
        assertEquals(View.VISIBLE, v[7].getVisibility());
        rebind(v, 2, 8); // a hidden promo in the holder of the product row
        tap(v[2], img);
        // Row 8 has no url, and tapping it starts no activity.
        assertNull(next());
    }

    @Test
    public void job24_nativeCardsByType() throws Exception {
        View[] v = show("[{'ty':'ads','type':'grad','tag':'g','startColor':'#95b7e7','endColor':'#f7c6d9'},{'ty':'ads','type':'common','tag':'c'},{'ty':'ads','type':'big','tag':'b'}]");
        // The gradient row's card is the first child of main_content.
        View grad = ((ViewGroup) v[0].findViewById(R.id.main_content)).getChildAt(0);
        assertEquals(GradientNativeAdView.class, grad.getClass());
        int[] colors = ((GradientDrawable) ((GradientNativeAdView) grad).getGradientCardView().getBackground()).getColors();
        // Hex colors become opaque ints in start-then-end order: "#95b7e7" parses to 0xff95b7e7.
        assertArrayEquals(new int[]{0xff95b7e7, 0xfff7c6d9}, colors);
        for (int i = 1; i < 3; i++) { // CustomNativeAdView, big stacked
            View card = ((ViewGroup) v[i].findViewById(R.id.main_content)).getChildAt(0);
            assertEquals(CustomNativeAdView.class, card.getClass());
            // i - 1 maps common to 0, LinearLayout.HORIZONTAL, and big to 1,
            // LinearLayout.VERTICAL.
            assertEquals(i - 1, ((LinearLayout) card.findViewById(R.id.custom_ad_content)).getOrientation());
        }
    }

    @Test
    public void job25_bannerAddsAnAdViewNativeKeepsPlaceholder() throws Exception {
        View[] v = show("[{'ty':'ad','company':'admob','type':'banner'},{'ty':'ad','type':'native','cat':2}]");
        ViewGroup banner = (ViewGroup) v[0], nat = (ViewGroup) v[1];
        // The banner row's third child is the AdView, set up with the banner_ad unit id.
        AdView ad = (AdView) banner.getChildAt(2);
        assertEquals(a.getString(R.string.banner_ad), ad.getAdUnitId());
        assertEquals(View.GONE, ad.getVisibility()); // until an ad loads
        // The native row adds no ad view: it keeps its two children and an empty placeholder.
        assertEquals(2, nat.getChildCount());
        assertEquals(0, ((ViewGroup) nat.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void job26_gameShowsPlayersAndOpensByOnClickRules() throws Exception {
        Installed.browser();
        // The same section row used in job20; g is its first game tile.
        View v = show("1og1e/raw")[1].findViewById(R.id.unit_rv);
        View g = ((RecyclerView) v).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Jigsaw Farm", text(g, R.id.unit_app_name));
        // The player count is a three-digit number from 100 to 599, followed by the label.
        assertTrue(text(g, R.id.unit_played).matches("[1-5]\\d\\d playing online"));
        tap(g, 0);
        // Tapping the tile sends the game's link out as ACTION_VIEW.
        assertView("https://games.example/jigsaw-farm");
        // With no active network, the play button only shows a toast and starts nothing.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(g, R.id.play_button);
        assertNull(next());
        assertEquals("No internet connection found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job27_appTileLaunchesDownloadsOrOpensUrl() throws Exception {
        Installed.browser();
        View[] v = show("things/K0l2.json");
        // v[0]'s app is not installed yet, so the tap shows a dialog whose next button opens the
        // store page and shows a toast.
        tap(v[0], 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertView("https://play.google.com/store/apps/details?id=com.example.kids.puzzles");
        assertEquals("App is opening.", ShadowToast.getTextOfLatestToast());
        // Once the package counts as installed, the same tile launches it directly.
        Installed.app("com.example.kids.puzzles");
        tap(v[0], 0);
        assertEquals("com.example.kids.puzzles", next().getComponent().getPackageName());
        tap(v[1], 0);
        // v[1] opens its link in the in-app browser, and v[2] sends its link out as a plain
        // ACTION_VIEW.
        assertOpens(BrowserActivity.class, "url", "https://apps.example/drawing-pad");
        tap(v[2], 0);
        assertView("https://apps.example/bedtime-stories");
    }

    @Test
    public void job28_articleOpensInAppBrowserAndItsActions() throws Exception {
        View[] v = show("tips/main_johny_page.json");
        tap(v[0], 0); // no custom-tab browser: the fallback
        assertOpens(BrowserActivity.class, "url", "https://tinyreads.example/articles/calm-bedtime");
        tap(v[0], R.id.share_video); // WhatsApp missing: the chooser
        // The shared text from v[0] contains the article's path.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).contains("/articles/calm-bedtime"));
        assertEquals("ASK US", text(v[1], R.id.share_video));
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, so the ask-us tap reaches its not-installed toast; it is switched
        // off again so later intents are recorded.
        shadowOf(a.getApplication()).checkActivities(true);
        tap(v[1], R.id.share_video);
        assertEquals(a.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).checkActivities(false);
        // v[2] hides share_video and shares through share_on_fb instead.
        assertEquals(View.GONE, v[2].findViewById(R.id.share_video).getVisibility());
        tap(v[2], R.id.share_on_fb);
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).contains("/articles/reading-aloud"));
        rebind(v, 2, 0);
        // Rebinding v[2]'s holder to row 0 gives share_on_fb a layout weight of 1.
        assertEquals(1f, ((LinearLayout.LayoutParams) v[2].findViewById(R.id.share_on_fb).getLayoutParams()).weight, 0f);
        Installed.browser();
        tap(show("api/v1/dev/feed")[0], R.id.share_video);
        // In the feed from the API path, share_video sends the article link out as ACTION_VIEW
        // after Installed.browser().
        assertView("https://goparento.com/articles/healthy-snacks");
    }

    @Test
    public void job29_buttonTags() throws Exception {
        View[] v = show("[{'ty':'btn','tag':'custom','text':'More','name':'Tips','url':'https://kids.example/f'},{'ty':'btn','tag':'contact','mail':'hi@kids.example'},"
                + "{'ty':'btn','tag':'contact'},{'ty':'btn','tag':'share'},{'ty':'btn','tag':'stories'},{'ty':'btn','tag':'facts'}]");
        int b = R.id.unit_button;
        // A custom button takes its label from "text" and opens a CustomFragment titled from
        // "name".
        assertEquals("More", text(v[0], b));
        tap(v[0], b);
        assertEquals("Tips", fragment(CustomFragment.class).getArguments().getString("title"));
        tap(v[1], b);
        assertEquals("mailto:hi@kids.example", chosen().getDataString());
        assertNull(next()); // exactly one chooser
        tap(v[2], b);
        // Without a mail field, the contact button falls back to the app's own R.string.email
        // address.
        assertArrayEquals(new String[]{a.getString(R.string.email)}, chosen().getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(v[3], b);
        // share sends text that contains the app's package name.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
        tap(v[4], b);
        // stories adds a StoryListFragment to the support manager; facts goes through the
        // framework manager, as with the promo row.
        fragment(StoryListFragment.class);
        tap(v[5], b);
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof BabyFactsFragment);
    }

    @Test
    public void job30_categorySpeaksShakesAndOpensPlaylistOrCustomFeed() throws Exception {
        View[] v = show("things/Gx5q.json");
        // Clicking the category creates a TextToSpeech instance.
        v[0].performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires onInit itself with SUCCESS, and after that the category name is spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Rhymes", shadowOf(tts).getLastSpokenText());
        // No CustomFragment exists before idle(), so the fragment opens only after the delay.
        assertTrue(a.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CustomFragment));
        idle();
        // The playlist id goes into the fragment's "search" argument.
        assertEquals("PLkidsRhymes", fragment(CustomFragment.class).getArguments().getString("search"));
        tap(v[4], 0);
        // Row 4 opens a custom feed, titled from the row, with a url on the feed API path.
        assertEquals("Parenting Tips", fragment(CustomFragment.class).getArguments().getString("title"));
        assertTrue(fragment(CustomFragment.class).getArguments().getString("url").contains("/api/v1/dev/feed"));
    }

    @Test
    public void job31_productPricesCompanyAndUrl() throws Exception {
        Installed.browser();
        View[] v = show("[{'ty':'prod','name':'Book Set','price':299,'old_price':399,'show_old':true,'is_new':true,'company':'amazon','url':'https://shop.example/set'},"
                + "{'ty':'prod','name':'Crayons','price':149,'old_price':199,'company':'flipkart','url':'https://shop.example/crayons','webview':true},{'ty':'prod','name':'Plain'}]");
        // A price of 299 shows as " ₹: 299", and the old price has one extra space before its
        // number.
        assertEquals(" ₹: 299", text(v[0], R.id.product_price));
        assertEquals(" ₹:  399", text(v[0], R.id.old_price));
        assertEquals(View.VISIBLE, v[0].findViewById(R.id.old_price).getVisibility());
        // Without show_old, the old price is hidden.
        assertEquals(View.GONE, v[1].findViewById(R.id.old_price).getVisibility());
        assertEquals("Amazon", text(v[0], R.id.company));
        // The lowercase company value shows capitalised, with the matching color resource as its
        // background.
        assertEquals(a.getColor(R.color.amazon_color), ((ColorDrawable) v[0].findViewById(R.id.company).getBackground()).getColor());
        tap(v[0], R.id.product_image);
        // Without webview the product link goes out as ACTION_VIEW; with webview it opens
        // BrowserActivity.
        assertView("https://shop.example/set");
        tap(v[1], R.id.product_image);
        assertOpens(BrowserActivity.class, "url", "https://shop.example/crayons");
        // A row without a company shows empty text.
        assertEquals("", text(v[2], R.id.company));
        assertEquals(View.VISIBLE, v[0].findViewById(R.id.is_new).getVisibility());
        rebind(v, 0, 1);
        // is_new is hidden again when the holder shows a row that lacks it.
        assertEquals(View.GONE, v[0].findViewById(R.id.is_new).getVisibility());
    }
}
