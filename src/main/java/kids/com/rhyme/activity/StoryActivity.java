/*
 * Full-screen story reader that shows the name and des extras as the title and body. It loads a
 * related list into a UniversalRecyclerView and applies an asset font to the body. getExtras is
 * used without a null check, so the launching intent must carry extras.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class StoryActivity extends AppCompatActivity {
    String description;
    TextView descriptionText, titleText;
    /**
     * Static, so the last opened story's name stays shared across instances.
     */
    private static String NAME;
    UniversalRecyclerView relativeRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, as the framework
        // requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_story);
        ActivitySwitchHelper.setContext(this);
        Intent intent = getIntent();
        NAME = intent.getExtras().getString("name");
        intent.getExtras().getString("responseJson", null);
        intent.getExtras().getInt("pos", 1);
        description = intent.getExtras().getString("des", null);
        descriptionText = findViewById(R.id.des_textView);
        titleText = findViewById(R.id.story_title);
        relativeRecyclerView = findViewById(R.id.relative_recyclerview);
        relativeRecyclerView.fill("https://www.jasonbase.com/things/mXkd.json");
        descriptionText.setText(description);
        titleText.setText(NAME);
        // The font is loaded through the helper's context, so it depends on setContext having run
        // above.
        descriptionText.setTypeface(Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/PTC55F.ttf"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySwitchHelper.setContext(this);
    }
}
