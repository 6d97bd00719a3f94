/*
 * Sends a JSON POST with HttpURLConnection and returns the response body as UTF-8 text. Any
 * failure becomes an AssertionError, which fails the calling test.
 */
package com.dradato.star.adddevice;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Requests to the stand-in servers, as a person (or a device) would send them. */
final class Http {
    private Http() {
    }

    static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for HTTP error statuses, and the catch below turns that into
            // an AssertionError as well.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
