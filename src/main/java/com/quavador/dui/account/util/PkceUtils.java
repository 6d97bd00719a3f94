package com.quavador.dui.account.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PKCE (RFC 7636) codes, request signatures and the app facts the gateways ask for.
 */
public class PkceUtils {

    private static final int URL_SAFE_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * A random code verifier: 32 random bytes, base64url without padding (43 characters).
     */
    public static String createCodeVerifier() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, URL_SAFE_FLAGS);
    }

    /**
     * The S256 challenge of a verifier: base64url(SHA-256(verifier)) without padding.
     */
    public static String createCodeChallenge(String codeVerifier) {
        return Base64.encodeToString(sha256(codeVerifier.getBytes(StandardCharsets.US_ASCII)), URL_SAFE_FLAGS);
    }

    /**
     * HMAC-SHA256 of content under secret, as lower-case hex.
     */
    public static String sign(String content, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the parameters in key order, joined as k1=v1&k2=v2.
     */
    public static String signParams(TreeMap<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sign(sb.toString(), secret);
    }

    /**
     * Splits a query string (a=1&b=2) into a Bundle of decoded strings.
     */
    public static Bundle parseQuery(String query) {
        Bundle values = new Bundle();
        if (TextUtils.isEmpty(query)) {
            return values;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            values.putString(Uri.decode(key), Uri.decode(value));
        }
        return values;
    }

    /**
     * SHA-256 of the app's first signing certificate as hex, or "" when there is none.
     */
    public static String getSignatureSha256(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return toHex(sha256(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * "debug" for a debuggable build, else "release".
     */
    public static String getBuildVariant(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "debug" : "release";
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
