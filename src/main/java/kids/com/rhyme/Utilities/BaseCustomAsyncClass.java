package kids.com.rhyme.Utilities;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * GETs a feed url in the background and calls back on the main thread with the response as a
 * JSONObject, or with STATUS_FAIL when the request or the parsing fails. When the system property
 * "feed.server" is set (for example http://127.0.0.1:8080), every request goes to that server,
 * path and query kept.
 */
public class BaseCustomAsyncClass extends AsyncTask<Object, Void, JSONObject> {

    public static final String FEED_SERVER = "feed.server";

    private final BasicCallBack callBack;
    private final String url;

    public BaseCustomAsyncClass(BasicCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    static URL resolve(String url) throws Exception {
        URL target = new URL(url);
        String server = System.getProperty(FEED_SERVER);
        if (server == null || server.isEmpty())
            return target;
        return new URL(server + target.getFile());
    }

    @Override
    protected JSONObject doInBackground(Object... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) resolve(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
                return new JSONObject(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        if (callBack == null)
            return;
        if (response != null)
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, response);
        else
            callBack.callBack(ActivitySwitchHelper.STATUS_FAIL, null);
    }
}
