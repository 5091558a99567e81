// Stand-in for the Google Mobile Ads request: carries nothing; with no test device ids to
// register, isTestDevice() is true only on an emulator (or Robolectric), as the real SDK treats
// emulators as test devices.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Build;

public class AdRequest {
    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("robolectric") || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
