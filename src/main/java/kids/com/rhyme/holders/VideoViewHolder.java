/*
 * Binds one video or story JSON entry to a card. It sizes the card from the screen dimensions,
 * sets the title and loads a YouTube thumbnail built from videoId. A tap on the card or the play
 * button starts a shake animation whose callback opens the video player, or the story screen when
 * the tag contains "story". The callback reads the name, tag and resolution fields that fill set.
 */
package kids.com.rhyme.holders;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    private String videoId;
    private String name;
    private String thumbUrl;
    private String catUrl;
    /**
     * Screen sizes are captured once, when the holder is created.
     */
    private int screenWidth = Util.getScreenWidth();
    private int screenHeight = Util.getScreenHeight();
    ImageView playerImage;
    TextView titleView;
    CardView cardView;
    String tag, resolution;
    boolean isBottom;
    Button playButton;
    private String description;
    public VideoViewHolder(View itemView) {
        super(itemView);
        playerImage = itemView.findViewById(R.id.btnYoutube_player);
        titleView = itemView.findViewById(R.id.video_name);
        cardView = itemView.findViewById(R.id.video_layout);
    }

    /**
     * tag and name are read from the fields when the animation finishes, not when the listener was
     * attached, so they reflect the latest fill.
     */
    private void performClickVideo(final String videoId, final int listPos, final String description) {

        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int id, Object object) {
                if (!tag.contains("story"))
                    ActivitySwitchHelper.openVideoActivity(videoId, name, resolution, listPos);
                else {
                    ActivitySwitchHelper.openStoryActivity(videoId, name, description, listPos,resolution);
                }
            }
        };
        Utils.shakeAnimation(itemView, basicCallBack, false);
    }

    public void fill(final JSONObject value, String playlistid, final int position) {

        isBottom = value.optBoolean("bottom", false);
        playButton = itemView.findViewById(R.id.play_img);
        // Bottom-strip cards take a fifth of the screen width (1080 px gives 216 px) and keep
        // their height; others take the width less 20 px and a quarter of the height.
        if (isBottom) {
            cardView.getLayoutParams().width = screenWidth / 5;

        } else {
            cardView.getLayoutParams().width = screenWidth - 20;
            cardView.getLayoutParams().height = screenHeight / 4;
        }

        // Missing "tag", "name" and "des" all fall back to "Video", so untagged entries open as
        // videos.
        tag = value.optString("tag", "Video");
        name = value.optString("name", "Video");
        description = value.optString("des", "Video");
        // resolution may stay null and is passed through unchanged to both target screens.
        resolution = value.optString("res",null);
        titleView.setText(name);
        videoId = value.optString("videoId", null);

        String thumbnailUrl = null;
        if (videoId != null) {
            thumbnailUrl = "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
            Glide.with(ActivitySwitchHelper.getContext()).load(thumbnailUrl).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).thumbnail(0.05f).diskCacheStrategy(DiskCacheStrategy.ALL).into(playerImage);
        }

        // Only story tiles hide the play button; a recycled holder shows it again for videos.
        playButton.setVisibility(tag.contains("story") ? View.GONE : View.VISIBLE);
        if (tag.contains("story")) {
            // Stories without a videoId show the bundled story drawable instead of a thumbnail.
            if (videoId == null) {

                Glide.with(ActivitySwitchHelper.getContext()).load(R.drawable.story).thumbnail(0.05f).into(playerImage);
            }
            // Stories replace the card's layout params outright with 10 px margins, full screen
            // width and a third of the screen height, with a 20 sp title.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            titleView.setText(name);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            lp.setMargins(10, 10, 10, 10);
            cardView.setLayoutParams(lp);
            cardView.getLayoutParams().width = screenWidth;
            cardView.getLayoutParams().height = screenHeight / 3;
        }

        // Both the play button and the card trigger the same action with this row's position.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId, position, description);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId, position,description);

            }
        });
    }
}
