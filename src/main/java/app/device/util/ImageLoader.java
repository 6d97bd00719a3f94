package app.device.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureExternalPreviewActivity$b_2$a;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class ImageLoader implements b.f.a.a.z0.b_2 {

    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // loads a preview image; images more than three times taller than wide go into the long image view
    public void a(Context context, String url, ImageView smallImageView,
                  SubsamplingScaleImageView longImageView, b.f.a.a.c1.e_2 callback) {
        b.c.a.f_2 requestBuilder = b.c.a.b_2.b(context).d();
        requestBuilder.F = url;
        requestBuilder.L = true;
        requestBuilder.a(new b.c.a.o.j.e_2(smallImageView) {
            @Override
            public void b(Object o) {
                Bitmap resource = (Bitmap) o;
                if (callback != null) {
                    ((PictureExternalPreviewActivity$b_2$a) callback).a();
                }
                if (resource != null) {
                    final int mLongImageWidth = resource.getWidth();     // 原图的宽
                    final int mLongImageHeight = resource.getHeight();   // 原图的高
                    boolean isLongImg = mLongImageHeight > mLongImageWidth * 3;

                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    smallImageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.a(new b.f.a.a.i1.f.e_2(resource, false),
                                new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        smallImageView.setImageBitmap(resource);
                    }
                }
            }

            @Override
            public void a(Drawable placeholder) {
                super.a(placeholder);
                if (callback != null) {
                    ((PictureExternalPreviewActivity$b_2$a) callback).this$1.this$0.F();
                }
            }

            @Override
            public void b(Drawable errorDrawable) {
                super.b(errorDrawable);
                if (callback != null) {
                    ((PictureExternalPreviewActivity$b_2$a) callback).this$1.this$0.M();
                }
            }
        });
    }

    // 200x200 center-cropped thumbnail with a placeholder
    public void b(Context context, String url, ImageView imageView) {
        b.c.a.f_2 requestBuilder = b.c.a.b_2.b(context).e();
        requestBuilder.F = url;
        requestBuilder.L = true;
        ((b.c.a.f_2) ((b.c.a.f_2) requestBuilder.a(200, 200)).a())
                .a(new b.c.a.o.g_2().b(2131230926))
                .a(imageView);
    }

    public void c(Context context, String url, ImageView imageView) {
        b.c.a.f_2 requestBuilder = b.c.a.b_2.b(context).e();
        requestBuilder.F = url;
        requestBuilder.L = true;
        requestBuilder.a(imageView);
    }

    // 180x180 center-cropped image shown with rounded corners
    public void a(Context context, String url, ImageView imageView) {
        b.c.a.f_2 requestBuilder = b.c.a.b_2.b(context).d();
        requestBuilder.F = url;
        requestBuilder.L = true;
        ((b.c.a.f_2) ((b.c.a.f_2) ((b.c.a.f_2) requestBuilder.a(180, 180)).a()).a(0.5F))
                .a(new b.c.a.o.g_2().b(2131230926))
                .a(new b.c.a.o.j.b_2(imageView) {
                    @Override
                    public void b(Bitmap resource) {
                        Resources res = context.getResources();
                        int sdkInt = Build.VERSION.SDK_INT;
                        e.j.c.k.a drawable = new e.j.c.k.a(res, resource);
                        // set a corner radius of 8
                        if (drawable.g != 8.0F) {
                            drawable.k = false;
                            if (e.j.c.k.b_2.a(8.0F)) {
                                drawable.d.setShader(drawable.e);
                            } else {
                                drawable.d.setShader(null);
                            }
                            drawable.g = 8.0F;
                            drawable.invalidateSelf();
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });

    }

}
