/*
 * Binds DeviceDetailActivity_bk's view fields and click handlers at runtime. The constructor looks
 * up each required view in the source view, which fails if a view is absent. It stores each view
 * on the target and sends clicks on the reconnect, disconnect and back views to onViewClicked.
 * unbind reverses this once by nulling the fields and detaching the listeners.
 */
package com.dradato.star.device.ble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceDetailActivity_bk_ViewBinding implements Unbinder {
    public DeviceDetailActivity_bk target;

    /**
     * References kept only so unbind can detach the listeners it attached.
     */
    public View viewReconnect;
    public View viewDisconnect;
    public View viewBack;

    public DeviceDetailActivity_bk_ViewBinding(final DeviceDetailActivity_bk target, View source) {
        this.target = target;

        View view;
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
        target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
        // Looked up as a plain View first, so the same reference serves both the cast field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_reconnect, "field 'mBtnReconnect' and method 'onViewClicked'");
        target.mBtnReconnect = Utils.castView(view, R.id.btn_reconnect, "field 'mBtnReconnect'", Button.class);
        viewReconnect = view;
        // The debouncing listener drops repeat clicks that arrive before the first one is handled,
        // so one tap sends one reconnect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlNotConnect = Utils.findRequiredViewAsType(source, R.id.ll_not_connect, "field 'mLlNotConnect'", LinearLayout.class);
        target.mLlConnecting = Utils.findRequiredViewAsType(source, R.id.ll_connecting, "field 'mLlConnecting'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'mBtnDisconnect' and method 'onViewClicked'");
        target.mBtnDisconnect = Utils.castView(view, R.id.btn_disconnect, "field 'mBtnDisconnect'", Button.class);
        viewDisconnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'mLlConnected'", LinearLayout.class);
        // The back view gets only a click handler and no field on the target.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceDetailActivity_bk target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mIvWifi = null;
        target.mIvBluetooth = null;
        target.mBtnReconnect = null;
        target.mLlNotConnect = null;
        target.mLlConnecting = null;
        target.mRv = null;
        target.mBtnDisconnect = null;
        target.mLlConnected = null;

        viewReconnect.setOnClickListener(null);
        viewReconnect = null;
        viewDisconnect.setOnClickListener(null);
        viewDisconnect = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
