/*
 * Entry screen offering start, rate-or-share and subscribe buttons above two ad lists loaded from
 * remote JSON. When launched with push extras that contain a tag, it forwards all the extras to
 * MainRhymeActivity and still completes its own setup. Back presses and the subscribe button open
 * the same dialog, with a flag choosing between the exit text with a banner and the subscription
 * text. The dialog's yes button finishes through the superclass back handler, and its no button
 * asks ActivitySwitchHelper for an interstitial. The helper context is reset to this activity in
 * onCreate and onResume because the dialog and the helper calls read it.
 */
package kids.com.rhyme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Constants;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashScreenActivity extends Activity implements View.OnClickListener {

    LinearLayout startButton, rateButton, subscribeButton, splashLayout;
    UniversalRecyclerView adsRecyclerView, appAdsRecyclerView;
    BasicCallBack adsCallBack;
    TextView rateText;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void onBackCallDialog() {
        openExitDialogBox(splashLayout, false);
    }

    @Override
    public void onBackPressed() {
        // Every back press asks first; the activity closes only through the dialog's yes button.
        onBackCallDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            startActivity(new Intent(SplashScreenActivity.this, MainRhymeActivity.class));
        } else if (v.getId() == R.id.rate_button) {
            // Without the Play Store the button shares the app instead, matching the "Share" label
            // set in onCreate.
            if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID))
                ActivitySwitchHelper.rateApp();
            else
                ActivitySwitchHelper.shareApp();
        } else if (v.getId() == R.id.subscribe) {
            openExitDialogBox(splashLayout, true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set before any helper call, including the Play Store checks below and the dialog, which
        // reads this context.
        ActivitySwitchHelper.setContext(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A push payload's tag and message are handled by MainRhymeActivity.
            if (getIntent().getExtras().getString("tag", null) != null)
                startActivity(new Intent(this, MainRhymeActivity.class).putExtras(getIntent().getExtras()));
        }
        startButton = findViewById(R.id.start_button);
        rateButton = findViewById(R.id.rate_button);
        subscribeButton = findViewById(R.id.subscribe);
        adsRecyclerView = findViewById(R.id.ads_rv);
        appAdsRecyclerView = findViewById(R.id.app_ads_rv);
        rateText = findViewById(R.id.rate_text);
        splashLayout = findViewById(R.id.splash_relative);
        startButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        if (!ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID)) {
            rateText.setText("Share");
        }

        adsCallBack = new BasicCallBack() {
            @Override
            public void callBack(int returnCode, Object obj) {
                // The ad list stays in its layout visibility until its load reports STATUS_SUCCESS.
                if (returnCode == ActivitySwitchHelper.STATUS_SUCCESS)
                    adsRecyclerView.setVisibility(View.VISIBLE);
            }
        };
        // The callback is passed to fill so the list becomes visible only after the asynchronous
        // load reports success.
        adsRecyclerView.fill("https://www.jasonbase.com/things/mXjd.json", null, adsCallBack);
        // Three columns; the grid layout manager is set before fill is called.
        appAdsRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        appAdsRecyclerView.fill("https://www.jasonbase.com/things/K0l2.json");
        // Hidden after its listener is attached; the listener stays in place.
        subscribeButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySwitchHelper.setContext(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }



    /**
     * Same dialog construction as in MainRhymeActivity: subscribe true hides the banner slot and
     * shows the subscription text, and false loads a banner into that slot.
     */
    public void openExitDialogBox(final ViewGroup viewGroup, boolean subscribe) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.getContext()).inflate(R.layout.custom_dialog, viewGroup, false);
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
        dialog.show();
        TextView title = linearLayout.findViewById(R.id.textView_title);
        title.setText(getString(R.string.back_dialog));
        final TextView yes = linearLayout.findViewById(R.id.next_button);
        final TextView no = linearLayout.findViewById(R.id.cancel_button);
        if (subscribe) {
            linearLayout.findViewById(R.id.unit_adview).setVisibility(View.GONE);
            title.setText("Do you want to subscribe for Parenting Tips, Kids Education Apps News and much more ? \n If yes then please select gmail account and proceed. \n We will send you an email once in a week.");
        } else
            ActivitySwitchHelper.openAdviewAd((AdView) linearLayout.findViewById(R.id.unit_adview));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the superclass back handler because this class's override would only reopen
                // the dialog; this closes the screen for both the exit and the subscribe case.
                SplashScreenActivity.super.onBackPressed();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling asks the helper to open its interstitial, with no load check in this
                // class.
                ActivitySwitchHelper.openGoogleInterstitial();

            }
        });
    }

}
