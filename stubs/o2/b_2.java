// Stand-in for the Google Mobile Ads SDK's initialization status under its minified name o2.b_2, the
// type that MobileAds.a hands to its callback (InitializationStatus extends it).
package o2;

public interface b_2 {
}
