/*
 * Stand-in for the BGA QR code scanner view (cn.bingoogolapple.qrcode.core.QRCodeView), which is
 * not served. There is no camera here, so nothing is decoded from pictures: the view hands on a
 * code given to it. scan(text) "scans" a text; a text in the setting (system property)
 * star.qrcode.text is scanned each time spotting starts. While spotting, a scanned text goes to
 * the delegate's onScanQRCodeSuccess on the main thread, and spotting stops, as after a real
 * decode.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOpen = false;
    }

    public void startSpot() {
        if (!cameraOpen) {
            startCamera();
        }
        spotting = true;
        String text = System.getProperty("star.qrcode.text");
        if (text != null && !text.isEmpty()) {
            scan(text);
        }
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        scanBoxView.setVisibility(GONE);
    }

    public boolean isSpotting() {
        return spotting;
    }

    /** Hands on a code as if the camera had decoded it. */
    public void scan(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!spotting || text == null) {
                    return;
                }
                spotting = false;
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }
}
