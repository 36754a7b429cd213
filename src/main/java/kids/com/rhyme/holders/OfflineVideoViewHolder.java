/*
 * Shows a bundled header image for one offline video row and, on tap, starts VideoViewActivity
 * with the row position as the "pos" extra. The image comes from OfflineFragment.images indexed by
 * position, and the JSON argument is not read.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.VideoViewActivity;
import kids.com.rhyme.fragments.OfflineFragment;

import org.json.JSONObject;

public class OfflineVideoViewHolder extends RecyclerView.ViewHolder {
    ImageView headerImage;

    public OfflineVideoViewHolder(View itemView) {
        super(itemView);
        headerImage = itemView.findViewById(R.id.header);
    }

    private void openVideo(int position) {
        Intent intent = new Intent(ActivitySwitchHelper.context, VideoViewActivity.class);
        // Only the list index travels with the intent; no id or URL is passed.
        intent.putExtra("pos", position);
        ActivitySwitchHelper.context.startActivity(intent);
    }

    public void fill(JSONObject object, final int position) {
        // position has to fall within OfflineFragment.images, otherwise indexing throws
        // ArrayIndexOutOfBoundsException.
        headerImage.setImageResource(OfflineFragment.images[position]);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(position);
            }
        });
    }
}
