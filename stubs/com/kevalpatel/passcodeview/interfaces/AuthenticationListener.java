// Stand-in for PasscodeView's com.kevalpatel.passcodeview.interfaces.AuthenticationListener: told
// whether a fully typed code matched.
package com.kevalpatel.passcodeview.interfaces;

public interface AuthenticationListener {
    void onAuthenticationSuccessful();

    void onAuthenticationFailed();
}
