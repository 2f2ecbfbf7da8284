// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.initialization.InitializationStatus.
// It is also the o2.b_2 that callers of MobileAds.a take.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus extends o2.b_2 {
}
