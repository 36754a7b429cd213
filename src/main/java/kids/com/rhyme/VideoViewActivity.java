/*
 * Full-screen activity that plays video files bundled as app resources, listed in
 * OfflineFragment.videos, one after another from the position given in the "pos" extra. Each
 * completed clip advances to the next distinct entry and, on even positions, shows an interstitial
 * loaded when the activity was created. Back shows that interstitial if it has loaded, and the ad
 * listener finishes the activity when the ad is closed or clicked. The list below the video is
 * filled from remote config when online; offline the screen is forced to landscape. Orientation
 * changes switch the video between full and half height and hide or refill the list.
 */
package kids.com.rhyme;

import all.messenger.video.firebaseConfig.RemoteConfig;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.fragments.OfflineFragment;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class VideoViewActivity extends AppCompatActivity {
    VideoView videoView;
    /**
     * Index into OfflineFragment.videos; it starts from the intent and advances on each completed
     * clip.
     */
    int currentPosition = 0;
    UniversalRecyclerView startRecycler;
    InterstitialAd interstitialAd;
    // Set when back shows the ad, so only that ad's close or click leaves the screen.
    boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ActivitySwitchHelper.setContext(this);
        // Defaults to 0 and is used directly as an array index, so a passed value must lie within
        // the videos range.
        currentPosition = getIntent().getIntExtra("pos", 0);
        videoView =  findViewById(R.id.video_view);
        // Portrait layout: the video takes half the screen height and the list fills the rest.
        videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
        videoView.getHeight();
        playVideo(currentPosition);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer media) {

                // Plays the next clip in tile order, skipping the repeated entries (the ad row's
                // position and the one past the last tile); after the last clip it wraps to the first.
                int clip = OfflineFragment.videos[currentPosition];
                do {
                    // The modulo wraps to the start, so with five entries, index 4 advances to 0.
                    currentPosition = (currentPosition + 1) % OfflineFragment.videos.length;
                } while (OfflineFragment.videos[currentPosition] == clip);
                playVideo(currentPosition);
                if (currentPosition % 2 == 0) {
                    // Assigned further down in onCreate, but completion is only reported after
                    // onCreate has returned, so the ad exists by then; for example moving from
                    // index 1 to 2 shows it.
                    interstitialAd.show();
                }
            }
        });
        startRecycler = findViewById(R.id.start_rv);
        // Offline, the list is never filled and the activity is forced to landscape.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            BasicCallBack basicCallBack = new BasicCallBack() {
                @Override
                public void callBack(int status, @Nullable Object result) {
                    if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    }
                }
            };
            // The list content comes from the video-screen entry of the remote screen config.
            startRecycler.fill(RemoteConfig.getScreenApiConfig(this).getVideo_screen(),null,basicCallBack);
        }

        // The load is asynchronous, so isLoaded may still be false when back is first pressed.
        interstitialAd = ActivitySwitchHelper.loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // After back, both click and close finish the activity through the base back
                // handler, which skips the ad check in onBackPressed below; an ad between clips
                // leaves playback on.
                if (leaving)
                    VideoViewActivity.super.onBackPressed();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (leaving)
                    VideoViewActivity.super.onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // If the ad has not loaded yet, back leaves at once; otherwise it marks leaving and shows
        // the ad, and the listener finishes the activity afterwards.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            super.onBackPressed();
        } else if (interstitialAd != null) {
            leaving = true;
            interstitialAd.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gives the video the full screen and hides the list.
            videoView.getLayoutParams().height = Util.getScreenHeight();
            videoView.getLayoutParams().width  = Util.getScreenWidth();
            startRecycler.setVisibility(View.GONE);
        } else {
            videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
            videoView.getLayoutParams().width  = Util.getScreenWidth();
            startRecycler.setVisibility(View.VISIBLE);
            // Each return to portrait shows the list again and refills it from this fixed JSON
            // address.
            startRecycler.fill("https://raw.githubusercontent.com/example-dev/trackapps/master/native_ad.json");
        }
    }

    void playVideo(int position) {
        // Builds an android.resource URI from the package name and the resource id stored in the
        // array, so each entry must be a raw video resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + OfflineFragment.videos[position]);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground, including while the
        // interstitial covers it.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this activity again in ActivitySwitchHelper, so the helpers act on it after the
        // user returns from another screen.
        ActivitySwitchHelper.setContext(this);
        videoView.start();
    }
}
