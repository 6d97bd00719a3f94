/*
 * Shows a list of device controls, each row an image with an optional name, and sends raw touch
 * events on the image to one listener. The listener is handed to each view holder when it is
 * created, so rows created before setTouchListener is called keep the old value. Each time a row
 * is bound or reused, bind attaches a new touch listener that carries that row's position.
 */
package com.dradato.star.device.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shared.app.core.ui.adapter.BaseListAdapter;
import shared.app.core.ui.adapter.BaseListViewHolder;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.dto.DeviceControlDto;

import common.util.AppUtils;

import java.util.List;

public class DeviceControlAdapter extends BaseListAdapter<DeviceControlDto> {

    public OnItemTouchListener touchListener;

    public DeviceControlAdapter(List<DeviceControlDto> data) {
        super(data, R.layout.item_device_control);
    }


    @Override
    public BaseListViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, touchListener);
    }

    public void setTouchListener(OnItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public static class ViewHolder extends BaseListViewHolder<DeviceControlDto> {

        @BindView(R.id.mIv)
        public ImageView mIv;
        @BindView(R.id.mTvName)
        public TextView mTvName;

        public OnItemTouchListener touchListener;

        public ViewHolder(View itemView, OnItemTouchListener touchListener) {
            super(itemView);
            this.touchListener = touchListener;
        }

        @Override
        public void bind(DeviceControlDto t, final int position) {
            // Rows with an empty name hide the label so the image stands alone. Both branches set
            // the visibility because a reused row keeps whatever state its previous item left.
            if (AppUtils.isEmpty(t.name)) {
                mTvName.setVisibility(View.GONE);
            } else {
                mTvName.setVisibility(View.VISIBLE);
            }
            mTvName.setText(t.name);
            mIv.setImageResource(t.imgRes);

            mIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchListener != null) {
                        touchListener.onItemTouch(position, event, mIv);
                    }
                    // Returning true marks every touch as consumed, even when no listener is set,
                    // so the image view's own touch handling never runs.
                    return true;
                }
            });
        }
    }

    public interface OnItemTouchListener {
        void onItemTouch(int position, MotionEvent event, ImageView iv);
    }
}
