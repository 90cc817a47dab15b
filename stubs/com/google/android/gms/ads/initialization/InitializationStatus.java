// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads
// 19.x), which no registry here serves. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
