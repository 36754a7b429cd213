// Stand-in for Google Mobile Ads' native ad base and its image asset; no ad is ever delivered.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
