// Stand-in for Novoda's simple-chrome-custom-tabs: opens a url in a custom tab through
// androidx.browser when a browser supports them, else hands it to the fallback given.
package com.novoda.simplechromecustomtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.novoda.simplechromecustomtabs.navigation.NavigationFallback;

public final class SimpleChromeCustomTabs {

    private static SimpleChromeCustomTabs instance;

    private NavigationFallback fallback;
    private CustomTabsServiceConnection connection;

    private SimpleChromeCustomTabs() {
    }

    public static void initialize(Context context) {
        instance = new SimpleChromeCustomTabs();
    }

    /** Also works before initialize, so a screen that never initialized can still navigate. */
    public static SimpleChromeCustomTabs getInstance() {
        if (instance == null)
            instance = new SimpleChromeCustomTabs();
        return instance;
    }

    /** The fallback is used by the next navigateTo only. */
    public SimpleChromeCustomTabs withFallback(NavigationFallback fallback) {
        this.fallback = fallback;
        return this;
    }

    public void navigateTo(Uri url, Activity activity) {
        NavigationFallback fallback = this.fallback;
        this.fallback = null;
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName != null) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, url);
        } else if (fallback != null) {
            fallback.onFallbackNavigateTo(url);
        }
    }

    /**
     * Binds the custom tabs service, when a browser offers one, so it warms up; bound through the
     * application, so any activity can disconnect it.
     */
    public void connectTo(Activity activity) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null || connection != null)
            return;
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(activity.getApplicationContext(), packageName, connection))
            connection = null;
    }

    public void disconnectFrom(Activity activity) {
        if (connection == null)
            return;
        activity.getApplicationContext().unbindService(connection);
        connection = null;
    }
}
