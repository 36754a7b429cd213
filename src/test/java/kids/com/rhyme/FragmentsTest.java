/*
 * Robolectric tests for the screens MainRhymeActivity hosts as fragments (story list with ad rows,
 * baby facts pager, custom feed and playlist lists) and for the show-all RecyclerActivity. setUp
 * starts Feeds and builds MainRhymeActivity for every test. A test opens a fragment through
 * ActivitySwitchHelper, finds the newest fragment's view with top() and waits on its list through
 * list(). pullToRefresh drives SwipeRefreshLayout's listener directly, and the tests check that a
 * refresh or a language switch empties the adapter before the rows come back.
 */
package kids.com.rhyme;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.*;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
  /**
   * Built in setUp; every helper below reads views through its support fragment manager.
   */
  private MainRhymeActivity act;

  @Before
  public void setUp() {
    // Called before the activity is built, so it is already running when the activity's setup
    // makes its first requests.
    Feeds.start();
    // setup() takes the activity through create, start and resume, so its initial views exist on
    // return.
    act = Robolectric.buildActivity(MainRhymeActivity.class).setup().get();
  }

  /** The view of the fragment opened last. */
  private View top() {
    // getFragments lists fragments in the order they were added, so the last one is the newest.
    // Returning null on an empty list lets Feeds.await conditions test for it instead of throwing.
    List<Fragment> all = act.getSupportFragmentManager().getFragments();
    return all.isEmpty() ? null : all.get(all.size() - 1).getView();
  }

  /** Waits for the list to hold rows, then lays it out tall enough for all of them. */
  private UniversalRecyclerView list(int id, int rows) {
    // top() is read again on each check because the fragment's view may not exist yet; the row
    // count must match exactly, e.g. 5 for the custom feed.
    Feeds.await(() -> top() != null
        && ((RecyclerView) top().findViewById(id)).getAdapter().getItemCount() == rows);
    UniversalRecyclerView rv = top().findViewById(id);
    // A RecyclerView creates holders only for rows it lays out, so an exact 20000 px height lets
    // findViewHolderForAdapterPosition reach every row instead of returning null below the fold.
    rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
    rv.layout(0, 0, 480, 20000);
    return rv;
  }

  /**
   * Throws ClassCastException if id is not a TextView and NullPointerException if v has no view
   * with that id.
   */
  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  private SwipeRefreshLayout pullToRefresh() {
    SwipeRefreshLayout s = top().findViewById(R.id.swipe_refresh_layout);
    // setRefreshing alone does not call the OnRefreshListener. The test marks the layout
    // refreshing itself, then calls the listener read by reflection from the private mListener
    // field, as a pull gesture would.
    s.setRefreshing(true);
    ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(s, "mListener")).onRefresh();
    return s;
  }

  @Test
  public void job11_storyListTilesWithAdAfterEveryTenthAndRefreshRebuilds() {
    ActivitySwitchHelper.openStoryFragment();
    String[] titles = act.getResources().getStringArray(R.array.titles);
    // One ad row follows titles 0, 10, 20 and so on, which is ceil(n/10) ads. For 25 titles that
    // is 25 + 34/10 = 25 + 3 = 28 rows.
    int rows = titles.length + (titles.length + 9) / 10;
    UniversalRecyclerView rv = list(R.id.video_list_view, rows);
    // pos runs ahead of i by the ad rows already passed: title 0 at 0, ad at 1, title 1 at 2, up
    // to title 10 at 11 and its ad at 12.
    for (int i = 0, pos = 0; i < titles.length; i++) {
      assertEquals(titles[i], text(rv.findViewHolderForAdapterPosition(pos++).itemView, R.id.video_name));
      if (i % 10 == 0)
        assertTrue(rv.findViewHolderForAdapterPosition(pos++) instanceof AdviewHolder);
    }
    // The refresh handler must turn refreshing off and rebuild the same number of rows, both
    // checked right after the listener returns.
    assertFalse(pullToRefresh().isRefreshing());
    assertEquals(rows, rv.getAdapter().getItemCount());
  }

  @Test
  public void job12_babyFactsNumberedInPagerWithSwipeHintOnFirstOnly() {
    ActivitySwitchHelper.openBabyFactsFragment();
    // A ViewPager keeps one page on each side of the current one, so at page 0 of three exactly
    // two children exist: facts 1 and 2.
    Feeds.await(() -> act.findViewById(R.id.vertical_view_pager) != null
        && ((ViewPager) act.findViewById(R.id.vertical_view_pager)).getChildCount() == 2);
    ViewPager pager = act.findViewById(R.id.vertical_view_pager);
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals(GONE, act.findViewById(R.id.wait_layout).getVisibility());
    View first = pager.getChildAt(0), second = pager.getChildAt(1);
    // Each fact is shown as its 1-based number, then " \n \n ", then the fact text.
    assertEquals("1 \n \n Read to your child every day: even ten minutes builds vocabulary.",
        text(first, R.id.baby_fact));
    assertTrue(text(second, R.id.baby_fact).startsWith("2 \n"));
    // Only the first page shows the swipe-up hint.
    assertEquals(VISIBLE, first.findViewById(R.id.swipe_up).getVisibility());
    assertEquals(GONE, second.findViewById(R.id.swipe_up).getVisibility());
  }

  @Test
  public void job12_babyFactsOfflineShowsToast() {
    // A null active network makes the app see no connection.
    shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    ActivitySwitchHelper.openBabyFactsFragment();
    // Runs the pending main-looper tasks so the toast is posted before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Internet is not available,", ShadowToast.getTextOfLatestToast());
    // Offline, no adapter is ever set on the pager.
    assertNull(((ViewPager) act.findViewById(R.id.vertical_view_pager)).getAdapter());
  }

  @Test
  public void job13_customFeedRowsTitleFromUrlRefreshAndEnglishSwitch() {
    // The feed address carries lang and a URL-encoded title parameter. The shown title comes from
    // that parameter, decoded, not from the "Tips" argument.
    ActivitySwitchHelper.openCustomFragment(
        "https://goparento.com/api/v1/dev/feed?lang=hi&title=Parenting%20Tips", "Tips");
    UniversalRecyclerView rv = list(R.id.cf_list, 5);
    assertEquals("Parenting Tips", text(top(), R.id.custom_title));
    pullToRefresh();
    // The refresh empties the adapter at once, before the reload lands; list() then waits for the
    // 5 rows again.
    assertEquals(0, rv.getAdapter().getItemCount());
    list(R.id.cf_list, 5);
    Switch lang = top().findViewById(R.id.goparento_switch);
    assertEquals(VISIBLE, lang.getVisibility());
    // The switch text names the current language: Hindi for the address's lang, English once
    // checked. Each toggle clears and reloads the rows the same way a refresh does.
    assertEquals("Hindi", lang.getText().toString());
    lang.setChecked(true);
    assertEquals(0, rv.getAdapter().getItemCount());
    list(R.id.cf_list, 5);
    assertEquals("English", lang.getText().toString());
    lang.setChecked(false);
    assertEquals(0, rv.getAdapter().getItemCount());
    list(R.id.cf_list, 5);
    assertEquals("Hindi", lang.getText().toString());
  }

  @Test
  public void job14_playlistShowsVideoTilesAndEmptyPlaylistToasts() {
    // Given a playlist id and false, the custom fragment fills its list with video tiles.
    ActivitySwitchHelper.openCustomFragment("PLkidsAnimals", "Animals", false);
    UniversalRecyclerView rv = list(R.id.cf_list, 2);
    assertEquals("Animals", text(top(), R.id.custom_title));
    // Position 1 is the second of the playlist's two video rows.
    assertEquals("Old MacDonald Had a Farm", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.video_name));
    // Opening a second custom fragment makes it the newest, so top() now returns its view.
    ActivitySwitchHelper.openCustomFragment("PLunknown", "None", false);
    // The toast is waited for rather than read at once, since it appears only after the playlist
    // request fails.
    Feeds.await(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, ((RecyclerView) top().findViewById(R.id.cf_list)).getAdapter().getItemCount());
  }

  private RecyclerView showAll(String type) {
    // The payload gives a header for the toolbar, an inside_type that picks the layout manager, a
    // span count of 3 and three items.
    Intent intent = new Intent(act, RecyclerActivity.class).putExtra("data", "{\"header\":\"All\",\"inside_type\":\""
        + type + "\",\"inside_span_count\":3,\"data\":[{\"ty\":\"yy\"},{\"ty\":\"yy\"},{\"ty\":\"yy\"}]}");
    return Robolectric.buildActivity(RecyclerActivity.class, intent).setup().get().recyclerView;
  }

  @Test
  public void job15_showAllListsEveryItemInLayoutOfInsideTypeAndBackArrowFinishes() {
    // "h" gives a horizontal linear list, "v" a one-column grid and "g" a grid using
    // inside_span_count.
    LinearLayoutManager h = (LinearLayoutManager) showAll("h").getLayoutManager();
    assertEquals(LinearLayoutManager.HORIZONTAL, h.getOrientation());
    assertEquals(1, ((GridLayoutManager) showAll("v").getLayoutManager()).getSpanCount());
    RecyclerView grid = showAll("g");
    assertEquals(3, grid.getAdapter().getItemCount());
    assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // The list's context is the RecyclerActivity itself, so the toolbar is looked up there.
    RecyclerActivity screen = (RecyclerActivity) grid.getContext();
    Toolbar toolbar = screen.findViewById(R.id.toolbar);
    assertEquals("All", toolbar.getTitle().toString());
    // the back arrow of CommonUtils.setBackNavigationToolbar (job 33)
    for (int i = 0; i < toolbar.getChildCount(); i++)
      if (toolbar.getChildAt(i) instanceof ImageButton)
        toolbar.getChildAt(i).performClick();
    // Clicking the toolbar's ImageButton children, which include its navigation arrow, must finish
    // the screen.
    assertTrue(screen.isFinishing());
  }
}
