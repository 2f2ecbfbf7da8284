// Stand-in for PasscodeView's PinAuthenticator (PasscodeView is not served here; the app imports it
// from this top-level package): holds the code that the typed digits must match.
package authenticator;

import java.util.Arrays;

public class PinAuthenticator {
    private final int[] pin;

    public PinAuthenticator(int[] pin) {
        this.pin = pin.clone();
    }

    public int getPinLength() {
        return pin.length;
    }

    public boolean isValidPin(int[] typedPin) {
        return Arrays.equals(pin, typedPin);
    }
}
