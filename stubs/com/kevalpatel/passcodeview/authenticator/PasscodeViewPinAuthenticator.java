// Stand-in for PasscodeView's com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator
// (PasscodeView is not served here): holds the code that the typed digits must match.
package com.kevalpatel.passcodeview.authenticator;

import java.util.Arrays;

public class PasscodeViewPinAuthenticator {
    private final int[] pin;

    public PasscodeViewPinAuthenticator(int[] pin) {
        this.pin = pin.clone();
    }

    public int getPinLength() {
        return pin.length;
    }

    public boolean isValidPin(int[] typedPin) {
        return Arrays.equals(pin, typedPin);
    }
}
