/*
 * Calls ActivitySwitchHelper's static helpers, none of which takes a context argument, and reads
 * each intent they start, along with the latest toast, from a StartActivity built before every
 * test. Several helpers branch on whether a package counts as installed, so each check covers the
 * fallback first and then repeats the call after Installed.app. One test sets the static
 * CustomTapClientHelper.packageNameToUse and clears it in a finally block, so it is null again
 * even when an assertion fails.
 */
package kids.com.rhyme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.CustomTapClientHelper;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 32: ActivitySwitchHelper's shares, rating, mail, promo, app-or-site, Instagram, YouTube, language, custom tabs. */
@RunWith(RobolectricTestRunner.class)
public class SwitchHelperTest {
    Activity activity;

    @Before public void start() {
        // Intents from the static helpers are read from this activity's shadow, so a fresh one is
        // built for each test.
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }


    Intent next() {
        // Returns and consumes the next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test public void job32_shareRateMailAndWhatsApp() {
        ActivitySwitchHelper.shareApp();
        // shareApp starts a chooser, and the share inside it ends with the app's package id.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=kids.com.naniteremorni"));
        assertEquals("Share In Groups and Chats", ShadowToast.getTextOfLatestToast());

        ActivitySwitchHelper.rateApp();
        assertEquals("market://details?id=kids.com.naniteremorni", next().getDataString());

        ActivitySwitchHelper.openMailIntent();
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail request inside the chooser is addressed to R.string.email.
        assertArrayEquals(new String[]{activity.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ActivitySwitchHelper.onWhatsAppShare("hi");
        // Without the WhatsApp package the share goes through a plain chooser; once that package
        // is installed, the intent targets it directly and carries the text.
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        Installed.app("com.whatsapp");
        ActivitySwitchHelper.onWhatsAppShare("hi");
        Intent whatsApp = next();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("hi", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void job32_promoAndAppOrSite() {
        ActivitySwitchHelper.promoApp("com.other.app", "Thanks");
        // Without the store package, promoApp falls back to the main screen and the rate_play
        // toast; with it, promoApp opens the store URI for the given id and shows the given
        // message as a toast.
        assertEquals(MainRhymeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(activity.getString(R.string.rate_play), ShadowToast.getTextOfLatestToast());
        Installed.app("com.android.vending");
        ActivitySwitchHelper.promoApp("com.other.app", "Thanks");
        assertEquals("market://details?id=com.other.app", next().getDataString());
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast());

        // The app is not installed and both flags are true, so the site opens in the in-app
        // browser.
        ActivitySwitchHelper.openAppOrSite("com.other.app", "https://site.example", "Site", true, true);
        Intent browser = next();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://site.example", browser.getStringExtra("url"));
        ActivitySwitchHelper.openAppOrSite("com.other.app", "https://site.example", "Site", false, false);
        // Both flags are false and the app is not installed, so nothing starts.
        assertNull(next());
        Installed.app("com.other.app");
        ActivitySwitchHelper.openAppOrSite("com.other.app", "https://site.example", "Site", true, true);
        // Once the app is installed, it launches instead of the site.
        assertEquals("com.other.app", next().getComponent().getPackageName());
    }

    @Test public void job32_instagramYoutubeLanguageAndCustomTabs() {
        ActivitySwitchHelper.watchYoutubeVideo("abcdefghijk");
        // The video id is appended to the vnd.youtube scheme.
        assertEquals("vnd.youtube:abcdefghijk", next().getDataString());

        CustomTapClientHelper.packageNameToUse = null;
        // With no custom-tab package, launchCustomTabs returns false whether or not a url is
        // given.
        assertFalse(ActivitySwitchHelper.launchCustomTabs(activity, "https://a.example", null));
        assertFalse(ActivitySwitchHelper.launchCustomTabs(activity, null, null));
        Installed.browser();
        ActivitySwitchHelper.openInstagramPage("kids");
        Intent web = next();
        assertEquals("http://instagram.com/_u/kids", web.getDataString());
        // With no app installed for the page, the web link is sent without a target package.
        assertNull(web.getPackage());
        Installed.app("com.instagram.android");
        ActivitySwitchHelper.openInstagramPage("kids");
        assertEquals("com.instagram.android", next().getPackage());

        CustomTapClientHelper.packageNameToUse = "com.android.chrome";
        try {
            // With a package set, launchCustomTabs returns true and its intent targets that
            // package with the url as data.
            assertTrue(ActivitySwitchHelper.launchCustomTabs(activity, "https://a.example", null));
            Intent tab = next();
            assertEquals("com.android.chrome", tab.getPackage());
            assertEquals("https://a.example", tab.getDataString());
        } finally {
            CustomTapClientHelper.packageNameToUse = null;
        }

        ActivitySwitchHelper.updateResources("hi");
        // updateResources changes the locale in the activity's resources configuration.
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
    }
}
