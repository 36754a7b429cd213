package kids.com.rhyme.New;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.YoutubeActivity;

/**
 * Static shortcuts used by the push handler and the players. Most delegate to
 * ActivitySwitchHelper, which works on its stored context; ctx is expected to be that same
 * activity.
 */
public class Util {

    public static int getScreenWidth() {
        return ActivitySwitchHelper.getScreenWidth();
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) ActivitySwitchHelper.context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean isAppInstalled(String packageName, Context ctx) {
        return ActivitySwitchHelper.isAppInstalled(packageName);
    }

    /**
     * The video id of a YouTube url matched by YOUTUBE_VALIDATION_REGEX; anything else is taken as
     * an id. Counting its parentheses, the id is group 5 (group 6 is the end after the id).
     */
    private static String videoId(String url) {
        Matcher matcher = Pattern.compile(YoutubeActivity.YOUTUBE_VALIDATION_REGEX).matcher(url);
        return matcher.find() ? matcher.group(5) : url;
    }

    public static void watchYoutubeVideo(String url, Context ctx) {
        if (url != null)
            ActivitySwitchHelper.watchYoutubeVideo(videoId(url));
    }

    public static void openVideoActivity(Context ctx, String url, String title) {
        if (url != null)
            ActivitySwitchHelper.openVideoActivity(videoId(url), title, null, 0);
    }

    /**
     * Opens url in the Instagram app, or in the browser when the app cannot take it.
     */
    public static void openInstagram(String url, Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.instagram.android");
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ActivitySwitchHelper.openInBrowser(url);
        }
    }

    public static void shareApp(Context ctx) {
        ActivitySwitchHelper.shareApp();
    }
}
