/*
 * Lists candidate devices of type DeviceInfoDto.AppsEntity with the item_add_device row layout,
 * one ViewHolder per row. Each bind fills the name, the MAC text and the image. It also wires the
 * row's bind button to the hosting AddBleDeviceActivity, passing the row position.
 */
package com.dradato.star.device.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import shared.app.core.ui.adapter.BaseListAdapter;
import shared.app.core.ui.adapter.BaseListViewHolder;
import common.util.AppUtils;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.device.ble.AddBleDeviceActivity;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.widget.SelectableRoundedImageView;

import java.util.List;

public class AddDeviceAdapter extends BaseListAdapter<DeviceInfoDto.AppsEntity> {

    public AddDeviceAdapter(List<DeviceInfoDto.AppsEntity> data) {
        super(data, R.layout.item_add_device);
    }

    @Override
    public BaseListViewHolder createViewHolder(View view, int viewType) {
        // Every view type gets the same holder because the adapter has a single row layout.
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseListViewHolder<DeviceInfoDto.AppsEntity> {
        @BindView(R.id.iv)
        public SelectableRoundedImageView mIv;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_mac)
        public TextView tv_mac;
        @BindView(R.id.tv_bind_bluetooth)
        public TextView mTvBindBluetooth;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(DeviceInfoDto.AppsEntity item, int position) {
            // A new listener replaces the old one on each bind, so the position it captures is
            // always the row's current one. If the row sits in any context other than
            // AddBleDeviceActivity, the tap does nothing.
            mTvBindBluetooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemContext instanceof AddBleDeviceActivity){
                        ((AddBleDeviceActivity)itemContext).onItemClick(position);
                    }
                }
            });
            mTvName.setText(item.getName());
            // String concatenation turns a null MAC into "mac:null".
            tv_mac.setText("mac:"+item.getMac());
            // A null or empty image URL is passed as "", so this call never hands null to
            // loadImage.
            AppUtils.loadImage(TextUtils.isEmpty(item.getImage()) ? "" : item.getImage(), mIv);
        }
    }
}
