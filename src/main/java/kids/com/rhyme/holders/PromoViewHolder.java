/*
 * Binds one promo banner JSON object: it loads the image, applies an optional pixel size and a fit
 * scale type, and on tap routes to an action chosen from the "tag" text. The actions launch or
 * promote an app, open a product URL or custom fragment, send mail, share the app or open the
 * facts screen. fill stores tag, message and webview in fields that display reads at click time.
 * Promos marked invisible get no listener and are removed from view when their app is installed.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder {
    private String tag;
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private String message;
    private Boolean webview;
    private Boolean visible;
    private JSONObject jsonObject;
    private String scaleType = null;

    public PromoViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.promo_image);
        relativeLayout = itemView.findViewById(R.id.rl_view);
    }

    private void display(JSONObject object) {
        // Tags are matched by substring in this order, so a tag containing both "store" and
        // "product" takes the store branch.
        if (tag.contains("store")) {
            boolean isAppInstalled = ActivitySwitchHelper.isAppInstalled(object.optString("app_id"));
            // An installed app is launched directly through its package launch intent; otherwise
            // promoApp receives the app id and the message, and each path logs its own event.
            if (isAppInstalled) {
                Intent launchIntent = ActivitySwitchHelper.getContext().getPackageManager()
                        .getLaunchIntentForPackage(object.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(launchIntent);
                ActivitySwitchHelper.trackEvent("Promo", "Open " + object.optString("app_id") + " installed");
            } else {
                ActivitySwitchHelper.promoApp(object.optString("app_id"), message);
                ActivitySwitchHelper.trackEvent("Promo", object.optString("app_id") + " open on play store");
            }
        } else if (tag.contains("product")) {
            if (webview) {
                ActivitySwitchHelper.openInAppBrowser(object.optString("url"), object.optString("name"),object.optBoolean("ad",false));
            } else {
                ActivitySwitchHelper.openInBrowser(object.optString("url"));
            }
            ActivitySwitchHelper.trackEvent("Promo", object.optString("url") + " open");
        } else if (tag.contains("custom")) {
            ActivitySwitchHelper.trackEvent("Promo", object.optString("name") + " open");
            ActivitySwitchHelper.openCustomFragment(object.optString("url"), object.optString("name"));
        } else if (tag.contains("contact")) {
            // Contact promos act only when a "mail" key is present; otherwise the tap does
            // nothing.
            if (object.has("mail")) {
                ActivitySwitchHelper.openMailIntent(object.optString("mail"));
            }
        } else if (tag.contains("shareapp")) {
            ActivitySwitchHelper.shareApp();
        } else if (tag.contains("facts")) {
            ActivitySwitchHelper.openBabyFactsFragment();
        }
    }

    public void fill(final JSONObject object, int position) {
        jsonObject = object;
        Glide.with(ActivitySwitchHelper.context)
                .load(object.optString("image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);
        tag = object.optString("tag");
        message = object.optString("message");
        int height = object.optInt("height");
        int width = object.optInt("width");
        scaleType = object.optString("scale_type");
        // Without a fallback, optBoolean yields false, so a missing "webview" opens the external
        // browser.
        webview = object.optBoolean("webview");
        // Promos are visible unless "visible" is explicitly false.
        visible = object.optBoolean("visible", true);

        // A width or height of 0, including a missing key, keeps the layout's own value; non-zero
        // values are raw pixels.
        if (width != 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
        }
        if (height != 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height;
        }
        // optString returns an empty string rather than null for a missing key, so only values
        // containing "fit" switch to FIT_XY.
        if (scaleType != null) {
            if (scaleType.contains("fit")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            }
        }
        // Hidden promos are removed only when their target app is already installed; either way they
        // take no clicks. A recycled row is shown again first.
        itemView.setVisibility(View.VISIBLE);
        if (!visible) {
            imageView.setOnClickListener(null);
            // Hidden promos are removed only when the app named by "app_id" is installed;
            // otherwise the image stays visible without a click action.
            boolean isAppInstalled = ActivitySwitchHelper.isAppInstalled(object.optString("app_id"));
            if (isAppInstalled) {
                itemView.setVisibility(View.GONE);
            }
            return;
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                display(object);
            }
        });
    }
}
