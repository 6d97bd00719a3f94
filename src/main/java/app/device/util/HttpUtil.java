/*
 * Runs one HTTP request per new thread and reports back through a Handler, using the caller's mode
 * as the message's what. Mode 5 fetches raw bytes with downloadBytes; every other mode does an
 * HTTPS GET and collects the body as text under the key result. Any exception, including a
 * non-HTTPS address in text mode, sends an empty message with the same what, so the handler must
 * check for missing data.
 */
package app.device.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {

    public static class HttpRequestThread extends Thread {
        public Handler mHandler;
        public String mUrl;
        public int mode;

        public HttpRequestThread(Handler h, String address, int paramInt) {
            this.mHandler = h;
            this.mUrl = address;
            this.mode = paramInt;
        }

        /**
         * Reads the whole body in 1 KB chunks; a status of 300 or above returns null without
         * reading, and run then puts that null into the bundle.
         */
        public static byte[] downloadBytes(String paramString) throws Exception {
            HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(paramString).openConnection();
            if (localHttpURLConnection.getResponseCode() >= 300) {
                localHttpURLConnection.disconnect();
                return null;
            }
            InputStream localInputStream = localHttpURLConnection.getInputStream();
            byte[] arrayOfByte = new byte[1024];
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int i = localInputStream.read(arrayOfByte);
                if (i == -1) {
                    break;
                }
                localByteArrayOutputStream.write(arrayOfByte, 0, i);
            }
            arrayOfByte = localByteArrayOutputStream.toByteArray();
            localByteArrayOutputStream.close();
            localInputStream.close();
            localHttpURLConnection.disconnect();
            return arrayOfByte;
        }

        public void run() {
            try {
                int j = this.mode;
                String str = "result";
                if (j == 5) {
                    byte[] arrayOfByte = downloadBytes(this.mUrl);
                    Message localMessage = Message.obtain();
                    localMessage.what = this.mode;
                    Bundle localBundle = new Bundle();
                    localBundle.putByteArray("", arrayOfByte);
                    localMessage.setData(localBundle);
                    this.mHandler.sendMessage(localMessage);
                } else {
                    // The cast fails for a plain http address, and that failure lands in the catch
                    // below.
                    HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) new URL(this.mUrl).openConnection();
                    httpsUrlConnection.setAllowUserInteraction(false);
                    httpsUrlConnection.setInstanceFollowRedirects(true);
                    httpsUrlConnection.setRequestMethod("GET");
                    httpsUrlConnection.connect();
                    // A status other than 200 sends no message at all, so the handler hears
                    // nothing for that request.
                    if (httpsUrlConnection.getResponseCode() == 200) {
                        InputStream localInputStream = httpsUrlConnection.getInputStream();
                        // ISO-8859-1 maps each byte to one char, so decoding never fails, but
                        // multibyte text such as UTF-8 arrives as one char per byte.
                        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "iso-8859-1"), 8);
                        StringBuilder localStringBuilder = new StringBuilder();
                        while (true) {
                            String s = localBufferedReader.readLine();
                            if (s == null) {
                                break;
                            }
                            // readLine drops line endings, so each line is rejoined with a
                            // newline: a CRLF body comes back with LF only and always ends in one.
                            localStringBuilder.append(s).append("\n");
                        }
                        localInputStream.close();
                        String str1 = localStringBuilder.toString();
                        Message localMessage = Message.obtain();
                        localMessage.what = this.mode;
                        Bundle localBundle = new Bundle();
                        localBundle.putString(str, str1);
                        localMessage.setData(localBundle);
                        this.mHandler.sendMessage(localMessage);
                    }
                }
            } catch (Exception localException) {
                localException.getMessage();
                // A message without data tells the handler that the request failed
                this.mHandler.sendEmptyMessage(this.mode);
            }

        }
    }

    /**
     * Returns at once; the result arrives later on whatever thread owns the handler's looper.
     */
    public static void fetchAsync(Handler h, String address, int paramInt) {
        new HttpRequestThread(h, address, paramInt).start();
    }
}
