package common.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.device.util.DialogCancelListener;

import com.bumptech.glide.RequestManager;
import com.dradato.star.scene.bean.OperatorBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's static helpers: launching pages, loading images, small checks, toasts and dialogs,
 * status bar, request parameter signing and the BLE command packets.
 */
public class AppUtils {

    // Set by SmarttyAPP.onCreate.
    public static Application app;
    public static RequestManager imageLoader;

    // The confirm dialog on screen; DialogCancelListener clears it.
    public static Dialog currentDialog;

    // ---- pages ----

    /**
     * Starts the page; a requestCode above 0 starts it for a result. finish closes the caller.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivity(Activity activity, Class<?> page, int requestCode, boolean finish) {
        startActivity(activity, new Intent(activity, page), requestCode, finish);
    }

    /**
     * Starts the page for a result, with extra intent flags (0 for none).
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int flags, boolean finish) {
        intent.addFlags(flags);
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    // ---- images ----

    public static void loadImage(String url, ImageView view) {
        imageLoader.load(url).into(view);
    }

    public static void loadImage(int resId, ImageView view) {
        imageLoader.load(resId).into(view);
    }

    /**
     * The colour with its alpha byte replaced.
     */
    public static int colorWithAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * A rounded rectangle filled with color; strokeColor (may be empty) draws a border of
     * strokeWidth pixels.
     */
    public static Drawable createBackground(int radius, int color, int strokeWidth, String strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (!TextUtils.isEmpty(strokeColor)) {
            drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        }
        return drawable;
    }

    public static Drawable createBackground(int radius, int color, String strokeColor) {
        return createBackground(radius, color, 0, strokeColor);
    }

    /**
     * color is a colour string such as "#FFFFFF"; an empty one leaves the fill transparent.
     */
    public static Drawable createBackground(int radius, String color, int strokeWidth, String strokeColor) {
        return createBackground(radius, TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color),
                strokeWidth, strokeColor);
    }

    // ---- checks ----

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /**
     * String equality; two nulls are equal.
     */
    public static boolean is(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * True when the text is not an 11-digit mobile number starting with 1.
     */
    public static boolean isInvalidPhone(String phone) {
        return phone == null || !phone.matches("1\\d{10}");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---- ui ----

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Shows message with OK and Cancel; OK calls onConfirm. The dialog is kept in currentDialog
     * until it is cancelled.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        AlertDialog dialog = createDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnCancelListener(new DialogCancelListener())
                .create();
        currentDialog = dialog;
        dialog.show();
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Lays the page out under a status bar of the given colour. A given offsetView is sized to
     * the status bar height so the content below it starts under the bar.
     */
    public static void setStatusBar(Activity activity, int color, View offsetView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = offsetView.getLayoutParams();
            params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            offsetView.setLayoutParams(params);
        }
    }

    // ---- request parameters ----

    /**
     * The request fields: the given parameters as strings, a "timestamp" (seconds) and a "sign",
     * the lower-case MD5 hex of every other field as "key=value" joined with '&' in key order.
     */
    public static Map<String, String> signParams(Map<String, ?> params) {
        TreeMap<String, String> fields = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                fields.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
        }
        fields.put("sign", md5(plain.toString()));
        return fields;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return toHex(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The weekly repeat of a timer: one '1' or '0' per day, from each day's checked state.
     */
    public static String buildLoops(List<OperatorBean> days) {
        StringBuilder loops = new StringBuilder();
        for (OperatorBean day : days) {
            loops.append(day.isChecked() ? '1' : '0');
        }
        return loops.toString();
    }

    /**
     * Adds an operator with this key and value to the list.
     */
    public static void addOperator(String key, String value, List<OperatorBean> operators) {
        operators.add(new OperatorBean(key, value));
    }

    // ---- BLE command packets ----
    // A packet is sent as upper-case hex: 0xAA, the payload length, the payload, and a checksum
    // byte that is the sum of the payload bytes.

    public static String buildPacket(byte[] payload) {
        byte[] packet = new byte[payload.length + 3];
        packet[0] = (byte) 0xAA;
        packet[1] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 2, payload.length);
        packet[packet.length - 1] = checksum(payload);
        return toHex(packet);
    }

    public static String buildPacket(byte command) {
        return buildPacket(new byte[]{command});
    }

    /**
     * A command written as hex ("31") to its byte: the sum of its bytes.
     */
    public static byte parseCommand(String hex) {
        return checksum(hexToBytes(hex));
    }

    /**
     * A command given by key name, as its UTF-8 bytes.
     */
    public static byte[] encodeString(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }

    public static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
