/*
 * When a Chrome Custom Tab cannot open, sends the article URL to the in-app browser under a fixed
 * title.
 */
package kids.com.rhyme.holders;

import android.net.Uri;

import com.novoda.simplechromecustomtabs.navigation.NavigationFallback;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;

class ArticleFallbackNavigation implements NavigationFallback {

    @Override
    public void onFallbackNavigateTo(Uri url) {

        ActivitySwitchHelper.openInAppBrowser(url.toString(), "Tinyreads App", false, 0);

    }
}
