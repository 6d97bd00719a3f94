package app.device.util;

import android.content.Context;

import java.io.File;

public class ImageFileDownloader implements b.f.a.a.z0.a {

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
    public String a(Context context, String url) {
        File path = null;
        try {
            b.c.a.f_2 requestBuilder = b.c.a.b_2.b(context).g();
            requestBuilder.F = url;
            requestBuilder.L = true;
            b.c.a.o.e_2 futureTarget = new b.c.a.o.e_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
            requestBuilder.a(futureTarget, futureTarget, b.c.a.q.e_2.a());
            path = (File) futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path != null ? path.getAbsolutePath() : "";
    }

}
