/*
 * Robolectric tests for shared helpers: CommonUtils click routing, exit dialog and small
 * utilities, SharedPrefHelper storage, and GradientCardView attributes. A BrowserActivity built in
 * setUp serves as context and dialog host. click() builds an AppResponse with appId, force,
 * webView, deeplink and url varied and the other fields fixed, passes it to CommonUtils.onClick,
 * and returns the intent that was started. Installed fakes which packages exist, and the
 * ConnectivityManager shadow fakes network state.
 */
package kids.com.rhyme;

import static android.graphics.drawable.GradientDrawable.Orientation.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.GradientDrawable;
import android.net.*;
import android.view.ViewGroup;

import all.messenger.video.ads.LocalInterstitialAd;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.*;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.models.AppResponse;
import kids.com.rhyme.views.GradientCardView;

import kotlin.Unit;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
  /**
   * Built in setUp; its content view hosts the exit dialog and its shadow reports started
   * activities.
   */
  private Activity act;

  @Before
  public void setUp() {
    act = Robolectric.buildActivity(BrowserActivity.class).setup().get();
  }

  private Intent click(String appId, boolean force, boolean webView, String deeplink, String url) {
    CommonUtils.onClick(new AppResponse(appId, null, "Game", null, null, null, "game", false, true, force,
        null, webView, "Update now", deeplink, url), null, "Game");
    // Returns null when onClick starts nothing, which the offline case relies on. Each call takes
    // the intent off Robolectric's record, so the next click sees only its own start.
    return shadowOf(act).getNextStartedActivity();
  }


  @Test
  public void job33_onClickRules() {
    ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
    // Saved so the connection can be restored after the offline check; every later case in this
    // method needs it.
    NetworkInfo online = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    // Offline, no intent is started and a toast is shown instead.
    assertNull(click("g.app", false, false, "", "https://g.x"));
    assertEquals("No internet connection found!", ShadowToast.getTextOfLatestToast());
    shadowOf(cm).setActiveNetworkInfo(online);

    // Makes g.app launchable and a browser available, so the cases below reach the installed-app
    // and browser paths.
    Installed.app("g.app");
    Installed.browser();
    // force true sends the user to the store page for appId and shows the update text as a toast,
    // even though g.app is installed.
    assertEquals("market://details?id=g.app", click("g.app", true, false, "", null).getDataString());
    assertEquals("Update now", ShadowToast.getTextOfLatestToast());
    // Without force, an installed appId opens that package's launcher intent.
    assertEquals("g.app", click("g.app", false, false, "", null).getComponent().getPackageName());
    // o.app is not installed, so the url is opened instead.
    assertEquals("https://g.x", click("o.app", false, false, "", "https://g.x").getDataString());
    // a deeplink wins over the url: here the rate-us link
    assertEquals("market://details?id=" + act.getPackageName(),
        click("", false, false, "https://kids.x/rateus/1", "https://g.x").getDataString());
    // webView true opens the url inside BrowserActivity, passed as the "url" extra, rather than
    // through ACTION_VIEW.
    Intent web = click("", false, true, "", "https://w.x");
    assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
    assertEquals("https://w.x", web.getStringExtra("url"));
    Intent browser = click("", false, false, "", "https://b.x");
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://b.x", browser.getDataString());
  }

  @Test
  public void job33_exitDialogYesDoneAtOnceWithoutAdNoCancelsAndListAndDate() throws Exception {
    // calls[0] counts runs of the yes callback, calls[1] runs of the no callback.
    int[] calls = new int[2];
    // Each pass opens a fresh dialog and taps one button. next_button runs the first callback and
    // cancel_button the second, and both dismiss the dialog.
    for (int button : new int[]{R.id.next_button, R.id.cancel_button}) {
      CommonUtils.openExitDialogBox((ViewGroup) act.findViewById(android.R.id.content), act,
          new LocalInterstitialAd(), "Leave?", "Yes", "No",
          () -> { calls[0]++; return Unit.INSTANCE; }, () -> { calls[1]++; return Unit.INSTANCE; });
      Dialog dialog = ShadowDialog.getLatestDialog();
      dialog.findViewById(button).performClick();
      assertFalse(dialog.isShowing());
      // Each callback runs once, right after its own button; e.g. the cancel pass raises calls[1]
      // to 1.
      assertEquals(1, calls[button == R.id.next_button ? 0 : 1]);
    }
    // makeArrayList keeps array order, so index 1 is the object with a = 2.
    assertEquals(2, CommonUtils.makeArrayList(new JSONArray("[{\"a\":1},{\"a\":2}]")).get(1).getInt("a"));
    // 43200000 ms is 12 hours after the epoch, so any time zone less than 12 hours from UTC
    // formats it on the epoch's first day.
    assertEquals("1 January 1970", CommonUtils.getStringFromDate(43200000L, "d MMMM yyyy"));
  }

  @Test
  public void job34_purchaseFlagCountryAndCachedResponses() {
    // Robolectric gives each test fresh preferences, so the flag starts false and the country and
    // cached response start null.
    assertFalse(SharedPrefHelper.getAppPurchased(act));
    SharedPrefHelper.saveInAppPurchased(act, true);
    assertTrue(SharedPrefHelper.getAppPurchased(act));
    assertNull(SharedPrefHelper.getUserCountryCode(act));
    SharedPrefHelper.setUserCountryLocation(act, "IN");
    assertEquals("IN", SharedPrefHelper.getUserCountryCode(act));
    assertNull(SharedPrefHelper.getResponse(act, "home"));
    // Responses are stored per key, so "home" reads back exactly the string saved under it.
    SharedPrefHelper.saveResponse(act, "home", "{}");
    assertEquals("{}", SharedPrefHelper.getResponse(act, "home"));
  }

  /**
   * attrs alternate an attribute id and its string value, e.g. (gcv_startColor, "#ff0000"); an odd
   * count throws ArrayIndexOutOfBoundsException.
   */
  private GradientCardView card(Object... attrs) {
    Robolectric.AttributeSetBuilder b = Robolectric.buildAttributeSet();
    for (int i = 0; i < attrs.length; i += 2)
      b.addAttribute((Integer) attrs[i], (String) attrs[i + 1]);
    return new GradientCardView(act, b.build());
  }

  @Test
  public void job35_gradientFromXmlAttributesTheirDefaultsAndSetGradient() {
    GradientCardView v = card(R.attr.gcv_startColor, "#ff0000", R.attr.gcv_centerColor, "#00ff00",
        R.attr.gcv_endColor, "#0000ff", R.attr.gcv_gradientDirection, "6", R.attr.gcv_cardRadius, "10px");
    // All three colours, a direction and a radius are given.
    GradientDrawable g = (GradientDrawable) v.getBackground();
    // Colours come back in start, center, end order as opaque ARGB.
    assertArrayEquals(new int[]{0xffff0000, 0xff00ff00, 0xff0000ff}, g.getColors());
    assertEquals(LEFT_RIGHT, g.getOrientation());
    assertEquals(10f, g.getCornerRadius(), 0);
    // setGradient with two colours keeps the orientation and corner radius read from the
    // attributes.
    v.setGradient(0xff111111, 0xff222222);
    g = (GradientDrawable) v.getBackground();
    assertArrayEquals(new int[]{0xff111111, 0xff222222}, g.getColors());
    assertEquals(LEFT_RIGHT, g.getOrientation());
    assertEquals(10f, g.getCornerRadius(), 0);

    // With no end colour only start and center are used, the direction falls back to top-left to
    // bottom-right, and the radius falls back to margin_4dp.
    g = (GradientDrawable) card(R.attr.gcv_startColor, "#ff0000", R.attr.gcv_centerColor, "#00ff00").getBackground();
    assertArrayEquals(new int[]{0xffff0000, 0xff00ff00}, g.getColors());
    assertEquals(TL_BR, g.getOrientation());
    assertEquals(act.getResources().getDimensionPixelSize(R.dimen.margin_4dp), g.getCornerRadius(), 0);
    // With no colour attributes at all, the view gets no GradientDrawable background.
    assertFalse(card().getBackground() instanceof GradientDrawable);
  }
}
