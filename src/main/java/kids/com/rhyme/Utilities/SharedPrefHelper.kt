/*
 * Stores small values in one private preferences file: a purchase flag, a country code and string
 * responses under keys the caller chooses. Each writer opens the file, puts one value and calls
 * apply, which updates the in-memory copy at once and writes to disk in the background. Readers
 * return false or null when a key was never stored.
 */
package kids.com.rhyme.Utilities

import android.content.Context

class SharedPrefHelper {
    companion object {

        /**
         * Name of the preferences file itself, not a key inside it.
         */
        const val USER_PREF = "USER_PREF"
        const val PREF_IN_APP =  "PREF_IN_APP"

        const val USER_COUNTRY = "USER_COUNTRY"
        const val SUB_STRING= "SUB_STRING"

        @JvmStatic
        fun saveInAppPurchased(context:Context, value: Boolean) {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean(PREF_IN_APP, value)
            editor.apply()
        }

        @JvmStatic
        fun getAppPurchased(context:Context): Boolean {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            return sharedPref.getBoolean(PREF_IN_APP, false)
        }

        @JvmStatic
        fun getUserCountryCode(context:Context) : String? {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            return sharedPref.getString(USER_COUNTRY, null)
        }

        @JvmStatic
        fun setUserCountryLocation(context:Context, value:String) {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString(USER_COUNTRY, value)
            editor.apply()
        }

        /**
         * Caller keys share the file with the fixed keys, so passing USER_COUNTRY or PREF_IN_APP
         * here would overwrite those values.
         */
        @JvmStatic
        fun saveResponse(context:Context, key: String, value: String) {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString(key, value)
            editor.apply()
        }

        @JvmStatic
        fun getResponse(context:Context, key: String) : String? {
            val sharedPref = context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE)
            // Null when nothing was saved under this key.
            return sharedPref.getString(key, null)
        }
    }
}
