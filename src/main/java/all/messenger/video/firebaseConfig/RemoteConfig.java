package all.messenger.video.firebaseConfig;

import android.content.Context;

import com.google.gson.Gson;

import kids.com.rhyme.firebaseConfig.RemoteConfigDefaults;
import kids.com.rhyme.models.AdsConfig;
import kids.com.rhyme.models.ApiConfig;
import kids.com.rhyme.models.TabConfig;

/**
 * Remote config without a remote service: every value comes from RemoteConfigDefaults.defaultMap,
 * as a remote config answers before any fetch. JSON values are parsed into the models with Gson.
 */
public class RemoteConfig {

    private static RemoteConfig instance;
    private final Gson gson = new Gson();

    public static RemoteConfig getInstance(Context context) {
        if (instance == null)
            instance = new RemoteConfig();
        return instance;
    }

    /**
     * The value for key as a string; "" for a missing or null key.
     */
    public String getString(String key) {
        Object value = key == null ? null : RemoteConfigDefaults.defaultMap.get(key);
        return value == null ? "" : value.toString();
    }

    private <T> T parse(String key, Class<T> type) {
        return gson.fromJson(getString(key), type);
    }

    public static AdsConfig getAdsConfig(Context context) {
        return getInstance(context).parse("ads_config", AdsConfig.class);
    }

    public static ApiConfig getScreenApiConfig(Context context) {
        return getInstance(context).parse("api_links", ApiConfig.class);
    }

    public static TabConfig getTabConfig(Context context) {
        return getInstance(context).parse("tab_config", TabConfig.class);
    }
}
