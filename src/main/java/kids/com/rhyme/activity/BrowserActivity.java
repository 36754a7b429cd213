package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import all.messenger.video.ads.LocalInterstitialAd;
import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.ads.AdvertiseUtil;

/**
 * In-app browser: shows the "name" extra as title and loads the "url" extra in a WebView. When the
 * "ad" extra is true, the shared interstitial is shown if one is loaded.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ActivitySwitchHelper.setContext(this);
        Intent intent = getIntent();

        TextView title = findViewById(R.id.browser_title);
        title.setText(intent.getStringExtra("name"));

        WebView webView = findViewById(R.id.browser_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra("url");
        if (url != null)
            webView.loadUrl(url);

        // "ad" may be absent or null, which counts as false.
        if (intent.getBooleanExtra("ad", false)) {
            LocalInterstitialAd interstitialAd = AdvertiseUtil.getInterstitial(false);
            if (interstitialAd.isAdLoaded())
                interstitialAd.showAd(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySwitchHelper.setContext(this);
    }
}
