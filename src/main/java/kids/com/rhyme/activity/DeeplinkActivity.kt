/*
 * Forwards an incoming link to HomeScreenTabActivity as its "deep_link" extra, then finishes
 * itself. The link comes from the intent's data URI or, failing that, from a "deep_link" extra.
 * The launch flags depend on whether ActivitySwitchHelper's current context is a
 * HomeScreenTabActivity.
 */
package kids.com.rhyme.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import kids.com.rhyme.Utilities.ActivitySwitchHelper

class DeeplinkActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        ActivitySwitchHelper.setContext(this@DeeplinkActivity)
        val intent: Intent = getIntent()
        val bundle: Bundle? = intent.getExtras()
        intent.getDataString()
        val homeIntent: Intent = Intent(this, HomeScreenTabActivity::class.java)
        val appLinkData: Uri? = intent.getData()
        var link: String? = null
        if (appLinkData != null) link = appLinkData.toString()
        // Fall back to the link passed as an extra when the intent carries no data
        if (link.isNullOrEmpty()) link = bundle?.getString("deep_link")

        // When no tab screen is current, the home screen starts in a new task; otherwise CLEAR_TOP
        // with SINGLE_TOP brings back the existing instance, which gets the link through
        // onNewIntent instead of being recreated.
        if (ActivitySwitchHelper.getContext() == null || ActivitySwitchHelper.getContext() !is HomeScreenTabActivity) {
            homeIntent.setAction(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            homeIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            // The link may still be null here when neither source held one.
            homeIntent.putExtra("deep_link", link)
            startActivity(homeIntent)
        } else {
            homeIntent.setAction(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            homeIntent.putExtra("deep_link", link)
            startActivity(homeIntent)
        }

        // Finishing right after forwarding keeps this screen, which sets no content view, off the
        // back stack.
        finish()
    }

    override fun onStart() {
        super.onStart()
        ActivitySwitchHelper.setContext(this@DeeplinkActivity)
    }

    override fun onStop() {
        super.onStop()
    }

}
