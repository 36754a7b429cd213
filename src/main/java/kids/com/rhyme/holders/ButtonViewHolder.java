/*
 * Binds a configurable button from a JSON entry. It sets the text, an optional size and an asset
 * font, and adds a tap handler that picks a screen or action from the tag string.
 */
package kids.com.rhyme.holders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    Button button;
    String tag;

    public ButtonViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        button = rootView.findViewById(R.id.unit_button);

    }

    public void fill(final JSONObject config, int position) {

        tag = config.optString("tag", "nothing");
        final String message = config.optString("message", null);

        button.setText(config.optString("text"));

        // A missing or zero text_size keeps the layout's size; any other value is applied in
        // scaled pixels.
        if (config.optInt("text_size") != 0) {
            button.setTextSize(config.optInt("text_size"));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Tags match by substring in this order, and the first match wins: share_stories
                // shares the app rather than opening stories, and the default nothing matches no
                // branch.
                if (tag.contains("custom")) {
                    ActivitySwitchHelper.openCustomFragment(config.optString("url"), config.optString("name"));
                } else if (tag.contains("contact")) {
                    // A mail key supplies the address; without one, the helper's no-argument
                    // version is used.
                    if (config.has("mail")) {

                        ActivitySwitchHelper.openMailIntent(config.optString("mail"));

                    } else {
                        ActivitySwitchHelper.openMailIntent();
                    }
                } else if (tag.contains("share")) {
                    Util.shareApp(ActivitySwitchHelper.context);
                } else if (tag.contains("stories")) {
                    ActivitySwitchHelper.openStoryFragment();
                } else if (tag.contains("facts")) {
                    ActivitySwitchHelper.openBabyFactsFragment();
                }


            }
        });
        // The font is loaded from assets again on every fill.
        Typeface typeFaceActiveIt = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/PG_Roof Runners_active_bold-it.ttf");
        button.setTypeface(typeFaceActiveIt);


    }


}
