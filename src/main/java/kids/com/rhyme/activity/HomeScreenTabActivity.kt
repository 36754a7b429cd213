package kids.com.rhyme.activity

/**
 * Extra key for the tab index. StartActivity sends 0, 1 or 2.
 */
const val  TAB_POSITON : String = "tab_position"
