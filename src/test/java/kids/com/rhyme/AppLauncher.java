/*
 * Starts the local feed server first so that every fetch the activity makes goes there. It builds
 * the activity, then runs its main looper for a while so the fetch callbacks land. Finally it lays
 * the window out at a fixed 480×800, walks the visible views for their text and draws the same
 * tree into the image.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: launches the activity named by -Dlaunch (StartActivity by
 * default) with the feed stand-in running, prints the texts it shows and saves target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Feeds.start();
        String name = System.getProperty("launch", "StartActivity");
        // A bare name gets the activity package, so "BrowserActivity" becomes
        // kids.com.rhyme.activity.BrowserActivity, while a name with a dot is used as given.
        Class<?> type = Class.forName(name.contains(".") ? name : "kids.com.rhyme.activity." + name);
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // About 100 × 30 ms, or at least 3 s, of waiting with the main looper idled each time lets
        // the background fetches post and run their callbacks.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + type.getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The walk is depth first in child order. isShown is false when the view or any ancestor is
     * not visible, so whole hidden subtrees are skipped.
     */
    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
