/*
 * Binds an app-promotion row and decides what a tap does. fill shows the name, loads the icon with
 * Glide and sets a click listener that captures the entry's values. With no url, a tap launches
 * the app if it is installed or opens a download dialog. With a url, it opens the link in the
 * in-app browser or an external browser, depending on webview. The dialog offers the Play Store
 * page, or an interstitial on cancel.
 */
package kids.com.rhyme.holders;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AppViewHolder extends RecyclerView.ViewHolder {


    TextView nameView, googleTextView;
    ImageView iconView;


    public AppViewHolder(View rootView) {

        super(rootView);
        iconView = itemView.findViewById(R.id.app_icon);
        nameView = itemView.findViewById(R.id.app_name);
        googleTextView = itemView.findViewById(R.id.google_text);


    }

    @SuppressLint("SetTextI18n")
    public void fill(JSONObject board, int position) {

        String name = board.optString("name");
        String appId = board.optString("app_id");
        String message = board.optString("message");
        boolean isWebView = board.optBoolean("webview");
        // The null fallbacks make a missing url or image come back as null, and the click handler
        // uses a null url to choose the app path.
        String url = board.optString("url", null);
        String image = board.optString("image", null);

        nameView.setText(name);
        // The placeholder shows while loading and on error, the 0.05 thumbnail loads a small
        // version first, and ALL caches both the original and the resized image on disk.
        Glide.with(ActivitySwitchHelper.getContext()).load(image).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).thumbnail(0.05f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);

        nameView.setText(name);


        itemView.setOnClickListener(v -> {
            if (url == null) {
                if (ActivitySwitchHelper.isAppInstalled(appId)) {
                    // Gets the launch intent for the installed package named by app_id.
                    Intent intent = ActivitySwitchHelper.context.getPackageManager().getLaunchIntentForPackage(appId);
                    ActivitySwitchHelper.context.startActivity(intent);
                } else {
                    googleTextView.setVisibility(View.GONE);
                    openDownloadDialogBox((CardView) itemView, appId);
                }

            } else {

                // When webview is true the link stays inside the app; when it is false or missing
                // the link goes to an external browser.
                if (isWebView) {
                    ActivitySwitchHelper.openInAppBrowser(url, name, true);

                } else {

                    ActivitySwitchHelper.openInBrowser(url);
                }


            }


        });

    }

    /**
     * Shows a full-width confirmation dialog for an app that is not installed. Inflating with the
     * card as parent but without attaching gives the content layout params of that parent type.
     */
    public void openDownloadDialogBox(ViewGroup cardView, String appId) {

        LinearLayout modal = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.context).inflate(R.layout.custom_dialog, cardView, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.context);
        dialog.setContentView(modal);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {


            // Starts from the window's current attributes, so only width and height change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        dialog.show();
        ((TextView) modal.findViewById(R.id.textView_title)).setText("Do you want to download this App ?");

        TextView downloadButton = modal.findViewById(R.id.next_button);
        TextView cancelButton = modal.findViewById(R.id.cancel_button);
        AdView adView = modal.findViewById(R.id.unit_adview);

        // Hands the dialog's own banner view to ActivitySwitchHelper so an ad can show in the
        // dialog.
        ActivitySwitchHelper.openAdviewAd(adView);


        downloadButton.setOnClickListener(view -> {

            dialog.dismiss();
            ActivitySwitchHelper.showToast("App is opening.");
            // Builds the Play Store details link from the package name in app_id.
            Uri playStore = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, playStore);
            ActivitySwitchHelper.context.startActivity(intent);


        });

        cancelButton.setOnClickListener(view -> {

            dialog.dismiss();
            // Cancelling still shows an interstitial after the dialog closes.
            ActivitySwitchHelper.openGoogleInterstitial();

        });


    }


}
