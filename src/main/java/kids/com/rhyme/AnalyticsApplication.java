package kids.com.rhyme;

import android.app.Application;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.CustomNotificationChannels;
import kids.com.rhyme.Utilities.CustomTapClientHelper;

/**
 * Gives ActivitySwitchHelper a context before any activity sets its own, finds the custom-tab
 * browser and creates the notification channels.
 */
public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivitySwitchHelper.setContext(this);
        CustomTapClientHelper.resolvePackageName(this);
        CustomNotificationChannels.INSTANCE.createNotificationChannelsCompat();
    }
}
