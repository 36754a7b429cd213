/*
 * Plays one YouTube video full screen and lists related videos in a horizontal
 * UniversalRecyclerView. onCreate reads the video id and an optional playlist response from the
 * extras, and turns each item's snippet into a row with ty "yy". It then initializes the player
 * with the API key, and the success callback loads the stored id. The player and id are static, so
 * changeData can switch the video from elsewhere once a player exists. Without a connection,
 * onCreate shows a toast and stops before any of this setup.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class YoutubeActivity extends YouTubeBaseActivity {


    /**
     * Matches youtube or youtu.be hosts with an optional subdomain and an optional prefix such as
     * "embed/" or "watch?v=". Group 5 captures the 11-character id made of letters, digits, "_"
     * and "-".
     */
    public static final String YOUTUBE_VALIDATION_REGEX = "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";
    /**
     * Static and shared with changeData; it is read when initialization succeeds.
     */
    private static String VIDEO_ID;
    /**
     * Null until the first successful initialization; changeData loads into it only when it is
     * set.
     */
    public static YouTubePlayer youTubePlayer;
    String responseJson;
    UniversalRecyclerView relativeRecyclerView;

    public YouTubePlayer.OnInitializedListener giveCallBacks() {
        return new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayerNew, boolean wasRestored) {
                // Stored before loading, so later changeData calls reuse this player.
                youTubePlayer = youTubePlayerNew;
                // A restored player keeps its previous video, so loadVideo runs only on a fresh
                // start.
                if (!wasRestored)

                    youTubePlayer.loadVideo(VIDEO_ID);

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {


            }
        };
    }

    /**
     * Stores the id for the next initialization and, if a player already exists, switches it now.
     * title is ignored.
     */
    public static void changeData(String videoId, String title) {
        VIDEO_ID = videoId;
        if (youTubePlayer != null)
            youTubePlayer.loadVideo(VIDEO_ID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        ActivitySwitchHelper.setContext(this);
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
            // Returning here leaves the layout shown but the player and the related list
            // uninitialized.
            return;
        }
        Intent intent = getIntent();
        VIDEO_ID = intent.getExtras().getString("videoId");
        intent.getExtras().getString("thumb_url");
        responseJson = intent.getExtras().getString("responseJson", null);
        intent.getExtras().getInt("pos", 1);
        relativeRecyclerView = findViewById(R.id.relative_recyclerview);
        ProgressBar progressBar = findViewById(R.id.universal_list_progress_loader);
        progressBar.setVisibility(View.GONE);
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        JSONArray jsonArray;
        try {

            // Expects the playlist items shape: items[i].snippet.resourceId.videoId for the id and
            // items[i].snippet.title for the name.
            if (responseJson != null) {
                JSONObject jsonObject = new JSONObject(responseJson);
                jsonArray = jsonObject.optJSONArray("items");
                if (jsonArray != null)
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = new JSONObject();
                        String videoId = jsonArray.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                        String name = jsonArray.optJSONObject(i).optJSONObject("snippet").optString("title");
                        object.put("videoId", videoId);
                        object.put("ty", "yy");
                        object.put("bottom", true);
                        object.put("name", name);
                        jsonObjects.add(object);
                    }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even when the response is absent or has no items, which gives an empty list.
        relativeRecyclerView.fill(jsonObjects);
        relativeRecyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));
        try {
            YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
            // Player height is the screen height divided by 1.3 and truncated, so a 1920 pixel
            // screen gives 1476.9, which becomes 1476.
            int size = Util.getScreenHeight();
            double scaledHeight = size;
            scaledHeight = scaledHeight / 1.3;
            size = (int) scaledHeight;
            youTubePlayerView.getLayoutParams().height = size;
            youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
