/*
 * Static helpers that act through one shared Context, used for starting activities and share, mail
 * and store intents, pushing fragments, loading banner and interstitial ads, showing toasts and
 * changing the locale. setContext stores that Context, and the other helpers read it, so it must
 * be set before they are called; VideoViewActivity sets it in both onCreate and onResume. The
 * fragment helpers cast it to Activity or AppCompatActivity, so it must be an activity when they
 * run. A static counter gives back-stack entries distinct names, and a static paused flag stops
 * interstitials from appearing when they finish loading. trackEvent is the common logging hook the
 * other helpers call.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.BabyFactsFragment;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.fragments.StoryListFragment;

public class ActivitySwitchHelper {

    /**
     * STATUS_SUCCESS has no initializer and so is 0; callers such as VideoViewActivity compare
     * callback status against it.
     */
    public static int STATUS_FAIL = -1;
    public static int STATUS_SUCCESS;
    /**
     * One static slot for the whole process, overwritten on every setContext, so each helper acts
     * on whichever context was stored last.
     */
    public static Context context = null;
    /**
     * Read by both interstitial listeners when an ad finishes loading; while it is true a loaded
     * ad is not shown.
     */
    public static boolean paused = false;

    public static Context getContext() {
        return context;
    }
    /**
     * Width in pixels of the default display, read through the application context's
     * WindowManager.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }
    /**
     * Appended to back-stack and fragment tag names and advanced on each use; some methods advance
     * it twice per call.
     */
    private static int fragmentTag = 0;

    /**
     * Counts a package as installed only when it has a launch intent, so an installed package
     * without a launcher activity reports false.
     */
    public static boolean isAppInstalled(String packageName){
        PackageManager pm = context.getPackageManager();

        Intent i = pm.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns false without doing anything when the URL is null or no custom-tab package has been
     * chosen; true only means the URL was handed to CustomTapClientHelper.
     */
    public static boolean launchCustomTabs(Context context, String url, BasicCallBack basicCallBack) {
        if(url == null)
            return false;
        if(CustomTapClientHelper.packageNameToUse == null) {
            return false;
        }
        CustomTapClientHelper.loadUrlWithCustomTab(context, url, basicCallBack);
        return true;
    }

    /**
     * Starts an asynchronous load and returns at once, so the caller must attach its own listener
     * and check isLoaded before showing the ad.
     */
    public static InterstitialAd loadInterstitial(){
        trackEvent("Ads", "InInterstitialAd Open");
        InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9C7143F8B67AF4FEAC57C4725E2A2861")
                .tagForChildDirectedTreatment(true)
                .addTestDevice("1B49E8B623E201B64283F3E441D67EE6")
                .build();
        mInterstitialAd.loadAd(adRequest);
        return  mInterstitialAd;
    }

    /**
     * Targets WhatsApp directly when it is installed, otherwise opens a chooser; any exception is
     * swallowed, so a failure is silent.
     */
    public static void onWhatsAppShare(String message) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share With Friends");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            if(isAppInstalled("com.whatsapp")){
                sendIntent.setPackage("com.whatsapp");
                getContext().startActivity(sendIntent);
            }
            else
                getContext().startActivity(Intent.createChooser(sendIntent, "Share via "));
        } catch(Exception ex) {}
    }

    /**
     * Hidden when offline; otherwise the view stays hidden until onAdLoaded makes it visible, so a
     * load that fails leaves it hidden.
     */
    public static void openAdviewAd(AdView adView){

        if(!CheckNetwork.isInternetAvailable(context)){
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice("13C368060784471EC7EF89B04A12C3B8")
                .tagForChildDirectedTreatment(true)
                .addTestDevice("1B49E8B623E201B64283F3E441D67EE6")
                .build());

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Adview", "Adview Clicked");
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Launches the app when it is installed; otherwise the browser flag chooses the in-app browser
     * with an ad, then sendPro chooses the external browser, and with both false nothing opens.
     */
    public static void openAppOrSite(String packageUrl, String siteUrl, String title, boolean sendPro, boolean browser) {
        if (isAppInstalled(packageUrl)) {
            // Not null here, because isAppInstalled just made the same launch-intent query.
            Intent launchIntent = getContext().getPackageManager()
                    .getLaunchIntentForPackage(packageUrl);
            context.startActivity(launchIntent);
            trackEvent("Installed", "Open " + packageUrl + " installed");
        } else {
            if (browser) {
                openInAppBrowser(siteUrl, title, Boolean.TRUE);

            } else if (sendPro) {
                openInBrowser(siteUrl);
            }
        }
    }

    /**
     * Uses the framework FragmentManager, where the other fragment helpers use the support one,
     * and adds the fragment over android.R.id.content so it overlays the current screen.
     */
    public static void openBabyFactsFragment() {
        android.app.FragmentTransaction fragmentTransaction = ((Activity) getContext()).getFragmentManager()
                .beginTransaction();
        BabyFactsFragment fragment = new BabyFactsFragment();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragmentTransaction.add(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack("fragment-tag-" + fragmentTag++);
        // commitAllowingStateLoss permits committing after the activity has saved its state, at
        // the cost of the transaction being lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Passes the arguments under the keys "url" and "title"; every instance gets the same fragment
     * tag, and only the back-stack name carries the counter.
     */
    public static void openCustomFragment(String fragmentRef, String tabName) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext())
                .getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", fragmentRef);
        bundle.putString("title", tabName);
        Fragment fragment = new CustomFragment();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        fragmentTransaction.add(android.R.id.content, fragment, "fragment-tag-");
        fragmentTransaction.addToBackStack("fragment-tag-" + fragmentTag++);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows a loading toast, then loads an ad with the unit id from resources; the ad is shown on
     * load only if paused is false at that moment, and it is not retried later.
     */
    public static void openGoogleInterstitial(){
        trackEvent("Ads", "InInterstitialAd Open");
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("13C368060784471EC7EF89B04A12C3B8")
                .tagForChildDirectedTreatment(true)
                .addTestDevice("1B49E8B623E201B64283F3E441D67EE6")
                .build();

        showToast(context.getString(R.string.loading_ad));

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Ads", "InInterstitialAd Clicked");
            }

            @Override
            public void onAdLoaded() {
                if(! paused)
                    mInterstitialAd.show();
            }
        });

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The extras keys "url", "name" and "ad" are what BrowserActivity is started with.
     */
    public static void openInAppBrowser(String url, String title, Boolean showAd){

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("ad", showAd);
        context.startActivity(intent);
    }

    public static void openInBrowser(String url) {
        Uri webpage = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * With the app installed, a view intent pinned to the app is tried first and, if it is not
     * found, the same URI unpinned; without the app the URI opens through Utils.openCustomTab.
     */
    public static void openInstagramPage(String instaUsername) {
        Uri instaUri = Uri.parse("http://instagram.com/_u/"+instaUsername);
        if(isAppInstalled("com.instagram.android")) {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, instaUri);
            instagramIntent.setPackage("com.instagram.android");
            try {
                context.startActivity(instagramIntent);
            } catch (ActivityNotFoundException exception) {
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        instaUri));
            }
        } else {
            Utils.openCustomTab(instaUri.toString());
        }
    }

    /**
     * The recipient comes from R.string.email and the subject from the app name; the user picks
     * the mail app from a chooser.
     */
    public static void openMailIntent() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("vnd.android.cursor.item/email");
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getContext().getResources().getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding " + context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, \n");
        context.startActivity(Intent.createChooser(intent,"Send mail using..."));
    }

    /**
     * Bundles the video id, title, description, list position and raw JSON for StoryActivity.
     */
    public static void openStoryActivity(String videoId, String title, String description, int pos,String responseJson) {
        Intent intent = new Intent(context, StoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("videoId", videoId);
        extras.putString("name", title);
        extras.putString("responseJson", responseJson);
        extras.putInt("pos", pos);
        extras.putString("des", description);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * The fragment tag and back-stack name take consecutive counter values, so with the counter at
     * 3 the tag is "fragment-tag-3" and the back-stack name "fragment-tag-4".
     */
    public static void openStoryFragment() {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext())
                .getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        Fragment fragment = new StoryListFragment();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        fragmentTransaction.add(android.R.id.content, fragment, "fragment-tag-" + fragmentTag++);
        fragmentTransaction.addToBackStack("fragment-tag-" + fragmentTag++);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * When the current context is already YoutubeActivity, the video is swapped in place through
     * its static changeData, which drops pos and responseJson, instead of starting another
     * activity.
     */
    public static void openVideoActivity(String videoId, String title, String responseJson, int pos) {
        if (context instanceof YoutubeActivity) {
            YoutubeActivity.changeData(videoId, title);
        } else {
            Intent intent = new Intent(context, YoutubeActivity.class);
            Bundle extras = new Bundle();
            extras.putString("videoId", videoId);
            extras.putString("name", title);
            extras.putString("responseJson", responseJson);
            extras.putInt("pos", pos);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * With the store app installed, opens the store page for packUrl and shows congrat; otherwise
     * opens MainRhymeActivity and, if congrat is not null, shows the rate_play text instead.
     */
    public static void promoApp(String packUrl, String congrat) {
        if(isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packUrl));
            context.startActivity(intent);
            if(congrat != null)
                showToast(congrat);
        } else {
            Intent intent = new Intent(context, MainRhymeActivity.class);
            context.startActivity(intent);
            if(congrat != null)
                showToast(context.getString(R.string.rate_play));
        }
    }

    /**
     * Opens this app's own store page; if no activity handles the market URI, a toast asks the
     * user to rate from the store.
     */
    public static void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            trackEvent("Menu", "Rate Us");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("Please rate us from google play store.");
        }
    }

    /**
     * Every other helper reads the value stored here, so this must run before them, and again
     * whenever another activity comes to the front.
     */
    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }
    /**
     * Shares a store link built from the current package name through a chooser, then shows a
     * toast.
     */
    public static void shareApp() {

        String shareBody ="Download Best App for kids : " +
                "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via "));
        showToast("Share In Groups and Chats");
    }

    /**
     * Puts the short link ahead of the store link in one text body; any exception is swallowed.
     */
    public static void shareProduct(String shortLink) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share with Whatsapp/facebook");
            String sharelink = "Read this parenting short : "+shortLink+"\n";
            String extraText = sharelink+"Download Best App for kids : " +
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText);
            context.startActivity(Intent.createChooser(sharingIntent, "Share via "));
        } catch(Exception ex) {}
    }

    /**
     * A short toast on the shared context, so it fails if setContext has not been called.
     */
    public static void showToast(String toast){
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the JVM default locale and updates the configuration of the shared context's Resources,
     * so later string lookups through those resources use the new language.
     */
    public static void updateResources(String language){
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Tries the YouTube app through the vnd.youtube scheme first and, on
     * ActivityNotFoundException, the web watch URL, which is not itself guarded.
     */
    public static void watchYoutubeVideo(String id){
        Intent androidIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(androidIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }


    /**
     * Same as the three-argument overload but also passes the next list position as "pos".
     */
    public static void openInAppBrowser(String url, String title, Boolean showAd, int nextPos) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("ad", showAd);
        intent.putExtra("pos", nextPos);
        context.startActivity(intent);
    }

    /**
     * Builds a smart-banner AdView that the caller must add to a layout; offline it comes back
     * hidden, with no size, unit id or request.
     */
    public static AdView openAdviewAd(String id){
        AdView adView = new AdView(context);
        if(!CheckNetwork.isInternetAvailable(context)){
            adView.setVisibility(View.GONE);
            return adView;
        }
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(id);
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice("13C368060784471EC7EF89B04A12C3B8")
                .build());

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Adview", "Adview Clicked");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        return adView;
    }

    /**
     * Unlike the no-argument version, it takes the unit id from the caller and shows the loading
     * toast a second time just before the ad appears.
     */
    public static void openGoogleInterstitial(String adUnitId){
        showToast(context.getString(R.string.loading_ad));
        trackEvent("Ads", "InInterstitialAd Open");
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("13C368060784471EC7EF89B04A12C3B8")
                .tagForChildDirectedTreatment(true)
                .addTestDevice("1B49E8B623E201B64283F3E441D67EE6")
                .build();

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Ads", "InInterstitialAd Clicked");
            }

            @Override
            public void onAdLoaded() {
                if(! paused){
                    showToast(context.getString(R.string.loading_ad));
                    mInterstitialAd.show();
                }
            }
        });

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The body is empty, so every tracking call in these helpers has no effect.
     */
    public static void trackEvent(String category, String action) {

    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
     */
    public static void openMailIntent(String emailId)
    {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailId));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hey");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Regarding " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(emailIntent, "Chooser Title"));

    }

    /**
     * Passes the playlist under the key "search" rather than "url"; the tag and back-stack name
     * take consecutive counter values, as in openStoryFragment.
     */
    public static void openCustomFragment(String playlistId, String tabName,Boolean isYoutubeComponent) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext())
                .getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("search", playlistId);
        bundle.putString("title", tabName);
        Fragment fragment = new CustomFragment();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        fragmentTransaction.add(android.R.id.content, fragment, "fragment-tag-"+fragmentTag++);
        fragmentTransaction.addToBackStack("fragment-tag-" + fragmentTag++);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
