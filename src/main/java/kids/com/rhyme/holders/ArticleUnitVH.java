/*
 * Binds an article card and handles its three tap targets. fill reads the title, the first image
 * of subData, the url and the id, then loads the image. A tap on the card opens the url in a
 * Chrome Custom Tab, with the in-app browser as fallback. The optional butConf object is kept in
 * buttonConfig. onClick, which this holder provides for both buttons, reads it later to choose
 * between share, WhatsApp chat and link actions.
 */
package kids.com.rhyme.holders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.novoda.simplechromecustomtabs.SimpleChromeCustomTabs;

import java.net.URLEncoder;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleUnitVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView imageView;
    TextView titleView;
    TextView shareVideoButton;
    TextView shareOnFbButton;
    String title;
    String imageUrl;
    String articleUrl;
    String articleId;
    JSONObject buttonConfig;

    public ArticleUnitVH(View rootView) {
        super(rootView);
        imageView = rootView.findViewById(R.id.article_image);
        titleView = rootView.findViewById(R.id.article_title);
        shareVideoButton = rootView.findViewById(R.id.share_video);
        shareOnFbButton = rootView.findViewById(R.id.share_on_fb);


    }

    /**
     * setBackground below needs API 16, hence the JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void fill(final JSONObject board, int position) {

        title = board.optString("t");

        // Only the img of the first subData entry is used as the card image.
        JSONArray subData = board.optJSONArray("subData"); // get image from Thumb Image Object
        JSONObject imageObject = subData.optJSONObject(0);
        imageUrl = imageObject.optString("img");
        articleUrl = board.optString("url");
        articleId = board.optString("id");


        if (title != null) {
            titleView.setText(title);
        }

        if (imageUrl != null) {
            // centerCrop fills the image view and crops whatever overflows.
            Glide.with(ActivitySwitchHelper.context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
        }

        // The cast needs itemView inflated with an Activity context; articleUrl is read from the
        // field at click time.
        itemView.setOnClickListener(view -> {
            Uri url = Uri.parse(articleUrl);
            SimpleChromeCustomTabs.getInstance()
                    .withFallback(new ArticleFallbackNavigation())
                    .navigateTo(url, (Activity) itemView.getContext());


        });

        shareOnFbButton.setOnClickListener(this);


        shareVideoButton.setOnClickListener(this);
        // With butConf, the second button shows dname in upper case. It gets the WhatsApp
        // background for a share action or a phone number, and the pink one otherwise. For
        // example, dname chat with a phone key shows CHAT on the WhatsApp background and opens a
        // chat on tap.
        if (board.has("butConf")) {
            buttonConfig = board.optJSONObject("butConf");
            String buttonText = buttonConfig.optString("dname").toUpperCase();

            if (buttonConfig.has("action") && buttonConfig.optString("action").equals("share")) {

                shareVideoButton.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));

            } else if (buttonConfig.has("phone")) {
                shareVideoButton.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));

            } else {
                shareVideoButton.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_pink_bg));


            }

            shareVideoButton.setText(buttonText);
            // A recycled holder may hold the full-row params of the else branch below: share on fb
            // takes its half of the row again.
            LinearLayout.LayoutParams fbParams = (LinearLayout.LayoutParams) shareOnFbButton.getLayoutParams();
            fbParams.width = 0;
            fbParams.weight = 1;
            shareOnFbButton.setLayoutParams(fbParams);

            shareVideoButton.setVisibility(View.VISIBLE);

        } else {
            // Without butConf, the second button is gone and share on fb fills the whole row.
            shareVideoButton.setVisibility(View.GONE);
            shareOnFbButton.setText("Share on fb");
            shareOnFbButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
        }
        
    }

    @Override
    public void onClick(View v) {

        // The action check comes first, so a butConf with action share and a phone key shares
        // rather than opening a chat.
        if (v.getId() == R.id.share_video) {
            String url = buttonConfig.optString("buttonUrl");
            String action = buttonConfig.optString("action");

            if (action != null && action.equals("share")) {

                ActivitySwitchHelper.onWhatsAppShare("Have a look at this short article\n" + title + "\n" + articleUrl + "\n Download Tinyreads App Now : www.tinyreads.example/mobile");

            } else if (buttonConfig.has("phone")) {

                String toNumber = buttonConfig.optString("phone");
                try {
                    String msgText = null;
                    // The message resource is joined with the article id and URL-encoded, so
                    // spaces become plus signs; with a message ending in a space and id 42, the
                    // text ends in +42.
                    msgText = URLEncoder.encode(ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_message) + articleId, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + msgText));

                    // Restricting the intent to the WhatsApp package makes startActivity throw
                    // when WhatsApp is missing, and the catch turns that into a toast.
                    intent.setPackage("com.whatsapp");
                    ActivitySwitchHelper.getContext().startActivity(intent);
                } catch (Exception e) {

                    ActivitySwitchHelper.showToast(ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_not_installed));
                }


            } else {

                // Any other butConf opens buttonUrl in the browser; a missing buttonUrl reads as
                // an empty string.
                ActivitySwitchHelper.openInBrowser(url);
            }

        }

        if (v.getId() == R.id.share_on_fb) {
            // The fb button shares the article url through ActivitySwitchHelper.shareProduct.
            ActivitySwitchHelper.shareProduct(articleUrl);
        }


    }
}
