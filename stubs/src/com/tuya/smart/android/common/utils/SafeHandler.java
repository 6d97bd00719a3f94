// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

/** A main-looper handler that hands its messages to the given callback. */
public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
