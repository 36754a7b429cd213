package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helper: makes a package look installed to the app (an activity answering the given action),
 * such as an app with a launch intent or a browser.
 */
final class Installed {

    static void activity(String pkg, String action, String category, String... schemes) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(category);
        for (String scheme : schemes)
            f.addDataScheme(scheme);
        pm.addIntentFilterForActivity(c, f);
    }

    static void app(String pkg) {
        activity(pkg, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    static void browser() {
        activity("com.example.browser", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "http", "https");
    }
}
