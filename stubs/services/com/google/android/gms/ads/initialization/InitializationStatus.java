// Stand-in for the Google Mobile Ads initialization status; the project reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
