/*
 * Binds one category JSON object to a tile that shows its image and name. Tapping the tile reads
 * the name aloud and starts a shake animation. The animation's callback then opens either the
 * custom URL fragment or the playlist fragment. fill stores playlist, isCustom, customUrl and
 * customTitle in fields, and the click callback reads them later.
 */
package kids.com.rhyme.holders;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mapzen.speakerbox.Speakerbox;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class
CategoryViewHolder extends RecyclerView.ViewHolder {
    String playlist;
    ImageView imageView;
    TextView textView;
    String customUrl = null, customTitle = null;
    boolean isCustom;

    public CategoryViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.cat_image);
        textView = view.findViewById(R.id.cat_text);
    }

    public void fill(final JSONObject value, int position) {
        Glide.with(ActivitySwitchHelper.context).load(value.optString("image")).thumbnail(0.1f).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imageView);
        final String name = value.optString("name");
        // When "playlist" is absent it falls back to the name, so {"name":"Animals"} gives
        // playlist "Animals".
        playlist = value.optString("playlist", name);

        textView.setText(name);
        // customUrl and customTitle are assigned only for custom entries; otherwise they keep
        // whatever they held before.
        isCustom = value.optBoolean("is_custom", false);
        if (isCustom) {
            customUrl = value.optString("custom_url");
            customTitle = value.optString("custom_title");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BasicCallBack basicCallBack = new BasicCallBack() {
                    @Override
                    public void callBack(int id, Object object) {
                        // The helper is handed isCustom as its third argument, and the callback
                        // chooses the custom target or the playlist target from the Boolean it
                        // receives.
                        Boolean openCustom = (Boolean) object;
                        if (openCustom) {
                            ActivitySwitchHelper.openCustomFragment(customUrl, customTitle);
                        } else {
                            // The false argument selects the three-argument overload, used for
                            // playlist categories.
                            ActivitySwitchHelper.openCustomFragment(playlist, name, false);
                        }
                    }
                };

                // Each tap builds a Speakerbox from the application context and speaks the name
                // before the animation starts.
                Speakerbox speakerbox = new Speakerbox((Application) ActivitySwitchHelper.context.getApplicationContext());
                speakerbox.play(name);
                Utils.shakeAnimation(itemView, basicCallBack, isCustom);
            }
        });

    }

}
