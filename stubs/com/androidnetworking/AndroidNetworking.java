// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (not served here):
// the app only initializes it and makes no request through it.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    /** Nothing to set up: this stand-in holds no request queue. */
    public static void initialize(Context context) {
    }
}
