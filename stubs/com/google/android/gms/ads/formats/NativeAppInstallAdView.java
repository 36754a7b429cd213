// Stand-in for Google Mobile Ads' app-install ad view: a frame, usable in layouts, that keeps the
// asset views it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View priceView;

    public NativeAppInstallAdView(Context context) {
        this(context, null);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAppInstallAd ad) {
    }
}
