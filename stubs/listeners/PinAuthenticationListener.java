// Stand-in for PasscodeView's PinAuthenticationListener (imported by the app from this top-level
// package): told whether a fully typed code matched.
package listeners;

public interface PinAuthenticationListener {
    void onAuthenticationSuccessful();

    void onAuthenticationFailed();
}
