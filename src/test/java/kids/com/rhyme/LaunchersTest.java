/*
 * Robolectric tests for the two launch screens, StartActivity and SplashScreenActivity, checking
 * the intents their buttons start and how their exit dialogs behave. A test presses a button, then
 * reads the intent it started with next(). backAndTap opens the exit dialog with back and taps one
 * of its buttons. next, backAndTap and assertShares are static so RhymesTest can import them.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.HomeScreenTabActivity;
import kids.com.rhyme.activity.HomeScreenTabActivityKt;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.SplashScreenActivity;
import kids.com.rhyme.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    @Before
    public void setUp() {
        // Feeds is started before any activity is built in a test.
        Feeds.start();
    }


    static Intent next(Activity a) {
        // Takes a started intent off Robolectric's record, or null if none is left; tests call it
        // right after each click so it holds that click's intent.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the exit dialog by back and taps one of its buttons. */
    static void backAndTap(Activity a, int button) {
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // Back must show a dialog rather than finish the screen at once.
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        // Either button dismisses the dialog.
        assertFalse(d.isShowing());
    }

    static void assertShares(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as EXTRA_INTENT, and the shared text ends with
        // the app's package id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=kids.com.naniteremorni"));
    }

    @Test
    public void job01_startActivityOpensTabsRatesSharesAndExits() {
        // deep_link is set so the test can see it forwarded to each tab.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("deep_link", "promo");
        StartActivity a = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        // The heading must use the font loaded from assets.
        assertEquals(Typeface.createFromAsset(a.getAssets(), "fonts/KGTheLastTime.ttf"),
                ((TextView) a.findViewById(R.id.heading)).getTypeface());
        int[] tops = {R.id.top_1, R.id.top_2, R.id.top_3};
        // top_1, top_2 and top_3 open HomeScreenTabActivity at tabs 0, 1 and 2; -1 as the default
        // makes a missing extra fail.
        for (int i = 0; i < 3; i++) {
            a.findViewById(tops[i]).performClick();
            Intent tab = next(a);
            assertEquals(HomeScreenTabActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(i, tab.getIntExtra(HomeScreenTabActivityKt.TAB_POSITION, -1));
            assertEquals("promo", tab.getStringExtra("deep_link"));
        }
        a.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=kids.com.naniteremorni", next(a).getDataString());
        a.findViewById(R.id.share_app).performClick();
        assertShares(next(a));

        // Cancel keeps the screen open; the next back shows the dialog again, and next_button then
        // finishes the screen.
        backAndTap(a, R.id.cancel_button);
        assertFalse(a.isFinishing());
        backAndTap(a, R.id.next_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void job02_splashStartsRatesFillsAdListsAndExits() {
        // With the store package installed, the splash shows a rate button.
        Installed.app("com.android.vending");
        List<Runnable> fetches = new ArrayList<>();
        // AsyncTask work goes into fetches instead of running. This lets the ads list be hidden
        // first, so the later visibility check shows that the loaded result made it visible again.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        RecyclerView ads = a.findViewById(R.id.ads_rv), appAds = a.findViewById(R.id.app_ads_rv);
        ads.setVisibility(View.GONE);
        // Runs the queued fetches on the test thread.
        fetches.forEach(Runnable::run);
        Feeds.await(() -> ads.getAdapter().getItemCount() == 3 && appAds.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(3, ((GridLayoutManager) appAds.getLayoutManager()).getSpanCount());

        a.findViewById(R.id.start_button).performClick();
        assertEquals(MainRhymeActivity.class.getName(), next(a).getComponent().getClassName());
        // With the store package installed, the label says Rate and tapping it opens this app's
        // store page.
        assertEquals("Rate", ((TextView) a.findViewById(R.id.rate_text)).getText().toString());
        a.findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=kids.com.naniteremorni", next(a).getDataString());

        backAndTap(a, R.id.cancel_button);
        // Cancelling the exit dialog here also shows the loading_ad toast and keeps the splash
        // open.
        assertEquals(a.getString(R.string.loading_ad), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        backAndTap(a, R.id.next_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void job02_withoutPlayStoreRateButtonShares() {
        // No store package is installed in this test, so the rate button becomes a share button.
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Share", ((TextView) a.findViewById(R.id.rate_text)).getText().toString());
        a.findViewById(R.id.rate_button).performClick();
        assertShares(next(a));
    }
}
