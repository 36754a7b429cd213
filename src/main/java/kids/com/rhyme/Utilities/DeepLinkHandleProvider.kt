package kids.com.rhyme.Utilities

import android.net.Uri

object DeepLinkHandleProvider {

    private fun openNotificationPage(pageType: String?, eid: String?, dlink: String) {
        val uri = Uri.parse(dlink)

        val openWebView = uri.getBooleanQueryParameter("in_web_view", false)
        val openInBrowser = uri.getBooleanQueryParameter("in_chrome",false)
        val pkgId = uri.getQueryParameter("packageId")
        val urlName = uri.getQueryParameter("name")
        // Order sets precedence: packageId opens the app, or else the link as the flags say;
        // otherwise in_web_view wins over in_chrome, and the page type is consulted only when none
        // of these are present.
        when {
            pkgId != null -> ActivitySwitchHelper.openAppOrSite(pkgId, dlink, urlName, openInBrowser, openWebView)
            openWebView -> ActivitySwitchHelper.openInAppBrowser(dlink, urlName, true)
            openInBrowser -> ActivitySwitchHelper.openInBrowser(dlink)
            "promo" == pageType -> ActivitySwitchHelper.promoApp(eid, "")
            "insta" == pageType -> ActivitySwitchHelper.openInstagramPage(eid)
            "youtube" == pageType -> ActivitySwitchHelper.watchYoutubeVideo(eid)
            "rateus" == pageType -> ActivitySwitchHelper.rateApp()
            else -> ActivitySwitchHelper.openInBrowser(dlink)
        }
    }

    // Splits the link into the page type (second path segment) and the entry id (start of the last segment)
    private fun parseUrl(dlink: String) {
        val mainUrl = dlink.replace("http://", "")
            .replace("https://", "", false)

        var pageType: String? = null
        var eId: String? = null
        var lastParam: String? = null

        val segments = mainUrl.split("[/]".toRegex())
            .dropLastWhile { it == "" }
            .toTypedArray()
        // A link with no path, such as "host", leaves both page type and entry id null, so only
        // query flags or the browser fallback apply.
        if (segments.size > 1) {
            pageType = segments[1]
            lastParam = segments[segments.size - 1]
        }
        if (lastParam != null) {
            // Cutting at the first '#', '!' or '?' turns "abc?x=1" into the entry id "abc".
            val parts = lastParam.split("[#!?]".toRegex())
                .dropLastWhile { it == "" }
                .toTypedArray()

            if (parts.isNotEmpty()) {
                eId = parts[0]
            }
        }
        openNotificationPage(pageType, eId, dlink)
    }

    /**
     * Null input is ignored; any other string is parsed and opened.
     */
    fun openThisUrl(url: String?) {
        if (CommonUtils.isNotNull(url)) {
            parseUrl(url!!)
        }
    }
}
