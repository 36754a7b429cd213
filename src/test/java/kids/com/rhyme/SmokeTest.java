package kids.com.rhyme;

import static org.junit.Assert.*;

import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.SplashScreenActivity;
import kids.com.rhyme.activity.StartActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before public void feeds() { Feeds.start(); }

    @Test public void startActivity() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(((TextView) a.findViewById(R.id.heading)).getTypeface());
    }

    @Test public void splash() {
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        UniversalRecyclerView rv = a.findViewById(R.id.app_ads_rv);
        Feeds.await(() -> rv.getAdapter().getItemCount() > 0);
    }
}
