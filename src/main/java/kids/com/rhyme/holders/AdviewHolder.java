/*
 * Shows an ad inside a recycler row, chosen by the JSON entry passed to fill. For admob entries of
 * type native, fill stores the size category in adCat and starts an AdLoader that asks for both
 * app-install and content native ads. Whichever ad arrives is inflated into a fresh native view,
 * filled with its assets and placed alone in the row's fl_adplaceholder frame. Any other admob
 * entry gets a banner AdView from ActivitySwitchHelper, added to the row's root. adCat is read
 * when an ad arrives, not when the request starts.
 */
package kids.com.rhyme.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AdviewHolder extends RecyclerView.ViewHolder {

    /**
     * Banner unit id, set only when fill takes the banner path.
     */
    public String adId;

    private View view;
    private final String TAG = "fb";
    private AdView adview;
    /**
     * Taken from the shared ActivitySwitchHelper.context and used to inflate native ad layouts
     * without a parent.
     */
    LayoutInflater inflater;
    private NativeAd nativeAd;
    /**
     * Size category for app-install ads: 1 picks the small layout, 2 the very small one, and any
     * other value the full one.
     */
    private int adCat = 1;




    public AdviewHolder(View view) {
        super(view);
        this.view = view;
        adview = view.findViewById(R.id.unit_adview);

        inflater = (LayoutInflater) ActivitySwitchHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Binds each asset of an app-install ad to its view, then attaches the ad. The layout must
     * provide TextView headline and body views, a Button call to action and an ImageView icon, or
     * the casts below fail.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Registering these views tells the SDK which view shows which asset.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());


        // Only one of these two stays visible: the media view for ads with video, the image view
        // otherwise.
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        RelativeLayout relativeLayout = adView.findViewById(R.id.relative_native);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            float aspect = vc.getAspectRatio();

        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // With no images, the image view keeps whatever the freshly inflated layout shows.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }

        }

        // INVISIBLE rather than GONE keeps the price slot's space, so nearby views do not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Runs the same steps for content ads: it registers the headline, image, body, call to action,
     * logo and advertiser views, then fills the text assets, the first image if there is one, and
     * the logo. Here the call to action is cast to TextView.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo may be missing and is hidden then.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            // Set VISIBLE whenever a logo exists, whatever the layout declares.
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Builds an AdLoader for the requested native formats and starts one load; with both flags
     * false, nothing is requested.
     */
    private void refreshAd(boolean app, boolean content) {


        if (!app && !content) {
            return;
        }

        // The shared context and the native_key string serve as the ad unit for the loader.
        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context, ActivitySwitchHelper.context.getString(R.string.native_key));

        if (app) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {

                    // The placeholder is looked up in the holder's itemView at the time the ad
                    // arrives.
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);


                    NativeAppInstallAdView adView;
                    // Example: an entry without cat gives cat 1, so adCat is 1 and
                    // native_layout_installed_small is used.
                    if (adCat == 1) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_small, null);
                    } else if (adCat == 2) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_very_small, null);
                    } else {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed, null);
                    }
                    populateAppInstallAdView(nativeAppInstallAd, adView);

                    // Clearing first leaves only the newest ad in the placeholder if a later load
                    // for the same row delivers another one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        if (content) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);

                    // Content ads use one layout whatever adCat holds.
                    NativeContentAdView adView = (NativeContentAdView)
                            inflater.inflate(R.layout.native_layout_content, null);
                    populateContentAdView(nativeContentAd, adView);

                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, so the placeholder keeps its earlier contents.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * adCat is written before refreshAd because the load callbacks read it.
     */
    private void showNativeAd(int cat) {
        adCat = cat;
        refreshAd(true, true);
    }

    /**
     * Company defaults to admob and both checks use contains, so an entry from StoryListFragment
     * with company admob and type native takes the native path with cat 1. A missing type reads as
     * an empty string and falls to the banner path, and a company without admob shows nothing.
     */
    public void fill(JSONObject object) {


        String company = object.optString("company", "admob");
        int cat = object.optInt("cat", 1);

        if (company.contains("admob")) {
            if (object.optString("type").contains("native")) {

                showNativeAd(cat);

            } else {
                // The root view is cast to RelativeLayout, so banner rows need a RelativeLayout
                // root; the new banner replaces the adview field.
                adId = ActivitySwitchHelper.context.getString(R.string.banner_ad);
                adview = ActivitySwitchHelper.openAdviewAd(adId);
                ((RelativeLayout) view).addView(adview);
            }

        }

    }

}
