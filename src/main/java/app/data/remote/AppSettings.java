/*
 * Lazily builds one process-wide reader over the private "app_settings" preferences; the
 * privacy-agreement flag reads false until true is stored.
 */
package app.data.remote;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    public static volatile AppSettings instance;
    public final SharedPreferences prefs;

    /**
     * Double-checked locking on the volatile field creates at most one instance; later Context
     * arguments are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings(context);
            }
        }
        return instance;
    }

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean("privacy_agreement", false);
    }
}
