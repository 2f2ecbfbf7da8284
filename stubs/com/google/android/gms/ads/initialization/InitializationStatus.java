// Stand-in for Google Mobile Ads SDK's com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Declares nothing here; the SDK's declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}
