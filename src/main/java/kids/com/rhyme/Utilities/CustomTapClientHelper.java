package kids.com.rhyme.Utilities;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Custom tabs through androidx.browser. packageNameToUse is resolved at app start
 * (AnalyticsApplication) and again lazily while it is still null.
 */
public class CustomTapClientHelper {

    /**
     * Package of a browser that supports custom tabs, or null when none is installed.
     */
    public static String packageNameToUse;

    private static CustomTabsSession session;
    private static boolean binding = false;
    private static String pendingUrl;

    public static String resolvePackageName(Context context) {
        if (packageNameToUse == null && context != null)
            packageNameToUse = CustomTabsClient.getPackageName(context, null);
        return packageNameToUse;
    }

    public static void loadUrlWithCustomTab(Context context, String url, BasicCallBack callBack) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session).build();
        if (packageNameToUse != null)
            customTabsIntent.intent.setPackage(packageNameToUse);
        customTabsIntent.launchUrl(context, Uri.parse(url));
        if (callBack != null)
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, url);
    }

    /**
     * Warms the custom-tab browser up for url. One service connection is bound on first use and
     * its session is reused; without a url or a custom-tab browser nothing happens.
     */
    public static void mayLaunchUrl(Context context, String url) {
        if (url == null || resolvePackageName(context) == null)
            return;
        if (session != null) {
            session.mayLaunchUrl(Uri.parse(url), null, null);
            return;
        }
        pendingUrl = url;
        if (!binding)
            binding = CustomTabsClient.bindCustomTabsService(context.getApplicationContext(),
                    packageNameToUse, new CustomTabsServiceConnection() {
                        @Override
                        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                            client.warmup(0);
                            session = client.newSession(null);
                            if (session != null)
                                session.mayLaunchUrl(Uri.parse(pendingUrl), null, null);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            session = null;
                            binding = false;
                        }
                    });
    }
}
