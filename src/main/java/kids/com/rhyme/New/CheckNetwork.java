package kids.com.rhyme.New;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    /**
     * True only when there is an active network and it is connected; a null context counts as
     * offline.
     */
    public static boolean isInternetAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
