// Stand-in for Novoda's simple-chrome-custom-tabs fallback: told the url when no custom tab can
// open it.
package com.novoda.simplechromecustomtabs.navigation;

import android.net.Uri;

public interface NavigationFallback {

    void onFallbackNavigateTo(Uri url);
}
