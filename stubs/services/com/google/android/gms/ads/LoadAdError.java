// Stand-in for the Google Mobile Ads load error (the stand-in loads never fail, so none is made
// by it).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
