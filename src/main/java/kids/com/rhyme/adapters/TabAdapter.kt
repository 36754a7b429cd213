/*
 * Builds the pager's pages from a TabConfig, one page per entry of its data list. Each entry's
 * name becomes its tab title, and its is_offline flag chooses between an offline fragment and a
 * main fragment, both built from that entry.
 */
package kids.com.rhyme.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import kids.com.rhyme.fragments.MainFragment
import kids.com.rhyme.fragments.OfflineFragment
import kids.com.rhyme.models.TabConfig

class TabAdapter(fm: FragmentManager,tabConfig: TabConfig): FragmentPagerAdapter(fm){
    private val tabConfig:TabConfig = tabConfig
    override fun getItem(position: Int): Fragment {
        return if(tabConfig.data[position].is_offline) {
            OfflineFragment.newInstance(tabConfig.data[position])
        }else{
            if(tabConfig.data.size > position){
                MainFragment.newInstance(tabConfig.data[position])
            }else{
                MainFragment.newInstance(tabConfig.data[tabConfig.data.size-1])
            }
        }
    }

    override fun getCount(): Int {
        return tabConfig.data.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions at or past the list size get an empty title instead of throwing.
        return if(tabConfig.data.size > position) {
            tabConfig.data[position].name
        }else{
            ""
        }
    }
}
