// Stand-in for PasscodeView's com.kevalpatel.passcodeview.keys.KeyNamesBuilder: the labels of the
// digit keys, from string resources. The one-letter setters are named as the app calls them
// (p..u set the keys 1..9 and 0 as PinViewActivity pairs them with key_1..key_0).
package com.kevalpatel.passcodeview.keys;

import android.content.Context;

public class KeyNamesBuilder {
    private final String[] names = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /** The label of the key that types the digit. */
    public String getName(int digit) {
        return names[digit];
    }

    private KeyNamesBuilder set(int digit, Context context, int stringRes) {
        names[digit] = context.getString(stringRes);
        return this;
    }

    public KeyNamesBuilder u(Context context, int stringRes) {
        return set(0, context, stringRes);
    }

    public KeyNamesBuilder p(Context context, int stringRes) {
        return set(1, context, stringRes);
    }

    public KeyNamesBuilder t(Context context, int stringRes) {
        return set(2, context, stringRes);
    }

    public KeyNamesBuilder s(Context context, int stringRes) {
        return set(3, context, stringRes);
    }

    public KeyNamesBuilder n(Context context, int stringRes) {
        return set(4, context, stringRes);
    }

    public KeyNamesBuilder m(Context context, int stringRes) {
        return set(5, context, stringRes);
    }

    public KeyNamesBuilder r(Context context, int stringRes) {
        return set(6, context, stringRes);
    }

    public KeyNamesBuilder q(Context context, int stringRes) {
        return set(7, context, stringRes);
    }

    public KeyNamesBuilder l(Context context, int stringRes) {
        return set(8, context, stringRes);
    }

    public KeyNamesBuilder o(Context context, int stringRes) {
        return set(9, context, stringRes);
    }
}
