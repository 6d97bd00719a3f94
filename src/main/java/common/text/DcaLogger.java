package common.text;

import android.util.Log;
import android.widget.EditText;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.HttpResult;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Text and log helpers: string builders and joins, the text of an input field, debug and error
 * logging, HTTP response logging, and the hand-over of a Retrofit call's reply to a DCA callback.
 */
public class DcaLogger {

    public static final String TAG = "Dca";

    // ---- text ----

    /**
     * A builder holding the parts, for the caller to append to.
     */
    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * The parts joined into one string.
     */
    public static String concat(Object... parts) {
        return builder(parts).toString();
    }

    /**
     * Appends the parts to sb and returns its whole text.
     */
    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Appends the signed-in DCA user id and suffix to sb and returns its whole text.
     */
    public static String appendUserId(StringBuilder sb, String suffix) {
        return sb.append(DcaAuthState.userId).append(suffix).toString();
    }

    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    // ---- log ----

    public static void debug(String message, Object value) {
        debug(message, value, TAG);
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logError(Throwable e, StringBuilder message) {
        logError(e, message, TAG);
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }

    /**
     * Logs the bytes as hex after the message; upperCase picks the hex digits' case.
     */
    public static void logBytes(byte[] data, boolean upperCase, StringBuilder message, String tag) {
        for (byte b : data) {
            message.append(String.format(upperCase ? "%02X" : "%02x", b & 0xFF));
        }
        Log.d(tag, message.toString());
    }

    /**
     * Logs the response's HTTP code after the message and returns it.
     */
    public static int logResponse(String message, okhttp3.Response response) {
        int code = response.code();
        Log.d(TAG, message + code);
        return code;
    }

    /**
     * Logs the HTTP code after the message and returns the response body's text ("" without a
     * body). The body can be read once.
     */
    public static String logResponseBody(String message, int code, okhttp3.Response response) throws IOException {
        Log.d(TAG, message + code);
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    // ---- calls ----

    /**
     * Enqueues the call. Errcode 0 gives onSuccess with the data; another errcode gives
     * onFailure with the server's errmsg; a reply without a body gives the HTTP status; a
     * transport failure gives -1, and a cancelled call gives nothing.
     */
    public static <T> void bindCallback(final Callback<T> callback, Call<HttpResult<T>> call) {
        call.enqueue(new retrofit2.Callback<HttpResult<T>>() {
            @Override
            public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
                HttpResult<T> result = response.body();
                if (result == null) {
                    callback.onFailure(response.code(), response.message());
                } else if (result.getErrcode() == 0) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onFailure(result.getErrcode(), result.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<T>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
    }

    /**
     * As above, for a call whose reply carries no data.
     */
    public static void bindCallback(final Callback2 callback, Call<? extends HttpResult> call) {
        ((Call<HttpResult>) call).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult result = response.body();
                if (result == null) {
                    callback.onFailure(response.code(), response.message());
                } else if (result.getErrcode() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.getErrcode(), result.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
    }
}
