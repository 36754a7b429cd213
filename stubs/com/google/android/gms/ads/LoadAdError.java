// Stand-in for Google Mobile Ads' load error, only named as a listener parameter here.
package com.google.android.gms.ads;

public class LoadAdError {
}
