/*
 * Gives catch blocks a static logException entry point for caught exceptions.
 */
package kids.com.rhyme.Utilities

class AnalyticsUtil {

    companion object {

        @JvmStatic
        fun logException(e: Exception) {

        }
    }


}
