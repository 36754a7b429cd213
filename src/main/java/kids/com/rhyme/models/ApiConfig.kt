/*
 * Holds two nullable strings keyed to the video screen and main screen.
 */
package kids.com.rhyme.models

import androidx.annotation.Keep

@Keep
data class ApiConfig(val video_screen: String?, val main_screen: String?)
