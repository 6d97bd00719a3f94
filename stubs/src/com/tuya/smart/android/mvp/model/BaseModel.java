// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/** Model base: results go to the owner as handler messages (what = code). */
public abstract class BaseModel implements IModel {
    protected Context mContext;
    protected Handler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /** obj is the result. */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, obj));
        }
    }

    /** obj is the String[] {errorCode, errorMsg}. */
    protected void resultError(int what, String errorCode, String errorMsg) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, new String[]{errorCode, errorMsg}));
        }
    }
}
