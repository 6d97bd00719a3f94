/*
 * Supplies the picture library with a local file path for an image URL by running a Glide
 * download-only request and waiting for the cached file; one shared instance is created lazily.
 */
package app.device.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class ImageFileDownloader implements CacheResourcesEngine {

    public static ImageFileDownloader instance;

    public static ImageFileDownloader getInstance() {
        if (instance == null) {
            synchronized (ImageFileDownloader.class) {
                if (instance == null) {
                    instance = new ImageFileDownloader();
                }
            }
        }
        return instance;
    }

    // blocks until the file behind url is available and returns its path, or "" on failure
    public String onCachePath(Context context, String url) {
        File path = null;
        try {
            RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly();
            requestBuilder = requestBuilder.load(url);
            // Integer.MIN_VALUE for both sides asks Glide for the original size rather than a
            // resized copy.
            FutureTarget<File> futureTarget = requestBuilder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // get waits on the calling thread, so callers should be off the main thread; any
            // failure here leaves path null.
            path = (File) futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path != null ? path.getAbsolutePath() : "";
    }

}
