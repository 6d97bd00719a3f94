package com.quavador.dui.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.dca.DcaAuthState;

/**
 * Keeps the DCA account's tokens in the "quavador_account_config" preferences, which
 * AccountManager watches for a changed access token. The stored user id is also the one the DCA
 * requests carry (DcaAuthState.userId).
 */
public class AccountStorage {
    public static final String PREFS = "quavador_account_config";
    public static final String KEY_ACCESS_TOKEN = "quavador_oauth_config_prop_access_token";
    public static final String KEY_RMEM_AUTH = "quavador_oauth_config_prop_rmem_auth";
    public static final String KEY_USER_ID = "quavador_oauth_config_prop_user_id";
    public static final String KEY_EXPIRES = "quavador_oauth_config_prop_expires";
    public static final String KEY_TOKEN_TIME = "quavador_oauth_config_prop_token_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static String readAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveRmemAuth(Context context, String rmemAuth) {
        prefs(context).edit().putString(KEY_RMEM_AUTH, rmemAuth).apply();
    }

    public static String readRmemAuth(Context context) {
        return prefs(context).getString(KEY_RMEM_AUTH, "");
    }

    public static void saveUserId(Context context, long userId) {
        prefs(context).edit().putLong(KEY_USER_ID, userId).apply();
        DcaAuthState.userId = String.valueOf(userId);
    }

    public static long readUserId(Context context) {
        return prefs(context).getLong(KEY_USER_ID, 0);
    }

    /**
     * How long the token lives, in milliseconds.
     */
    public static void saveExpires(Context context, long expires) {
        prefs(context).edit().putLong(KEY_EXPIRES, expires).apply();
    }

    /**
     * When the token was stored, in milliseconds since the epoch.
     */
    public static void saveTokenTime(Context context, long tokenTime) {
        prefs(context).edit().putLong(KEY_TOKEN_TIME, tokenTime).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
        DcaAuthState.userId = null;
    }
}
