package kids.com.rhyme.activity

import all.messenger.video.firebaseConfig.RemoteConfig

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.DeepLinkHandleProvider
import kids.com.rhyme.adapters.TabAdapter

/**
 * Extra key for the tab index. StartActivity sends 0, 1 or 2.
 */
const val  TAB_POSITION : String = "tab_position"

/**
 * The tabs of the tab config in a ViewPager, titles shown by its PagerTabStrip. Opens at the
 * TAB_POSITION extra when that tab exists, and opens the "deep_link" extra, if any.
 */
class HomeScreenTabActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_tab)
        ActivitySwitchHelper.setContext(this)

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val tabAdapter = TabAdapter(supportFragmentManager, RemoteConfig.getTabConfig(this))
        viewPager.adapter = tabAdapter
        val position = intent.getIntExtra(TAB_POSITION, 0)
        if (position >= 0 && position < tabAdapter.count) {
            viewPager.currentItem = position
        }

        DeepLinkHandleProvider.openThisUrl(intent.getStringExtra("deep_link"))
    }

    // DeeplinkActivity brings an existing instance back with SINGLE_TOP and a new link.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        DeepLinkHandleProvider.openThisUrl(intent.getStringExtra("deep_link"))
    }

    override fun onResume() {
        super.onResume()
        ActivitySwitchHelper.setContext(this)
    }
}
