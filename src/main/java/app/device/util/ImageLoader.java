/*
 * Gives the picture selector Glide-based image loading through one lazily created shared instance.
 * Preview loading decodes a bitmap and picks at runtime between the ordinary image view and a
 * zoomable long-image view, reporting the start and end of loading to an optional callback. Grid
 * thumbnails, folder covers with rounded corners, plain loads and GIF loads are single Glide
 * chains that write straight into the given view.
 */
package app.device.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.dradato.star.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class ImageLoader implements ImageEngine {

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
    public void loadImage(Context context, String url, ImageView smallImageView,
                  SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder = requestBuilder.load(url);
        // A custom target is used instead of plain into(view), so the bitmap can be routed to
        // either view and the callback driven from Glide's load events.
        requestBuilder.into(new ImageViewTarget(smallImageView) {
            @Override
            public void setResource(Object o) {
                // The target is a raw ImageViewTarget, so the resource arrives as Object and is
                // cast back to the requested Bitmap.
                Bitmap resource = (Bitmap) o;
                // Loading is hidden before the null check, so the indicator goes away even if no
                // bitmap arrived.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    final int mLongImageWidth = resource.getWidth();     // 原图的宽
                    final int mLongImageHeight = resource.getHeight();   // 原图的高
                    // Long means a height strictly over three widths: a bitmap 100 wide counts as
                    // long at 301 tall but not at 300.
                    boolean isLongImg = mLongImageHeight > mLongImageWidth * 3;

                    // Exactly one of the two views stays visible for each result.
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    smallImageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        // cachedBitmap tells the long-image view not to recycle the bitmap, which
                        // Glide still manages.
                        longImageView.setImage(ImageSource.cachedBitmap(resource),
                                new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        smallImageView.setImageBitmap(resource);
                    }
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super keeps the target's own placeholder handling before the callback shows
                // loading.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }
        });
    }

    // 200x200 center-cropped thumbnail with a placeholder
    public void loadGridImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder = requestBuilder.load(url);
        // Glide decodes at 200 by 200 and crops the centre; the placeholder shows until the load
        // finishes.
        requestBuilder.override(200, 200).centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder = requestBuilder.load(url);
        // No size or placeholder is set, so Glide sizes the image to the view.
        requestBuilder.into(imageView);
    }

    // 180x180 center-cropped image shown with rounded corners
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder = requestBuilder.load(url);
        // sizeMultiplier 0.5 halves the 180 by 180 target, so the bitmap is decoded at 90 by 90
        // before it is rounded.
        requestBuilder.override(180, 180).centerCrop().sizeMultiplier(0.5F)
                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        Resources res = context.getResources();
                        int sdkInt = Build.VERSION.SDK_INT;
                        // The rounded drawable wraps the loaded bitmap; its corner radius is in
                        // pixels, so it does not scale with screen density.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, resource);
                        // set a corner radius of 8
                        drawable.setCornerRadius(8.0F);
                        imageView.setImageDrawable(drawable);
                    }
                });

    }

    // the engine's other two loads: a long image without a loading callback, and a gif
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // A null callback means no show or hide loading calls.
        loadImage(context, url, imageView, longImageView, null);
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

}
