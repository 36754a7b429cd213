/*
 * Plain data for a list of tabs, each with a name, three optional strings and two flags.
 */
package kids.com.rhyme.models

import androidx.annotation.Keep

@Keep
data class TabConfig(
    val data: List<Tab>
) {
    @Keep
    data class Tab (
        val name: String,
        val data: String?,
        val is_news: Boolean,
        val api_url: String?,
        val response_key: String?,
        val is_offline: Boolean
    )
}
