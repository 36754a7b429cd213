/*
 * Shows the rhyme home screen: a UniversalRecyclerView filled with three section descriptors,
 * followed by rows fetched in the background and appended at the end. onCreate binds the toolbar
 * icons and runs the network check, which either loads the list or shows a tappable no-connection
 * message. It then routes any push payload in the intent extras through handleNotification.
 * ActivitySwitchHelper holds the current context, so onCreate and onResume both set it before the
 * helper's dialogs, ads, share and rate actions run. Back presses pop the fragment stacks before
 * offering an exit dialog whose cancel button may show the interstitial.
 */
package kids.com.rhyme.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.rhymes.neeraj.gridviewreycycle.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.novoda.simplechromecustomtabs.SimpleChromeCustomTabs;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Constants;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainRhymeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView rateUsView, unlockLiveView, showAdView, shareAppView;
    TextView noConnectionText;
    UniversalRecyclerView rhymeRecyclerView;
    RelativeLayout rootLayout;
    /**
     * Loaded once in onCreate through ActivitySwitchHelper and may be null; both places that show
     * it check for null first.
     */
    InterstitialAd interstitialAd;

    /**
     * Called from onPostCreate so the action bar is hidden once the activity is fully set up; the
     * null check covers themes that give no support action bar.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Appends the "data" array of the response to the end of the list, only when returnCode is STATUS_SUCCESS.
     * A JSONException aborts before addToListEnd, so nothing is appended.
     */
    private void loadDataOnBottom(String uri, final UniversalRecyclerView universalRecyclerView) {
        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int returnCode, Object obj) {
                if (returnCode == ActivitySwitchHelper.STATUS_SUCCESS) {
                    ArrayList<JSONObject> rows = new ArrayList<>();
                    JSONArray data = new JSONArray();
                    // The cast assumes the async task hands a JSONObject to a successful callback.
                    JSONObject object = (JSONObject) obj;
                    try {
                        data = object.getJSONArray("data");
                        // Rows are collected first and then appended in one addToListEnd call,
                        // keeping the array's order.
                        for (int i = 0; i < data.length(); i++)
                            rows.add(data.getJSONObject(i));
                        universalRecyclerView.addToListEnd(rows);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The thread pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new BaseCustomAsyncClass(callBack, uri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Dispatches on the push extras: tag picks the action, message carries the target (a video
     * URL, profile link or package id) and title names the in-app video screen. The tags "video",
     * "videoinapp" and "rate" must match exactly. The tags "instagram", "promo" and "web" match
     * anywhere in the tag and are tried in that order, so a tag such as "promo_web" takes the
     * promo branch.
     */
    public void handleNotification() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String pushTag = getIntent().getExtras().getString("tag", null);
            String url = getIntent().getExtras().getString("message", null);
            String appName = getIntent().getExtras().getString("title", null);
            if (pushTag != null) {
                if (pushTag.equals("video")) {
                    if (url != null)
                        Util.watchYoutubeVideo(url, this);
                } else if (pushTag.equals("videoinapp")) {
                    // With the YouTube app installed the video opens in-app, using a default title
                    // when none came; otherwise it goes to watchYoutubeVideo.
                    if (Util.isAppInstalled("com.google.android.youtube", this)) {
                        if (appName != null)
                            Util.openVideoActivity(this, url, appName);
                        else
                            Util.openVideoActivity(this, url, "Latest Best Videos");
                    } else
                        Util.watchYoutubeVideo(url, this);
                } else if (pushTag.equals("rate")) {
                    // Without the Play Store, the rate and promo tags both start this activity
                    // again instead of opening a store page.
                    if (Util.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID, this))
                        ActivitySwitchHelper.rateApp();
                    else
                        startActivity(new Intent(MainRhymeActivity.this, MainRhymeActivity.class));
                } else if (pushTag.contains("instagram")) {
                    if (Util.isAppInstalled("com.instagram.android", this)) {
                        if (url != null)
                            Util.openInstagram(url, this);
                    }
                } else if (pushTag.contains("promo")) {
                    if (Util.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID, this)) {
                        if (url != null)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                        else
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } else
                        startActivity(new Intent(MainRhymeActivity.this, MainRhymeActivity.class));
                } else if (pushTag.contains("web")) {
                    ActivitySwitchHelper.openInBrowser(url);
                }
            }
        }
    }

    /**
     * Chooses between the list and the no-connection text; the text is made clickable so that
     * tapping it reruns this check through onClick.
     */
    void checkNetworkAndLoad() {
        if (!CheckNetwork.isInternetAvailable(this)) {
            rhymeRecyclerView.setVisibility(View.GONE);
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setOnClickListener(this);
        } else {
            loadRhymeList();
            noConnectionText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the section descriptors in memory, each with the ty, type, tag and load keys that
     * UniversalRecyclerView reads; only the type, tag and load values differ per section.
     */
    void loadRhymeList() {
        ArrayList<JSONObject> rhymeList = new ArrayList<>();
        JSONObject one = new JSONObject();
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        try {
            first.put("ty", "rv");
            first.put("type", "v");
            first.put("tag", "first");
            first.put("load", "https://content.example/tips/main_johny_page.json");

            one.put("ty", "rv");
            one.put("type", "h");
            one.put("tag", "one");
            one.put("load", "https://www.jasonbase.com/things/MEMA.json");

            second.put("ty", "rv");
            second.put("type", "g");
            second.put("tag", "second");
            second.put("load", Urls.testing);

            // Display order is one, first, second, which is not the order the objects were built
            // in.
            rhymeList.add(one);
            rhymeList.add(first);
            rhymeList.add(second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rhymeRecyclerView.fill(rhymeList);
        rhymeRecyclerView.setVisibility(View.VISIBLE);
        // Requested only after fill, so addToListEnd places the fetched rows below the three
        // sections.
        loadDataOnBottom("https://content.example/native_ad.json", rhymeRecyclerView);
    }

    /**
     * Passes false, so the dialog keeps its banner slot and the default back-dialog title.
     */
    public void onBackCallDialog() {
        openExitDialogBox(rootLayout, false);
    }

    @Override
    public void onBackPressed() {
        // Pops the framework fragment back stack first, then the support one. The exit dialog
        // appears only when both stacks are empty.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackCallDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate_us) {
            ActivitySwitchHelper.rateApp();
        } else if (v.getId() == R.id.share_app) {
            ActivitySwitchHelper.shareApp();
        } else if (v.getId() == kids.com.naniteremorni.R.id.no_connection) {
            // The no-connection text only has this listener after a failed check, and a successful
            // retry hides it again.
            checkNetworkAndLoad();
        } else if (v.getId() == kids.com.naniteremorni.R.id.unlock_live) {
            // unlock button has no action
        } else if (v.getId() == kids.com.naniteremorni.R.id.show_ad) {
            ActivitySwitchHelper.openGoogleInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the helper context is set before the interstitial loads and before any
        // helper call, and views are bound before checkNetworkAndLoad touches them.
        super.onCreate(savedInstanceState);
        setContentView(kids.com.naniteremorni.R.layout.activity_rhymes);
        ActivitySwitchHelper.setContext(this);
        // The Mobile Ads SDK is initialized before the interstitial is requested on the next line.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = ActivitySwitchHelper.loadInterstitial();
        rateUsView = findViewById(R.id.rate_us);
        shareAppView = findViewById(R.id.share_app);
        showAdView = findViewById(kids.com.naniteremorni.R.id.show_ad);
        unlockLiveView = findViewById(kids.com.naniteremorni.R.id.unlock_live);
        noConnectionText = findViewById(kids.com.naniteremorni.R.id.no_connection);
        rhymeRecyclerView = findViewById(kids.com.naniteremorni.R.id.rhyme_rv);
        rootLayout = findViewById(kids.com.naniteremorni.R.id.rl_view);
        rateUsView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        showAdView.setOnClickListener(this);
        unlockLiveView.setOnClickListener(this);
        checkNetworkAndLoad();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Only extras carrying a tag count as a push payload; SplashScreenActivity forwards
            // such extras unchanged.
            if (getIntent().getExtras().getString("tag", null) != null)
                handleNotification();
        }
        SimpleChromeCustomTabs.initialize(this);
        // AppRate tracks installs and launches; the dialog qualifies after 2 days from install and
        // 3 launches, and choosing later waits 3 days before reminding.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int i) {
                    }
                })
                .monitor();

        // The rate prompt is attempted only when the Play Store is installed, matching the rate
        // branch of handleNotification.
        if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID))
            AppRate.showRateDialogIfMeetsConditions(this);

        // Shown straight after creation, without the isLoaded check that the exit dialog's cancel
        // button makes.
        if (interstitialAd != null)
            interstitialAd.show();
    }

    @Override
    protected void onPause() {
        // The custom tabs service is connected in onResume and disconnected here, so it is bound
        // only while the activity is in the foreground.
        SimpleChromeCustomTabs.getInstance().disconnectFrom(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen resets the helper context to this activity.
        ActivitySwitchHelper.setContext(this);
        SimpleChromeCustomTabs.getInstance().connectTo(this);
    }

    /**
     * Builds a full-width dialog from custom_dialog, inflating it against viewGroup only for
     * layout params without attaching it. When exitApp is true the banner slot is hidden and an
     * exit question replaces the title; when false a banner ad is loaded into that slot.
     */
    public void openExitDialogBox(final ViewGroup viewGroup, boolean exitApp) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.getContext()).inflate(kids.com.naniteremorni.R.layout.custom_dialog, viewGroup, false);
        final Dialog dialog = new Dialog(ActivitySwitchHelper.getContext());
        dialog.setContentView(linearLayout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Shown before its inner views are wired; the listeners are then set on the same inflated
        // layout.
        dialog.show();
        TextView title = linearLayout.findViewById(kids.com.naniteremorni.R.id.textView_title);
        title.setText(getString(kids.com.naniteremorni.R.string.back_dialog));
        final TextView yes = linearLayout.findViewById(kids.com.naniteremorni.R.id.next_button);
        final TextView no = linearLayout.findViewById(kids.com.naniteremorni.R.id.cancel_button);
        if (exitApp) {
            linearLayout.findViewById(kids.com.naniteremorni.R.id.unit_adview).setVisibility(View.GONE);
            title.setText("Do you want to exit the app ?");
        } else
            ActivitySwitchHelper.openAdviewAd((AdView) linearLayout.findViewById(kids.com.naniteremorni.R.id.unit_adview));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls the superclass back handler directly, bypassing this class's override so
                // the dialog does not reopen; with both fragment stacks empty this finishes the
                // activity.
                MainRhymeActivity.super.onBackPressed();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling shows the interstitial only when it exists and has finished loading.
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();

            }
        });
    }

}
