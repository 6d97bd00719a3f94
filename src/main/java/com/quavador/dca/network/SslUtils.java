/*
 * Builds TLS pieces for an HTTP client from platform defaults. createSslSocketFactory initialises
 * an SSLContext with the trust managers from createTrustAllTrustManagers, which come from the
 * default TrustManagerFactory over the system trust store. The verifier from
 * createTrustAllHostnameVerifier hands every check to HttpsURLConnection's default verifier. Setup
 * errors are rethrown unchecked.
 */
package com.quavador.dca.network;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustAllTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TrustManager[] createTrustAllTrustManagers() {
        // 使用系统默认的证书信任管理器验证证书链
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustAllCerts = trustManagerFactory.getTrustManagers();

            return trustAllCerts;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createTrustAllHostnameVerifier() {
        // 使用系统默认的主机名验证器
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier allowAllHostnames = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The result is whatever the default verifier decides, captured once when the
                // method ran.
                return defaultVerifier.verify(hostname, session);
            }
        };

        return allowAllHostnames;
    }

}
