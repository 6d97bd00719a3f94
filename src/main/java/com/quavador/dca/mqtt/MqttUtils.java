/*
 * Static helpers that RSA-encrypt bytes with a public key embedded in the code and return Base64
 * text, turn a Base64 X.509 key into a PublicKey, build random lowercase-alphanumeric strings, and
 * read server time from an HTTP Date header. encryptDataByPublicKey rebuilds the key through
 * getPublicKey on every call. Failures are printed and turned into a return value (null or 0)
 * rather than thrown.
 */
package com.quavador.dca.mqtt;

import com.quavador.dca.mqtt.base64.BASE64Decoder;
import com.quavador.dca.mqtt.base64.BASE64Encoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;

public class MqttUtils {

    /**
     * Holds 26 letters plus 10 digits, 36 characters, which is the bound getRandomString passes to
     * nextInt.
     */
    public static final String SOURCES = "abcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * 公钥加密
     */
    public static String encryptDataByPublicKey(byte[] data) {
        // With PKCS#1 v1.5 padding the input must be at least 11 bytes shorter than the RSA key;
        // longer input makes doFinal throw, and this method then returns null.
        byte[] encryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5DK6Gz/KhcfcHUND5rxBqtbhkPaDgOGuACeWfDVM7nscTElVcB2acuHX2rBOjuWsjn1/ytILhV7amQ0KmkeH73994q89M/uXn83P3LN7gnYUwEJgI3FcxhHUIdvFrJVoo4QkTJV9lGzgWZUMpp4/l1Ur0WAJ+9lJhTRigRpM0nQIDAQAB"));
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, including a null key from getPublicKey, ends here, so callers must
            // check for null.
            e.printStackTrace();
            return null;
        }
        return new BASE64Encoder().encode(encryptedData);
    }

    /**
     * Decodes the Base64 text into DER bytes, then parses them as an X.509 SubjectPublicKeyInfo
     * RSA key; on bad Base64, an unknown algorithm or a malformed spec it prints the error and
     * returns null.
     */
    public static PublicKey getPublicKey(String key) {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = new BASE64Decoder().decodeBuffer(key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }


    /**
     * Each character is drawn on its own from SOURCES, so duplicates are allowed; a length of 0
     * gives "" and a negative length makes the StringBuilder constructor throw.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(SOURCES.charAt(random.nextInt(36)));
        }
        return builder.toString();
    }

    /**
     * 获取网络时间
     *
     * @param webUrl url
     * @return 网络时间
     */
    public static long getWebsiteDatetime(String webUrl) {
        try {
            String getWebsiteDatetime = "getWebsiteDatetime : " + webUrl;
            URL url = new URL(webUrl);
            URLConnection conn = url.openConnection();//生成连接对象
            // The connect timeout is 2 s and the read timeout is 5 s, which limits how long the
            // calling thread blocks.
            conn.setConnectTimeout(2 * 1000);
            conn.setReadTimeout(5 * 1000);
            getWebsiteDatetime = "getWebsiteDatetime connect before : " + webUrl;
            conn.connect();//发出连接
            getWebsiteDatetime = "getWebsiteDatetime connect end : " + webUrl;
            // getDate returns the response's Date header in milliseconds, or 0 when the header is
            // absent.
            long ld = conn.getDate();//读取网站日期时间
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
            Date date = new Date(ld);//转换为标准时间对象
            // Converts milliseconds to whole seconds by truncation, e.g. 5,999 ms becomes 5.
            long netTime = date.getTime() / 1000;
            getWebsiteDatetime = "getWebsiteDatetime getTime end : " + netTime;
            // A missing Date header falls back to the local clock in seconds, whereas a URL or I/O
            // failure returns 0 below, so callers can tell the two cases apart.
            if (netTime == 0) {
                netTime =  System.currentTimeMillis() / 1000;
            }
            getWebsiteDatetime = "getWebsiteDatetime getTime return : " + date.getTime();
            return netTime;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String getWebsiteDatetime = "getWebsiteDatetime : " + e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            String getWebsiteDatetime = "getWebsiteDatetime : " + e.getMessage();
        }
        return 0L;
    }

}
